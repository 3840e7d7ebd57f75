/*
 * Shows a fund-flow breakdown as four bars (XL, L, M, S), each with a value label, plus a header
 * label holding the total of the positive values. Callers pass the values and a shared maximum to
 * setValues, which replaces the stored list and calls refresh. refresh scales each bar against
 * that maximum, writes the labels and posts the resizing to the UI thread. The constructor
 * inflates the layout and caches every label and bar in barViews, which refresh, updateTextSizes
 * and applyTheme then read, and isFundIn picks the palette applyTheme applies.
 */
package com.taltelin.mobilecore.mxuicomponent;

import app.ui.summary.BarWidthRunnable;
import app.ui.summary.StatusViewHolder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.util.ArrayList;

import app.banner.BaseAdLayout;

import app.types.Theme;

import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.ViewUtil;

/**
 * UC Component - Fund Flow Bar Component
 */

public class UCFundFlowBarView extends BaseAdLayout {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Holds the two header labels and the four bar/label pairs; filled once by the constructor and
     * read by refresh, updateTextSizes and applyTheme.
     */
    public final StatusViewHolder barViews = new StatusViewHolder(0);

    // Values shown by the bars
    public final ArrayList<Double> barValues = new ArrayList<>();
    /**
     * Scale for every bar, since a bar's weight is its value divided by this; while it stays NaN,
     * every bar falls back to the minimum weight of 0.01.
     */
    public double maxValue = Double.NaN;
    // Selects the fund-in colors when true, the fund-out colors otherwise
	public boolean isFundIn = true;

	public UCFundFlowBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new ArrayList<>();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set, inflate returns this component itself, so the lookups below
        // search the inflated children.
        View view = inflater.inflate(LayoutIds.uc_fundflow_bar_view, this, true);

        // Init the header section
        barViews.capFundLabel = view.findViewById(ViewIds.lblCapFund);
        barViews.valFundLabel = view.findViewById(ViewIds.lblValFund);

        // Init the bars
        barViews.barXLBar = view.findViewById(ViewIds.viewBarXL);
        barViews.barLBar = view.findViewById(ViewIds.viewBarL);
        barViews.barMBar = view.findViewById(ViewIds.viewBarM);
        barViews.barSBar = view.findViewById(ViewIds.viewBarS);

