package app.settings.ui;

import com.google.android.material.slider.Slider;

/**
 * Keeps the fragment it was built for so slider callbacks can reach it. A value the user drags to
 * is applied at once; the slider works in tenths of the font scale.
 */
public final class FontSizeSliderListener implements Slider.OnChangeListener {
    public final FontSizeFragment owner;

    public FontSizeSliderListener(FontSizeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onValueChange(Slider slider, float value, boolean fromUser) {
        if (fromUser) {
            this.owner.applyFontScale(value / 10.0F, false);
        }
    }
}
