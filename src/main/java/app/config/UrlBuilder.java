/*
 * Builds the addresses the app requests: chart, news, performance, trade, history, intraday and
 * market-list data on mobileHost, plus diagnostic, stock lookup, finance, contact, disclaimer,
 * period info, device registration and password pages. The builders read this singleton's host and
 * address fields at call time, the session token and account from the shared TradeState, and
 * language and theme from AppSettings, then append query parameters through String.format with
 * Locale.US, which keeps digits in ASCII whatever the device locale. Most builders return an empty
 * string when a required input is missing; chartUrl returns null for a blank item, and
 * periodInfoUrl and resetPasswordUrl can return null. Integer.MIN_VALUE stands for an unset
 * numeric argument.
 */
package app.config;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import app.text.LocalizedText;
import app.lang.Language;
import app.types.Market;
import app.model.NewsCategory;
import app.types.Period;
import app.types.Theme;
import app.resources.AppBaseDelegate;
import app.store.AppSettings;
import app.store.TradeState;
import app.sync.ModuleRegistry;
import app.text.ChineseConverter;
import app.text.StringUtils;

public final class UrlBuilder {

	/**
	 * Lazily set by getInstance; being public, it can also be read or replaced directly.
	 */
	public static UrlBuilder instance;

	/**
	 * Static finals are set once when the class initializes, so appConfig keeps whatever
	 * appContext held at that moment, and the two singletons are captured then too.
	 */
	public static final AppBaseDelegate appConfig = (AppBaseDelegate)AppBaseDelegate.appContext;
	public static final AppSettings userSettings = AppSettings.getInstance();
	public static final TradeState appState = TradeState.getInstance();

	/**
	 * When set, resolveProfileId turns the three local profile ids into numbers.
	 */
	public static boolean legacyIdsEnabled;

	/**
	 * contactUrls, disclaimerUrls and periodInfoUrls supply the fallback addresses of the matching
	 * builders when no valid account gives one.
	 */
	public final LocalizedText contactPages = new LocalizedText();
	public final LocalizedText disclaimerUrls = new LocalizedText();
	public final LocalizedText contactUrls = new LocalizedText();
	public final LocalizedText disclaimerPages = new LocalizedText();
	public final LocalizedText periodInfoUrls = new LocalizedText();
	public final LocalizedText deliveryContents = new LocalizedText();
	public final LocalizedText deliveryContentPages = new LocalizedText();
	public final LocalizedText deliveryEmails = new LocalizedText();
	public final LocalizedText deliveryEmailPages = new LocalizedText();

	public String legacyHost = null;
	public int httpsPort = 443;
	/**
	 * Host for both diagnosticUrl and stockLookupUrl.
	 */
	public String diagnosticHost = null;
	/**
	 * Host of most data builders here; when blank they return an empty string.
	 */
	public String mobileHost = null;

	public String finiHost = null;
	public String chartHost = null;
	public String newsHost = null;
	public String stockHost = null;

	/**
	 * Returned by resetPasswordUrl when no valid account gives a web address.
	 */
	public String defaultUrl = null;

	/** A list of server addresses that the config replaces as a whole. */
	public static final class ServerList extends ArrayList<Object> {
		/**
		 * Replaces the whole content; a null collection leaves the list empty.
		 */
		public final void setAll(Collection items) {
			clear();
			if (items != null) addAll(items);
		}
	}

	// Addresses from the app's resources, which replace the defaults when set
	public String baseUrl = null;
	public String tradeUrl = null;
	public String quoteUrl = null;
	public String newsUrl = null;
	public String chartUrl = null;
	public String reportUrl = null;

	// Addresses from the downloaded server configs
	public String assessmentUrlBase = null;
	public int assessmentPort = 443;
	public String authUrlBase = null;
	public int authPort = 443;
	public int httpsPortAlt2 = 443;
	public String chartUrlBase = null;
	public String stockUrlBase = null;
	public String newsUrlBase = null;
	public final ServerList primaryServers = new ServerList();
	public final ServerList secondaryServers = new ServerList();
	public final ServerList tertiaryServers = new ServerList();
	public final ServerList quaternaryServers = new ServerList();
	public final ServerList futuresServers = new ServerList();
	public final ServerList futuresBackupServers = new ServerList();
	public final ServerList stockOptsServers = new ServerList();
	public final ServerList stockOptsBackupServers = new ServerList();
	public String contactPath = null;
	public String disclaimerPath = null;
	public int httpsPortAlt = 443;

	public String regDevicePath = null;
	public int regDevicePort = 443;

	public String profileHost = null;
	public String profileServiceHost = null;
	public int profileServicePort = 443;

	public String periodInfoPath = null;

	public String loginId = null;
	public String sessionKey = null;
	public String regDeviceUrlBase = null;
	/**
	 * Base address regDeviceUrl uses when there is no valid account.
	 */
	public String regDeviceFallback = null;

	public String tradeHost = null;
	public int tradePort = 443;
	public String infoHost = null;
	public int infoPort = 443;
	/** Hosts the connection config lists for the servers. */
	public final ServerList hostCache = new ServerList();
	public String eServiceUrl = null;
	public String fallbackEServiceUrl = null;
	public String assistantBaseUrl = null;
	public String supportEmail = null;
	public String streamHost = null;
	public String historyHost = null;
	public String intradayHost = null;

