package app.fundamental;

import android.view.ViewGroup;
import android.widget.TextView;

/**
 * UI work of a FundamentalView: kind 0 takes the previous section remarks off the page before new
 * ones are added; kind 1 clears the page remarks when the page starts over.
 */
public final class BaseTableView implements Runnable {
    public final FundamentalView view;
    public final int kind;

    public BaseTableView(FundamentalView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        for (TextView remark : this.view.viewHolder.remarkViews) {
            if (remark.getParent() instanceof ViewGroup) {
                ((ViewGroup) remark.getParent()).removeView(remark);
            }
        }
        if (this.kind != 0 && this.view.viewHolder.pageRemarkView != null) {
            ((ViewGroup) this.view.viewHolder.pageRemarkView).removeAllViews();
        }
    }
}
