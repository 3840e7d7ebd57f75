/*
 * Runnable that, when run, sets the target label's text colour to the theme colour MarketHelper
 * resolves for colorAttr.
 */
package tasks;

import android.widget.TextView;

import com.taltelin.mobilecore.uicomponent.wsview.UCQuoteMeterView;

import app.util.MarketHelper;

/**
 * Colours a label of a UCQuoteMeterView from a theme colour attribute (kind 6).
 */
public final class TextColorTask implements Runnable {
    public final UCQuoteMeterView view;
    public final TextView target;
    public final int colorAttr;
    public final int kind;

    public TextColorTask(UCQuoteMeterView view, TextView target, int colorAttr, int kind) {
        this.view = view;
        this.target = target;
        this.colorAttr = colorAttr;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // A null target makes the run do nothing, so a missing label is skipped.
        if (this.target != null) {
            this.target.setTextColor(MarketHelper.getThemeColor(this.colorAttr));
        }
    }
}
