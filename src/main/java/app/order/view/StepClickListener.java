package app.order.view;

import android.view.View;

import com.taltelin.mobilecore.tcworkspace.trade.equityticket.UCTicketEquityInputView;

/**
 * Click handler of the equity ticket panel's buttons. Codes 0 and 8 to 14 step a price or the
 * quantity (the button's tag tells up from down); 15, 16, 1 and 2 put price 1, 2, 3 or the
 * quantity under keypad edit; 3 and 4 submit a buy or a sell; 5 opens the validity dates, 6
 * switches good-till-date and 7 switches the second price.
 */
public final class StepClickListener implements View.OnClickListener {
    public final UCTicketEquityInputView owner;
    public final int code;

    public StepClickListener(UCTicketEquityInputView owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public final void onClick(View view) {
        UCTicketEquityInputView t = this.owner;
        switch (this.code) {
            case 0:
            case 8:
                t.onPrice1Step(view);
                break;
            case 9:
            case 10:
                t.onPrice2Step(view);
                break;
            case 11:
            case 12:
                t.onPrice3Step(view);
                break;
            case 13:
            case 14:
                t.onQtyStep(view);
                break;
            case 15:
                editField(t.isPrice1Order(), 0);
                break;
            case 16:
                editField(t.isPrice2Order() && t.price2Enabled, 1);
                break;
            case 1:
                editField(t.isPrice3Order(), 2);
                break;
            case 2:
                editField(true, 3);
                break;
            case 3:
                t.notifyOrderChanged(true);
                break;
            case 4:
                t.notifyOrderChanged(false);
                break;
            case 5:
                // The dates can be picked only while good-till-date is on and the type has dates.
                if (t.gtdEnabled && t.validDates.size() > 0 && t.views.selectDialog != null) {
                    t.views.selectPanel.items = t.validDates;
                    t.views.selectPanel.selectedItem = t.goodTillDate;
                    t.views.selectDialog.show();
                }
                break;
            case 6:
                // Open and futures orders are day orders; plain orders switch only when the type
                // has validity dates.
                if (t.interactive && !t.isOpenOrder && !t.isFuturesOrder && t.validDates.size() > 0) {
                    t.gtdEnabled = !t.gtdEnabled;
                    t.refreshGoodTillDates();
                    t.updateValidity();
                    t.updateBuyButtons();
                }
                break;
            default:
                if (t.interactive && t.isPrice2Order()) {
                    t.price2Enabled = !t.price2Enabled;
                    if (!t.price2Enabled) {
                        t.price2Value = Double.NaN;
                    }
                    t.updatePrice2Button();
                    t.updateEnableState(t.interactive);
                    t.updatePrice2Display(false);
                    t.updatePrice2Label(true);
                }
                break;
        }
    }

    /**
     * Commits the field under edit and puts the chosen one on the keypad.
     */
    private void editField(boolean allowed, int mode) {
        UCTicketEquityInputView t = this.owner;
        if (!t.interactive || !allowed) {
            return;
        }
        t.commitCurrentValue();
        t.selectMode = mode;
        t.syncSelectModeValues();
        t.setNumPadVisible(true);
        t.updateNumPadMode();
    }
}
