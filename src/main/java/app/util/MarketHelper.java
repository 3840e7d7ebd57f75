/*
 * Static helpers shared by the trading screens: they read and update the shared AppSettings,
 * TradeState, QuoteCache and DataStore singletons held in the fields below. Symbol handling runs
 * through getExchange, which reads the market from the text after the last dot, and
 * normalizeSymbol and normalizeCode, which in the HK region strip any prefix, slash and suffix and
 * shift numeric codes by TradeState's ranges and codeOffset. The predicates such as
 * isSameSecurity, isIndexSymbol and isTradable compare those normalized forms against the cached
 * quotes, contracts and portfolios. applyTheme and applyLanguage push a choice to the current
 * activity, then store it in AppSettings and notify its listeners. The one-line methods at the end
 * forward to these helpers under the names screens call them by.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

import app.resources.AppBaseDelegate;
import app.resources.ColorIds;
import app.resources.DimenIds;
import app.resources.StyleIds;

import app.text.StringUtils;
import app.store.AppSettings;
import app.store.DataStore;
import app.store.QuoteCache;
import app.store.TradeState;

import app.exchange.ExchangeInfo;

import app.account.AccountEntry;
import app.contract.ContractItem;
import app.order.OrderItem;

import app.model2.Quote;

import app.text.ChineseConverter;

import app.lang.Language;

import app.text.LocalizedText;

import app.types.AccountType2;
import app.types.Market;
import app.types.QuoteField;
import app.model.Region;
import app.types.Theme;

import app.net.session.DispatchTimerTask;

import app.sync.ModuleRegistry;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Declared abstract and holding only static members, so callers use its statics directly rather
 * than an instance.
 */
public abstract class MarketHelper
{
	//-----Fields-----
	public static final Locale vietnamLocale = new Locale("vi", "rVN");

	/**
	 * When true, isRequestable also demands a recognised market suffix and no leading dot; when
	 * false, any non-empty symbol is requestable.
	 */
	public static boolean checkMarket = true;
	/**
	 * applyTheme reads both flags: branchTheme only affects the white and black styles, while
	 * mxBranch picks the variant for every branch style, including gold and green even when
	 * branchTheme is false.
	 */
	public static boolean branchTheme = false;
	public static boolean mxBranch = false;
	/**
	 * Static final fields are read once, when this class is first initialised, so a later change
	 * to AppBaseDelegate.instance or to any getInstance result is not seen through these fields.
	 */
	public static final AppBaseDelegate appState = (AppBaseDelegate) AppBaseDelegate.instance;
	public static final AppSettings appSettings = AppSettings.getInstance();
	public static final TradeState tradingState = TradeState.getInstance();
	public static final QuoteCache symbolStore = QuoteCache.getInstance();
	public static final DataStore resourceStore = DataStore.getInstance();
	// The same shared objects under the names screens read them by
	public static final AppSettings settings = appSettings;
	public static final AppSettings metrics = appSettings;
	public static final AppSettings screen = appSettings;
	public static final AppSettings display = appSettings;
	public static final AppSettings displaySettings = appSettings;
	public static final AppSettings instance = appSettings;
	public static final TradeState tradeState = tradingState;
	public static final TradeState sharedConnection = tradingState;
	public static final DataStore dataStore = resourceStore;
	public static boolean isHK;
	public static boolean isMobileCore;
	public static boolean isMobileX;
	public static Locale defaultLocale = Locale.US;

	//-----Utilities-----
	public static void applyTheme(Theme theme, boolean force) {
		// Theme.None is ignored, and an unforced call for the theme already in settings does
		// nothing, so no change event fires.
		if ((theme == Theme.None) || (((!force) && (appSettings.theme == theme)))) {
			return;
		}

		//Theme ordinals 2, 3 and 4 select the white, gold and green styles; all others use black
		int newTheme;
		switch (theme.ordinal()) {
			case 2:
				newTheme = branchTheme ? (mxBranch ? StyleIds.AppThemeMxBranchWhite : StyleIds.AppThemeBranchWhite) : StyleIds.AppThemeWhite;
				break;
			// For example, ordinal 3 with mxBranch false yields AppThemeBranchGold, even when
			// branchTheme is false.
			case 3:
				newTheme = mxBranch ? StyleIds.AppThemeMxBranchGold : StyleIds.AppThemeBranchGold;
				break;
			case 4:
				newTheme = mxBranch ? StyleIds.AppThemeMxBranchGreen : StyleIds.AppThemeBranchGreen;
				break;
			default:
				newTheme = branchTheme ? (mxBranch ? StyleIds.AppThemeMxBranchBlack : StyleIds.AppThemeBranchBlack) : StyleIds.AppThemeBlack;
				break;
		}

		// With no current activity the style is applied nowhere, yet the settings below are still
		// updated and listeners notified.
		Activity activity = AppBaseDelegate.currentActivity;
		if (activity != null) {
			activity.setTheme(newTheme);
		}

		//Update settings
		if (force) {
			// Clearing the stored theme first makes the inequality below true, so a forced call
			// always sends CurrTheme even when the theme is unchanged.
			appSettings.theme = Theme.None;
		}

		if (appSettings.theme != theme) {
			appSettings.theme = theme;
			appSettings.notifyChanged(QuoteField.CurrTheme);
		}
	} //applyTheme

	//Return filtered list
	public static ArrayList filterList(ArrayList list, EquityViewHolder filter)
	{
		// A null list gives null rather than an empty list. Otherwise a new list is built and the
		// input is left as it is.
		if (list == null) {
			return null;
		}
		ArrayList result = new ArrayList();
		// Iterates while holding the list's own monitor, so writers that also lock on the list
		// cannot change it mid-loop. The filter is only dereferenced when the list has items.
		synchronized (list) {
			for (Object item : list) {
				if (filter.matches(item)) {
					result.add(item);
				}
			}
		}

		return result;
	} //filterList

	/**
	 * Returns null until a uiHelper exists. true picks the view holder's settings layout and false
	 * its state layout. A null Boolean throws NullPointerException on unboxing, and a uiHelper
	 * that is not a RootTCViewCtrl throws ClassCastException.
	 */
	public static FrameLayout getChartLayout(Boolean mainView) {
		if ((appState.uiHelper == null)) {
			return null;
		}

		return mainView ? (FrameLayout)((RootTCViewCtrl)appState.uiHelper).viewHolder.settings : (FrameLayout)((RootTCViewCtrl)appState.uiHelper).viewHolder.state;
	}

	public static boolean isFundSymbol(String symbol)
	{
		return !StringUtils.isNullOrEmpty(symbol) && (symbol.endsWith("(F)"));
	}

	/**
	 * The answer depends only on the suffix through getExchange. For example, "GOLD.PM" gives
	 * true, while "0005.HK" and a symbol with no dot give false.
	 */
	public static boolean isSpecialExchange(String symbol) {
		if (StringUtils.isNullOrEmpty(symbol)) {
			return false;
		}

		Market exch = getExchange(symbol);
		return ((exch == Market.PM) || (exch == Market.FUTU) || (exch == Market.OME) || (exch == Market.AFE) || (exch == Market.PT));
	}