	public String marketHost = null;
	public String accountHost = null;
	public int accountPort = 443;

	public String siteHost = null;
	public String forexHost = null;
	public String optionsHost = null;
	public String futuresHost = null;
	public String newsPath = null;
	public String quotePath = null;
	public String streamPath = null;
	/** Set when the info config names a web chart component; the chart then shows in a web view. */
	public boolean useWebChart = false;
	public String tickerPath = null;

	/**
	 * Synchronized so concurrent first calls share one instance.
	 */
	public static synchronized UrlBuilder getInstance(
		) {
		if(UrlBuilder.instance == null) {
			UrlBuilder.instance = new UrlBuilder();
		}
		return UrlBuilder.instance;
	}

	/**
	 * Maps by ordinal: 1 gives "tc", 2 gives "sc", any other value "en".
	 */
	public static String languageCode(
		Language language) {
		String languageCode = null;
		switch(language.ordinal()) {
		case 1:
			languageCode = "tc";
			break;
		case 2:
			languageCode = "sc";
			break;
		}
		if(languageCode == null) {
			languageCode = "en";
		}
		return languageCode;
	}

	/**
	 * Same mapping as languageCode; finiUrl sends this one as its lang parameter.
	 */
	public static String languageId(
		Language language) {
		String languageId = null;
		switch(language.ordinal()) {
		case 1:
			languageId = "tc";
			break;
		case 2:
			languageId = "sc";
			break;
		}
		if(languageId == null) {
			languageId = "en";
		}
		return languageId;
	}

	/**
	 * Ordinal 1 gives "TW", 2 "CN", others "EN"; the code is the suffix of the product resource
	 * pages, e.g. ordinal 1 yields "/ProductResource/contactTW.html", and the lang value of
	 * regDeviceUrl.
	 */
	public static String regionCode(
		Language language) {
		String regionCode = null;
		switch(language.ordinal()) {
		case 1:
			regionCode = "TW";
			break;
		case 2:
			regionCode = "CN";
			break;
		}
		if(regionCode == null) {
			regionCode = "EN";
		}
		return regionCode;
	}

	/**
	 * Appends "-A" to the settings' product code, e.g. a code "P" becomes "P-A"; newsHeadlineUrl
	 * sends it as productid.
	 */
	public static String productId(
		) {
		final String baseId = userSettings.getProductCode();
		return String.format(Locale.US, "%s-A", baseId);
	}

	/**
	 * Ordinal 1 gives "dark", any other "light".
	 */
	public static String themeName(
		Theme theme) {
		String themeName = null;
		switch(theme.ordinal()) {
		case 1:
			themeName = "dark";
			break;
		}
		if(themeName == null) {
			themeName = "light";
		}
		return themeName;
	}

	/**
	 * Ordinal 1 gives "2", any other "1"; finiUrl sends it as the theme parameter.
	 */
	public static String themeCode(
		Theme theme) {
		String themeCode = null;
		switch(theme.ordinal()) {
		case 1:
			themeCode = "2";
			break;
		}
		if(themeCode == null) {
			themeCode = "1";
		}
		return themeCode;
	}

	/**
	 * Only with legacyIdsEnabled set and a non-blank id: "LocalProfileID" becomes "11",
	 * "LocalFuturesProfileID" "12" and "LocalStockOptsProfileID" "13"; any other id, or any id
	 * while the flag is off, comes back unchanged.
	 */
	public static String resolveProfileId(
		String profileId) {
		//map local profile ids to their numeric form
		if(UrlBuilder.legacyIdsEnabled && !StringUtils.isBlank(profileId)) {
			if(profileId.equals("LocalProfileID")) {
				profileId = "11";
			} else if(profileId.equals("LocalFuturesProfileID")) {
				profileId = "12";
			} else if(profileId.equals("LocalStockOptsProfileID")) {
				profileId = "13";
			}
		}
		return profileId;
	}

	public final String diagnosticUrl(
		) {

		final StringBuilder urlBuilder = new StringBuilder();

		final String serverHost = this.diagnosticHost;

		//sanity checks
		if(!StringUtils.isBlank(serverHost)) {
			//base url
			final String URL_PATTERN = "%s://%s/%s";
			urlBuilder.append(String.format(Locale.US, URL_PATTERN, "http", serverHost, "diagnostic/networkDiagnostic.asp"));
			//base parameters
			final String PRODUCT_ID_PATTERN = "?Product=%s";
			urlBuilder.append(String.format(Locale.US, PRODUCT_ID_PATTERN, "IH"));
			final String CLIENT_ID_PATTERN = "&SiteID=%s";
			urlBuilder.append(String.format(Locale.US, CLIENT_ID_PATTERN, appState.clientType.toString()));
		}

		//read result
		return urlBuilder.toString();
	}

