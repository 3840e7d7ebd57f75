/*
 * Collects integer ids for build and deployment settings, so other code looks each value up
 * through one named constant. Most entries reuse numbers from StringIds, and the rest come
 * directly from R.string. The class has no instance members and acts only as a namespace of
 * constants.
 */
package app.config;

import app.resources.R;
import app.resources.StringIds;

public abstract class AppConfigIds {
    /**
     * Each value is an id and not the setting itself, so callers must resolve it to get the
     * configured text.
     */
    public static final int appType = StringIds.apptype;
    public static final int deviceType = StringIds.devicetype;
    public static final int market = StringIds.market;
    public static final int appId = StringIds.appid;
    public static final int brokerId = StringIds.brokerID;
    public static final int infoDomain = StringIds.infoDomain;
    /**
     * Settings with a Uat twin have two ids, one per entry, and the caller picks between them.
     */
    public static final int infoDomainUat = StringIds.infoDomainUAT;
    public static final int tradeDomain = StringIds.tradeDomain;
    public static final int tradeDomainUat = StringIds.tradeDomainUAT;
    public static final int futuresDomain = StringIds.futuresDomain;
    public static final int futuresDomainUat = StringIds.futuresDomainUAT;
    public static final int futuresSiteId = StringIds.futuresSiteID;
    public static final int stockOptsDomain = StringIds.stockOptsDomain;
    public static final int stockOptsDomainUat = StringIds.stockOptsDomainUAT;
    public static final int stockOptsSiteId = StringIds.stockOptsSiteID;
    // Build settings that have no number of their own in StringIds
    public static final int appMode = R.string.appMode;
    public static final int accountCode = R.string.accountCode;
    public static final int hkPresetName = R.string.hkPresetName;
    public static final int hkPresetCode = R.string.hkPresetCode;
    public static final int baseUrl = R.string.baseUrl;
    public static final int tradeUrl = R.string.tradeUrl;
    public static final int quoteUrl = R.string.quoteUrl;
    public static final int newsUrl = R.string.newsUrl;
    public static final int chartUrl = R.string.chartUrl;
    public static final int reportUrl = R.string.reportUrl;
}
