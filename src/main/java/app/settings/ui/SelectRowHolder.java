/*
 * Holds one selectable row for the language and order-type lists. The constructor caches child
 * views found by id, applyTheme sets the separator colour, notation colour, highlight background
 * and tick image, and applyFontSize gives the lbl_Cap view the medium size. setSelected picks a
 * colour id and hands it, with the selection flag, to a DispatchRunnable run through
 * MarketHelper.runOnUi.
 */
package app.settings.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.NotationView;

import app.lang.Language;
import app.types.Theme;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.ViewIds;
import app.table.BaseViewHolder;
import app.util.MarketHelper;
import app.util.ViewUtil;

public final class SelectRowHolder extends BaseViewHolder {
	/*
	 Members
	 */
	public final androidx.fragment.app.f_2 views = new androidx.fragment.app.f_2();


	/**
	 * ============================================
	 * Constructor and initialization
	 * ============================================
	 */
	public SelectRowHolder(View root) {
		super(root);

		views.h = root.findViewById(ViewIds.lbl_Cap);
		views.g = root.findViewById(ViewIds.viewNotation);
		views.f = root.findViewById(ViewIds.viewSep);

		views.i = root.findViewById(ViewIds.imgSelect);
		views.j = root.findViewById(ViewIds.imgBG_HL);
	}

	/*
	Theme related UI
	 */
	@Override
	public void applyTheme(Theme oldValue) {

		// Each cached view is themed only if its lookup succeeded. The casts assume that the
		// viewNotation lookup returned a NotationView and that the highlight and tick lookups
		// returned ImageViews.
		Object viewz = views.f;
		if (viewz !=null) {
			int sepColor = MarketHelper.getThemeColor(ColorRes.BDCOLOR_SEP_DEF);
			((View)(viewz)).setBackgroundColor(sepColor);
		}

		viewz = views.g;
		if (viewz !=null) {
			int fgColor = MarketHelper.getThemeColor(ColorRes.BGCOLOR_PANEL_H);
			((NotationView)(viewz)).setNotationColor(fgColor);
		}

		viewz = views.j;
		if (viewz !=null) {
			int resId = MarketHelper.getThemeResourceId(ColorRes.IMG_BG_ROW_HL);
			((ImageView)(viewz)).setImageResource(resId);
		}

		viewz = views.i;
		if (viewz !=null) {
			int resId = MarketHelper.getThemeResourceId(ColorRes.IMG_IC_TICK);
			((ImageView)(viewz)).setImageResource(resId);
		}


	}

	/*
	User related UI
	 */
	@Override
	public void onLanguageChanged(Language oldValue) {
	}

	/*
	 Font size related UI
	 */
	@Override
	public void applyFontSize(float fontScale) {
		TextView tv = (TextView) views.h;
		if (tv !=null) {
			float baseSize = MarketHelper.getScaledFontSize(DimenIds.fontsize_medium);
			ViewUtil.applyFontSize(((TextView)tv), baseSize, true);
		}
	}

	public void setSelected(Boolean isSelect) {
		int colId = ColorRes.FGCOLOR_TEXT_VAL;
		// The highlight colour is used only when highlightChanges is on and the row is selected. A
		// null isSelect is unboxed here only when highlightChanges is on, and then it throws
		// NullPointerException.
		if (highlightChanges && isSelect) {
			colId = ColorRes.FGCOLOR_TEXT_HL;
		}
		MarketHelper.runOnUi(new androidx.activity.DispatchRunnable(this, colId, isSelect, 10));
	}

}
