/*
 * An Android launch screen that loads shared settings and state, sets up the display, a biometric
 * prompt and runtime permissions, and then hands off to the next screen. attachBaseContext runs
 * before onCreate and fills settings, config and requiredStatuses, which onCreate then reads for
 * display metrics and layout choice. While the activity is resumed, a one-second timer runs and
 * the activity listens for theme changes; onPause stops both. showOverlayOrNavigate chooses
 * between showing a WelcomeFragment overlay, posting a biometric task, or navigateToMain, which
 * posts one delayed runnable per resume. The ready flag becomes true once no permission is missing
 * or the permission callback has returned.
 */
package com.taltelin.mobilecore.tcuicore;

import android.content.Context;
import android.content.Intent;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.biometric.u_2;
import androidx.biometric.v_2;
import androidx.fragment.app.a_2;
import androidx.fragment.app.f0_2;
import androidx.fragment.app.f_2;
import androidx.fragment.app.y_2;

import app.resources.AppBaseDelegate;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import app.store.AppSettings;
import app.store.TradeState;

import app.ui.WelcomeFragment;

import app.base.DataListener;
import app.base.DataSource;
import app.base.UiUpdateRunnable;

import app.banner.UiActionTask;

import app.util.MarketHelper;

import app.net.session.DispatchTimerTask;

import com.taltelin.mobilecore.AppCoreDelegate;

import app.text.StringUtils;

import androidx.core.app.ActivityCompat;

import app.log.Log2;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.text.ChineseConverter;

import app.types.QuoteField;
import app.types.Theme;

public class SplashBaseActivity extends y_2 implements DataListener {

    public static final int INITIAL_VALUE = 0;

    public AppSettings settings;
    public TradeState config;

    /**
     * View holder filled in onCreate, so its fields stay null until onCreate has run.
     */
    public final f_2 splashViews = new f_2();
    /**
     * Configuration statuses rebuilt in attachBaseContext, guarded by its own monitor because
     * other threads may read it.
     */
    public final ArrayList<QuoteField> requiredStatuses = new ArrayList<>();
    public boolean isMxTheme = false;
    /**
     * Reset on every onResume and used by navigateToMain to measure how long the splash has been
     * visible.
     */
    public Date startTime;
    /**
     * Non-null exactly while a timer is scheduled, which lets startOtpTimer and stopOtpTimer be
     * called more than once without harm.
     */
    public Timer otpTimer;
    /**
     * Gates the pre-API-33 permission request in onResume, so the request repeats on each resume
     * until it turns true.
     */
    public boolean ready = false;
    public u_2 biometricPrompt = null;
    private ExecutorService biometricExecutor = null;
    public boolean overlayDisabled = false;
    public WelcomeFragment overlayFragment;
    public AppCoreDelegate appDelegate;
    public Bundle savedState;
    public boolean resumedOnce = false;
    /**
     * Stops navigateToMain from posting a second navigation; onResume clears it again.
     */
    public boolean navigating = false;

    /**
     * Opens the update URL from the delegate's version info with a generic VIEW intent, letting
     * the system pick a handler such as a browser.
     */
    public static void openUpdateUrl(final SplashBaseActivity activity) {
        final String updateUrl = activity.appDelegate.versionInfo.updateUrl;

        Log2.info("SplashBaseActivity", "Open UpdateApp URL: [%s]", new Object[] { updateUrl });

        final Intent launchBrowser = new Intent("android.intent.action.VIEW");
        if (Uri.parse(updateUrl) != null) {
            launchBrowser.setData(Uri.parse(updateUrl));
            activity.startActivity(launchBrowser);

        }
    }

    // Negative when v1 is newer, positive when v2 is newer, 0 when equal; an empty version counts as older
    public static int compareVersions(final String v1, final String v2) {
        // The v2 check comes first, so two empty versions return -1 rather than 0.
        if (StringUtils.isEmpty(v2)) {
            return -1;
        }
        if (StringUtils.isEmpty(v1)) {
            return 1;
        }

        // Parts are split on literal dots; the dot is escaped because split takes a regular
        // expression.
        final String[] v1Part = v1.split("\\.");
        final String[] v2Part = v2.split("\\.");

        int retVal = 0;

        // Only the first four parts are compared, and a part past the end of a shorter string
        // counts as 0, so "1.2" equals "1.2.0". For example, "1.2.3" against "1.10" matches on 1,
        // then 2 < 10, so the result is 1 (v2 newer).
        for (int i=0; i< 4; i++) {
            short iv1Part = 0;
            short iv2Part = 0;


            if (i < v1Part.length) {
                iv1Part = ChineseConverter.parseShort(v1Part[i], (short)0);
            }

            if (i < v2Part.length) {
                iv2Part = ChineseConverter.parseShort(v2Part[i], (short)0);
            }

            if (iv1Part != iv2Part) {
                retVal = iv1Part > iv2Part ? -1 : 1;
                break;
            }
        }

        return retVal;

    }

