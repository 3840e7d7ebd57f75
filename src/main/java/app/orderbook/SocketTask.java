/*
 * Applies one deferred change to a screen's views when run. target is the screen or row object,
 * payload is the value, and kind selects the branch. Most branches look up one view on the target,
 * do nothing if it is absent, and then set its text, visibility or enabled state, or add a child
 * to it. The fields are final and run only reads them, so running the same task twice writes the
 * same values again.
 */
package app.orderbook;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import app.misc.MessagePanel;
import app.model.PriceBar;
import app.model2.Order2;
import app.model2.TradeRecord;
import app.rightsub.RightSubTicketFragment2;
import app.rightsub.TicketConfirmRow;
import app.text.TextHelper;
import app.ticket.OrderTicketFragment;
import app.ticket.OrderTicketFragment2;
import app.ui.list.TransactionRowView;
import app.util.ViewUtil;
import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.customctrl.CustTextView;


/**
 * One Runnable serves many small jobs. kind picks the branch and also fixes the types that target
 * and payload must have; a mismatched pair fails with ClassCastException. The WebSocket writer
 * and connection checks run in the Java-WebSocket library itself.
 */
public final class SocketTask implements Runnable {
    /**
     * Branch selector; any value outside 0 to 10 does nothing.
     */
    public final int kind;
    /**
     * Object whose views are changed; its class must match what the kind expects.
     */
    public final Object target;
    /**
     * Value applied to the view. Depending on kind it is a String, Order2, TradeRecord,
     * CustEditText, Button, PriceBar or CharSequence.
     */
    public final Object payload;
    
    
    public SocketTask(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
    
    @Override
    public final void run() {
        switch (kind) {
            case 0 :
                CustTextView orderLabel;
                Order2 order;
                orderLabel = (CustTextView) ((ChartSettingsFragment) target).binding.statusView;
                order = (Order2) payload;
                // The status label is styled from the order's status and side.
                ViewUtil.applyStatusStyle(order.status, orderLabel, order.side, true);
                break;
            case 1:
                // The note text is visible only when the payload is non-empty; otherwise it is
                // still set but made INVISIBLE, which keeps its layout space.
                if (((ChartSettingsFragment)target).binding.noteView != null) {
                    ((TextView)((ChartSettingsFragment)target).binding.noteView).setText((String)payload);
                    ((TextView)((ChartSettingsFragment)target).binding.noteView).setVisibility(!TextHelper.isEmpty((String)payload) ? View.VISIBLE : View.INVISIBLE);
                }
                break;
            case 2:
                // The cancel button is enabled only when the record's status is 2.
                if(((TransactionRowView)target).cells.cancelView != null) {
                    ((ImageButton)((TransactionRowView)target).cells.cancelView).setEnabled(((TradeRecord)payload).status == 2);
                }
                break;
            case 3:
                if(((TicketConfirmRow)target).views.valueText != null) {
                    ((TextView)((TicketConfirmRow)target).views.valueText).setText((String)payload);
                }
                break;
            case 4:
                if(((RightSubTicketFragment2)target).views.ma1View != null) {
                    ((TextView)((RightSubTicketFragment2)target).views.ma1View).setText((String)payload);
                }
                break;
            case 5:
                // A null payload leaves editQty unchanged; otherwise the field is stored on the
                // fragment, highlighted and given the keyboard.
                if(payload != null) {
                    ((RightSubTicketFragment2) target).editQty = (CustEditText)payload;
                    ((RightSubTicketFragment2) target).editQty.setHighlight(true);
                    ((RightSubTicketFragment2) target).editQty.showKeyboard();
                }
                break;
            case 6:
                if(((app.ticket.TicketConfirmRow)target).viewHolder.valueView != null) {
                    ((TextView)((app.ticket.TicketConfirmRow)target).viewHolder.valueView).setText((String)payload);
                }
                break;
            case 7:
                // Shows or hides the market label by the same rule as kind 1.
                if (((OrderTicketFragment)target).viewHolder.marketLabel != null) {
                    ((OrderTicketFragment)target).viewHolder.marketLabel.setText((String)payload);
                    ((OrderTicketFragment)target).viewHolder.marketLabel.setVisibility(!TextHelper.isEmpty((String)payload) ? View.VISIBLE : View.INVISIBLE);
                }
                break;
            case 8:
                if(((OrderTicketFragment2)target).views.orderTypeContainer != null) {
                    ((ViewGroup)((OrderTicketFragment2)target).views.orderTypeContainer).addView((Button)payload);
                }
                break;
            case 9:
                if(((OrderTicketFragment2)target).views.maxQtyButton != null) {
                    ((OrderTicketFragment2)target).views.maxQtyButton.setEnabled(((PriceBar)payload).timestamp > 0L);
                }
                break;
            case 10:
                ((MessagePanel)target).views.messageText.setText((CharSequence)payload);
                break;
            default:
                break;
        }
    }
}
