package app.anim;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import app.velnotor.VelnoTorFragment;

/**
 * Applies each animated height (pixels): kind 0 to the group it is given, kind 1 to the index
 * drawer's price change container.
 */
public final class ValueUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public ValueUpdateHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        View container = kind == 0 ? (View) target : ((VelnoTorFragment) target).viewHolder.priceChgContainer;
        if (container == null) {
            return;
        }
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.height = (Integer) animator.getAnimatedValue();
        container.setLayoutParams(params);
    }
}
