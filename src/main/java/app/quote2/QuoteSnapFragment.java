/*
 * Shows a quote snapshot in a scrollable composite control with pull-to-refresh. The control
 * stacks a snap row, a basic quote panel, a pair view holding left and right quote-pair views, an
 * order-queue table and bid/ask broker-code panels. Views are looked up once in onCreateView and
 * wired in onViewCreated; the language, theme and scale callbacks then restyle them. Data arrives
 * through onDataChanged and goes to bindQuote, which sets the shared quote field first and then
 * sizes each section from that quote's exchange, posting heights through MarketHelper.runOnUi. A
 * refresh re-requests the bound symbol and blocks repeat requests until onSubscribed hides the
 * overlay.
 */
package app.quote2;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.UiUpdateRunnable;
import app.base2.WorkspaceFragment;
import app.common.ArrayUtils;
import app.data.OrderQueueEntry;
import app.model2.Quote;
import app.event.QuoteEventListener;
import app.lang.Language;
import app.model.Entity;
import app.quote.QuoteListener;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.runtime.AppRuntime;
import app.store.TradeState;
import app.text.StringUtils;
import app.types.Market;
import app.types.Theme;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.ViewUtil;

import com.taltelin.mobilecore.mxworkspace.quote.UCQuotePairView;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcuicomponent.UCQuoteBasicView;
import com.taltelin.mobilecore.tcworkspace.info.quote.OrderQueueView;
import com.taltelin.mobilecore.uicomponent.wsview.UCBrokerCodeView;

import java.util.Date;

public class QuoteSnapFragment extends WorkspaceFragment implements QuoteEventListener, QuoteListener
{
    public static final int DEFAULT_FLAG = 0;
    /**
     * Filled once in onCreateView; later callbacks read views from here, mostly behind null
     * checks.
     */
    public final QuoteSnapViews views = new QuoteSnapViews();
    /**
     * Defaults to true and survives rebinding: bindQuote passes it back into setExpanded, so a new
     * quote keeps the current expand state.
     */
    public boolean expanded = true;
    /**
     * Read by updateBrokerCodes; when true, the broker panels are transposed unless the quote
     * trades on Market.PM.
     */
    public boolean flag = false;
    /**
     * The quote last given to bindQuote; the refresh, height, broker and last-query updates read
     * this field rather than a parameter.
     */
    public Quote quote = null;
    /**
     * The latest value from onDataChanged, stored even when it is not bound, so it can differ from
     * quote after a non-partial update.
     */
    public Quote cache = null;

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public final void onFlagChanged(Boolean flag) {
    }

    @Override
    public final void onDataChanged(Object data, boolean partial) {
        // Anything that is not a Quote, including null, becomes null, which bindQuote handles as
        // no quote.
        Quote quote = data instanceof Quote ? (Quote)data : null;
        this.cache = quote;

        // Only partial updates reach the views; a full update just replaces cache.
        if (partial) {
            bindQuote(quote);
        }
    }

    @Override
    public final void onRefreshRequest() {
        // isOverlayShown is the guard here: a second refresh while one is pending does nothing,
        // and onSubscribed clears the flag. Without a bound quote there is no code to request, so
        // the call is skipped.
        if (!isOverlayShown && quote != null) {
            setOverlayShown(true);
            // Re-sends the bound quote's code, with argument 3, through the base fragment.
            dispatchSymbolTextRaw(quote.code, 3);
        }
    }

    @Override
    public final void onQuoteUpdate(OrderQueueEntry entry) {
    }

    @Override
    public final void onSubscribed(Entity event) {
        // Only a level mode of 2 hides the overlay; any other mode leaves refreshes blocked.
        if (ArrayUtils.mode(event.level) == 2) {
            setOverlayShown(false);
        }
    }

