package com.taltelin.mobilecore.uicomponent.wsview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.quote.ui2.ChartInvalidateTask;

/**
 * Chart view that redraws itself when asked.
 */
public class UCChartMthView extends View {
    public UCChartMthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Redraws on the UI thread; caller is the task that asked. */
    public final void refreshChart(int mode, Runnable caller) {
        post(new ChartInvalidateTask(this, mode));
    }
}
