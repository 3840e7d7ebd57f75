/*
 * Styles and labels a column-heading row with a name heading, a first-trade-date heading and a
 * separator. The heading text comes from headerText and is set whenever the language changes. The
 * row subscribes to no data of its own and passes events to the base class.
 */
package app.melvetec;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.viewholder.SeparatorViews;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.util.MarketHelper;
import app.util.ViewUtil;

import app.base.DataSource;

import app.types.QuoteField;
import app.types.Theme;

import app.lang.Language;

import app.table.BaseViewHolder;

public final class QuoteSubHeaderHolder extends BaseViewHolder {
    public final SeparatorViews labels;

    public QuoteSubHeaderHolder(View rootView) {
        super(rootView);
        this.labels = new SeparatorViews();
        labels.firstTradeDateLabel = (TextView) rootView.findViewById(ViewIds.lbl_FirstTradeDate);
        labels.nameLabel = (TextView) rootView.findViewById(ViewIds.lbl_Name);
        labels.separator = rootView.findViewById(ViewIds.viewSep);
    }

    @Override
    public final void applyTheme(Theme theme) {
        // On isMobileX the row takes the top-header background; otherwise it takes the application
        // background.
        int checkE;
        if (BaseViewHolder.isMobileX) {
            checkE = ColorRes.BGCOLOR_HEADER_TOP;
        } else {
            checkE = ColorRes.BGCOLOR_APPLICATION;
        }

        View vw = contentView;
        if (vw != null) {
            vw.setBackgroundColor(MarketHelper.getThemeColor(checkE));
        }

        vw = (View) labels.separator;

        if (vw != null) {
            vw.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BDCOLOR_SEP_DEF));
        }

        ImageView iv = (ImageView) labels.separatorImage;

        if (iv != null) {
            iv.setImageResource(MarketHelper.getThemeResourceId(ColorRes.IMG_BG_SEP_HEAD));
        }

        // Both headings share the main value text colour.
        checkE = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);

        TextView tv = (TextView) labels.nameLabel;

        if (tv != null) {
            tv.setTextColor(checkE);
        }
        tv = (TextView) labels.firstTradeDateLabel;

        if (tv != null) {
            tv.setTextColor(checkE);
        }
    }

    /**
     * Maps a field to its localized heading. None, any field without a heading, and a null string
     * from getString all give an empty string, so callers never receive null.
     */
    public static String headerText(QuoteField field) {
        String stringValue = "";
        if (field == QuoteField.None) {
            return stringValue;
        }
        switch (field.ordinal()) {
            case 193: {
                stringValue = MarketHelper.getString(StringIds.LBL_NAME);
                break;
            }
            case 328:
                stringValue = MarketHelper.getString(StringIds.LBL_TRADE_DATE);
                break;
            default:
                stringValue = null;
                break;
        }

        if (stringValue == null) {
            return "";
        }
        return stringValue;
    }

    @Override
    public final void onEvent(DataSource d, QuoteField q) {

        super.onEvent(d, q);
    }

    @Override
    public final void onLanguageChanged(Language paramLanguage) {
        // Both headings are rewritten from localized strings each time the language changes.
        TextView tv = (TextView) labels.firstTradeDateLabel;
        String text = headerText(QuoteField.FirstTradeDate);
        setText(tv, text);


        tv = (TextView) labels.nameLabel;
        text = headerText(QuoteField.LongName);
        setText(tv, text);
    }

    @Override
    public final void applyFontSize(float i) {
        float scaled = MarketHelper.getScaledFontSize(DimenIds.fontsize_x_small);
        TextView tv = (TextView) labels.firstTradeDateLabel;


        if (tv != null) {
            ViewUtil.applyTextSize(tv, (BaseViewHolder.isMobileX ? MarketHelper.getScaledFontSize(DimenIds.fontsize_small) : scaled), true);
        }

        tv = (TextView) labels.nameLabel;

        if (tv != null) {
            ViewUtil.applyTextSize(tv, (float) scaled, true);
        }
    }

}
