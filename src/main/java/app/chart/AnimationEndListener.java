/*
 * Holds a target screen, a background resource and an action code, and acts only in
 * onAnimationEnd; the start, repeat and cancel callbacks do nothing. Animator.cancel also delivers
 * onAnimationEnd, so a cancelled animation still applies the resource. The button is looked up on
 * the owner each time the callback runs rather than stored, so it reflects the owner's views at
 * the moment the animation finishes.
 */
package app.chart;

import android.animation.Animator;

import com.taltelin.mobilecore.customctrl.CustImageButton;

import app.caldalio.CaldaLioView;
import app.base2.WorkspaceFragment;
import app.milavan.TableFragment;
import app.velnotor.VelnoTorFragment;
import app.order.ui2.OrderDetailsFragment;
import app.viewmode.ViewModeUtil;

/**
 * When an animation ends, applies the background resource held in value to one button of the
 * owner. The action code fixes the owner's concrete type: 0 ChartFragment, 1
 * VelnoTorFragment, 2 CaldaLioView, 3 TableFragment, 4 ViewModeUtil, anything else
 * OrderDetailsFragment. A code that does not match the owner throws ClassCastException.
 */
public final class AnimationEndListener implements Animator.AnimatorListener {
    public final int action;
    public final WorkspaceFragment owner;
    public final int value;

    public AnimationEndListener(final WorkspaceFragment owner, final int value, final int action) {
        this.action = action;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void onAnimationCancel(final Animator animator) {
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        // The owner is cast at callback time, not in the constructor, so a code that does not
        // match the owner goes unnoticed until the animation ends.
        switch (this.action) {
            case 0: {
                // Code 0 reaches its button through the chart screen's views holder; the other
                // screens go through a viewHolder.
                WorkspaceFragment.applyBackgroundResource(((CustImageButton) ((ChartFragment)this.owner).views.actionView), this.value);
                break;
            }
            case 1: {
                WorkspaceFragment.applyBackgroundResource(((VelnoTorFragment)this.owner).viewHolder.drawerButton, this.value);
                break;
            }
            case 2: {
                WorkspaceFragment.applyBackgroundResource(((CustImageButton) ((CaldaLioView)this.owner).viewHolder.filterButton), this.value);
                break;
            }
            case 3: {
                WorkspaceFragment.applyBackgroundResource(((CustImageButton) ((TableFragment)this.owner).viewHolder.toggleButton), this.value);
                break;
            }
            case 4: {
                WorkspaceFragment.applyBackgroundResource(((ViewModeUtil)this.owner).viewHolder.toggleView, this.value);
                break;
            }
            // Every code outside 0 to 4, negatives included, lands here.
            default: {
                WorkspaceFragment.applyBackgroundResource(((OrderDetailsFragment)this.owner).views.mainButton, this.value);
            }
        }
    }

    @Override
    public final void onAnimationRepeat(final Animator animator) {
    }

    @Override
    public final void onAnimationStart(final Animator animator) {
    }
}
