package app.order.view;

import android.view.View;

import app.text.StringUtils;

import com.taltelin.mobilecore.tcworkspace.trade.equityticket.UCTicketEquityInputView;

/**
 * Applies margin/padding updates to ticket layout elements.
 */
public final class TicketMarginTask implements Runnable {
    public final UCTicketEquityInputView owner;
    public final int width;
    public final int height;
    public final int action;

    public TicketMarginTask(UCTicketEquityInputView owner, int width, int height, int action) {
        this.action = action;
        this.owner = owner;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        UCTicketEquityInputView t = owner;
        switch (action) {
            case 0: {
                TicketViews v = t.views;
                if (v.validityRow != null) {
                    // Visibility follows goodTillHidden, but margins are applied even when the row
                    // is GONE.
                    v.validityRow.setVisibility(t.goodTillHidden ? View.GONE : View.VISIBLE);
                    StringUtils.setMargins(v.validityRow, width, height, 0);
                }
                break;
            }
            case 1: {
                TicketViews v = t.views;
                if (v.clearButton != null) {
                    // Uses the same margin arguments as action 0, without changing visibility.
                    StringUtils.setMargins(v.clearButton, width, height, 0);
                }
                break;
            }
            default: {
                TicketViews v = t.views;
                // Only the row matching selectMode gets width as padding, the others 0; selectMode
                // 2 pads only price3Row, and a value outside 0 to 3 pads none.
                StringUtils.setPadding(v.price1Row, t.selectMode == 0 ? width : 0, height);
                StringUtils.setPadding(v.price2Row, t.selectMode == 1 ? width : 0, height);
                StringUtils.setPadding(v.price3Row, t.selectMode == 2 ? width : 0, height);
                StringUtils.setPadding(v.qtyRow, t.selectMode == 3 ? width : 0, height);
                break;
            }
        }
    }
}
