package com.taltelin.mobilecore;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import app.base.DataSource;
import app.config.ChartSettings;
import app.resources.AppBaseDelegate;
import app.store.AppSettings;
import app.store.TradeState;
import app.text.StringUtils;
import app.types.ConnStatus;
import app.types.QuoteField;

import service.NetService;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;

/**
 * The Application of the phone app. AppBaseDelegate does the start-up work; this class adds the
 * state the splash, the timers and the screens read on it, and reacts to the language, screen and
 * network events AppBaseDelegate registers it for.
 */
public class AppCoreDelegate extends AppBaseDelegate {

    /** Period in ms of the OTP timer's ticks (DispatchTimerTask kind 4). */
    public static int tickRate = 1000;

    public ChartSettings chartSettings;
    public Timer otpTimer;
    /** Time of the last OTP timer tick; the epoch until the first tick. */
    public final Date lastTick = new Date(0L);
    public TradeState state;
    public TradeState tradeState;
    /** Holds the start-up choices; config.useAlternateRoot picks the workspace root. */
    public AppSettings config;
    /** Holds the version limits and the update URL from the info server config. */
    public AppSettings versionInfo;
    /** Set by the splash hand-off when the app starts in the suspended state. */
    public boolean splashConfirmed = false;

    @Override
    public void onCreate() {
        super.onCreate();
        this.state = this.coreService;
        this.tradeState = this.coreService;
        this.config = this.appState;
        this.versionInfo = this.appState;
        // Only a phone board uses the phone shell; other boards start the workspace root.
        this.config.useAlternateRoot = this.appState.deviceType != 3;
        // The screen factory builds phone screens for the phone shell and pages for the workspace.
        NetService.isMobileCore = !this.config.useAlternateRoot;
    }

    /**
     * Drops the references to the activity, so a finished splash or root is not kept as the
     * current activity.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
        if (this.uiHelper == activity) {
            this.uiHelper = null;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /**
     * The phone app listens to no connection status on TradeState at this level; the screens and
     * the per-second timer follow them.
     */
    @Override
    public ArrayList collectConnModeEvents() {
        return new ArrayList();
    }

    @Override
    public void onEvent(DataSource source, QuoteField field) {
        if (source != this.appState) {
            return;
        }
        switch (field) {
            case CurrLang: {
                // Keeps strings read through the application context in the chosen language.
                if (this.appState.locale != null) {
                    Resources resources = this.getBaseContext().getResources();
                    Configuration configuration = resources.getConfiguration();
                    configuration.setLocale(this.appState.locale);
                    resources.updateConfiguration(configuration, this.appState.displayMetrics);
                }
                break;
            }
            case IsScreenOn:
                // The per-second timer pauses while the screen is off.
                this.setSecondTimerEnabled(this.resumed && (this.screenReceiver == null || this.screenReceiver.screenOn));
                break;
            case CurrConnMode:
                // A network that comes back starts the connection check at once instead of
                // waiting for the next 60 second round of the per-second timer.
                if (this.appState.hasInternet) {
                    this.startTime = StringUtils.now();
                    ConnStatus status = this.coreService.cfgCheckIpStatus;
                    if (TradeState.liveMode) {
                        if (status == ConnStatus.End || status == ConnStatus.Connected) {
                            this.coreService.setCfgCheckIpStatus(ConnStatus.Connecting);
                        }
                    } else {
                        this.mainController.reconnect(false);
                    }
                }
                break;
            default:
                break;
        }
    }
}
