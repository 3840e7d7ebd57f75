/*
 * Fills the public fields of a trade config from the callbacks of an XmlElementHandler parse.
 * Element attributes set the flags and limits and add new contract or fundamental entries, while
 * element values set the paths, flags, addresses and hosts. Two private fields carry state from
 * one callback to the next: language comes from the lang attribute of the latest element with
 * attributes, and text points at the LocalizedText that Title, Source and Value contents go into.
 * An element's attributes callback must therefore run before its value callback for a localized
 * value to land, and matched turns true only at the closing TradeConfig.
 */
package app.config2;

import app.contract.ContractItem;
import app.lang.Language;
import app.text.ChineseConverter;
import app.text.LocalizedText;
import app.types.FundamentalSection;
import app.util.MarketHelper;
import app.watch.WatchItem;
import app.xml.XmlElementHandler;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads the trade config: trading periods ("900-1200|1300-1600"), day begin and close flags
 * ("|"-separated), price and volume limits, the futures contracts and fundamental sections on
 * offer, localized values (lang="en", "zh-hk" or "zh-cn"), the hosts, and the web addresses.
 * <pre>
 * &lt;TradeConfig premium="T" restricted="F" maxValue="0"&gt;
 *   &lt;StreamPath&gt;/stream&lt;/StreamPath&gt;&lt;TradePeriods&gt;930-1200|1300-1600&lt;/TradePeriods&gt;
 *   &lt;DayBeginFlags&gt;..&lt;/DayBeginFlags&gt;&lt;DayBeginFlagsCas&gt;..&lt;/DayBeginFlagsCas&gt;
 *   &lt;DayCloseFlags&gt;..&lt;/DayCloseFlags&gt;&lt;DayCloseFlagsCas&gt;..&lt;/DayCloseFlagsCas&gt;
 *   &lt;PriceLimit low="0" high="0" mode="0"/&gt;&lt;VolumeLimit low="0" high="0"/&gt;
 *   &lt;Futures position="1" code="HSI" underlying="HSI"&gt;&lt;Title lang="en"&gt;HSI Futures&lt;/Title&gt;&lt;/Futures&gt;
 *   &lt;Fundamental section="CompanySummary" index="0"&gt;&lt;Source lang="en"&gt;..&lt;/Source&gt;&lt;/Fundamental&gt;
 *   &lt;Value lang="en"&gt;..&lt;/Value&gt;&lt;Host&gt;..&lt;/Host&gt;...
 *   &lt;InfoUrl&gt;..&lt;/InfoUrl&gt;&lt;TradeUrl&gt;..&lt;/TradeUrl&gt;&lt;NewsUrl&gt;..&lt;/NewsUrl&gt;&lt;ChartUrl&gt;..&lt;/ChartUrl&gt;
 *   &lt;CheckFileName&gt;..&lt;/CheckFileName&gt;&lt;ProfileHost&gt;..&lt;/ProfileHost&gt;
 * &lt;/TradeConfig&gt;
 * </pre>
 */
public final class TradeConfigParser extends XmlElementHandler
{
    public boolean premium = false;
    public boolean restricted = false;
    public String streamPath = null;
    public String tradePeriods = null;
    public String dayBeginFlags = null;
    public String dayBeginFlagsCas = null;
    public String dayCloseFlags = null;
    public String dayCloseFlagsCas = null;
    /**
     * The limits stay 0 when PriceLimit or VolumeLimit is absent, and mode is kept as the raw
     * number read.
     */
    public int priceLimitLow = 0;
    public int priceLimitHigh = 0;
    public int priceLimitMode = 0;
    public int volumeLimitLow = 0;
    public int volumeLimitHigh = 0;
    public int maxValue = 0;
    /**
     * Filled in document order, with one ContractItem for each Futures element and one WatchItem
     * for each Fundamental element; duplicates are kept.
     */
    public final ArrayList futuresCfgs = new ArrayList();
    public final ArrayList fundamentalCfgs = new ArrayList();
    /**
     * All Value elements share this one object, each writing under the language of its own lang
     * attribute.
     */
    public final LocalizedText values = new LocalizedText();
    // the hosts, in document order
    public final ArrayList hosts = new ArrayList();
    public String infoUrl = null;
    public String tradeUrl = null;
    public String newsUrl = null;
    public String chartUrl = null;
    public String checkFileName = null;
    public String profileHost = null;