	public final String finiUrl(
		) {

		final StringBuilder urlBuilder = new StringBuilder();

		// The login pair comes from the app state's quaternaryId and bankName fields; both must be
		// non-blank or the loginID and sessionKey parameters are left out.
		final String loginId = appState.quaternaryId;
		final String sessionKey = appState.bankName;
		final String serverHost = this.finiHost;
		//sanity checks
		if(!StringUtils.isBlank(serverHost)) {
			//base url
			final String URL_PATTERN = "%s://%s/%s?";
			// Unlike most builders here this one uses https; the trailing "?" lets channel follow
			// without a separator.
			urlBuilder.append(String.format(Locale.US, URL_PATTERN, "https", serverHost, "finipage/home"));
			//base parameters
			final String CHANNEL_PATTERN = "channel=%s";
			// channel carries the app state's language code, lang the code from languageId and
			// theme the code from themeCode, e.g. "2" for theme ordinal 1.
			urlBuilder.append(String.format(Locale.US, CHANNEL_PATTERN, appState.getLanguageCode()));
			final String LANGUAGE_PATTERN = "&lang=%s";
			urlBuilder.append(String.format(Locale.US, LANGUAGE_PATTERN, UrlBuilder.languageId(userSettings.language)));
			final String THEME_PATTERN = "&theme=%s";
			urlBuilder.append(String.format(Locale.US, THEME_PATTERN, UrlBuilder.themeCode(userSettings.theme)));
			//session parameters
			if(!StringUtils.isBlank(loginId) && !StringUtils.isBlank(sessionKey)) {
				//has account
				final String LOGIN_ID_PATTERN = "&loginID=%s";
				final String SESSION_KEY_PATTERN = "&sessionKey=%s";
				urlBuilder.append(String.format(Locale.US, LOGIN_ID_PATTERN, loginId));
				urlBuilder.append(String.format(Locale.US, SESSION_KEY_PATTERN, sessionKey));
			}
		}

		//read result
		return urlBuilder.toString();
	}

	public final String chartUrl(
		String item,
		int width,
		int height,
		int colorScheme,
		int chartType,
		int dayRange,
		int rsi,
		int movingAverage,
		int movingAverage2,
		int movingAverage3
		) {

		//param sanity checks
		if(StringUtils.isBlank(item)) {
			// A blank item gives null, while a missing host, session token, chart type or day
			// range gives an empty string, so callers must handle both.
			return null;
		}

		//prepare
		final StringBuilder urlBuilder = new StringBuilder();

		//read local
		final String mobileHost = this.mobileHost;
		final String clientId = appState.getSessionToken();
		//share of the height given to the volume pane
		float volumeRatio = 3;
		// The ratio starts at 3, which fails the below-1 test, so it is always 0.3 here.
		if(!(volumeRatio < 1.0F)) {
			volumeRatio = 0.3F;
		}
		// Both heights truncate toward zero; for height 400 the price pane gets 280 and the volume
		// pane 120.
		final int priceHeight = (int)((1.0F - volumeRatio) * height);
		final int volumeHeight = (int)(volumeRatio * height);

		//sanity checks
		if(!StringUtils.isBlank(mobileHost) && !StringUtils.isBlank(clientId) && !StringUtils.isBlank(item) && chartType != Integer.MIN_VALUE && dayRange != Integer.MIN_VALUE) {
			//prepare
			final String URL_PATTERN = "%s://%s/%s?";
			// Integer.MIN_VALUE marks an unset argument: chartType and dayRange must be set, while
			// rsi and the three averages are left out when unset.
			final String SEC_KEY_PATTERN = "seckey=%s";
			final String TYPE_PATTERN = "&chartid=%s";
			final String WIDTH_PATTERN = "&width=%d";
			final String HEIGHT_PATTERN = "&height=%d";
			final String VOLUME_HEIGHT_PATTERN = "&volheight=%d";
			final String COLOR_SCHEME_PATTERN = "&colorscheme=%d";
			final String ITEM_PATTERN = "&item=%s";
			final String CHART_TYPE_PATTERN = "&charttype=%d";
			final String DAY_RANGE_PATTERN = "&dayrange=%d";
			final String ANALYSER_PATTERN = "&rsi=%d";
			final String AVERAGE_PATTERN = "&ma=%d";
			final String AVERAGE2_PATTERN = "&ma2=%d";
			final String AVERAGE3_PATTERN = "&ma3=%d";
			//build
			urlBuilder.append(String.format(Locale.US, URL_PATTERN, "http", mobileHost, "mobile/chart.aspx"));
			urlBuilder.append(String.format(Locale.US, SEC_KEY_PATTERN, clientId));
			urlBuilder.append(String.format(Locale.US, TYPE_PATTERN, "hchart"));
			urlBuilder.append(String.format(Locale.US, WIDTH_PATTERN, width));
			// The height parameter carries only the price pane's share, not the full height passed
			// in.
			urlBuilder.append(String.format(Locale.US, HEIGHT_PATTERN, priceHeight));
			urlBuilder.append(String.format(Locale.US, VOLUME_HEIGHT_PATTERN, volumeHeight));
			urlBuilder.append(String.format(Locale.US, COLOR_SCHEME_PATTERN, colorScheme));
			// The item is URL-encoded; the host and session token are inserted as given.
			urlBuilder.append(String.format(Locale.US, ITEM_PATTERN, ChineseConverter.urlEncode(item)));
			urlBuilder.append(String.format(Locale.US, CHART_TYPE_PATTERN, chartType));
			urlBuilder.append(String.format(Locale.US, DAY_RANGE_PATTERN, dayRange));
			if(rsi != Integer.MIN_VALUE) {
				urlBuilder.append(String.format(Locale.US, ANALYSER_PATTERN, rsi));
			}
			if(movingAverage != Integer.MIN_VALUE) {
				urlBuilder.append(String.format(Locale.US, AVERAGE_PATTERN, movingAverage));
			}
			if(movingAverage2 != Integer.MIN_VALUE) {
				urlBuilder.append(String.format(Locale.US, AVERAGE2_PATTERN, movingAverage2));
			}
			if(movingAverage3 != Integer.MIN_VALUE) {
				urlBuilder.append(String.format(Locale.US, AVERAGE3_PATTERN, movingAverage3));
			}
		}

		//read result
		return urlBuilder.toString();
	}

