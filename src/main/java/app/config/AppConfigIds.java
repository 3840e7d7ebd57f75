package app.config;

import app.resources.StringIds;

/**
 * Each constant is an id taken from StringIds, not the setting itself, so it has to be resolved
 * through the string lookup. Each Uat id is the counterpart of the field just above it.
 */
public abstract class AppConfigIds {
    public static final int appType = StringIds.apptype;
    public static final int deviceType = StringIds.devicetype;
    public static final int market = StringIds.market;
    public static final int appId = StringIds.appid;
    public static final int brokerId = StringIds.brokerID;
    public static final int infoDomain = StringIds.infoDomain;
    public static final int infoDomainUat = StringIds.infoDomainUAT;
    public static final int tradeDomain = StringIds.tradeDomain;
    public static final int tradeDomainUat = StringIds.tradeDomainUAT;
    public static final int futuresDomain = StringIds.futuresDomain;
    public static final int futuresDomainUat = StringIds.futuresDomainUAT;
    public static final int futuresSiteId = StringIds.futuresSiteID;
    public static final int stockOptsDomain = StringIds.stockOptsDomain;
    public static final int stockOptsDomainUat = StringIds.stockOptsDomainUAT;
    public static final int stockOptsSiteId = StringIds.stockOptsSiteID;
}
