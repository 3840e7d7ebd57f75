package app.quote2;

import android.widget.TextView;

import app.base2.WorkspaceFragment;

/**
 * Shows the quote mode (free, chargeable or over the limit) on the mode label of QuoteSnapFragment:
 * its text, its bordered background and its text colour.
 */
public final class LabelUpdateRunnable implements Runnable {
    public final QuoteSnapFragment owner;
    public final String text;
    public final int background;
    public final int color;
    public final int action;

    public LabelUpdateRunnable(QuoteSnapFragment owner, String text, int background, int color, int action) {
        this.owner = owner;
        this.text = text;
        this.background = background;
        this.color = color;
        this.action = action;
    }

    @Override
    public final void run() {
        TextView label = this.owner.views.flagLabel;
        if (label == null) {
            return;
        }
        label.setText(this.text);
        WorkspaceFragment.applyBackgroundResource(label, this.background);
        label.setTextColor(this.color);
    }
}
