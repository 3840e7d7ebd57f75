package app.otp;

import android.view.View;

/**
 * A prompt part of the OTP screens: a caption and two buttons, whose texts UiUpdateTask sets on
 * the UI thread.
 */
public final class ViewModeUtil {
    public final ButtonViews buttonViews = new ButtonViews();

    public static final class ButtonViews {
        public View label;
        public View primary;
        public View secondary;
    }
}
