/*
 * Turns an input fraction into an output by finding which segment of the evenly spaced table holds
 * it, then passing that segment's two end values and the position within it to o_2.l.
 */
package animation;

import android.view.animation.Interpolator;

import androidx.activity.o_2;

/**
 * Base class for Interpolators that interpolate linearly between the evenly spaced values of a
 * lookup table.
 */
public abstract class PiecewiseInterpolator implements Interpolator {

    public final float[] values;
    public final float step;

    public PiecewiseInterpolator(float[] values) {
        this.values = values;
        this.step = 1f / (values.length - 1);
    }

    @Override
    public final float getInterpolation(float t) {
        if (t >= 1) {
            return 1;
        }
        if (t <= 0) {
            return 0;
        }

        // With five values (step 0.25), t = 0.6 gives segment floor(2.4) = 2 and local fraction
        // (0.6 - 0.5) / 0.25 = 0.4. Capping the index at length - 2 keeps position + 1 inside the
        // table.
        int position = Math.min((int) (t * ((values.length) - 1)), values.length - 2);

        float start = values[position];
        float end = values[position + 1];

        return o_2.l(end, start, (t - position * step) / step, start);
    }
}
