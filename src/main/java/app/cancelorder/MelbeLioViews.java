package app.cancelorder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Views of the phone amend order screen. The four mode buttons hold the editable values: price,
 * limit price, trigger price and quantity.
 */
public final class MelbeLioViews {
    public View rootView;
    public TextView titleText;
    public ImageButton backButton;
    public TextView ornCaption;
    public TextView ornLabel;
    public TextView nameLabel;
    public TextView symbolLabel;
    public TextView exchangeLabel;
    public TextView statusCaption;
    public TextView messageView;
    public TextView orderTypeCaption;
    public TextView orderTypeLabel;
    public TextView firstCaption;
    public TextView secondCaption;
    public TextView thirdCaption;
    public TextView fourthCaption;
    public Button firstModeButton;
    public Button secondModeButton;
    public Button thirdModeButton;
    public Button fourthModeButton;
    public Button confirmButton;
}
