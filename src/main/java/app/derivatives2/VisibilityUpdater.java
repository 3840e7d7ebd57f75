/*
 * Runnable that applies DerivativesFragment's collapsed state; updateDrawerState posts action 1
 * and then action 0. Action 0 places the pager below the compact bar when collapsed and below the
 * title bar otherwise. Any other action sets the watchlist's edit mode to match collapsed and
 * shows exactly one of the two bars.
 */
package app.derivatives2;

import android.view.View;
import android.widget.RelativeLayout;

import app.watchlist.WatchlistFragment;

public final class VisibilityUpdater implements Runnable {

   public final int action;
   public final DerivativesFragment host;

   public VisibilityUpdater(DerivativesFragment host, int action) {
      this.action = action;
      this.host = host;
   }

   @Override
   public void run() {
      DerivativesFragment host = this.host;
      switch(this.action) {
      case 0:
         boolean collapsed = host.collapsed;
         DerivativesViews views = host.views;
         View anchorView = collapsed?views.bottom:views.top;
         if(views.pager != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) views.pager.getLayoutParams();
            int anchorId;
            if(anchorView != null) {
               anchorId = anchorView.getId();
            } else {
               anchorId = 0;
            }

            // Rule 3 is RelativeLayout.BELOW; the anchor id is 0 when that bar is missing.
            params.addRule(3, anchorId);
            views.pager.setLayoutParams(params);
         }
         break;
      default:
         if(host.watchlistCtrl != null) {
            WatchlistFragment watchlist = (WatchlistFragment) host.watchlistCtrl;
            watchlist.toggleEditMode(host.collapsed);
         }

         DerivativesViews views1 = host.views;
         int visibility;
         if(host.collapsed) {
            // 8 is View.GONE and 0 is View.VISIBLE, so the hidden bar takes no space.
            visibility = 8;
         } else {
            visibility = 0;
         }

         views1.top.setVisibility(visibility);
         if(host.collapsed) {
            visibility = 0;
         } else {
            visibility = 8;
         }

         views1.bottom.setVisibility(visibility);
      }

   }
}
