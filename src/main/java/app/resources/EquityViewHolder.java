package app.resources;

import android.net.ConnectivityManager;
import android.net.Network;

import app.store.AppSettings;
import app.types.QuoteField;

/**
 * Network callback of the app: keeps AppSettings.hasInternet current and announces each change
 * as CurrConnMode, which starts the connection check.
 */
public final class EquityViewHolder extends ConnectivityManager.NetworkCallback {
    public final AppBaseDelegate app;

    public EquityViewHolder(AppBaseDelegate app) {
        this.app = app;
    }

    @Override
    public void onAvailable(Network network) {
        setInternet(true);
    }

    @Override
    public void onLost(Network network) {
        setInternet(false);
    }

    final void setInternet(boolean available) {
        AppSettings settings = AppSettings.getInstance();
        if (settings.hasInternet != available) {
            settings.hasInternet = available;
            settings.notifyChange(QuoteField.CurrConnMode);
        }
    }
}
