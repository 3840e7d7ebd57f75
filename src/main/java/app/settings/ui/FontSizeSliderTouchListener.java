package app.settings.ui;

import com.google.android.material.slider.Slider;

/**
 * When the user lets go of the slider, the value is applied and the page is refreshed, which also
 * puts the slider on the rounded value.
 */
public final class FontSizeSliderTouchListener implements Slider.OnSliderTouchListener {
    public final FontSizeFragment owner;

    public FontSizeSliderTouchListener(FontSizeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStartTrackingTouch(Slider slider) {
    }

    @Override
    public void onStopTrackingTouch(Slider slider) {
        this.owner.applyFontScale(slider.getValue() / 10.0F, true);
    }
}
