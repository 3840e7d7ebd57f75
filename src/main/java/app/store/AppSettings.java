package app.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.DisplayMetrics;

import androidx.biometric.BiometricManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.base.DataSource;
import app.lang.Language;
import app.model.Region;
import app.resources.AppBaseDelegate;
import app.sync.ModuleRegistry;
import app.types.Market;
import app.types.QuoteField;
import app.types.Theme;
import app.util.MarketHelper;

/**
 * The app's settings: product and region configuration read at start, the display metrics and
 * scaling, and the user's preferences (language, theme, font ratio, up/down colours), which
 * {@link #save()} keeps in the "UserPref" preferences (with the order type, order confirmation
 * and biometric choices of the trade state) and {@link #load()} restores.
 *
 * Screens read several values under more than one name; the alias fields are kept equal to the
 * value they stand for by {@link #syncAliases()}, which runs before every notification.
 */
public final class AppSettings extends DataSource {

    public static final String PREF_NAME = "UserPref";

    public static AppSettings instance;

    // Configuration, set by AppBaseDelegate.onCreate from the app's resources
    public Region region = Region.HK;
    public int productType = 1;
    public boolean isMobileX;
    public boolean mxMode;
    public int appMode = 1;
    public String brokerId = "";
    public String appId = "";
    public int deviceType = 3;
    public boolean isAccountPreset;
    public String appVersion = "";
    /** Where a newer version of the app is downloaded, from the version check. */
    public String updateUrl;
    /** Set at start: the workspace root (base.BaseComponent) instead of the phone shell. */
    public boolean useAlternateRoot;
    public String packageName = "";
    public String osVersion = Build.VERSION.RELEASE;
    public String documentPath = "";
    public String dataDir = "";
    public String dataPath = "";
    public String rootPath = "";
    public String certPath = "";
    public String checkFileName = "";
    public String infoUrl = "";
    public String tradeUrl = "";
    public String newsUrl = "";
    public String chartUrl = "";
    public int versionCode;
    public String currentVersion = "";
    public String version = "";
    public String versionFormat = "";
    public String minVersion = "";
    public String maxVersion = "";
    public String loginId = "";
    public String branchId = "";
    public String defaultSymbol = "";

    // Entitlement and account state
    public Market market = Market.HK;
    public int quoteLevel = 1;
    public int productTier = 1;
    public int loginMode = 1;
    public int loginStatus = 1;
    public int connectionMode = 1;
    public int siteType = 1;
    public int optionContracts = 1;
    public boolean guestMode;
    public boolean restricted;
    public boolean hasInternet = true;
    public boolean hasSoftToken;
    public boolean isOrderT1;
    public boolean codeDisplayEnabled = true;
    public boolean normalizeSymbolCode;
    public boolean overlayEnabled = true;
    public boolean uploadInProgress;
    public boolean ready;
    public boolean isLocked;

    // Display
    public final DisplayMetrics displayMetrics = new DisplayMetrics();
    public final DisplayMetrics savedMetrics = displayMetrics;
    /** One dp in whole pixels, the width of separator lines. */
    public int density = 1;
    public int lineWidth = 1;
    public float scale = 1.0F;
    public int screenWidth;
    public int screenHeight;
    public int orientation = 1;
    public int activityState = 1;
    public boolean hasHardKeys;
    public boolean keyboardShown;
    public int keyboardHeightDp;
    public int borderColor;
    public int chartMode;
    public int sortOrder;
    public int filterMode;
    public int tabSetting;
    public boolean biometricAvailable;

    // Device kind (2 tablet, 3 phone) and the names it is read under
    public int layoutMode = 3;
    public int screenLayout = 3;
    public int uiMode = 3;
    public int screenType = 3;
    public int screenMode = 3;
    public int displayStyle = 3;
    public int displayMode = 3;
    public int layoutType = 3;
    public int platformType = 3;
    public int priceFormat = 3;
    public boolean compactMode = true;
    // Product mode (2 info, 3 trade) read under another name
    public int tradeMode = 1;
    // Region read under other names
    public Region currentAccount = Region.HK;
    public Region accountType = Region.HK;
    public Region quoteSource = Region.HK;

    // User preferences
    public Language language = Language.English;
    public Theme theme = Theme.Black;
    public Locale locale;
    public float fontRatio = 1.0F;
    public float fontScale = 1.0F;
    public float ratio = 1.0F;
    public boolean isUpDownColor;
    public boolean upIsGreen;
    public boolean greenUp;
    public boolean useStockPad;
    public boolean stockPadEnabled;
    public boolean usePadInput;
    public boolean padEnabled;
    public boolean biometricEnabled;

    public static synchronized AppSettings getInstance() {
        if (instance == null) instance = new AppSettings();
        return instance;
    }

