/*
 * Applies one deferred update to a UCTicketEquityInputView, picked by the action code. It passes
 * width and height to StringUtils.setImages for the good-till-date button or the second-price
 * button. Otherwise it moves the indicator bar onto whichever price or quantity field selectMode
 * names. The two numbers mean different things per branch, so a poster must pair them with the
 * right code.
 */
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
    /**
     * Codes 0 and 1 pick the button branches; every other value reapplies the indicators.
     */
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
                if (v.gtdButton != null) {
                    // goodTillHidden is read when the task runs, not when it was posted, so the
                    // latest value wins.
                    v.gtdButton.setVisibility(t.goodTillHidden ? View.GONE : View.VISIBLE);
                    StringUtils.setImages(v.gtdButton, width, height, 0);
                }
                break;
            }
            case 1: {
                TicketViews v = t.views;
                if (v.enablePrice2Button != null) {
                    StringUtils.setImages(v.enablePrice2Button, width, height, 0);
                }
                break;
            }
            default: {
                // Exactly one of the four calls passes the real value and the others pass 0, so
                // the previously marked field loses its bar in the same run; selectMode 2, for
                // example, marks only price3Button.
                TicketViews v = t.views;
                // Only the field matching selectMode gets the indicator bar; here height carries the
                // bar colour and width its thickness. A value outside 0 to 3 marks none.
                StringUtils.setIndicator(v.price1Button, t.selectMode == 0 ? height : 0, width);
                StringUtils.setIndicator(v.price2Button, t.selectMode == 1 ? height : 0, width);
                StringUtils.setIndicator(v.price3Button, t.selectMode == 2 ? height : 0, width);
                StringUtils.setIndicator(v.qtyButton, t.selectMode == 3 ? height : 0, width);
                break;
            }
        }
    }
}
