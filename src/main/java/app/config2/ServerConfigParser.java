/*
 * Turns the server configuration XML, delivered as element callbacks from XmlElementHandler, into
 * public fields and lists that callers read after parsing. onElementAttributes runs when an
 * element opens and sets per-block state: a fresh Account for each TradeServer and the language
 * for localized text blocks. onElementValue then stores each element's text, routing localized
 * text by that language and server details into the pending Account. onElementEnd commits the
 * Account to tradeServers, resets the language and sets the inherited matched flag when Config
 * closes. Because the three methods share currentTradeServer and language, each element's open,
 * text and close must arrive in that order.
 */
package app.config2;

import app.lang.Language;
import app.text.LocalizedText;
import app.model.Account;
import app.text.StringUtils;
import app.text.ChineseConverter;
import app.xml.XmlElementHandler;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * This class is the parser to extract the server connection information from the XML-based server configuration.
 */
public final class ServerConfigParser extends XmlElementHandler
{
    /**
     * Disclaimer text keyed by the language chosen from the element's id attribute; a block with a
     * missing or unrecognised id stores nothing.
     */
    public final LocalizedText disclaimer;

    /**
     * Contact text, keyed by language the same way as disclaimer.
     */
    public final LocalizedText contact;

    /**
     * OTPByPassTC text, keyed by language the same way as disclaimer.
     */
    public final LocalizedText otpByPassTc;

    /**
     * PeriodInfo text, keyed by language the same way as disclaimer.
     */
    public final LocalizedText periodInfo;

    /**
     * Index codes derived from the exchange names in AllowAmendQty text, each stored once in
     * first-seen order.
     */
    public final ArrayList indexCodes;

    /**
     * Raw tokens of InfoGreyMktDemoCode, appended as split, with no trimming, empty filtering or
     * duplicate check.
     */
    public final ArrayList greyMktDemoCodes;

    /**
     * Copies of each TradeServer whose Account passed isValid, in document order.
     */
    public final ArrayList tradeServers;

    public String ccogInfoDomain = null;

    public int ccogInfoPort = 443;

    public boolean enableCcogInfo = false;

    public boolean enableTradeWs = false;

    public boolean enableFundSub = false;

    public boolean enableNewsByLang = false;

    public String g2ffDomain = null;

    /**
     * Declared short, so G2FFPort text goes through parseShort instead of parseInt.
     */
    public short g2ffPort = 443;

    public String login = null;

    public String reqG2 = null;

    public String loginG2Stream = null;

    public String reqG3B = null;

    /**
     * Filled from ReqG3BAutoPortfolio elements.
     */
    public String reqG3BCaldaLio = null;

    public String reqG3BMonthlyReport = null;

    public String resetPassword = null;

    public String advertisementUrl = null;

    // time zone offset parsed from the <TimeZone> value
    public int timeZoneOffset = 0;

    public String infoLoginSuffix = null;

    /**
     * Set true as soon as an AllowAmendQty element opens, whatever its text says.
     */
    public boolean allowAmendQty = false;

    public boolean enableTloBuyOrder = false;

    public boolean enableBkoBuyOrder = false;

    /**
     * Filled from SyncOrderBookWaitTime; 60 is both the initial value and the first argument
     * passed to parseInt.
     */
    public int syncOrderBookWaitTime = 60;

    public String eServiceUrl = null;

    public String openAccUrl = null;

    public String aiNewsUrl = null;

    public String aiChatUrl = null;

    public String regSoftTokenUrl = null;

    public String reportAProblem = null;

    public String infoGreyMktSuffix = null;

    /**
     * Language of the localized text block currently open; while it is None, text of those blocks
     * is dropped.
     */
    public Language language = Language.None;

    /**
     * Account being filled between a TradeServer opening and its commit; null when no server block
     * is pending.
     */
    public Account currentTradeServer = null;

