/*
 * A plain holder of view references with no behaviour of its own; every field starts null until
 * its user assigns it.
 */
package holder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one screen, looked up once and kept here.
 */
public final class BuySellHolder {
    public TextView avgPriceText;
    public ImageButton detailButton;
    public TextView execQtyText;
    public ImageView flagImage;
    public TextView originText;
    public TextView priceText;
    public TextView qtyText;
    public ImageView retypeButton;
    public TextView sideText;
    /**
     * Typed as a plain View, unlike the other text fields.
     */
    public View statusText;
    public TextView symbolText;
    public TextView timeText;
}

