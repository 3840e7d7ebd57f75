/*
 * Draws a small price line chart from a list of PricePoint entries plus the last and previous
 * prices. setLastPrices stores the prices and derives change, whose sign picks rising or falling
 * colours, and recalcBounds sets minValue and maxValue, which getScale turns into pixels per price
 * unit. onDraw paints three layers: a gradient-filled area, a dashed line at the previous price,
 * and a coloured stroke on top. A Timer ticks only while the view is attached to a window.
 */
package com.taltelin.mobilecore.mxuicomponent;

import app.banner.BaseAdLayout;
import data.PricePoint;
import app.resources.ColorRes;
import app.net.session.DispatchTimerTask;
import app.util.MarketHelper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Timer;

public class UCMTCMiniView extends BaseAdLayout
{

	/**
	 * Dash pattern of 4 px on, 4 px off, starting 1 px into the pattern.
	 */
	public static final DashPathEffect dashEffect = new DashPathEffect(new float[] { 4, 4, 4, 4 }, 1);


	public final ArrayList points = new ArrayList();
	public double lastPrice = Double.NaN, prevPrice = Double.NaN, maxValue = Double.NaN, minValue = Double.NaN;
	/**
	 * Starts positive, so until setLastPrices runs the chart uses the rising colours.
	 */
	public double change = 10;
	public final boolean showBaseline = true;
	public boolean drawing = false;
	public Timer timer = null;
	public int updateCount = 0;


	// ~ Drawing
	static final float LINE_THICKNESS = 5.0f;

	@Override
	public final void refresh()
	{
		++updateCount;
	}


	@Override
	public final void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// Skips a draw that starts while another is still in progress.
		if (drawing)
			return;

		drawing = true;

		final int w = getWidth(), h = getHeight();
		// Fill first and stroke last, so the dashed baseline sits between them and the price line
		// stays on top.
		drawLines(canvas, w, h, true);
		if (showBaseline && !Double.isNaN(prevPrice) && !Double.isNaN(minValue))
		{
			final float scale = getScale(h);
			// Same mapping as drawLines: a price at minValue lands on the bottom edge, one at
			// maxValue on the top edge.
			int py = (int)(h - (prevPrice - minValue) * scale);
			Path path = new Path();
			path.moveTo(0, py);
			path.lineTo(w, py);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(MarketHelper.getThemeColor(ColorRes.BDCOLOR_PRICE_GREY));
			paint.setStrokeWidth(2);
			paint.setPathEffect(dashEffect);
			canvas.drawPath(path, paint);
		}

