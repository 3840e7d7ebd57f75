package app.orderlist;

import android.widget.TextView;

import com.taltelin.mobilecore.mxcustomctrl.UITableView;

import app.text.StringUtils;
import app.fund.list.TicketInputHolder;
import app.resources.ColorRes;
import app.resources.StringIds;
import app.store.AppSettings;
import app.util.MarketHelper;

/**
 * Runnable posted for a {@link TradeHistoryFragment}; the kind selects which task it runs.
 */
public final class RefreshRunnable implements Runnable {

    // [ INSTANCE VARIABLES ]

    public final TradeHistoryFragment screen;
    /**
     * 0 reloads the table; any other value runs the filter-button styling.
     */
    public final int kind;

    // [ CONSTRUCTOR ]

    /**
     * Initialization constructor.
     * @param screen {@link TradeHistoryFragment} reference on which the task is carried out
     * @param kind Numeric primitive identifying which task this runnable performs
     */
    public RefreshRunnable (TradeHistoryFragment screen, int kind) {
        this.kind = kind;
        this.screen = screen;
    }

    // [ INTERFACE METHODS ]

    @Override
    public final void run () {
        switch (kind) {

            // Reload the table data
            case 0: {
                UITableView view = (UITableView) screen.views.table;
                // The table may not exist yet, so the reload is skipped when it is null.
                if (view != null) view.reloadData();
            }
            return;

            // Style and label the filter option buttons
            default: {
                AppSettings settings = MarketHelper.appSettings;
                // Width and height come from the same setting, so the drawable is square.
                int width = settings.getSize(35);
                int height = settings.getSize(35);
                int arrow = MarketHelper.getThemeResourceId(ColorRes.IMG_ARROW_DOWN_N);
                int color = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
                // Every label below is null-checked because the screen's views may not be created
                // yet.
                TicketInputHolder views = screen.views;

                TextView label = views.dropdownLabel;
                if (label != null) {
                    label.setTextColor(color);
                    StringUtils.setTextDrawable(views.dropdownLabel, width, height, 0, arrow);
                }

                TextView dateLabel = (TextView) (Object) views.datePickerLabel;
                if (dateLabel != null) {
                    dateLabel.setTextColor(color);
                    StringUtils.setTextDrawable((TextView) (Object) views.datePickerLabel, width, height, 0, arrow);
                }

                dateLabel = views.dropdownLabel;
                if (dateLabel != null) dateLabel.setText(MarketHelper.getString2(StringIds.LBL_ALL_ORDERS));

                dateLabel = (TextView) (Object) views.datePickerLabel;
                if (dateLabel != null) dateLabel.setText(MarketHelper.getString2(StringIds.LBL_DATE_PICKER));
            }
        }
    }
}
