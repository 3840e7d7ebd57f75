package app.fund.list;

import android.view.View;
import android.widget.TextView;

/**
 * Views of a list row: the fund row of FundRowHolder (background, exchange, name, symbol, status
 * and class labels) and the execution header of ExecHeaderViewHolder (match id, quantity, price,
 * broker, date and separator). Views missing from a layout stay null.
 */
public final class FundRowViews {
    public View background;
    public TextView exchangeView;
    public TextView nameView;
    public TextView symbolView;
    public TextView statusView;
    public TextView catView;

    public TextView matchId;
    public TextView qty;
    public TextView price;
    public TextView brokerId;
    public TextView date;
    public View separator;
}