	/**
	 * Index if the cached quote's type equals 4, if the symbol equals one of the fixed names, or
	 * if it is listed in symbol group 99.
	 */
	public static boolean isIndexSymbol(String symbol) {
		if (StringUtils.isNullOrEmpty(symbol)) {
			return false;
		}

		// Every comparison below uses this mode-2 form, so in the HK region the fixed names and
		// group entries must be stored in that normalized form to match.
		symbol = normalizeSymbol(symbol, Market.None, 2);

		boolean isIndex = false;
		Quote quote = symbolStore.getQuote(symbol, false);
		if (quote != null) {
			isIndex = quote.type == 4;
		}

		//Symbol group 99 holds the index symbols
		ArrayList indexList = null;
		// The key must be a Short: an Integer 99 would not equal the boxed Short keys, so
		// containsKey would miss it.
		Short groupID = (short) 99;
		synchronized (tradingState.symbolGroups) {
			if (tradingState.symbolGroups.containsKey(groupID)) {
				indexList = (ArrayList) tradingState.symbolGroups.get(groupID);
			}
		}
		return isIndex || (symbol.equals("VNIDX")) || (symbol.equals("VN30IDX")) || (symbol.equals("HNXIDX")) || (symbol.equals("HNX30IDX")) || (symbol.equals("UPCOMIDX"))  || (symbol.equals(".HSI")) || (symbol.equals("HSIc1")) || (symbol.equals(".HSCE")) || (symbol.equals("HCEIc1")) || (symbol.equals("MAIN.HKG")) || ((indexList != null) && (indexList.contains(symbol)));
	}

	/**
	 * "202" and "212" appear in both isGroupA and isGroupB, so callers can see both as true for
	 * the same code.
	 */
	public static boolean isGroupA(String symbol)
	{
		return (symbol != null) && (symbol.equals("201") || symbol.equals("212") || symbol.equals("202") || symbol.equals("01") || symbol.equals("06") || symbol.equals("MTL"));
	}

	public static boolean isGroupB(String symbol)
	{
		return (symbol != null) && (symbol.equals("203") || symbol.equals("206") || symbol.equals("202") || symbol.equals("204") || symbol.equals("211") || symbol.equals("212"));
	}

	public static boolean isLiveAccount()
	{
		return (!tradingState.hasCertificate) && (appState.uiManager.isLive); //No certificate and live mode means a live account
	}

	/**
	 * Null or empty counts as true; only "01", "MTL" and "06" give false.
	 */
	public static boolean isNotCommodity(String exchOrSettle)
	{
		return StringUtils.isNullOrEmpty(exchOrSettle) || (!(exchOrSettle.equals("01") || exchOrSettle.equals("MTL") || exchOrSettle.equals("06") ));
	}

	public static boolean isNotRestricted(String subgroup)
	{
		// Null is unrestricted. "212", "202" and every group A code give false.
		return (subgroup == null) || !(subgroup.equals("212") || subgroup.equals("202") || MarketHelper.isGroupA(subgroup))  ? true : false;
	} //isNotRestricted

	public static boolean isSpecialGroup(String subgroup) {
		return (subgroup != null) && (subgroup.equals("212")|| subgroup.equals("211"));
	}

	/**
	 * In the HK region the code goes through normalizeCode first, which drops any slash and suffix
	 * and may shift it by codeOffset before the stock-code check. Elsewhere the text is checked as
	 * given. Mode 1 leaves the slash flag as detected.
	 */
	public static boolean isValidCode(String symbol)
	{
		if (StringUtils.isNullOrEmpty(symbol)) {
			return false;
		}

		String code = normalizeCode(symbol, 1);
		return !(StringUtils.isNullOrEmpty(code)) && (ChineseConverter.isStockCode(code));
	} //isValidCode

	/**
	 * Short.MIN_VALUE works as the "no exchange" marker and gives false. Matching is exact and
	 * case-sensitive, unlike isSameSecurity, and an exchange that has info must have a non-null
	 * symbols list.
	 */
	public static boolean isInWatchList(String symbol, short exchID)
	{
		if ((exchID == Short.MIN_VALUE) || (StringUtils.isNullOrEmpty(symbol))) {
			return false;
		}

		ExchangeInfo exchInfo = tradingState.getExchangeInfo(exchID);
		if (exchInfo != null) {
			ArrayList list = exchInfo.symbols;
			if (list.size() > 0) {
				for (Object anItem : list) {
					String code = (String) anItem;
					if (StringUtils.isNullOrEmpty(code)) {
						continue;
					}

					if (code.equals(symbol)) {
						return true;
					}
				}
			} //if
		}

		return false;
	}

	/**
	 * The result is one of TradeState's configured flags, not a literal true or false. Empty input
	 * or an empty watch list returns matchedResult, the same flag as a real match.
	 */
	public static boolean hasMatchingSymbol(ArrayList symbols) {
		if ((symbols == null) || (symbols.size() == 0) || (symbolStore.watchedSymbols.size() == 0)) {
			return tradingState.matchedResult;
		}

		//Check if any of the symbols is in the watch list
		for (Object symbolItem : symbols) {
			String currentSymbol = (String) symbolItem;
			if (StringUtils.isNullOrEmpty(currentSymbol)) {
				continue;
			}
			boolean isMatch = false;
			ArrayList watchedSymbols = symbolStore.watchedSymbols;
			// The watch list is locked once per candidate and its size is read again inside the
			// lock. Matching goes through isSameSecurity, so differently spelled forms of one
			// normalized code count as a match.
			synchronized (watchedSymbols) {
				if (symbolStore.watchedSymbols.size() > 0) {
					for (Object anItem : symbolStore.watchedSymbols) {
						String watchedSymbol = (String)anItem;
						if (MarketHelper.isSameSecurity(watchedSymbol, currentSymbol)) {
							isMatch = true;
							break;
						}
					}
				}
			}
			if (isMatch) {
				return tradingState.matchedResult;
			}
		}

		return tradingState.unmatchedResult;
	} //hasMatchingSymbol

