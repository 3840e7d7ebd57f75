package app.portfolio2;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.quote.ui2.StockNameView;

/**
 * Cells of one stock holding row (PortfolioTableView): name, code and quote cells, the quantity
 * breakdown, P/L, and the buy, sell and transfer buttons. Cells the row's columns leave out stay
 * null.
 */
public final class PortfolioViews {
    public StockNameView stockName;
    public TextView nameView;
    public TextView nameSubView;
    public TextView exchangeView;
    public TextView codeView;
    public ImageView indexIconView;
    public TextView avgPriceView;
    public TextView bidView;
    public TextView askView;
    public TextView availQtyView;
    public TextView adjustQtyView;
    public TextView receivingQtyView;
    public TextView onHoldQtyView;
    public TextView sellQtyView;
    public TextView sellingQtyView;
    public TextView unsettledT1View;
    public TextView unsettledT2View;
    public TextView unsettledT3View;
    public TextView netQtyView;
    public TextView availMarginView;
    public TextView bfQtyView;
    public TextView longQtyView;
    public TextView shortQtyView;
    public TextView unrealizedPLView;
    public TextView realizedPLView;
    public Button buyButton;
    public Button sellButton;
    public ImageButton transferButton;
}
