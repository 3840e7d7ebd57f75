/*
 * Runnable that restyles a chart setting view through its shared views holder: kind 0 writes the
 * localized section titles, and any other kind applies theme colours and drawables to every
 * section. Colours and resource ids are looked up through MarketHelper each time it runs, so
 * posting it again after a theme change picks up the new values. Both branches read settings.views
 * when they run, so the holder must already be filled by then.
 */
package app.quote.ui2;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.resources.ColorRes;
import app.resources.StringIds;
import app.util.MarketHelper;

// applies the language texts or the colour styling to the chart setting view
public final class ChartSettingStyleTask implements Runnable
{
	// ========================================================

	public final ChartSettingView m_settings;
	/**
	 * Selects the branch in run: 0 for texts, any other value for colours and drawables.
	 */
	public final int m_kind;

	// ========================================================

	public ChartSettingStyleTask(ChartSettingView settings, int kind)
	{
		m_kind = kind;
		m_settings = settings;
	}

	// ========================================================

	@Override
	public final void run()
	{
		ChartSettingView settings = m_settings;
		switch (m_kind)
		{
			// Only the title views get text here; the period and type buttons are left as they
			// are.
			case 0:
				// 1 - update the language specific setting(s)
				settings.views.titleView.setText(StringIds.LBL_CHART_SETTING);

				// Set after the main title is written; both go through the same holder field.
				SettingViews views = settings.views;

				views.typeTitleView.setText(StringIds.LBL_CHART_TYPE);
				views.dayRangeTitleView.setText(StringIds.LBL_DATA_RANGE);
				views.maTitleView.setText(StringIds.LBL_SMA);
				views.rsiTitleView.setText(StringIds.LBL_RSI);
				break;
			default:
				// 2 - update the colour system specific setting(s)
				settings.views.shadowView.setBackgroundResource(MarketHelper.getThemeResourceId(ColorRes.DRAW_SHADOW_RIGHT_DOWN));

				// Reuses the local declared in case 0, because a switch body is one scope; it is
				// only assigned here and must not be declared again.
				views = settings.views;

				// background
				((RelativeLayout) views.background).setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_DROPDOWN_ITEM));

				// title
				views.titleView.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_CAP));

				// chart type
				views.typeTitleView.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_CAP));
				// Each section title gets this same subtitle background; the day range, moving
				// average and RSI titles repeat it below.
				views.typeTitleView.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_CHART_SETTING_SUBTITLE));

				((ImageView) views.typeLineIcon).setBackgroundResource(MarketHelper.getThemeResourceId(ColorRes.DRAW_ROUNDED_GROUP_BTN_LEFT));
				((ImageView) views.typeLineIcon).setImageResource(MarketHelper.getThemeResourceId(ColorRes.DRAW_BTN_CHART_LINE));
				((ImageView) views.typeLineIcon).setScaleType(ImageView.ScaleType.FIT_CENTER);
				((ImageView) views.typeLineIcon).setPadding(0, 3, 0, 3);

				((ImageView) views.typeBarIcon).setBackgroundResource(MarketHelper.getThemeResourceId(ColorRes.DRAW_ROUNDED_GROUP_BTN_CENTER));
				((ImageView) views.typeBarIcon).setImageResource(MarketHelper.getThemeResourceId(ColorRes.DRAW_BTN_CHART_BAR));
				((ImageView) views.typeBarIcon).setScaleType(ImageView.ScaleType.FIT_CENTER);
				((ImageView) views.typeBarIcon).setPadding(0, 3, 0, 3);

				((ImageView) views.typeStickIcon).setBackgroundResource(MarketHelper.getThemeResourceId(ColorRes.DRAW_ROUNDED_GROUP_BTN_RIGHT));
				((ImageView) views.typeStickIcon).setImageResource(MarketHelper.getThemeResourceId(ColorRes.DRAW_BTN_CHART_STICK));
				((ImageView) views.typeStickIcon).setScaleType(ImageView.ScaleType.FIT_CENTER);
				((ImageView) views.typeStickIcon).setPadding(0, 3, 0, 3);

				// day range
				views.dayRangeTitleView.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_CAP));
				views.dayRangeTitleView.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_CHART_SETTING_SUBTITLE));

				// The period buttons form one rounded group: left shape on the first, centre shape
				// on the middle three and right shape on the last, the same pattern as the three
				// chart type icons above.
				views.oneMonthView.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_CAP));
				views.oneMonthView.setBackgroundResource(MarketHelper.getThemeResourceId(ColorRes.DRAW_ROUNDED_GROUP_BTN_LEFT));

				views.twoMonthView.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_CAP));
				views.twoMonthView.setBackgroundResource(MarketHelper.getThemeResourceId(ColorRes.DRAW_ROUNDED_GROUP_BTN_CENTER));

				views.threeMonthView.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_CAP));
				views.threeMonthView.setBackgroundResource(MarketHelper.getThemeResourceId(ColorRes.DRAW_ROUNDED_GROUP_BTN_CENTER));

				views.sixMonthView.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_CAP));
				views.sixMonthView.setBackgroundResource(MarketHelper.getThemeResourceId(ColorRes.DRAW_ROUNDED_GROUP_BTN_CENTER));

				views.oneYearView.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_CAP));
				views.oneYearView.setBackgroundResource(MarketHelper.getThemeResourceId(ColorRes.DRAW_ROUNDED_GROUP_BTN_RIGHT));

				// moving average
				views.maTitleView.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_CAP));
				views.maTitleView.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_CHART_SETTING_SUBTITLE));

				// All three moving average labels share the caption colour; only their containers
				// differ.
				views.ma1View.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_CAP));
				views.ma2View.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_CAP));
				views.ma3View.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_CAP));

				// Each container takes its own colour key, MA1 to MA3, unlike the shared caption
				// colour of the labels.
				views.ma1Container.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_CHART_SETTING_MA1));
				views.ma2Container.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_CHART_SETTING_MA2));
				views.ma3Container.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_CHART_SETTING_MA3));

				// RSI
				views.rsiTitleView.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_CAP));
				views.rsiTitleView.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_CHART_SETTING_SUBTITLE));

				// The RSI row follows the moving average pattern, with one label and one container
				// colour key.
				views.rsiView.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_CAP));
				views.rsiContainer.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_CHART_SETTING_RSI));
				break;
		}
	}
}