	public final String newsHeadlineUrl(
		final int maxItems,
		NewsCategory newsModel,
		final Date minimumDate,
		final String symbolId) {

		//prepare
		final StringBuilder urlBuilder = new StringBuilder();

		//read local
		final String mobileHost = this.mobileHost;
		final String clientId = appState.getSessionToken();

		// With delayed news only, ordinals 1 and 9 become AllWhite, 2 and 10 AllWhiteFree, 16 and
		// 17 FINANCEWhite; other categories pass through. newsModel must be non-null since its id
		// is read either way.
		if(ModuleRegistry.instance.delayedNewsOnly) { //map to the white news categories
			switch(newsModel.ordinal()) {
			case 1:
			case 9:
				newsModel = NewsCategory.AllWhite;
				break;
			case 2:
			case 10:
				newsModel = NewsCategory.AllWhiteFree;
				break;
			case 16:
			case 17:
				newsModel = NewsCategory.FINANCEWhite;
				break;
			}
		}
		int categoryId = newsModel.id;

		//sanity checks
		if(!StringUtils.isBlank(mobileHost) && !StringUtils.isBlank(clientId)) {
			//prepare
			final String URL_PATTERN = "%s://%s/%s?";
			final String SEC_KEY_PATTERN = "seckey=%s";
			final String MAX_PATTERN = "&max=%d";
			final String LANG_PATTERN = "&lang=%s";
			final String CAT_PATTERN = "&categoryid=%d";
			final String PROD_PATTERN = "&productid=%s";
			final String SITE_ID_PATTERN = "&siteid=%s";
			final String FORCE_LANG_PATTERN = "&forcelang=1";
			final String SYM_PATTERN = "&name=%s";
			final String FROM_DATE_PATTERN = "&from=%s";
			//build
			final String URL_PATH = "mobile/secureNewsHeadline.aspx";
			urlBuilder.append(String.format(Locale.US, URL_PATTERN, "http", mobileHost, URL_PATH));
			urlBuilder.append(String.format(Locale.US, SEC_KEY_PATTERN, clientId));
			urlBuilder.append(String.format(Locale.US, MAX_PATTERN, maxItems));
			final String newsLanguage;
			// Language ordinal 0 gives "en", 1 "tc", 2 "cn" (not the "sc" of languageCode); any
			// other value sends an empty lang.
			switch(userSettings.language.ordinal()) {
			case 0:
				newsLanguage = "en";
				break;
			case 1:
				newsLanguage = "tc";
				break;
			case 2:
				newsLanguage = "cn";
				break;
			default:
				newsLanguage = null;
				break;
			}
			urlBuilder.append(String.format(Locale.US, LANG_PATTERN, newsLanguage == null ? "" : newsLanguage));
			urlBuilder.append(String.format(Locale.US, CAT_PATTERN, categoryId));
			urlBuilder.append(String.format(Locale.US, PROD_PATTERN, UrlBuilder.productId()));
			// siteid is sent only for a non-blank session key, and forcelang=1 only for a VIP
			// state.
			if(!StringUtils.isBlank(appState.sessionKey)) {
				urlBuilder.append(String.format(Locale.US, SITE_ID_PATTERN, appState.sessionKey));
			}
			if(appState.isVip) {
				urlBuilder.append(String.format(Locale.US, FORCE_LANG_PATTERN));
			}

			if(!StringUtils.isBlank(symbolId)) {
				urlBuilder.append(String.format(Locale.US, SYM_PATTERN, ChineseConverter.urlEncode(symbolId)));
			}
			// The date is formatted as "MM/dd/yyyy HH:mm:ss" and URL-encoded; a null date or blank
			// symbol leaves its parameter out.
			if(!StringUtils.isNull(minimumDate)) {
				urlBuilder.append(String.format(Locale.US, FROM_DATE_PATTERN, ChineseConverter.urlEncode(ChineseConverter.formatDate(0, "MM/dd/yyyy HH:mm:ss", minimumDate))));
			}
		}

		//read result
		return urlBuilder.toString();
	}

