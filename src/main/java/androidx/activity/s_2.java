package androidx.activity;

import android.content.pm.PackageManager;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

/**
 * Static helpers over Android platform types: package info flags with value 0, a cast to
 * OnBackInvokedCallback, and registration of a back callback.
 */
public abstract class s_2
{
    public static PackageManager.PackageInfoFlags b()
    {
        return PackageManager.PackageInfoFlags.of(0L);
    }

    /**
     * Unchecked cast; passing a non-callback object throws ClassCastException.
     */
    public static OnBackInvokedCallback d(Object invokedCallback)
    {
        return (OnBackInvokedCallback)invokedCallback;
    }

    // Registers the callback with overlay priority
    public static void i(
            OnBackInvokedDispatcher dispatcher,
            c0_2 callback
    ){
        dispatcher.registerOnBackInvokedCallback(1000000, callback);
    }
}