    @Override
    public final void onRefreshEvent(Boolean data) {
        // A true value runs the same path as a refresh request; the Boolean is unboxed, so it must
        // be non-null.
        if (data) {
            onRefreshRequest();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the root is kept in headerViews.c so that onResume can post
        // a delayed update on it.
        View root = inflater.inflate(LayoutIds.mx_quote_snap_view, container, false);
        headerViews.c = (ViewGroup)root;

        CompositeCtrl ctrl = root.findViewById(ViewIds.compCtrl);
        views.compCtrl = ctrl;

        SwipeRefreshLayout swipe = root.findViewById(ViewIds.dragToRefresh);
        views.swipeRefresh = swipe;

        RelativeLayout switchView = root.findViewById(ViewIds.viewSnap);
        views.switchView = switchView;

        UCQuoteBasicView quoteView = root.findViewById(ViewIds.viewQuoteBasic);
        views.quoteView = quoteView;

        RelativeLayout quotePairView = root.findViewById(ViewIds.viewPair);
        views.quotePairView = quotePairView;

        OrderQueueView orderQueueView = root.findViewById(ViewIds.viewOrderQueue);
        views.orderQueueView = orderQueueView;

        RelativeLayout brokerView = root.findViewById(ViewIds.viewBroker);
        views.brokerView = brokerView;

        ImageButton refreshButton = root.findViewById(ViewIds.btnRefresh);
        views.refreshButton = refreshButton;

        TextView lastQueryLabel = root.findViewById(ViewIds.lblLastQuery);
        views.lastQueryLabel = lastQueryLabel;

        TextView flagLabel = root.findViewById(ViewIds.lblMode);
        views.flagLabel = flagLabel;

        // Both pair views sit inside quotePairView; bindQuote gives each its own category.
        UCQuotePairView quotePairL = root.findViewById(ViewIds.viewPairL);
        UCQuotePairView quotePairR = root.findViewById(ViewIds.viewPairR);

        views.quotePairL = quotePairL;
        views.quotePairR = quotePairR;

        UCBrokerCodeView brokerBidView = root.findViewById(ViewIds.viewBrokerBid);
        UCBrokerCodeView brokerAskView = root.findViewById(ViewIds.viewBrokerAsk);

        views.brokerBidView = brokerBidView;
        views.brokerAskView = brokerAskView;

        View titleView = root.findViewById(ViewIds.viewBrokerTitle);
        views.brokerTitleView = titleView;

        TextView brokerTitleLabel = root.findViewById(ViewIds.lblBrokerTitle);
        views.brokerTitleLabel = brokerTitleLabel;

        ImageButton expandBrokerButton = root.findViewById(ViewIds.btnBrokerExpand);
        // The broker expand button is stored as views.iconImage, which onViewCreated wires to
        // click code 0.
        views.iconImage = expandBrokerButton;

        ImageButton expandDetailButton = root.findViewById(ViewIds.btnDetailExpand);
        views.detailExpandButton = expandDetailButton;

        return root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Click codes: 0 for broker expand, 1 for detail expand, 2 for refresh; each
        // SnapClickListener gets this fragment and its code.
        if (views.iconImage != null) {
            views.iconImage.setOnClickListener(new SnapClickListener(this, 0));
        }

        if (views.detailExpandButton != null) {
            views.detailExpandButton.setOnClickListener(new SnapClickListener(this, 1));
        }

        if (views.refreshButton != null) {
            views.refreshButton.setOnClickListener(new SnapClickListener(this, 2));
        }

        if (views.compCtrl != null) {
            // The control gets the child fragment manager, the swipe layout and this fragment as
            // listener before any section is added.
            views.compCtrl.setFragmentManager(getChildFragmentManager());
            views.compCtrl.mode = 1;
            views.compCtrl.scrollEnabled = true;
            views.compCtrl.setRefreshLayout(views.swipeRefresh, true);
            views.compCtrl.setRefreshEnabled(true);
            views.compCtrl.listener = this;
        }

        // Sections are added in this order (snap row, basic quote, pair view, order queue, broker
        // view) and laid out once by layoutSections at the end.
        if (views.switchView != null) {
            views.compCtrl.addSection(views.switchView);
        }

        if (views.quoteView != null) {
            views.compCtrl.addSection(views.quoteView);
        }

        if (views.quotePairView != null) {
            views.compCtrl.addSection(views.quotePairView);
        }

        if (views.orderQueueView != null) {
            // The order queue shows its header and keeps this fragment as parent before it becomes
            // a section.
            views.orderQueueView.setHeaderVisible(true);
            views.orderQueueView.parent = this;
            views.compCtrl.addSection(views.orderQueueView);
        }

        if (views.brokerView != null) {
            views.compCtrl.addSection(views.brokerView);
        }

        if (views.compCtrl != null) {
            views.compCtrl.layoutSections();
        }

    }

    @Override
    public final void onLayoutChanged(Language lang) {
        // Title width is recomputed first; then each text view takes strings for the new language.
        updateTitleWidth();

        if (views.brokerTitleLabel != null) {
            views.brokerTitleLabel.setText(MarketHelper.getString2(StringIds.LBL_BROKER_QUEUE));
        }
        if (views.quoteView != null) {
            views.quoteView.applyLabels(lang);
        }
        if (views.orderQueueView != null) {
            views.orderQueueView.applyLabels(lang);
        }
        if (views.brokerBidView != null) {
            views.brokerBidView.refresh();
        }
        if (views.brokerAskView != null) {
            views.brokerAskView.refresh();
        }

        if (views.quotePairL != null) {
        }

        if (views.quotePairR != null) {
        }

        // Rebuilds the last-query text so that its label prefix follows the new language.
        updateLastQuery();
    }

    @Override
    public final void onStateChanged(Theme theme) {
        super.onStateChanged(theme);

        // The broker title bar takes the top-menu background and the section text colour from the
        // current theme.
        int bg = MarketHelper.getThemeColor(ColorRes.BGCOLOR_VIEW_TOPMENU);

        int titleColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_SECTION);
        // A fixed red rather than a theme colour, so the last-query label looks the same in every
        // theme.
        int historyColor = Color.RED;

        if (views.brokerTitleView != null) {
            views.brokerTitleView.setBackgroundColor(bg);
        }

        if (views.brokerTitleLabel != null) {
            views.brokerTitleLabel.setTextColor(titleColor);
        }

        if (views.lastQueryLabel != null) {
            views.lastQueryLabel.setTextColor(historyColor);
        }

        if (views.quoteView != null) {
            views.quoteView.applyTheme(theme);
        }

        if (views.orderQueueView != null) {
            views.orderQueueView.applyColors(theme);
        }

        if (views.brokerBidView != null) {
            views.brokerBidView.refresh();
        }

        if (views.brokerAskView != null) {
            views.brokerAskView.refresh();
        }

        if (views.refreshButton != null) {
            // The refresh icon is loaded by theme resource URL so it changes with the theme; 2 is
            // passed through to setButtonImage.
            String url2 = MarketHelper.getThemeResourceUrl(ColorRes.IMG_BTN_REFRESH2);
            StringUtils.setButtonImage(views.refreshButton, url2, 2);
        }
    }

