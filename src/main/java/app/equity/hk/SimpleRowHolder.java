/*
 * A table row that shows localized column captions rather than quote values. bindLabels writes
 * captions for LongName and Price plus whichever field otherField holds, and a language change
 * rewrites them. labelFor maps a QuoteField to a string id and reads it through
 * MarketHelper.getString2; it returns an empty string for None, for fields it has no case for, and
 * when the lookup gives null. The theme and font methods touch only views the layout actually has.
 */
package app.equity.hk;

import android.view.View;
import android.widget.TextView;

import app.table.BaseViewHolder;
import app.lang.Language;
import app.types.QuoteField;
import app.types.Theme;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.util.MarketHelper;
import app.util.ViewUtil;

 /**
 * Row with name, price and one configurable "other" field.
 */
 public final class SimpleRowHolder extends BaseViewHolder {
    /**
     * Changing this does not redraw the row; the other caption updates only when bindLabels next
     * runs.
     */
    public QuoteField otherField = QuoteField.None;
    public final RowViews views = new RowViews();

    public SimpleRowHolder(final View rowView) {
        super(rowView);
        this.views.nameView = (TextView) rowView.findViewById(ViewIds.txt_Name);
        this.views.priceView = (TextView) rowView.findViewById(ViewIds.txt_Price);
        this.views.otherView = (TextView) rowView.findViewById(ViewIds.txt_Other);
        this.views.separatorView = rowView.findViewById(ViewIds.viewSep);
    }

    /**
     * Price maps to a caption here, but Nominal does not, so passing Nominal gives an empty
     * string.
     */
    public static String labelFor(final QuoteField quoteField) {
        final int strId;

        if (quoteField == QuoteField.None) {
            return "";
        }
        switch (quoteField) {
            case LongName:
                strId = StringIds.LBL_NAME;
                break;
            case Price:
                strId = StringIds.LBL_PRICE;
                break;
            case NetChg:
                strId = StringIds.LBL_NETCHG;
                break;
            case PctChg:
                strId = StringIds.LBL_PCTCHG;
                break;
            case Value:
                strId = StringIds.LBL_TOVER;
                break;
            case Volume:
                strId = StringIds.LBL_VOLUME;
                break;
            case OI:
                strId = StringIds.LBL_OI;
                break;
            default:
                return "";
        }

        // A null lookup is turned into an empty string so callers never set null text.
        final String sValue = MarketHelper.getString2(strId);
        return (sValue == null) ? "" : sValue;
    }

    @Override // BaseViewHolder
    public void applyTheme(final Theme theme) {
        final int fgColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
        if (this.views.nameView != null) {
            this.views.nameView.setTextColor(fgColor);
        }
        if (this.views.priceView != null) {
            this.views.priceView.setTextColor(fgColor);
        }
        if (this.views.otherView != null) {
            this.views.otherView.setTextColor(fgColor);
        }

        // This picks a colour resource id, not a colour; getThemeColor resolves it below against
        // the current theme.
        final int bgColor = (BaseViewHolder.isMobileX)
                ? ColorRes.BGCOLOR_HEADER_TOP
                : ColorRes.BGCOLOR_APPLICATION;

        // contentView comes from the base holder and is still checked for null.
        if (contentView != null) {
            contentView.setBackgroundColor(MarketHelper.getThemeColor(bgColor));
        }
        if (this.views.separatorView != null) {
            this.views.separatorView.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BDCOLOR_SEP_DEF));
        }
    }

    @Override // BaseViewHolder
    public void applyFontSize(final float scale) {
        // Only the other and price captions are resized, both to the small size; the name keeps
        // its layout size.
        final float fontSize = MarketHelper.getScaledFontSize(DimenIds.fontsize_small);
        if (this.views.otherView != null) {
            ViewUtil.setFontSize(this.views.otherView, fontSize, true);
        }
        if (this.views.priceView != null) {
            ViewUtil.setFontSize(this.views.priceView, fontSize, true);
        }
    }

    /**
     * Captions are written in fixed order: name, price, then the configurable field.
     */
    public void bindLabels() {
        setText(this.views.nameView,
                labelFor(QuoteField.LongName));
        setText(this.views.priceView,
                labelFor(QuoteField.Price));
        setText(this.views.otherView,
                labelFor(this.otherField));
    }

    @Override // BaseViewHolder
    public void onLanguageChanged(final Language lang) {
        bindLabels();
    }
}
