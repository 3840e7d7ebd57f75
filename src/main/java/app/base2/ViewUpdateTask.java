/*
 * A Runnable that makes one small view change, selected by kind. Kind 0 shows or hides a
 * BaseTerminalFragment's loading overlay; kinds 1 to 3 set a label's text and visibility on three
 * different screens; kind 4 toggles an image's activated state and starts its animation; any
 * higher kind keeps re-posting itself while a swipe-dismiss behaviour settles. target and payload
 * are cast to the types each kind expects, so callers must pass matching objects. The
 * three-argument constructor always builds kind 0 for showLoading.
 */
package app.base2;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

import app.fundamental.FundamentalView;
import app.solrotix.SolroTixFragment;
import app.lormedor.LormeDorFragment;
import app.resources.ColorRes;
import app.util.MarketHelper;
import androidx.core.view.ViewCompat;

@SuppressWarnings("all")
public final class ViewUpdateTask implements Runnable
{
    public final boolean visible;
    public final Object target;
    public final Object payload;
    public final int kind;
    
    public ViewUpdateTask(final Object target, final Object payload, final boolean visible, final int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.visible = visible;
    }
    
    public ViewUpdateTask(final BaseTerminalFragment target, final boolean visible, final String payload) {
        this.kind = 0;
        this.target = target;
        this.visible = visible;
        this.payload = payload;
    }
     
    @Override
    public final void run() {
        ViewGroup.LayoutParams layoutParams = null;
        final int kind = this.kind;
        final Object target = this.target;
        final boolean visible = this.visible;
        final Object payload = this.payload;
        switch (kind) {
             
            // The overlay needs both loadingView and eventBus.container; if either is missing,
            // nothing happens. Showing first detaches the overlay from any other parent, and
            // hiding detaches it from whatever parent it has.
            case 0: {
                final BaseTerminalFragment f = (BaseTerminalFragment)target;
                 
                final ViewGroup m = f.eventBus.container;
                if (f.loadingView != null && m != null) {
                    if (visible && f.loadingView.getParent() != null && f.loadingView.getParent() != m) {
                        final ViewGroup parent = (ViewGroup)f.loadingView.getParent();
                        if (parent != null) {
                            parent.removeView((View)f.loadingView);
                        }
                    }
                    else if (!visible) {
                        final ViewGroup parent2 = (ViewGroup)f.loadingView.getParent();
                        if (parent2 != null) {
                            parent2.removeView((View)f.loadingView);
                        }
                    }
                    
                    // Only an overlay with no parent gets a new label and is added, with
                    // MATCH_PARENT (-1) in both directions. If it is already inside the container,
                    // showing again keeps the old label: showLoading("B", true) after
                    // showLoading("A", true) still shows A.
                    if (visible && f.loadingView.getParent() == null) {
                        layoutParams = new ViewGroup.LayoutParams(-1, -1);
                        final String s = (String)payload;
                        f.loadingView.setLabel((s == null) ? "" : s);
                        f.loadingView.setLabelColor(MarketHelper.getColor(ColorRes.FGCOLOR_TEXT_VAL));
                        m.addView((View)f.loadingView, (ViewGroup.LayoutParams)layoutParams);
                    }
                    return;
                }
                    return;
            } 
             
            // Kinds 1 to 3 set the text from payload, then set VISIBLE (0) when visible and GONE
            // (8) otherwise. A missing label or button skips both steps.
            case 1:
            {
                final FundamentalView f2 = (FundamentalView)target;
                if (f2.viewHolder.messageLabel != null) {
                    f2.viewHolder.messageLabel.setText((String)payload);
                    f2.viewHolder.messageLabel.setVisibility((int)(visible ? 0 : 8));
                }
                return;
            }
            case 2:
            {
                final SolroTixFragment f3 = (SolroTixFragment)target;
                if (f3.views.addIndexButton != null) {
                    f3.views.addIndexButton.setText((String)payload);
                    f3.views.addIndexButton.setVisibility((int)(visible ? 0 : 8));
                }
                return;
            }
            case 3:
            {
                final LormeDorFragment f4 = (LormeDorFragment)target;
                if (f4.views.messageLabel != null) {
                    f4.views.messageLabel.setText((String)payload);
                    f4.views.messageLabel.setVisibility((int)(visible ? 0 : 8));
                }
                return;
            }
            // payload is the ImageView, and its drawable must be a StateListDrawable. The
            // animation starts only if the state picked after setActivated is an
            // AnimationDrawable.
            case 4: {
                final ImageView imageView = (ImageView)payload;
                if (imageView != null) {
                    imageView.setActivated(visible);
                    final Drawable current = ((StateListDrawable)imageView.getDrawable()).getCurrent();
                    if (current instanceof AnimationDrawable) {
                        ((AnimationDrawable)current).start();
                    }
                }
                return;
            }
            // Kind 5 and above expect a SwipeDismissBehavior as target and its View as payload.
            // Once the drag state leaves settling, the chain stops.
            default: {
                final SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior)target;
                if (swipeDismissBehavior.getDragState() == SwipeDismissBehavior.STATE_SETTLING) {
                    final View view = (View)payload;
                    // Reposts this same task on the view's next animation frame for as long as
                    // the behaviour is settling.
                    ViewCompat.postOnAnimation(view, (Runnable)this);
                }
                return;
            }
        }
    }
    
}
