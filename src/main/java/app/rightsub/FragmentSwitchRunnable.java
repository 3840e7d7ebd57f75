/*
 * Swaps the parent fragment's frame_container between its ticket page (action 0) and its main page
 * (any other action), then shows or hides the header views in the parent's view holder to match.
 * Going to the ticket removes the parent's global layout listener from the main page's view tree.
 * Going back re-registers it, creating it once and keeping it on the parent, and schedules a
 * follow-up layout task half a second later. Each branch needs its target fragment on the parent
 * to be non-null, or nothing changes.
 */
package app.rightsub;

import androidx.fragment.app.FragmentManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;


import app.holder.ViewHolder2;
import app.quote.ui2.ActionRunnable;
import app.resources.AnimationIds;
import app.resources.ViewIds;

// Task for switching between the ticket page (0) and the main page (other) of the parent fragment.
public final class FragmentSwitchRunnable implements Runnable {

    /**
     * Holds the fragments, view holder and layout listener that both branches read and write.
     */
    public final SettingsFragment owner;

    public final int action;

    public FragmentSwitchRunnable(SettingsFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (action) {

            case 0:
                // Without a ticket fragment the page switch is skipped, and the header is left
                // unchanged too.
                if (owner.ticketFragment == null)
                    break;

                // Switch to sub-fragment
                FragmentManager m = owner.Y0();
                androidx.fragment.app.a_2 transaction2 = new androidx.fragment.app.a_2(m);
                transaction2.j(AnimationIds.slide_in_right, AnimationIds.slide_out_left);
                transaction2.c();
                transaction2.i(ViewIds.frame_container, owner.ticketFragment);
                transaction2.e(false);

                // Adjust layout
                android.support.v4.media.c_2 holder = owner.viewHolder;
                // Each holder view is null-checked before its visibility changes. On the ticket
                // page the Button is shown, the two labels and the icon are removed from layout,
                // and the arrow and close button keep their space but are hidden.
                View button = (Button) holder.g;
                if (button != null) {
                    button.setVisibility(View.VISIBLE);
                }

                View titleLabel = (TextView) holder.d;
                if (titleLabel != null)
                    titleLabel.setVisibility(View.GONE);

                View subLabel = (TextView) holder.e;
                if (subLabel != null)
                    subLabel.setVisibility(View.GONE);

                ImageView iconView = (ImageView) holder.c;
                if (iconView != null)
                    iconView.setVisibility(View.GONE);

                ImageView arrowView = (ImageView) holder.h;
                if (arrowView != null)
                    arrowView.setVisibility(View.INVISIBLE);

                View closeButton = (ImageButton) holder.f;
                if (closeButton != null)
                    closeButton.setVisibility(View.INVISIBLE);

                // Remove layout listener
                if (owner.mainFragment != null && owner.layoutListener != null) {
                    // Removal needs the same listener object stored on the owner, which is why the
                    // other branch keeps and reuses it instead of making a new one each time.
                    View mainFragmentView = owner.mainFragment.getView();
                    if (mainFragmentView != null) {

                        ViewTreeObserver watcher = mainFragmentView.getViewTreeObserver();
                        // A ViewTreeObserver that is no longer alive throws on use, so isAlive is
                        // checked before removing or adding a listener.
                        if (watcher != null && watcher.isAlive()) {
                            watcher.removeOnGlobalLayoutListener(owner.layoutListener);
                        }
                    }
                }
                break;

            default:
                if (owner.mainFragment != null) {

                    // Show main page
                    FragmentManager fm = owner.Y0();
                    androidx.fragment.app.a_2 ft = new androidx.fragment.app.a_2(fm);
                    ft.i(ViewIds.frame_container, owner.mainFragment);
                    ft.c();
                    ft.e(false);

                    // Manually update layout after 500ms.
                    Runnable target = new ActionRunnable(13, owner);
                    // ActionRunnable with code 13 is posted on the main looper to run 500 ms after
                    // this branch issues its page switch and header changes.
                    new Handler(Looper.getMainLooper()).postDelayed(target, 500);

                    // Adjust layout
                    android.support.v4.media.c_2 holder2 = owner.viewHolder;
                    // This reverses the ticket layout for the button, labels and icon only. The
                    // arrow and close button hidden in the ticket branch are not touched here.
                    View button2 = (Button) holder2.g;
                    if (button2 != null) {
                        button2.setVisibility(View.GONE);
                    }

                    View titleLabel2 = (TextView) holder2.d;
                    if (titleLabel2 != null)
                        titleLabel2.setVisibility(View.VISIBLE);

                    View subLabel2 = (TextView) holder2.e;
                    if (subLabel2 != null)
                        subLabel2.setVisibility(View.VISIBLE);

                    ImageView iconView2 = (ImageView) holder2.c;
                    if (iconView2 != null)
                        iconView2.setVisibility(View.VISIBLE);

                    // Add back layout listener
                    if (owner.mainFragment != null) {
                        View mainFragmentView = owner.mainFragment.getView();
                        if (mainFragmentView != null) {

                            ViewTreeObserver watcher = mainFragmentView.getViewTreeObserver();

                            if (watcher != null && watcher.isAlive()) {
                                // The listener is created once, bound to the main page's root
                                // view, and reused on later switches so that case 0 can remove
                                // that exact instance.
                                if (owner.layoutListener == null) {
                                    owner.layoutListener = new ViewHolder2(owner, mainFragmentView, 3);
                                }
                                watcher.addOnGlobalLayoutListener(owner.layoutListener);
                            }
                        }
                    }
                }
                break;
        }

    }
}