	public final String newsStoryUrl(
		final String newsId,
		final Date newsDate) {

		//prepare
		final StringBuilder urlBuilder = new StringBuilder();

		//read local
		final String mobileHost = this.mobileHost;

		//sanity checks
		if(!StringUtils.isBlank(mobileHost) && !StringUtils.isBlank(newsId)) {
			//prepare
			final String URL_PATTERN = "%s://%s/%s?";
			// Needs no session token; the news id goes into pnac as given, without encoding.
			final String ID_PATTERN = "pnac=%s";
			final String LANG_PATTERN = "&lang=%s";
			final String DATE_PATTERN = "&storydatetime=%s";
			final String URL_PATH = "mobile/newsStory.aspx";
			//build
			urlBuilder.append(String.format(Locale.US, URL_PATTERN, "http", mobileHost, URL_PATH));
			urlBuilder.append(String.format(Locale.US, ID_PATTERN, newsId));
			final String newsLanguage;
			switch(userSettings.language.ordinal()) {
			case 0:
				newsLanguage = "en";
				break;
			case 1:
				newsLanguage = "tc";
				break;
			case 2:
				newsLanguage = "cn";
				break;
			default:
				newsLanguage = null;
				break;
			}
			urlBuilder.append(String.format(Locale.US, LANG_PATTERN, newsLanguage == null ? "" : newsLanguage));
			// Same date form and language mapping as newsHeadlineUrl.
			if(!StringUtils.isNull(newsDate)) {
				urlBuilder.append(String.format(Locale.US, DATE_PATTERN, ChineseConverter.urlEncode(ChineseConverter.formatDate(0, "MM/dd/yyyy HH:mm:ss", newsDate))));
			}
		}

		//read result
		return urlBuilder.toString();
	}

	public final String performanceMetricUrl(
		String item,
		int segment
		) {

		//prepare
		final StringBuilder urlBuilder = new StringBuilder();

		//read local
		final String mobileHost = this.mobileHost;
		final String clientId = appState.getSessionToken();

		//sanity checks
		if(!StringUtils.isBlank(mobileHost) && !StringUtils.isBlank(clientId) && !StringUtils.isBlank(item) && segment != Integer.MIN_VALUE) {
			// Requires host, session token, a non-blank item and a segment other than
			// Integer.MIN_VALUE; the item is sent encoded as ric and the segment as mode.
			final String URL_PATTERN = "%s://%s/%s?";
			final String SEC_KEY_PATTERN = "seckey=%s";
			final String ITEM_PATTERN = "&ric=%s";
			final String SEGMENT_PATTERN = "&mode=%d";
			final String URL_PATH = "mobile/performanceMetric.aspx";
			//build
			urlBuilder.append(String.format(Locale.US, URL_PATTERN, "http", mobileHost, URL_PATH));
			urlBuilder.append(String.format(Locale.US, SEC_KEY_PATTERN, clientId));
			urlBuilder.append(String.format(Locale.US, ITEM_PATTERN, ChineseConverter.urlEncode(item)));
			urlBuilder.append(String.format(Locale.US, SEGMENT_PATTERN, segment));
		}

		//read result
		return urlBuilder.toString();
	}

	public final String stockLookupUrl(
		final String keywords,
		final int offset) {

		//prepare
		final StringBuilder urlBuilder = new StringBuilder();

		//read local
		final Language language = userSettings.language;
		// Uses the diagnostic host, not mobileHost.
		final String serverHost = this.diagnosticHost;
		// A blank keyword becomes "", and the later check then returns an empty string.
		final String keyword = StringUtils.isBlank(keywords) ? "" : ChineseConverter.urlEncode(keywords);
		// If encoding leaves the keywords unchanged they are sorted by name with no UTF-8 flag;
		// otherwise the sort key is the local name ("slclname" for simplified Chinese, "lclname"
		// for others) and UTF8Encoding=1 is sent.
		final String sortKey = keyword.equals(keywords) ? "name" : language == Language.SimplifiedChinese ? "slclname" : "lclname";
		final String utf = keyword.equals(keywords) ? null : "1";
		// Only simplified Chinese sends lang=cn; other languages send no lang.
		final String lang = language == Language.SimplifiedChinese ? "cn" : null;

		//sanity checks
		if(!StringUtils.isBlank(serverHost) && !StringUtils.isBlank(keywords) && offset != Integer.MIN_VALUE) {
			//prepare
			final String URL_PATTERN = "%s://%s/%s?";
			final String KEYWORD_PATTERN = "key=%s";
			final String PAGE_SIZE_PATTERN = "&pageSize=%d";
			final String POSITION_PATTERN = "&fromPos=%d";
			final String ORDER_PATTERN = "&by=%s";
			final String ENCODING_PATTERN = "&UTF8Encoding=%s";
			final String LANGUAGE_PATTERN = "&lang=%s";
			final String MARKET_PATTERN = "&mkt=%s";
			//build
			urlBuilder.append(String.format(Locale.US, URL_PATTERN, "http", serverHost, "iphone/stockLookup.asp"));
			urlBuilder.append(String.format(Locale.US, KEYWORD_PATTERN, keyword));
			// Page size is fixed at 50; offset is passed through as fromPos.
			urlBuilder.append(String.format(Locale.US, PAGE_SIZE_PATTERN, 50));
			urlBuilder.append(String.format(Locale.US, POSITION_PATTERN, offset));
			urlBuilder.append(String.format(Locale.US, ORDER_PATTERN, sortKey));
			if(!StringUtils.isBlank(utf)) {
				urlBuilder.append(String.format(Locale.US, ENCODING_PATTERN, utf));
			}
			if(!StringUtils.isBlank(lang)) {
				urlBuilder.append(String.format(Locale.US, LANGUAGE_PATTERN, lang));
			}

			// HK is always listed; SS and SZ are added by their module checks, e.g. both allowed
			// gives "HK|SS|SZ" before encoding.
			final StringBuilder marketBuilder = new StringBuilder();
				marketBuilder.append("HK");
				if(ModuleRegistry.canUseOme()) {
					marketBuilder.append("|SS");
				}
				if(ModuleRegistry.canUsePm()) {
					marketBuilder.append("|SZ");
				}
			urlBuilder.append(String.format(Locale.US, MARKET_PATTERN, ChineseConverter.urlEncode(marketBuilder.toString())));
		}

		//read result
		return urlBuilder.toString();
	}

