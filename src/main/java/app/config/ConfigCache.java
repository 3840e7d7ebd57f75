package app.config;

import android.content.Context;

import app.resources.AppBaseDelegate;
import app.store.AppSettings;
import app.store.TradeState;

/**
 * Keeps the downloaded configs' state in the user preferences: the check file's name, the
 * stock list's expiry and the app version whose welcome pages were seen, as the trade state
 * holds them.
 */
public final class ConfigCache {

    private static ConfigCache instance;

    public static synchronized ConfigCache getInstance() {
        if (instance == null) {
            instance = new ConfigCache();
        }
        return instance;
    }

    public static void save() {
        Context context = AppBaseDelegate.appContext;
        if (context == null) {
            return;
        }
        TradeState state = TradeState.getInstance();
        context.getSharedPreferences(AppSettings.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString("CheckFileName", state.checkFileName)
                .putLong("StockListExpiry", state.expireDate != null ? state.expireDate.getTime() : 0L)
                .putString("LastWelcomeVersion", state.otpSeed)
                .apply();
    }
}
