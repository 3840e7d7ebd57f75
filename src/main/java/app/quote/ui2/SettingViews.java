/*
 * Holds the chart settings panel's child views. ChartSettingView fills every field from its
 * inflated layout and reads them when redrawing.
 */
package app.quote.ui2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class SettingViews {
    public ViewGroup background;
    public TextView dayRangeTitleView;
    public TextView maTitleView;
    public View ma1Container;
    public TextView ma1View;
    public View ma2Container;
    public TextView ma2View;
    public View ma3Container;
    public TextView ma3View;
    public TextView oneMonthView;
    public TextView oneYearView;
    public TextView rsiTitleView;
    public View rsiContainer;
    public TextView rsiView;
    public View shadowView;
    public TextView sixMonthView;
    public TextView threeMonthView;
    /**
     * Typed as View; ChartSettingView casts all three type icons to ImageView before use.
     */
    public View typeBarIcon;
    public View typeLineIcon;
    public View typeStickIcon;
    public TextView titleView;
    public TextView twoMonthView;
    public TextView typeTitleView;
    public RelativeLayout container;

    /**
     * Sets every field to null, the same state Java's field defaults already give.
     */
    public SettingViews() {
        container = null;
        titleView = null;
        typeBarIcon = null;
        typeTitleView = null;
        dayRangeTitleView = null;
        background = null;
        oneMonthView = null;
        twoMonthView = null;
        shadowView = null;
        threeMonthView = null;
        sixMonthView = null;
        ma1Container = null;
        oneYearView = null;
        maTitleView = null;
        ma1View = null;
        ma3Container = null;
        rsiContainer = null;
        ma2View = null;
        typeLineIcon = null;
        ma3View = null;
        rsiTitleView = null;
        ma2Container = null;
        typeStickIcon = null;
        rsiView = null;
    }

    /**
     * The argument is unused, and all fields keep their default null; ChartSettingView creates its
     * holder this way.
     */
    public SettingViews(int ignored) {}
}
