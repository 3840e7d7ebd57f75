/*
 * Runnable that refreshes the button states of a UCFundTicketInputView, with the buttons picked by
 * the mode given at construction. Modes 0 and 1 call setImageStates on the redeem-all or the agree
 * image button, passing padding and spacing as the first two state values and 0 as the third. Any
 * other mode updates the amount and quantity buttons. A missing button is skipped.
 */
package app.fund.list;

import android.widget.Button;
import android.widget.ImageButton;

import app.text.StringUtils;

import com.taltelin.mobilecore.tcworkspace.trade.FundSubscription.UCFundTicketInputView;

/**
 * 更新交易按钮状态
 */
public final class FundTicketButtonUpdater implements Runnable {

    /**
     * mode picks what run() updates: 0 the price clear button, 1 the agree button, and
     * any other value the amount and quantity buttons.
     */
    public final int mode;

    public final int padding;

    public final int spacing;

    public final UCFundTicketInputView view;

    public FundTicketButtonUpdater(UCFundTicketInputView view, int padding, int spacing, int mode) {
        this.mode = mode;
        this.view = view;
        this.padding = padding;
        this.spacing = spacing;
    }

    @Override
    public void run() {
        // i holds the quantity button's first state value and stays 0 unless quantity input is
        // active.
        int i = 0;
        switch (mode) {
            case 0:
                // The redeem-all button's state
                if (view.views.redeemAllButton != null) {
                    StringUtils.setImageStates((ImageButton) view.views.redeemAllButton, padding, spacing, 0);
                    return;
                }
                return;
            case 1:
                // The agree button's state
                if (view.views.agreeButton != null) {
                    StringUtils.setImageStates((ImageButton) view.views.agreeButton, padding, spacing, 0);
                    return;
                }
                return;
            default:
                // 金额与数量按钮状态更新
                if (view.views.amountButton != null) {
                    // Each of the two buttons gets padding as its first value only while its own
                    // input is active, otherwise 0. For example, qtyInputActive false with padding
                    // 12 passes 0 for the quantity button.
                    StringUtils.setButtonStates(view.views.amountButton, view.amountInputActive ? padding : 0,
                            spacing);
                }
                if (view.views.qtyButton != null) {
                    Button qtyButton = view.views.qtyButton;
                    if (view.qtyInputActive) {
                        i = padding;
                    }
                    StringUtils.setButtonStates(qtyButton, i, spacing);
                    return;
                }
                return;
        }
    }
}
