/*
 * A Runnable that applies one of two view updates on the login screen, chosen by mode. Mode 0 sets
 * the button row to VISIBLE or GONE according to show. Any other mode swaps the password eye icon
 * between its on and off images. SettingsClickListener queues mode 1 with show set to true when
 * the password is visible.
 */
package app.equity.login;

import android.view.View;
import android.widget.ImageButton;

import app.resources.ColorRes;
import app.text.StringUtils;
import app.util.MarketHelper;

/**
 * VisibilityToggleTask - posted Runnable for button row visibility
 * and eye icon image toggle
 */
public final class VisibilityToggleTask implements Runnable {

    /**
     * 0 selects the button-row update; every other value selects the eye icon update.
     */
    public final int mode;
    public final boolean show;
    public final EquityLoginView screen;

    public VisibilityToggleTask(EquityLoginView screen, boolean show, int mode) {
        this.mode = mode;
        this.screen = screen;
        this.show = show;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: { // setButtonRowVisibility
                View fingerBtn = screen.views.buttonRow;
                if (fingerBtn != null) {
                    // show false gives 8 (View.GONE); show true gives 0 (View.VISIBLE).
                    fingerBtn.setVisibility(!show ? 8 : 0);
                }
                break;
            }
            default: { // updateEyeIcon
                // show picks the on image pair over the off pair. The normal and pressed images
                // are looked up through the theme, so they follow the current theme.
                int normalResId = MarketHelper.getThemeResourceId(
                    show ? ColorRes.IMG_BTN_EYE_ON_N : ColorRes.IMG_BTN_EYE_OFF_N);
                int pressedResId = MarketHelper.getThemeResourceId(
                    show ? ColorRes.IMG_BTN_EYE_ON_H : ColorRes.IMG_BTN_EYE_OFF_H);

                // Apply the normal and pressed eye icons
                ImageButton visibBtn = screen.views.visibilityButton;
                // Applies both looked-up ids to the button, the normal image first and the pressed
                // image second.
                StringUtils.applyIcons(visibBtn, normalResId, pressedResId, 0);
                break;
            }
        }
    }
}
