/*
 * Draws an intraday minute chart for one Quote on an Android View: a filled volume area, a
 * previous-close line, a price polyline, grid, axis labels and, during a long press, a crosshair
 * with price, volume and time boxes. Data arrives through the DataListener callback:
 * setDataContext registers the view with the quote, and onEvent and reload feed applyField, which
 * copies bars, ticks and scalar settings into the view, calls recomputeRange and queues a
 * ChartInvalidator through MarketHelper.runOnUi. The loops that walk the bars and ticks lists, and
 * the code that refills them, lock on the list itself. onDraw lays out plotRect and contentRect
 * and then paints each layer in a fixed order through one reused Paint and one reused Path, so
 * each layer must finish drawing before the next fetch resets them. Touch handling arms a delayed
 * UiUpdateTask on press, and updateTouchState shows the crosshair only for the press that is still
 * current.
 */
package com.taltelin.mobilecore.uicomponent.wsview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import app.base.DataListener;
import app.base.DataSource;
import app.types.QuoteField;
import app.data.BarRecord;
import app.model2.Quote;
import app.quote.TickRecord;
import app.quote.ui2.ChartInvalidator;
import app.resources.AppBaseDelegate;
import app.resources.StyleableIds;
import app.ui.dispatch.UiUpdateTask;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;

import java.util.ArrayList;
import java.util.Date;

public class UCChartMTCView extends View implements DataListener
{
  /**
   * Outer padding around plotRect, taken from MarketHelper.appSettings.n: five on left, top and
   * bottom and none on the right. onDraw subtracts both the left and right values from the view
   * width.
   */
  public final static Rect chartPadding = new Rect(
    (int) MarketHelper.appSettings.n(5),
    (int) MarketHelper.appSettings.n(5),
    (int) MarketHelper.appSettings.n(0),
    (int) MarketHelper.appSettings.n(5));

  /**
   * Gap used throughout the layout: the inset of the first data point from the left axis, the
   * space kept free under the lowest price, and the length of the axis tick marks.
   */
  public final static float margin = MarketHelper.appSettings.n(3);
  public final static float strokeWidth = MarketHelper.appSettings.n(1);

  /**
   * Quote fields this view reacts to. setDataContext hands this list to addListener and reload
   * walks it in order, so a field added here is also reapplied on every reload.
   */
  public final ArrayList<QuoteField> fieldFilter = new ArrayList<>();

  public int gridColor = Color.BLACK;
  public int gridDotColor = Color.GRAY;
  public int labelColor = Color.BLACK;
  public int upColor = Color.rgb(0,128,0);
  public int downColor = Color.rgb(128,0,0);
  public int noChangeColor = Color.rgb(64,64,64);
  public int valueColor = Color.WHITE;
  public int touchColor = Color.rgb(0,191,255);
  public int priceColor = Color.YELLOW;
  public int prevCloseColor = Color.RED;

  /**
   * Half-transparent fill for the volume area, which is painted before the price line so the line
   * stays on top.
   */
  public int volumeColor = Color.argb(128, 192, 192, 192);

  public Activity activity = null;
  /**
   * Copies of the quote's minute bars and tick records. applyField and the draw code touch them at
   * the same time, so loops over them and refills lock on the list object.
   */
  public final ArrayList<BarRecord> bars = new ArrayList<>();
  public final ArrayList<TickRecord> ticks = new ArrayList<>();
  public Quote dataContext = null;
  public final Rect plotRect = new Rect(0,0,0,0);
  public final Rect contentRect = new Rect(0,0,0,0);

  /**
   * Number of horizontal slots across the content width, not the number of bars: with 180 slots
   * and 60 bars, only the left third is drawn. It is the divisor in every x step, so
   * setTotalPoints keeps it positive.
   */
  public long pointCount = 180;

  /**
   * NaN until recomputeRange first runs; after that, 0 means no usable value. The price, volume
   * and previous-close layers test for both before scaling.
   */
  public double maxPrice = Double.NaN;
  public double minPrice = Double.NaN;
  public double prevClose = Double.NaN;
  public double maxVolume = Double.NaN;
  public double volumeScale = 1;

  public final boolean showPrevClose = true;
  public final boolean showVolume = true;
  public final boolean showAxes = true;

  /**
   * Set from the quote type in applyField. It switches prices to the index format and scales the
   * crosshair volume by 10 to the power volumeScale.
   */
  public boolean indexMode = false;
  public boolean touching = false;
  /**
   * Raw x of the finger in view pixels, NaN when no touch is in progress. drawCrosshair turns it
   * into a bar index.
   */
  public float touchX = Float.NaN;

  /**
   * Integer.MIN_VALUE marks these three as unset; the constructor replaces all of them before any
   * drawing.
   */
  public float rowHeight = Integer.MIN_VALUE; // pixel height for labels
  public float labelWidth = Integer.MIN_VALUE; // pixel width for some of labels
  public float textHeight = Integer.MIN_VALUE; // pixel height for all text

