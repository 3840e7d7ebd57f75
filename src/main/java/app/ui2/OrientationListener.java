package app.ui2;

import android.content.Context;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

/**
 * Follows the device's physical orientation and keeps the activity's orientation (portrait or
 * landscape, as Configuration numbers them) up to date.
 */
public class OrientationListener extends OrientationEventListener {
    public final BaseActivity activity;

    public OrientationListener(Context context, BaseActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(int degrees) {
        if (degrees == ORIENTATION_UNKNOWN) {
            return;
        }
        boolean landscape = (degrees > 45 && degrees < 135) || (degrees > 225 && degrees < 315);
        this.activity.orientation = landscape ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
    }
}