    // Addresses and account settings of the main config
    public String authUrlBase = null;
    public int authPort = 443;
    public String assessmentUrlBase = null;
    public int assessmentPort = 443;
    public String chartUrl = null;
    public String stockUrl = null;
    public String defaultUrl = null;
    public String contactPath = null;
    public String periodInfoPath = null;
    public String regDeviceUrlBase = null;
    public String regDeviceFallback = null;
    public String tradeHost = null;
    /**
     * Filled from SessionURL elements.
     */
    public String sessionKey = null;
    public String loginId = null;
    public String accountHandle = null;
    public String cafIssuer = null;
    public String recoveryEmail = null;
    public boolean vip = false;
    public boolean corporate = false;
    public boolean allowFnCaf = false;
    public int passLength = 8;
    /**
     * Server lists fed through addTokens; each repeated element appends more entries rather than
     * replacing them.
     */
    public final ArrayList primaryServers = new ArrayList();
    public final ArrayList secondaryServers = new ArrayList();
    public final ArrayList tertiaryServers = new ArrayList();
    public final ArrayList quaternaryServers = new ArrayList();

    //==================================================================================================================

    public ServerConfigParser()
    {
        // Every collection is created once, and this class never clears any of them, so a second
        // document parsed with the same instance adds to the first one's results.
        super();
        this.disclaimer = new LocalizedText();
        this.contact = new LocalizedText();
        this.otpByPassTc = new LocalizedText();
        this.periodInfo = new LocalizedText();
        this.indexCodes = new ArrayList();
        this.greyMktDemoCodes = new ArrayList();
        this.tradeServers = new ArrayList();
    }

    //------------------------------------------------------------------------------------------------------------------

    @Override
    public final void onElementEnd(String name)
    {
        // Called when an element closes; these cases must be kept in step with
        // onElementAttributes, which ran when it opened.
        switch (name)
        {
            // Success is marked only when the Config element closes.
            case "Config":
                this.matched = true;
                break;

            case "PeriodInfo":
            case "Disclaimer":
            case "Contact":
            case "OTPByPassTC":
                // Reset so a block without an id does not inherit this block's language.
                this.language = Language.None;
                break;

            case "TradeServer":
                // The server is committed here, when its TradeServer closes, before the next
                // one's onElementAttributes swaps in a fresh Account. A server that fails isValid
                // is dropped without notice.
                if (this.currentTradeServer != null && this.currentTradeServer.isValid())
                {
                    // Only name, webUrl, streamUrl and webSocket are carried into the stored copy;
                    // any other state of the pending Account is not kept.
                    Account tradeServer = new Account();
                    tradeServer.name = this.currentTradeServer.name;
                    tradeServer.webUrl = this.currentTradeServer.webUrl;
                    tradeServer.streamUrl = this.currentTradeServer.streamUrl;
                    tradeServer.webSocket = this.currentTradeServer.webSocket;
                    this.tradeServers.add(tradeServer);
                    this.currentTradeServer = null;
                }
                break;
        }
    }

    //------------------------------------------------------------------------------------------------------------------

