/*
 * Shows a compact account summary for one bound Position: an account label, the total asset value
 * and the total profit/loss. setDataContext subscribes this view to four quote fields of the
 * position. Both onEvent and refresh render through updateField, which formats one field into its
 * label. onAttachedToWindow applies captions, theme colours and font sizes, posts UiTask kind 0 to
 * put the eye icon on the asset caption, and then refreshes. A login click forwards the bound
 * position to the portfolio mini view's listener.
 */
package app.ui.summary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltelin.mobilecore.mxuicomponent.UCLoginMiniView;
import com.taltelin.mobilecore.mxworkspace.portfolio.PortfolioMiniView;

import app.banner.BaseAdLayout;
import app.base.DataListener;
import app.base.DataSource;
import app.base.UiUpdateRunnable;
import app.base2.WorkspaceFragment;
import app.text.StringUtils;
import app.lang.Language;
import app.model2.Position;
import app.portfolio.PortfolioListener;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.store.AppSettings;
import app.types.AccountType;
import app.types.QuoteField;
import app.types.Theme;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;
import app.util.ViewUtil;
import app.view.helpers.ButtonViews;

import java.util.ArrayList;
import java.util.Locale;

import summary.OrderScreen;

public final class PortfolioSummaryView extends BaseAdLayout implements DataListener, OrderScreen {

    /**
     * Supplies the listener used by onLoginClicked; while this is null, login clicks are ignored.
     */
    public PortfolioMiniView portfolio = null;
    public final ButtonViews views = new ButtonViews(0, 0);
    /**
     * Raw list of the QuoteField values this view is subscribed to. It stays empty until
     * setDataContext binds a position, is rebuilt there under its own lock, and is walked by
     * refresh.
     */
    public final ArrayList items = new ArrayList();
    /**
     * The position whose fields are shown; null means no account is bound.
     */
    public Position dataContext = null;
    /**
     * Formats for the total asset value and the total profit/loss; changing them only affects
     * later renders.
     */
    public FormatType cashFormat = FormatType.FormatCashAmtKMBT;
    public FormatType profitFormat = FormatType.FormatProfitKMBT;

    public PortfolioSummaryView(Context context) {
        super(context);

        // With attachToRoot true, the layout is added under this view and inflate returns this
        // view itself, so the lookups below search this view's children.
        View layout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(LayoutIds.uc_portfolio_mini_view, this, true);

        this.views.lblCurrency = (TextView) layout.findViewById(ViewIds.lblCurrency);
        this.views.loginView = (UCLoginMiniView) layout.findViewById(ViewIds.viewLoginMini);

        this.views.lblCapAsset = (TextView) layout.findViewById(ViewIds.lblCapAsset);
        this.views.lblCapProfit = (TextView) layout.findViewById(ViewIds.lblCapProfit);

        this.views.lblValAsset = (TextView) layout.findViewById(ViewIds.lblValAsset);
        this.views.lblValProfit = (TextView) layout.findViewById(ViewIds.lblValProfit);

        layout.setOnClickListener(new ViewClickListener(2, this));

        // The login mini view gets this view as its loginHelper; the null check covers a layout
        // without that child.
        UCLoginMiniView button = (UCLoginMiniView) this.views.loginView;
        if (button != null)
            button.loginHelper = this;
    }

    @Override
    public final void onLoginClicked() {

        // Forwards only when both the mini view and a bound account exist. The listener is cast to
        // PortfolioListener.
        if (this.portfolio != null && dataContext != null) {
            WorkspaceFragment f = this.portfolio.listener;
            if (f != null)
                ((PortfolioListener) f).onPositionSelected(dataContext);
        }
    }

