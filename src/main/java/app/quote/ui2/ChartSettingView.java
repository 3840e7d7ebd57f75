/*
 * Builds the chart settings panel. The constructor inflates the layout into this RelativeLayout,
 * stores each child in the views holder, labels the five day-range buttons, attaches three shared
 * ChartControlClickListener instances and draws the starting state. The chart type, day range,
 * moving-average periods and RSI period live in public fields. Each setter stores a value and
 * calls refresh, which redraws the type icons, the day-range buttons and the period texts from
 * those fields. runOnView runs a ChartSettingStyleTask on the main thread whatever thread it is
 * called from.
 */
package app.quote.ui2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.chart.ChartFragment;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.util.MarketHelper;

public final class ChartSettingView extends RelativeLayout {
    /**
     * refresh calls toString on each period, so none of them may be null.
     */
    public Integer ma1Period;
    public Integer ma2Period;
    public Integer ma3Period;
    public Integer rsiPeriod;
    /**
     * Defaults are a one-year range and a line chart; the constructor sets the moving-average
     * periods to 9, 8 and 50 and RSI to 9.
     */
    public ChartPeriod dayRange = ChartPeriod.OneYear;
    public ChartType chartType = ChartType.Line;
    public ChartFragment listener = null;
    /**
     * Created through the int constructor, so every view field stays null until the constructor
     * fills it after inflation.
     */
    public final SettingViews views = new SettingViews(0);
    public final Context context;

    public ChartSettingView(Activity activity) {
        super(activity);
        // rsiPeriod and ma1Period share one boxed 9. Integer is immutable, so setRSI swaps only
        // rsiPeriod's reference and ma1Period keeps 9.
        Integer num = 9;
        this.rsiPeriod = num;
        this.ma1Period = num;
        this.ma2Period = 8;
        this.ma3Period = 50;
        this.context = activity;
        ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(LayoutIds.uc_chart_setting_select_view, this, true);
        SettingViews settingViews = this.views;
        settingViews.container = (RelativeLayout) findViewById(ViewIds.view_SelectViewContainer);
        settingViews.shadowView = findViewById(ViewIds.view_SelectViewShadow);
        settingViews.background = (RelativeLayout) findViewById(ViewIds.view_SelectViewBackground);
        settingViews.titleView = (TextView) findViewById(ViewIds.textView_SelectViewTitle);
        settingViews.typeTitleView = (TextView) findViewById(ViewIds.textView_TypeTitle);
        settingViews.typeBarIcon = (ImageView) findViewById(ViewIds.imageView_TypeBar);
        settingViews.typeLineIcon = (ImageView) findViewById(ViewIds.imageView_TypeLine);
        settingViews.typeStickIcon = (ImageView) findViewById(ViewIds.imageView_TypeStick);
        settingViews.dayRangeTitleView = (TextView) findViewById(ViewIds.textView_DayRangeTitle);
        settingViews.oneMonthView = (TextView) findViewById(ViewIds.textView_DayRangeOneMonth);
        settingViews.twoMonthView = (TextView) findViewById(ViewIds.textView_DayRangeTwoMonth);
        settingViews.threeMonthView = (TextView) findViewById(ViewIds.textView_DayRangeThreeMonth);
        settingViews.sixMonthView = (TextView) findViewById(ViewIds.textView_DayRangeSixMonth);
        settingViews.oneYearView = (TextView) findViewById(ViewIds.textView_DayRangeOneYear);
        settingViews.oneMonthView.setText("1M");
        settingViews.twoMonthView.setText("2M");
        settingViews.threeMonthView.setText("3M");
        settingViews.sixMonthView.setText("6M");
        settingViews.oneYearView.setText("1Y");
        settingViews.maTitleView = (TextView) findViewById(ViewIds.textView_MaTitle);
        settingViews.ma1Container = findViewById(ViewIds.view_Ma1);
        settingViews.ma1View = (TextView) findViewById(ViewIds.textView_Ma1);
        settingViews.ma2Container = findViewById(ViewIds.view_Ma2);
        settingViews.ma2View = (TextView) findViewById(ViewIds.textView_Ma2);
        settingViews.ma3Container = findViewById(ViewIds.view_Ma3);
        settingViews.ma3View = (TextView) findViewById(ViewIds.textView_Ma3);
        settingViews.rsiTitleView = (TextView) findViewById(ViewIds.textView_RsiTitle);
        settingViews.rsiContainer = findViewById(ViewIds.view_Rsi);
        settingViews.rsiView = (TextView) findViewById(ViewIds.textView_Rsi);
        // One listener of kind 0 serves the three type icons, one of kind 1 the five day-range
        // labels and one of kind 2 the four period texts.
        ChartControlClickListener chartControlClickListener = new ChartControlClickListener(this, 0);
        ((ImageView) settingViews.typeBarIcon).setOnClickListener(chartControlClickListener);
        ((ImageView) settingViews.typeLineIcon).setOnClickListener(chartControlClickListener);
        ((ImageView) settingViews.typeStickIcon).setOnClickListener(chartControlClickListener);
        ChartControlClickListener chartControlClickListener2 = new ChartControlClickListener(this, 1);
        settingViews.oneMonthView.setOnClickListener(chartControlClickListener2);
        settingViews.twoMonthView.setOnClickListener(chartControlClickListener2);
        settingViews.threeMonthView.setOnClickListener(chartControlClickListener2);
        settingViews.sixMonthView.setOnClickListener(chartControlClickListener2);
        settingViews.oneYearView.setOnClickListener(chartControlClickListener2);
        ChartControlClickListener chartControlClickListener3 = new ChartControlClickListener(this, 2);
        settingViews.ma1View.setOnClickListener(chartControlClickListener3);
        // The tags ma1, ma2, ma3 and rsi are the only per-view data set here, since all four views
        // share one listener.
        settingViews.ma1View.setTag("ma1");
        settingViews.ma2View.setOnClickListener(chartControlClickListener3);
        settingViews.ma2View.setTag("ma2");
        settingViews.ma3View.setOnClickListener(chartControlClickListener3);
        settingViews.ma3View.setTag("ma3");
        settingViews.rsiView.setOnClickListener(chartControlClickListener3);
        settingViews.rsiView.setTag("rsi");
        // Draws the defaults only once every view is bound; an earlier refresh would reach null
        // views.
        refresh();
    }

