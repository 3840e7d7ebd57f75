package portfolio.derivatives;

import android.widget.TextView;

/**
 * Cells of one index row: name, last, change, percent change, fund flow, turnover and trade date.
 */
public final class DetailViewHolder {
    public TextView longName;
    public TextView nominal;
    public TextView netChange;
    public TextView pctChange;
    public TextView fundFlow;
    public TextView value;
    public TextView tradeDate;
}
