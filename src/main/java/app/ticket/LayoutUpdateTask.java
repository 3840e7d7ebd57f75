/*
 * Applies one of two layout changes to an order ticket fragment's views, chosen by mode and driven
 * by the flag captured at construction.
 */
package app.ticket;

import android.view.View;
import android.widget.RelativeLayout;

import com.taltelin.mobilecore.workspace.info.dralatra.DralaTraStockDataView;

import app.stockview.BaseStockView;
import app.util.MarketHelper;

/**
 * Mode 0 resizes the stock data view. Any other mode sets the query time caption and value to the
 * same visibility.
 */
public final class LayoutUpdateTask implements Runnable {
   public final int mode;
   public final OrderTicketFragment owner;
   /**
    * Mode 0 treats it as an expand request; other modes treat it as the visibility of the query
    * time views.
    */
   public final boolean enabled;

   public LayoutUpdateTask(OrderTicketFragment owner, boolean visible, int mode) {
      this.mode = mode;
      this.owner = owner;
      this.enabled = visible;
   }

   @Override
   public final void run() {
      int mode = this.mode;
      boolean chartState = this.enabled;
      OrderTicketFragment fragment = this.owner;
      switch ( mode ) {
         case 0: {
            BaseStockView chartPanel = (DralaTraStockDataView)fragment.viewHolder.stockDataView;
            // Nothing happens in mode 0 when the view is missing, or when the ticket is not for
            // options and no expand was requested.
            if ( chartPanel != null && ( fragment.isOptions || chartState ) ) {
               // Only an expand is applied here; a false flag never collapses the view.
               if ( chartState ) {
                  chartPanel.expanded = chartState;
                  chartPanel.updateLayout();
               }

               RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)((DralaTraStockDataView)fragment.viewHolder.stockDataView).getLayoutParams();
               if ( layoutParams != null ) {
                  // Height is 240 for options and 150 otherwise, passed through toPixels; the log
                  // table is then refreshed for the new space.
                  layoutParams.height = fragment.isOptions ? MarketHelper.appSettings.toPixels(240) : MarketHelper.appSettings.toPixels(150);
               }

               fragment.postLogRefresh( false );
            }
            break;
         }
         default: {
            View panel = fragment.viewHolder.queryTimeCaption;
            if (panel != null) {
               panel.setVisibility(chartState ? 0 : 8);
            }

            View otherPanel = fragment.viewHolder.queryTimeValue;
            if (otherPanel != null) {
               otherPanel.setVisibility(!chartState ? 8 : 0);
            }
            break;
         }
      }

   }
}
