/*
 * Draws a small chart for one quote on two Surface views, a price line above volume bars.
 * setDataContext moves the data listeners to the new quote; onEvent then either posts a
 * price-label update for Nominal or sets dirty, which redraw clears and turns into a posted
 * ChartUpdater. refresh copies the quote's ticks, sorted by seqNo, or else its chart price points,
 * into the surfaces' value arrays, and each Surface scales its values between their minimum and
 * maximum when it draws. A touch sets the same marker x on both surfaces and shows the price under
 * the finger; choosing a period in the bar is passed to the listener.
 */
package com.taltelin.mobilecore.tcuicomponent.ucchartmini;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.q_2;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;

import annotations.Annotation;
import app.banner.TextSelectListener;
import app.base.DataListener;
import app.base.DataSource;
import app.base.UiUpdateRunnable;
import app.chart2.ChartListener;
import app.chart2.ChartUpdater;
import app.model.Entity;
import app.model.QuoteData;
import app.model2.Quote;
import app.quote.ChartData;
import app.resources.ColorRes;
import app.resources.StringIds;
import app.store.AppSettings;
import app.types.ChartMode;
import app.types.Period;
import app.types.QuoteField;
import app.types.Theme;
import app.ui.summary.UiTask;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import axes.Axis;
import data.PricePoint;
import renderables.RenderableSeries;
import renderables.XyRenderableSeries;

/**
 * Mini chart of one quote: the price line of its ticks (or of its intraday price points) over
 * the volume bars, a period bar and the last price. A one second timer redraws it after changes;
 * while a finger is on the chart a marker follows it and the pager around it stops swiping.
 */
public class UCChartMiniView extends RelativeLayout implements DataListener, TextSelectListener {
    /**
     * Static, so it is shared by every mini chart: true while a finger is down or moving on any of
     * them, and false after any other touch action.
     */
    public static boolean zoomed;
    public static boolean debugMode;
    public static final AppSettings settings = AppSettings.getInstance();

    public final Views views = new Views();
    public final Toolbar toolbar = new Toolbar();
    public final Surface mainSurface;
    public final Surface subSurface;
    public final Axis mainXAxis = new Axis();
    public final Axis mainYAxis = new Axis();
    public final Axis subXAxis = new Axis();
    public final Axis subYAxis = new Axis();
    public final Annotation markerAnnotation = new Annotation();
    public final Annotation valueAnnotation = new Annotation();
    public final RenderableSeries volumeSeries = new XyRenderableSeries();
    public final ArrayList<Period> periods = new ArrayList<>();
    public final TextView valueLabel;

    public ChartListener listener;
    public ChartMode chartMode = ChartMode.Summary;
    public Period period = Period.Tick;
    public Quote quote;
    public Timer timer;
    public boolean indexAll = true;
    public boolean initialized;
    public boolean loading;
    public boolean dirty;
    public boolean showButton;
    public boolean showPeriodBar = true;

    public static final class Views {
        public View leftPanel;
        public View textSelectView;
    }

    public static final class Toolbar {
        public View optionButton;
    }