	/**
	 * The checks run in a fixed order and any hit gives false: "SM"; a holding in any registered
	 * tab's stock entries; an index symbol; an account entry with the same normalized symbol; a
	 * symbol known both as an option and as a future. Past those, the symbol is tradable only when
	 * hasPriceData finds neither a contract nor a type-8 quote.
	 */
	public static boolean isTradable(String symbol)
	{
		if (StringUtils.isNullOrEmpty(symbol)) {
			return false;
		}

		if (isSmSymbol(symbol)) {
			return false;
		}

		if (!StringUtils.isNullOrEmpty(symbol)) {
			TradeState state = tradingState;

			//Check if has in portfolio list
			boolean inList = false;
			// Scans every tab id ModuleRegistry reports and stops at the first tab whose stock
			// entries hold the same security.
			ArrayList<Short> tabIDs = (ArrayList<Short>) ModuleRegistry.getTabIds();
			for (Short tabID : tabIDs) {
				ArrayList stocks = state.getStockEntries(tabID);
				if ((stocks != null) && (stocks.size() > 0)) {
					for (Object anItem : stocks) {
						OrderItem portfolioItem = (OrderItem)anItem;
						if (MarketHelper.isSameSecurity(portfolioItem.symbol, symbol)) {
							inList = true;
							break;
						}
					}
				}

				//Break immediately if already inList and no more iteration need
				if (inList) {
					break;
				}
			} //for
			if (inList) { //Stocks already in the portfolio list are not tradable here
				return false;
			}
		} //if

		//Check if is index group
		if (isIndexSymbol(symbol)) {
			return false;
		}

		if (!StringUtils.isNullOrEmpty(symbol)) {
			// Account entries are compared with exact equality against the mode-2 form, so an
			// entry stored in another spelling does not exclude the symbol.
			String norm_symbol = normalizeSymbol(symbol, Market.None, 2);
			for (Object anItem : tradingState.accountEntries) {
				AccountEntry entry = (AccountEntry)anItem;
				if (norm_symbol.equals(entry.symbol)) {
					return false;
				}
			}
		}

		if (!StringUtils.isNullOrEmpty(symbol)) {
			// Only a symbol found as both an option and a future is excluded; finding just one of
			// the two does not.
			app.contract.LocalizedText fOpt = tradingState.findOption(symbol, false);
			app.contract.LocalizedText fFut = tradingState.findFuture(symbol, false);
			if ((fOpt != null) && (fFut != null)) {
				return false;
			}
		} //if

		return !hasPriceData(symbol);
	} //isTradable

	public static boolean isSmSymbol(String symbol) {
		return (symbol != null) && (symbol.equals("SM"));
	}

	/**
	 * True for a well-formed, non-index symbol that either has no price data or is checked while
	 * at least one secondary account exists.
	 */
	public static boolean isRealSymbol(String symbol) {
		return (isValidFormat(symbol)) && (!isIndexSymbol(symbol)) && ((!hasPriceData(symbol)) || (tradingState.secondaryAccounts.size() > 0)) ;
	}

	/**
	 * A single leading slash is dropped before the checks. In the HK region dots are allowed, so
	 * "/0005.HK" passes, but the exact text "0.HK" is rejected. Elsewhere any dot fails even
	 * though the pattern admits one.
	 */
	public static boolean isValidFormat(String symbol) {
		if (StringUtils.isNullOrEmpty(symbol)) {
			return false;
		}

		if (symbol.startsWith("/")) {
			symbol = symbol.substring(1);
		}

		if (MarketHelper.appSettings.region == Region.HK) { //HK can have '.' in codes
			return (!(symbol.startsWith(".")) && !(symbol.contains(" ")) && !(symbol.equals("0.HK")) && (!StringUtils.isNullOrEmpty(symbol) && (symbol.matches("[-.0-9a-zA-Z_]*"))));
		} else {
			return (!(symbol.startsWith(".")) && !symbol.contains(" ") && !(symbol.contains(".")) && (!StringUtils.isNullOrEmpty(symbol) && (symbol.matches("[-.0-9a-zA-Z_]*"))));
		}
	}

	public static boolean isRequestable(String symbol)
	{
		//Ensure this symbol is valid
		if (StringUtils.isNullOrEmpty(symbol)) {
			return false;
		}

		//Test for symbol validity by checking its market (e.g. .PM)
		if (checkMarket) {
			Market exchangeID = getExchange(symbol);
			// For example, ".HSI" and "AAPL" are rejected here, while "AAPL.O" passes.
			if ((symbol.startsWith(".")) || (exchangeID.equals(Market.None))) {
				return false;
			}
		}

		return true;
	} //isRequestable

	//-----Synchronization-----
	public static void runInBackground(Runnable task)
	{
		// Integer.MIN_VALUE is the value runDelayed treats as "start now".
		MarketHelper.runDelayed(task, Integer.MIN_VALUE);
	}