    @Override
    public final void onScaleChanged(float value) {
        // The three plain labels share one medium font size, computed once here.
        float fontSize = MarketHelper.getScaledFontSize(DimenIds.fontsize_medium);

        if (views.brokerTitleLabel != null) {
            ViewUtil.setTextSize(views.brokerTitleLabel, fontSize, true);
        }

        if (views.flagLabel != null) {
            ViewUtil.setTextSize(views.flagLabel, fontSize, true);
        }

        if (views.lastQueryLabel != null) {
            ViewUtil.setTextSize(views.lastQueryLabel, fontSize, true);
        }

        if (views.quoteView != null) {
            views.quoteView.applyTextSize(value);
        }

        if (views.orderQueueView != null) {
            views.orderQueueView.applyFontSizes(value);
        }

        if (views.brokerBidView != null) {
        }

        if (views.brokerAskView != null) {
        }

        if (views.quotePairL != null) {
        }

        if (views.quotePairR != null) {
        }

        int height = 240;
        // 240 is converted with toScaledPixels and 40 with appSettings.getPixels, and their sum
        // becomes the broker view height.
        ViewUtil.setHeight(views.brokerView, MarketHelper.toScaledPixels(height) + MarketHelper.appSettings.getPixels(40));

        // change layout params
        updateQuoteHeight();
    }

