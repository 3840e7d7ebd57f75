package app.tasks;

import android.view.View;

import app.fundamental.FundamentalView;

/**
 * Underlying-stock state of the fundamentals page on the UI thread: the underlying button carries
 * the underlying code and shows only while there is one, and the unavailable label takes the
 * given visibility.
 */
public final class TextUpdateTask implements Runnable {
    public final FundamentalView owner;
    public final String code;
    public final int buttonVisibility;
    public final int labelVisibility;

    public TextUpdateTask(FundamentalView owner, String code, int buttonVisibility, int labelVisibility) {
        this.owner = owner;
        this.code = code;
        this.buttonVisibility = buttonVisibility;
        this.labelVisibility = labelVisibility;
    }

    @Override
    public final void run() {
        View button = this.owner.viewHolder.underlyingButton;
        if (button != null) {
            button.setTag(this.code);
            button.setVisibility(this.buttonVisibility);
        }
        View label = this.owner.viewHolder.unavailableLabel;
        if (label != null) {
            label.setVisibility(this.labelVisibility);
        }
    }
}
