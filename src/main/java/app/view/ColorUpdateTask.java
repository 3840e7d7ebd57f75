/*
 * Applies one background color and two text colors to a group of views, with mode choosing the
 * target type and which views get which color. Mode 0 recolors a TitleSpanBuilder's view holder,
 * mode 1 a search result row, mode 2 a quote meter, and any other mode an order ticket's buy and
 * sell controls. The target is cast according to mode, so a target of the wrong type throws
 * ClassCastException when run. All values are final and set at construction, so the task can be
 * posted and run later.
 */
package app.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltelin.mobilecore.uicomponent.wsview.UCQuoteMeterView;

import app.quote.QuoteMeterViews;
import app.ticket.OrderTicketFragment;
import app.util.MarketHelper;
import app.stocksearch.SearchRowView;
import app.stocksearch.SearchRowViews;

public final class ColorUpdateTask implements Runnable {
    /**
     * Used for container and background views; in the default mode it is instead mapped to an
     * image resource.
     */
    public final int backgroundColor;
    public final int mode;
    public final Object target;
    public final int textColor;
    /**
     * Used for secondary text such as captions, while textColor is used for primary values.
     */
    public final int accentTextColor;

    /**
     * The argument order is target, background, text, accent, mode, which differs from the field
     * order.
     */
    public ColorUpdateTask(Object target, int backgroundColor, int textColor, int accentTextColor, int mode) {
        this.mode = mode;
        this.target = target;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.accentTextColor = accentTextColor;
    }

    @Override
    public void run() {
        int mode = this.mode;
        int accent = this.accentTextColor;
        int foreground = this.textColor;
        int background = this.backgroundColor;
        Object obj = this.target;
        View view;
        switch (mode) {
            case 0:
                TitleSpanBuilder builder = (TitleSpanBuilder) obj;
                // Holder fields b, c and d take the background, e and h the text color, and f and
                // g the accent color; each null view is skipped, and nothing happens when the
                // holder is null.
                android.support.v4.media.c_2 manager = builder.viewHolder;
                if (manager != null) {
                    view = (View) manager.b;
                    if (view != null) {
                        view.setBackgroundColor(background);
                    }
                    view = (View) builder.viewHolder.c;
                    if (view != null) {
                        view.setBackgroundColor(background);
                    }
                    view = (View) builder.viewHolder.d;
                    if (view != null) {
                        view.setBackgroundColor(background);
                    }
                    TextView textView = (TextView) builder.viewHolder.e;
                    if (textView != null) {
                        textView.setTextColor(foreground);
                    }
                    TextView textView2 = (TextView) builder.viewHolder.h;
                    if (textView2 != null) {
                        textView2.setTextColor(foreground);
                    }
                    textView = (TextView) builder.viewHolder.f;
                    if (textView != null) {
                        textView.setTextColor(accent);
                    }
                    textView = (TextView) builder.viewHolder.g;
                    if (textView != null) {
                        textView.setTextColor(accent);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                SearchRowView rowView = (SearchRowView) obj;
                SearchRowViews rowViews = rowView.rowViews;
                // When the row has no views holder, nothing is recolored.
                if (rowViews != null) {
                    // The container and separator take the background, the primary text takes the
                    // text color, and the secondary text takes the accent color.
                    View view2 = rowViews.container;
                    if (view2 != null) {
                        view2.setBackgroundColor(background);
                    }
                    view2 = rowView.rowViews.separator;
                    if (view2 != null) {
                        view2.setBackgroundColor(background);
                    }
                    TextView textView3 = rowView.rowViews.primaryText;
                    if (textView3 != null) {
                        textView3.setTextColor(foreground);
                    }
                    TextView textView4 = rowView.rowViews.secondaryText;
                    if (textView4 != null) {
                        textView4.setTextColor(accent);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                UCQuoteMeterView meterView = (UCQuoteMeterView) obj;
                QuoteMeterViews meterViews = meterView.views;
                if (meterViews != null) {
                    // Unlike the other modes, the individual meter views are not null-checked
                    // here; only the holder is checked.
                    meterViews.leftBackground.setBackgroundColor(background);
                    meterViews = meterView.views;
                    meterViews.centerBackground.setBackgroundColor(background);
                    meterViews.rightBackground.setBackgroundColor(background);
                    // Text colors go through UCQuoteMeterView.setTextColorRes with the meter
                    // itself: values get textColor and captions get accentTextColor.
                    UCQuoteMeterView.setTextColorRes(meterView, (TextView) meterViews.mainValue, foreground);
                    UCQuoteMeterView.setTextColorRes(meterView, (TextView) meterViews.mainCaption, accent);
                    UCQuoteMeterView.setTextColorRes(meterView, (TextView) meterViews.leftValue, foreground);
                    UCQuoteMeterView.setTextColorRes(meterView, (TextView) meterViews.rightValue, foreground);
                    UCQuoteMeterView.setTextColorRes(meterView, (TextView) meterViews.topLeftValue, foreground);
                    UCQuoteMeterView.setTextColorRes(meterView, (TextView) meterViews.topRightValue, foreground);
                    UCQuoteMeterView.setTextColorRes(meterView, (TextView) meterViews.leftCaption, accent);
                    UCQuoteMeterView.setTextColorRes(meterView, (TextView) meterViews.topLeftCaption, accent);
                    UCQuoteMeterView.setTextColorRes(meterView, (TextView) meterViews.bottomLeftValue, foreground);
                    UCQuoteMeterView.setTextColorRes(meterView, (TextView) meterViews.bottomCenterValue, foreground);
                    UCQuoteMeterView.setTextColorRes(meterView, (TextView) meterViews.bottomRightValue, foreground);
                    UCQuoteMeterView.setTextColorRes(meterView, (TextView) meterViews.footerValue, foreground);
                    UCQuoteMeterView.setTextColorRes(meterView, (TextView) meterViews.bottomLeftCaption, accent);
                    UCQuoteMeterView.setTextColorRes(meterView, (TextView) meterViews.bottomRightCaption, accent);
                    return;
                }
                return;
            default:
                // In this mode the ints are not used as colors directly:
                // MarketHelper.getThemeResourceId maps the background to an image resource, and
                // getThemeColor maps the other two.
                OrderTicketFragment orderTicketFragment = (OrderTicketFragment) obj;
                ImageView imageView = (ImageButton) orderTicketFragment.viewHolder.buySellButton;
                if (imageView != null) {
                    imageView.setImageResource(MarketHelper.getThemeResourceId(background));
                }
                TextView textView5 = orderTicketFragment.viewHolder.buyTextButton;
                if (textView5 != null) {
                    textView5.setTextColor(MarketHelper.getThemeColor(foreground));
                }
                textView5 = orderTicketFragment.viewHolder.sellTextButton;
                if (textView5 != null) {
                    textView5.setTextColor(MarketHelper.getThemeColor(accent));
                    return;
                }
                return;
        }

    }
}