    /**
     * Redraws in order: type icons, then day range, then the four period texts.
     */
    public final void refresh() {
        SettingViews settingViews = this.views;
        if (settingViews == null) {
            return;
        }
        updateType();
        updateDayRange();
        settingViews.ma1View.setText(this.ma1Period.toString());
        settingViews.ma2View.setText(this.ma2Period.toString());
        settingViews.ma3View.setText(this.ma3Period.toString());
        settingViews.rsiView.setText(this.rsiPeriod.toString());
    }

    /**
     * Runs the task at once when called on the main looper's thread; otherwise posts it to a
     * Handler on that looper to run later. With no context, the task is dropped.
     */
    public final void runOnView(ChartSettingStyleTask task) {
        if (this.context == null) {
            return;
        }
        if (Thread.currentThread() == this.context.getMainLooper().getThread()) {
            task.run();
        } else {
            new Handler(this.context.getMainLooper()).post(task);
        }
    }

    /**
     * Activates only the label matching dayRange and gives it the white text colour; the others
     * get the caption colour. For example, TwoMonth activates only 2M. A dayRange matching none of
     * the five leaves all inactive, and a null dayRange fails on equals.
     */
    public final void updateDayRange() {
        boolean equals = this.dayRange.equals(ChartPeriod.OneMonth);
        boolean equals2 = this.dayRange.equals(ChartPeriod.TwoMonth);
        boolean equals3 = this.dayRange.equals(ChartPeriod.ThreeMonth);
        boolean equals4 = this.dayRange.equals(ChartPeriod.SixMonth);
        boolean equals5 = this.dayRange.equals(ChartPeriod.OneYear);
        SettingViews settingViews = this.views;
        settingViews.oneMonthView.setActivated(equals);
        settingViews.twoMonthView.setActivated(equals2);
        settingViews.threeMonthView.setActivated(equals3);
        settingViews.sixMonthView.setActivated(equals4);
        settingViews.oneYearView.setActivated(equals5);
        settingViews.oneMonthView.setTextColor(MarketHelper.getThemeColor(equals ? ColorRes.FGCOLOR_TEXT_DEF_WHITE : ColorRes.FGCOLOR_TEXT_CAP));
        settingViews.twoMonthView.setTextColor(MarketHelper.getThemeColor(equals2 ? ColorRes.FGCOLOR_TEXT_DEF_WHITE : ColorRes.FGCOLOR_TEXT_CAP));
        settingViews.threeMonthView.setTextColor(MarketHelper.getThemeColor(equals3 ? ColorRes.FGCOLOR_TEXT_DEF_WHITE : ColorRes.FGCOLOR_TEXT_CAP));
        settingViews.sixMonthView.setTextColor(MarketHelper.getThemeColor(equals4 ? ColorRes.FGCOLOR_TEXT_DEF_WHITE : ColorRes.FGCOLOR_TEXT_CAP));
        settingViews.oneYearView.setTextColor(MarketHelper.getThemeColor(equals5 ? ColorRes.FGCOLOR_TEXT_DEF_WHITE : ColorRes.FGCOLOR_TEXT_CAP));
    }

    /**
     * Activates only the icon matching chartType; chartType must not be null.
     */
    public final void updateType() {
        SettingViews settingViews = this.views;
        if (settingViews != null) {
            ((ImageView) settingViews.typeBarIcon).setActivated(this.chartType.equals(ChartType.Bar));
            ((ImageView) settingViews.typeLineIcon).setActivated(this.chartType.equals(ChartType.Line));
            ((ImageView) settingViews.typeStickIcon).setActivated(this.chartType.equals(ChartType.Stick));
        }
    }

    /**
     * The setters store the value and then redraw the whole panel, not only the part that changed.
     */
    public void setDayRange(ChartPeriod chartPeriod) {
        this.dayRange = chartPeriod;
        refresh();
    }

    /**
     * The moving-average periods have no setter here; a direct change to those fields shows only
     * after refresh.
     */
    public void setRSI(int period) {
        this.rsiPeriod = Integer.valueOf(period);
        refresh();
    }

    public void setType(ChartType chartType) {
        this.chartType = chartType;
        refresh();
    }
}
