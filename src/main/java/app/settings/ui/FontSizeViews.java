package app.settings.ui;

import android.view.View;
import android.widget.TextView;

/**
 * View references of the font size page: the title bar, the sample quote row and the slider.
 */
public final class FontSizeViews {
    public TextView titleLabel;
    public TextView leftLabel;
    public TextView rightLabel;
    public TextView exchangeLabel;
    public View nameLabel;
    public View codeLabel;
    public View priceLabel;
    public View pctChangeLabel;
    public View titleBar;
    public View backgroundView;
    public View footerView;
    public View backButton;
    public View fontSlider;
}
