package crypto;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * Detail box of a crypto quote; the icon of the coin is set from the symbol.
 */
public class CryptoDetailView extends LinearLayout {
    public final Views views = new Views();

    public CryptoDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View root = LayoutInflater.from(context).inflate(LayoutIds.mx_crypto_info_view_ctrl, this, true);
        views.iconView = root.findViewById(ViewIds.imgIcon);
    }

    public static final class Views {
        public View iconView;
    }
}
