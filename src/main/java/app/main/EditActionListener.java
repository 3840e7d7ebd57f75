/*
 * Runs the four click actions of the watchlist edit screen, picked by the action code fixed at
 * construction. The owning view wires code 0 to back, 1 to commit, 2 to select all and 3 to
 * delete. Each handler works on the owner's items and selectedItems lists and locks selectedItems
 * while changing it. After a selection change it posts a table reload through runOnUi and updates
 * the select-all label.
 */
package app.main;

import android.view.View;

import app.util.MarketHelper;

import java.util.ArrayList;
import java.util.Iterator;

// edit symbol view
public final class EditActionListener implements View.OnClickListener {
   public final int action;
   public final WatchlistEditView owner;

   public EditActionListener(WatchlistEditView owner, int action) {
      this.action = action;
      this.owner = owner;
   }

   // selects every item, or clears the selection when everything is already selected
   private final void toggleSelectAll() {
      WatchlistEditView view = this.owner;
      int selectedCount = view.selectedItems.size();
      boolean selectAll = true;
      // The toggle counts everything as selected when the two counts match. For example, with 5 of
      // 5 items selected a click clears the selection, and with 4 of 5 selected it selects all 5.
      if(selectedCount == view.items.size()) {
         selectAll = false;
      }

      ArrayList list = view.selectedItems;
      synchronized(list) {
         if(view.selectedItems.size() > 0) {
            view.selectedItems.clear();
         }

         // Clearing first means addAll cannot leave a symbol in the selection twice.
         if(selectAll) {
            view.selectedItems.addAll(view.items);
         }
      }

      MarketHelper.runOnUi(new EditRefreshTask(view, 0));
      view.updateSelectAllButton();
   }

   @Override
   public final void onClick(View clicked) {
      Iterator iterator;
      WatchlistEditView view;
      switch(this.action) {
      case 0:
         int flags = WatchlistEditView.DEFAULT_FLAGS;
         this.owner.notifyControllerAttached();
         break;
      case 1:
         view = this.owner;
         // Commit hands back the edited list only when a profile is bound, but the controller is
         // notified in either case.
         if(view.profile != null) {
            // The symbols go back in the current order of items, including any reordering from
            // dragging, before editing is switched off.
            view.profile.setSymbols(view.items, true);
            view.profile.setEditing(false);
            view.dispatchInfoRequest(view.profile);
         }

         view.notifyControllerAttached();
         break;
      case 2:
         this.toggleSelectAll();
         break;
      // Any code other than 0, 1 or 2 lands here, and the owner wires 3 to the delete button.
      default:
         view = this.owner;
         if(view.profile != null) {
            ArrayList list = view.selectedItems;
            synchronized(list) {
               if(view.selectedItems.size() > 0) {
                  iterator = view.selectedItems.iterator();

                  while(iterator.hasNext()) {
                     view.profile.removeSymbol((String)iterator.next(), true);
                  }
               }

               // After the loop the selection is emptied of every symbol just passed to
               // removeSymbol.
               view.selectedItems.clear();
            }

            MarketHelper.runOnUi(new EditRefreshTask(view, 0));
            view.updateSelectAllButton();
         }
      }

   }
}
