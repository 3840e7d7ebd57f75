/*
 * Shows the most recent trade-log entries of a bound Quote as a vertical stack of rows, each with
 * four weighted text cells. The constructor reads the row count, total count and text size from
 * XML attributes, then builds the rows. setDataContext moves the observer registration to the new
 * quote, and onEvent refreshes on trade-log changes. refreshRows picks an entry for each row,
 * newest first, formats it and hands a RowUpdateTask to the main thread. The rowViews map is
 * shared by rebuildRows and refreshRows, and both lock on it.
 */
package com.taltelin.mobilecore.uicomponent.wsview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.DimenIds;
import app.resources.StyleableIds;

import app.base.DataListener;
import app.base.DataSource;

import java.util.Hashtable;
import java.util.Set;

import app.model2.Quote;
import app.model.QuoteData;

import app.types.QuoteField;

import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;

import app.quote.ui2.QuoteRowViews;
import wsui.RowUpdateTask;

public class UCTLogMiniView extends LinearLayout implements DataListener {

    /**
     * These static flags are shared by every instance. valueLeftAligned is read only while cells
     * are built, so changing it affects rows created afterwards.
     */
    public static boolean rowHeightFixed = false;
    public static boolean valueLeftAligned = false;
    /**
     * The weights add up to 16.5, so, for example, the price column gets 5 / 16.5 of each row's
     * width. Changing the array changes all instances.
     */
    public final static float[] columnWeights = new float[]{5.0f, 1.5f, 5.0f/*volume*/, 5.0f/*price*/};
    public final Hashtable rowViews = new Hashtable<>();
    public int rowCount = 5;
    public int totalCount = 5;
    /**
     * This initializer runs before the constructor body; the android:textSize attribute, when
     * present, overrides it.
     */
    public int textSizePx = getResources().getDimensionPixelSize(DimenIds.fontsize_medium);
    public Quote dataContext = null;
    public final Context context;

