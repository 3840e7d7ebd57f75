package app.ui2;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import app.store.AppSettings;

import app.types.QuoteField;

/**
 * Global layout listener that detects the soft keyboard by comparing the
 * visible display frame with the decor view height, and publishes the
 * keyboard height (and show/hide flag) into {@link AppSettings}.
 */
public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Held for the listener's lifetime; BaseActivity drops its reference in
     * setKeyboardListening(false).
     */
    public final BaseActivity activity;

    public KeyboardLayoutListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        final BaseActivity activity = this.activity;
        final Rect r = new Rect();
        activity.decorView.getWindowVisibleDisplayFrame(r);

        // Pixels hidden below the visible frame. For example, a 2400 px decor with r.bottom 1600
        // at density 2.75 gives 800 / 2.75, about 290 dp.
        final float heightDiff = activity.decorView.getHeight() - r.bottom;
        final AppSettings s = activity.settings;
        int dp = (int) (heightDiff / s.displayMetrics.density);
        // Below 150 dp the gap is treated as system bars rather than a keyboard.
        if (dp > 150) { // is Keyboard open
            // Listeners are notified only when the height or the flag actually changes.
            if (s.keyboardHeightDp != dp) {
                s.keyboardHeightDp = dp;
                s.notifyChanged(QuoteField.KeyboardHeightDP);
            }

            final AppSettings current = activity.settings;
            if (!current.keyboardShown) {
                current.keyboardShown = true;
                current.notifyChanged(QuoteField.IsShowKeyboard);
            }
        } else if (s.keyboardShown) {
            s.keyboardShown = false;
            s.notifyChanged(QuoteField.IsShowKeyboard);
        }
    }
}
