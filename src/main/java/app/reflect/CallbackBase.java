/*
 * Adds no behavior; it only passes the dispatcher argument to the OnBackPressedCallbackBase
 * constructor.
 */
package app.reflect;

import androidx.activity.OnBackPressedDispatcher;

public abstract class CallbackBase extends OnBackPressedCallbackBase {
    public CallbackBase(OnBackPressedDispatcher onBackPressedCallback) {
        super(onBackPressedCallback);
    }
}
