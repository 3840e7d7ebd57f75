/*
 * Handles clicks on DerivativesFragment's header buttons, choosing by the action number that x1
 * gives each button. 0 hands the drawer view to the activity's applyLayout, 1 dispatches a
 * derivatives stock-search event, 2 toggles the collapsed state, and any other number forces it
 * off.
 */
package app.derivatives2;

import android.view.View;

import app.ui2.BaseActivity;

import app.event.Event;

import app.types.AccountAction;
import app.types.ChartMode;
import app.types.OrderAction;

public final class ClickHandler implements View.OnClickListener {

   public final int action;
   public final DerivativesFragment host;

   public ClickHandler(DerivativesFragment host, int action) {
      this.action = action;
      this.host = host;
   }

   @Override
   public void onClick(View view) {
      DerivativesFragment host = this.host;
      switch(this.action) {
      case 0:
         BaseActivity activity = host.delegate.uiHelper;
         // With no activity helper, the menu click does nothing.
         if(activity != null) {
            activity.applyLayout(host.views.drawer, true);
         }
         return;
      case 1:
         Event event = new Event();
         event.action = OrderAction.StockSearch;
         event.chartMode = ChartMode.Derivatives;
         host.dispatchToViewCtrl(AccountAction.StockSearch, event);
         return;
      case 2:
         host.updateDrawerState(!host.collapsed, false);
         return;
      default:
         host.updateDrawerState(false, true);
      }
   }
}
