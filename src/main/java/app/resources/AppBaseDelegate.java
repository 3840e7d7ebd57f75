/*
 * Configures the whole application process at startup and manages its foreground and background
 * life from the process-wide Application object. onCreate reads region, product, mode, broker,
 * account and server URL settings from string resources into shared singletons, and it sets static
 * mode flags on many UI and network classes. It then prepares the document, certificate and log
 * folders and starts the session controller and a one-second OTP timer. The activity lifecycle
 * callbacks start and stop a second one-second timer and register or unregister this object as a
 * listener for the event lists built at the end of onCreate. Helper methods open URIs, set
 * orientation and share a stitched snapshot of several views as a JPEG through a FileProvider.
 */
package app.resources;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;

import androidx.activity.s_2;
import androidx.core.content.FileProvider;
import androidx.biometric.BiometricManager;
import androidx.emoji2.text.d0_2;

import com.taltelin.mobilecore.AppCoreDelegate;
import com.taltelin.mobilecore.customctrl.CustRelativeLayout;
import com.taltelin.mobilecore.mxcustomctrl.UITableView;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcuicomponent.ucchartmini.UCChartMiniView;
import com.taltelin.mobilecore.uicomponent.wsview.OrderQueue.UCOrderQueueView;
import com.taltelin.mobilecore.uicomponent.wsview.UCTLogMiniView;

import app.helper.ActivityHelper;
import app.banner.BaseAdLayout;
import app.session.SessionClient;
import app.text.StringUtils;
import app.config.AppConfigIds;
import app.config.ChartSettings;
import app.config.ConfigLoader;
import app.config.DataSession;
import config.DeviceInfo;
import app.config.ProfileRegistry;
import app.config.SettingsFactory;
import app.config.UrlBuilder;
import app.runtime.AppRuntime;
import dialog.SelectDialogList;
import app.select.SelectDialogPanel;
import app.base2.BaseSettingsFragment;
import app.base2.BaseTerminalFragment;
import app.base2.WorkspaceFragment;
import app.view.helpers.WebResponseHandler;
import app.table.BaseViewHolder;
import app.lang.Language;
import app.base.DataListener;
import app.log.Log2;
import logger.BaseLogger;
import logger.FileLogger;
import logger.LogLevel;
import logger.LoggerRegistry;
import logger.RegexFileFilter;
import app.types.AccountType2;
import app.types.ConnStatus;
import app.types.QuoteField;
import app.model.Broker;
import app.model.Region;
import net.NetworkClient;
import app.orderqueue.OrderQueueCell;
import app.format.FormatUtils;
import pkginfo.PackageInfoHelper;
import receiver.ScreenReceiver;
import service.NetService;
import app.net.session.DispatchTimerTask;
import app.net.session.LoginClient;
import app.model2.StockHolding;
import app.stockview.BaseStockView;
import app.store.AppSettings;
import app.store.DataStore;
import app.store.QuoteCache;
import app.store.TradeState;
import app.sync.DataProvider;
import sync.FlagState;
import app.sync.ModuleRegistry;
import app.sync.ResponseMapper;
import app.sync.SessionListener;
import app.text.ChineseConverter;
import app.quote.ui2.TlogTableRow;
import app.ui2.BaseActivity;
import app.util.DisplayFormats;
import app.util.MarketHelper;
import app.util.ViewUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Timer;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Abstract base for the app's Application class. onCreate casts this object to AppCoreDelegate, so
 * any concrete subclass must also be an AppCoreDelegate or startup fails with a
 * ClassCastException. Subclasses supply onActivityDestroyed and the connection-mode event list.
 */
public abstract class AppBaseDelegate extends Application implements DataListener, Application.ActivityLifecycleCallbacks {

    /**
     * Both storage permissions are requested together, with request code 1, when shareViews finds
     * write access not granted.
     */
    public static final String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Static activity that shareImage and shareViews use to check permissions and to start the
     * chooser; both fail if it is null when they run.
     */
    public static Activity currentActivity;
    /**
     * Set in onCreate from getApplicationContext() and used as the FileProvider context and for
     * the files-directory path.
     */
    public static Context appContext;
    /**
     * Assigned in onCreate, so it is null before the process's Application has been created.
     */
    public static AppBaseDelegate instance;
    public static int launchCount = 0;

