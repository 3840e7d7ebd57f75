package androidx.emoji2.text;

import android.os.LocaleList;

import java.util.Locale;

public final class d0_2 {

    /** The first (preferred) locale of the list. */
    public static Locale m(LocaleList locales) {
        return locales.get(0);
    }
}