  /**
   * A single Path and a single Paint are reused by every draw call through getNewPath and
   * getNewPaint, instead of allocating new ones for each layer.
   */
  public final Path path = new Path();
  public final Paint paint = new Paint();
  public DashPathEffect dashEffect = null;

  public final Handler handler = new Handler(Looper.getMainLooper());
  /**
   * Delay before a held press turns into a crosshair: the platform double-tap timeout plus 50 ms.
   * A tap released sooner never shows it.
   */
  public static final int longPressDelay = ViewConfiguration.getDoubleTapTimeout() + 50;
  /**
   * The task posted for the current press. It is volatile because touch events write it and
   * updateTouchState compares against it. A task whose press has already ended no longer matches
   * it.
   */
  public volatile UiUpdateTask pendingPress = null;

  /**
   * Keeps the context as activity only when it is one, because reload and applyField pass it to
   * MarketHelper.runOnUi; any other context leaves activity null.
   */
  public UCChartMTCView(Context context, AttributeSet attrs)
  {
    super(context, attrs);

    if (context instanceof Activity)
    {
      activity = (Activity) context;
    }

    if (attrs != null)
    {
      // Each colour attribute falls back to the field's current default when it is absent from the
      // XML.
      final TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.UCChartMTCView);

      gridColor = a.getColor(StyleableIds.UCChartMTCView_gridColor, gridColor);
      gridDotColor = a.getColor(StyleableIds.UCChartMTCView_gridDotColor, gridDotColor);
      priceColor = a.getColor(StyleableIds.UCChartMTCView_priceColor, priceColor);
      prevCloseColor = a.getColor(StyleableIds.UCChartMTCView_prevClsColor, prevCloseColor);
      volumeColor = a.getColor(StyleableIds.UCChartMTCView_volColor, volumeColor);
      labelColor = a.getColor(StyleableIds.UCChartMTCView_labelColor, labelColor);
      upColor = a.getColor(StyleableIds.UCChartMTCView_upColor, upColor);
      downColor = a.getColor(StyleableIds.UCChartMTCView_downColor, downColor);
      noChangeColor = a.getColor(StyleableIds.UCChartMTCView_noChgColor, noChangeColor);
      valueColor = a.getColor(StyleableIds.UCChartMTCView_valColor, valueColor);
      touchColor = a.getColor(StyleableIds.UCChartMTCView_touchColor, touchColor);

      a.recycle();
    }

    bars.clear();
    ticks.clear();

    fieldFilter.clear();
    // These six fields are the ones reload reapplies and the list handed to addListener in
    // setDataContext.
    fieldFilter.add(QuoteField.RecType);

    fieldFilter.add(QuoteField.PrevClose);
    fieldFilter.add(QuoteField.MTCTotal);
    fieldFilter.add(QuoteField.MinTickChart);
    fieldFilter.add(QuoteField.MTCLabelX);
    fieldFilter.add(QuoteField.ValuePM);

    // Sizes of a label row, a label box and the text, from appSettings.n. labelWidth also decides
    // where the plot area starts.
    rowHeight = MarketHelper.appSettings.n(12);
    labelWidth = MarketHelper.appSettings.n(36);
    textHeight = MarketHelper.appSettings.n(10); // default

    final float dashOn = MarketHelper.appSettings.n(5);
    final float dashOff = MarketHelper.appSettings.n(3);

    final float[] intervals = {dashOn, dashOff};

    // Dash pattern for the grid lines: dashOn drawn, dashOff skipped, starting at phase 0.
    dashEffect = new DashPathEffect(intervals,0);

