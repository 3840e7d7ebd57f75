package app.ticket;

import android.view.View;

import app.base2.WorkspaceFragment;
import app.util.MarketHelper;

/**
 * Restyles the order entry panel for its side on the UI thread: the confirm area takes the
 * side's background, its value boxes and captions the side's box and text colour, the confirm
 * button the side's text and drawable. The direct buy and sell shortcuts and the day trading row
 * take the given visibilities. The caller has already folded isDerivative into these values.
 */
public final class PostRunnable implements Runnable {
    public final OrderTicketFragment2 panel;
    public final int bgResid;
    public final int fgResid;
    public final int colorStyle;
    public final int buyVisibility;
    public final int sellVisibility;
    public final int textResid;
    public final int btnStyle;
    public final int dayTradingVisibility;

    public PostRunnable(OrderTicketFragment2 panel, boolean isDerivative, int bgResid, int fgResid, int colorStyle,
            int buyVisibility, int sellVisibility, int textResid, int btnStyle, int dayTradingVisibility) {
        this.panel = panel;
        this.bgResid = bgResid;
        this.fgResid = fgResid;
        this.colorStyle = colorStyle;
        this.buyVisibility = buyVisibility;
        this.sellVisibility = sellVisibility;
        this.textResid = textResid;
        this.btnStyle = btnStyle;
        this.dayTradingVisibility = dayTradingVisibility;
    }

    @Override
    public final void run() {
        ApplyRunnable views = panel.views;
        WorkspaceFragment.applyBackgroundResource(views.confirmView, bgResid);
        WorkspaceFragment.applyBackgroundResource(views.bpLabel, fgResid);
        WorkspaceFragment.applyBackgroundResource(views.availBalLabel, fgResid);
        WorkspaceFragment.applyBackgroundResource(views.debtRatioLabel, fgResid);
        WorkspaceFragment.applyThemeTextColor(views.bpCaption, colorStyle);
        WorkspaceFragment.applyThemeTextColor(views.availBalCaption, colorStyle);
        WorkspaceFragment.applyThemeTextColor(views.debtRatioCaption, colorStyle);
        if (views.confirmButton != null) {
            views.confirmButton.setText(MarketHelper.getString2(textResid));
            views.confirmButton.setBackgroundResource(btnStyle);
        }
        setVisibility(views.directBuyView, buyVisibility);
        setVisibility(views.directSellView, sellVisibility);
        setVisibility(views.dayTradingView, dayTradingVisibility);
    }

    private static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
