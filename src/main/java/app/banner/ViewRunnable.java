package app.banner;

import android.view.View;

import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;

/**
 * UI work of a TCUCNumPadView: 0 fits the pad to the keyboard height, 1 shows the buttons of the
 * keypad types in use, 2 applies theme and labels once attached, 3 applies the keypad type, 4
 * lays the pad out again.
 */
public final class ViewRunnable implements Runnable {
    public final TCUCNumPadView pad;
    public final int kind;

    public ViewRunnable(TCUCNumPadView pad, int kind) {
        this.pad = pad;
        this.kind = kind;
    }

    @Override
    public final void run() {
        TCUCNumPadView pad = this.pad;
        switch (this.kind) {
            case 0:
            case 3:
                pad.adjustHeight();
                pad.refresh();
                break;
            case 1: {
                QuoteViews views = pad.views;
                ModeRunnable.show(views.numPadButton, pad.activeModes.contains(KeypadType.NumPad));
                ModeRunnable.show(views.defaultButton, pad.activeModes.contains(KeypadType.Default));
                ModeRunnable.show(views.marketButton, pad.activeModes.contains(KeypadType.StockHKSESZ));
                break;
            }
            case 2:
                pad.applyTheme(pad.styleManager.theme);
                pad.setButtonLabels(pad.styleManager.language);
                break;
            default:
                pad.requestLayout();
                break;
        }
    }
}
