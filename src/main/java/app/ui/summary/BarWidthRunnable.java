/*
 * Edits the bar's existing layout params in place and sets them back, so it does nothing until the
 * bar has params.
 */
package app.ui.summary;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taltelin.mobilecore.mxuicomponent.UCFundFlowBarView;

/**
 * Sizes one bar of a UCFundFlowBarView: its share of the row's width and its height in pixels.
 */
public final class BarWidthRunnable implements Runnable {
    public final UCFundFlowBarView view;
    public final double weight;
    public final int height;
    public final View bar;

    public BarWidthRunnable(UCFundFlowBarView view, double weight, int height, View bar) {
        this.view = view;
        this.weight = weight;
        this.height = height;
        this.bar = bar;
    }

    @Override
    public final void run() {
        View bar = this.bar;
        if (bar == null || bar.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams params = bar.getLayoutParams();
        params.height = this.height;
        // In a LinearLayout the width is set to 0 so that weight alone shares out the row: a bar
        // of 0.25 beside one of 0.75 gets a quarter.
        if (params instanceof LinearLayout.LayoutParams) {
            params.width = 0;
            ((LinearLayout.LayoutParams) params).weight = (float) this.weight;
        } else if (bar.getParent() instanceof View) {
            // Otherwise the width is the parent's current width times weight, truncated: a 400 px
            // parent and weight 0.25 give 100 px, and an unmeasured parent gives 0.
            params.width = (int) (((View) bar.getParent()).getWidth() * this.weight);
        }
        // Setting the params back is what makes the bar be laid out again.
        bar.setLayoutParams(params);
    }
}
