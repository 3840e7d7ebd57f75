package app.resources;

import android.net.ConnectivityManager;

public final class EquityViewHolder extends ConnectivityManager.NetworkCallback {
}
