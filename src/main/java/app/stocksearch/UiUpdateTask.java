/*
 * Carries two ints into one of several fragment UI updates, chosen by colorMode and applied to
 * target after casting it to the fragment type that mode expects. Mode 0 colours and activates the
 * stock search tab buttons, mode 1 scrolls an infobar's two scroll views, mode 2 sets counts on a
 * log view, and mode 3 shows an order book popover and then posts a follow-up step 500 ms later.
 * Any other value goes to the order ticket branch, which makes its popover non-cancelable and
 * shows the order dialog. target must be an instance of the fragment type for its mode, or the
 * cast throws ClassCastException.
 */
package app.stocksearch;

import androidx.fragment.app.DialogFragment;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.ScrollView;

import app.anim.AnimationType;
import app.base2.WorkspaceFragment;
import app.infobar.InfobarFragment;
import app.orderbook.OrderBookFragment;
import app.otp.OtpFragment;
import app.quote.ui2.ActionRunnable;
import app.lormedor.LormeDorFragment;
import app.ticket.OrderTicketFragment;
import app.util.MarketHelper;

import com.taltelin.mobilecore.customctrl.CustLockScrollView;
import com.taltelin.mobilecore.uicomponent.wsview.UCTLogMiniView;

public final class UiUpdateTask implements Runnable {
    public final WorkspaceFragment target;
    /**
     * The field names come from mode 0. In modes 1 to 3 and in the default branch, primaryColor
     * and secondaryColor carry scroll offsets, counts or popover arguments instead.
     */
    public final int primaryColor;
    public final int secondaryColor;
    // Selects which fragment update run() performs.
    public final int colorMode;

    public UiUpdateTask(WorkspaceFragment target, int primaryColor, int secondaryColor, int colorMode) {
        this.colorMode = colorMode;
        this.target = target;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
    }

    @Override
    public final void run() {
        switch (this.colorMode) {
            case 3: {
                OrderBookFragment orderBookFragment = (OrderBookFragment) this.target;
                orderBookFragment.showPopover(this.primaryColor, this.secondaryColor, null, orderBookFragment.workspace, AnimationType.None, true);
                new Handler(Looper.getMainLooper()).postDelayed(new ActionRunnable(10, this), 500L);
                return;
            }
            case 2: {
                UCTLogMiniView logView = ((LormeDorFragment) this.target).views.logView;
                if (logView == null) return;
                logView.setCounts(this.primaryColor, this.secondaryColor);
                return;
            }
            case 1: {
                InfobarFragment infobarFragment = (InfobarFragment) this.target;
                ScrollView leftScroll = (CustLockScrollView) infobarFragment.viewHolder.b;
                if (leftScroll != null) {
                    // Both values are converted to pixels before scrolling; the left view goes to
                    // primaryColor and the right view to secondaryColor.
                    leftScroll.smoothScrollTo(0, MarketHelper.appSettings.toPx(this.primaryColor));
                }
                ScrollView rightScroll = (CustLockScrollView) infobarFragment.viewHolder.c;
                if (rightScroll == null) return;
                rightScroll.smoothScrollTo(0, MarketHelper.appSettings.toPx(this.secondaryColor));
                return;
            }
            case 0: {
                StockSearchFragment stockSearchActivity = (StockSearchFragment) this.target;
                if (stockSearchActivity.views.topLeftSize != null) {
                    ((Button) stockSearchActivity.views.topLeftSize).setTextColor(stockSearchActivity.filterType == 0 ? this.primaryColor : this.secondaryColor);
                    ((Button) stockSearchActivity.views.topLeftSize).setActivated(stockSearchActivity.filterType == 0);
                }
                if (stockSearchActivity.views.rightEdge != null) {
                    ((Button) stockSearchActivity.views.rightEdge).setTextColor(stockSearchActivity.filterType == 1 ? this.primaryColor : this.secondaryColor);
                    ((Button) stockSearchActivity.views.rightEdge).setActivated(stockSearchActivity.filterType == 1);
                }
                if (stockSearchActivity.views.topEdge == null) return;
                ((Button) stockSearchActivity.views.topEdge).setTextColor(stockSearchActivity.filterType == 2 ? this.primaryColor : this.secondaryColor);
                boolean activated = stockSearchActivity.filterType == 2;
                ((Button) stockSearchActivity.views.topEdge).setActivated(activated);
                return;
            }
            default:
        }
        // Reached only for colorMode values outside 0 to 3, since each case returns. The popover
        // is made non-cancelable on the fragment and on its current dialog, if there is one,
        // before the order dialog is shown in it.
        DialogFragment dialogFragment = ((OrderTicketFragment) this.target).popover;
        dialogFragment.setCancelable(false);
        Dialog dialog = dialogFragment.getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        OtpFragment otpFragment = ((OrderTicketFragment) this.target).orderDialog;
        ((OrderTicketFragment) this.target).showPopover(this.primaryColor, this.secondaryColor, null, otpFragment, AnimationType.None, true);
    }
}
