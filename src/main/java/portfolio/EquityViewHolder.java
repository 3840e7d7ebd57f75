/*
 * Holds the four caption TextViews of the order book header, found by id once in the constructor,
 * and restyles them through the BaseViewHolder hooks for theme, language and font size. A caption
 * missing from the layout stays null, and each hook skips it.
 */
package portfolio;

import android.view.View;
import android.widget.TextView;

import app.lang.Language;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.table.BaseViewHolder;
import app.types.Theme;
import app.util.MarketHelper;

/**
 * Header row of the order book list: the captions of its name, price, quantity and status
 * columns.
 */
public final class EquityViewHolder extends BaseViewHolder {
    public final TextView nameLabel;
    public final TextView priceLabel;
    public final TextView qtyLabel;
    public final TextView statusLabel;

    public EquityViewHolder(View view) {
        super(view);
        this.nameLabel = (TextView) view.findViewById(ViewIds.lbl_Name);
        this.priceLabel = (TextView) view.findViewById(ViewIds.lbl_Price);
        this.qtyLabel = (TextView) view.findViewById(ViewIds.lbl_Qty);
        this.statusLabel = (TextView) view.findViewById(ViewIds.lbl_Status);
    }

    /**
     * The constructor sets no captions; they appear only once this runs, as onLanguageChanged
     * makes it do, and each text is fetched anew by string id on every call.
     */
    public final void updateLabels() {
        label(this.nameLabel, StringIds.LBL_NAME);
        label(this.priceLabel, StringIds.LBL_PRICE);
        label(this.qtyLabel, StringIds.LBL_QTY);
        label(this.statusLabel, StringIds.LBL_STATUS);
    }

    /**
     * The null check lets a layout that lacks one of the columns go through without failing.
     */
    static void label(TextView view, int stringId) {
        if (view != null) {
            view.setText(MarketHelper.getString2(stringId));
        }
    }

    @Override
    public void applyTheme(Theme theme) {
        // The row background and all four captions take their colors from the theme each time this
        // runs.
        this.contentView.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_APPLICATION));
        int color = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
        TextView[] labels = {this.nameLabel, this.priceLabel, this.qtyLabel, this.statusLabel};
        for (TextView label : labels) {
            if (label != null) {
                label.setTextColor(color);
            }
        }
    }

    @Override
    public void onLanguageChanged(Language language) {
        updateLabels();
    }

    @Override
    public void applyFontSize(float ratio) {
        // One size, from the x-small font dimension, goes to every caption and is applied as raw
        // pixels.
        float size = MarketHelper.getScaledFontSize(DimenIds.fontsize_x_small);
        TextView[] labels = {this.nameLabel, this.priceLabel, this.qtyLabel, this.statusLabel};
        for (TextView label : labels) {
            if (label != null) {
                label.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, size);
            }
        }
    }
}