    /**
     * Where the next Title, Source or Value text goes. It is never cleared, so it keeps pointing
     * at the last Futures, Fundamental or Value target until another element replaces it.
     */
    private LocalizedText text = null;
    private Language language = Language.None;

    @Override
    public final void onElementEnd(String name)
    {
        if ("TradeConfig".equals(name))
        {
            this.matched = true;
        }
    }

    @Override
    public final void onElementAttributes(String name, HashMap attributes)
    {
        // Runs before the switch for every element, so an element with no lang attribute replaces
        // the language of the one before it instead of inheriting it.
        this.language = MarketHelper.parseLanguage(XmlElementHandler.getAttribute("lang", null, attributes));
        switch (name)
        {
            case "TradeConfig":
                this.premium = ChineseConverter.parseBoolean(XmlElementHandler.getAttribute("premium", null, attributes), false);
                this.restricted = ChineseConverter.parseBoolean(XmlElementHandler.getAttribute("restricted", null, attributes), false);
                this.maxValue = intAttribute("maxValue", attributes);
                break;

            case "PriceLimit":
                this.priceLimitLow = intAttribute("low", attributes);
                this.priceLimitHigh = intAttribute("high", attributes);
                this.priceLimitMode = intAttribute("mode", attributes);
                break;

            case "VolumeLimit":
                this.volumeLimitLow = intAttribute("low", attributes);
                this.volumeLimitHigh = intAttribute("high", attributes);
                break;

            case "Futures":
                // The contract is made with a null title, so ContractItem builds one empty
                // LocalizedText that serves as both its title and its name. Pointing text at it
                // lets the following Title elements fill both.
                ContractItem contract = new ContractItem(intAttribute("position", attributes),
                        XmlElementHandler.getAttribute("code", null, attributes), null);
                contract.underlying = XmlElementHandler.getAttribute("underlying", null, attributes);
                this.text = contract.title;
                this.futuresCfgs.add(contract);
                break;

            case "Fundamental":
                WatchItem item = new WatchItem();
                // FundamentalSection.None is the fallback given for the section attribute.
                item.section = (FundamentalSection) ChineseConverter.parseEnum(FundamentalSection.class,
                        XmlElementHandler.getAttribute("section", null, attributes), FundamentalSection.None);
                item.index = intAttribute("index", attributes);
                this.text = item.source;
                this.fundamentalCfgs.add(item);
                break;

            case "Value":
                this.text = this.values;
                break;
        }
    }

    @Override
    public final void onElementValue(String name, String value)
    {
        // A null value leaves every field as it was and adds no host.
        if (value == null)
        {
            return;
        }
        switch (name)
        {
            case "StreamPath":
                this.streamPath = value;
                break;

            case "TradePeriods":
                this.tradePeriods = value;
                break;

            case "DayBeginFlags":
                this.dayBeginFlags = value;
                break;

            case "DayBeginFlagsCas":
                this.dayBeginFlagsCas = value;
                break;

            case "DayCloseFlags":
                this.dayCloseFlags = value;
                break;

            case "DayCloseFlagsCas":
                this.dayCloseFlagsCas = value;
                break;

            case "InfoUrl":
                this.infoUrl = value;
                break;

            case "TradeUrl":
                this.tradeUrl = value;
                break;

            case "NewsUrl":
                this.newsUrl = value;
                break;

            case "ChartUrl":
                this.chartUrl = value;
                break;

            case "CheckFileName":
                this.checkFileName = value;
                break;

            case "ProfileHost":
                this.profileHost = value;
                break;

            // Each Host element appends, so repeated hosts are kept in the order they appear.
            case "Host":
                this.hosts.add(value);
                break;

            case "Title":
            case "Source":
            case "Value":
                // Written only when both a target and a language are known; for example, Title
                // lang="en" inside a Futures element puts its text, under the language parsed from
                // "en", into that contract's title.
                if (this.text != null && this.language != Language.None)
                {
                    this.text.put(this.language, value);
                }
                break;
        }
    }

    /**
     * Every integer attribute here goes through this helper, so all of them are parsed by
     * ChineseConverter.parseInt with the same arguments.
     */
    private static int intAttribute(String key, HashMap attributes)
    {
        return ChineseConverter.parseInt(0, XmlElementHandler.getAttribute(key, null, attributes), false);
    }
}
