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

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.LinkedBlockingQueue;

import javax.net.ssl.SSLException;

/**
 * One Runnable serves many small jobs. kind picks the branch and also fixes the types that target
 * and payload must have; a mismatched pair fails with ClassCastException.
 */
public final class SocketTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;
    
    
    public SocketTask(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
    
    /**
     * Kind 11 keeps its own list as payload. The list is cleared before and after each run, so no
     * entries remain between runs.
     */
    public SocketTask(ha.a_2 owner) {
        this.kind = 11;
        this.target = owner;
        this.payload = new ArrayList();
    }


    /**
     * Close failures go to H rather than being thrown, so a caller in a finally block still
     * completes.
     */
    public final void closeSocket() {
        try {
            if(((v6.b_2)target).p != null) {
                ((v6.b_2)target).p.close();
            }
        } catch(IOException ex) {
            ((v6.b_2)target).H(ex);
        }
    }

    /**
     * Writes queued buffers until the thread is interrupted. Each write sends bytes from index 0
     * up to limit(), so every buffer needs an accessible backing array and is read as if its
     * position were 0.
     */
    public final void writeFrames() throws IOException {
        while(true) {
            try {
                // Thread.interrupted() clears the flag. This exit returns without draining the
                // queue or setting the flag again.
                if(!Thread.interrupted()) {
                    ByteBuffer buffer = (ByteBuffer) ((v6.b_2)target).o.g.take();
                    ((v6.b_2)target).r.write(buffer.array(), 0, buffer.limit());
                    ((v6.b_2)target).r.flush();
                } else {
                    return;
                }
            } catch(InterruptedException _ex) {
                break;
            }
        }
        // interrupted while waiting: flush what is still queued, then restore the interrupt flag
        v6.b_2 socket = ((v6.b_2)target);
        // Iterating does not remove buffers from the queue. The iterator is weakly consistent, so
        // buffers added meanwhile may or may not be written.
        for(ByteBuffer byteBuffer : (LinkedBlockingQueue<ByteBuffer>) socket.o.g) {
            socket.r.write(byteBuffer.array(), 0, byteBuffer.limit());
            socket.r.flush();
        }
        Thread.currentThread().interrupt();
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 :
                CustTextView orderLabel;
                Order2 order;
                orderLabel = (CustTextView) ((ChartSettingsFragment) target).binding.statusView;
                order = (Order2) payload;
                ViewUtil.applyStatusStyle(order.status, orderLabel, order.side, true);
                break;
            case 1:
                // An empty message hides the note but keeps its space in the layout.
                if (((ChartSettingsFragment)target).binding.noteView != null) {
                    ((TextView)((ChartSettingsFragment)target).binding.noteView).setText((String)payload);
                    ((TextView)((ChartSettingsFragment)target).binding.noteView).setVisibility(!TextHelper.isEmpty((String)payload) ? View.VISIBLE : View.INVISIBLE);
                }
                break;
            case 2:
                // The button is enabled only while the record's status is 2.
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
                if(((RightSubTicketFragment2)target).binding.titleText != null) {
                    ((TextView)((RightSubTicketFragment2)target).binding.titleText).setText((String)payload);
                }
                break;
            case 5:
                // A null payload leaves the current focus unchanged.
                if(payload != null) {
                    ((RightSubTicketFragment2) target).focusedEdit = (CustEditText)payload;
                    ((RightSubTicketFragment2) target).focusedEdit.setHighlight(true);
                    ((RightSubTicketFragment2) target).focusedEdit.focusInput();
                }
                break;
            case 6:
                if(((app.ticket.TicketConfirmRow)target).views.valueText != null) {
                    ((TextView)((app.ticket.TicketConfirmRow)target).views.valueText).setText((String)payload);
                }
                break;
            case 7:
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
            case 11:
                ((ArrayList)payload).clear();
                try {
                    ((ArrayList)payload).addAll(Collections.singletonList(((v6.b_2)target).o));

                    long now;
                    synchronized (((ha.a_2)target).m) {
                        now = (long)(System.nanoTime() - ((ha.a_2)target).l * 1.5D);
                    }

                    for (ha.b_2 socket : ((ArrayList<ha.b_2>)payload)) {
                        ha.a_2.C(((ha.a_2)target), socket, now);
                    }
                } catch (Exception e) {
                }
                ((ArrayList)payload).clear();
                break;
            default:
                // The thread name includes its own id, so each writer thread can be told apart.
                Thread.currentThread().setName("WebSocketWriteThread-" + Thread.currentThread().getId());

                try {
                    try {
                        writeFrames();
                    } catch (IOException e) {
                        // An SSLException is also passed to H, in addition to the e() call made
                        // for every IOException.
                        if (e instanceof SSLException)
                            ((v6.b_2)target).H(e);

                        ((v6.b_2)target).o.e();
                    }
                } finally {
                    // This runs on every exit, including unchecked exceptions, so the socket is
                    // closed and t is always cleared.
                    closeSocket();
                    ((v6.b_2)target).t = null;
                }
                break;
        }
    }
}
