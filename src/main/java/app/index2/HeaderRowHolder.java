/*
 * Header row of the index table, with a name title, a price title, an "other" title, a separator
 * line and a separator icon. The constructor looks up these views into a RowViews. refreshLabels
 * maps each column's quote field to a localized title through columnLabel, and a language change
 * simply runs refreshLabels again. Callers set priceColumn and otherColumn and then call
 * refreshLabels; setting the fields alone does not redraw the titles. Theme and font handling both
 * choose their values by isMobileX.
 */
package app.index2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.DataSource;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.util.MarketHelper;
import app.util.ViewUtil;

import app.lang.Language;

import app.types.QuoteField;
import app.types.Theme;

import app.table.BaseViewHolder;

public final class HeaderRowHolder extends BaseViewHolder {
    public final RowViews views = new RowViews();

    /**
     * Field whose title goes in the price label; it is read only by refreshLabels.
     */
    public QuoteField priceColumn;

    public QuoteField otherColumn;

    public HeaderRowHolder(View view) {
        super(view);
        // Both columns start as None, and the constructor never calls refreshLabels, so the titles
        // stay unset until a caller fills them.
        this.priceColumn = QuoteField.None;
        this.otherColumn = QuoteField.None;
        this.views.nameLabel = ((TextView) (view.findViewById(ViewIds.txt_Name)));
        this.views.priceLabel = ((TextView) (view.findViewById(ViewIds.txt_Price)));
        this.views.otherLabel = ((TextView) (view.findViewById(ViewIds.txt_Other)));
        this.views.separator = view.findViewById(ViewIds.viewSep);
        this.views.separatorIcon = ((ImageView) (view.findViewById(ViewIds.imgView_imgSep)));
    }

    /**
     * Switches on the enum ordinal, so each case depends on QuoteField's declaration order;
     * reordering that enum changes which title a field gets. Any field without a case, None
     * included, gives an empty string.
     */
    public static String columnLabel(QuoteField quoteField) {
        int n;
        switch (quoteField.ordinal()) {
            case 382 :
                n = StringIds.LBL_AFE_FF;
                break;
            case 256 :
                n = StringIds.LBL_TOVER;
                break;
            case 232 :
                n = StringIds.LBL_PCTCHG;
                break;
            case 231 :
                n = StringIds.LBL_NETCHG;
                break;
            case 200 :
                n = StringIds.LBL_TRADE_DATE;
                break;
            case 193 :
                n = StringIds.LBL_NAME;
                break;
            case 191 :
                n = StringIds.LBL_PRICE;
                break;
            default :
                return "";
        }
        return MarketHelper.getString2(n);
    }

    @Override
    public final void applyTheme(Theme theme) {
        if ((this.contentView) != null) {
            // The background is the top-header colour on isMobileX layouts and the application
            // background colour on all others.
            this.contentView.setBackgroundColor(MarketHelper.getColor((BaseViewHolder.isMobileX ? ColorRes.BGCOLOR_HEADER_TOP : ColorRes.BGCOLOR_APPLICATION)));
        }
        if ((this.views.separator) != null) {
            this.views.separator.setBackgroundColor(MarketHelper.getColor(ColorRes.BDCOLOR_SEP_DEF));
        }
        if ((this.views.separatorIcon) != null) {
            this.views.separatorIcon.setImageResource(MarketHelper.getImageResource(ColorRes.IMG_BG_SEP_HEAD));
        }
        // One value-text colour is read once and shared by all three titles.
        int i = MarketHelper.getColor(ColorRes.FGCOLOR_TEXT_VAL);
        if ((this.views.nameLabel) != null) {
            this.views.nameLabel.setTextColor(i);
        }
        if ((this.views.priceLabel) != null) {
            this.views.priceLabel.setTextColor(i);
        }
        if ((this.views.otherLabel) != null) {
            this.views.otherLabel.setTextColor(i);
        }
    }

    public final void refreshLabels() {
        RowViews rowViews = this.views;
        // The name column's title always comes from LongName; only the price and other titles
        // follow the configurable fields.
        this.setText(rowViews.nameLabel, HeaderRowHolder.columnLabel(QuoteField.LongName));
        this.setText(rowViews.priceLabel, HeaderRowHolder.columnLabel(this.priceColumn));
        this.setText(rowViews.otherLabel, HeaderRowHolder.columnLabel(this.otherColumn));
    }

    @Override
    public final void onEvent(DataSource dataModel, QuoteField quoteField2) {
        // The header shows no quote data, so events only go to the base class.
        super.onEvent(dataModel, quoteField2);
    }

    @Override
    public final void onLanguageChanged(Language language) {
        this.refreshLabels();
    }

    @Override
    public final void applyFontSize(float textSize) {
        // The textSize argument is ignored. Sizes come from scaled dimension resources: medium on
        // isMobileX layouts and x-small on all others, the same for every label.
        float f = MarketHelper.getScaledFontSize(DimenIds.fontsize_x_small);
        float f2 = MarketHelper.getScaledFontSize(DimenIds.fontsize_medium);
        RowViews rowViews = this.views;
        TextView textView = rowViews.otherLabel;
        if (textView != null) {
            float f3 = BaseViewHolder.isMobileX ? f2 : f;
            ViewUtil.setTextSize(textView, f3, true);
        }
        TextView textView2 = rowViews.priceLabel;
        if (textView2 != null) {
            float f4 = BaseViewHolder.isMobileX ? f2 : f;
            ViewUtil.setTextSize(textView2, f4, true);
        }
        TextView textView3 = rowViews.nameLabel;
        if (textView3 != null) {
            if (!(BaseViewHolder.isMobileX)) {
                // f2 is reused for the name label, so it is set to the small size first on layouts
                // that are not isMobileX.
                f2 = f;
            }
            ViewUtil.setTextSize(textView3, f2, true);
        }
    }
}
