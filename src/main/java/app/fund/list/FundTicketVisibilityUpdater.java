/*
 * Runnable, posted through MarketHelper.runOnUi, that applies view state to a
 * UCFundTicketInputView according to its mode. Modes 0 and 2 both set animateText. Mode 1
 * recomputes panel and hint visibility and button enablement from amountOnly, qtySelected and
 * confirmEnabled. Any other mode closes the number pad.
 */
package app.fund.list;

import android.view.View;

import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;
import com.taltelin.mobilecore.tcworkspace.trade.FundSubscription.UCFundTicketInputView;

/**
 * 更新可视状态的视图
 */
public final class FundTicketVisibilityUpdater implements Runnable {

    public final int mode;

    public final UCFundTicketInputView view;

    public FundTicketVisibilityUpdater(UCFundTicketInputView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public void run() {

        switch (mode) {
            case 0:
                // 标记为已初始化
                view.animateText = true;
                return;
            case 1:
                // 更新可视状态
                if (view.views.qtyHint != null) {
                    // In amount-only mode the quantity hint shows and the quantity panel hides;
                    // otherwise qtySelected swaps them, so exactly one of the two is visible.
                    view.views.qtyHint.setVisibility(
                            view.amountOnly || !view.qtySelected ? View.VISIBLE : View.INVISIBLE);
                }
                if (view.views.qtyPanel != null) {
                    view.views.qtyPanel.setVisibility(
                            view.amountOnly || !view.qtySelected ? View.INVISIBLE : View.VISIBLE);
                }
                if (view.views.amountPanel != null) {
                    // amountPanel and amountLabelPanel show only outside amount-only mode, and
                    // amountOnlyPanel shows only inside it.
                    view.views.amountPanel.setVisibility(view.amountOnly ? View.INVISIBLE : View.VISIBLE);
                }
                if (view.views.amountOnlyPanel != null) {
                    view.views.amountOnlyPanel
                            .setVisibility(view.amountOnly ? View.VISIBLE : View.INVISIBLE);
                }
                if (view.views.amountLabelPanel != null) {
                    view.views.amountLabelPanel
                            .setVisibility(view.amountOnly ? View.INVISIBLE : View.VISIBLE);
                }
                if (view.views.confirmHint != null) {
                    // confirmHint shows only when neither amountOnly nor confirmEnabled is set.
                    // agreeHint and agreeRow hide only when confirmEnabled is set without
                    // amountOnly. For example, amountOnly false with confirmEnabled true hides all
                    // three.
                    view.views.confirmHint.setVisibility(
                            view.amountOnly || view.confirmEnabled ? View.INVISIBLE : View.VISIBLE);
                }
                if (view.views.agreeHint != null) {
                    view.views.agreeHint.setVisibility(
                            view.amountOnly || !view.confirmEnabled ? View.VISIBLE : View.INVISIBLE);
                }
                if (view.views.agreeRow != null) {
                    view.views.agreeRow.setVisibility(
                            (view.amountOnly || !view.confirmEnabled) ? View.VISIBLE : View.INVISIBLE);
                }
                if (view.views.amountButton != null) {
                    // While confirm is on, the amount button stays enabled only in amount-only
                    // mode, and the quantity button is disabled whatever the mode.
                    view.views.amountButton.setEnabled(view.amountOnly || !view.confirmEnabled);
                }
                if (view.views.qtyButton != null) {
                    view.views.qtyButton.setEnabled(!view.confirmEnabled);
                    return;
                }
                return;
            case 2:
                // 标记为已初始化
                view.animateText = true;
                return;
            default:
                // 关闭数字键盘
                TCUCNumPadView numPad = (TCUCNumPadView) view.views.numPad;
                if (numPad != null) {
                    numPad.closeKeypad();
                    return;
                }
                return;
        }
    }
}