    /**
     * Collapsed (value false) uses only the 45-unit header height; expanded adds 25 scaled units
     * per unit of the larger pair-view total. Example: totals 3 and 4 give max 4, so padding is
     * toScaledPixels(100) and height is getPixels(45) plus that.
     */
    public final void setExpanded(boolean value) {
        expanded = value;

        boolean flag = !value;
        int density = MarketHelper.appSettings.getPixels(45);
        int padding = flag ? 0 : MarketHelper.toScaledPixels(Math.max((views.quotePairL != null ? views.quotePairL.getTotal() : 0), (views.quotePairR != null ? views.quotePairR.getTotal() : 0)) * 25);

        int height = density + padding;
        // The height is posted with tag 0, followed by an UpdateRunnable with code 1, both through
        // MarketHelper.runOnUi.
        MarketHelper.runOnUi(new LayoutRunnable(this, height, 0));
        MarketHelper.runOnUi(new UpdateRunnable(this, 1));
    }

    /**
     * Binds a quote, or null, to every section and resizes them. The field is set first because
     * updateQuoteHeight, updateBrokerCodes and updateLastQuery read this.quote rather than the
     * argument.
     */
    public final void bindQuote(Quote quote) {
        this.quote = quote;

        // Pair categories are 2 and 3 by default and for a null quote, 6 and 7 for a primary
        // quote, and 4 and 5 for a secondary one; primary is checked first, so a quote that is
        // both gets 6 and 7.
        int category1 = 2;
        int category2 = 3;

        if (quote != null) {
            if (quote.isPrimary()) {
                category1 = 6;
                category2 = 7;
            }
            else if (this.quote.isSecondary()) {
                category1 = 4;
                category2 = 5;
            }
        }

        if (views.quoteView != null) {
            views.quoteView.setDataContext(quote);
        }
        if (views.orderQueueView != null) {
            views.orderQueueView.setDataContext(quote);
        }
        if (views.brokerBidView != null) {
            views.brokerBidView.setDataContext(quote);
        }
        if (views.brokerAskView != null) {
            views.brokerAskView.setDataContext(quote);
        }

        if (views.quotePairL != null) {
            views.quotePairL.setDataContext(quote);
            views.quotePairL.setCategory(category1);
        }

        if (views.quotePairR != null) {
            views.quotePairR.setDataContext(quote);
            views.quotePairR.setCategory(category2);
        }

        // The quote panel height depends on the exchange, so it is redone for each new quote.
        updateQuoteHeight();

        // update orderQueue
        Quote superQuote = quote;
        // A null quote maps to Market.None and also sets flag, so it ends with depth 1.
        Market market = superQuote != null ? MarketHelper.getExchange(superQuote.code) : Market.None;
        // The customer flag counts only for SSE and SZSE quotes.
        boolean customerFlag = AppRuntime.isHkCustomerFlag() && (market == Market.SSE || market == Market.SZSE);
        boolean flag = superQuote == null || MarketHelper.isPathLike(superQuote.code);

        // number of order queue rows shown for the market
        int depth = market == Market.None ? 5 : 10;

        // The first match wins: a null or path-like quote, the customer flag, or a US-compatible
        // exchange gives 1 row; JP or TW gives 0; PM, SSE or SZSE otherwise gives 5; any other
        // market keeps 10, or 5 for Market.None.
        if (flag || customerFlag || MarketHelper.isCompatibleExchange(Market.US, market)) {
            depth = 1;
        }
        else if (market == Market.JP || market == Market.TW) {
            depth = 0;
        }
        else if (market == Market.PM || market == Market.SSE || market == Market.SZSE) {
            depth = 5;
        }

        // The height is 70 plus 35 per row before getPixels: 0 rows give getPixels(70), 5 rows
        // getPixels(245) and 10 rows getPixels(420).
        int base = 70;
        int padding = 35 * depth;

        int height = MarketHelper.appSettings.getPixels(base + padding);

        if (views.orderQueueView != null) {
            // The order queue gets the depth, with true for both flags, before the matching height
            // is posted with tag 1.
            views.orderQueueView.updateLayout(depth, true, true);
        }

        MarketHelper.runOnUi(new LayoutRunnable(this, height, 1));

        // update brokerView/pairView
        updateBrokerCodes();

        // update expandView
        setExpanded(expanded);
        updateLastQuery();
    }

