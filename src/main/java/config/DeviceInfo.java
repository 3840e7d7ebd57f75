package config;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import app.resources.AppBaseDelegate;

/**
 * The id this device signs in with: the one the trade server bound it to at the first login,
 * kept across restarts, else the device's Android id.
 */
public final class DeviceInfo {

    public static DeviceInfo instance;

    static final String PREFS = "DeviceInfo";
    static final String KEY_DEVICE_ID = "DeviceId";

    public String deviceId = "";

    private DeviceInfo() {
        refresh();
    }

    public static synchronized DeviceInfo getInstance() {
        if (instance == null) instance = new DeviceInfo();
        return instance;
    }

    /** Reads the id again from the stored binding, or from the Android id when there is none. */
    public synchronized void refresh() {
        Context context = AppBaseDelegate.appContext;
        if (context == null) {
            return;
        }
        String id = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_DEVICE_ID, null);
        if (id == null || id.length() == 0) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        this.deviceId = id != null ? id : "";
    }

    /** Binds the device to the given id and keeps it for later starts; an empty id is ignored. */
    public synchronized void setDeviceId(String id) {
        if (id == null || id.length() == 0) {
            return;
        }
        this.deviceId = id;
        Context context = AppBaseDelegate.appContext;
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
    }
}
