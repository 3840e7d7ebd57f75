/*
 * Holds one of three view updates, fixed by the constructor used and carried out by run. Task 0
 * sets the indicator, label and dot of a UCStatusView. Task 1 sets the splash text colour, message
 * and progress of a SplashBaseActivity. Task 2 sets category, code and toggle image on a
 * StockQuotePanel. The target and the two Object arguments are cast back in run to the types each
 * constructor stored, so taskId and the argument order must stay in step.
 */
package app.banner;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.f_2;

import app.base.DataListener;
import app.quote.ui2.StockNameView;
import app.resources.ColorRes;
import app.ui.summary.StatusViewHolder;
import app.util.MarketHelper;
import app.watchlist2.StockQuotePanel;
import com.taltelin.mobilecore.tcuicomponent.UCStatusView;
import com.taltelin.mobilecore.tcuicore.SplashBaseActivity;
import portfolio.derivatives.DualSelectionState;

/**
 * Runnable that performs one of several view updates, selected by the task id.
 */
public final class UiUpdateTask implements Runnable
{
    /**
     * Set to 0, 1 or 2 by the constructors, and run treats every value other than 0 and 1 as the
     * StockQuotePanel case.
     */
    public final int taskId;
    public final DataListener target;
    /**
     * Background colour, progress or a View visibility constant, depending on the task.
     */
    public final int intValue;
    public final Object arg1, arg2;

    // first task, update ui display for UCStatusView instance
    public UiUpdateTask(UCStatusView view, int backColor, Boolean isNullValue, Boolean clear)
    {
        this.taskId = 0;
        this.target = view;
        this.intValue = backColor;
        this.arg1 = isNullValue;
        this.arg2 = clear;
    }

    // second task, update ui display for SplashBaseActivity instance
    public UiUpdateTask(SplashBaseActivity target, String colorName, String message, int progress)
    {
        this.taskId = 1;
        this.target = target;
        this.arg1 = colorName;
        this.arg2 = message;
        this.intValue = progress;
    }

    // third task, update ui for StockQuotePanel instance
    public UiUpdateTask(StockQuotePanel target, String category, int visibility, String code)
    {
        this.taskId = 2;
        this.target = target;
        this.arg1 = category;
        this.intValue = visibility;
        this.arg2 = code;
    }

    @Override
    public void run()
    {
        switch (taskId)
        {
            case 0:
            {
                UCStatusView view = (UCStatusView) target;
                Boolean isNullValue = (Boolean) arg1;
                Boolean clear = (Boolean) arg2;
                StatusViewHolder viewHolder = view.viewHolder;
                View valueView = viewHolder.indicator;
                if (valueView != null)
                {
                    valueView.setBackgroundColor(intValue);
                    // The indicator hides only for a null value with no clear. Both Booleans are
                    // unboxed, so neither may be null.
                    viewHolder.indicator.setVisibility((isNullValue && !clear) ? View.INVISIBLE : View.VISIBLE);
                }
                TextView textView = (TextView) viewHolder.label;
                // Label and dot are opposites: a null value shows the dot instead of the label.
                if (textView != null) textView.setVisibility(isNullValue ? View.INVISIBLE : View.VISIBLE);
                View theView = viewHolder.dot;
                if (theView != null) theView.setVisibility(isNullValue ? View.VISIBLE : View.INVISIBLE);
                break;
            }
            case 1:
            {
                SplashBaseActivity ba = (SplashBaseActivity) target;
                String colorName = (String) arg1;
                String message = (String) arg2;
                f_2 views = ba.splashViews;
                TextView textView = (TextView) views.g;
                if (textView != null)
                {
                    // Color.parseColor throws IllegalArgumentException on a string it cannot
                    // parse, and then the message is not set.
                    textView.setTextColor(Color.parseColor(colorName));
                    ((TextView) views.g).setText(message);
                }
                ProgressBar progressBar = (ProgressBar) views.h;
                // The progress bar gets intValue as is, and a missing bar is skipped.
                if (progressBar != null) progressBar.setProgress(intValue);
                break;
            }
            default:
            {
                StockQuotePanel panel = (StockQuotePanel) target;
                String category = (String) arg1;
                String code = (String) arg2;
                DualSelectionState views = panel.views;
                TextView textView = views.primaryText;
                if (textView != null)
                {
                    textView.setText(category);
                    // intValue goes straight to setVisibility, so it must be VISIBLE, INVISIBLE or
                    // GONE.
                    views.primaryText.setVisibility(intValue);
                }
                textView = views.secondaryText;
                if (textView != null) textView.setText(code);
                // The name view's own labels get the same code and category, and the category
                // keeps the same visibility.
                StockNameView nameView = (StockNameView) views.nameView;
                if (nameView != null && nameView.labels != null)
                {
                    textView = nameView.labels.nameView;
                    if (textView != null) textView.setText(code);
                    textView = ((StockNameView) views.nameView).labels.catView;
                    if (textView != null)
                    {
                        textView.setText(category);
                        ((StockNameView) views.nameView).labels.catView.setVisibility(intValue);
                    }
                }
                ImageButton button = (ImageButton) views.toggleButton;
                if (button != null)
                {
                    // The toggle image follows panel.checked and is resolved through the current
                    // theme.
                    button.setImageResource(MarketHelper.getThemeResourceId(panel.checked ?
                            ColorRes.DRAW_BTN_CHECKED : ColorRes.DRAW_BTN_UNCHECKED));
                }
                break;
            }
        }
    }
}