    /**
     * The text is the LBL_UPD string followed directly by the quote's lastQueryTime formatted as a
     * time; without a quote, null goes to formatDateField. The result is posted through
     * postTextUpdate, not set directly.
     */
    public final void updateLastQuery() {
        Quote quote = this.quote;
        Date checkpoint = quote != null ? quote.lastQueryTime : null;
        String status = String.format("%s%s", MarketHelper.getString2(StringIds.LBL_UPD), DisplayFormats.formatDateField(FormatType.Time, checkpoint));
        postTextUpdate(views.lastQueryLabel, status);
    }

    public final void updateBrokerCodes() {
        // The panels are transposed only when the flag field is true and the exchange is not
        // Market.PM; a null quote passes a null code to getExchange.
        boolean flag = MarketHelper.getExchange(quote != null ? quote.code : null) == Market.PM;
        boolean value = this.flag && !flag;

        if (views.brokerBidView != null) {
            views.brokerBidView.setTransposed(value);
        }

        if (views.brokerAskView != null) {
            views.brokerAskView.setTransposed(value);
        }

        // The PM result goes to the UI thread with code 5 whether or not any broker view exists.
        MarketHelper.runOnUi(new UiUpdateRunnable(this, flag, 5));
    }

    public final void updateQuoteHeight() {
        // Special exchanges get a 125-unit quote panel and others 110, both through
        // toScaledPixels; the height is set on the view directly and also posted with tag 2.
        boolean flag = quote != null && MarketHelper.isSpecialExchange(quote.code);
        int height = MarketHelper.toScaledPixels(flag ? 125 : 110);
        ViewUtil.setHeight((View)views.quoteView, height);
        MarketHelper.runOnUi(new LayoutRunnable(this, height, 2));
    }

    @Override
    public final void onReadyChanged() {
        if (views.quoteView != null) {
            views.quoteView.onLayoutReady();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        // After the base resume, an UpdateRunnable with code 0 is posted on the root view with a
        // 100 ms delay.
        super.onResume();

        ((ViewGroup) headerViews.c).postDelayed(new UpdateRunnable(this, 0), 100L);

        int text;
        int color;
        int background;

        TradeState params = connection;
        if (params.isEnabled) {

            // Mode 1 of the connection's cache shows the free-mode text in green, mode 2 the
            // chargeable text in red, and any other mode the exceeds-limit text in black.
            int position = ArrayUtils.mode(params.cacheStore.getMode());

            switch (position) {
                case 1:
                    text = StringIds.LBL_FREE_MODE;
                    color = ColorRes.FGCOLOR_FREE_MODE;
                    background = ColorRes.DRAW_BG_MODE_BOARDER_GREEN;
                    break;
                case 2:
                    text = StringIds.LBL_CHARGEABLE_MODE;
                    color = ColorRes.FGCOLOR_CHARGEABLE_MODE;
                    background = ColorRes.DRAW_BG_MODE_BOARDER_RED;
                    break;
                default:
                    text = StringIds.LBL_EXCEEDS_LIMIT;
                    color = ColorRes.FGCOLOR_EXCEEDS_LIMIT;
                    background = ColorRes.DRAW_BG_MODE_BOARDER_BLACK;
                    break;
            }
        }
        else {
            // A disabled connection gets the black background and Integer.MIN_VALUE as both text
            // and colour id; these still go through getString2 and getThemeColor below.
            background = ColorRes.DRAW_BG_MODE_BOARDER_BLACK;
            text = Integer.MIN_VALUE;
            color = Integer.MIN_VALUE;
        }

        String status = MarketHelper.getString2(text);
        int color2 = MarketHelper.getThemeColor(color);

        // The status text, background drawable id and resolved colour go to the UI thread
        // together, with code 0.
        MarketHelper.runOnUi(new LabelUpdateRunnable(this, status, background, color2, 0));

        // The last-query time is redrawn on every resume.
        updateLastQuery();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
