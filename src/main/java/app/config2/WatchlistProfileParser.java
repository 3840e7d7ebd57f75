package app.config2;

import app.lang.Language;
import app.watchlist.WatchList;
import app.xml.XmlElementHandler;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * This is a parser for the <WLProfiles> group of watch list profiles.
 */
public final class WatchlistProfileParser extends XmlElementHandler
{
    /**
     * Must be assigned a non-null list before parsing; the WLProfiles end calls size() on it.
     */
    public ArrayList profiles = null;

    public WatchList currentProfile = null;

    public Language nameLanguage = null;

    public Boolean active = null;

    public String profileId = null;

    /**
     * 1 is the default type, and Type text maps to 3 to 6.
     */
    public int profileType = 0;

    //==================================================================================================================

    @Override
    public final void onElementEnd(String name)
    {
        switch (name)
        {
            case "WLProfiles":
                this.matched = (this.profiles.size() > 0);
                break;

            // A profile is committed when its WLProfile closes, and only if its key is valid.
            // The per-profile state is then reset.
            case "WLProfile":
                if (this.currentProfile != null && this.currentProfile.key != null && this.currentProfile.key.isValid())
                {
                    this.profiles.add(this.currentProfile);
                }
                this.currentProfile = null;
                this.profileId = null;
                this.profileType = 1;
                // Stays false until the next profile's attributes arrive; while it is false, all
                // of its text is ignored.
                this.active = Boolean.FALSE;
                break;

            case "Name":
                this.nameLanguage = Language.None;
                break;

            case "Type":
                // The list is built when Type closes, from the ID and the type read so far, so ID
                // must come before Type. Name and Symbols need this object and must follow Type.
                this.currentProfile = new WatchList(this.profileId, this.profileType);
                break;
        }
    }
    
    //------------------------------------------------------------------------------------------------------------------

    @Override
    public final void onElementAttributes(String name, HashMap attributes)
    {
        switch (name)
        {
            case "WLProfile":
                this.active = Boolean.TRUE;
                break;

            case "Name":
                // Ids must match exactly, including case: "en", "zh-Hant" or "zh-Hans". Anything
                // else leaves None, and the name is dropped.
                String locale = (String) attributes.get("id");
                this.nameLanguage = Language.None;
                if (locale != null && locale.length() != 0)
                {
                    switch (locale)
                    {
                        case "en":
                            this.nameLanguage = Language.English;
                            break;
                        case "zh-Hant":
                            this.nameLanguage = Language.TraditionalChinese;
                            break;
                        case "zh-Hans":
                            this.nameLanguage = Language.SimplifiedChinese;
                            break;
                    }
                }
                break;
        }
    }

    //------------------------------------------------------------------------------------------------------------------

    @Override
    public final void onElementValue(String name, String value)
    {
        if (value == null || !this.active)
        {
            return;
        }

        switch (name)
        {
            case "ID":
                this.profileId = value;
                break;

            case "Type":
                // Compared case-insensitively. An empty or unrecognised value keeps type 1.
                int type = 1;
                if (value.length() != 0)
                {
                    switch (value.toUpperCase(Locale.US))
                    {
                        case "PREDEFINED":
                            type = 3;
                            break;
                        case "SERVER":
                            type = 4;
                            break;
                        case "INDEX":
                            type = 5;
                            break;
                        case "FUTURES":
                            type = 6;
                            break;
                    }
                }
                this.profileType = type;
                break;

            case "Name":
                Language language = this.nameLanguage;
                // A name is stored only when the profile exists with a valid key, the text is
                // non-empty and the language is known.
                if (this.currentProfile != null && this.currentProfile.key != null && this.currentProfile.key.isValid()
                    && value.length() != 0 && language != Language.None)
                {
                    this.currentProfile.names.set(language, value);
                }
                break;

            case "Symbols":
                String[] symbols = null;
                // Empty text adds no symbols. Otherwise each comma-separated token is passed on as
                // written, without trimming.
                if (value.length() != 0)
                {
                    symbols = value.split(",");
                }

                if (symbols != null && symbols.length > 0)
                {
                    for (String symbol : symbols)
                    {
                        this.currentProfile.addSymbol(symbol);
                    }
                }
                break;
        }
    }
}
