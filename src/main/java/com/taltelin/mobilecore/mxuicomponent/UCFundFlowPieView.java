package com.taltelin.mobilecore.mxuicomponent;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import app.resources.ColorRes;
import app.resources.StringIds;

import java.util.ArrayList;

import app.banner.BaseAdLayout;

import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;

/**
 * UC Component - Fund Flow Pie Control
 */

public class UCFundFlowPieView extends BaseAdLayout {
    /**
     * sliceValues holds percentages of the total flow and is paired by index with sliceColors.
     * rebuildSlices rebuilds both together.
     */
    public final boolean showLabels = true;
    public final int labelTextSize = 18;
	// FFPie slices
    public final ArrayList<Double> sliceValues = new ArrayList<>();
    public final ArrayList<Integer> sliceColors = new ArrayList<>();
    // Backing values and colors for the slice
    public final ArrayList<Double> inValues = new ArrayList<>(),
                                    outValues = new ArrayList<>();
    public final ArrayList<Integer> inColors = new ArrayList<>(),
                                     outColors = new ArrayList<>();
    // net fund
    public double netFlow = 0.0;


    /**
     * Guards against reentrant drawing; it is cleared at the end of onDraw.
     */
    public boolean isDrawing = false;

    @Override
    public final void refresh() {
        // Clear this flag to ensure drawing of pie is redone
        setWillNotDraw(false);

        // Render as is...
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A call that arrives while a draw is in progress returns without painting.
        if (isDrawing) {
            return;
        }

        isDrawing = true;

        int width = this.getWidth();
        int height = this.getHeight();

        // Calculate the center and radius of the pie chart
        float centerX = width / 2.0f;
        float centerY = height / 2.0f;

        // Draw concentric rings...
        {
            // Example at one pixel per dp with a 400 px square: ringBase is 340, so the rings have
            // radii 176, 182 and 188. They sit outside the 170 px pie and inside the 200 px
            // half-size.
            float ringBase = Math.min(width, height) - MarketHelper.appSettings.dpToPx(60);
            int ringGap = 12; // Fixed separation between the rings
            int ringCount = 3; // Fixed number of rings

            for (int ring = 0; ring < ringCount; ++ring) {
                Paint ringPaint = new Paint();

                ringPaint.setStyle(Paint.Style.STROKE); // Use STROKE for outline only
                ringPaint.setAntiAlias(true);
                ringPaint.setStrokeWidth(MarketHelper.appSettings.dpToPx(1));
                ringPaint.setColor(MarketHelper.getThemeColor(ColorRes.BDCOLOR_SEP_FFPIE));

                // Draw the ring
                float ringRadius = (MarketHelper.appSettings.dpToPx((ring + 1) * ringGap) + ringBase) / 2.0f;

                canvas.drawCircle(centerX, centerY, ringRadius, ringPaint);
            }
        }

        // Radius reduced to leave room for the rings
        float pieRadius = (Math.min(width, height) / 2.0f) - MarketHelper.appSettings.dpToPx(30);
        
        // Slice outline box of the pie segment
        RectF oval = new RectF(centerX - pieRadius, centerY - pieRadius, centerX + pieRadius, centerY + pieRadius);
        Paint paint = new Paint();

        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        synchronized(sliceValues) { // Ensure that updates to the percentage slices do not cause access violation
            float startAngle = -90.0f; // The start angle translates to the top of the chart

            for (int i = 0; i < sliceValues.size(); i++) {
                // Converts a percentage to degrees, so 25 becomes 90. sliceColors is read at the
                // same index, so both lists must have the same length.
                float sweepAngle = sliceValues.get(i).floatValue() / 100.0f * 180.0f * 2.0f;
                paint.setColor(sliceColors.get(i));
                canvas.drawArc(oval, startAngle, sweepAngle, true, paint);
                startAngle += sweepAngle;
            }
        }

        // Draw an inner circle in the application background color to turn the pie into a ring
        {
            // The hole is 7 dp smaller than the pie (37 dp versus 30 dp in from the half-size),
            // leaving a 7 dp band of slices. It only works if it is drawn after the slices.
            float holeRadius = Math.min(width, height) / 2.0f - MarketHelper.appSettings.dpToPx(37);
            Paint holePaint = new Paint();

            holePaint.setStyle(Paint.Style.FILL);
            holePaint.setAntiAlias(true);
            holePaint.setColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_APPLICATION));
            canvas.drawCircle(centerX, centerY, holeRadius, holePaint);
        }

        // Draw the caption and the net fund flow amount in the center
        {
            // A net flow of zero, or NaN, keeps the plain caption. Positive shows net fund-in, and
            // negative shows net fund-out.
            String formattedLabel = MarketHelper.getString2(StringIds.LBL_FF);
            if (netFlow > 0){
                formattedLabel = MarketHelper.getString2(StringIds.LBL_NET_FUNDIN);
            }
            if (netFlow < 0){
                formattedLabel = MarketHelper.getString2(StringIds.LBL_NET_FUNDOUT);
            }
            String formattedAmount = DisplayFormats.formatQuoteField(FormatType.FormatAFEFF, netFlow, Integer.MIN_VALUE);

            int _fontSize = 6;
            // The caption is 24 dp (18 + 6) and sits on the center line. The amount is 18 dp and
            // sits one text height plus 10 dp below it.
            int size = MarketHelper.appSettings.dpToPx(labelTextSize + _fontSize);
            Paint paint2 = new Paint();

            paint2.setColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_CAP));
            paint2.setTextSize(size);
            paint2.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(formattedLabel, centerX, centerY  , paint2);

            int _size = MarketHelper.appSettings.dpToPx(labelTextSize);
            int verticalPad = MarketHelper.appSettings.dpToPx(10);
            Paint paint3 = new Paint();

            paint3.setColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL));
            paint3.setTextSize(_size);
            paint3.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(formattedAmount,  centerX, centerY + _size + verticalPad, paint3);
        }

        // option to draw leader lines
        if (showLabels) {
            drawLeaderLines(canvas, width, height);
        }

        isDrawing = false;
    }

    // Draws a leader line with a percentage label for each slice
    public final void drawLeaderLines(Canvas canvas, int width, int height) {
        float centerX = width / 2.0f;
        float centerY = height / 2.0f;
        // Must match the pie radius in onDraw. Each leader line starts on the pie edge and runs 15
        // dp outward.
        float pieRadius = Math.min(width, height) / 2.0f - MarketHelper.appSettings.dpToPx(30);
        float leaderRadius = pieRadius + MarketHelper.appSettings.dpToPx(15);

        // Horizontal extensions stop halfway between the view edge and the pie. For example, a
        // width of 400 with a radius of 170 gives 15 and 385.
        float dataStartX = (centerX - pieRadius) / 2;  //labels end
        float dataEndX = width - ((centerX - pieRadius) / 2); //labels

        synchronized(sliceValues) {
            float startAngle = -90.0f;

            for (int i = 0; i < sliceValues.size(); i++) {
                float sliceValue = sliceValues.get(i).floatValue();
                float sweepAngle = sliceValue / 100.0f * 180.0f * 2.0f;
                // Each line leaves from the middle angle of its slice, advancing through the same
                // running start angle as onDraw.
                float angle = startAngle + sweepAngle / 2;

                // Calculate line start and end points
                float startX = (float)(centerX + pieRadius * Math.cos(Math.toRadians(angle)));
                float startY = (float)(centerY + pieRadius * Math.sin(Math.toRadians(angle)));
                float endX = (float)(centerX + leaderRadius * Math.cos(Math.toRadians(angle)));
                float endY = (float)(centerY + leaderRadius * Math.sin(Math.toRadians(angle)));

                // Determine line end X based on angle position
                boolean isLeftSide = startX > endX;
                // A slice counts as left when its outward point lies further left. Its label is
                // then right-aligned so it ends at the line.
                float lineEndX = isLeftSide ? dataStartX : dataEndX;

                // Create line path: start -> end -> horizontal extension
                Path path = new Path();

                path.moveTo(startX, startY);  // Start at pie chart
                path.lineTo(endX, endY);  // angled extension
                path.lineTo(lineEndX,  endY);  // Horizontal extension

                // Draw the line
                Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

                linePaint.setStyle(Paint.Style.STROKE);
                linePaint.setColor(i < sliceColors.size() ? sliceColors.get(i) : 0);
                linePaint.setStrokeWidth(2);
                canvas.drawPath(path, linePaint);

                // Draw percentage text at line end
                String percentageText = String.format("%.2f%%", sliceValue);
                int _size = MarketHelper.appSettings.dpToPx(labelTextSize);
                Paint textPaint = new Paint();

                textPaint.setColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL));
                textPaint.setTextSize(_size);

                // Align text based on which side of the chart we're on
                float textX = lineEndX + (isLeftSide ? -5 : 5);  // Add padding based on side
                // Moving down half the text size roughly centers the label on the line. Integer
                // division drops an odd pixel.
                float textY = endY + (_size  / 2);

                textPaint.setTextAlign(isLeftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
                canvas.drawText(percentageText, textX, textY, textPaint);
                startAngle += sweepAngle;
            }
        }
    }

    /**
     * Adds all out values first in list order, then in values from last to first, clockwise from
     * the top. The total is in plus out, while netFlow is in minus out. For example, in 60 and out
     * 40 give slices of 60% and 40% and a net flow of 20.
     */
    public final void rebuildSlices() {
        double totalFlow = 0.0, totalFundIn = 0.0, totalFundOut = 0.0;

        // Get the total fund in
        synchronized (inValues) {
            for (Double amt : inValues) {
                totalFundIn += amt;
            }
        }

        // Get the total fund out
        synchronized (outValues) {
            for (Double amt : outValues) {
                totalFundOut += amt;
            }
        }

        // Compute the total fund flow
        totalFlow = totalFundIn + totalFundOut;

        // Update the net flow
        netFlow = totalFundIn - totalFundOut;

        // Calculate slice values
        synchronized (sliceValues) {
            // Locks are taken in the order sliceValues, sliceColors, then outValues or inValues.
            // Other code locking these lists must keep the same order.
            synchronized (sliceColors) {
                // Clear existing data
                if (sliceValues.size() > 0) {
                    sliceValues.clear();
                }

                if (sliceColors.size() > 0) {
                    sliceColors.clear();
                }

                // Iteratively compute out values
                synchronized (outValues) {
                    int defFundOutColor = Color.RED;
                    int noOfItems = outValues.size();

                    for (int i = 0; i < noOfItems; i++) {
                        // An out value with no matching color is drawn red.
                        int fundOutColor = i < outColors.size() ? outColors.get(i) : defFundOutColor; // get

                        // Compute the percentage share
                        double fundOutPercent = UCFundFlowPieView.percentOf(outValues.get(i), totalFlow);

                        // Add to slice
                        if (!Double.isNaN(fundOutPercent)) {
                            // Shares rejected by percentOf are dropped, so slice indexes need not
                            // match value indexes.
                            sliceValues.add(fundOutPercent);
                            sliceColors.add(fundOutColor);
                        }
                    }
                }

                // Compute in values in reverse order. The color index is offset
                // so that the in values line up with the end of the color list.
                synchronized (inValues) {
                    int defFundInColor = Color.GREEN;
                    int noOfItems = inValues.size();
                    int numOutColors2Offset = inColors.size() - noOfItems;
                    int inOffsetIndex = (numOutColors2Offset >= 0) ? numOutColors2Offset : 0;

                    for (int i = noOfItems - 1; i >= 0; i--) {
                        int colorIndex = i + inOffsetIndex;
                        // An index outside inColors falls back to green.
                        int fundInColor = (colorIndex >= 0 && colorIndex < inColors.size()) ? inColors.get(colorIndex) : defFundInColor; // get

                        // Compute fund-in flow percentage share
                        double fundInPercent = UCFundFlowPieView.percentOf(inValues.get(i), totalFlow);

                        // Add to slice
                        if (!Double.isNaN(fundInPercent)) {
                            sliceValues.add(fundInPercent);
                            sliceColors.add(fundInColor);
                        }
                    }
                }

                // Degenerate state, add a single gray slice if no slice was added.
                if (sliceValues.size() == 0) {
                    // With no usable share, the pie becomes one full gray slice.
                    sliceValues.add(100.0);
                    sliceColors.add(Color.LTGRAY);
                }
            }
        }
        
        // Update the view state
        refresh();
    }

    public UCFundFlowPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns value as a percentage of total. It returns NaN when either input is NaN, total is
     * negative, value exceeds total, or the share is 0.1 or less. For example, 25 of 200 gives
     * 12.5, while 0.1 of 200 gives 0.05 and is rejected. A zero total always gives NaN.
     */
    public static double percentOf(double value, double total) {
        double result = Double.NaN;
        boolean invalidValues = Double.isNaN(value) || Double.isNaN(total) || total < 0 || value > total;
        double precisionOffset = 0.1;


        if (!invalidValues) {
            // Percentage value of the share
            result = value / total * 100;
            result = result > precisionOffset ? result : Double.NaN;
        }

        return result;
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
