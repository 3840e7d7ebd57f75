package app.anim;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import app.velnotor.VelnoTorFragment;

/**
 * Applies each animated height (pixels) of the index drawer to its price change container. Kind 1
 * is the only kind.
 */
public final class ValueUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final VelnoTorFragment fragment;

    public ValueUpdateHandler(int kind, VelnoTorFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        View container = fragment.viewHolder.priceChgContainer;
        if (container == null) {
            return;
        }
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.height = (Integer) animator.getAnimatedValue();
        container.setLayoutParams(params);
    }
}