		drawLines(canvas, w, h, false);
		drawing = false;
	}


	public final void drawLines(Canvas canvas, int w, int h, boolean dofill)
	{
		if (Double.isNaN(minValue))
			return;

		final ArrayList points = this.points;
		final int psize = points.size();
		if (psize < 1)
			return;

		// The list has at least one point here, so count is always size plus one; the extra slot
		// leaves room for the current-price segment. Example: w=300 with 2 points gives hscale
		// 100, points at x=0 and x=100, and the lastPrice segment runs on to x=300.
		int count = points.size();
		if (points.size() > 0)
			++count;
		if (count <= 0)
			count = 100;

		final float hscale = w / (float)count;
		final float scale = getScale(h);
		int fillPaint = ColorRes.BGCOLOR_PRICE_GREY_L;
		int drawPaint = ColorRes.BGCOLOR_BOX_DEF;
		int linePaint = ColorRes.BDCOLOR_PRICE_GREY;

		// A zero change keeps the grey colours; otherwise the greenUp flag of styleManager decides
		// whether a rise is drawn green or red.
		if (change > 0)
		{
			fillPaint = styleManager.greenUp ? ColorRes.BGCOLOR_PRICE_GREEN_L : ColorRes.BGCOLOR_PRICE_RED_L;
			drawPaint = styleManager.greenUp ? ColorRes.BGCOLOR_PRICE_GREEN : ColorRes.BGCOLOR_PRICE_RED;
			linePaint = styleManager.greenUp ? ColorRes.BDCOLOR_PRICE_GREEN : ColorRes.BDCOLOR_PRICE_RED;
		}
		else if (change < 0)
		{
			fillPaint = styleManager.greenUp ? ColorRes.BGCOLOR_PRICE_RED_L : ColorRes.BGCOLOR_PRICE_GREEN_L;
			drawPaint = styleManager.greenUp ? ColorRes.BGCOLOR_PRICE_RED : ColorRes.BGCOLOR_PRICE_GREEN;
			linePaint = styleManager.greenUp ? ColorRes.BDCOLOR_PRICE_RED : ColorRes.BDCOLOR_PRICE_GREEN;
		}


		// A zero price repeats the last non-zero price; before the first non-zero price, 0.0 is
		// plotted.
		double lastNonZeroPrice = 0.0;
		Path path = new Path();
		// The fill path starts at the bottom-left corner and later drops to the bottom-right, so
		// it encloses the area under the line.
		if (dofill)
			path.moveTo(0, h);
		for (int i = 0; i < psize; ++i)
		{
			double p = ((PricePoint)points.get(i)).price;
			if (p != 0.0)
				lastNonZeroPrice = p;

			int px = (int)(hscale * i);
			int py = (int)(h - (lastNonZeroPrice - minValue) * scale);
			if (i == 0 && !dofill)
				path.moveTo(px, py);
			else
				path.lineTo(px, py);
		}

		// For the current price, extend out to the far right
		if (!Double.isNaN(lastPrice))
		{
			int py = (int)(h - (lastPrice - minValue) * scale);
			path.lineTo(w, py);
		}

		if (dofill)
			path.lineTo(w, h);


		Paint paint;
		if (dofill)
		{
			Shader shader = new LinearGradient(0, 0, 0, h, MarketHelper.getThemeColor(fillPaint), MarketHelper.getThemeColor(drawPaint), Shader.TileMode.MIRROR);
			paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setStyle(Paint.Style.FILL);
			paint.setShader(shader);
		}
		else
		{
			paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(LINE_THICKNESS);
			paint.setColor(MarketHelper.getThemeColor(linePaint));
		}

		canvas.drawPath(path, paint);
	}


	public final float getScale(int h)
	{
		// Example: h=200, maxValue=12, minValue=10 gives 100 px per unit, so a price of 11 sits at
		// y=100. A missing or flat range falls back to 100 units, which keeps the division away
		// from zero.
		double vscale = (Double.isNaN(maxValue) || Double.isNaN(minValue)) ? 0.0 : (maxValue - minValue);
		if (vscale <= 0.0)
			vscale = 100.0;

		return (float)(h / vscale);
	}


	// ~ Data

	public final void setLastPrices(double lastPrice, double prevPrice)
	{
		this.lastPrice = lastPrice;
		this.prevPrice = prevPrice;
		// Missing or equal prices give a change of 0, which selects the grey colours.
		change = (Double.isNaN(this.lastPrice) || Double.isNaN(this.prevPrice) || this.lastPrice == this.prevPrice) ? 0.0 : (this.lastPrice - this.prevPrice);
		recalcBounds();
		++updateCount;
	}


	public final void recalcBounds()
	{
		// NaN and zero prices are skipped; if nothing valid remains, both bounds stay NaN and
		// neither lines nor baseline are drawn.
		double maxVal = Double.NaN;
		double minVal = Double.NaN;

		if (!Double.isNaN(lastPrice) && lastPrice != 0.0)
		{
			if (Double.isNaN(maxVal) || lastPrice > maxVal)
				maxVal = lastPrice;
			if (Double.isNaN(minVal) || lastPrice < minVal)
				minVal = lastPrice;
		}

		// The previous price joins the bounds only when the baseline is shown, keeping the dashed
		// line inside the chart.
		if (showBaseline && !Double.isNaN(prevPrice) && prevPrice != 0.0)
		{
			if (Double.isNaN(maxVal) || prevPrice > maxVal)
				maxVal = prevPrice;
			if (Double.isNaN(minVal) || prevPrice < minVal)
				minVal = prevPrice;
		}

		final ArrayList points = this.points;
		if (points.size() > 0)
		{
			for (PricePoint p : (ArrayList<PricePoint>)points)
			{
				double price = p.price;
				if (!Double.isNaN(price) && p.price != 0.0)
				{
					if (Double.isNaN(maxVal) || price > maxVal)
						maxVal = price;
					if (Double.isNaN(minVal) || price < minVal)
						minVal = price;
				}
			}
		}

		maxValue = maxVal;
		minValue = minVal;
	}


	public final void updateTimer(boolean startTimer)
	{
		// A second start while a timer exists does nothing; stopping cancels and drops the Timer
		// so a later start creates a new one, as a cancelled Timer cannot be rescheduled.
		if (startTimer)
		{
			if (timer == null)
			{
				timer = new Timer("TimerEvent_UCMTCfps");
				// tick every 200 ms
				timer.schedule(new DispatchTimerTask(6, this), 0, 200);
			}
		}
		else
		{
			if (timer != null)
			{
				timer.cancel();
				timer = null;
			}
		}
	}


	public UCMTCMiniView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}


	@Override
	public final void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Ticks every 200 ms while attached and stops on detach.
		updateTimer(true);

		++updateCount;
	}


	@Override
	public final void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		updateTimer(false);
	}
}
