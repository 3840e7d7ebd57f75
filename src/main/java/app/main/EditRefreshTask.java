/*
 * Runnable that the edit screen posts through runOnUi. Action 0 reloads the symbol table so the
 * rows show the current items and selection. Any other action recolours the select-all and delete
 * labels with the theme's value text colour.
 */
package app.main;

import app.equity.hk.DetailViews;
import android.widget.TextView;

import app.resources.ColorRes;
import app.util.MarketHelper;

import com.taltelin.mobilecore.mxcustomctrl.UITableView;

// edit symbol view
public final class EditRefreshTask implements Runnable {
   public final int action;
   public final WatchlistEditView owner;

   public EditRefreshTask(WatchlistEditView owner, int action) {
      this.action = action;
      this.owner = owner;
   }

   @Override
   public final void run() {
      int task = this.action;
      WatchlistEditView view = this.owner;
      switch(task) {
      case 0:
         UITableView table = (UITableView)view.header.viewTable;
         // The table is only assigned in onCreateView, so it is skipped while still null.
         if(table != null) {
            table.reloadData();
         }
         break;
      default:
         int flags = WatchlistEditView.DEFAULT_FLAGS;
         int color = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
         MarketHelper.refreshResources(35);
         MarketHelper.refreshResources(35);
         DetailViews header = view.header;
         TextView label = header.lblSelectAll;
         if(label != null) {
            label.setTextColor(color);
         }

         label = header.lblDelete;
         if(label != null) {
            label.setTextColor(color);
         }
      }

   }
}
