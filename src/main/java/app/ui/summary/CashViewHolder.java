package app.ui.summary;

import android.view.View;

/**
 * Views of one screen, looked up once and kept here.
 */
public final class CashViewHolder {
    public View accruedInterestView;
    public View availCashBalanceView;
    public View availStockMarketValueView;
    public View avaliableBalanceView;
    public View buySellConsValueView;
    public View cashOnHoldView;
    public View containerView;
    public View purchasingPowerValueView;
    public View purchasingPowerView;
    public View realizedPLView;
    public View trailAmountView;
    public View unrealizedPLView;
}