    /**
     * Builds a vertical column: the period bar, with the hidden option button beside it; the chart
     * area, where the left panel with the value label lies over the main surface; then the volume
     * surface.
     */
    public UCChartMiniView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout bar = new LinearLayout(context);
        UCTextSelectView periodBar = new UCTextSelectView(context, null);
        periodBar.selectListener = this;
        views.textSelectView = periodBar;
        bar.addView(periodBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        CustImageButton optionButton = new CustImageButton(context, null);
        optionButton.setWord("Options");
        optionButton.setVisibility(GONE);
        toolbar.optionButton = optionButton;
        bar.addView(optionButton, new LinearLayout.LayoutParams(settings.dpToPx(48), settings.dpToPx(30)));
        column.addView(bar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        RelativeLayout chartArea = new RelativeLayout(context);
        mainSurface = new Surface(context);
        chartArea.addView(mainSurface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        RelativeLayout leftPanel = new RelativeLayout(context);
        valueLabel = new TextView(context);
        leftPanel.addView(valueLabel);
        views.leftPanel = leftPanel;
        chartArea.addView(leftPanel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        column.addView(chartArea, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        subSurface = new Surface(context);
        // Makes onDraw fill bars from a zero baseline instead of stroking a line.
        subSurface.bars = true;
        // Starts at zero height; updateSize later gives it a quarter of the view's height.
        column.addView(subSurface, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));

        MarketHelper.runOnUi(new ChartUpdater(this, 6));
        MarketHelper.runOnUi(new ChartUpdater(this, 7));
        applyTheme(settings.theme);
    }

    /**
     * The old quote and its chart data drop this listener before the field changes, so the old
     * quote's events stop reaching this view. A null quote only unsubscribes.
     */
    public void setDataContext(Quote quote) {
        if (this.quote != null) {
            this.quote.removeListener(this);
            if (this.quote.chartData != null) this.quote.chartData.removeListener(this);
        }
        this.quote = quote;
        if (quote != null) {
            ArrayList<QuoteField> fields = new ArrayList<>();
            fields.add(QuoteField.Nominal);
            fields.add(QuoteField.TLogs);
            quote.addListener(this, fields);
            if (quote.chartData != null) quote.chartData.addListener(this, QuoteField.PricePoints);
            MarketHelper.runOnUi(new ChartUpdater(this, 1));
            MarketHelper.runOnUi(new q_2(this, 21, quote));
        }
        // The flag passed here tells whether a quote is now set.
        MarketHelper.runOnUi(new UiUpdateRunnable(this, quote != null, 12));
        MarketHelper.runOnUi(new ChartUpdater(this, 0));
    }

    /** A history reply for the chosen period arrived in the quote. */
    public void setHistory(Entity entity) {
        MarketHelper.runOnUi(new ChartUpdater(this, 4));
        MarketHelper.runOnUi(new ChartUpdater(this, 0));
    }

    /**
     * The list's order gives the period bar's item ids, which onItemSelected uses as indexes into
     * this list.
     */
    public void setPeriods(Period period, ArrayList periods) {
        this.period = period;
        this.periods.clear();
        if (periods != null) this.periods.addAll(periods);
        refreshLabels();
    }

    public void refreshLabels() {
        ArrayList<String> labels = new ArrayList<>();
        for (Period p : periods) {
            // Tick shows the localized today label; every other period shows its enum name.
            labels.add(p == Period.Tick ? MarketHelper.getString2(StringIds.LBL_PERIOD_TODAY) : p.name());
        }
        MarketHelper.runOnUi(new q_2(this, 20, labels));
        views.textSelectView.setVisibility(showPeriodBar ? VISIBLE : GONE);
    }

    @Override
    public void onItemSelected(UCTextSelectView view, int itemId) {
        // Ids outside the period list are ignored, so a stale bar can't select past its end.
        if (itemId < 0 || itemId >= periods.size()) return;
        period = periods.get(itemId);
        // Stays set after this; while it is set, each non-Nominal data event also posts
        // ChartUpdater 5 as well as marking the chart dirty.
        loading = true;
        if (listener != null) listener.onPeriodChanged(period);
    }

    @Override
    public void onEvent(DataSource source, QuoteField field) {
        // Only a Nominal change from the current quote takes this path; TLogs, price points and
        // events from other sources mark the chart dirty for the timer instead.
        if (field == QuoteField.Nominal && source == quote) {
            MarketHelper.runOnUi(new q_2(this, 21, quote));
        } else {
            if (loading) MarketHelper.runOnUi(new ChartUpdater(this, 5));
            dirty = true;
        }
    }

    public void applyChartMode(ChartMode mode) {
        chartMode = mode;
        // Compact hides the volume surface; every other mode shows it.
        subSurface.setVisibility(mode == ChartMode.Compact ? GONE : VISIBLE);
    }

    public void refreshField(QuoteField field, Quote quote) {
        if (field == QuoteField.Nominal && quote != null) {
            valueLabel.setText(DisplayFormats.formatQuoteField(FormatType.Nominal, quote.nominal, Integer.MIN_VALUE));
            // A rise is green when greenUp is set and red otherwise, a fall is the opposite, and
            // no change is grey.
            mainSurface.lineColor = MarketHelper.getThemeColor(quote.change > 0
                    ? (settings.greenUp ? ColorRes.BDCOLOR_PRICE_GREEN : ColorRes.BDCOLOR_PRICE_RED)
                    : quote.change < 0 ? (settings.greenUp ? ColorRes.BDCOLOR_PRICE_RED : ColorRes.BDCOLOR_PRICE_GREEN)
                    : ColorRes.BDCOLOR_PRICE_GREY);
            mainSurface.invalidate();
        }
    }

    /** Reloads the series from the quote; with all unset only a grown series is reloaded. */
    public void refresh(boolean all) {
        Quote q = quote;
        ArrayList<QuoteData> ticks = new ArrayList<>();
        if (q != null) {
            // The records are copied while their monitor is held, so a writer that locks the same
            // map can't change it during the copy.
            synchronized (q.records) {
                ticks.addAll(q.records.values());
            }
        }
        ChartData chart = q != null ? q.chartData : null;
        // Ticks come first; price points are used only when there are no ticks. For example, 0
        // ticks and 120 price points give count 120 with an empty volume array, so the bars draw
        // nothing.
        int count = ticks.isEmpty() && chart != null ? chart.pricePoints.size() : ticks.size();
        // Without all, an unchanged count returns early, so values that change while the count
        // stays the same are not shown until a full refresh.
        if (!all && count == mainSurface.values.length) return;
        double[] prices = new double[count];
        double[] volumes = new double[ticks.size()];
        if (!ticks.isEmpty()) {
            // The map's values are sorted by seqNo first, because the map's own order gives no
            // sequence.
            Collections.sort(ticks, new TickOrder());
            for (int i = 0; i < count; i++) {
                prices[i] = ticks.get(i).price;
                // Long.MIN_VALUE marks a missing volume, which is drawn as a zero-height bar.
                volumes[i] = ticks.get(i).volume == Long.MIN_VALUE ? 0 : ticks.get(i).volume;
            }
        } else if (chart != null) {
            synchronized (chart.pricePoints) {
                // The size is checked again under the lock in case the list shrank after count was
                // taken; any slots that are not filled stay 0.0.
                for (int i = 0; i < count && i < chart.pricePoints.size(); i++) {
                    prices[i] = ((PricePoint) chart.pricePoints.get(i)).price;
                }
            }
        }
        mainSurface.values = prices;
        subSurface.values = volumes;
        mainSurface.invalidate();
        subSurface.invalidate();
        // Posted on every refresh until initialized is true; this method never sets it.
        if (!initialized) MarketHelper.runOnUi(new ChartUpdater(this, 2));
    }

    public void setupSurface(Surface surface) {
        surface.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_VIEW_DEF));
    }

    public void setSnapshotMode(boolean snapshot) {
        mainSurface.snapshot = snapshot;
        subSurface.snapshot = snapshot;
    }

    public void applyTheme(Theme theme) {
        setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_VIEW_DEF));
        valueLabel.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL));
        volumeSeries.seriesColor = MarketHelper.getThemeColor(ColorRes.BGCOLOR_PRICE_GREY_L);
        mainSurface.lineColor = MarketHelper.getThemeColor(ColorRes.BDCOLOR_PRICE_GREY);
        mainSurface.markerColor = subSurface.markerColor = MarketHelper.getThemeColor(ColorRes.BDCOLOR_SEP_DEF);
        setupSurface(mainSurface);
        setupSurface(subSurface);
        if (quote != null) refreshField(QuoteField.Nominal, quote);
    }

    /** Timer tick: reloads the chart on the UI thread once something changed. */
    public static void redraw(UCChartMiniView view) {
        // dirty is cleared before the update is posted, so an event that arrives meanwhile sets it
        // again for the next tick.
        if (view.dirty) {
            view.dirty = false;
            MarketHelper.runOnUi(new ChartUpdater(view, 0));
        }
    }

    /** The volume bars take the lower quarter of the chart. */
    public static void updateSize(UCChartMiniView view, int width, int height) {
        View sub = view.subSurface;
        // The width is not used. With integer division, a height of 401 gives 100 px.
        sub.getLayoutParams().height = height / 4;
        sub.requestLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        MarketHelper.runOnUi(new UiTask(this, w, h, 3));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // MOVE counts as down; UP, CANCEL and the other actions end the marker.
        boolean down = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        zoomed = down;
        // While down, the parent may not intercept, so a pager around the chart keeps still; this
        // needs the view to be attached.
        getParent().requestDisallowInterceptTouchEvent(down);
        // -1 hides the marker, because onDraw draws it only when markerX is 0 or more.
        mainSurface.markerX = subSurface.markerX = down ? event.getX() : -1;
        int index = mainSurface.indexAt(event.getX());
        if (down && index >= 0) {
            valueLabel.setText(DisplayFormats.formatQuoteField(FormatType.Nominal, mainSurface.values[index], Integer.MIN_VALUE));
        } else if (quote != null) {
            refreshField(QuoteField.Nominal, quote);
        }
        mainSurface.invalidate();
        subSurface.invalidate();
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelled and cleared on detach, so no timer outlives the view.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    static final class TickOrder implements java.util.Comparator<QuoteData> {
        @Override
        public int compare(QuoteData a, QuoteData b) {
            // Ascending seqNo puts the oldest tick first.
            return Integer.compare(a.seqNo, b.seqNo);
        }
    }

    /** One plot area: the price line, or the volume bars in the colour of its series. */
    public static final class Surface extends View {
        final ArrayList<Axis> xAxes = new ArrayList<>();
        final ArrayList<Axis> yAxes = new ArrayList<>();
        final ArrayList<Annotation> annotations = new ArrayList<>();
        final ArrayList<RenderableSeries> renderableSeries = new ArrayList<>();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        double[] values = new double[0];
        boolean bars;
        boolean snapshot;
        float markerX = -1;
        int lineColor;
        int markerColor;

        Surface(Context context) {
            super(context);
        }

        public ArrayList<Axis> getXAxes() { return xAxes; }
        public ArrayList<Axis> getYAxes() { return yAxes; }
        public ArrayList<Annotation> getAnnotations() { return annotations; }
        public ArrayList<RenderableSeries> getRenderableSeries() { return renderableSeries; }

        /**
         * Returns -1 when there are no values or the surface has no width yet. Otherwise x is
         * scaled across the width and clamped to the last index: width 300, 60 values and x 155
         * give 155*60/300 = 31.
         */
        int indexAt(float x) {
            if (values.length == 0 || getWidth() == 0) return -1;
            return Math.max(0, Math.min(values.length - 1, (int) (x * values.length / getWidth())));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            double[] v = values;
            // Bars start min at 0 so their heights are measured from zero; the line uses the
            // lowest value instead. NaN values are skipped.
            double min = bars ? 0 : Double.NaN, max = Double.NaN;
            for (double d : v) {
                if (Double.isNaN(d)) continue;
                if (Double.isNaN(min) || d < min) min = d;
                if (Double.isNaN(max) || d > max) max = d;
            }
            // With no usable value, nothing is drawn, not even the marker.
            if (Double.isNaN(max)) return;
            float w = getWidth(), h = getHeight();
            // Each value gets an equal slice of the width.
            float step = w / v.length;
            // When every value is equal, a range of 1 avoids dividing by zero; the line then lies
            // along the bottom.
            double range = max > min ? max - min : 1;
            if (bars) {
                paint.setStyle(Paint.Style.FILL);
                // Bars take the first renderable series' colour, or lineColor when the list is
                // empty.
                paint.setColor(renderableSeries.isEmpty() ? lineColor : renderableSeries.get(0).seriesColor);
                for (int i = 0; i < v.length; i++) {
                    // Each bar runs from its scaled top down to the bottom edge, one pixel
                    // narrower than its slice, which leaves a gap.
                    canvas.drawRect(i * step, (float) (h - (v[i] - min) / range * h), (i + 1) * step - 1, h, paint);
                }
            } else {
                Path path = new Path();
                boolean started = false;
                for (int i = 0; i < v.length; i++) {
                    if (Double.isNaN(v[i])) continue;
                    // Points sit in the middle of their slice, and y maps min to h-1 and max to 1.
                    // For example, h 101, min 10, max 20 and value 15 give y = 101 - 0.5*99 - 1 =
                    // 50.5.
                    float x = i * step + step / 2, y = (float) (h - (v[i] - min) / range * (h - 2) - 1);
                    if (started) path.lineTo(x, y); else path.moveTo(x, y);
                    started = true;
                }
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(3);
                paint.setColor(lineColor);
                canvas.drawPath(path, paint);
            }
            // Snapshot mode leaves out the touch marker.
            if (markerX >= 0 && !snapshot) {
                paint.setStrokeWidth(1);
                paint.setColor(markerColor);
                canvas.drawLine(markerX, 0, markerX, h, paint);
            }
        }
    }
}
