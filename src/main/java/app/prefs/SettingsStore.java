package app.prefs;

import app.store.AppSettings;

/** Keeps the user's preferences so that they survive a restart (see AppSettings.load). */
public final class SettingsStore {

    private SettingsStore() {}

    public static void save() {
        AppSettings.save();
    }
}
