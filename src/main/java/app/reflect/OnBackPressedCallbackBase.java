package app.reflect;

import androidx.activity.OnBackPressedDispatcher;

/**
 * Base of a back handler bound to one back dispatcher.
 */
public abstract class OnBackPressedCallbackBase {
    public final OnBackPressedDispatcher dispatcher;

    public OnBackPressedCallbackBase(OnBackPressedDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
