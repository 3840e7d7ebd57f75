/*
 * Row holder for one execution. It finds six labels, keeps a fixed list of five columns, and binds
 * to an Execution by listening for those columns. bindOrder swaps listeners when the execution
 * changes, redraws every column, then posts a UI task. onEvent redraws one column when the bound
 * execution reports a change. The columns list is locked while it is rebuilt or walked.
 */
package app.ui.orderexec;

import app.base2.WorkspaceFragment;

import android.view.View;
import android.widget.TextView;

import app.base.DataSource;
import app.fund.list.UiUpdateTask;
import app.model2.Execution;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.ViewUtil;
import app.lang.Language;
import app.types.QuoteField;
import app.types.Theme;
import app.table.BaseViewHolder;

import java.util.ArrayList;

/**
 * View holder for Order execution rows
 */
public final class ExecRowViewHolder extends BaseViewHolder
{
    /**
     * Size threshold for clearing lists: with 0, any non-empty list is cleared.
     */
    public static final int DEFAULT_VALUE = 0;
    public final OrderExecViews views = new OrderExecViews();

    /**
     * Columns the row draws and listens for, in the order set by refreshColumns.
     */
    public final ArrayList<QuoteField> columns = new ArrayList<>();
    /**
     * DataSource instance as context for ViewHolder instance
     */
    public Execution dataContext = null;

    /**
     * Invoke parent constructor with associate view.
     *
     * @param view a View instance
     */
    public ExecRowViewHolder(View view)
    {
        super(view);
        View childView;

        childView = view.findViewById(ViewIds.lbl_MatchID);
        views.matchId = (TextView) childView;
        childView = view.findViewById(ViewIds.lbl_Qty);
        views.qty = (TextView) childView;
        childView = view.findViewById(ViewIds.lbl_Price);
        views.price = (TextView) childView;
        childView = view.findViewById(ViewIds.lbl_BrokerID);
        views.brokerId = (TextView) childView;
        childView = view.findViewById(ViewIds.lbl_Date);
        views.date = (TextView) childView;
        childView = view.findViewById(ViewIds.lbl_Time);
        views.time = (TextView) childView;
        // The column list is ready before the first bind.
        refreshColumns();
    }

    @Override
    public final void applyTheme(Theme oldTheme)
    {
        int colorId, textColor;
        if (itemView != null)
        {
            // Rows always use the application background, unlike the header in popup mode.
            colorId = ColorRes.BGCOLOR_APPLICATION;
            itemView.setBackgroundColor(MarketHelper.getThemeColor(colorId));
        }
        textColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);

