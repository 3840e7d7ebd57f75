package app.prefs;

public class SettingsStore {
}
