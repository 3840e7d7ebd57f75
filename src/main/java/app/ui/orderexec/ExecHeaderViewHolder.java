/*
 * Header row for the executions table. The constructor finds five label views and a separator and
 * stores them in a FundRowViews. bindValues fills the labels with column titles from
 * getColumnTitle, and a language change calls it again. applyTheme and applyFontSize restyle the
 * same views and skip any view the look-up did not find.
 */
package app.ui.orderexec;

import app.base2.WorkspaceFragment;

import android.view.View;
import android.widget.TextView;

import app.fund.list.FundRowViews;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.util.MarketHelper;
import app.util.ViewUtil;
import app.lang.Language;
import app.types.QuoteField;
import app.types.Theme;
import app.table.BaseViewHolder;

/**
 * View holder for executions table header row
 */
public final class ExecHeaderViewHolder extends BaseViewHolder
{
    /**
     * Filled by the constructor with the five header labels and the separator.
     */
    public final FundRowViews views = new FundRowViews();

    /**
     * Invoke parent constructor with associate view.
     *
     * @param view a View instance
     */
    public ExecHeaderViewHolder(View view)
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
        views.separator = view.findViewById(ViewIds.viewSep);
    }

    /**
     * Maps a column to its title. Five execution fields get a string resource, and None, any other
     * field or a null lookup gives an empty string.
     */
    public static String getColumnTitle(QuoteField quote)
    {
        if (quote == QuoteField.None) return "";

        String result = null;
        int stringId;
        switch (quote)
        {
            case ExecQty:
                stringId = StringIds.LBL_EXEC_QTY;
                result = MarketHelper.getString(stringId);
                break;
            case MatchNum:
                stringId = StringIds.LBL_MATCH_ID;
                result = MarketHelper.getString(stringId);
                break;
            case ExecutedPrice:
                stringId = StringIds.LBL_EXEC_PRICE;
                result = MarketHelper.getString(stringId);
                break;
            case ExecTime:
                stringId = StringIds.LBL_EXEC_TIME;
                result = MarketHelper.getString(stringId);
                break;
            case BrokerID:
                stringId = StringIds.LBL_COUNTER_BROKER;
                result = MarketHelper.getString(stringId);
                break;
            default:
                result = "";
                break;
        }
        // A null resource string becomes empty, so callers never get null.
        return result != null ? result : "";
    }

    @Override
    public final void applyTheme(Theme oldTheme)
    {
        int colorId, textColor;
        if (itemView != null)
        {
            // Popup mode uses the top header colour, and other modes use the application
            // background.
            colorId = WorkspaceFragment.isPopupMode ? ColorRes.BGCOLOR_HEADER_TOP : ColorRes.BGCOLOR_APPLICATION;
            itemView.setBackgroundColor(MarketHelper.getThemeColor(colorId));
        }
        textColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);

        if (views.matchId != null) views.matchId.setTextColor(textColor);
        if (views.qty != null) views.qty.setTextColor(textColor);
        if (views.price != null) views.price.setTextColor(textColor);
        if (views.brokerId != null) views.brokerId.setTextColor(textColor);
        if (views.date != null) views.date.setTextColor(textColor);
        // The separator gets its own border colour, not the text colour.
        if (views.separator != null) views.separator.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BDCOLOR_SEP_DEF));
    }

    public void bindValues()
    {
        // Each label gets its title by view, so the order here does not set the column order.
        setText(views.matchId, getColumnTitle(QuoteField.MatchNum));
        setText(views.qty, getColumnTitle(QuoteField.ExecQty));
        setText(views.price, getColumnTitle(QuoteField.ExecutedPrice));
        setText(views.brokerId, getColumnTitle(QuoteField.BrokerID));
        setText(views.date, getColumnTitle(QuoteField.ExecTime));
    }

    @Override
    public final void onLanguageChanged(Language lang)
    {
        // Titles come from string resources, so rebinding picks up the new language.
        bindValues();
    }

    @Override
    public final void applyFontSize(float scalar)
    {
        // Every header label gets the same extra-small scaled font size, whatever scalar is.
        float fontSize = MarketHelper.getScaledFontSize(DimenIds.fontsize_x_small);
        if (views.matchId != null) ViewUtil.setTextSize(views.matchId, fontSize, true);
        if (views.price != null) ViewUtil.setTextSize(views.price, fontSize, true);
        if (views.qty != null) ViewUtil.setTextSize(views.qty, fontSize, true);
        if (views.brokerId != null) ViewUtil.setTextSize(views.brokerId, fontSize, true);
        if (views.date != null) ViewUtil.setTextSize(views.date, fontSize, true);
    }
}