        if (views.matchId != null) views.matchId.setTextColor(textColor);
        if (views.qty != null) views.qty.setTextColor(textColor);
        if (views.price != null) views.price.setTextColor(textColor);
        if (views.brokerId != null) views.brokerId.setTextColor(textColor);
        if (views.date != null) views.date.setTextColor(textColor);
        if (views.time != null) views.time.setTextColor(textColor);
    }

    /**
     * Rebuild the list of columns shown in the row
     */
    public final void refreshColumns()
    {
        synchronized (columns)
        {
            // Clearing first keeps exactly five entries, so binding a second execution rebuilds
            // the same five, not ten.
            if (columns.size() > DEFAULT_VALUE) columns.clear();
            columns.add(QuoteField.MatchNum);
            columns.add(QuoteField.ExecQty);
            columns.add(QuoteField.Price);
            columns.add(QuoteField.ExecTime);
            columns.add(QuoteField.BrokerID);
        }
    }

    /**
     * Bind the row to an execution and listen for its changes
     *
     * @param execution an Execution instance, or null to unbind
     */
    public void bindOrder(Execution execution)
    {
        // Listeners change only when the execution differs, so binding the same object again just
        // redraws it.
        if (dataContext != execution)
        {
            if (dataContext != null)
            {
                // Unregistering first keeps this holder from still being notified by the execution
                // it showed before.
                dataContext.removeListener(this);
                dataContext = null;
            }

            if (execution != null)
            {
                dataContext = execution;
                refreshColumns();
                dataContext.addListener(this, columns);
            }
        }

        Execution source = dataContext;
        // When unbound, a new Execution built from two empty strings supplies the values, so each
        // column is redrawn from it and no old text stays.
        if (source == null) source = new Execution("", "");
        // Cleared before the full redraw below.
        dirty = false;
        QuoteField theQuote;

        synchronized (columns)
        {
            for (int i = 0; i < columns.size(); ++i)
            {
                theQuote = columns.get(i);
                updateColumn(theQuote, source);
            }
        }

        // Posts task 9 of app.fund.list.UiUpdateTask for this holder to the UI thread once all
        // columns are set.
        Runnable task = new UiUpdateTask(9, this);
        MarketHelper.runOnUi(task);
    }

    /**
     * Update display for the processed column.
     *
     * @param quote     the column to be updated
     * @param execution a DataSource instance as event source
     */
    public void updateColumn(QuoteField quote, Execution execution)
    {
        // None or a null execution draws nothing.
        if (quote == QuoteField.None || execution == null) return;

        String value = "";
        switch (quote)
        {
            case MatchNum:
                value = execution.execId;
                setText(views.matchId, value);
                break;
            case ExecQty:
                value = DisplayFormats.formatQuoteField(FormatType.ExecQty, execution.execQty, Integer.MIN_VALUE);
                setText(views.qty, value);
                break;
            case ExecTime:
                // One execTime fills two labels: the date, with time added outside popup mode, and
                // the time alone.
                String s1 = DisplayFormats.formatDateField(WorkspaceFragment.isPopupMode ? FormatType.Date : FormatType.DateWithTime, execution.execTime);
                String s2 = DisplayFormats.formatDateField(FormatType.Time, execution.execTime);
                setText(views.date, s1);
                setText(views.time, s2);
                break;
            case Price:
                value = "";
                // A NaN price leaves the label empty. Zero shows the market price label, and any
                // other price is formatted with the table format outside popup mode.
                if (!Double.isNaN(execution.price))
                {
                    if (execution.price == 0.0d) value = MarketHelper.getString(StringIds.LBL_MARKET_PRICE);
                    else
                    {
                        value = DisplayFormats.formatQuoteField(WorkspaceFragment.isPopupMode ? FormatType.Price : FormatType.TablePrice, execution.price, Integer.MIN_VALUE);
                    }
                }
                setText(views.price, value);
                break;
            case BrokerID:
                value = execution.brokerId;
                setText(views.brokerId, value);
                break;
            // Fields not listed, such as ExecutedPrice, change nothing.
            default:
                break;
        }
    }

    /**
     * A DataListener implementation to receive notifications of order execution related changes.
     *
     * @param theSource a DataSource instance as the notification source
     * @param field     the notification field
     */
    @Override
    public final void onEvent(DataSource theSource, QuoteField field)
    {
        if (theSource instanceof Execution)
        {
            Execution exec = (Execution) theSource;
            // Events from any execution other than the bound one, judged by equals, are ignored,
            // such as a late event from an earlier binding.
            if (exec.equals(dataContext))
            {
                updateColumn(field, exec);
            }
        }
    }

    @Override
    public final void onLanguageChanged(Language lang)
    {
    }

    @Override
    public final void applyFontSize(float scalar)
    {
        // In popup mode match id and date use the small size and the others the extra-small one.
        // Outside popup mode all but time use the medium size, and time is always small.
        float smaller = MarketHelper.getScaledFontSize(DimenIds.fontsize_x_small);
        float normal = MarketHelper.getScaledFontSize(DimenIds.fontsize_small);
        float larger = MarketHelper.getScaledFontSize(DimenIds.fontsize_medium);
        if (views.matchId != null) ViewUtil.setTextSize(views.matchId, WorkspaceFragment.isPopupMode ? normal : larger, true);
        if (views.qty != null) ViewUtil.setTextSize(views.qty, WorkspaceFragment.isPopupMode ? smaller : larger, true);
        if (views.price != null) ViewUtil.setTextSize(views.price, WorkspaceFragment.isPopupMode ? smaller : larger, true);
        if (views.brokerId != null) ViewUtil.setTextSize(views.brokerId, WorkspaceFragment.isPopupMode ? smaller : larger, true);
        if (views.date != null) ViewUtil.setTextSize(views.date, WorkspaceFragment.isPopupMode ? normal : larger, true);
        if (views.time != null) ViewUtil.setTextSize(views.time, normal, true);
    }
}
