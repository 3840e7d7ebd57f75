package app.storage;

import android.content.Context;

import app.config.DataSession;
import app.resources.AppBaseDelegate;
import app.store.AppSettings;

/**
 * Keeps the session's saved login password in the user preferences, under the key the login
 * settings use, so a changed password is the one offered at the next login.
 */
public final class CredentialStore {

    public static void save() {
        Context context = AppBaseDelegate.appContext;
        if (context == null) {
            return;
        }
        context.getSharedPreferences(AppSettings.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString("LoginPassword", DataSession.getInstance().savedPassword)
                .apply();
    }
}
