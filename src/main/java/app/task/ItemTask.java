package app.task;

import android.view.View;
import android.widget.TextView;

import app.fund.list.CaptionValueRowHolder;
import app.model2.Order;
import app.fund.list.OrderRowHolder;
import app.resources.ColorRes;
import app.text.StringUtils;
import app.util.MarketHelper;

/**
 * Posted by fund rows: kind 12 writes a CaptionValueRowHolder's fund class value in the value
 * colour; kind 13 shows an OrderRowHolder's account label only when the order has an account.
 */
public final class ItemTask implements Runnable {
    public final Object holder;
    public final int kind;
    public final Object payload;

    public ItemTask(Object holder, int kind, Object payload) {
        this.holder = holder;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        if (kind == 12) {
            TextView value = ((CaptionValueRowHolder) holder).views.value;
            if (value != null) {
                value.setText(payload == null ? "" : (String) payload);
                value.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL));
            }
            return;
        }
        View account = (View) ((OrderRowHolder) holder).views.b;
        if (account != null) {
            account.setVisibility(StringUtils.isEmpty(((Order) payload).account) ? View.GONE : View.VISIBLE);
        }
    }
}