    /**
     * Connection-mode source; onActivityResumed or onActivityStarted registers this object on it
     * with connModeListeners, and onActivityStopped removes it.
     */
    public TradeState coreService;
    /**
     * Shared settings singleton fetched first in onCreate; most later steps read region, paths and
     * device type from it.
     */
    public AppSettings appState;
    public DeviceInfo deviceInfo;
    public DataStore dataStore;
    public ModuleRegistry uiManager;
    public UrlBuilder configSettings;
    public SettingsFactory configManager;
    public ConfigLoader appConfig;
    public ProfileRegistry dataSource;
    public NetService netService;
    public DataSession serverInfo;
    public BaseActivity uiHelper;
    public QuoteCache sessionState;
    public SessionListener mainController;
    public FlagState enabledFlag;
    public FlagState disabledFlag;
    public ResponseMapper primaryCache;
    public ResponseMapper secondaryCache;
    public ResponseMapper tertiaryCache;
    public WebResponseHandler webResponseHandler;
    public ScreenReceiver screenReceiver;
    public ConnectivityManager connectivityManager;
    /**
     * Network callback registered with the ConnectivityManager in onCreate and unregistered in
     * onTerminate.
     */
    public EquityViewHolder networkCallback;
    // The same objects under the names other parts read them by
    public NetService dispatcher;
    public ConfigLoader configLoader;
    public ProfileRegistry ProfileStore;
    /**
     * Created with the object itself, so it is never null, unlike the other service fields that
     * start null until onCreate.
     */
    public final app.prefs.SessionSettings sessionSettings = new app.prefs.SessionSettings();
    public SessionListener connectionManager;
    public UrlBuilder urlConfig;
    public UrlBuilder serverConfig;
    public AppRuntime runtime;

    /**
     * Events this object listens for on appState: CurrLang, IsScreenOn and CurrConnMode, filled
     * under a lock at the end of onCreate.
     */
    public final ArrayList langListeners = new ArrayList();
    /**
     * Events listened for on coreService, taken from collectConnModeEvents() without duplicates at
     * the end of onCreate.
     */
    public final ArrayList connModeListeners = new ArrayList();
    /**
     * True while listeners are registered; it stops double registration because both
     * onActivityResumed and onActivityStarted register.
     */
    public boolean resumed = false;
    public boolean paused = false;
    public int lastOrientation = 1;     //ORIENTATION_PORTRAIT
    public Timer secondTimer = null;
    public Date startTime = StringUtils.now();
    /**
     * Most recently started activity; only a stop of this same activity counts as the app going to
     * background.
     */
    private Activity startedActivity = null;

    /**
     * Idempotent switch for the foreground timer. Enabling when a timer exists does nothing, and
     * disabling cancels it and clears the field so a later enable creates a fresh Timer. That
     * matters because a cancelled java.util.Timer cannot be scheduled again.
     */
    public final void setSecondTimerEnabled(boolean enabled) {
        if (enabled) {
            if (secondTimer == null) {
                secondTimer = new Timer("AppBaseTimer_Second");
                // Runs DispatchTimerTask with code 3 on this object immediately, then every 1000
                // ms, on the timer's own thread.
                secondTimer.schedule(new DispatchTimerTask(3, this), 0L, 1000L);
            }
        } else if (secondTimer != null) {
            secondTimer.cancel();
            secondTimer = null;
        }

    }

    /**
     * Starts an activity for any URI and ignores null or empty input. If parsing or launching
     * throws, for example when no app handles the URI, the failure is only logged with the URI
     * text.
     */
    public final void openUri(String uriString) {
        if (!StringUtils.isEmpty(uriString)) {
            try {
                Uri uri = Uri.parse(uriString);
                if (uri != null) {
                    Intent intent = new Intent();
                    intent.setData(uri);
                    intent.setFlags(270532608);
                    this.startActivity(intent);
                }
            } catch (Exception e) {
                Object[] args = new Object[]{uriString};
                Log2.warn("AppBaseDelegate", "Open %s fail, app is not installed", args);
            }

        }
    }

    /**
     * Forwards to openUri unchanged.
     */
    public final void openUrl(String uriString) {
        openUri(uriString);
    }

    /** The app's name as the launcher shows it. */
    public final String getAppName() {
        return getApplicationInfo().loadLabel(getPackageManager()).toString();
    }

    /**
     * Does nothing while uiHelper is null, so calls made before an activity has set it are
     * dropped.
     */
    public final void setScreenOrientation(int orientation) {
        if (uiHelper == null) {
        } else {
            uiHelper.setRequestedOrientation(orientation);
        }
    }

    /**
     * Sends the file through the system share chooser. The FileProvider authority is the package
     * name plus ".provider", for example "com.x.y.provider". getUriForFile throws if the file lies
     * outside the paths configured for that provider.
     */
    public final void shareImage(File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addFlags(524288);
        intent.addFlags(1);
        intent.setType("image/*");
        String authority = String.format(Locale.US, "%s.provider", this.appState.packageName);
        Uri uri = FileProvider.getUriForFile(appContext, authority, file);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        currentActivity.startActivity(Intent.createChooser(intent, "Share Via"));
    }

