package app.fund.list;

import android.view.View;
import android.widget.TextView;

import app.model2.EventInfo;
import app.text.StringUtils;

/**
 * Posted after a FundRowHolder field is written: kind 0 shows the class label only when the fund
 * has a class, kind 1 the exchange label only when the fund has a currency.
 */
public final class FundRowTask implements Runnable {
    public final FundRowHolder holder;
    public final EventInfo data;
    public final int kind;

    public FundRowTask(FundRowHolder holder, EventInfo data, int kind) {
        this.holder = holder;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public final void run() {
        TextView view = kind == 0 ? holder.views.catView : holder.views.exchangeView;
        String text = kind == 0 ? data.source : data.category;
        if (view != null) {
            view.setVisibility(StringUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }
}