	public final String tradeUrl(
		final String item,
		final int fromId,
		int limit) {

		//prepare
		final StringBuilder urlBuilder = new StringBuilder();

		//read local
		final String mobileHost = this.mobileHost;
		final String clientId = appState.getSessionToken();
		// An unset or non-positive limit becomes 1000, e.g. 0 or Integer.MIN_VALUE sends
		// pagesize=1000, while 200 sends 200.
		final int size = limit == Integer.MIN_VALUE || limit <= 0 ? 1000 : limit;

		//sanity checks
		if(!StringUtils.isBlank(mobileHost) && !StringUtils.isBlank(clientId) && !StringUtils.isBlank(item) && fromId > 0) {
			//prepare
			final String URL_PATTERN = "%s://%s/%s?";
			// fromId must be above 0; zero or negative gives an empty string.
			final String SEC_KEY_PATTERN = "seckey=%s";
			final String COMMAND_PATTERN = "&cmd=%s";
			final String ITEM_PATTERN = "&item=%s";
			final String FROM_ID_PATTERN = "&seqno=%d";
			final String LIMIT_PATTERN = "&pagesize=%d";
			final String DATE_PATTERN = "&date=%d";
			final String FORMAT_PATTERN = "&format=%d";
			final String OMD_PATTERN = "&OMD=%d";
			//build
			urlBuilder.append(String.format(Locale.US, URL_PATTERN, "http", mobileHost, "mobile/ssALLTLProxy.aspx"));
			urlBuilder.append(String.format(Locale.US, SEC_KEY_PATTERN, clientId));
			urlBuilder.append(String.format(Locale.US, COMMAND_PATTERN, "TRAN"));
			urlBuilder.append(String.format(Locale.US, ITEM_PATTERN, ChineseConverter.urlEncode(item)));
			urlBuilder.append(String.format(Locale.US, FROM_ID_PATTERN, fromId));
			urlBuilder.append(String.format(Locale.US, LIMIT_PATTERN, size));
			// date and format are fixed at 0 and 1, and OMD is 1 only for a premium state.
			urlBuilder.append(String.format(Locale.US, DATE_PATTERN, 0));
			urlBuilder.append(String.format(Locale.US, FORMAT_PATTERN, 1));
			urlBuilder.append(String.format(Locale.US, OMD_PATTERN, appState.isPremium ? 1 : 0));
		}

		//read result
		return urlBuilder.toString();
	}

	public final String historyUrl(
		String item,
		final Date startDate,
		Period period) {

		//prepare
		final StringBuilder urlBuilder = new StringBuilder();

		//read local
		final String mobileHost = this.mobileHost;
		final String clientId = appState.getSessionToken();
		// A null start date sends an empty from value; the to value is always empty.
		final String from = startDate == null ? "" : ChineseConverter.formatDate(0, "MM/dd/yyyy", startDate);

		//sanity checks
		if(!StringUtils.isBlank(mobileHost) && !StringUtils.isBlank(clientId) && !StringUtils.isBlank(item)) {
			//prepare
			final String URL_PATTERN = "%s%s/%s?";
			// The scheme comes with its "://" inside the first argument here, and the key name is
			// SecKey with capitals.
			final String SEC_KEY_PATTERN = "SecKey=%s";
			final String ITEM_PATTERN = "&item=%s";
			final String PERIOD_PATTERN = "&period=%s";
			final String FROM_DATE_PATTERN = "&from=%s";
			final String UPTO_DATE_PATTERN = "&to=%s";
			//build
			urlBuilder.append(String.format(Locale.US, URL_PATTERN, "http://", mobileHost, "mobile/ssTS1Proxy.aspx"));
			urlBuilder.append(String.format(Locale.US, SEC_KEY_PATTERN, clientId));
			urlBuilder.append(String.format(Locale.US, ITEM_PATTERN, ChineseConverter.urlEncode(item)));
			final String periodString;
			// Period ordinal 5 maps to weekly "W", 6 to monthly "M", all others to daily "D";
			// period must be non-null once the checks pass.
			switch(period.ordinal()) {
			case 5:
				periodString = "W";
				break;
			case 6:
				periodString = "M";
				break;
			default:
				periodString = "D";
				break;
			}
			urlBuilder.append(String.format(Locale.US, PERIOD_PATTERN, periodString));
			urlBuilder.append(String.format(Locale.US, FROM_DATE_PATTERN, from));
			urlBuilder.append(String.format(Locale.US, UPTO_DATE_PATTERN, ""));

		}

		//read result
		return urlBuilder.toString();
	}

