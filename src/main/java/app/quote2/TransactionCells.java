package app.quote2;

import android.view.View;

/**
 * Views of one screen, looked up once and kept here.
 */
public final class TransactionCells {
    public View accountNoView;
    public View amountView;
    public View bankNameView;
    public View cancelView;
    public View clientIdView;
    public View exchangeView;
    public View exerciseQtyView;
    public View keyView;
    public View payeeView;
    public View qtyView;
    public View remarksView;
    public View statusView;
    public View stockCodeView;
    public View subscriptionAmtView;
    public View transCodeView;
    public View transDateView;
    public View transLocateIdView;
    public View valueDateView;
}