    public UCTLogMiniView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.UCTLogMiniView);
            // Any attribute that is missing falls back to 5 rows, a total of 5, or the medium font
            // size.
            rowCount = a.getInt(StyleableIds.UCTLogMiniView_rowCount, 5);
            totalCount = a.getInt(StyleableIds.UCTLogMiniView_totalCount, 5);
            textSizePx = a.getDimensionPixelSize(StyleableIds.UCTLogMiniView_android_textSize, textSizePx);
            a.recycle();
        }
        rebuildRows();
    }


    public final TextView createCell(float weight, int align) {
        getResources().getDimension(DimenIds.fontholder_medium);
        int paddingPx = MarketHelper.appSettings.dpToPx(3);

        // A zero width with a weight lets the row divide its width by columnWeights rather than by
        // the text length.
        LinearLayout.LayoutParams vlp1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight);
        TextView lbl = new TextView(this.context);
        lbl.setLayoutParams(vlp1);
        lbl.setGravity(align);
        // Pixel units keep textSizePx from being scaled again, since it is already in pixels.
        lbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSizePx);
        lbl.setPadding(paddingPx, 0, paddingPx, 0);
        lbl.setText("");
        return lbl;
    }


    public final void rebuildRows() {
        Context context = this.context;

        this.removeAllViews();
        // Each row has weight 1.0 against a sum of totalCount. For example, 5 rows with totalCount
        // 10 fill half of the height and leave the rest empty.
        this.setWeightSum(totalCount);
        this.setOrientation(VERTICAL);

        int rheight = this.getHeight();
        // Before the first layout, such as during construction, getHeight is 0, so rows use 25dp.
        // With a 200px height and 5 rows each row asks for 40px.
        rheight = ((rheight > 0) && (rowCount > 0)) ? (rheight / rowCount) : MarketHelper.appSettings.dpToPx(25);

        float columnTotal = 0.0f;
        for (int i = 0; i < columnWeights.length; i++) {
            columnTotal += UCTLogMiniView.columnWeights[i];
        }

        // Holding the map's lock keeps refreshRows from reading a half-built set of rows.
        synchronized (this.rowViews) {
            this.rowViews.clear();
            for (int i = 0; i < rowCount; i++) {
                QuoteRowViews rowViews = new QuoteRowViews();

                LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rheight, 1.0f);
                LinearLayout rview = new LinearLayout(context);
                rview.setLayoutParams(vlp);
                rview.setWeightSum(columnTotal);
                rview.setOrientation(HORIZONTAL);
                rowViews.root = rview;

                rowViews.codeText = this.createCell(UCTLogMiniView.columnWeights[0], (UCTLogMiniView.valueLeftAligned ? Gravity.LEFT : Gravity.RIGHT));
                rowViews.nameText = this.createCell(UCTLogMiniView.columnWeights[1], (Gravity.LEFT));
                rowViews.marketText = this.createCell(UCTLogMiniView.columnWeights[2], (Gravity.RIGHT));
                rowViews.priceText = this.createCell(UCTLogMiniView.columnWeights[3], (Gravity.RIGHT));

                // Keys are row positions 0 to rowCount-1; refreshRows uses each key as the number
                // of entries to skip.
                this.rowViews.put(i, rowViews);
                rowViews.root.addView(rowViews.codeText);
                rowViews.root.addView(rowViews.nameText);
                rowViews.root.addView(rowViews.marketText);
                rowViews.root.addView(rowViews.priceText);
                this.addView(rowViews.root);

            }
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public final void setCounts(int rowCount, int totalItems) {
        boolean changed = false;

        // Non-positive arguments are ignored. The rows are rebuilt when either count changes, or
        // when no rows exist yet; otherwise the call returns without touching the view.
        if (rowCount > 0 && rowCount != this.rowCount) {
            this.rowCount = rowCount;
            changed = true;
        }

        if (totalItems > 0 && totalItems != this.totalCount) {
            this.totalCount = totalItems;
        } else if (!changed && rowViews.size() != 0) {
            return;
        }

        rebuildRows();
        refreshRows();
    }

    public final void refreshRows() {
        QuoteData data1;

        if (this.dataContext == null) {
            new Quote(null);
        }

        int skipCount;

        synchronized (rowViews) {
            // Each row resolves its own entry from its key, so the Hashtable's iteration order
            // does not matter.
            for (Integer key : (Set<Integer>) rowViews.keySet()) {
                data1 = null;
                skipCount = key;
                Quote ref = this.dataContext;

                // pick the key-th non-empty log, newest first
                {
                    // The walk goes from lastIndex down to firstIndex, never below 1, skipping
                    // null slots. For example, with lastIndex 10, firstIndex 7, slot 10 empty and
                    // slots 9 to 7 filled, keys 0, 1 and 2 get slots 9, 8 and 7, and key 3 gets
                    // nothing.
                    if ((ref != null) && (ref.lastIndex > 0)) {
                        QuoteData innerRef;
                        for (int i = ref.lastIndex; i > 0; i--) {
                            if (i < ref.firstIndex) {
                                break;
                            } else {
                                innerRef = (QuoteData) ref.tradeLogs.get(i);
                                if (innerRef != null) {
                                    if (skipCount == 0) {
                                        data1 = innerRef;
                                        break;
                                    } else {
                                        skipCount--;
                                    }
                                }
                            }
                        }
                    }
                }

                String timeText = null;
                String flagText = "";
                int indicator = Integer.MIN_VALUE;
                String volumeText = "";
                String priceText = "";

                // A row with no entry still gets a task, with empty strings, a null time and
                // Integer.MIN_VALUE as the indicator.
                if (data1 != null) {
                    timeText = DisplayFormats.formatDateField(FormatType.HrMin, data1.time);
                    flagText = data1.flag;
                    indicator = (int) data1.indicator;
                    volumeText = DisplayFormats.formatQuoteField(FormatType.FormatTLVol, data1.volume, Integer.MIN_VALUE);
                    priceText = DisplayFormats.formatQuoteField(FormatType.InfoPrice, data1.price, Integer.MIN_VALUE);
                }

                RowUpdateTask task = new RowUpdateTask((QuoteRowViews) rowViews.get(key), timeText, flagText, volumeText, priceText, indicator);
                // Same dispatch rule as elsewhere: run inline on the main thread, otherwise post.
                // The lock is still held while an inline task runs.
                if (context == null) {
                    continue;
                }

                if (Thread.currentThread() == context.getMainLooper().getThread()) {
                    task.run();
                } else {
                    (new Handler(context.getMainLooper())).post(task);
                }
            }
        }
    }

    public void setDataContext(Quote quote) {
        DataSource container = this.dataContext;
        if (container != null) {
            // The whole previous registration is dropped before the new quote subscribes only to
            // trade-log changes.
            container.detachObserver(this);
            //clear

            this.dataContext = null;
        }

        if (quote != null) {
            this.dataContext = quote;
            quote.addObserver(this, QuoteField.TLogs);
        }
        // Refreshing even when quote is null sends empty values to every row.
        this.refreshRows();
    }

    @Override
    public final void onEvent(DataSource source, QuoteField field) {
        if (source instanceof Quote) {
            Quote data = (Quote) source;
            // Only ordinal 130 triggers a refresh. The check uses the enum's position, so it
            // depends on QuoteField's declaration order.
            if (field.ordinal() == 130) {
                this.refreshRows();
            }
        }
    }
}