    final Rect r = new Rect();
    final Paint p = getNewPaint(); // measure the height of a digit at the default text size
    p.setTextSize(textHeight);
    p.getTextBounds("0", 0, 1, r);
    // textHeight now holds the measured pixel height of the digit glyph, not the font size.
    // drawLabel uses the difference between rowHeight and this value to centre text vertically.
    textHeight = r.height();
  }

  /**
   * Builds one polyline of closing prices over the first pointCount bars. The guard requires a
   * positive, non-empty range, so nothing is drawn until recomputeRange has found two different
   * positive prices or widened a single one.
   */
  public final void drawPriceLine(Canvas canvas, Rect content)
  {
    if (canvas == null || bars.size() == 0 || Double.isNaN(maxPrice) ||
      maxPrice <= 0 || Double.isNaN(minPrice) || minPrice <= 0 ||
      maxPrice <= minPrice)
    {
      return ;
    }

    float x0 = content.left + margin;
    // X step per slot: with a content width of 363, margin 3 and 180 slots, each bar advances 2
    // pixels.
    final float dx = (content.width() - (float) margin) / pointCount;
    // Maps prices so that maxPrice lands on content.top and minPrice lands height minus margin
    // below it. With height 103, margin 3 and a range of 100 to 110, yScale is 10 and a close of
    // 105 sits 50 pixels below the top.
    final float yScale = (float) ((content.height() - (float) margin) / (maxPrice - minPrice));

    // This local shadows the shared path field; getNewPath hands back that same object after a
    // reset.
    final Path path = getNewPath();

    synchronized(bars)
    {
      boolean firstPoint = true;

      for(int index = 0; index < pointCount && index < bars.size(); ++index)
      {
        final BarRecord b = bars.get(index);
        float y = Float.NaN;

        // Null bars and non-positive or NaN closes get no point, but x still advances below, so
        // the next valid close is joined by a straight segment across the gap.
        if (b != null && !Double.isNaN(b.close) && b.close > 0)
        {
          y = (float)(content.top + yScale * (maxPrice - b.close));
        }

        if (!Double.isNaN(y))
        {
          // Only the first plotted point uses moveTo; a lineTo on a freshly reset path would start
          // from the origin.
          if (firstPoint)
          {
            path.moveTo(x0, y);
            firstPoint = false;
          }
          else
          {
            path.lineTo(x0, y);
          }
        }

        x0 += dx;
      }
    }

    final Paint pt = getNewPaint();

    pt.setStyle(Paint.Style.STROKE);
    pt.setStrokeWidth(strokeWidth);
    pt.setColor(priceColor);

    canvas.drawPath(path, pt);
  }

  /**
   * Draws one line of text inside bounds, anchored according to align. An empty string draws
   * nothing.
   */
  public final void drawLabel(Canvas canvas, String text, int color, Paint.Align align, Rect bounds)
  {
    if (text.length() == 0)
    {
      return;
    }

    final float textSize = MarketHelper.appSettings.n(10);
    final Paint p = getNewPaint();
    int xPos = 0;

    p.setColor(color);
    p.setStyle(Paint.Style.STROKE);
    p.setTextSize(textSize);
    p.setTextAlign(align);

    // Places the baseline so the digit height is centred in a rowHeight band ending at
    // bounds.bottom. With rowHeight 12 and textHeight 7, the baseline sits 2 pixels above the
    // bottom, because the cast truncates 2.5.
    int yPos = bounds.bottom - (int)((rowHeight - textHeight) / 2); // bottom-aligned

    switch(align)
    {
      // Any other alignment value falls through to the LEFT placement. Paint.setTextAlign makes
      // the chosen x the left edge, right edge or centre of the text.
      default:
      case LEFT:
        xPos = bounds.left;
        break;
      case RIGHT:
        xPos = bounds.right;
        break;
      case CENTER:
        xPos = bounds.left + (bounds.width()/2);
        break;
    }

    canvas.drawText(text, xPos, yPos, p);
  }

  /**
   * Draws the long-press overlay for the bar under touchX: a vertical line, a dot on the close,
   * price and volume boxes in the row above the plot, and the bar's time just inside the top.
   * Nothing is drawn when the bar has no positive close.
   */
  public final void drawCrosshair(Canvas canvas, Rect content)
  {
    if (canvas == null || content == null)
    {
      return ;
    }

    final float dx = (content.width() - (float) margin) / pointCount;
    // Converts the finger position back to a slot using the same step as drawPriceLine. The int
    // cast truncates toward zero, so a touch up to one slot left of the first point still picks
    // index 0, and a NaN touchX also becomes 0.
    final int index = (int)((touchX - (content.left + margin))/dx);

    final BarRecord bar;

    // The index is checked and the bar is read under the lock; the code below keeps using that bar
    // reference after the lock is released.
    synchronized(bars)
    {
      if (index < 0 || index >= bars.size())
      {
        return ;
      }

      bar = bars.get(index);
    }
    final double minTickChart = bar.minute;
    Date dt = null;

    synchronized(ticks)
    {
      // Loop on tick record to find corresponding date time stamp
      for(int i = ticks.size(); i > 0; --i)
      {
        // Walks ticks from newest to oldest, stops at the first whose position is not after the
        // bar's minute, and adds the minute difference to that tick's time. A bar at minute 45
        // against a tick at position 30 gets the tick time plus 15 × 60000 ms. If every tick is
        // later, dt stays null.
        final TickRecord tk = ticks.get(i-1);
        int diffMinute = (int)(minTickChart - tk.position);

        if (diffMinute < 0)
        {
          continue;
        }

        dt = new Date(tk.date.getTime() + diffMinute * 60000);

        break;
      }
    }

    float yScale = 0;

    if (bar.close > 0)
    {
      final float x = content.left + margin + (dx * index);

      final Path path = getNewPath();
      // The line starts rowHeight above the content, so it also runs through the label row above
      // the plot.
      path.moveTo(x, content.top - rowHeight);
      path.lineTo(x, content.top + content.height());

      final Paint pt = getNewPaint();
      pt.setStyle(Paint.Style.STROKE);
      pt.setStrokeWidth(1);
      pt.setColor(touchColor);

      canvas.drawPath(path, pt);

      // Fraction of the price range below maxPrice. Multiplied by height minus margin, it gives
      // the same y that drawPriceLine uses for this close.
      yScale = (float)((maxPrice - bar.close) / (maxPrice - minPrice));

      // A 5-pixel square around x and the price y, filled as an oval to form the dot.
      final Rect touchCircle = new Rect((int)(x - 2.5), (int)((content.top - 2.5) + (content.height() - (float) margin) * yScale),
        (int)(x + 2.5), (int)((content.top - 2.5) + (content.height() - (float) margin) * yScale + 5));

      final Paint pc = getNewPaint();

      pc.setStyle(Paint.Style.FILL);
      pc.setColor(touchColor);

      canvas.drawOval(new RectF(touchCircle) ,pc);

      // Bars in the left half of the slots put their boxes to the right of the line, and bars in
      // the right half put them to the left, which keeps the boxes on the side with more room.
      boolean labelRight = ((double)index / (double) pointCount) < 0.5 ? true : false;

      final float labelWidth = this.labelWidth;
      final float normalHalfXOff = labelWidth;
      final float normalXOff = MarketHelper.appSettings.n(1);
      final float wideXOff = MarketHelper.appSettings.n(2);
      final float edgeXOff = MarketHelper.appSettings.n(3);

      // On the right side, the price box starts n(1) after the line and the volume box starts n(2)
      // plus one labelWidth after it. On the left side, the price box starts 2 × labelWidth + n(2)
      // before the line and the volume box one labelWidth before it, so price stays left of volume
      // in both cases.
      float labelXOff = labelRight ? normalXOff : -(normalHalfXOff*2) - wideXOff;
      final Rect priceLabelY = new Rect((int)(x + labelXOff), (int)(content.top - rowHeight), (int)(x + labelXOff + labelWidth), (int)(content.top - rowHeight + rowHeight));

      labelXOff = labelRight ? wideXOff + normalHalfXOff : -normalHalfXOff;
      final Rect volumeLabelY = new Rect((int)(x + labelXOff), (int)(content.top - rowHeight), (int)(x + labelXOff + labelWidth), (int)(content.top - rowHeight + rowHeight));

      // The time box sits inside the first content row, n(3) away from the line on the same side
      // as the other boxes.
      labelXOff = labelRight ? edgeXOff : -(edgeXOff + labelWidth);
      final Rect edgeLabelY = new Rect((int)(x + labelXOff), (int)(content.top), (int)(x + labelXOff + labelWidth), (int)(content.top + rowHeight));

      // The price box colour compares the close with prevClose. When prevClose is NaN, both tests
      // fail and the colour stays noChangeColor.
      int colorPrice = noChangeColor;

      if (bar.close > prevClose)
      {
        colorPrice = upColor;
      }
      else if (bar.close < prevClose)
      {
        colorPrice = downColor;
      }

      final float roundRadius = MarketHelper.appSettings.n(3);

      final Paint f1 = getNewPaint();
      f1.setStyle(Paint.Style.FILL);
      f1.setColor(colorPrice);

      canvas.drawRoundRect(new RectF(priceLabelY), roundRadius, roundRadius, f1);

      // The volume box always uses noChangeColor.
      colorPrice = noChangeColor;

      final Paint f2 = getNewPaint();
      f2.setStyle(Paint.Style.FILL);
      f2.setColor(colorPrice);

      canvas.drawRoundRect(new RectF(volumeLabelY), roundRadius, roundRadius, f2);

      drawLabel(canvas, bar.close > 0 ? DisplayFormats.formatQuoteField(indexMode ? FormatType.FormatIndexNominal : FormatType.Nominal, bar.close, Integer.MIN_VALUE) : "--", valueColor, Paint.Align.CENTER, priceLabelY);

      // In index mode, the displayed volume is multiplied by 10^volumeScale: a volume of 25 with
      // volumeScale 3 shows as 25000.
      double qty = (bar.volume * (indexMode ? Math.pow(10, volumeScale) : 1));

      drawLabel(canvas, bar.volume > 0 ? DisplayFormats.formatQuoteField(FormatType.Volume, qty, Integer.MIN_VALUE) : "--", valueColor, Paint.Align.CENTER, volumeLabelY);
      // The time label is aligned away from the line: left-aligned when the boxes are on the
      // right, right-aligned otherwise.
      drawLabel(canvas, DisplayFormats.formatDateField(FormatType.HrMin, dt), valueColor, labelRight ? Paint.Align.LEFT : Paint.Align.RIGHT, edgeLabelY);
    }
  }

  /**
   * Fills the area under the volume values, from a bottom-left corner through one point per slot
   * and back down after the last point. maxVolume maps to content.top, so the area uses the full
   * plot height behind the price line.
   */
  public final void drawVolumeBars(Canvas canvas, Rect content)
  {
    if (canvas == null || bars.size() == 0 || Double.isNaN(maxVolume) || maxVolume == 0)
    {
      return ;
    }

    // The baseline sits one pixel above the x-axis line that drawPlotArea draws at the content
    // bottom.
    final float y0 = content.top + content.height() - 1;
    float x0 = content.left + margin;
    final float dx = (content.width() - (float) margin) / pointCount;
    final float yScale = (float) ((content.height() - (float) margin) / maxVolume);

    final Path path = getNewPath();

    path.moveTo(x0,y0);

    synchronized(bars)
    {
      for(int index = 0; index < pointCount && index < bars.size(); ++index)
      {
        float y = y0;

        final BarRecord b = bars.get(index);

        // Slots without a positive close or volume drop to the baseline, leaving a notch in the
        // area rather than a break in the path.
        if (b != null && b.close > 0 && b.volume > 0)
        {
          y = (float)(content.top + yScale * (maxVolume - b.volume));
        }

        path.lineTo(x0,y);
        x0 += dx;
      }
    }

    // Closing back to the baseline at the x after the last slot lets the FILL style shade the
    // whole shape.
    path.lineTo(x0, y0);

    final Paint pt = getNewPaint();

    pt.setColor(volumeColor);
    pt.setStyle(Paint.Style.FILL);

    canvas.drawPath(path, pt);
  }

  /**
   * Recomputes the layout on every draw and paints the layers in order. Later layers cover earlier
   * ones, so the crosshair ends up on top.
   */
  @Override
  public final void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);

    // With axes hidden, both sizes are zeroed in the fields themselves, not in locals.
    rowHeight = showAxes ? rowHeight : 0;
    labelWidth = showAxes ? labelWidth : 0;

    int viewWidth = getWidth();
    int viewHeight = getHeight();

    int left = chartPadding.left;
    int top = chartPadding.top;
    // Here right is a coordinate, not a width: both padding sides come off the view width. With a
    // 400 by 300 view and padding 5, 5, 0, 5, plotRect is (5, 5, 395, 290).
    int right = viewWidth - left - chartPadding.right;
    int bottom = viewHeight - top - chartPadding.bottom;

    plotRect.set(left,
      top,
      right,
      bottom);

    // Rect content's left top is moved to make "PLOT AREA" in-between labels.
    left = (int)(plotRect.left + labelWidth + margin);
    // The content starts one label row below plotRect and after a label column plus margin; the
    // row above it holds the crosshair boxes and the top Y-axis label.
    top = (int)(plotRect.top + rowHeight);

    // Here right and bottom are sizes: the content is narrower by labelWidth + margin and shorter
    // by two rows plus margin, which leaves the lower row for the time labels. With labelWidth 36,
    // margin 3 and rowHeight 12, the plotRect above gives a content rect of (44, 17, 395, 275).
    right = (int)(plotRect.width() - (labelWidth + margin));
    bottom = (int)(plotRect.height() - ((rowHeight * 2) + margin));

    contentRect.set(left,
      top,
      left + right,
      top + bottom);

    drawPlotArea(canvas, contentRect);

    if (showAxes)
    {
      drawYAxisLabels(canvas, contentRect);
      drawXAxisLabels(canvas, contentRect);
    }

    if (showVolume)
    {
      drawVolumeBars(canvas, contentRect);
    }

    if (showPrevClose)
    {
      drawPrevClosePrice(canvas, contentRect);
    }

    drawPriceLine(canvas, contentRect);

    if (touching)
    {
      drawCrosshair(canvas, contentRect);
    }
  }

  /**
   * Draws the frame and grid: a left border with three ticks at the top, middle and lowest price
   * rows, the bottom axis with two ticks below it, and dashed lines on the right edge and at the
   * inner quarters of the price span.
   */
  private void drawPlotArea(Canvas canvas, Rect content)
  {
    if (canvas == null || content == null)
    {
      return ;
    }

    int x = content.left;
    int y = content.top;
	
    final Paint pt = getNewPaint();

    pt.setStyle(Paint.Style.STROKE);
    pt.setStrokeWidth(1);
    pt.setColor(gridColor);

    Path path = getNewPath();

    /**
     * Box outer border
     */
    path.moveTo(x,y);
    path.lineTo(x,y + content.height());
    canvas.drawPath(path, pt);

    /**
     * Y-Axis upper stroke
     */
    path = getNewPath();
    path.moveTo(x - 1, y + 1);
    path.lineTo(x - margin, y + 1);
    canvas.drawPath(path, pt);

    /**
     * Y-Axis middle stroke
     */
    path = getNewPath();
    // The price span is height minus margin, so these ticks line up with maxPrice, the midpoint
    // and minPrice as placed by drawYAxisLabels.
    path.moveTo(x -1, y + (float) (content.height() - margin)/2);
    path.lineTo(x - margin, y + (float) (content.height() - margin)/2);
    canvas.drawPath(path, pt);

    /**
     * Y-Axis lower stroke
     */
    path = getNewPath();
    path.moveTo(x - 1,y  + content.height() - margin);
    path.lineTo(x - margin,y + content.height() - margin);
    canvas.drawPath(path, pt);

    /**
     * X-Axis stroke
     */
    path = getNewPath();
    path.moveTo(x,y + content.height());
    path.lineTo(x + content.width(), y + content.height());
    canvas.drawPath(path, pt);

    /**
     * X-Axis left stroke
     */
    path = getNewPath();
    path.moveTo(x + margin, y+ content.height() + 1);
    path.lineTo(x + margin, y + content.height() + margin);
    canvas.drawPath(path, pt);

    /**
     * X-Axis right stroke
     */
    path = getNewPath();
    path.moveTo(x + content.width() - 1, y + content.height() + 1);
    path.lineTo(x + content.width() - 1, y + content.height() + margin);
    canvas.drawPath(path, pt);

    /**
     * Grid dot
     */
    final Paint dot = getNewPaint();
    dot.setStrokeWidth(1);
    dot.setStyle(Paint.Style.STROKE);
    // Only this paint gets the dash effect; getNewPaint resets it for the next caller.
    dot.setPathEffect(dashEffect);
    dot.setColor(gridDotColor);

    // Quarters of the price span rather than of the full content height, so the dashed rows follow
    // the price scale. yStep × 4 is the minPrice row, which the lower tick already marks.
    final float yStep = (float) (content.height() - (float) margin) / 4;

    path = getNewPath();
    path.moveTo(x + content.width() - 1, y);
    path.lineTo(x + content.width() - 1, y + content.height());
    canvas.drawPath(path, dot);

    path = getNewPath();
    path.moveTo(x, y + yStep);
    path.lineTo(x + content.width() - 1, y + yStep);
    canvas.drawPath(path, dot);

    path = getNewPath();
    path.moveTo(x, y + (yStep * 2));
    path.lineTo(x + content.width() - 1, y + (yStep * 2));
    canvas.drawPath(path, dot);

    path = getNewPath();
    path.moveTo(x, y + (yStep * 3));
    path.lineTo(x + content.width() - 1, y + (yStep * 3));
    canvas.drawPath(path, dot);
  }

  /**
   * Writes maxPrice, their midpoint and minPrice right-aligned in the label column, with each row
   * centred on the top, middle and lowest price lines.
   */
  private void drawYAxisLabels(Canvas canvas, Rect content)
  {
    if (canvas == null || content == null)
    {
      return ;
    }

    final int left = content.left;
    final int top = content.top;
    // Vertical distance between label rows: half of the price span.
    final float xStep = (float) (content.height() - (float) margin) / 2;

    // The label column ends margin + n(2) left of the axis. y0 is half a row above content.top, so
    // the first row is centred on the top line.
    final float x0 = left - (margin + labelWidth) - MarketHelper.appSettings.n(2);
    final float y0 = top - (rowHeight/(float)2);

    final Rect i0 = new Rect((int)x0, (int)y0, (int)(x0  + labelWidth), (int)(y0  + rowHeight));
    final Rect i1 = new Rect((int)x0, (int)(y0  + xStep), (int)(x0  + labelWidth), (int)(y0 + xStep + rowHeight));
    final Rect i2 = new Rect((int)x0, (int)(y0 + (xStep*2)), (int)(x0  + labelWidth), (int)(y0 + (xStep*2) + rowHeight));

    double mMaxPrice = maxPrice;
    double mMidPrice = (mMaxPrice+minPrice)/2;
    double mMinPrice = minPrice;

    drawLabel(canvas, DisplayFormats.formatQuoteField(indexMode ? FormatType.FormatIndexNominal : FormatType.ChartPrice, mMaxPrice, Integer.MIN_VALUE), labelColor, Paint.Align.RIGHT, i0);
    drawLabel(canvas, DisplayFormats.formatQuoteField(indexMode ? FormatType.FormatIndexNominal : FormatType.ChartPrice, mMidPrice, Integer.MIN_VALUE), labelColor, Paint.Align.RIGHT, i1);
    drawLabel(canvas, DisplayFormats.formatQuoteField(indexMode ? FormatType.FormatIndexNominal : FormatType.ChartPrice, mMinPrice, Integer.MIN_VALUE), labelColor, Paint.Align.RIGHT, i2);
  }

  /**
   * Prints the times of the first and last tick below the x-axis, left- and right-aligned at its
   * two ends. At least two ticks are needed; with only one, tx is null and nothing is drawn.
   */
  private void drawXAxisLabels(Canvas canvas, Rect content)
  {
    if (canvas == null || content == null)
    {
      return ;
    }

    int left = content.left;
    int top = content.top;

    float y0 = top + content.height() + margin;
    float x0 = left + margin;

    final Rect i0 = new Rect((int) x0, (int)y0, (int)(x0 + labelWidth), (int)(y0  + rowHeight));

    x0 = left + content.width() - labelWidth;

    final Rect ix = new Rect((int) x0, (int)y0, (int)(x0 + labelWidth), (int)(y0  + rowHeight));

    synchronized(ticks)
    {
      final TickRecord t0 = ticks.size() > 0 ? ticks.get(0) : null;
      final TickRecord tx = ticks.size() > 1 ? ticks.get(ticks.size() - 1) : null;

      if (t0 == null || tx == null)
      {
        // Returning inside the synchronized block still releases the ticks lock.
        return ;
      }

      drawLabel(canvas, DisplayFormats.formatDateField(FormatType.HrMin, t0.date), labelColor, Paint.Align.LEFT, i0);
      drawLabel(canvas, DisplayFormats.formatDateField(FormatType.HrMin, tx.date), labelColor, Paint.Align.RIGHT, ix);
    }
  }

  /**
   * Draws a horizontal line across the plot at prevClose, using the same price-to-y mapping as the
   * price line.
   */
  private void drawPrevClosePrice(Canvas canvas, Rect content)
  {
    if (canvas == null || Double.isNaN(prevClose) || prevClose == 0 || Double.isNaN(maxPrice) || maxPrice == 0 || Double.isNaN(minPrice) || minPrice == 0)
    {
      return ;
    }

    float yPos = (float)((maxPrice - prevClose) / (maxPrice - minPrice));

    // Catches 0/0, which happens when prevClose, maxPrice and minPrice are all equal.
    if (Double.isNaN(yPos))
    {
      return ;
    }

    yPos = (float)(content.top + ((float)(content.height()-margin) * yPos));

    float x0 = content.left;
    float y0 = yPos;

    final Path path = getNewPath();
    path.moveTo(x0,y0);
    path.lineTo(x0 + content.width(), y0);

    final Paint pt = getNewPaint();
    pt.setStyle(Paint.Style.STROKE);
    pt.setStrokeWidth(MarketHelper.appSettings.n(1));
    pt.setColor(prevCloseColor);

    canvas.drawPath(path, pt);
  }

  /**
   * Applies a touch state. State 0 turns the crosshair on only if key is still the pending press,
   * state 2 keeps the current state, and anything else turns it off. Every path past the
   * launchCount check ends with a redraw.
   */
  public final void updateTouchState(int downUp, Object key)
  {
    // When AppBaseDelegate.launchCount is 2 or more, touch is ignored and the crosshair cleared.
    if (AppBaseDelegate.launchCount >= 2)
    {
      touching = false;
      return ;
    }

    switch (downUp)
    {
      case 0:
        if (pendingPress != null && pendingPress == key)
        {
          touching = true;
          ViewParent parent = getParent();

          if (parent != null)
          {
            // Stops parent views, such as scrolling containers, from intercepting the rest of this
            // gesture while the crosshair follows the finger.
            parent.requestDisallowInterceptTouchEvent(true);
          }
        }
        else
        {
          touching = false;
        }
        break;
      case 2:
        break;
      default:
        touching = false;
        break;
    }

    invalidate();
  }

  /**
   * Returns the one shared Paint after a reset, so settings from earlier callers never carry over.
   * Callers such as drawCrosshair that fetch it several times are working on a single object, and
   * each use must finish drawing before the next fetch or drawLabel call.
   */
  private Paint getNewPaint()
  {
    final Paint pt = paint;

    pt.reset();

    return pt;
  }
  
  /**
   * Same reuse for Path: the reset clears every earlier contour, including the current point left
   * by the previous caller.
   */
  private Path getNewPath()
  {
    final Path p = path;

    p.reset();

    return p;
  }

  /**
   * Once the launchCount check passes, every event is consumed: this returns true whatever the
   * superclass does, and every event triggers invalidate.
   */
  @Override
  public final boolean onTouchEvent(MotionEvent event)
  {
    if (AppBaseDelegate.launchCount >= 2)
    {
      touching = false;
      return false;
    }

    super.onTouchEvent(event);

    switch (event.getAction())
    {
      case MotionEvent.ACTION_DOWN:
      {
        touchX = event.getX();
        // Arms the long press: the task is posted after longPressDelay and kept in pendingPress,
        // so a later up or cancel can withdraw it.
        pendingPress = new UiUpdateTask(0, 6, this);
        handler.postDelayed(pendingPress, longPressDelay);
        break;
      }
      case MotionEvent.ACTION_MOVE:
      {
        // Moving only updates touchX; the invalidate below redraws the crosshair at the new slot
        // while touching is set.
        touchX = event.getX();
        break;
      }
      // Up, cancel and every other action code, including secondary-pointer actions, end the press
      // here.
      default:
      {
        touchX = Float.NaN;
        int touchState = 3;
        if (pendingPress != null)
        {
          // The task is marked with -1 and removed from the handler before pendingPress is
          // cleared.
          pendingPress.value = -1;
          handler.removeCallbacks(pendingPress);
          // touchState becomes 1 for an up that arrives while the task is still pending, and stays
          // 3 otherwise.
          if (pendingPress.isPending() && event.getAction() == MotionEvent.ACTION_UP)
          {
            touchState = 1;
          }
          pendingPress = null;
        }
        // pendingPress is already null here, and both 1 and 3 reach the default branch, so this
        // call clears touching.
        updateTouchState(touchState, pendingPress);
        break;
      }
    }

    invalidate();
    return true;
  }

  /**
   * Ignores non-positive counts, which would make the x step infinite or negative, and unchanged
   * counts, which need no redraw.
   */
  public void setTotalPoints(int totalPoints)
  {
    if (totalPoints > 0 && totalPoints != pointCount)
    {
      pointCount = totalPoints;
      invalidate();
    }
  }

  /**
   * Unregisters from the previous quote before registering with the new one, so the view listens
   * to at most one quote. A null argument only detaches. reload then refreshes every filtered
   * field from the new context.
   */
  public void setDataContext(Quote tickerQuote)
  {
    if (dataContext != null)
    {
      dataContext.removeListener(this);
      dataContext = null;
    }

    if (tickerQuote != null)
    {
      dataContext = tickerQuote;
      dataContext.addListener(this, fieldFilter);
    }

    reload();
  }

  @Override
  public final void onEvent(DataSource quote, QuoteField field)
  {
    if (quote instanceof Quote)
    {
      applyField(field, (Quote) quote, true);
    }
  }

  /**
   * Without a context, fields are read from a newly constructed Quote. Fields are applied without
   * individual redraws, and one ChartInvalidator is queued at the end.
   */
  public final void reload()
  {
    Quote quote = dataContext != null ? dataContext : new Quote("");

    for(QuoteField field : fieldFilter)
    {
      applyField(field, quote, false);
    }

    MarketHelper.runOnUi(new ChartInvalidator(this, 0x00), activity);
  }

  /**
   * Copies one field's data from quote into this view. Cases are numeric QuoteField ordinals, so
   * reordering that enum changes which branch runs.
   */
  public final void applyField(QuoteField field, Quote quote, boolean invalidate)
  {
    if (quote == null || field == QuoteField.None)
    {
      return ;
    }

    final Quote src = quote;
    final QuoteField changedField = field;

    // Cases are keyed by the field's ordinal
    switch (changedField.ordinal())
    {
      case 134:
      {
        // minute bars
        synchronized (bars)
        {
          // The list is cleared and refilled under its lock, so the locked loops in the draw code
          // never see it half-copied, and the range is recomputed before the lock is dropped.
          // recomputeRange locks bars again, which works because Java monitors are re-entrant.
          bars.clear();

          if (src.mtcBars.size() > 0)
          {
            bars.addAll(src.mtcBars);
          }
          recomputeRange();
        }
        break;
      }
      case 136:
      {
        // tick records used for time labels
        synchronized (ticks)
        {
          ticks.clear();

          if (src.mtcTicks.size() > 0)
          {
            ticks.addAll(src.mtcTicks);
          }
        }
        break;
      }
      case 207:
      {
        // indexMode follows the quote's type value.
        indexMode = src.type == 4;
        break;
      }
      case 222:
      {
        volumeScale = src.mtcVolumeScale;
        break;
      }
      case 229:
      {
        // prevClose can widen the price range, so the range is rebuilt after it changes.
        prevClose = src.prevClose;

        recomputeRange();
        break;
      }
      case 399:
      {
        // Sets the slot count straight from the quote; the redraw comes from the invalidate step
        // below.
        pointCount = src.mtcTotal;
        break;
      }
      default:
      {
        break;
      }
    }

    // Only listener updates ask for this per-field redraw; reload passes false and queues a single
    // redraw itself.
    if (invalidate)
    {
      MarketHelper.runOnUi(new ChartInvalidator(this, 0x01), activity);
    }
  }

  /**
   * Scans all bars for the highest high, lowest low and largest volume, using 0 as the not-found
   * value so that only positive numbers count. With highs 101 and 103, lows 99 and 100 and a
   * prevClose of 105, the range becomes 99 to 105.
   */
  public final void recomputeRange()
  {
    maxPrice = 0;
    minPrice = 0;
    maxVolume = 0;

    synchronized (bars)
    {
      for (BarRecord bar : bars)
      {
        double high = bar.high;
        double low = bar.low;
        double volume = bar.volume;

        if (high > 0 && (maxPrice == 0 || high > maxPrice))
        {
          maxPrice = high;
        }

        if (low > 0 && (minPrice == 0 || low < minPrice))
        {
          minPrice = low;
        }

        if (volume > 0 && (maxVolume == 0 || volume > maxVolume))
        {
          maxVolume = volume;
        }
      }
    }

    // Pulling prevClose into the range keeps its line inside the plot.
    if (showPrevClose && !Double.isNaN(prevClose) && prevClose > 0)
    {
      if (maxPrice == 0 || prevClose > maxPrice)
      {
        maxPrice = prevClose;
      }

      if (minPrice == 0 || prevClose < minPrice)
      {
        minPrice = prevClose;
      }
    }

    // If only one side was found, the other copies it, and the block below then widens the pair.
    if (maxPrice == 0 && minPrice > 0)
    {
      maxPrice = minPrice;
    }

    if (minPrice == 0 && maxPrice > 0)
    {
      minPrice = maxPrice;
    }

    // Prevent chart range is collapsed to single price by data availability
    if (maxPrice > 0 && minPrice > 0 && (maxPrice == minPrice))
    {
      // Spreads a single price by 5% each way: 100 becomes 95 to 105. With no positive data at
      // all, every value stays 0 and the price, volume and previous-close layers skip drawing.
      maxPrice = maxPrice * 1.05;
      minPrice = minPrice * 0.95;
    }
  }
}
