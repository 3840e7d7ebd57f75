/*
 * Header row for the order list, holding name, order type, amount or quantity, and status titles.
 * As in the fund list header, views are found once, onLanguageChanged writes localized titles,
 * applyTheme colors the background and text, and applyFontSize sets one small size; each view is
 * null-checked, so missing ids are skipped.
 */
package app.fund.list;

import android.view.View;
import android.widget.TextView;

import app.lang.Language;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.types.Theme;
import app.table.BaseViewHolder;
import app.util.MarketHelper;
import app.util.ViewUtil;

public final class NameTypeAmtRowHolder extends BaseViewHolder {
	public final NameTypeAmtStatusViews views = new NameTypeAmtStatusViews();

	public NameTypeAmtRowHolder(View itemView) {
		super(itemView);
		this.views.nameView = (TextView) itemView.findViewById(ViewIds.lblName);
		this.views.typeView = (TextView) itemView.findViewById(ViewIds.lblType);
		this.views.amtView = (TextView) itemView.findViewById(ViewIds.lblAmt);
		this.views.statusView = (TextView) itemView.findViewById(ViewIds.lblStatus);
	}

	@Override
	public void applyTheme(Theme theme) {
		// The row background uses the application color, while order rows paint their inner
		// background with the table row color.
		final int cTitleBG = MarketHelper.getThemeColor(ColorRes.BGCOLOR_APPLICATION);
		if (this.itemView != null) {
			this.itemView.setBackgroundColor(cTitleBG);
		}
		final int cText = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
		final NameTypeAmtStatusViews obj = this.views;
		if (obj.nameView != null) {
			obj.nameView.setTextColor(cText);
		}
		
		if (obj.statusView != null) {
			obj.statusView.setTextColor(cText);
		}

		if (obj.amtView != null) {
			obj.amtView.setTextColor(cText);
		}

		if (obj.typeView != null) {
			obj.typeView.setTextColor(cText);
		}
	}

	@Override
	public void onLanguageChanged(Language language) {
		final NameTypeAmtStatusViews obj = this.views;
		if (obj.nameView != null) {
			obj.nameView.setText(MarketHelper.getString2(StringIds.LBL_NAME));
		}
		
		if (obj.statusView != null) {
			obj.statusView.setText(MarketHelper.getString2(StringIds.LBL_STATUS));
		}

		if (obj.amtView != null) {
			obj.amtView.setText(MarketHelper.getString2(StringIds.LBL_FUND_AMT_QTY));
		}

		if (obj.typeView != null) {
			obj.typeView.setText(MarketHelper.getString2(StringIds.LBL_ORDER_TYPE_S));
		}
	}

	@Override
	public void applyFontSize(float fontSize) {
		// The size comes from fontsize_x_small whatever the local is named; the fontSize argument
		// is not read.
		final float fontsize_medium = MarketHelper.getScaledFontSize(DimenIds.fontsize_x_small);
		final NameTypeAmtStatusViews obj = this.views;
		if (obj.nameView != null) {
			ViewUtil.applyTextSize(obj.nameView, fontsize_medium, true);
		}
		
		if (obj.statusView != null) {
			ViewUtil.applyTextSize(obj.statusView, fontsize_medium, true);
		}

		if (obj.amtView != null) {
			ViewUtil.applyTextSize(obj.amtView, fontsize_medium, true);
		}

		if (obj.typeView != null) {
			ViewUtil.applyTextSize(obj.typeView, fontsize_medium, true);
		}
	}
}