    @Override
    public final void refresh() {
        Position v;

        v = this.dataContext;

        // Without a bound position, a placeholder with no symbol and AccountType.None is rendered,
        // so every subscribed field still passes through updateField.
        if (v == null)
            v = new Position(null, null, AccountType.None);

        // items is empty until a position has been bound, so before that this loop renders
        // nothing.
        for (Object i : items)
            updateField((QuoteField) i, v);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        Language language = this.styleManager.language;

        ButtonViews views = this.views;

        setText2((TextView) views.lblCapProfit, MarketHelper.getString2(StringIds.LBL_PNL));

        AppSettings appSettings = MarketHelper.appSettings;
        // Both drawable dimensions are 24 converted to pixels; UiTask kind 0 uses them for the eye
        // icon on the asset caption and runs on the UI thread.
        int n = appSettings.toPixels(24);
        int n2 = appSettings.toPixels(24);
        MarketHelper.runOnUi(new UiTask(this, n, n2, 0));

        UCLoginMiniView b = (UCLoginMiniView) views.loginView;
        if (b != null)
            b.updateSubscribeLabel();

        Theme theme = styleManager.theme;

        int textColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
        TextView textView = (TextView) views.lblCurrency;
        if (textView != null)
            textView.setTextColor(textColor);

        textView = (TextView) views.lblCapProfit;
        if (textView != null)
            textView.setTextColor(textColor);

        b = (UCLoginMiniView) views.loginView;
        if (b != null)
            b.onThemeChanged(theme);

        appSettings = MarketHelper.appSettings;
        n = appSettings.toPixels(24);
        n2 = appSettings.toPixels(24);
        // The same task is posted again after the theme colours above have been applied.
        MarketHelper.runOnUi(new UiTask(this, n, n2, 0));

        // Captions use the small scaled font and values use the medium one; the login view
        // receives the raw font scale.
        float multiplier = this.styleManager.fontScale;
        float n3 = MarketHelper.getScaledFontSize(DimenIds.fontsize_small);
        float n4 = MarketHelper.getScaledFontSize(DimenIds.fontsize_medium);

        TextView label = (TextView) views.lblCurrency;
        if (label != null)
            ViewUtil.setTextSize(label, n3, true);

        label = (TextView) views.lblCapAsset;
        if (label != null)
            ViewUtil.setTextSize(label, n3, true);

        label = (TextView) views.lblValAsset;
        if (label != null)
            ViewUtil.setTextSize(label, n4, true);

        label = (TextView) views.lblCapProfit;
        if (label != null)
            ViewUtil.setTextSize(label, n3, true);

        label = (TextView) views.lblValProfit;
        if (label != null)
            ViewUtil.setTextSize(label, n4, true);

        b = (UCLoginMiniView) views.loginView;
        if (b != null)
            b.applyFontSize(multiplier);

        // Values are re-rendered last, once captions, colours and sizes are in place.
        refresh();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public final void updateField(QuoteField id, Position item) {

        String formatted;
        double n, n2;

        // QuoteField.None and a null position are ignored.
        if (id == QuoteField.None)
            return;
        if (item == null)
            return;


        // dispatch on the ordinal of the field
        switch (id.ordinal()) {
            // The case labels are raw ordinals, so they only match while QuoteField keeps its
            // declaration order; ordinals with no case are ignored.
            case 561: {
                n = item.totalPL;
                // Integer.MIN_VALUE is passed as the third formatQuoteField argument, the same
                // value the asset case passes.
                n2 = Integer.MIN_VALUE;
                formatted = DisplayFormats.formatQuoteField(profitFormat, n, (int)n2);
                // StyleUpDown receives the signed total together with the formatted text.
                setFormattedText((TextView) views.lblValProfit, formatted, StyleType.StyleUpDown, n);
                break;
            }

            case 885: {
                // This ordinal is rendered exactly as QuoteField.Currency, by re-entering
                // updateField with that field.
                updateField(QuoteField.Currency, item);
                break;
            }

            case 713: {
                // A NaN component counts as 0.0, so one missing value does not turn the sum into
                // NaN. For example, a stock value of 1000 with a NaN cash balance shows 1000.
                n = !Double.isNaN(item.availStockMarketValue) ? item.availStockMarketValue : 0.0;
                n2 = !Double.isNaN(item.availCashBalance) ? item.availCashBalance : 0.0;
                double n3 = n + n2;
                formatted = DisplayFormats.formatQuoteField(this.cashFormat, n3, Integer.MIN_VALUE);
                setFormattedText((TextView) views.lblValAsset, formatted, StyleType.StyleDownOnly, n3);
                break;
            }

            case 747: {
                Locale locale;
                String description;
                int index;
                boolean status = true;
                description = item.symbol;
                if (description != null) {
                    locale = Locale.US;
                    Object[] objArray = new Object[2];
                    // Account type ordinals 1, 2 and 3 pick the equity, derivatives and
                    // stock-options labels; any other ordinal gives index 0 and the text "-".
                    switch (item.accountType.ordinal()) {
                        case 1:
                            index = StringIds.LBL_ACCOUNT_EQUITY;
                            break;
                        case 2:
                            index = StringIds.LBL_ACCOUNT_DERIVATIVES;
                            break;
                        case 3:
                            index = StringIds.LBL_ACCOUNT_STOCKOPTS;
                            break;
                        default:
                            index = 0;
                    }
                    objArray[0] = index != 0 ? MarketHelper.getString2(index) : "-";
                    objArray[1] = description;
                    // For symbol "ABC" with no matching account type this yields "- (ABC)";
                    // Locale.US keeps the formatting independent of the device locale.
                    description = String.format(locale, "%s (%s)", objArray);
                }
                else
                    description = null;
                // Without a symbol, the description stays null and setText2 receives null.
                setText2((TextView) views.lblCurrency, description);

                Position v;
                v = this.dataContext;
                // noAccount stays true unless the bound dataContext, not the rendered item, has a
                // non-empty symbol. During a refresh with no position it is therefore true.
                if (v != null)
                    status = !StringUtils.isEmpty(v.symbol) ? false : status;
                final boolean noAccount = status;

                // The flag is applied on the UI thread by UiUpdateRunnable kind 2.
                MarketHelper.runOnUi(new UiUpdateRunnable(this, noAccount, 2));

                break;
            }
        }

    }


    public void setDataContext(Position item) {

        // The previous position is unsubscribed first, so its events stop reaching this view even
        // when the new item is null.
        DataSource old = this.dataContext;

        if (old != null) {
            old.removeListener(this);
            this.dataContext = null;
        }

        if (item != null) {

            this.dataContext = item;

            // The list is cleared and refilled under its own lock, so after this block it holds
            // exactly these four fields in this order.
            synchronized (this.items) {
                if (this.items.size() > 0)
                    this.items.clear();
                this.items.add(QuoteField.AcctType);
                this.items.add(QuoteField.Currency);
                this.items.add(QuoteField.AssetValue);
                this.items.add(QuoteField.TotalPL);
            }

            // Subscribes to the new position for the fields listed in items.
            this.dataContext.addListener(this, this.items);
        }

        // This also runs for a null item, re-rendering from the empty placeholder.
        refresh();
    }

    @Override
    public final void onEvent(DataSource dataSource, QuoteField field) {
        Object item = dataSource;
        // Events from any DataSource that is not a Position are ignored.
        if (item instanceof Position)
            updateField(field, (Position) dataSource);
    }
}