    /**
     * Draws each view into its own bitmap and stacks them into one image saved as JPEG, then
     * shares it. An empty list returns at once, and views with zero width or height are skipped.
     */
    public final void shareViews(ArrayList views) {
        if (views.size() == 0) {
        } else {
            // The permission request is asynchronous, and the method goes on drawing and saving
            // without waiting for the user's answer.
            if (FormatUtils.checkPermission(currentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityHelper.requestPermissions(currentActivity, storagePermissions, 1);
            }

            ArrayList bitmaps = new ArrayList();
            Iterator iterator = views.iterator();

            // The combined image is as wide as the widest view and as tall as all drawn views
            // together. For views of 300x100 and 200x50 it is 300x150.
            int maxWidth = 0;
            int totalHeight = 0;
            while (iterator.hasNext()) {
                View view = (View) iterator.next();
                boolean isChart = view instanceof UCChartMiniView;
                if (view.getWidth() <= 0 || view.getHeight() <= 0) {
                    continue;
                }

                if (maxWidth < view.getWidth()) {
                    maxWidth = view.getWidth();
                }

                totalHeight += view.getHeight();
                Bitmap viewBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas viewCanvas = new Canvas(viewBitmap);
                // Chart views are switched into snapshot mode only for the draw call and switched
                // back after it, so their on-screen state comes back once the bitmap is taken.
                if (isChart) {
                    UCChartMiniView chartView = (UCChartMiniView) view;
                    chartView.setSnapshotMode(true);
                }

                view.draw(viewCanvas);
                bitmaps.add(viewBitmap);
                if (isChart) {
                    UCChartMiniView chartView = (UCChartMiniView) view;
                    chartView.setSnapshotMode(false);
                }
            }

            // If every view was skipped, both totals stay 0 and nothing is written or shared.
            if (maxWidth > 0 && totalHeight > 0) {
                if (bitmaps.size() > 0) {
                    Bitmap combined = Bitmap.createBitmap(maxWidth, totalHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(combined);
                    // Fills the background with the application background colour so that narrower
                    // snapshots have no transparent strips, which JPEG could not store anyway.
                    canvas.drawColor(MarketHelper.getColor(ColorRes.BGCOLOR_APPLICATION));
                    int top = 0;

                    // Stack the snapshots vertically, each centred horizontally
                    for (int index = 0; index < bitmaps.size(); ++index) {
                        int height = ((Bitmap) bitmaps.get(index)).getHeight();
                        // In the 300x150 example the 200-wide second bitmap starts at left
                        // (300-200)/2 = 50 and top 100, right below the first.
                        int left = (maxWidth - ((Bitmap) bitmaps.get(index)).getWidth()) / 2;
                        canvas.drawBitmap((Bitmap) bitmaps.get(index), (float) left, (float) top, (Paint) null);
                        top += height;
                    }

                    try {
                        // Always the same file name under documentPath, so each share overwrites
                        // the previous image.
                        String imagePath = String.format(Locale.US, "%s%s", this.appState.documentPath, "shareImage.jpg");
                        File imageFile = new File(imagePath);
                        if (!imageFile.exists()) {
                            imageFile.createNewFile();
                        }

                        // Errors while writing are swallowed, and shareImage is still called with
                        // whatever file is on disk.
                        try {
                            FileOutputStream stream = new FileOutputStream(imageFile);
                            combined.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                            stream.flush();
                            stream.close();
                        } catch (Exception e) {
                        }

                        this.shareImage(imageFile);
                    } catch (Exception e) {
                    }
                }

            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Moves activityState from 1 to 2 only when an activity is created; any other value is
        // left as it is.
        if (this.appState.activityState == 1) {
            this.appState.activityState = 2;
        }

        boolean biometricAvailable = false;

        try {
            // Checks biometrics against the static currentActivity rather than the activity passed
            // in. A status of 0 or 11 marks biometrics available, and any exception leaves the
            // flag false.
            int status = BiometricManager.from(currentActivity).canAuthenticate();
            if (status == 0 || status == 11) {
                biometricAvailable = true;
            }
        } catch (Exception e) {
        }

        this.appState.biometricAvailable = biometricAvailable;
    }

    @Override
    public abstract void onActivityDestroyed(Activity activity);

    @Override
    public void onActivityPaused(Activity activity) {
        Log2.info("AppBaseDelegate", "Resign Active");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log2.info("AppBaseDelegate", "Become Active");
        // Registers once per foreground period; onActivityStarted has the same guarded
        // registration, so whichever callback runs first does it.
        if (!this.resumed) {
            this.resumed = true;
            this.appState.addListener(this, this.langListeners);
            this.coreService.addListener(this, this.connModeListeners);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Records this activity so that onActivityStopped can tell the last started activity from
        // others stopping during a transition.
        this.startedActivity = activity;
        Log2.info("AppBaseDelegate", ">> Enter Foreground");
        this.setSecondTimerEnabled(true);
        if (!this.resumed) {
            this.resumed = true;
            this.appState.addListener(this, this.langListeners);
            this.coreService.addListener(this, this.connModeListeners);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // When one activity hands over to another, the new one starts before the old one stops, so
        // the old stop is ignored here and the timer and listeners stay active.
        if (activity != this.startedActivity) {
            return;
        }

        Log2.info("AppBaseDelegate", ">> Enter Background");
        this.setSecondTimerEnabled(false);
        if (this.resumed) {
            // Removes the listener only for the lists that were filled, matching the registrations
            // made on resume or start.
            if (this.langListeners.size() > 0) {
                this.appState.removeListener(this);
            }

            if (this.connModeListeners.size() > 0) {
                this.coreService.removeListener(this);
            }

            this.resumed = false;
        }
    }

    /**
     * Supplies the events to listen for on coreService; onCreate copies them into
     * connModeListeners and drops duplicates.
     */
    public abstract ArrayList collectConnModeEvents();

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        Locale locale = null;
        // Reads the primary locale from the locale list on newer SDKs and from the older single
        // locale field otherwise.
        if (Build.VERSION.SDK_INT > 24) {
            locale = d0_2.m(configuration.getLocales());
        } else {
            locale = configuration.locale;
        }

        // lastOrientation tracks what the system last reported. appState.orientation is updated
        // and CurrOrientation is broadcast only when the stored value really differs, which
        // prevents a repeat notification.
        if (this.lastOrientation != configuration.orientation) {
            this.lastOrientation = configuration.orientation;
            if (this.appState.orientation != configuration.orientation) {
                this.appState.orientation = configuration.orientation;
                this.appState.notifyChange(QuoteField.CurrOrientation);
            }
        }

        // Locales are compared by reference. The language is chosen from appState.locale matched
        // against the Locale constants; for example Locale.TAIWAN gives TraditionalChinese, and an
        // unmatched locale falls back to English.
        if (this.appState.locale != null && locale != this.appState.locale) {
            Language language = Language.English;
            if (this.appState.locale == Locale.JAPAN || this.appState.locale == Locale.JAPANESE) {
                language = Language.Japanese;
            } else if (this.appState.locale == Locale.KOREA || this.appState.locale == Locale.KOREAN) {
                language = Language.Korean;
            } else if (this.appState.locale == Locale.TRADITIONAL_CHINESE || this.appState.locale == Locale.TAIWAN) {
                language = Language.TraditionalChinese;
            } else if (this.appState.locale == Locale.SIMPLIFIED_CHINESE || this.appState.locale == Locale.CHINA || this.appState.locale == Locale.CHINESE || this.appState.locale == Locale.PRC) {
                language = Language.SimplifiedChinese;
            }

            MarketHelper.setLanguage(language, true);
        }

        // Overwrites the resources' display metrics with those saved in appState, so a
        // configuration change does not alter the metrics the layouts were computed with.
        this.getBaseContext().getResources().getDisplayMetrics().setTo(this.appState.displayMetrics);
    }

    @Override
    public void onCreate() {
        // Builds a WebView on the application context before super.onCreate; the instance is not
        // kept.
        new WebView(this);
        super.onCreate();
        appContext = this.getApplicationContext();
        instance = this;

        this.appState = AppSettings.getInstance();
        Resources resources = this.getResources();
        int index = -1;

        //Region
        if (resources != null) {
            String country = resources.getString(StringIds.country).toUpperCase(Locale.US);
            // The case labels are Java's String.hashCode of the two-letter codes, for example
            // 'H'*31+'K' = 2307 for "HK", and the equals checks guard against other strings with
            // the same hash.
            switch (country.hashCode()) {
                case 2307:
                    if (country.equals("HK")) {
                        index = 3;
                    }
                    break;
                case 2331:
                    if (country.equals("ID")) {
                        index = 1;
                    }
                    break;
                case 2676:
                    if (country.equals("TH")) {
                        index = 2;
                    }
                    break;
                case 2744:
                    if (country.equals("VN")) {
                        index = 0;
                    }
            }

            // Index -1, meaning an unknown code such as "SG", keeps the HK default. A code of "TH"
            // gives index 2 and then Region.TH.
            Region region = Region.HK;
            switch (index) {
                case 0:
                    region = Region.VN;
                    break;
                case 1:
                    region = Region.ID;
                    break;
                case 2:
                    region = Region.TH;
                    break;
                case 3:
                    region = Region.HK;
            }

            this.appState.region = region;

            String productName = resources.getString(StringIds.producttype).toUpperCase(Locale.US);
            boolean isMobileX;
            int productType;
            // "MOBILE_X" gives product type 2 with MobileX on, "TCAPP" gives type 2 with it off,
            // and anything else, including empty, gives type 1.
            if (!StringUtils.isEmpty(productName)) {
                if (productName.equals("MOBILE_X")) {
                    isMobileX = true;
                    productType = 2;
                } else if (productName.equals("TCAPP")) {
                    isMobileX = false;
                    productType = 2;
                } else {
                    isMobileX = false;
                    productType = 1;
                }
            } else {
                isMobileX = false;
                productType = 1;
            }

            this.appState.productType = productType;
            this.appState.isMobileX = isMobileX;
        }

        //ConnCallback
        if (screenReceiver == null) {
            screenReceiver = new ScreenReceiver(1, this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            if (this.networkCallback == null) {
                this.networkCallback = new EquityViewHolder(this);
            }

            if (this.connectivityManager == null) {
                this.connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
                // From API 24 the callback follows the default network; older systems get a
                // request limited to cellular and Wi-Fi transports.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    connectivityManager.registerDefaultNetworkCallback(networkCallback);
                } else {
                    NetworkRequest.Builder requestBuilder = new NetworkRequest.Builder();
                    requestBuilder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
                    requestBuilder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
                    this.connectivityManager.registerNetworkCallback(requestBuilder.build(), this.networkCallback);
                }
            }

            this.registerReceiver(this.screenReceiver, filter);
        }

        AppCoreDelegate delegate = (AppCoreDelegate) this;
        Region region = this.appState.region;
        boolean isHK = region == Region.HK;
        boolean isVietNamMX = region == Region.VN;

        // Fixed mode flags, set before the singletons below are fetched. Only upcomMode and
        // remapLanguage depend on the region read above.
        TradeState.liveMode = true;
        TradeState.remapLanguage = isHK;
        TradeState.upcomMode = isVietNamMX;
        MarketHelper.isHK = isHK;
        MarketHelper.isMobileCore = true;
        DisplayFormats.legacyMode = true;
        ConfigLoader.loaded = true;
        ProfileRegistry.listMode = true;
        UrlBuilder.legacyIdsEnabled = true;
        NetService.isMobileCore = true;
        SessionListener.isMobileCore = true;
        DataProvider.isReady = true;
        ModuleRegistry.themeEnabled = true;
        CustRelativeLayout.touchAllowed = true;
        UCOrderQueueView.isMobileCore = true;
        TlogTableRow.promptShown = true;
        UCTLogMiniView.rowHeightFixed = true;
        SelectDialogPanel.isMobileCore = true;
        SelectDialogList.isMobileCore = true;
        OrderQueueCell.isTcMode = true;

        boolean isMobileX = this.appState.isMobileX;

        // These flags all follow the product-type result, so a MobileX build switches every listed
        // class the same way.
        ViewUtil.isMobileX = isMobileX;
        CompositeCtrl.isMobileX = isMobileX;
        MarketHelper.isMobileX = isMobileX;
        BaseSettingsFragment.sRunning = isMobileX;
        BaseTerminalFragment.isLegacyMode = isMobileX;
        WorkspaceFragment.isPopupMode = isMobileX;
        UITableView.isMobileX = isMobileX;
        BaseAdLayout.quietMode = isMobileX;
        BaseViewHolder.isMobileX = isMobileX;
        SelectDialogPanel.isMobileX = isMobileX;
        SelectDialogList.isMobileX = isMobileX;
        OrderQueueCell.isMxMode = isMobileX;
        BaseStockView.isMobileX = isMobileX;
        UCTLogMiniView.valueLeftAligned = isMobileX;
        NetService.isMobileX = isMobileX;
        ModuleRegistry.snapDisabled = isMobileX;

        //Init State
        this.coreService = TradeState.getInstance();
        this.sessionState = QuoteCache.getInstance();
        this.dataStore = DataStore.getInstance();

        PackageInfo packageInfo = null;
        {
            try {
                PackageManager pm = this.getPackageManager();
                // From TIRAMISU the flags are passed through the object-based getPackageInfo
                // overload; older versions use flags 0. When the package is not found, the version
                // and package name below are simply not set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    packageInfo = pm.getPackageInfo(
                            this.getPackageName(),
                            s_2.b());
                } else
                    packageInfo = pm.getPackageInfo(this.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                packageInfo = null;
            }

            resources = this.getResources();
            AppSettings settSession = ConfigLoader.settings;

            if(resources != null){
                String mode = resources.getString(AppConfigIds.appMode);
                mode = mode.toLowerCase();
                // "hksmn" gives mode 4, "trade" 3, "info" 2, and any other value 1; the match is
                // case-insensitive because of toLowerCase.
                switch(mode) {
                    case "hksmn":
                        settSession.appMode = 4;
                        break;
                    case "trade":
                        settSession.appMode = 3;
                        break;
                    case "info":
                        settSession.appMode = 2;
                        break;
                    default:
                        settSession.appMode = 1;
                        break;
                }

                settSession.brokerId = resources.getString(AppConfigIds.brokerId);
                String boardType = resources.getString(AppConfigIds.deviceType);
                // "PHONE" in any case gives device type 3, and every other value gives 2.
                settSession.deviceType = (boardType.toUpperCase(Locale.US).equals("PHONE")) ? 3 : 2;

                settSession.appId = resources.getString(AppConfigIds.appId);
                TradeState tradeState = ConfigLoader.dataStore;
                // The build's broker ID names the broker that ModuleRegistry reads (themes, packages, demo menus).
                tradeState.broker = (Broker) ChineseConverter.parseEnum(Broker.class, settSession.brokerId, Broker.None);
                // In VN builds a non-empty appId also becomes the account code, and its account
                // type is parsed from the same text, with null when it does not match.
                if(settSession.region == Region.VN && !StringUtils.isEmpty(settSession.appId)) {
                    tradeState.accountCode = settSession.appId;
                    tradeState.accountKind = (AccountType2) ChineseConverter.parseEnum(AccountType2.class, tradeState.accountCode, null);
                }

                String accCode = resources.getString(AppConfigIds.accountCode);
                // A preset HK account code marks the trade state Connected and sets
                // isAccountPreset, so the account is treated as already connected at launch.
                if(settSession.region == Region.HK && !StringUtils.isEmpty(accCode)) {
                    tradeState.accountCode = accCode;
                    tradeState.accountKind = (AccountType2) ChineseConverter.parseEnum(AccountType2.class, accCode, null);
                    tradeState.connStatus = ConnStatus.Connected;
                    settSession.isAccountPreset = true;
                }

                accCode = resources.getString(AppConfigIds.hkPresetName);
                if(settSession.region == Region.HK && !StringUtils.isEmpty(accCode)) {
                    tradeState.hkPresetName = (accCode);
                }

                accCode = resources.getString(AppConfigIds.hkPresetCode);
                if(settSession.region == Region.HK && !StringUtils.isEmpty(accCode)) {
                    tradeState.hkPresetCode = accCode;
                }

                UrlBuilder urlBuilder = ConfigLoader.serverConfig;

                // Each server URL resource overrides the UrlBuilder default only when non-empty;
                // empty values keep whatever was there before.
                accCode = resources.getString(AppConfigIds.baseUrl);
                if(!StringUtils.isEmpty(accCode))
                    urlBuilder.baseUrl = accCode;

                accCode = resources.getString(AppConfigIds.tradeUrl);
                if(!StringUtils.isEmpty(accCode))
                    urlBuilder.tradeUrl = accCode;

                accCode = resources.getString(AppConfigIds.quoteUrl);
                if(!StringUtils.isEmpty(accCode))
                    urlBuilder.quoteUrl = accCode;

                accCode = resources.getString(AppConfigIds.newsUrl);
                if(!StringUtils.isEmpty(accCode))
                    urlBuilder.newsUrl = accCode;

                accCode = resources.getString(AppConfigIds.chartUrl);
                if(!StringUtils.isEmpty(accCode))
                    urlBuilder.chartUrl = accCode;

                accCode = resources.getString(AppConfigIds.reportUrl);
                if(!StringUtils.isEmpty(accCode))
                    urlBuilder.reportUrl = accCode;
            }

            if (packageInfo != null) {
                if (Build.VERSION.SDK_INT >= 28) {
                    PackageInfoHelper.getLongVersionCode(packageInfo);
                }

                // The version reads as name(code); for example versionName "1.2.0" with code 45
                // gives "1.2.0(45)". The long version code from API 28 is cast to int.
                settSession.appVersion = String.format(Locale.US,
                        "%s(%s)", packageInfo.versionName, Integer.valueOf((int) ((Build.VERSION.SDK_INT >= 28) ? PackageInfoHelper.getLongVersionCode(packageInfo) : packageInfo.versionCode)));
                settSession.packageName = packageInfo.packageName;
            }

            // Maps the network and login client loggers to the "G2F" logger and the session client
            // to "G2FF"; those names are fetched again below.
            LoggerRegistry.register(NetworkClient.class.getSimpleName(), "G2F");
            LoggerRegistry.register(LoginClient.class.getSimpleName(), "G2F");
            LoggerRegistry.register(SessionClient.class.getSimpleName(), "G2FF");
        }

        {
            String suffix = "";
            File documentsDir = new File(String.format(Locale.US, "%s%s",
                    suffix, this.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)));
            AppSettings settSession = this.appState;

            documentsDir.getAbsolutePath();
            if (StringUtils.isEmpty(this.appState.documentPath)) {
                //Config Folder Path
                suffix = "";
                // VN tablet builds, device type 2, get suffix "_T". The suffix is only used by the
                // pre-Q path that is replaced next.
                if (this.appState.region == Region.VN && this.appState.deviceType == 2) {
                    suffix = suffix + ((suffix.length() == 0) ? "_T" : "_T");
                }

                // Whatever the API level, the stored path ends up as the internal files directory
                // with a trailing slash, for example "/data/.../files/". It is set only when
                // external storage reports mounted and no path was stored before.
                if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
                    String docPath;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        docPath = String.format(Locale.US, "%s/AFE/%s%s/",
                                Environment.getExternalStorageDirectory().getAbsolutePath(), settSession.appId, suffix);
                        docPath = String.format(Locale.US, "%s/AFE/.nomedia",
                                Environment.getExternalStorageDirectory().getAbsolutePath());
                    }

                    docPath = String.format(Locale.US, "%s/",
                            appContext.getFilesDir().getAbsolutePath());

                    this.appState.documentPath = docPath;
                }
            }

            String path = this.appState.documentPath;
            // Creates the document folder and its parents if missing. With an empty documentPath
            // both this folder and the certificate folder are skipped or resolved relative to the
            // process.
            if (!StringUtils.isEmpty(path)) {
                File directory = new File(path);
                if (!directory.exists())
                    directory.mkdirs();
            }

            //CertPath
            String certPath = String.format(Locale.US, "%sCert", this.appState.documentPath);
            if (!StringUtils.isEmpty(certPath)) {
                File file = new File(certPath);
                if (!file.exists())
                    file.mkdirs();
            }
        }

        this.deviceInfo = DeviceInfo.getInstance();
        this.uiManager = ModuleRegistry.getInstance();

        // The alias fields are assigned right after each object, so both names point to the same
        // instance.
        this.netService = new NetService();
        this.dispatcher = this.netService;
        this.serverInfo = DataSession.getInstance();
        this.mainController = new SessionListener();
        this.connectionManager = this.mainController;
        // Three separate mappers are created with arguments 2, 0 and 1.
        this.primaryCache = new ResponseMapper(2);
        this.secondaryCache = new ResponseMapper(0);
        this.disabledFlag = new FlagState(Boolean.FALSE);
        this.enabledFlag = new FlagState(Boolean.TRUE);
        this.tertiaryCache = new ResponseMapper(1);
        this.webResponseHandler = new WebResponseHandler();

        this.configSettings = UrlBuilder.getInstance();
        this.urlConfig = this.configSettings;
        this.appConfig = new ConfigLoader();
        this.configLoader = this.appConfig;
        this.configManager = SettingsFactory.getInstance();
        this.dataSource = ProfileRegistry.getInstance();
        this.ProfileStore = this.dataSource;
        this.serverConfig = this.configSettings;
        this.runtime = new AppRuntime();
        // Sets the chart settings field on the AppCoreDelegate cast made earlier.
        delegate.chartSettings = ChartSettings.getInstance();

        FileLogger client = LoggerRegistry.getLogger("AFE");
        FileLogger log2Client = LoggerRegistry.getLogger("G2F");
        FileLogger serverClient = LoggerRegistry.getLogger("G2FF");
        // Empties the "Log" folder under documentPath before the file loggers are sent to "ZLog".
        String zipLocation = String.format(Locale.US, "%s%s", this.appState.documentPath, "Log");
        if (!StringUtils.isEmpty(zipLocation)) {
            File logFolder = new File(zipLocation);
            ChineseConverter.cleanDirectory(logFolder);
        }

        zipLocation = String.format(Locale.US, "%s%s", this.appState.documentPath, "ZLog");
        // Each fetched logger is redirected only if the registry returned a FileLogger; a null
        // result fails the instanceof check and is skipped.
        if (client instanceof FileLogger) {
            client.logDir = (zipLocation);
        }

        if (log2Client instanceof FileLogger) {
            log2Client.logDir = (zipLocation);
        }

        if (serverClient instanceof FileLogger) {
            serverClient.logDir = (zipLocation);
        }

        // Delete matching files left in each file logger's folder
        ReentrantReadWriteLock rw = LoggerRegistry.lock;
        // The read lock keeps the registry's logger map stable while it is iterated. Each file
        // logger is flushed before files are deleted from its folder.
        rw.readLock().lock();

        try {
            for (BaseLogger clientManager : (Collection<BaseLogger>) LoggerRegistry.loggers.values()) {
                if (clientManager instanceof FileLogger) {
                    FileLogger fileLogger = (FileLogger) clientManager;
                    fileLogger.flush();
                    File logDir = new File(fileLogger.logDir);
                    File[] list;
                    if (logDir.isDirectory() && !StringUtils.isEmpty(".*_AFE?$")) {
                        // The pattern matches names ending in "_AF" or "_AFE". A folder that is
                        // missing or not a directory gives null and is skipped.
                        list = logDir.listFiles(new RegexFileFilter(".*_AFE?$"));
                    } else {
                        list = null;
                    }

                    if (list == null) {
                        continue;
                    }

                    for (int fileIndex = 0; fileIndex < list.length; ++fileIndex) {
                        File f = list[fileIndex];

                        try {
                            // A failure to delete one file is printed and does not stop the loop.
                            f.delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } finally {
            rw.readLock().unlock();
        }

        Log2.info("AppCoreDelegate", "--------------------------------------------------------------------------");
        Log2.info("AppCoreDelegate", "Current System Information");
        Log2.info("AppCoreDelegate", "--------------------------------------------------------------------------");
        {
            String os = this.appState.osVersion;
            Log2.info("AppCoreDelegate", "App Version : %s", this.appState.appVersion);
            Log2.info("AppCoreDelegate", "App ID      : %s", this.appState.appId);
            Log2.info("AppCoreDelegate", "OS Version  : %s", os);
            Log2.info("AppCoreDelegate", "Type        : %s", (this.appState.layoutType == 2) ? "Tablet" : "Handset");
            Log2.info("AppCoreDelegate", "SciChart    : %s", "2.1.0.2306");
        }
        Log2.info("AppCoreDelegate", "--------------------------------------------------------------------------");

        // HK-dependent flags are set again from the final region, after all configuration reads
        // above.
        Region currentRegion = this.appState.region;
        MarketHelper.isHK = currentRegion == Region.HK;
        Log2.isHK = currentRegion == Region.HK;
        StockHolding.autoValidate = currentRegion == Region.HK;

        // The session controller gets its delegate before start(), so it can call back into this
        // application from the moment it runs.
        ConfigLoader.loadTemplate(null);
        this.mainController.delegate = delegate;
        this.mainController.start();
        // The OTP timer is created only once and runs DispatchTimerTask with code 4 every second,
        // whether the app is in foreground or background, unlike secondTimer.
        if(delegate.otpTimer == null) {
            delegate.otpTimer = new Timer("OTPTimer_Second");
            delegate.otpTimer.schedule(new DispatchTimerTask(4, delegate), 0L, 1000L);
        }

        ViewConfiguration viewConfig = null;
        viewConfig = ViewConfiguration.get(appContext);
        // Passes true to initDisplay when the device has a permanent menu key or a hardware back
        // key.
        boolean hasMenuKey = viewConfig.hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        DisplayMetrics displayMetrics = this.getBaseContext().getResources().getDisplayMetrics();
        this.appState.initDisplay(displayMetrics, hasMenuKey || hasBackKey);

        ArrayList langEvents;
        // Rebuilt under the list's lock: cleared, then CurrLang and IsScreenOn, then CurrConnMode
        // added only if absent, giving three events.
        synchronized(this.langListeners) {
            if (this.langListeners.size() > 0) {
                this.langListeners.clear();
            }

            this.langListeners.add(QuoteField.CurrLang);
            this.langListeners.add(QuoteField.IsScreenOn);

            langEvents = new ArrayList();
            langEvents.add(QuoteField.CurrConnMode);
            if (langEvents.size() > 0) {
                Iterator eventIterator = langEvents.iterator();

                while (eventIterator.hasNext()) {
                    QuoteField event = (QuoteField) eventIterator.next();
                    if (!this.langListeners.contains(event)) {
                        langListeners.add(event);
                    }
                }
            }
        }

        // The subclass's events are copied in order with duplicates dropped, so [A, B, A] becomes
        // [A, B].
        synchronized(this.connModeListeners) {
            if(this.connModeListeners.size() > 0) {
                this.connModeListeners.clear();
            }

            langEvents = collectConnModeEvents();
            if(langEvents.size() > 0) {
                Iterator eventIterator = langEvents.iterator();
                while(eventIterator.hasNext()) {
                    QuoteField event = (QuoteField) eventIterator.next();
                    if(!this.connModeListeners.contains(event)) {
                        this.connModeListeners.add(event);
                    }
                }
            }
        }
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Object[] args = new Object[0];
        // Only logs a low-memory warning at Error level; nothing is released here.
        Log2.log(LogLevel.Error, 2, "AppBaseDelegate", "Warning - Low Memory", args);
    }

    @Override
    public void onTerminate() {
        // Unregisters the screen receiver and network callback and clears the fields, so the
        // registration block in onCreate would run again for a new instance.
        if (this.screenReceiver != null) {
            this.unregisterReceiver(this.screenReceiver);
            this.screenReceiver = null;
        }

        if (this.connectivityManager != null && this.networkCallback != null) {
            this.connectivityManager.unregisterNetworkCallback(this.networkCallback);
            this.networkCallback = null;
            this.connectivityManager = null;
        }

        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        // Delegates to the default handling with no app-specific trimming.
        super.onTrimMemory(level);
    }
}
