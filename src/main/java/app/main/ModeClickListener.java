/*
 * Passes a click on to the select view's onModeClicked along with the clicked view. Mode 0, mode 1
 * and any other mode all make the same call, so the mode given at construction does not change the
 * outcome.
 */
package app.main;

import android.view.View;

import com.taltelin.mobilecore.mxworkspace.watchlist.UCWatchlistSelectView;

public final class ModeClickListener implements View.OnClickListener {
   public final int mode;
   public final UCWatchlistSelectView value;

   public ModeClickListener(UCWatchlistSelectView view, int mode) {
      this.mode = mode;
      this.value = view;
   }

   @Override
   public final void onClick(View view) {
      switch(this.mode) {
      case 0:
         int flagsA = UCWatchlistSelectView.DEFAULT_FLAGS;
         this.value.onModeClicked(view);
         break;
      case 1:
         int flagsB = UCWatchlistSelectView.DEFAULT_FLAGS;
         this.value.onModeClicked(view);
         break;
      default:
         int flagsC = UCWatchlistSelectView.DEFAULT_FLAGS;
         this.value.onModeClicked(view);
      }

   }
}
