package app.prefs;

public class PrefWriter {
}