	public final String intradayUrl(
		int barSize,
		final String symbolId,
		final boolean minutely) {

		final StringBuilder output = new StringBuilder();

		//read local
		final String clientId = appState.getSessionToken();
		final String mobileHost = this.mobileHost;

		//sanity checks
		if(!StringUtils.isBlank(mobileHost)) {
			//prepare
			final String URL_PATTERN = "%s://%s/%s?";
			// Only the host is checked; the session token and symbol are used without a blank
			// check.
			final String CLIENT_ID_PATTERN = "seckey=%s";
			final String COMMAND_PATTERN = "&cmd=%s";
			final String SYMBOL_PATTERN = "&item=%s";
			final String INTERVAL_PATTERN = "&interval=%d";
			//build
			output.append(String.format(Locale.US, URL_PATTERN, "http", mobileHost, "mobile/ssALLTLProxy.aspx"));
			output.append(String.format(Locale.US, CLIENT_ID_PATTERN, clientId));
			// minutely selects MTC_DATA, otherwise TODAY_MTC; a bar size of 0 or less is sent as
			// 1.
			output.append(String.format(Locale.US, COMMAND_PATTERN, minutely ? "MTC_DATA" : "TODAY_MTC"));
			output.append(String.format(Locale.US, SYMBOL_PATTERN, ChineseConverter.urlEncode(symbolId)));
			output.append(String.format(Locale.US, INTERVAL_PATTERN, barSize <= 0 ? 1 : barSize));
		}

		//read result
		return output.toString();
	}

	public final String marketListUrl(final ArrayList stockMarkets, final Date lastModifiedDate) {

		//prepare
		final StringBuilder urlBuilder = new StringBuilder();
		final ArrayList markets = new ArrayList();

		//collect market codes
		if(stockMarkets.size() > 0) {
			// stockMarkets must be non-null. Each market maps by ordinal to a code; ordinals
			// without a case, such as 0 and 8, are skipped, e.g. ordinals 1, 4 and 8 yield
			// "HK|Nasdaq".
			final Iterator iterator = stockMarkets.iterator();
			while(iterator.hasNext()) {
				String market;
				switch(((Market)iterator.next()).ordinal()) {
				case 1:
					market = "HK";
					break;
				case 2:
					market = "SS";
					break;
				case 3:
					market = "SZ";
					break;
				case 4:
					market = "Nasdaq";
					break;
				case 5:
					market = "NYSE";
					break;
				case 6:
					market = "AMEX";
					break;
				case 7:
					market = "OTC";
					break;
				case 9:
					market = "JP";
					break;
				case 10:
					market = "TW";
					break;
				default:
					market = null;
					break;
				}
				if(!StringUtils.isBlank(market)) {
					markets.add(market);
				}
			}
		}
		//read local
		final String mobileHost = this.mobileHost;

		//sanity checks
		if(!StringUtils.isBlank(mobileHost) && markets.size() > 0) {
			//prepare
			final String URL_PATTERN = "%s%s/%s";
			// Reached only with a host and at least one mapped market; the codes are joined with
			// "|" and encoded as one value.
			final String MARKET_PATTERN = "?mkt=%s";
			final String FORMAT_PATTERN = "&format=%s";
			final String DATE_PATTERN = "&lastupdate=%s";
			//build
			urlBuilder.append(String.format(Locale.US, URL_PATTERN, "http://", mobileHost, "Mobile/StockLookupHandler.dll"));
			urlBuilder.append(String.format(Locale.US, MARKET_PATTERN, ChineseConverter.urlEncode(ChineseConverter.join("|", markets))));
			urlBuilder.append(String.format(Locale.US, FORMAT_PATTERN, "1"));
			// A null date sends an empty lastupdate; otherwise the form is "yyyyMMdd-HHmmss".
			final String lastUpdateDate = lastModifiedDate == null ? "" : ChineseConverter.formatDate(8, "yyyyMMdd-HHmmss", lastModifiedDate);
			urlBuilder.append(String.format(Locale.US, DATE_PATTERN, lastUpdateDate));
		}

		//read result
		return urlBuilder.toString();
	}

