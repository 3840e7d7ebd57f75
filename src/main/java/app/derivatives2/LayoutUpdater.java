/*
 * Runnable that does one of three layout jobs, chosen by action. The first constructor takes the
 * action and always sets smooth scrolling; the second, for MainFragment, fixes the action at 1.
 * Action 0 moves the DerivativesFragment pager and any action other than 0 or 1 moves the
 * DerivativesFragment2 pager to page value, each only if value is below the owner's pending size.
 * Action 1 lays out MainFragment's title area, with value as a drawable resource id.
 */
package app.derivatives2;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dialog.BaseFragment;

public final class LayoutUpdater implements Runnable {

   public final int action;
   public final BaseFragment owner;
   public final int value;
   public final boolean enabled;

   public LayoutUpdater(BaseFragment owner, int value, int action) {
      this.action = action;
      this.owner = owner;
      this.value = value;
      this.enabled = true;
   }

   public LayoutUpdater(MainFragment owner, boolean enabled, int value) {
      this.action = 1;
      this.owner = owner;
      this.enabled = enabled;
      this.value = value;
   }

   @Override
   public void run() {
      switch(this.action) {
      case 0:
         DerivativesFragment fragment = (DerivativesFragment) this.owner;
         // The bound is checked when the task runs, since pending can change after the task is
         // posted.
         if(this.value < fragment.pending.size()) {
            fragment.views.pager.setCurrentItem(this.value, this.enabled);
         }

         return;
      case 1:
         MainFragment main = (MainFragment) this.owner;
         MainViews views = main.views;
         int visibility = 0;
         int anchorId = 0;
         int textViewId;
         if((ImageView) views.titleImage != null) {
            textViewId = ((ImageView) views.titleImage).getId();
         } else {
            textViewId = 0;
         }

         TextView label = (TextView) views.infoLabel;
         if(label != null) {
            anchorId = label.getId();
            TextView textView2 = (TextView) views.infoLabel;
            if(!this.enabled) {
               // 4 is View.INVISIBLE: when disabled, the label hides but keeps its space. 0 is
               // View.VISIBLE.
               visibility = 4;
            }

            textView2.setVisibility(visibility);
         }

         ImageView imageView1 = (ImageView) views.topLogo;
         // A value of 0 leaves the logo untouched.
         if(imageView1 != null && this.value != 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView1.getLayoutParams();
            if(this.enabled) {
               textViewId = anchorId;
            }

            // Rule 3 is RelativeLayout.BELOW. When enabled, the logo goes below the info label;
            // otherwise it goes below the title image. With no id, the rule is added without an
            // anchor.
            if(textViewId != 0) {
               params.addRule(3, textViewId);
            } else {
               params.addRule(3);
            }

            if(this.enabled && anchorId != 0) {
               params.addRule(6);
            } else {
               params.addRule(6, anchorId);
            }

            ((ImageView) views.topLogo).setLayoutParams(params);
            ((ImageView) views.topLogo).setImageResource(this.value);
         }

         return;
      default:
         DerivativesFragment2 other = (DerivativesFragment2) this.owner;
         if(this.value < other.pending.size()) {
            other.viewHolder.pager.setCurrentItem(this.value, this.enabled);
         }

      }
   }
}
