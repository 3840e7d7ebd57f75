package config;

import android.provider.Settings;

import app.resources.AppBaseDelegate;

/**
 * The device's Android id.
 */
public final class DeviceInfo {

    public static DeviceInfo instance;

    public final String deviceId;

    private DeviceInfo() {
        String id = null;
        if (AppBaseDelegate.appContext != null) {
            id = Settings.Secure.getString(AppBaseDelegate.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        this.deviceId = id != null ? id : "";
    }

    public static synchronized DeviceInfo getInstance() {
        if (instance == null) instance = new DeviceInfo();
        return instance;
    }
}