	public final String contactUrl(
		) {

		String contactUrl = null;
		// A valid current account yields its web address plus "/ProductResource/contact" and the
		// region code, e.g. "contactTW.html" for ordinal 1; otherwise contactUrls is resolved for
		// the user's language with English also passed.
		if(appState.currentAccount != null && appState.currentAccount.isValid()) {
			final String regionCode = UrlBuilder.regionCode(userSettings.language);
			final String urlPath = String.format(Locale.US, "/ProductResource/contact%s.html", regionCode);
			contactUrl = String.format(Locale.US, "%s%s", appState.currentAccount.webUrl, urlPath);
		}

		if(contactUrl == null) {
			contactUrl = this.contactUrls.resolve(userSettings.language, Language.English);
		}

		if(!StringUtils.isBlank(contactUrl)) {
			// The key is the current time in milliseconds, so the address changes from call to
			// call over time; nothing is appended to a blank address, and null comes back as "".
			contactUrl = String.format(Locale.US, "%s?key=%d", contactUrl, StringUtils.currentDate().getTime());
		}

		//read result
		return contactUrl == null ? "" : contactUrl;	}

	public final String disclaimerUrl(
		) {

		String disclaimerUrl = null;
		// Same order as contactUrl: the account's "disclaimer" page with region code, then
		// disclaimerUrls, then a time key; never returns null.
		if(appState.currentAccount != null && appState.currentAccount.isValid()) {
			final String regionCode = UrlBuilder.regionCode(userSettings.language);
			final String urlPath = String.format(Locale.US, "/ProductResource/disclaimer%s.html", regionCode);
			disclaimerUrl = String.format(Locale.US, "%s%s", appState.currentAccount.webUrl, urlPath);
		}

		if(disclaimerUrl == null) {
			disclaimerUrl = this.disclaimerUrls.resolve(userSettings.language, Language.English);
		}

		if(!StringUtils.isBlank(disclaimerUrl)) {
			disclaimerUrl = String.format(Locale.US, "%s?key=%d", disclaimerUrl, StringUtils.currentDate().getTime());
		}

		//read result
		return disclaimerUrl == null ? "" : disclaimerUrl;
	}

	public final String periodInfoUrl() {

		String periodInfoUrl = null;
		// Same lookup as contactUrl with the "periodinfo" page, but no time key is added and null
		// is returned when neither source gives an address.
		if(appState.currentAccount != null && appState.currentAccount.isValid()) {
			String regionCode = UrlBuilder.regionCode(userSettings.language);
			String urlPath = String.format(Locale.US, "/ProductResource/periodinfo%s.html", regionCode);
			periodInfoUrl = String.format(Locale.US, "%s%s", appState.currentAccount.webUrl, urlPath);
		}

		if(periodInfoUrl == null) {
			periodInfoUrl = this.periodInfoUrls.resolve(userSettings.language, Language.English);
		}

		//read result
		return periodInfoUrl;
	}

	public final String regDeviceUrl(final Language language) {

		String regDeviceUrl = null;
		// The account's "/i-trade/regDevice.jsp" comes first, then regDeviceFallback; with
		// neither, the result is an empty string.
		if(appState.currentAccount != null && appState.currentAccount.isValid()) {
			String urlPath = "/i-trade/regDevice.jsp";
			regDeviceUrl = String.format(Locale.US, "%s%s", appState.currentAccount.webUrl, urlPath);
		}

		if(regDeviceUrl == null) {
			regDeviceUrl = this.regDeviceFallback;
		}

		//build parameters
		final StringBuilder urlBuilder = new StringBuilder();
		if(!StringUtils.isBlank(regDeviceUrl)) {
			urlBuilder.append(regDeviceUrl);
			final String REG_DEVICE_PATTERN = "?channel=%s";
			// channel is fixed at IH, hideBackBtn at T, and lang uses the region code of the
			// language argument rather than the user's setting, e.g. "TW" for ordinal 1.
			urlBuilder.append(String.format(Locale.US, REG_DEVICE_PATTERN, "IH"));
			final String HIDE_BACK_BUTTON_PATTERN = "&hideBackBtn=%s";
			urlBuilder.append(String.format(Locale.US, HIDE_BACK_BUTTON_PATTERN, "T"));
			final String LANGUAGE_PATTERN = "&lang=%s";
			urlBuilder.append(String.format(Locale.US, LANGUAGE_PATTERN, UrlBuilder.regionCode(language)));
		}

		//read result
		return urlBuilder.toString();
	}

	public final String resetPasswordUrl(
		) {

		String resetPasswordUrl = null;
		if(appState.currentAccount != null && appState.currentAccount.isValid()) {
			// An account in XML mode uses the XML handler path, others the streaming reset path;
			// without a valid account defaultUrl is returned and may be null.
			final String URL_PATH = appState.currentAccount.xmlMode ? "/i-trade/xml/xmlITradeHandler" : "/i-trade/streaming/streamResetPassword";
			resetPasswordUrl = String.format(Locale.US, "%s%s", appState.currentAccount.webUrl, URL_PATH);
		}

		if(resetPasswordUrl == null) {
			resetPasswordUrl = this.defaultUrl;
		}

		//read result
		return resetPasswordUrl;
	}


	/**
	 * Gives the same address as resetPasswordUrl.
	 */
	public final String getForgotPasswordUrl() {
		return resetPasswordUrl();
	}

}
