package app.settings.ui;

import p7.f_2;

/**
 * Keeps the fragment it was built for so slider callbacks can reach it.
 */
public final class FontSizeSliderListener implements f_2 {
    public final FontSizeFragment owner;

    public FontSizeSliderListener(FontSizeFragment owner) {
        this.owner = owner;
    }
}
