/*
 * Bare holder for a screen's cash, balance, purchasing-power and profit-and-loss labels and its
 * container; each field stays null until the screen assigns it.
 */
package app.ui.summary;

import android.view.View;
import android.widget.TextView;

/**
 * Views of one screen, looked up once and kept here.
 */
public final class CashViewHolder {
    public TextView accruedInterestView;
    public TextView availCashBalanceView;
    public TextView availStockMarketValueView;
    public TextView avaliableBalanceView;
    public TextView buySellConsValueView;
    public TextView cashOnHoldView;
    public View containerView;
    public TextView purchasingPowerValueView;
    public TextView purchasingPowerView;
    public TextView realizedPLView;
    public TextView trailAmountView;
    public TextView unrealizedPLView;
}

