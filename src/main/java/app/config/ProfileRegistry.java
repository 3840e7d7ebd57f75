/*
 * Keeps one shared map of watch lists keyed by profile id and type, builds lists on demand and
 * stores each list's symbols in the app's shared preferences. getProfile finds or builds a list,
 * restoring saved symbols or seeding the local list from profileList; saveProfile writes the
 * comma-joined symbols that getProfile reads back; mergeProfile folds an incoming list into the
 * stored one. Map access in both of those is synchronized on profileMap.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import app.lang.Language;
import app.types.QuoteField;
import app.model.Region;
import app.profile.ProfileKey;
import app.resources.AppBaseDelegate;
import app.store.AppSettings;
import app.text.StringUtils;
import app.watchlist.WatchList;

public final class ProfileRegistry {

	public static ProfileRegistry instance;

	/**
	 * Picks which id gets a built-in name in getProfile: "1" when set, "default" otherwise.
	 */
	public static boolean listMode;

	public final AppSettings settings = AppSettings.getInstance();

	/** The preference under which a list's symbols are kept, by its profile id. */
	public static final String SAVED_LIST = "WatchList.%s";

	/**
	 * Symbols copied into the "LocalProfileID" list when it is first built without saved symbols;
	 * locked while copied.
	 */
	public final ArrayList profileList = new ArrayList();
	/**
	 * Maps a ProfileKey to its WatchList, and is also the lock that mergeProfile and getProfile
	 * hold.
	 */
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
			// A list with no stored match is added under a clone of its key; a stored match is
			// updated in place only when equals accepts the incoming list, otherwise nothing
			// changes.
			final WatchList targetProfile = (WatchList)this.profileMap.get(profileKey);

			if(targetProfile != null) {
				if(profile.equals(targetProfile)) {
					//copy name
					targetProfile.name.copyFrom(profile.name);

					targetProfile.addItems(profile.primaryItems, false);
					targetProfile.addItems(profile.secondaryItems, true);

					// Attributes are replaced, not merged: a key absent from the incoming list
					// does not survive.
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

		// Region VN uses the id "default", any other region "1"; with create set and a non-blank
		// id, a missing list is built, so the result is not null.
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

			// A blank id returns null without touching the map.
			if(!StringUtils.isBlank(profileId)) { //valid
				//locate existing result
				final ProfileKey profileKey = new ProfileKey(profileId, profileType);
				if(this.profileMap.containsKey(profileKey)) {
						profile = (WatchList)this.profileMap.get(profileKey);
				}
				//build result if none
				if(profile == null && create) {
					// With listMode off, id "default" is named "User Profile" while id "1" keeps
					// "1" as its name.
					String profileName = profileId.equals(listMode ? "1" : "default") ? listMode ? "List+" : "User Profile" : profileId;
					//build result
					profile = new WatchList(profileId, profileType);
					profile.name.put(Language.English, profileName);
					profile.setSortField(QuoteField.LongName);
					//a list the user changed before comes back with its symbols; the user's
					//own list starts with the info config's watchlist
					final SharedPreferences prefs = preferences();
					final String saved = prefs == null ? null : prefs.getString(String.format(Locale.US, SAVED_LIST, profileId), null);
					// A saved entry wins even when empty: "" splits to one blank code, which is
					// skipped, so the list stays empty and is not seeded.
					if(saved != null) {
						for(String code : saved.split(",")) {
							if(!StringUtils.isBlank(code)) {
								profile.symbols.add(code);
							}
						}
					} else if(profileId.equals("LocalProfileID")) {
						synchronized(this.profileList) {
							profile.symbols.addAll(this.profileList);
						}
					}

					this.profileMap.put(profile.key, profile);
				}
			}

			return profile;
		}
	}

	/** Keeps the symbols of a list a screen changed, in the order shown; getProfile restores them. */
	public final void saveProfile(
		final WatchList profile) {

		final SharedPreferences prefs = preferences();
		if(prefs != null && profile != null && !StringUtils.isBlank(profile.profileId)) {
			final StringBuilder codes = new StringBuilder();
			synchronized(profile.symbols) {
				for(String code : profile.symbols) {
					codes.append(codes.length() > 0 ? "," : "").append(code);
				}
			}
			// apply() writes in the background; an empty list is saved as "", so getProfile later
			// restores it empty.
			prefs.edit().putString(String.format(Locale.US, SAVED_LIST, profile.profileId), codes.toString()).apply();
		}
	}

	private static SharedPreferences preferences(
		) {
		final Context context = AppBaseDelegate.appContext;
		// Null before the app context is set, in which case nothing is saved or restored.
		return context == null ? null : context.getSharedPreferences(AppSettings.PREF_NAME, Context.MODE_PRIVATE);
	}

}
