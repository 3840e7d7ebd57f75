package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import app.resources.AppBaseDelegate;

/**
 * Base of the app's settings writers. Preference writers edit a preference file
 * (beginEdit ... commit) from saveSettings; config writers build an XML document from
 * buildConfig, which is kept in output. The last argument of the put methods names the group
 * (sub-key prefix) the value belongs to; null for none.
 */
public abstract class PrefWriter {

    public final int openMode;
    public final StringBuilder output = new StringBuilder();
    private SharedPreferences.Editor editor;

    public PrefWriter(int openMode) {
        this.openMode = openMode;
    }

    /** Writes the settings; false when there was nothing to write. */
    public boolean saveSettings() {
        return false;
    }

    /** Builds the XML document into output; false when there was nothing to build. */
    public boolean buildConfig() {
        return false;
    }

    public final void beginEdit(String file, String group) {
        Context context = AppBaseDelegate.appContext;
        editor = context != null ? context.getSharedPreferences(file, openMode).edit() : null;
    }

    private static String key(String name, String group) {
        return group == null ? name : group + "." + name;
    }

    public final void putString(String name, String value, String group) {
        if (editor != null) editor.putString(key(name, group), value);
    }

    public final void putInt(int value, String name, String group) {
        if (editor != null) editor.putInt(key(name, group), value);
    }

    public final void putBoolean(String name, boolean value) {
        if (editor != null) editor.putBoolean(name, value);
    }

    public final void commit(String file) {
        if (editor != null) editor.apply();
        editor = null;
    }

    public final void startElement(String name, HashMap attributes) {
        output.append('<').append(name);
        if (attributes != null) {
            for (Object entry : attributes.entrySet()) {
                Map.Entry e = (Map.Entry) entry;
                output.append(' ').append(e.getKey()).append("=\"").append(escape(String.valueOf(e.getValue()))).append('"');
            }
        }
        output.append('>');
    }

    public final void endElement(String name) {
        output.append("</").append(name).append('>');
    }

    public final void writeTextElement(String name, String text, HashMap attributes) {
        startElement(name, attributes);
        output.append(escape(text != null ? text : ""));
        endElement(name);
    }

    public final void writeElement(Object value, String name, HashMap attributes) {
        writeTextElement(name, value != null ? String.valueOf(value) : "", attributes);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
