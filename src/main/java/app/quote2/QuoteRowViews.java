/*
 * Holds the labels of one quote row so they are looked up once and then set directly; every field
 * starts null until a caller assigns it.
 */
package app.quote2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one screen, looked up once and kept here.
 */
public final class QuoteRowViews {
    public TextView afeffView;
    public TextView buyVolView;
    public TextView changeView;
    public TextView codeView;
    public TextView highView;
    public ImageView indexImage;
    public TextView longNameView;
    public TextView lowView;
    /**
     * Typed as a plain View, unlike the other labels, so text cannot be set on it without a cast.
     */
    public View nameView;
    public TextView openView;
    public TextView pFluctView;
    public TextView pctChangeView;
    public TextView priceView;
    public TextView relVolView;
    public TextView sellVolView;
    public TextView symbolView;
    public TextView turnoverView;
    public TextView volumeView;
}

