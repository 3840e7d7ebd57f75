package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.resources.AppBaseDelegate;

/** Settings kept per trade session: opened under the session key when the first session code arrives. */
public final class SessionSettings {
    public SharedPreferences prefs;

    public void open(String sessionKey) {
        Context context = AppBaseDelegate.appContext;
        if (context != null) {
            prefs = context.getSharedPreferences("session_" + (sessionKey == null ? "" : sessionKey), Context.MODE_PRIVATE);
        }
    }
}