    /**
     * Runs before onCreate, so the settings, config and delegate it loads are already present when
     * onCreate reads settings.displayMetrics and mxMode.
     */
    @Override
    public final void attachBaseContext(final Context newBase) {
        super.attachBaseContext(newBase);

        this.appDelegate = (AppCoreDelegate)AppBaseDelegate.appContext;

        this.config = TradeState.getInstance();
        this.settings = AppSettings.load();

        if (this.settings.mxMode) {
            this.isMxTheme = true;
        }

        synchronized(this.requiredStatuses) {
            this.requiredStatuses.clear();
            this.requiredStatuses.add(QuoteField.CfgInfoStatus);
            this.requiredStatuses.add(QuoteField.CfgInfoSTSStatus);
            this.requiredStatuses.add(QuoteField.CfgInfoSpreadTableStatus);
            this.requiredStatuses.add(QuoteField.CfgInfoTRStatus);
            this.requiredStatuses.add(QuoteField.CfgNewsStatus);
            this.requiredStatuses.add(QuoteField.CfgRicMappingtStatus);

            // The trade status is required only when a session key is present; otherwise the list
            // ends with the G2FF status alone.
            if (!StringUtils.isEmpty(this.config.sessionKey)) {
                this.requiredStatuses.add(QuoteField.CfgTradeStatus);
            }

            this.requiredStatuses.add(QuoteField.CfgG2FFStatus);
        }

        // A permanent menu key or a back key on the device is passed to settings.init as one
        // combined flag.
        final boolean hasMenuKey = ViewConfiguration.get(newBase).hasPermanentMenuKey();
        final boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);

        final DisplayMetrics currMetrics = newBase.getResources().getDisplayMetrics();

        this.settings.init(currMetrics, (hasMenuKey || hasBackKey));

        this.k().addCallback(this, new f0_2(this, true, 2));

    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().addFlags(128);

        // The activity's display metrics are overwritten with the ones stored in settings before
        // setContentView, so the inflated layout is measured against them.
        this.getResources().getDisplayMetrics().setTo(this.settings.displayMetrics);

        this.requestWindowFeature(1);

        this.setContentView(this.settings.mxMode ? LayoutIds.mx_splash_base_activity : LayoutIds.splash_base_activity);

        this.splashViews.g = (TextView)this.findViewById(ViewIds.txt_PctProcess);
        this.splashViews.h = (ProgressBar)this.findViewById(ViewIds.progressBar);
        this.splashViews.i = (ImageView)this.findViewById(ViewIds.imgView_splash);
        this.splashViews.f = this.findViewById(ViewIds.viewBar);
        this.splashViews.j = (FrameLayout)this.findViewById(ViewIds.viewOverlay);

        // The bar's background is lightened with white, using BlendModeColorFilter from API 29 and
        // the older PorterDuff form before that.
        if (this.splashViews.f != null) {
            final Drawable background = ((View) this.splashViews.f).getBackground();
            if (Build.VERSION.SDK_INT >= 29) {
                background.setColorFilter(new BlendModeColorFilter(Color.WHITE, BlendMode.LIGHTEN));
            } else {
                background.setColorFilter(Color.WHITE, PorterDuff.Mode.LIGHTEN);
            }

        }

        // The prompt and its single-thread executor are created once; onDestroy cancels the prompt
        // and shuts the executor down.
        if (this.biometricPrompt == null) {
            this.biometricExecutor = Executors.newSingleThreadExecutor();
            this.biometricPrompt = new u_2(this, this.biometricExecutor, new v_2(1, this));
        }

        // Kept for onAttachedToWindow, which passes it to the delegate's onActivityCreated.
        this.savedState = savedInstanceState;

        // Registers this activity as current only if no other activity has claimed the slot.
        if (AppBaseDelegate.currentActivity == null) {
            AppBaseDelegate.currentActivity = this;
        }

