package app.reflect;

import androidx.activity.i0_2;

public abstract class CallbackBase extends OnBackPressedCallbackBase {
    /**
     * Only forwards the callback to the superclass and adds no state.
     */
    public CallbackBase(i0_2 onBackPressedCallback) {
        super(onBackPressedCallback);
    }
}
