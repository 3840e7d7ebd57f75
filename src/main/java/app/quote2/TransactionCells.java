/*
 * Holds the cells of one transaction row so they are looked up once and then set directly; every
 * field starts null until a caller assigns it.
 */
package app.quote2;

import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Views of one screen, looked up once and kept here.
 */
public final class TransactionCells {
    public TextView accountNoView;
    public TextView amountView;
    public TextView bankNameView;
    /**
     * The only button among the cells; the rest are labels.
     */
    public ImageButton cancelView;
    public TextView clientIdView;
    public TextView exchangeView;
    public TextView exerciseQtyView;
    public TextView keyView;
    public TextView payeeView;
    public TextView qtyView;
    public TextView remarksView;
    public TextView statusView;
    public TextView stockCodeView;
    public TextView subscriptionAmtView;
    public TextView transCodeView;
    public TextView transDateView;
    public TextView transLocateIdView;
    public TextView valueDateView;
}