        // Init bar labels
        barViews.barXLLabel = view.findViewById(ViewIds.lblBarXL);
        barViews.barLLabel = view.findViewById(ViewIds.lblBarL);
        barViews.barMLabel = view.findViewById(ViewIds.lblBarM);
        barViews.barSLabel = view.findViewById(ViewIds.lblBarS);
    }

    @Override
    public final void refresh() {
        // An empty list still runs four passes so every bar and label is reset; otherwise one pass
        // runs per stored value, and the switch below has views only for indices 0 to 3.
        int noOfBars = Integer.compare(barValues.size(), 0) == 0 ? 4 : barValues.size();

        double totalFund = 0.0;
        double barVisualPadding = 0.01, barVisualWeight = Double.NaN;
        int barHeightAllocatedPx = 0;

        for (int i = 0; i < noOfBars; i++) {

            FormatType textFormat = FormatType.Turnover;

            // Indices past the list, which only happens in the four passes for an empty list, read
            // as NaN.
            double barValue = (i < barValues.size()) ? barValues.get(i) : Double.NaN;

            // Compute simple histogram share
            String barLabelText = (Double.isNaN(barValue) ? "" : DisplayFormats.formatQuoteField(textFormat, barValue, Integer.MIN_VALUE));
            // The label was already built from the raw value, so a missing value shows an empty
            // label while its bar is sized as 0.
            barValue = Double.isNaN(barValue) ? 0.0 : barValue;
            // Weight is value / maxValue only when 0 <= value <= maxValue; e.g. 25 against 100
            // gives 0.25, while -5 or 120 against 100 give NaN.
            barVisualWeight = (Double.isNaN(barValue) || Double.isNaN(maxValue) || barValue < 0 || barValue > maxValue) ? Double.NaN : (barValue / maxValue);
            // NaN and anything under 0.01 are raised to 0.01, so a zero, negative or out-of-range
            // value still shows a sliver; e.g. 0 against 100 gives 0, then 0.01.
            barVisualWeight = (Double.isNaN(barVisualWeight) || barVisualWeight < barVisualPadding) ? barVisualPadding : barVisualWeight;

            // Get the views associated with the bar
            TextView barValueLabel = null;
            View barContainer = null;

            // Index 0 is the XL bar, then L, M and S; any other index leaves both references null.
            switch (i) { // Map bar index to its associated view instances
                case 0:
                    barValueLabel = (TextView) barViews.barXLLabel;
                    barContainer = barViews.barXLBar;
                    break;
                case 1:
                    barValueLabel = (TextView) barViews.barLLabel;
                    barContainer = barViews.barLBar;
                    break;
                case 2:
                    barValueLabel = (TextView) barViews.barMLabel;
                    barContainer = barViews.barMBar;
                    break;
                case 3:
                    barValueLabel = (TextView) barViews.barSLabel;
                    barContainer = barViews.barSBar;
                    break;
            }

            // Set the value label of the bar
            setText2(barValueLabel, barLabelText);

            // Resize the bar on the UI thread
            barHeightAllocatedPx = MarketHelper.appSettings.dpToPx(3);
            // The resize is posted with the weight, a 3 dp length converted to pixels and the bar
            // view, while the label above is set directly.
            MarketHelper.runOnUi(new BarWidthRunnable(this,
                                                      barVisualWeight,
                                                      barHeightAllocatedPx,
                                                      barContainer));


            // Add positive bar to total Fund
            barValue = (Double.isNaN(barValue) || barValue <= 0) ? 0.0 : barValue;
            // Only positive values count toward the header total; e.g. values 50, -10, missing and
            // 20 give 70.
            totalFund += barValue;
        }

        // Compute & set total fund
        setText2(barViews.valFundLabel, DisplayFormats.formatQuoteField(FormatType.Turnover, totalFund, Integer.MIN_VALUE));
    }

    /**
     * Replaces the stored values under the list's lock, then stores the maximum and redraws. The
     * caller's elements are copied into barValues; a null or empty list leaves it empty, so
     * refresh shows four blank bars at the minimum weight.
     */
    public final void setValues(ArrayList<Double> values, double maxValue) {
        synchronized (this.barValues) {
            if (this.barValues.size() > 0) {
                this.barValues.clear();
            }

            if (values != null && values.size() > 0) {
                this.barValues.addAll(values);
            }
        }

        this.maxValue = maxValue;

        // Update the view state
        refresh();
    }

    // Updates the text size of all text elements in the component; the argument is not used
    public final void updateTextSizes(float captionFontSize) {
        // Header labels get the small scaled size and the four bar labels the extra-small one.
        float scaledFontSize2X = MarketHelper.getScaledFontSize(DimenIds.fontsize_x_small);
        float scaledFontSize = MarketHelper.getScaledFontSize(DimenIds.fontsize_small);

        if (this.barViews.capFundLabel != null) {
            ViewUtil.applyTextSize((TextView) this.barViews.capFundLabel, scaledFontSize, true);
        }

        if (this.barViews.valFundLabel != null) {
            ViewUtil.applyTextSize((TextView) this.barViews.valFundLabel, scaledFontSize, true);
        }

        if (this.barViews.barXLLabel != null)
            ViewUtil.applyTextSize((TextView) this.barViews.barXLLabel, scaledFontSize2X, true);

        if (this.barViews.barLLabel != null)
            ViewUtil.applyTextSize((TextView) this.barViews.barLLabel, scaledFontSize2X, true);

        if (this.barViews.barMLabel != null)
            ViewUtil.applyTextSize((TextView) this.barViews.barMLabel, scaledFontSize2X, true);

        if (this.barViews.barSLabel != null)
            ViewUtil.applyTextSize((TextView) this.barViews.barSLabel, scaledFontSize2X, true);
    }

    // Theme Activator
    public final void applyTheme(Theme theme) {
        // Each bar and its value label share one color picked by isFundIn, so set isFundIn before
        // calling this; changing it later needs another call.
        int xlBarColor = MarketHelper.getThemeColor(isFundIn ? ColorRes.BGCOLOR_FUNDIN_XL : ColorRes.BGCOLOR_FUNDOUT_XL);
        int lBarColor = MarketHelper.getThemeColor(isFundIn ? ColorRes.BGCOLOR_FUNDIN_L : ColorRes.BGCOLOR_FUNDOUT_L);
        int mBarColor = MarketHelper.getThemeColor(isFundIn ? ColorRes.BGCOLOR_FUNDIN_M : ColorRes.BGCOLOR_FUNDOUT_M);
        int sBarColor = MarketHelper.getThemeColor(isFundIn ? ColorRes.BGCOLOR_FUNDIN_S : ColorRes.BGCOLOR_FUNDOUT_S);
        int capFundColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_CAP);

        // Apply themed header label colors
        if (this.barViews.capFundLabel != null) {
            ((TextView) this.barViews.capFundLabel).setTextColor(capFundColor);
        }

        // The total reuses the XL bar's color.
        if (this.barViews.valFundLabel != null) {
            ((TextView) this.barViews.valFundLabel).setTextColor(xlBarColor);
        }

        // Apply themed bar colors
        if (this.barViews.barXLBar != null)
            this.barViews.barXLBar.setBackgroundColor(xlBarColor);

        if (this.barViews.barLBar != null)
            this.barViews.barLBar.setBackgroundColor(lBarColor);

        if (this.barViews.barMBar != null)
            this.barViews.barMBar.setBackgroundColor(mBarColor);

        if (this.barViews.barSBar != null)
            this.barViews.barSBar.setBackgroundColor(sBarColor);

        // Apply themed unit value label colors
        if (this.barViews.barXLLabel != null)
            ((TextView) this.barViews.barXLLabel).setTextColor(xlBarColor);

        if (this.barViews.barLLabel != null)
            ((TextView) this.barViews.barLLabel).setTextColor(lBarColor);

        if (this.barViews.barMLabel != null)
            ((TextView) this.barViews.barMLabel).setTextColor(mBarColor);

        if (this.barViews.barSLabel != null)
            ((TextView) this.barViews.barSLabel).setTextColor(sBarColor);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