	/**
	 * Each call makes its own thread named "BGThread" at priority 10, which equals
	 * Thread.MAX_PRIORITY. A delay of zero or less starts it at once. Otherwise a one-shot Timer
	 * fires after the delay in milliseconds and hands the unstarted thread to DispatchTimerTask.
	 */
	public static void runDelayed(Runnable task, int delay)
	{
		//Start a worker thread at maximum thread priority
		Thread workerThread = new Thread(task, "BGThread");
		workerThread.setPriority(10);
		if ((delay == Integer.MIN_VALUE) || (delay <= 0)) {
			workerThread.start();
		} else {
			final Timer timer = new Timer();
			final DispatchTimerTask dispatchTask = new DispatchTimerTask(5, workerThread);
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						dispatchTask.run();
					} finally {
						// Cancelling in finally ends the per-call Timer thread after its single
						// run, even when the dispatch throws.
						timer.cancel();
					}
				}
			}, delay);
		}
	} //runDelayed

	public static void runOnUi(Runnable task)
	{
		runOnUi(task, AppBaseDelegate.currentActivity);
	}

	public static void runOnUi(Runnable task, Activity activity)
	{
		// A null activity falls back to the current one. With neither, the task is silently
		// dropped and never runs. Activity.runOnUiThread runs the task at once when already on the
		// UI thread and posts it otherwise.
		if (activity == null) {
			activity = AppBaseDelegate.currentActivity;
		}

		if (activity == null) {
			return;
		}

		activity.runOnUiThread(task);
	} //runOnUi

	//-----Functions-----

	public static void applyLanguage(Language lang, boolean force) {
		// Language.None is ignored, and an unforced call for the current language does nothing.
		// Any ordinal missing from the switch keeps the English default.
		if ((lang == Language.None) || ((!force) && (appSettings.language == lang))) {
			return;
		}

		//Map language ordinal to locale, English by default
		Locale locale = Locale.ENGLISH;
		switch (lang.ordinal()) {
			case 1:
				locale = Locale.TRADITIONAL_CHINESE;
				break;
			case 2:
				locale = Locale.SIMPLIFIED_CHINESE;
				break;
			case 4:
				locale = vietnamLocale;
				break;
			case 6:
				locale = Locale.JAPANESE;
				break;
			case 7:
				locale = Locale.KOREAN;
				break;
			case 8:
				locale = Locale.FRENCH;
				break;
		}

		appSettings.locale = locale;
		// Locale.setDefault is process-wide, so every later default-locale format and parse uses
		// the new language.
		Locale.setDefault(locale);

		//Use the base context resources so the language applies app-wide
		Resources currResources = appState.getBaseContext().getResources();

		Configuration currConfig = currResources.getConfiguration();
		currConfig.locale = locale;
		// The stored display density is copied into the configuration so that updating the locale
		// keeps the density AppSettings uses.
		currConfig.densityDpi = appSettings.displayMetrics.densityDpi;
		currConfig.setTo(currConfig);

		//Apply upgraded config on base context
		currResources.updateConfiguration(currConfig, appSettings.displayMetrics);

		//Apply on activity for apply resource properly
		Context context = AppBaseDelegate.currentActivity;
		if (context != null) {
			context.getResources().updateConfiguration(currConfig, appSettings.displayMetrics);
		}

		//Notify all UI Language related property is changed
		if (force) {
			// As in applyTheme, clearing the stored language forces a CurrLang notification.
			// LocalizedText.language is set before the notification, so listeners already read the
			// new language.
			appSettings.language = Language.None;
		}
		LocalizedText.language = lang;
		if (appSettings.language != lang) {
			appSettings.language = lang;
			appSettings.notifyChanged(QuoteField.CurrLang);
		} //if
	} //applyLanguage

	public static Language parseLanguage(String code)
	{
		Language language = Language.None;

		// Matching is case-insensitive but exact. For example, "ZH-HK" gives TraditionalChinese,
		// while "zh-TW", "en-US", null or empty give Language.None.
		String currLang = (code == null) ? null : code.toLowerCase();
		if ((currLang != null) && (currLang.length() > 0)) {
			if (currLang.equals("en")) {
				language = Language.English;
			}
			else if (currLang.equals("vi")) {
				language = Language.Vietnamese;
			}
			else if (currLang.equals("ko")) {
				language = Language.Korean;
			}
			else if (currLang.equals("ja")) {
				language = Language.Japanese;
			}
			else if (currLang.equals("zh-hk")) {
				language = Language.TraditionalChinese;
			}
			else if (currLang.equals("zh-cn")) {
				language = Language.SimplifiedChinese;
			}
			else if (currLang.equals("fr")) {
				language = Language.French;
			}
			else if (currLang.equals("es")) {
				language = Language.Spanish;
			}
			else if (currLang.equals("id")) {
				language = Language.Bahasa;
			}
		} //if

		return language;
	} //parseLanguage

	/**
	 * Returns "" when dataPath or the symbol is empty, or when the account is a broker account
	 * with no brokerId. For example, with dataPath "D/" and marketSuffix "X", a user symbol "0005"
	 * gives "D/Users/0005@X/", while broker "B1" gives "D/Brokers/B1/0005/" with no suffix added.
	 */
	public static String buildPath(String symbol)
	{
		//Prepend with user or broker folder
		boolean isBroker = ModuleRegistry.isBrokerAccount();
		String userFolder = (!StringUtils.isNullOrEmpty(appSettings.dataPath)) && (!StringUtils.isNullOrEmpty(symbol)) && ((!isBroker) || (!StringUtils.isNullOrEmpty(tradingState.brokerId))) ?
				String.format(Locale.US, "%s%s/", appSettings.dataPath, isBroker ? String.format(Locale.US, "Brokers/%s", tradingState.brokerId) : "Users") : "";
		String updatedSymbol = (!isBroker) ? MarketHelper.withMarketSuffix(symbol) : symbol;
		String path = (StringUtils.isNullOrEmpty(userFolder)) ? "" : String.format(Locale.US, "%s%s/", userFolder, updatedSymbol);
		return path;
	} //buildPath

	/**
	 * Returns 1 for a VN30IDX constituent and 2 for an HNX30IDX constituent, with VN30IDX checked
	 * first. Otherwise, or when either quote is not cached, it returns Short.MIN_VALUE. The raw
	 * symbol is compared without normalizing.
	 */
	public static short getIndexTier(String symbol) {
		if (StringUtils.isNullOrEmpty(symbol)) {
			return Short.MIN_VALUE;
		}

		short tier = Short.MIN_VALUE;
		Quote VN30Info = symbolStore.getQuote("VN30IDX", false);
		Quote HNX30Info = symbolStore.getQuote("HNX30IDX", false);
		if ((VN30Info != null) && !StringUtils.isNullOrEmpty(symbol) && (VN30Info.constituents.contains(symbol))) {
			tier = 1;
		} else if ((HNX30Info != null) && !StringUtils.isNullOrEmpty(symbol) && (HNX30Info.constituents.contains(symbol))) {
			tier = 2;
		}

		return tier;
	} //getIndexTier

	/**
	 * Markets in the same group count as compatible: the US group (Nasdaq, AMEX, NYSE, OTC, US)
	 * and the group FUTU, PM, PT, OME. AFE is outside that group and matches only itself.
	 * Market.None on either side is never compatible.
	 */
	public static boolean isCompatibleExchange(Market target, Market recv) {
		if ((target == Market.None) || (recv == Market.None)) {
			return false;
		}

		boolean isSame = false;
		switch (target) {
			case Nasdaq:
			case AMEX:
			case NYSE:
			case OTC:
			case US:
				isSame = (recv == Market.OTC) || (recv == Market.US) || (recv == Market.AMEX) || (recv == Market.Nasdaq) || (recv == Market.NYSE);
				break;
			case FUTU:
			case PM:
			case PT:
			case OME:
				isSame = (recv == Market.OME) || (recv == Market.PM) || (recv == Market.FUTU) || (recv == Market.PT);
				break;
			default:
				isSame = recv == target;
		}
		return isSame;
	} //isCompatibleExchange

	public static boolean sameSymbol(String target, String recv) {
		// Exact, case-sensitive equality; two empty or null values give false.
		return (!StringUtils.isNullOrEmpty(target)) && (!StringUtils.isNullOrEmpty(recv)) && target.equals(recv);
	}

	/**
	 * Both sides are normalized with mode 2 and compared ignoring case, so in the HK region
	 * "0700.HK" and "/700.HK" can match. The fixed pairs also count as equal, but their comparison
	 * is case-sensitive on the normalized forms.
	 */
	public static boolean isSameSecurity(String symbol1, String symbol2)
	{
		if ((StringUtils.isNullOrEmpty(symbol1) || (StringUtils.isNullOrEmpty(symbol2)))) {
			return false;
		}

		symbol1 = normalizeSymbol(symbol1, Market.None, 2);
		symbol2 = normalizeSymbol(symbol2, Market.None, 2);

		return symbol1.equalsIgnoreCase(symbol2) || symbol1.equals("CCOG-NBDQBAL") && symbol2.equals("NBDQBAL") ||
				symbol1.equals("NBDQBAL") && symbol2.equals("CCOG-NBDQBAL") || symbol1.equals("CCOG-SZDQBAL") &&
				symbol2.equals("NBSZDQBAL") || symbol1.equals("NBSZDQBAL") && symbol2.equals("CCOG-SZDQBAL");
	} //isSameSecurity

	/**
	 * True when the contract list holds the symbol or the cached quote's type equals 8. The symbol
	 * is used as given, without normalizing.
	 */
	public static boolean hasPriceData(String symbol)
	{
		//Ensure this symbol is valid
		if (StringUtils.isNullOrEmpty(symbol)) {
			return false;
		}

		//Look up the contract list by symbol
		ContractItem item = null;
		// The probe item carries only the symbol, so indexOf depends on ContractItem equality
		// finding the stored contract from this key. The lookup runs under the list's lock.
		ContractItem key = new ContractItem(0, symbol, null);
		synchronized (tradingState.contracts) {
			int index = tradingState.contracts.indexOf(key);
			if ((index > -1) && (index < tradingState.contracts.size())) {
				item = (ContractItem) tradingState.contracts.get(index);
			}
		}
		Quote quote = symbolStore.getQuote(symbol, false);
		return (item != null) || ((quote != null) && (quote.type >= 0) && (quote.type == 8));
	} //hasPriceData

	public static String joinKey(String prefix, String postfix)
	{
		// Joins two parts with a caret, for example "A" and "B" give "A^B". Either part null or
		// empty gives "", never null.
		String key = (StringUtils.isNullOrEmpty(prefix) || StringUtils.isNullOrEmpty(postfix)) ? null : String.format(Locale.US, "%s^%s", prefix, postfix);
		return (StringUtils.isNullOrEmpty(key)) ? "" : key;
	} //joinKey

	//Normalize code to a pure numeric code (HK region only)
	public static String normalizeCode(String code, int mode) {
		// Outside the HK region, and for codes that start with "." or "M#", the code is returned
		// untouched.
		if ((appSettings.region != Region.HK) || StringUtils.isNullOrEmpty(code) || code.startsWith(".") || code.startsWith("M#")) {
			return code;
		}

		//Check if has sub-symbol
		Market exchangeID = getExchange(code);
		boolean isSubSymbol = false;
		int subSymbolIndex = code.indexOf("/");
		if ((subSymbolIndex > -1) && (subSymbolIndex + 1 < code.length())) {
			isSubSymbol = true;
			code = code.substring(subSymbolIndex + 1);
		}

		//Mode 2 forces no sub-symbol, mode 3 forces sub-symbol
		if (mode == 0) {
			// Mode 0 throws NullPointerException before any conversion. Modes other than 2 and 3
			// keep the slash flag detected above.
			throw new NullPointerException();
		}
		switch (mode) {
			case 2:
				isSubSymbol = false;
				break;

			case 3:
				isSubSymbol = true;
				break;
		}

		//Strip tail (include the '.' char)
		int tailIndex = code.lastIndexOf(".");
		if ((tailIndex > -1) && (tailIndex < code.length())) {
			code = code.substring(0, tailIndex);
		}

		//Check if number code
		int rawNumber = ChineseConverter.toInt(Integer.MIN_VALUE, code, false);
		boolean isNumberCode = (exchangeID != Market.TW) && (rawNumber != Integer.MIN_VALUE) && (rawNumber > 0);

		if (isNumberCode) {
			TradeState trading = tradingState;
			String converted = code;
			int xorval = trading.codeOffset;

			// Only SSE codes are shifted, and formatting with %d drops leading zeros, so "0700.HK"
			// comes back as "700". For example, if a main range held 600000 and codeOffset were
			// 1000, "/600000.SS" in mode 1 would return "601000".
			switch (exchangeID) {
				case SSE:
					if (isSubSymbol) { //regular to HK -> check regular symbol ranges
						if (((rawNumber >= trading.mainRangeStart1) && (rawNumber <= trading.mainRangeEnd1)) || ((rawNumber >= trading.mainRangeStart2) && (rawNumber <= trading.mainRangeEnd2))) {
							rawNumber += xorval;
						}
					} else { //HK to regular -> check HK ranges
						if (((rawNumber >= trading.hkRangeStart1) && (rawNumber <= trading.hkRangeEnd1)) || ((rawNumber >= trading.hkRangeStart2) && (rawNumber <= trading.hkRangeEnd2))) {
							rawNumber -= xorval;
						}
					}
					break;
			} //switch
			converted = String.format(Locale.US, "%d", rawNumber);
			code = converted;
		} //if

		return code;
	} //normalizeCode

	public static int getThemeResourceId(int attrId) {
		// The fallback is the ColorIds value picked by the stored theme: ordinal 2 takes the white
		// one and every other ordinal the black one.
		int colorId = (appSettings.theme.ordinal() != 2) ? ColorIds.ThemeBlackColor : ColorIds.ThemeWhiteColor;

		Context context = AppBaseDelegate.currentActivity;
		if (context != null) {
			Resources.Theme currentTheme = context.getTheme();
			if (currentTheme != null) {
				TypedValue value = new TypedValue();
				// Returns the resolved resourceId, which Android leaves at 0 when the attribute
				// holds a literal value rather than a resource reference.
				if (currentTheme.resolveAttribute(attrId, value, true)) {
					colorId = value.resourceId;
				}
			} //if
		} //if

		return colorId;
	} //getThemeResourceId

	public static int getThemeColor(int attrId)
	{
		int themeColor = (appSettings.theme.ordinal() != 2) ? ColorIds.ThemeBlackColor : ColorIds.ThemeWhiteColor;

		Context context = AppBaseDelegate.currentActivity;
		if (context != null) {
			Resources.Theme currentTheme = (Resources.Theme)context.getTheme();
			if (currentTheme != null) {
				TypedValue value = new TypedValue();
				// Unlike getThemeResourceId, this returns value.data, the resolved value itself.
				if (currentTheme.resolveAttribute(attrId, value, true)) {
					themeColor = value.data;
				}
			} //if
		} //if

		return themeColor;
	} //getThemeColor

	//Normalize symbol to ensure market suffix is added (HK region only)
	public static String normalizeSymbol(String symbol, Market oldExchangeID, int mode) {
		// Outside the HK region every symbol comes back unchanged, so callers comparing normalized
		// forms only see a transformation in HK.
		if ((StringUtils.isNullOrEmpty(symbol)) || (!(MarketHelper.appSettings.region == Region.HK))) {
			return symbol;
		}

		//Check if has "M#" prefix
		Market exchangeID = oldExchangeID;
		// Everything up to the first '#' is dropped, and assembly always writes "M#" back, so
		// "X#123" becomes "M#123". Prefixed symbols get no number conversion and no suffix.
		int subSymbolIndex = symbol.indexOf("#");
		boolean hasPrepend = (subSymbolIndex > -1) && (subSymbolIndex + 1 < symbol.length());
		if (hasPrepend) {
			symbol = symbol.substring(subSymbolIndex + 1);
			exchangeID = Market.None; //Reset exchange as its no longer useful
		}

		//Check if has sub-symbol
		int subSymbolIndex2 = symbol.indexOf("/");
		// The slash read from the input survives only in mode 1, or for an unlisted market in a
		// mode other than 0, 2, 3, 4 and 5. Every other path resets the flag below.
		boolean isSubSymbol = (subSymbolIndex2 > -1) && (subSymbolIndex2 + 1 < symbol.length());
		if (isSubSymbol) {
			symbol = symbol.substring(subSymbolIndex2 + 1);
		}

		//Proprietary indices start with '.'
		int dotIndex = symbol.lastIndexOf(".");
		// A dot at position 0 marks an index code such as ".HSI": its exchange is cleared and it
		// gets no suffix or number formatting.
		boolean isIndexCode = dotIndex == 0;
		if (isIndexCode) {
			exchangeID = Market.None; //clear exchange
		} else if ((!hasPrepend) && (dotIndex > 0) && (dotIndex < symbol.length())) {
			// A suffix is stripped only when getExchange recognises it, so "BRK.B" keeps its dot
			// unless ".B" ends with the custom suffix.
			exchangeID = getExchange(symbol);
			if (exchangeID != Market.None) {
				symbol = symbol.substring(0, dotIndex); //Strip tail (include the '.' char)
			}
		}

		//Check if number code
		int rawNumber = ChineseConverter.toInt(Integer.MIN_VALUE, symbol, false);
		boolean isNumberCode = (exchangeID != Market.TW) && (rawNumber != Integer.MIN_VALUE) && (rawNumber > 0);

		TradeState trading = tradingState;
		if ((!hasPrepend) && (!isIndexCode) && isNumberCode) {
			// A bare number with no market becomes SSE when it lies in any of the four HK or main
			// ranges; otherwise it stays Market.None.
			if (exchangeID == Market.None) {
				if ((rawNumber > 0) && (((rawNumber >= trading.hkRangeStart1) && (rawNumber <= trading.hkRangeEnd1)) || ((rawNumber >= trading.hkRangeStart2) && (rawNumber <= trading.hkRangeEnd2)) ||
							((rawNumber >= trading.mainRangeStart1) && (rawNumber <= trading.mainRangeEnd1)) || ((rawNumber >= trading.mainRangeStart2) && (rawNumber <= trading.mainRangeEnd2)))) {
					exchangeID = Market.SSE;
				} else {
					exchangeID = Market.None;
				}
			}

			//Convert HK mapped code into regular code
			if ((exchangeID == Market.SSE) && (((rawNumber >= trading.hkRangeStart1) && (rawNumber <= trading.hkRangeEnd1)) || ((rawNumber >= trading.hkRangeStart2) && (rawNumber <= trading.hkRangeEnd2)))) {
				// Subtracting codeOffset here reverses the addition normalizeCode makes for
				// slash-form SSE codes.
				rawNumber -= trading.codeOffset;
				isSubSymbol = true;
			}
		}

		//Decide sub-symbol by market and mode
		if (mode != 1) {
			if (exchangeID == Market.SSE) {
				isSubSymbol = !ModuleRegistry.omitSseSlash();
			} else if (exchangeID == Market.SZSE) {
				isSubSymbol = !ModuleRegistry.omitSzseSlash();
			} else if ((exchangeID == Market.Nasdaq) || (exchangeID == Market.AMEX) || (exchangeID == Market.NYSE) || (exchangeID == Market.US)) {
				isSubSymbol = !ModuleRegistry.omitUsSlash();
			} else if (exchangeID == Market.OTC) {
				isSubSymbol = !ModuleRegistry.omitOtcSlash();
			} else if ((exchangeID == Market.FUTU) || (exchangeID == Market.PM) || (exchangeID == Market.PT) || (exchangeID == Market.AFE) || (exchangeID == Market.OME)) {
				isSubSymbol = false;
			} else if ((exchangeID == Market.JP) || (exchangeID == Market.TW)) {
				isSubSymbol = true;
			} else if (exchangeID == Market.Local) {
				isSubSymbol = !ModuleRegistry.omitLocalSlash();
			} else {
				if (mode == 0) {
					throw new NullPointerException();
				}
				if (mode == 2) {
					isSubSymbol = false;
				} else if (mode == 3) {
					isSubSymbol = true;
				}
			}

			if (mode == 4) {
				isSubSymbol = false;
			}

			if (mode == 5) {
				isSubSymbol = true;
			}
		}

		//Assemble symbol components
		StringBuilder builder = new StringBuilder();

		// For example, "0700.HK" in mode 2 reads as Local with number 700. With the local slash
		// enabled it becomes "/0700.HK", padded to four digits, and with it omitted "700.HK".
		if (!(StringUtils.isNullOrEmpty(symbol))) {
			if (hasPrepend) {
				builder.append("M#");
			}
			if (isSubSymbol) {
				builder.append("/");
			}

			String postfixDisplay = "";
			if ((!hasPrepend) && (!isIndexCode)) {
				if (isNumberCode) {
					String format = (isSubSymbol && (exchangeID == Market.Local)) ? "%04d" : "%d"; //Pad local sub-symbol codes to 4 digits
					symbol = String.format(Locale.US, format, rawNumber);
				}

				switch (exchangeID) {
					case Local:
						postfixDisplay = ".HK";
						break;
					case SSE:
						// getExchange accepts ".SS", ".SS0" and ".SS1" alike, so either suffix
						// chosen here reads back as SSE. The same holds for SZSE below.
						postfixDisplay = ModuleRegistry.useZeroSuffix() ? ".SS0" : ".SS1";
						break;
					case SZSE:
						postfixDisplay = ModuleRegistry.useZeroSuffix() ? ".SZ0" : ".SZ1";
						break;
					case Nasdaq:
						postfixDisplay = ".O";
						break;
					case AMEX:
					case NYSE:
						postfixDisplay = ".N";
						break;
					case OTC:
						postfixDisplay = ".OTC";
						break;
					case US:
						postfixDisplay = ".US";
						break;
					case JP:
						postfixDisplay = ".JP";
						break;
					case TW:
						postfixDisplay = ".TW";
						break;
					case TWO:
						postfixDisplay = ".TWO";
						break;
					case SG:
						postfixDisplay = ".SG";
						break;
					case FUTU:
						postfixDisplay = ".FUTU";
						break;
					case PM:
						postfixDisplay = ".PM";
						break;
					case PT:
						postfixDisplay = ".PT";
						break;
					case AFE:
						postfixDisplay = ".AFE";
						break;
					case OME:
						//Use the user-defined suffix if any
						if (!StringUtils.isNullOrEmpty(trading.customSuffix)) {
							// getExchange maps any suffix ending with customSuffix to OME, so this
							// form reads back as OME.
							postfixDisplay = String.format(Locale.US, ".%s", trading.customSuffix);
						} else {
							postfixDisplay = ".OME";
						}
						break;

					default:
						break;
				} //switch
			} //if

			//Append formatted symbol
			builder.append(symbol);

			//Append postfix if necessary
			if (!StringUtils.isNullOrEmpty(postfixDisplay)) {
				builder.append(postfixDisplay);
			}
		} //if

		return builder.toString();
	} //normalizeSymbol

	public static boolean isMarketEnabled(String symbol) {
		// Derivative markets (FUTU, PM, PT, AFE, OME) are always enabled. JP and TW need
		// connectionMode 2 and a matching account kind, with AFEDEMO accepted for both. SG, TWO
		// and None are never enabled.
		switch (getExchange(symbol)) {
			case Local:
				return ModuleRegistry.isLocalEnabled();
			case SSE:
				return ModuleRegistry.isSseEnabled();
			case SZSE:
				return ModuleRegistry.isSzseEnabled();
			case Nasdaq:
			case AMEX:
			case NYSE:
			case US:
				return ModuleRegistry.isUsEnabled();
			case OTC:
				return ModuleRegistry.isOtcEnabled();
			case JP: {
				if (ModuleRegistry.appState.connectionMode == 2) {
					AccountType2 brokerCode = ModuleRegistry.userProfile.accountKind;
					return (brokerCode == AccountType2.AFEDEMO) || (brokerCode == AccountType2.DA);
				}
				return false;
			}
			case TW: {
				if (ModuleRegistry.appState.connectionMode == 2) {
					AccountType2 brokerCode = ModuleRegistry.userProfile.accountKind;
					return (brokerCode == AccountType2.AFEDEMO) || (brokerCode == AccountType2.FS);
				}
				return false;
			}
			case FUTU:
			case PM:
			case PT:
			case AFE:
			case OME:
				return true;
			default:
				return false;
		}
	} //isMarketEnabled

	public static boolean isSubSymbolCode(String symbol) {
		// For example, "/5" and "M#/5" give true. In the HK region a code like ".XYD" that starts
		// with a dot and ends with "D" also counts.
		return !StringUtils.isNullOrEmpty(symbol) && (symbol.startsWith("/") || symbol.startsWith("M#/")
				|| ((appSettings.region == Region.HK) && symbol.startsWith(".") && symbol.endsWith("D")));
	} //isSubSymbolCode

	public static String withMarketSuffix(String symbol) {
		if (StringUtils.isNullOrEmpty(symbol)) {
			return symbol;
		}
		// Adds "@" and the market suffix unless the symbol already contains "@" or no suffix is
		// set, so repeated calls add it once. For example, "0005" with suffix "X" gives "0005@X".
		String suffix = (!symbol.contains("@") && (!StringUtils.isNullOrEmpty(tradingState.marketSuffix))) ? "@" + tradingState.marketSuffix : "";
		symbol = String.format(Locale.US, "%s%s", symbol, suffix);

		return symbol;
	} //withMarketSuffix

	public static String getString2(int resID) {
		String text = "";
		try {
			Context context = AppBaseDelegate.currentActivity;
			// Returns "" when there is no current activity, when the id is Integer.MIN_VALUE, or
			// when the lookup throws; the exception is printed, not rethrown.
			if ((context != null) && (resID != Integer.MIN_VALUE)) {
				text = context.getResources().getString(resID);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return text;
	} //getString2

	public static Market getExchange(String symbol)
	{
		//Ensure this symbol is valid
		if (StringUtils.isNullOrEmpty(symbol)) {
			return Market.None;
		}

		Market result = Market.None;
		// Only the text from the last dot on is read, upper-cased, so "abc.hk" is Local, and a
		// symbol with no dot is Market.None.
		int dotIndex = symbol.lastIndexOf(".");
		String ext = null;
		if ((dotIndex > -1) && (dotIndex < symbol.length())) {
			ext = symbol.substring(dotIndex).toUpperCase(Locale.US);
			switch (ext) {
				case ".N":
					result = Market.NYSE;
					break;
				case ".O":
					result = Market.Nasdaq;
					break;
				case ".HK":
					result = Market.Local;
					break;
				case ".JP":
					result = Market.JP;
					break;
				case ".PM":
					result = Market.PM;
					break;
				case ".PT":
					result = Market.PT;
					break;
				case ".SG":
					result = Market.SG;
					break;
				case ".SS":
				case ".SS0":
				case ".SS1":
					result = Market.SSE;
					break;
				case ".SZ":
				case ".SZ0":
				case ".SZ1":
					result = Market.SZSE;
					break;
				case ".TW":
					result = Market.TW;
					break;
				case ".US":
					result = Market.US;
					break;
				case ".AFE":
					result = Market.AFE;
					break;
				case ".OME":
					result = Market.OME;
					break;
				case ".OTC":
					result = Market.OTC;
					break;
				case ".TWO":
					result = Market.TWO;
					break;
				case ".FUTU":
					result = Market.FUTU;
					break;
				default:
					//Check for the user-defined suffix
					if ((!(StringUtils.isNullOrEmpty(tradingState.customSuffix))) && (ext.endsWith(tradingState.customSuffix))) {
						result = Market.OME;
					} else {
						result = Market.None;
					}
			}
		}

		return result;
	} //getExchange

	public static void refreshResources(int resID)
	{
		appSettings.getDimen(resID);
	}

	public static int toScaledPixels(int num) {
		// The argument is a dimension resource id; zero or negative gives 0. The scaled value is
		// truncated toward zero.
		return (num > 0) ? (int)(appSettings.getDimen(num) * appSettings.scale) : 0;
	}  //toScaledPixels

	public static float getScaledFontSize(int resID) {
		// Resource id 0 falls back to the medium font size. Without a current activity the result
		// is 0. getDimension already returns pixels, and AppSettings.scale is applied on top.
		if (resID == 0) {
			resID = DimenIds.fontsize_medium;
		}
		Context context = AppBaseDelegate.currentActivity;
		return (context != null) ? context.getResources().getDimension(resID) * MarketHelper.appSettings.scale : 0;
	} //getScaledFontSize

	public static float getScaledSize(int size) {
		return (size > 0) ? appSettings.getDimen(size) * appSettings.scale : 0;
	}

	public static void checkLayoutMode(int checkMode)
	{
		int account_count = tradingState.primaryAccounts.size() + tradingState.secondaryAccounts.size();
		// Throws NullPointerException while ModuleRegistry reports the layout locked, unless the
		// mode is 4 or 8.
		if ((ModuleRegistry.isLayoutLocked()) && (checkMode != 4) && (checkMode != 8)) {
			throw new NullPointerException();
		}
	}

	//-----Names the screens call the helpers above by-----

	public static void post(Runnable task) { runOnUi(task); }

	/** Lays a view out again after its content or children changed. */
	public static void notifyLayoutChanged(View view) {
		if (view != null)
			view.requestLayout();
	}

	/**
	 * Each of these aliases runs on the current activity, so a task is dropped when none exists.
	 */
	public static void postToUi(Runnable task) { runOnUi(task); }
	public static void postToMain(Runnable task) { runOnUi(task); }
	public static void runOnMain(Runnable task) { runOnUi(task); }
	public static void runOnMainThread(Runnable task) { runOnUi(task); }
	public static void runOnUiThread(Runnable task) { runOnUi(task); }
	public static void runOnUiAsync(Runnable task) { runOnUi(task); }
	public static void runLater(Runnable task) { runOnUi(task); }
	public static void runOnUiThread(Runnable task, Activity activity) { runOnUi(task, activity); }
	public static void runOnActivity(Runnable task, Activity activity) { runOnUi(task, activity); }
	public static void runOnActivityUi(Runnable task, Activity activity) { runOnUi(task, activity); }
	/**
	 * Starts a new background thread at once, through runDelayed's immediate path.
	 */
	public static void runAsync(Runnable task) { runInBackground(task); }

	public static void setLanguage(Language lang, boolean force) { applyLanguage(lang, force); }

	/**
	 * All three return "" in the same cases as getString2.
	 */
	public static String getString(int resID) { return getString2(resID); }
	public static String getText(int resID) { return getString2(resID); }
	public static String getStringRes(int resID) { return getString2(resID); }

	/**
	 * These return the resolved value from getThemeColor, while the image aliases below return the
	 * resource id from getThemeResourceId.
	 */
	public static int getColor(int attrId) { return getThemeColor(attrId); }
	public static int resolveColor(int attrId) { return getThemeColor(attrId); }

	public static int getImage(int attrId) { return getThemeResourceId(attrId); }
	public static int getResId(int attrId) { return getThemeResourceId(attrId); }
	public static int getThemeImage(int attrId) { return getThemeResourceId(attrId); }
	public static int resolveDrawable(int attrId) { return getThemeResourceId(attrId); }
	public static int getImageResId(int attrId) { return getThemeResourceId(attrId); }
	public static int getImageResource(int attrId) { return getThemeResourceId(attrId); }
	public static int getDrawableRes(int attrId) { return getThemeResourceId(attrId); }

	/** The theme's resource of the attribute as an android.resource URL. */
	public static String getThemeResourceUrl(int attrId) {
		// The package comes from the application context, but the id is resolved on the current
		// activity's theme. With no application context the package part is empty.
		Context context = AppBaseDelegate.appContext;
		String pkg = context != null ? context.getPackageName() : "";
		return String.format(Locale.US, "android.resource://%s/%d", pkg, getThemeResourceId(attrId));
	}

	/**
	 * Both go through getScaledFontSize, so an id of 0 means the medium font size and the result
	 * is scaled.
	 */
	public static float getDimension(int resID) { return getScaledFontSize(resID); }
	public static float getDimen(int resID) { return getScaledFontSize(resID); }
	public static int scaleSize(int dp) { return appSettings.dpToPx(dp); }
	public static int dpToPx(int dp) { return appSettings.dpToPx(dp); }

	public static Market getMarket(String symbol) { return getExchange(symbol); }
	public static boolean isSameCode(String symbol1, String symbol2) { return isSameSecurity(symbol1, symbol2); }
	public static boolean isPathLike(String symbol) { return isSubSymbolCode(symbol); }
	public static boolean isValidSymbol(String symbol) { return isValidFormat(symbol); }
	public static boolean isQualifiedSymbol(String symbol) { return isRealSymbol(symbol); }
	public static boolean isLiveCode(String symbol) { return isRequestable(symbol); }
	public static boolean isIndex(String symbol) { return isIndexSymbol(symbol); }
	public static boolean isIndexCode(String symbol) { return isIndexSymbol(symbol); }
	public static boolean hasValue(String text) { return !StringUtils.isNullOrEmpty(text); }
	public static boolean marketMatches(Market target, Market recv) { return isCompatibleExchange(target, recv); }
	public static String buildPairKey(String prefix, String postfix) { return joinKey(prefix, postfix); }
	public static void setDisplayMode(int mode) { checkLayoutMode(mode); }

	/**
	 * Java picks the Market overload whenever the second argument is a Market. The Object overload
	 * ignores its argument and always uses Market.None.
	 */
	public static String formatSymbol(String symbol, Market market, int mode) { return normalizeSymbol(symbol, market, mode); }
	public static String formatSymbol(String symbol, Object exchange, int mode) { return normalizeSymbol(symbol, Market.None, mode); }
	public static String formatSymbol(String symbol, int mode) { return normalizeSymbol(symbol, Market.None, mode); }
	public static String formatCode(String symbol, Market market, int mode) { return normalizeSymbol(symbol, market, mode); }
	public static String buildCode(String symbol, Market market, int mode) { return normalizeSymbol(symbol, market, mode); }
	public static String toProtocolCode(String symbol, Market market, int mode) { return normalizeSymbol(symbol, market, mode); }
	/**
	 * These three go through normalizeCode, not normalizeSymbol, so they strip the suffix and
	 * apply the code-offset shift.
	 */
	public static String toDisplayCode(String code, int mode) { return normalizeCode(code, mode); }
	public static String getStockCode(String code, int mode) { return normalizeCode(code, mode); }
	public static String getBaseSymbol(String code, int mode) { return normalizeCode(code, mode); }

	/** A futures contract, or any derivative, known to the trade session. */
	public static boolean isFutures(String symbol) {
		return tradingState.findFuture(symbol, false) != null;
	}

	public static boolean isDerivative(String symbol) {
		// A symbol found as either a future or an option is a derivative.
		return isFutures(symbol) || tradingState.findOption(symbol, false) != null;
	}

	/** Codes with a market prefix such as "M#" are extended codes. */
	public static boolean isExtendedCode(String code) {
		// '#' must come after at least one character: "M#5" is extended, but "#5" is not.
		return !StringUtils.isNullOrEmpty(code) && code.indexOf('#') > 0;
	}

	/** A market data path of the main board, such as "MAIN.HKG". */
	public static boolean isMainPath(String path) {
		// The prefix check ignores case, so "main.hkg" counts as well.
		return !StringUtils.isNullOrEmpty(path) && path.toUpperCase(Locale.US).startsWith("MAIN.");
	}

	public static boolean matchesPath(String path, String name) {
		return path != null && name != null && path.equalsIgnoreCase(name);
	}

	/** Market codes outside the exchanges that have board lots. */
	public static boolean isSpecialMarket(short marketCode) {
		// Every code from 0 through 12 gives false; negative codes and those above 12 give true.
		return marketCode < 0 || marketCode > 12;
	}

	/** Order types that carry a price: all but the market and at-auction orders. */
	public static boolean isPricedOrderType(String orderType) {
		if (StringUtils.isNullOrEmpty(orderType)) return false;
		// The upper-casing makes "mo" and "Mkt" unpriced too. Null or empty gives false, and "LO"
		// gives true.
		String type = orderType.toUpperCase(Locale.US);
		return !(type.equals("MO") || type.equals("AO") || type.equals("M") || type.equals("MKT"));
	}

	public static boolean usesLimitPrice(String orderType) { return isPricedOrderType(orderType); }

	public static void setActiveClientId(String clientId) {
		tradingState.setCurrClientId(clientId);
	}

	public static void setQueueDepth(int depth) {
		// The depth is stored as given, with no range check.
		tradingState.depthLevel = depth;
	}

	/** Where a dropdown opens: 1 below its anchor, 0 above. */
	public static int getAnchorOption(Boolean below) {
		// Null is treated like false, so it gives 0.
		return Boolean.TRUE.equals(below) ? 1 : 0;
	}

	public static int flagValue(Boolean below) { return getAnchorOption(below); }

	/** Records a symbol the user looked at. */
	public static void showQuote(String symbol) {
		tradingState.addViewHistory(symbol, false);
	}
}
