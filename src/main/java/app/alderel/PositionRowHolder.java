/*
 * Row holder that finds four TextViews in the row's item view and fills them with fixed caption
 * strings, then keeps their colours and font sizes in step with theme and scale changes. The
 * captions for the quantity and profit cells depend on the showPosition and showCover flags. Those
 * flags are read only in updateLabels, so a caller that changes them must call updateLabels again.
 * onLanguageChanged calls updateLabels, so every caption is looked up again in the new language.
 */
package app.alderel;

import android.view.View;
import android.widget.TextView;

import app.fund.list.NameTypeAmtStatusViews;

import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import app.util.MarketHelper;
import app.util.ViewUtil;

import app.types.QuoteField;
import app.types.Theme;

import app.lang.Language;

import app.table.BaseViewHolder;

public final class PositionRowHolder extends BaseViewHolder {

    /**
     * The four cells are found in the constructor, and any of them is null if the layout lacks its
     * id, so each method below checks each one.
     */
    public final NameTypeAmtStatusViews cells = new NameTypeAmtStatusViews();

    /**
     * When both flags are true, showPosition wins in updateLabels.
     */
    public boolean showPosition = false;
    public boolean showCover = false;

    public PositionRowHolder(final View itemView) {
        super(itemView);
        final View view = itemView;

        final QuoteField column = QuoteField.None;
        cells.nameView = view.findViewById(ViewIds.lbl_Name);
        cells.typeView = view.findViewById(ViewIds.lbl_Price);
        cells.amtView = view.findViewById(ViewIds.lbl_Qty);
        cells.statusView = view.findViewById(ViewIds.lbl_Profit);
    }

    @Override
    public final void applyTheme(final Theme theme) {
        // contentView comes from BaseViewHolder and may be null, so it gets the application
        // background only when it exists.
        if (contentView != null) {
            contentView.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_APPLICATION));
        }

        // All four captions share the same value text colour.
        final int fgColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
        if (cells.amtView != null) {
            cells.amtView.setTextColor(fgColor);
        }

        if (cells.statusView != null) {
            cells.statusView.setTextColor(fgColor);
        }

        if (cells.nameView != null) {
            cells.nameView.setTextColor(fgColor);
        }

        if (cells.typeView != null) {
            cells.typeView.setTextColor(fgColor);
        }
    }

    @Override
    public final void onLanguageChanged(final Language language) {
        updateLabels();
    }

    @Override
    public final void applyFontSize(final float scale) {
        // All four cells get the same x-small size from the dimen resource, and the scale argument
        // does not change it.
        final float captionFontSize = MarketHelper.getScaledFontSize(DimenIds.fontsize_x_small);

        if (cells.statusView != null) {
            ViewUtil.setFontSize(cells.statusView, captionFontSize, true);
        }

        if (cells.amtView != null) {
            ViewUtil.setFontSize(cells.amtView, captionFontSize, true);
        }

        if (cells.typeView != null) {
            ViewUtil.setFontSize(cells.typeView, captionFontSize, true);
        }

        if (cells.nameView != null) {
            ViewUtil.setFontSize(cells.nameView, captionFontSize, true);
        }
    }

    public final void updateLabels() {
        int lblQtyResId;
        // Picks the quantity caption by precedence: showPosition true gives LBL_POSITION whatever
        // showCover is; showPosition false with showCover true gives LBL_POS_CQTY; both false give
        // LBL_QUANTITY_AVAILQUANTITY.
        if (showPosition) {
            lblQtyResId = StringIds.LBL_POSITION;
        } else if (showCover) {
            lblQtyResId = StringIds.LBL_POS_CQTY;
        } else {
            lblQtyResId = StringIds.LBL_QUANTITY_AVAILQUANTITY;
        }

        if (cells.amtView != null) {
            cells.amtView.setText(MarketHelper.getString2(lblQtyResId));
        }

        if (cells.statusView != null) {
            // The profit caption follows showPosition only, so showCover has no effect here.
            cells.statusView.setText(MarketHelper.getString2(showPosition ? StringIds.LBL_PROFIT : StringIds.LBL_MKTCAP_PROFIT));
        }

        if (cells.nameView != null) {
            cells.nameView.setText(MarketHelper.getString2(StringIds.LBL_NAME));
        }

        if (cells.typeView != null) {
            // typeView is bound to lbl_Price but shows the nominal cost caption.
            cells.typeView.setText(MarketHelper.getString2(StringIds.LBL_NOMINAL_COST));
        }
    }
}
