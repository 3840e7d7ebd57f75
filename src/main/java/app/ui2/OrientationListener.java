package app.ui2;

import android.content.Context;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

import app.types.QuoteField;

/**
 * Follows the device's physical orientation and keeps the activity's orientation (portrait or
 * landscape, as Configuration numbers them) up to date. The shell is locked to portrait, so a turn
 * reaches the screens through the settings, as a configuration change does (AppBaseDelegate): the
 * quote screen then asks for landscape and shows its chart.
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
        int orientation = landscape ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        if (this.activity.orientation != orientation) {
            this.activity.orientation = orientation;
            if (this.activity.settings.orientation != orientation) {
                this.activity.settings.orientation = orientation;
                this.activity.settings.notifyChange(QuoteField.CurrOrientation);
            }
        }
    }
}
