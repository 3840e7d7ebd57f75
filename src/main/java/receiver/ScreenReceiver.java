/*
 * Tracks screen on/off in screenOn and, on each change of state it receives, notifies the app
 * state. Only an instance built with kind 1 reacts.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.resources.AppBaseDelegate;
import app.types.QuoteField;

/**
 * Receives the screen on/off broadcasts for the application (kind 1) and reports them as
 * QuoteField.IsScreenOn on the app settings.
 */
public final class ScreenReceiver extends BroadcastReceiver {

    public final int kind;
    public final AppBaseDelegate delegate;
    public boolean screenOn = true;

    public ScreenReceiver(int kind, AppBaseDelegate delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other kind, or a null intent, is ignored entirely.
        if (this.kind != 1 || intent == null) {
            return;
        }
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            this.screenOn = true;
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            this.screenOn = false;
        } else {
            // Other broadcast actions leave screenOn unchanged and notify nothing.
            return;
        }
        // Without an app state, screenOn is still updated but nobody is notified.
        if (this.delegate.appState != null) {
            this.delegate.appState.notifyChange(QuoteField.IsScreenOn);
        }
    }
}
