package app.config2;

import java.util.ArrayList;
import java.util.HashMap;

import app.account.AccountEntry;
import app.lang.Language;
import app.text.ChineseConverter;
import app.util.MarketHelper;
import app.xml.XmlElementHandler;

/**
 * Reads the info config: the symbol groups (Alert, each with its title in Name elements, which the
 * index constituents' picker lists as categories), the quote entries of each group, and one extra
 * text in the app's language, e.g.
 * {@code <ICConfig><Alert group="1"><Name lang="en">Indices</Name></Alert><Entry group="1" symbol=".HSI"/>
 * <Extra id="en" key="k">text</Extra></ICConfig>}.
 * The caller supplies the lists and the language before parsing.
 */
public final class IcConfigParser extends XmlElementHandler {

    public ArrayList alertCfgs = new ArrayList();
    public ArrayList quoteEntries = new ArrayList();
    public Language language = Language.None;
    public String extraInfo = null;
    public String extraKey = null;
    public String extraValue = null;
    private String currentLang = null;
    private AccountEntry entry = null;

    @Override
    public final void onElementEnd(String name) {
        if (name.equals("ICConfig") || name.equals("Config")) this.matched = true;
        if (name.equals("Extra")) this.currentLang = null;
    }

    @Override
    public final void onElementAttributes(String name, HashMap attributes) {
        switch (name) {
            case "Alert":
            case "Entry": {
                AccountEntry entry = new AccountEntry(
                        (short) ChineseConverter.parseInt(-1, getAttribute("group", null, attributes), false),
                        getAttribute("symbol", null, attributes));
                (name.equals("Alert") ? this.alertCfgs : this.quoteEntries).add(entry);
                this.entry = entry;
                break;
            }
            case "Name":
                this.currentLang = getAttribute("lang", null, attributes);
                break;
            case "Extra":
                this.currentLang = getAttribute("id", null, attributes);
                this.extraKey = getAttribute("key", this.extraKey, attributes);
                break;
        }
    }

    @Override
    public final void onElementValue(String name, String value) {
        if (value != null && name.equals("Name") && this.entry != null) {
            this.entry.name.put(MarketHelper.parseLanguage(this.currentLang), value);
            return;
        }
        if (value == null || !name.equals("Extra")) return;
        this.extraValue = value;
        // The text in the app's language wins; the first one found is kept otherwise.
        boolean own = this.currentLang != null && this.language != Language.None
                && this.currentLang.equalsIgnoreCase(languageCode(this.language));
        if (own || this.extraInfo == null) this.extraInfo = value;
    }

    private static String languageCode(Language language) {
        switch (language.name()) {
            case "TraditionalChinese": return "tc";
            case "SimplifiedChinese": return "sc";
            case "Vietnamese": return "vn";
            default: return "en";
        }
    }
}