        // On API 33 and above the permission request is made once here; below that onResume makes
        // it instead.
        if (Build.VERSION.SDK_INT > 32 && !this.shouldShowRequestPermissionRationale("112")) {
            this.requestStoragePermissions();
        }

    }

    @Override
    public final void onStart() {
        super.onStart();
        this.appDelegate.onActivityStarted(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        final Theme theme = this.settings.theme;
        final boolean mxMode = this.settings.mxMode;

        // Restarts the splash clock on every resume, so a return from the background is timed
        // afresh.
        this.startTime = StringUtils.now();
        this.navigating = false;
        if (Build.VERSION.SDK_INT <= 32 && !this.ready) {
            this.requestStoragePermissions();
        }

        // Does nothing if the timer is already running.
        this.startOtpTimer();
        // Paired with the unregister in onPause, so theme events reach onEvent only while the
        // activity is resumed.
        this.settings.register(this, QuoteField.CurrTheme);

    }

    @Override
    public final void onPause() {
        super.onPause();
        this.stopOtpTimer();
        this.settings.unregister(this, QuoteField.CurrTheme);

    }

    @Override
    public final void onEvent(final DataSource source, final QuoteField field) {
        if (source instanceof AppSettings && field == QuoteField.CurrTheme) {
            final Theme theme = ((AppSettings)source).theme;
            final boolean mxMode = this.settings.mxMode;
        }

    }

    /**
     * The overlay branch needs isMxTheme plus the two version conditions; otherwise a required
     * biometric check is posted to the UI thread, and failing that the activity navigates
     * directly.
     */
    public final void showOverlayOrNavigate() {
        final boolean isReqUpdate = this.isMxTheme
                && (!StringUtils.isEmpty(this.settings.currentVersion) || StringUtils.isEmpty(this.config.otpSeed))
                && (StringUtils.isEmpty(this.settings.currentVersion) || !StringUtils.isEmpty(this.config.otpSeed) || compareVersions(this.settings.currentVersion, this.config.otpSeed) < 0);

        if (isReqUpdate) {
            // The fragment is created once and reused, and it is added only when the overlay
            // container is empty, so repeated calls never stack copies.
            if (this.overlayFragment == null) {
                this.overlayFragment = new WelcomeFragment();
                this.overlayFragment.activity2 = this;
            }

            final y_2.Fragments fragments = this.y_3;
            final FragmentManager fragmentManager = fragments.y();
            if (fragmentManager.findFragmentById(ViewIds.viewOverlay) == null) {
                final FragmentManager manager = fragments.y();
                final a_2 fragmentTransaction = new a_2(manager);
                fragmentTransaction.c();
                fragmentTransaction.i(ViewIds.viewOverlay, this.overlayFragment);
                fragmentTransaction.e(false);
            }
        } else if (this.config.isNeedBiometric) {
            MarketHelper.runOnUi(new UiActionTask(1, this));
        } else {
            this.navigateToMain(!this.settings.overlayEnabled || !this.config.isNeedBiometric);
        }

    }

    public final void navigateToMain(final boolean isShowOverlay) {
        if (!this.navigating) {
            this.navigating = true;
            // Wait 200 ms unless the splash screen has already been shown for more than 2 seconds
            int splashTime = (int)((StringUtils.now().getTime() - this.startTime.getTime()) / 1000L);
            // Elapsed time is whole seconds, so 2.9 s counts as 2 and still waits. For example,
            // after 1.5 s the delay is 2 × 100 = 200 ms; after 3.2 s it is 0.
            if (splashTime > 2) {
                splashTime = 0;
            } else {
                splashTime = 2;
            }

            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new UiUpdateRunnable(this, isShowOverlay, 13), (long)(splashTime * 100));
            // The timer is stopped as soon as navigation is posted, not when the runnable later
            // fires.
            this.stopOtpTimer();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.appDelegate.onActivityDestroyed(this);
        // The prompt is cancelled before the executor is shut down, and both fields are nulled.
        if (this.biometricPrompt != null) {
            // The library logs a missing fragment manager or BiometricFragment itself.
            this.biometricPrompt.cancelAuthentication();
            this.biometricPrompt = null;
        }
        if (this.biometricExecutor != null) {
            this.biometricExecutor.shutdown();
            this.biometricExecutor = null;
        }

        this.stopOtpTimer();
    }

    public final void requestStoragePermissions() {
        final ArrayList<String> requiredPermissons = new ArrayList<>();

        // A result of 0 means the permission is granted, so only permissions not yet granted are
        // collected; the notification permission exists only from API 33.
        if (Build.VERSION.SDK_INT > 32 && this.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0) {
            requiredPermissons.add("android.permission.POST_NOTIFICATIONS");
        }

        if (this.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != 0) {
            requiredPermissons.add("android.permission.READ_EXTERNAL_STORAGE");
        }

        if (this.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            requiredPermissons.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }

        // ready is set here only when nothing is missing. Otherwise it waits for the
        // result callback under request code 1000.
        if (requiredPermissons.size() > 0) {
            ActivityCompat.requestPermissions(this, (String[])requiredPermissons.toArray(new String[0]), 1000);
        } else {
            this.ready = true;
        }
    }

    public final void startOtpTimer() {
        // The early return keeps repeated onResume calls from creating a second timer thread.
        if (this.otpTimer != null) {
            return;
        }

        this.otpTimer = new Timer("OTPTimer_Second");
        TimerTask timerTask = new DispatchTimerTask(13, this);
        // The task runs at once and then every 1000 ms on the Timer's own background thread, not
        // the UI thread.
        this.otpTimer.schedule(timerTask, 0L, 1000L);
    }

    /**
     * The field is nulled after cancel because a cancelled Timer cannot be rescheduled;
     * startOtpTimer must build a new one.
     */
    public final void stopOtpTimer() {
        if (this.otpTimer != null) {
            this.otpTimer.cancel();
            this.otpTimer = null;
        }

    }

    /**
     * The delegate's creation callback is sent here rather than in onCreate, using the bundle
     * stored there.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.appDelegate.onActivityCreated(this, this.savedState);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // ready turns true whatever the grant results are; only the request code is checked.
        if (requestCode == 1000) {
            this.ready = true;
        }

    }

}