    /** Returns the settings with the saved preferences applied. */
    public static AppSettings load() {
        AppSettings settings = getInstance();
        Context context = AppBaseDelegate.appContext;
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            settings.language = parse(Language.class, prefs.getString("Language", null), settings.language);
            settings.theme = parse(Theme.class, prefs.getString("Theme", null), settings.theme);
            settings.fontRatio = prefs.getFloat("FontRatio", settings.fontRatio);
            settings.isUpDownColor = prefs.getBoolean("UpDownColor", settings.isUpDownColor);
            settings.useStockPad = prefs.getBoolean("StockPad", settings.useStockPad);
            settings.versionCode = prefs.getInt("VersionCode", settings.versionCode);
            // Biometric login is offered where the device can authenticate with it.
            settings.biometricEnabled = BiometricManager.from(context).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS;
            settings.syncAliases();
            TradeState state = TradeState.getInstance();
            state.currOrderType = prefs.getString("OrderType", state.currOrderType);
            state.confirmOrders = prefs.getBoolean("ConfirmOrder", state.confirmOrders);
            state.isNeedBiometric = prefs.getBoolean("Biometric", state.isNeedBiometric);
            state.autoRefresh = prefs.getBoolean("ShowAIChat", state.autoRefresh);
            // The version whose welcome pager was finished (ConfigCache), read by the splash.
            state.otpSeed = prefs.getString("LastWelcomeVersion", state.otpSeed);
            // The stored language takes effect in the resources too, as when it was chosen.
            MarketHelper.applyLanguage(settings.language, true);
        }
        return settings;
    }

    /** Writes the user preferences that load() restores. */
    public static void save() {
        AppSettings settings = getInstance();
        Context context = AppBaseDelegate.appContext;
        if (context == null) return;
        settings.syncAliases();
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString("Language", settings.language.name())
                .putString("Theme", settings.theme.name())
                .putFloat("FontRatio", settings.fontRatio)
                .putBoolean("UpDownColor", settings.isUpDownColor)
                .putBoolean("StockPad", settings.useStockPad)
                .putInt("VersionCode", settings.versionCode)
                .putString("OrderType", TradeState.getInstance().currOrderType)
                .putBoolean("ConfirmOrder", TradeState.getInstance().confirmOrders)
                .putBoolean("Biometric", TradeState.getInstance().isNeedBiometric)
                .putBoolean("ShowAIChat", TradeState.getInstance().autoRefresh)
                .apply();
    }

    private static <T extends Enum<T>> T parse(Class<T> type, String name, T fallback) {
        if (name == null) return fallback;
        try {
            return Enum.valueOf(type, name);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    /**
     * Copies the screen metrics; hasHardKeys tells whether the device has a menu or back key.
     */
    public final void initDisplay(DisplayMetrics metrics, boolean hasHardKeys) {
        this.displayMetrics.setTo(metrics);
        this.density = this.lineWidth = Math.max(1, Math.round(metrics.density));
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
        this.hasHardKeys = hasHardKeys;
        syncAliases();
    }

    public final void init(DisplayMetrics metrics, boolean hasHardKeys) {
        initDisplay(metrics, hasHardKeys);
    }

    /** Keeps the names a value is read under equal to the one that is written. */
    public final void syncAliases() {
        layoutMode = screenLayout = uiMode = screenType = screenMode = displayStyle = displayMode = layoutType = platformType
                = priceFormat = deviceType;
        compactMode = deviceType == 3;
        tradeMode = appMode;
        mxMode = isMobileX;
        currentAccount = accountType = quoteSource = region;
        fontScale = ratio = fontRatio;
        scale = fontRatio;
        upIsGreen = greenUp = isUpDownColor;
        stockPadEnabled = usePadInput = padEnabled = useStockPad;
    }

    @Override
    public void notifyChange(QuoteField field) {
        syncAliases();
        super.notifyChange(field);
    }

    /** dp to pixels at the current density; callers scale text by the font ratio themselves. */
    public final int dpToPx(int dp) {
        return Math.round(dp * displayMetrics.density);
    }

    public final float n(int dp) { return dp * displayMetrics.density * fontRatio; }
    public final int toPixels(int dp) { return dpToPx(dp); }
    public final int toPixel(int dp) { return dpToPx(dp); }
    public final int toPx(int dp) { return dpToPx(dp); }
    public final int scale(int dp) { return dpToPx(dp); }
    public final int scaled(int dp) { return dpToPx(dp); }
    public final int scaledSize(int dp) { return dpToPx(dp); }
    public final int scaleSize(int dp) { return dpToPx(dp); }
    public final int getScaledSize(int dp) { return dpToPx(dp); }
    public final int getScaledValue(int dp) { return dpToPx(dp); }
    public final int scaledDimension(int dp) { return dpToPx(dp); }
    public final int dpToPixels(int dp) { return dpToPx(dp); }
    public final int getSize(int dp) { return dpToPx(dp); }
    public final int getPixels(int dp) { return dpToPx(dp); }
    public final int getSpacing(int dp) { return dpToPx(dp); }

    /** Pixels to dp. */
    public final int toDp(int px) {
        float factor = displayMetrics.density;
        return factor > 0 ? Math.round(px / factor) : px;
    }

    /** dp to pixels at the screen density, without the font ratio. */
    public final float getDimen(int dp) {
        return dp * displayMetrics.density;
    }

    /** A corner radius in pixels for a background of the given dp. */
    public final float getBackground(int dp) {
        return n(dp);
    }

    /** Offset of the device time zone from UTC, in milliseconds. */
    public final int getTimeZoneOffset() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis());
    }

    public final Date getCurrentDate() {
        return new Date();
    }

    /** The version the app was built as, "versionName(versionCode)". */
    public final String getBuildName() {
        return appVersion;
    }

    /** The product code that config URLs are keyed by: "MX" for MobileX, else the app id. */
    public final String getProductCode() {
        return isMobileX ? "MX" : appId;
    }

    public static boolean isSnapshotMode() { return ModuleRegistry.isSnapshotMode(); }
    public static boolean isPackSnapAllowedNow() { return ModuleRegistry.isSnapshotMode(); }
    public static boolean isTlogEnabled() { return ModuleRegistry.getInstance().isTlogEnabled(); }
    public static boolean isPaidTier() { return ModuleRegistry.getInstance().isPaidTier(); }
    public static boolean isLocalIndexRealtime() { return ModuleRegistry.getInstance().isRealtimeEnabled(); }
    public static ArrayList getMarkets() { return ModuleRegistry.getMarketCodes(); }
}
