package sheet;

import android.view.View;

import androidx.core.view.ViewCompat;

import app.quote.ui2.ActionRunnable;

/**
 * Settles a side sheet on its target state, one animation frame at a time (ActionRunnable kind 19).
 */
public final class SheetFragment {
    public final View view;
    public final Object behavior;
    public int targetState;
    public boolean settlingPosted;

    public SheetFragment(View view, Object behavior) {
        this.view = view;
        this.behavior = behavior;
    }

    public final void settleTo(int state) {
        this.targetState = state;
        if (!this.settlingPosted) {
            ViewCompat.postOnAnimation(this.view, new ActionRunnable(19, this));
            this.settlingPosted = true;
        }
    }
}
