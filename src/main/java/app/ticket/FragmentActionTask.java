/*
 * Performs one of several UI updates on an order ticket fragment, chosen by the mode given at
 * construction. Mode 0 flips the buy/sell side, mode 1 puts the confirm panel into the trade
 * frame, mode 2 puts the trade panel back, mode 3 shows or hides the bar and stock data views, and
 * any other mode resizes and reloads the log table. All state it reads and writes lives on the
 * owner fragment. It touches views, so it belongs on the main thread.
 */
package app.ticket;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.FragmentManager;

import com.taltelin.mobilecore.uicomponent.wsview.UCTLogTableView;
import com.taltelin.mobilecore.workspace.core.table.TableBaseView;
import com.taltelin.mobilecore.workspace.info.dralatra.DralaTraStockDataView;

import app.resources.AnimationIds;
import app.resources.ViewIds;
import app.quote.ui2.ActionRunnable;
import app.holder.ViewHolder2;
import app.table.BaseListAdapter;

public final class FragmentActionTask implements Runnable {
   /**
    * Selects the branch in run; every value other than 0 to 3 takes the log-table branch.
    */
   public final int mode;
   public final OrderTicketFragment owner;

   public FragmentActionTask(OrderTicketFragment owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void run() {
      int mode = this.mode;
      OrderTicketFragment fragment = this.owner;
      switch ( mode ) {
      case 0:
         // The side is flipped first so that both the colour refresh and the trade panel see the
         // new value; without a trade panel only the fragment's own colours change.
         fragment.isBuy = !fragment.isBuy;
         fragment.refreshSideColors();
         OrderTicketFragment2 stock = fragment.tradePanel;
         if (stock != null) {
            stock.applyQuoteUpdate(fragment.isBuy, Double.NaN, Long.MIN_VALUE);
         }
         break;
      case 1:
         if (fragment.confirmPanel != null) {
            FragmentManager manager = fragment.Y0();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(manager);
            transaction.j( AnimationIds.slide_in_right, AnimationIds.slide_out_left);

            transaction.i( ViewIds.frame_trade, fragment.confirmPanel);
            transaction.c();
            transaction.e(false);

            // While the confirm panel covers the frame, the keypad's global-layout listener is
            // detached from the trade panel's view; liveness is checked because a dead observer
            // throws on removal.
            if ( fragment.tradePanel != null && fragment.priceKeypad != null ) {
               View targetView = fragment.tradePanel.getView();
               if ( targetView != null ) {
                  ViewTreeObserver observer = targetView.getViewTreeObserver();
                  if ( observer != null && observer.isAlive() ) {
                     observer.removeOnGlobalLayoutListener( fragment.priceKeypad );
                  }
               }
            }
         }
         break;
      case 2:
         if ( fragment.tradePanel != null ) {
            FragmentManager fragmentManager = fragment.Y0();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
            transaction.i( ViewIds.frame_trade, fragment.tradePanel );
            transaction.c();
            transaction.e(false);

            // A follow-up action is posted to the main looper half a second after the trade panel
            // is put back, not run at once.
            Handler handler = new Handler( Looper.getMainLooper() );
            handler.postDelayed( new ActionRunnable( 16, fragment ), 500L );
            OrderTicketFragment2 quoteFragment = fragment.tradePanel;
            if ( quoteFragment != null ) {
               View targetView2 = quoteFragment.getView();
               if (targetView2 != null) {
                  ViewTreeObserver observer2 = targetView2.getViewTreeObserver();
                  if (observer2 != null && observer2.isAlive()) {
                     // The keypad listener is created on first use and kept on the fragment, so
                     // mode 1 later removes exactly the instance added here.
                     observer2.addOnGlobalLayoutListener( fragment.priceKeypad != null ? fragment.priceKeypad : (fragment.priceKeypad = new ViewHolder2( fragment, targetView2, 4 ) ) );
                  }
               }
            }
         }
         break;
      case 3:
         View label = fragment.viewHolder.barView;
         if (label != null) {
            // Both views are VISIBLE (0) only for options or futures and GONE (8) otherwise.
            label.setVisibility(!fragment.isOptions && !fragment.isFutures ? 8 : 0);
         }

         View inventoryLayout = (DralaTraStockDataView)fragment.viewHolder.stockDataView;
         if (inventoryLayout != null) {
            inventoryLayout.setVisibility(!fragment.isOptions && !fragment.isFutures ? 8 : 0);
         }
         break;
      default:
         TableBaseView logTable = (UCTLogTableView)fragment.viewHolder.tlogTable;
         if ( logTable != null ) {
            BaseListAdapter adapter = logTable.getAdapter();
            ViewGroup.LayoutParams layoutParams = ((UCTLogTableView)fragment.viewHolder.tlogTable).getLayoutParams();
            if ( layoutParams != null ) {
               // The height is pinned to the table's current height so the reload keeps its size;
               // this happens even when there is no adapter.
               layoutParams.height = ((UCTLogTableView)fragment.viewHolder.tlogTable).getHeight();
            }

            if ( adapter != null ) {
               adapter.setSize( ((UCTLogTableView)fragment.viewHolder.tlogTable).getWidth(), ((UCTLogTableView)fragment.viewHolder.tlogTable).getHeight() );

               // Total rows: 10 for options, 12 for futures, 15 otherwise; options is tested
               // first, so a fragment flagged as both gets 10.
               int startCode = 0;
               if ( fragment.isOptions ) {
                  startCode = 10;
               } else if ( fragment.isFutures ) {
                  startCode = 12;
               } else {
                  startCode = 15;
               }
               ((UCTLogTableView)fragment.viewHolder.tlogTable).setTotalRow( startCode );
               ((UCTLogTableView)fragment.viewHolder.tlogTable).reload();
            }
         }
         break;
      }

   }
}
