package app.config;

import java.util.ArrayList;
import java.util.HashMap;

import app.lang.Language;
import app.types.QuoteField;
import app.model.Region;
import app.profile.ProfileKey;
import app.store.AppSettings;
import app.text.StringUtils;
import app.watchlist.WatchList;

public final class ProfileRegistry {

	public static ProfileRegistry instance;

	public static boolean listMode;

	public final AppSettings settings = AppSettings.getInstance();

	public final ArrayList profileList = new ArrayList();
	public final HashMap profileMap = new HashMap();

	public static synchronized ProfileRegistry getInstance(
		) {
		if(ProfileRegistry.instance == null) {
			ProfileRegistry.instance = new ProfileRegistry();
		}
		return ProfileRegistry.instance;
	}

	public final void mergeProfile(
		final WatchList profile) {

		synchronized(this.profileMap) {
			if(profile.key == null) {
				return;
			}
			final ProfileKey profileKey = profile.key;
			final WatchList targetProfile = (WatchList)this.profileMap.get(profileKey);

			if(targetProfile != null) {
				if(profile.equals(targetProfile)) {
					//copy name
					targetProfile.name.copyFrom(profile.name);

					targetProfile.addItems(profile.primaryItems, false);
					targetProfile.addItems(profile.secondaryItems, true);

					if(targetProfile.attributes.size() > 0) {
						targetProfile.attributes.clear();
					}
					if(profile.attributes.size() > 0) {
						targetProfile.attributes.putAll(profile.attributes);
					}
				}
			} else {
				this.profileMap.put((ProfileKey)profile.key.clone(), profile);
			}
		}
	}

	public final WatchList getDefaultProfile(
		) {

		final String defaultId = settings.region == Region.VN ? "default" : "1";
		final WatchList profile = this.getProfile(defaultId, 4, true);
		if(!profile.name.isEmpty()) {
			profile.name.put(Language.English, "User Profile");
			profile.setSortField(QuoteField.LongName);
		}

		return profile;
	}

	public final WatchList getProfile(
		final String profileId,
		final int profileType,
		final boolean create) {

		synchronized(this.profileMap) {
			WatchList profile = null;

			if(!StringUtils.isBlank(profileId)) { //valid
				//locate existing result
				final ProfileKey profileKey = new ProfileKey(profileId, profileType);
				if(this.profileMap.containsKey(profileKey)) {
						profile = (WatchList)this.profileMap.get(profileKey);
				}
				//build result if none
				if(profile == null && create) {
					String profileName = profileId.equals(listMode ? "1" : "default") ? listMode ? "List+" : "User Profile" : profileId;
					//build result
					profile = new WatchList(profileId, profileType);
					profile.name.put(Language.English, profileName);
					profile.setSortField(QuoteField.LongName);

					this.profileMap.put(profile.key, profile);
				}
			}

			return profile;
		}
	}

}
