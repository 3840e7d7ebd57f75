/*
 * Public, mutable slots for one row's views: text and view pairs for symbol, name, exchange, price
 * and other, two buttons, a background and a separator. Nothing here fills them, so each stays
 * null until set.
 */
package app.equity.hk;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.taltelin.mobilecore.customctrl.CustButton;

/**
 * Views of one screen, looked up once and kept here.
 */
public final class QuoteRowViews {
    public View backgroundView;
    public TextView exchangeText;
    public TextView exchangeView;
    public TextView nameText;
    public TextView nameView;
    public CustButton otherButton;
    public TextView otherText;
    public TextView otherView;
    public Button priceButton;
    public TextView priceText;
    public TextView priceView;
    public View separatorView;
    public TextView symbolText;
    public TextView symbolView;
}