    @Override
    public final void onElementAttributes(String name, HashMap attributes)
    {
        switch (name)
        {
            case "TradeServer":
                // Starts a new pending server, replacing any Account still pending from a previous
                // block.
                this.currentTradeServer = new Account();
                break;

            case "AllowAmendQty":
                this.allowAmendQty = true;
                break;

            case "PeriodInfo":
            case "Disclaimer":
            case "Contact":
            case "OTPByPassTC":
                // The id is read with null as the second argument, and the empty check below
                // covers both a missing and an empty id.
                String locale = XmlElementHandler.getAttribute("id", null, attributes);
                if (StringUtils.isEmpty(locale))
                {
                    this.language = Language.None;
                }
                else
                {
                    // Matching ignores case, and Locale.US keeps upper-casing the same whatever
                    // the default locale is. For example "vn" selects Vietnamese, while an id such
                    // as "JP" gives None and that block's text is discarded.
                    switch (locale.toUpperCase(Locale.US))
                    {
                        case "CN":
                            this.language = Language.SimplifiedChinese;
                            break;
                        case "TW":
                            this.language = Language.TraditionalChinese;
                            break;
                        case "EN":
                            this.language = Language.English;
                            break;
                        case "VN":
                            this.language = Language.Vietnamese;
                            break;
                        default:
                            this.language = Language.None;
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
        // A null value never reaches the cases below, so fields keep their earlier or initial
        // values.
        if (value == null)
        {
            return;
        }

        switch (name)
        {
            case "PeriodInfo":
                // Text arriving while language is None, for example from a PeriodInfo without an
                // id, is not stored; the same guard applies to the three blocks below.
                if (this.language != Language.None)
                {
                    this.periodInfo.set(this.language, value);
                }
                break;

            case "Disclaimer":
                if (this.language != Language.None)
                {
                    this.disclaimer.set(this.language, value);
                }
                break;

            case "Contact":
                if (this.language != Language.None)
                {
                    this.contact.set(this.language, value);
                }
                break;

            case "OTPByPassTC":
                if (this.language != Language.None)
                {
                    this.otpByPassTc.set(this.language, value);
                }
                break;

            case "ServerName":
                // Server details count only inside an open TradeServer block; outside one they are
                // ignored. The same holds for the next three cases.
                if (this.currentTradeServer != null)
                {
                    this.currentTradeServer.name = value;
                }
                break;

            case "ServerWeb":
                if (this.currentTradeServer != null)
                {
                    this.currentTradeServer.webUrl = value;
                }
                break;

            case "ServerStream":
                if (this.currentTradeServer != null)
                {
                    this.currentTradeServer.streamUrl = value;
                }
                break;

            case "IsWebSocket":
                if (this.currentTradeServer != null)
                {
                    this.currentTradeServer.webSocket = ChineseConverter.parseBoolean(value);
                }
                break;

            case "InfoLoginSuffix":
                this.infoLoginSuffix = value;
                break;

            case "InfoGreyMktSuffix":
                this.infoGreyMktSuffix = value;
                break;

            case "InfoGreyMktDemoCode":
                // For example "A,,B" adds "A", "" and "B"; String.split drops trailing empty
                // tokens, so "A," adds only "A".
                String[] tokens = value.split(",");
                if (tokens.length > 0)
                {
                    for (String token : tokens)
                    {
                        this.greyMktDemoCodes.add(token);
                    }
                }
                break;

            case "LoginG2Stream":
                this.loginG2Stream = value;
                break;

            case "Login":
                this.login = value;
                break;

            case "ReqG2":
                this.reqG2 = value;
                break;

            case "ReqG3B":
                this.reqG3B = value;
                break;

            case "ReqG3BAutoPortfolio":
                this.reqG3BCaldaLio = value;
                break;

            case "ReqG3BMonthlyReport":
                this.reqG3BMonthlyReport = value;
                break;

            case "ResetPassword":
                this.resetPassword = value;
                break;

            case "AdvertisementURL":
                this.advertisementUrl = value;
                break;

            case "ReportAProblem":
                this.reportAProblem = value;
                break;

            case "TimeZone":
                // "GMT+7" becomes "+7" before parsing, while "+7" passes through as is; an empty
                // value is turned into null, so parseInt receives null with 0 as its first
                // argument.
                if (!StringUtils.isEmpty(value))
                {
                    // strip the GMT prefix
                    if (value.startsWith("GMT"))
                    {
                        value = value.substring(3);
                    }
                }
                else
                {
                    value = null;
                }
                this.timeZoneOffset = ChineseConverter.parseInt(0, value, false);
                break;

            case "AllowAmendQty":
                // Exchange names become index codes. For example "hose,HNX,HASTC,foo" gives VNIDX
                // then HNXIDX: HNX and HASTC map to the same code, which is stored once, and an
                // unknown name such as foo adds nothing.
                tokens = value.split(",");
                if (tokens != null && tokens.length > 0)
                {
                    for (String token : tokens)
                    {
                        String indexCode = null;

                        if (!StringUtils.isEmpty(token))
                        {
                            // Names are compared in upper case under Locale.US, so "Hose" and
                            // "HOSE" both match.
                            switch (token.toUpperCase(Locale.US))
                            {
                                case "HNX":
                                case "HASTC":
                                    indexCode = "HNXIDX";
                                    break;

                                case "UPCOM":
                                    indexCode = "UPCOMIDX";
                                    break;

                                case "HOSE":
                                    indexCode = "VNIDX";
                                    break;
                            }
                        }

                        if (!StringUtils.isEmpty(indexCode))
                        {
                            if (!this.indexCodes.contains(indexCode))
                            {
                                this.indexCodes.add(indexCode);
                            }
                        }
                    }
                }
                break;

            case "EnableCCOGInfo":
                this.enableCcogInfo = ChineseConverter.parseBoolean(value);
                break;

            case "EnableTradeWS":
                this.enableTradeWs = ChineseConverter.parseBoolean(value);
                break;

            case "EnableFundSub":
                this.enableFundSub = ChineseConverter.parseBoolean(value);
                break;

            case "EnableNewsByLang":
                this.enableNewsByLang = ChineseConverter.parseBoolean(value);
                break;

            case "CCOGInfoDomain":
                this.ccogInfoDomain = value;
                break;

            case "CCOGInfoPort":
                // Same 443 as the field's initial value; AuthPort and AssessmentPort below pass
                // 443 the same way.
                this.ccogInfoPort = ChineseConverter.parseInt(443, value, false);
                break;

            case "EServiceURL":
                this.eServiceUrl = value;
                break;

            case "OpenAccURL":
                this.openAccUrl = value;
                break;

            case "AINewsURL":
                this.aiNewsUrl = value;
                break;

            case "AIChatURL":
                this.aiChatUrl = value;
                break;

            case "RegSoftTokenURL":
                this.regSoftTokenUrl = value;
                break;

            case "enableTLOBuyOrder":
                this.enableTloBuyOrder = ChineseConverter.parseBoolean(value);
                break;

            case "enableBKOBuyOrder":
                this.enableBkoBuyOrder = ChineseConverter.parseBoolean(value);
                break;

            case "AllowGTD":
                ChineseConverter.toBoolean(value, false);
                break;

            case "SyncOrderBookWaitTime":
                // The text is parsed as an int, with 60 as the first argument as in the field's
                // initial value.
                this.syncOrderBookWaitTime = ChineseConverter.parseInt(60, value, false);
                break;

            case "G2FFDomain":
                this.g2ffDomain = value;
                break;

            case "G2FFPort":
                // parseShort takes the value first and 443 second, the reverse of parseInt's
                // argument order.
                this.g2ffPort = ChineseConverter.parseShort(value, (short) 443);
                break;

            // URLs, hosts and account settings below are stored exactly as the text arrives, each
            // replacing the previous value.
            case "AuthURL": this.authUrlBase = value; break;
            case "AuthPort": this.authPort = ChineseConverter.parseInt(443, value, false); break;
            case "AssessmentURL": this.assessmentUrlBase = value; break;
            case "AssessmentPort": this.assessmentPort = ChineseConverter.parseInt(443, value, false); break;
            case "ChartURL": this.chartUrl = value; break;
            case "StockURL": this.stockUrl = value; break;
            case "DefaultURL": this.defaultUrl = value; break;
            case "ContactPath": this.contactPath = value; break;
            case "PeriodInfoPath": this.periodInfoPath = value; break;
            case "RegDeviceURL": this.regDeviceUrlBase = value; break;
            case "RegDeviceFallback": this.regDeviceFallback = value; break;
            case "TradeHost": this.tradeHost = value; break;
            // SessionURL text is stored in sessionKey.
            case "SessionURL": this.sessionKey = value; break;
            case "LoginID": this.loginId = value; break;
            case "AccountHandle": this.accountHandle = value; break;
            case "CAFIssuer": this.cafIssuer = value; break;
            case "RecoveryEmail": this.recoveryEmail = value; break;
            // Boolean flags go through the same parseBoolean call as the Enable elements above.
            case "IsVIP": this.vip = ChineseConverter.parseBoolean(value); break;
            case "IsCorporate": this.corporate = ChineseConverter.parseBoolean(value); break;
            case "AllowFnCAF": this.allowFnCaf = ChineseConverter.parseBoolean(value); break;
            // The text is parsed as an int, with 8 as the first argument as in the field's initial
            // value.
            case "PassLength": this.passLength = ChineseConverter.parseInt(8, value, false); break;
            // Each server list element is split on commas by addTokens and appended to its list.
            case "PrimaryServers": addTokens(this.primaryServers, value); break;
            case "SecondaryServers": addTokens(this.secondaryServers, value); break;
            case "TertiaryServers": addTokens(this.tertiaryServers, value); break;
            case "QuaternaryServers": addTokens(this.quaternaryServers, value); break;
        }
    }

    /** Adds the non-blank comma separated values. */
    private static void addTokens(ArrayList list, String value)
    {
        // Tokens that StringUtils.isBlank accepts are skipped and the rest are trimmed, so " a,b "
        // adds "a" and "b".
        for (String token : value.split(","))
        {
            if (!StringUtils.isBlank(token)) list.add(token.trim());
        }
    }
}
