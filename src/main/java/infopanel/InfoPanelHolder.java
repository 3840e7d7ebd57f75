package infopanel;

import android.widget.TextView;

/**
 * Labels of the info panel: security name, server time and price.
 */
public final class InfoPanelHolder {
    public TextView nameText;
    public TextView serverTimeText;
    public TextView priceText;
}
