package app.text;

public class LocaleScripts {
}
