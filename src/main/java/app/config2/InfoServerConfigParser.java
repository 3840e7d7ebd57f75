/*
 * Collects Info Server settings from XML element callbacks into public fields that callers read
 * once parsing is done. The XmlElementHandler base drives it: onElementValue receives each
 * element's text and stores it by element name, and onElementEnd sets the inherited matched flag
 * when a ConfigInfoSvr element closes. Attributes are ignored. Element names not listed in the
 * switches leave every field untouched.
 */
package app.config2;

import app.text.StringUtils;
import app.text.ChineseConverter;
import app.xml.XmlElementHandler;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class is the parser to extract the Info Server connection information from the XML-based Info configuration.
 */
public final class InfoServerConfigParser extends XmlElementHandler
{
    /**
     * Watchlist symbols in first-seen order, gathered from every Watchlist element. This class
     * never clears the list, so a reused parser keeps symbols from earlier documents.
     */
    public final ArrayList watchlistSymbols;

    // Info Server domain
    public String domain = null;

    // Info Server port
    public int port = 443;

    // time zone offset
    public int timeZone = 7;

    // base version of the application
    public String appBaseVersion = null;

    // latest available version of the application
    public String appLatestVersion = null;

    // URL to update the application
    public String appUpdateUrl = null;

    // URL of the web chart component
    public String webChartComponent = null;

    // URL of the web chart data
    public String webChartData = null;

    //==================================================================================================================

    public InfoServerConfigParser()
    {
        super();
        this.watchlistSymbols = new ArrayList();
    }

    //------------------------------------------------------------------------------------------------------------------

    @Override
    public final void onElementEnd(String name)
    {
        // Only the closing ConfigInfoSvr tag marks success; a document without it leaves matched
        // unchanged.
        switch (name)
        {
            case "ConfigInfoSvr":
                this.matched = true;
                break;
        }
    }

    //------------------------------------------------------------------------------------------------------------------

    @Override
    public final void onElementAttributes(String name, HashMap attributes)
    {
    }

    //------------------------------------------------------------------------------------------------------------------

    @Override
    public final void onElementValue(String name, String value)
    {
        // An element without text keeps its field at the current value, for example port stays
        // 443.
        if (value == null)
        {
            return;
        }

        switch (name)
        {
            case "Domain":
                this.domain = value;
                break;

            case "Port":
                // The 443 passed here equals the field's initial value, and TimeZone below passes
                // 7 in the same way.
                this.port = ChineseConverter.parseInt(443, value, false);
                break;

            case "TimeZone":
                this.timeZone = ChineseConverter.parseInt(7, value, false);
                break;

            case "AppBaseVersion":
                this.appBaseVersion = value;
                break;

            case "AppLatestVersion":
                this.appLatestVersion = value;
                break;

            case "AppUpdateURL":
                this.appUpdateUrl = value;
                break;

            case "AutoLogon":
                ChineseConverter.toBoolean(value, false);
                break;

            case "TLog":
                break;

            case "WebChartComp":
                this.webChartComponent = value;
                break;

            case "WebChartData":
                this.webChartData = value;
                break;

            case "Watchlist":
                String[] tokens = value.split(",");
                // Locking the list lets other threads that also synchronize on it read it while
                // symbols are added.
                synchronized (this.watchlistSymbols)
                {
                    for (String token : tokens)
                    {
                        // Tokens are not trimmed, so "AAA, BBB" stores " BBB" with its space.
                        if (StringUtils.isEmpty(token))
                        {
                            continue;
                        }
                        // Repeats are dropped by a linear contains check, so "AAA,,BBB,AAA" yields
                        // AAA then BBB, and later Watchlist elements append only new symbols.
                        if (!this.watchlistSymbols.contains(token))
                        {
                            this.watchlistSymbols.add(token);
                        }
                    }
                }
                break;
        }
    }
}
