/*
 * Header row for the fund list, holding the name, status and fund class column titles. Its views
 * are found once in the constructor; onLanguageChanged writes the localized titles, applyTheme
 * paints the row background and title colors, and applyFontSize sets one small size on all three.
 * Each view access is null-checked, so a layout lacking one of the ids just skips that column.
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

public final class FundCategoryRowHolder extends BaseViewHolder {
	public final NameStatusCatViews views = new NameStatusCatViews();

	public FundCategoryRowHolder(View itemView) {
		super(itemView);
		views.nameView = (TextView) itemView.findViewById(ViewIds.lblName);
		views.statusView = (TextView) itemView.findViewById(ViewIds.lblStatus);
		views.catView = (TextView) itemView.findViewById(ViewIds.lblCat);
	}

	@Override
	public void applyTheme(Theme theme) {
		// The whole row takes the application background color, while data rows paint their inner
		// background with the table row color.
		final int cTitleBG = MarketHelper.getThemeColor(ColorRes.BGCOLOR_APPLICATION);
		if (this.itemView != null) {
			this.itemView.setBackgroundColor(cTitleBG);
		}
		final int cText = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
		final NameStatusCatViews obj = this.views;
		if (obj.nameView != null) {
			obj.nameView.setTextColor(cText);
		}

		if (obj.statusView != null) {
			obj.statusView.setTextColor(cText);
		}

		if (obj.catView != null) {
			obj.catView.setTextColor(cText);
		}
	}

	@Override
	public void onLanguageChanged(Language language) {
		final NameStatusCatViews obj = this.views;
		if (obj.nameView != null) {
			obj.nameView.setText(MarketHelper.getString2(StringIds.LBL_NAME));
		}

		if (obj.statusView != null) {
			obj.statusView.setText(MarketHelper.getString2(StringIds.LBL_STATUS));
		}

		if (obj.catView != null) {
			// The third column is titled with the fund class label, matching the FundClass value
			// that data rows write into catView.
			obj.catView.setText(MarketHelper.getString2(StringIds.LBL_FUND_CLASS));
		}
	}

	@Override
	public void applyFontSize(float fontSize) {
		// Despite the local name, the size comes from fontsize_x_small, and the fontSize argument
		// is not read.
		final float fontsize_medium = MarketHelper.getScaledFontSize(DimenIds.fontsize_x_small);
		final NameStatusCatViews obj = this.views;
		if (obj.nameView != null) {
			ViewUtil.applyTextSize(obj.nameView, fontsize_medium, true);
		}

		if (obj.statusView != null) {
			ViewUtil.applyTextSize(obj.statusView, fontsize_medium, true);
		}

		if (obj.catView != null) {
			ViewUtil.applyTextSize(obj.catView, fontsize_medium, true);
		}
	}
}
