/*
 * Shows an index's constituent list in a sortable table, with a detail panel of the index's own
 * figures and counts of rising, falling and unchanged constituents. markPendingRefresh resolves an
 * account entry and calls loadIndex, which stores pendingText and sends a text request.
 * onDataSubscribed then installs the list quote through setIndex, moves pendingCode to the list's
 * code and requests the index quote, and a later response installs that index quote. Each change
 * to the list's codes goes through updateField, which keeps the selected codes and quoteMap in
 * step before refreshList re-sorts and updateCounts recounts. quoteMap is shared with update
 * callbacks, so every read or write of it holds its monitor.
 */
package app.velnotor;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.account.AccountEntry;
import app.anim.ValueUpdateHandler;
import app.base.AnchoredDialog;
import app.base.DataSource;
import app.base2.WorkspaceFragment;
import app.chart.AnimationEndListener;
import app.common.ArrayUtils;
import app.types.Market;
import app.types.OrderAction;
import app.types.QuoteField;
import app.enums.SortOrder;
import app.types.Theme;
import app.index.MarketListAdapter;
import app.lang.Language;
import app.model.Entity;
import app.text.ChineseConverter;
import app.model2.Quote;
import app.quote.ui2.PriceChangeUpdate;
import app.quote.ui2.VisibilityTask;
import app.quote.ui2.WntLinkListener;
import app.event.Event;
import app.event.TicketParams;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.store.AppSettings;
import app.store.TradeState;
import app.text.StringUtils;
import app.table.AmendListener;
import app.table.ChartStatics;
import app.ui.dispatch.UiUpdateTask;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.view.RecordComparator;
import app.view.helpers.TouchHandler;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.CustPageIndicator;
import com.taltelin.mobilecore.customctrl.NotationView;
import com.taltelin.mobilecore.uicomponent.wsview.UCBGColorAlter;
import com.taltelin.mobilecore.uicomponent.wsview.UCIndexPriceChgView;
import com.taltelin.mobilecore.uicomponent.wsview.UCWntLinkView;
import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Acts as the table's presenter and as the listener for the link view and for amend events. It
 * owns the view holder, the constituent quote map and the two subscribed quotes, the list quote
 * and the index quote.
 */
public class VelnoTorFragment extends WorkspaceFragment implements WntLinkListener, AmendListener {
    /**
     * The three column sets are static and shared by every instance, and each constructor call
     * resets and rebuilds all three. Whichever instance was built last decides their price cell
     * type.
     */
    public static final ChartStatics rankTableConfig = new ChartStatics();
    public static final ChartStatics pairTableConfig = new ChartStatics();
    public static final ChartStatics compactTableConfig = new ChartStatics();
    /**
     * Holds every view reference found or built in n1; the other methods read views only through
     * it.
     */
    public final BaseTableView viewHolder = new BaseTableView();
    /**
     * Index quote fields that setIndex subscribes on the index quote and pushes through
     * updateField, so the detail panel is redrawn or blanked in one pass.
     */
    public final ArrayList indexFields = new ArrayList();
    /**
     * Filled in n1 and recoloured in onStateChanged; it also holds the three date value views so
     * that they take the caption colour.
     */
    public final ArrayList captionViews = new ArrayList();
    public final ArrayList valueViews = new ArrayList();
    public final ArrayList separatorViews = new ArrayList();
    /**
     * Codes in the order last shown in the table, rebuilt by refreshList after each sort.
     */
    public final ArrayList sortedRics = new ArrayList();
    /**
     * Constituent quotes keyed by the code they were added under; each one holds a NetChg
     * subscription that must be dropped when the entry is removed.
     */
    public final HashMap quoteMap = new HashMap();
    /**
     * Quote whose RicList supplies the constituents; while it is null the counts use an empty
     * placeholder quote.
     */
    public Quote listQuote = null;
    /**
     * Quote of the index itself, the source of the detail panel fields; setIndex(null, true)
     * clears it whenever the list changes.
     */
    public Quote indexQuote = null;
    /**
     * Entry chosen by markPendingRefresh; its group picks the right-hand list in refreshPairs and
     * its names fill the header.
     */
    public AccountEntry indexInfo = null;
    /** Whether the index detail is shown; the picker then labels entries in full. */
    public boolean detailVisible = false;
    public TableBaseView tableView;
    public MarketListAdapter tableAdapter;
    /**
     * Last published counts; updateCounts compares against them so that a count view is rewritten
     * only when its number changes.
     */
    public int upCount = 0;
    public int downCount = 0;
    public int noChangeCount = 0;

    /**
     * Fills the index field list and then rebuilds the shared column sets from this instance's
     * settings.
     */
    public VelnoTorFragment() {
        this.mainType = OrderAction.VelnoTor;
        this.indexFields.clear();
        this.indexFields.add(QuoteField.Open);
        this.indexFields.add(QuoteField.High);
        this.indexFields.add(QuoteField.Low);
        this.indexFields.add(QuoteField.PrevClose);
        this.indexFields.add(QuoteField.PrevCloseDate);
        this.indexFields.add(QuoteField.YearHigh);
        this.indexFields.add(QuoteField.YearLow);
        this.indexFields.add(QuoteField.LifeHigh);
        this.indexFields.add(QuoteField.LifeHighDate);
        this.indexFields.add(QuoteField.LifeLow);
        this.indexFields.add(QuoteField.LifeLowDate);
        this.indexFields.add(QuoteField.IndexNumUp);
        this.indexFields.add(QuoteField.IndexNumDn);
        this.indexFields.add(QuoteField.IndexNumNC);
        this.indexFields.add(QuoteField.Nominal);
        this.indexFields.add(QuoteField.NetChg);
        this.indexFields.add(QuoteField.PctChg);
        // The shared table configurations are rebuilt from this instance's settings
        AppSettings appSettings = this.settings;
        // The ranking set shows all eight columns; a Symbol column and a name column come first
        // and the two leading columns stay fixed while the rest scroll.
        ChartStatics cfg1 = rankTableConfig;
        cfg1.reset();
        cfg1.columnCount = 8;
        cfg1.fixedCount = 2;
        cfg1.visibleCount = 8;
        cfg1.setWidths(60, 150, 120, 100, 100, 100, 100, 100);
        cfg1.setFlags(false, true, false, false, false, false, false, false);
        cfg1.setFields(QuoteField.Symbol, QuoteField.LongName, QuoteField.AFEFundFlow, QuoteField.Nominal, QuoteField.NetChg, QuoteField.PctChg, QuoteField.Volume, QuoteField.Value);
        // The Last column's cell type follows the price format setting, so changing that setting
        // takes effect only when a new fragment is built. Gravities 3 and 5 are Android's left and
        // right.
        cfg1.setCellTypes(2, 3, 4, appSettings.priceFormat == 3 ? 7 : 4, 4, 4, 4, 4);
        cfg1.setHeaders("", StringIds.LBL_NAME, StringIds.LBL_AFE_FF, StringIds.LBL_LAST, StringIds.LBL_NETCHG, StringIds.LBL_PCTCHG, StringIds.LBL_VOLUME, StringIds.LBL_TOVER);
        cfg1.setGravities(3, 3, 5, 5, 5, 5, 5, 5);
        // Same columns as the ranking set, but only five of them are visible at a time.
        ChartStatics cfg2 = pairTableConfig;
        cfg2.reset();
        cfg2.columnCount = 8;
        cfg2.fixedCount = 2;
        cfg2.visibleCount = 5;
        cfg2.setWidths(60, 150, 120, 100, 100, 100, 100, 100);
        cfg2.setFlags(false, true, false, false, false, false, false, false);
        cfg2.setFields(QuoteField.Symbol, QuoteField.LongName, QuoteField.AFEFundFlow, QuoteField.Nominal, QuoteField.NetChg, QuoteField.PctChg, QuoteField.Volume, QuoteField.Value);
        cfg2.setCellTypes(2, 3, 4, appSettings.priceFormat == 3 ? 7 : 4, 4, 4, 4, 4);
        cfg2.setHeaders("", StringIds.LBL_NAME, StringIds.LBL_AFE_FF, StringIds.LBL_LAST, StringIds.LBL_NETCHG, StringIds.LBL_PCTCHG, StringIds.LBL_VOLUME, StringIds.LBL_TOVER);
        cfg2.setGravities(3, 3, 5, 5, 5, 5, 5, 5);
        // The compact set drops the long-name column, flags the first column instead, and fits
        // seven columns into four visible slots.
        ChartStatics cfg3 = compactTableConfig;
        cfg3.reset();
        cfg3.columnCount = 7;
        cfg3.fixedCount = 2;
        cfg3.visibleCount = 4;
        cfg3.setWidths(145, 80, 80, 80, 85, 80, 80);
        cfg3.setFlags(true, false, false, false, false, false, false);
        cfg3.setFields(QuoteField.Symbol, QuoteField.AFEFundFlow, QuoteField.Nominal, QuoteField.NetChg, QuoteField.PctChg, QuoteField.Volume, QuoteField.Value);
        cfg3.setCellTypes(8, 4, appSettings.priceFormat == 3 ? 7 : 4, 4, 4, 4, 4);
        cfg3.setGravities(3, 5, 5, 5, 5, 5, 5);
        cfg3.setHeaders(StringIds.LBL_NAME, StringIds.LBL_FF, StringIds.LBL_LAST, StringIds.LBL_NETCHG, StringIds.LBL_PCTCHG, StringIds.LBL_VOLUME, StringIds.LBL_TOVER);
    }

    /**
     * Toggles the bottom drawer, but only in the compact layout that n1 also picks for uiMode 3 or
     * displayMode 6. The tags on the price container and on the drawer button hold the drawer's
     * current state, and both are flipped together at the end.
     */
    public static void toggleDrawer(VelnoTorFragment fragment, View view) {
        if (fragment.settings.uiMode == 3 || fragment.displayMode == 6) {
            // The tag starts as true in n1, so the first tap gives false and takes the collapsing
            // branch.
            boolean ableToName = !(Boolean) view.getTag();
            AppSettings appSettings = MarketHelper.appSettings;
            // Collapsing slides the panel and the button down by 175 dp. Opening sets the offset
            // to 0 to bring them back, and 60 dp plus 175 dp gives the 235 dp open height.
            int offset = appSettings.toPx(175);
            int from;
            int to;
            int drawable;
            // Opening animates the height value from 60 dp to 235 dp and shows the expand-down
            // drawable, and closing runs the same values in reverse. All three animations last 100
            // ms so they finish together.
            if (ableToName) {
                drawable = ColorRes.DRAW_BTN_EXPAND_DOWN;
                from = appSettings.toPx(60);
                to = appSettings.toPx(235);
                offset = 0;
            } else {
                drawable = ColorRes.DRAW_BTN_EXPAND_UP;
                from = appSettings.toPx(235);
                to = appSettings.toPx(60);
            }
            BaseTableView holder = fragment.viewHolder;
            // Translation is an absolute target, not a step, so repeated taps cannot push the
            // panel further than 175 dp.
            holder.panel.animate().setDuration(100).translationY(offset);
            holder.drawerButton.animate().setDuration(100).translationY(offset);
            ValueAnimator valueAnimator = ValueAnimator.ofInt(from, to);
            valueAnimator.addUpdateListener(new ValueUpdateHandler(1, fragment));
            valueAnimator.addListener(new AnimationEndListener(fragment, drawable, 1));
            valueAnimator.setDuration(100);
            valueAnimator.start();
            // onStateChanged reads the drawer button's tag to pick its drawable, so the tag must
            // change together with the animation.
            holder.priceChgContainer.setTag(ableToName);
            holder.drawerButton.setTag(ableToName);
        }
    }

    /**
     * Draws the price-change header from the given quote, but only while a list quote exists;
     * otherwise it posts visibility mode 0 instead. onStateChanged passes an empty Quote when
     * there is no index quote so that the view still redraws.
     */
    public final void updatePriceChange(Quote quote) {
        BaseTableView holder = this.viewHolder;
        if (holder != null && holder.priceChgView != null) {
            if (this.listQuote != null) {
                // The visibility change and the text update are both posted to the UI thread
                // because quote updates can arrive on other threads.
                this.activity.runOnUiThread(new VisibilityRunnable(this, 2));
                UCIndexPriceChgView priceChgView = holder.priceChgView;
                double nominal = quote.nominal;
                double netChange = quote.netChange;
                double pctChange = quote.pctChange;
                double priorPrice = quote.priorPrice;
                boolean enabled = this.animationsEnabled;
                // All three strings are formatted here, off the UI thread, and the raw net change
                // and prior price go along with them to the view.
                String nominalText = DisplayFormats.formatQuoteField(FormatType.FormatIndexNominal, nominal, Integer.MIN_VALUE);
                String netChangeText = DisplayFormats.formatQuoteField(FormatType.IndexNChg, netChange, Integer.MIN_VALUE);
                String pctChangeText = DisplayFormats.formatQuoteField(FormatType.PctChg, pctChange, Integer.MIN_VALUE);
                priceChgView.runOnUiThread(new PriceChangeUpdate(priceChgView, nominalText, netChangeText, pctChangeText, netChange, priorPrice, enabled));
            } else {
                this.activity.runOnUiThread(new VisibilityRunnable(this, 0));
            }
        }
    }

    /**
     * The link view is bound to indexQuote only when the entry for pendingCode is marked linked;
     * otherwise it is cleared with null.
     */
    public final void refreshWntLink() {
        // Passing false means there is no fall back to the default group's first entry, so an
        // unknown code counts as unlinked.
        AccountEntry entry = findIndexInfo(this.pendingCode, false);
        Quote quote = entry != null && entry.linked ? this.indexQuote : null;
        UCWntLinkView wntLinkView = this.viewHolder.wntLinkView;
        if (wntLinkView != null) {
            wntLinkView.setDataContext(quote);
        }
        // The colour tag is chosen by the same linked test that binds the quote: 2 when linked, 1
        // otherwise.
        int colorTag = entry != null && entry.linked ? 2 : 1;
        MarketHelper.runOnUi(new UiUpdateTask(colorTag, 10, this), this.activity);
    }

    @Override
    public final void refresh() {
        refreshControllerData(true);
    }

    /**
     * Resolves which index to show. pendingText and pendingCode stand in for each other when one
     * is empty, and the connection's extraInfo is the last resort.
     */
    @Override
    public final void markPendingRefresh() {
        // Setting the flag first marks the fragment as reloading before any of the lookups below
        // run.
        this.isPendingRefresh = true;
        Activity activity = this.activity;
        if (activity != null) {
            activity.runOnUiThread(new VisibilityRunnable(this, 1));
        }
        // The table view is told to refresh right away, before the new index is resolved.
        TableBaseView controller = this.tableView;
        if (controller != null) {
            controller.scheduleRefresh(true);
        }
        String str = this.pendingText;
        // Example: with pendingText "X" and no pendingCode, pendingCode becomes "X". With
        // pendingCode "Y" and no pendingText, the lookup uses "Y". If both are empty, the
        // connection's extraInfo is used.
        if (StringUtils.isEmpty(this.pendingCode)) {
            this.pendingCode = str;
        } else if (StringUtils.isEmpty(str)) {
            str = this.pendingCode;
        }
        TradeState tradeState = this.connection;
        if (StringUtils.isEmpty(str)) {
            str = tradeState.extraInfo;
        }
        // Passing true falls back to the first entry of group 1, so indexInfo is null only when
        // that group is missing or empty. indexInfo has to be set here because refreshPairs and
        // refreshHeader both read it.
        this.indexInfo = findIndexInfo(str, true);
        refreshPairs();
        refreshHeader();
        AccountEntry accountEntry = this.indexInfo;
        // With no entry the symbol is empty, and loadIndex returns at once without sending a
        // request.
        String str2 = accountEntry != null ? accountEntry.symbol : "";
        if (isCoreReady()) {
            refreshControllerData(false);
        }
        // loadIndex stores the normalised code in pendingText, which onDataSubscribed later
        // matches against.
        loadIndex(str2);
    }

    @Override
    public final void onRefreshRequest() {
        // Reloads from pendingCode, which onDataSubscribed sets to the list quote's code and
        // onPendingRefreshDone clears.
        loadIndex(this.pendingCode);
    }

    /**
     * Drops the list quote and, through setIndex, the index quote, then clears pendingCode so the
     * next refresh resolves the index again.
     */
    @Override
    public final void onPendingRefreshDone(boolean z) {
        // The parent class always receives true, whatever flag was passed in.
        super.onPendingRefreshDone(true);
        dismissDialog();
        isCoreReady();
        // Clearing the list also clears the index quote and empties quoteMap, so the table has
        // nothing left to show.
        setIndex((Quote) null, false);
        this.pendingCode = null;
        StringUtils.reset(this.currentDate);
        TableBaseView controller = this.tableView;
        if (controller != null) {
            controller.refreshVisibleItems();
        }
    }

    /**
     * Responses at the first handled level are matched against pendingText and install the
     * constituent list. Responses at the other handled level are matched against pendingCode and
     * install the index quote. All other levels are ignored.
     */
    @Override
    public final void onDataSubscribed(Entity page, Quote result) {
        int c2 = ArrayUtils.ordinalOf(page.level);
        if (c2 != 1) {
            if (c2 == 5 && MarketHelper.isSameSecurity(this.pendingCode, page.text)) {
                setIndex(result, true);
                refreshTable(false);
            }
        } else if (MarketHelper.isSameSecurity(this.pendingText, page.text)) {
            // A response for the same security as pendingCode installs the list only when the page
            // is active; otherwise the current list is kept and only pendingCode is updated.
            if (!MarketHelper.isSameSecurity(this.pendingCode, this.pendingText) || page.active) {
                setIndex(result, false);
                setCurrentDate((Date) null);
            }
            // pendingCode takes the new list's code, and the index quote for that code is
            // requested next. Without a code, the table is refreshed at once.
            String str = this.listQuote != null ? this.listQuote.code : null;
            this.pendingCode = str;
            if (!StringUtils.isEmpty(str)) {
                dispatchSymbolTextRaw(this.pendingCode, 6);
            } else {
                refreshTable(false);
            }
            // Clearing pendingText makes any repeat of this response fail the match above and be
            // ignored.
            this.pendingText = null;
        }
    }

    @Override
    public final void onSortChanged(QuoteField prop, SortOrder config) {
        if (this.tableView == null) {
            return;
        }
        // The sort state is kept on the table view itself; when the order is None the field is
        // stored as None, so refreshList leaves the selection order as it is.
        QuoteField fieldType = config == SortOrder.None ? QuoteField.None : prop;
        this.tableView.scrollMode = fieldType;
        TableBaseView refreshProgressBar = this.tableView;
        SortOrder sortOrder = config;
        refreshProgressBar.refreshMode = sortOrder;
        refreshList();
    }

    @Override
    public final void setCurrentDate(Date currentTime) {
        // currentDate is filled from the connection's info-server date, and the controller refresh
        // flag depends on whether pendingCode is path-like.
        super.setCurrentDate(null);
        if (StringUtils.isNull(null)) {
            this.currentDate.setTime(this.connection.getInfoServerDate().getTime());
        }
        refreshController(MarketHelper.isPathLike(this.pendingCode));
    }

    @Override
    public final void onCellClick(View view, int position, QuoteField f5Type) {
        // Only the column whose field ordinal is 228 opens an order ticket; clicks on other
        // columns do nothing here.
        if (f5Type.ordinal() == 228) {
            ArrayList ricList = copySelectedCodes();
            Quote quote = null;
            String ric = null;
            // Position indexes a copy of the selected codes; any position outside that range
            // leaves ric null.
            if (position > -1 && position < ricList.size()) {
                ric = (String) ricList.get(position);
            }
            if (MarketHelper.isRealSymbol(ric)) {
                TicketParams pendingOrder = new TicketParams(this.connection.currClientId);
                pendingOrder.code = MarketHelper.normalizeCode(ric, 2);
                pendingOrder.market = MarketHelper.getExchange(ric);
                pendingOrder.autoFill = true;
                // The quote is found with isSameSecurity rather than by map key, so codes written
                // in different forms still match. The price is pre-filled only when a quote is
                // found.
                if (!StringUtils.isEmpty(ric)) {
                    synchronized (this.quoteMap) {
                        for (Quote candidate : (Collection<Quote>) this.quoteMap.values()) {
                            if (MarketHelper.isSameSecurity(ric, candidate.code)) {
                                quote = candidate;
                                break;
                            }
                        }
                    }
                }
                // Without a matching quote the ticket still opens, but with no price filled in.
                if (quote != null) {
                    pendingOrder.price = quote.nominal;
                }
                dispatchViewRequest(view, OrderAction.Ticket, ric, this.connection.currClientId, pendingOrder);
            }
        }
    }

    @Override
    public final void onLayoutChanged(Language language) {
        // Captions are set again from string ids so they follow the new language. refreshHeader at
        // the end does the same for the group and index names.
        updateTitleWidth();
        BaseTableView holder = this.viewHolder;
        setViewTextRes(holder.wntLinkTitle, StringIds.LBL_TITLE_WNTLINK);
        setViewTextRes(holder.openCaption, StringIds.LBL_OPEN);
        setViewTextRes(holder.highCaption, StringIds.LBL_HIGH);
        setViewTextRes(holder.lowCaption, StringIds.LBL_LOW);
        setViewTextRes(holder.prevCloseCaption, StringIds.LBL_PREV_CLOSE);
        setViewTextRes(holder.yearHighCaption, StringIds.LBL_YEAR_HIGH);
        setViewTextRes(holder.yearLowCaption, StringIds.LBL_YEAR_LOW);
        setViewTextRes(holder.lifeHighCaption, StringIds.LBL_LIFE_HIGH);
        setViewTextRes(holder.lifeLowCaption, StringIds.LBL_LIFE_LOW);
        // The select panel and the table are null until n1 has run, so both are checked first.
        if (holder.selectPanel != null) {
            holder.selectPanel.refresh();
        }
        if (this.tableView != null) {
            this.tableView.updateChildrenData(language);
        }
        refreshHeader();
    }

    @Override
    public final void onReadyChanged() {
        // The adapter needs the table's measured size, so this does nothing until both the table
        // and its adapter exist.
        if (this.tableView != null && this.tableAdapter != null) {
            int wd = this.tableView.getMeasuredWidth();
            int hit = this.tableView.getMeasuredHeight();
            this.tableAdapter.setViewSize(wd, hit);
            this.tableView.refreshAdapter();
        }
    }

    @Override
    public final void onStateChanged(Theme value) {
        // Every colour is read back from the theme, so calling this again after a theme change
        // repaints the whole fragment.
        super.onStateChanged(value);
        BaseTableView holder = this.viewHolder;
        applyBackgroundResource(holder.catTypeContainer, ColorRes.DRAW_BTN_DEFAULT_BG);
        int titleColor = ColorRes.FGCOLOR_TEXT_WS_TITLE;
        applyThemeTextColor(holder.rankCatText, titleColor);
        applyThemeTextColor(holder.rankTypeText, titleColor);
        applyThemeBackground(holder.priceChgContainer, ColorRes.BGCOLOR_VIEW_WS_SOLID);
        applyThemeBackground(holder.floatContainer, ColorRes.BGCOLOR_PANEL_SOLID);
        applyThemeBackground(holder.wntLinkTitle, ColorRes.BGCOLOR_QUOTE_STATUS);
        View view = holder.drawerButton;
        if (view != null) {
            // A true tag means the drawer is open, which shows the expand-down drawable;
            // toggleDrawer uses the same mapping.
            boolean expanded = (Boolean) view.getTag();
            applyBackgroundResource(holder.drawerButton, expanded ? ColorRes.DRAW_BTN_EXPAND_DOWN : ColorRes.DRAW_BTN_EXPAND_UP);
        }
        // c2 is reused for the separator, caption and value colours in turn, each one filling its
        // list built in n1.
        int c2 = MarketHelper.getThemeColor(ColorRes.BDCOLOR_SEP_DEF);
        Iterator it = this.separatorViews.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            applyBackgroundColor((View) it.next(), c2);
        }
        c2 = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_CAP);
        Iterator it2 = this.captionViews.iterator();
        while (true) {
            if (!it2.hasNext()) {
                break;
            }
            applyTextColor((TextView) it2.next(), c2);
        }
        c2 = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
        Iterator it3 = this.valueViews.iterator();
        while (true) {
            if (!it3.hasNext()) {
                break;
            }
            applyTextColor((TextView) it3.next(), c2);
        }
        if (holder.upNotation != null) {
            holder.upNotation.setNotationColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_TRIANGLE_UP));
        }
        if (holder.downNotation != null) {
            holder.downNotation.setNotationColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_TRIANGLE_DOWN));
        }
        if (holder.leftNotation != null) {
            holder.leftNotation.setNotationColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_TRIANGLE_LEFT_RIGHT));
        }
        if (holder.rightNotation != null) {
            holder.rightNotation.setNotationColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_TRIANGLE_LEFT_RIGHT));
        }
        if (holder.pairsBackground != null) {
            holder.pairsBackground.refreshRowColors();
        }
        if (holder.selectPanel != null) {
            holder.selectPanel.applyTheme(value);
        }
        if (this.tableView != null) {
            this.tableView.updateChildrenState(value);
        }
        // An empty Quote stands in for a missing index quote so that the price-change view still
        // picks up the new colours.
        Quote q2 = this.indexQuote;
        if (q2 == null) {
            q2 = new Quote((String) null);
        }
        updatePriceChange(q2);
        refreshWntLink();
    }

    @Override
    public final void onSymbolSelected(String symbol) {
        // Only uiMode 3 turns a picked symbol into a quote request; in other modes this does
        // nothing.
        if (this.settings.uiMode == 3) {
            sendRequest(new Event(OrderAction.Quote, symbol));
        }
    }

    @Override
    public final void l1(Context context) {
        super.l1(context);
    }

    @Override
    public final void m1(Bundle bundle) {
        super.m1(bundle);
    }

    @Override
    public final View n1(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        AppSettings appSettings = this.settings;
        // The compact layout is used when uiMode is 3 or displayMode is 6, and the same test
        // decides the panel width, the pairs container, the text sizes and the grid shape below.
        View inflate = inflater.inflate(appSettings.uiMode != 3 && this.displayMode != 6 ? LayoutIds.index_constituent_view_ctrl
                : LayoutIds.index_constituent_compact_view_ctrl, container, false);
        BaseTableView holder = this.viewHolder;
        holder.catTypeContainer = (RelativeLayout) inflate.findViewById(ViewIds.comboBox_CatTypeBoxContainer);
        holder.rankCatText = (TextView) inflate.findViewById(ViewIds.textView_RankCat);
        holder.rankTypeText = (TextView) inflate.findViewById(ViewIds.textView_RankType);
        holder.containerSep = inflate.findViewById(ViewIds.view_Container_sep);
        // The picker is 545 by 300 in the full layout and 500 by 300 in the compact one.
        int n2 = appSettings.uiMode != 3 && this.displayMode != 6 ? 545 : 500;
        holder.selectPanel = new DualListPanel(this.activity);
        holder.selectPanel.setSize(n2, 300);
        holder.selectPanel.host = this;
        // An existing dialog is kept rather than replaced, but it is re-anchored to the new
        // category box and given the new panel.
        if (holder.selectDialog == null) {
            holder.selectDialog = new AnchoredDialog(this.activity);
            holder.selectDialog.setSize(n2, 300);
        }
        AnchoredDialog dialog = holder.selectDialog;
        dialog.anchorView = holder.catTypeContainer;
        dialog.alignment = 2;
        dialog.setContentView(holder.selectPanel);
        ClickHandler clickHandler = new ClickHandler(this, 0);
        holder.catTypeContainer.setOnClickListener(clickHandler);
        this.tableView = (TableBaseView) inflate.findViewById(ViewIds.view_TableContent);
        if (this.tableView != null) {
            this.tableView.presenter = this;
            this.tableAdapter = new MarketListAdapter(this.activity, this.tableView.views.listView, 1);
            MarketListAdapter adapter = this.tableAdapter;
            int mode = ArrayUtils.ordinalOf(this.displayMode);
            // Example: display mode ordinals 1 to 4 and 7 use the ranking set, 8 uses the compact
            // set, and any other ordinal uses the pair set.
            adapter.setColumnSet((mode == 1 || mode == 2 || mode == 3 || mode == 4 || mode == 7) ? rankTableConfig : mode != 8 ? pairTableConfig : compactTableConfig);
            this.tableView.setAdapter(this.tableAdapter);
            // The adapter flag is set in compact mode or when the price format is 3, which is the
            // same format that changes the Last cell type.
            this.tableView.setAdapterFlag(appSettings.uiMode == 3 || appSettings.priceFormat == 3);
            holder.snapFooter = inflater.inflate(LayoutIds.ws_snap_footer, this.tableView.views.listView, false);
            if (holder.snapFooter != null) {
                // The snap footer is added only while the list has no footers, so it is never
                // added twice.
                if (this.tableView.views.listView.getFooterViewsCount() == 0) {
                    this.tableView.addFooter(holder.snapFooter);
                }
            }
            // The compact layout adds a 235 dp spacer after the snap footer, the same height as
            // the open drawer in toggleDrawer.
            if (appSettings.uiMode == 3 || this.displayMode == 6) {
                holder.footerSpacer = new RelativeLayout(this.activity);
                holder.footerSpacer.setLayoutParams(new AbsListView.LayoutParams(-1, MarketHelper.appSettings.toPx(235)));
                this.tableView.addFooter(holder.footerSpacer);
            }
        }
        holder.panel = inflate.findViewById(ViewIds.view_Panel);
        holder.panelSep = inflate.findViewById(ViewIds.view_Panel_sep);
        // In the full layout the pairs block is part of the main view. In compact mode it is
        // inflated on its own so that it can become a pager page.
        if (appSettings.uiMode != 3 && this.displayMode != 6) {
            holder.pairsContainer = (RelativeLayout) inflate.findViewById(ViewIds.view_PairsContainer);
        } else {
            RelativeLayout relativeLayout = (RelativeLayout) this.activity.getLayoutInflater().inflate(LayoutIds.index_constituent_pairs_view, holder.pager, false);
            holder.pairsContainer = relativeLayout;
        }
        View view2 = holder.pairsContainer;
        holder.pairsBackground = (UCBGColorAlter) view2.findViewById(ViewIds.view_Pairs_bg);
        holder.pairsSep = view2.findViewById(ViewIds.view_sep);
        holder.openCaption = (TextView) view2.findViewById(ViewIds.lblCap_Open);
        holder.openValue = (TextView) view2.findViewById(ViewIds.lblVal_Open);
        holder.highCaption = (TextView) view2.findViewById(ViewIds.lblCap_High);
        holder.highValue = (TextView) view2.findViewById(ViewIds.lblVal_High);
        holder.lowCaption = (TextView) view2.findViewById(ViewIds.lblCap_Low);
        holder.lowValue = (TextView) view2.findViewById(ViewIds.lblVal_Low);
        holder.prevCloseCaption = (TextView) view2.findViewById(ViewIds.lblCap_PrvClose);
        holder.prevCloseValue = (TextView) view2.findViewById(ViewIds.lblVal_PrvClose);
        holder.prevCloseDateValue = (TextView) view2.findViewById(ViewIds.lblVal_PrvCloseDate);
        holder.yearHighCaption = (TextView) view2.findViewById(ViewIds.lblCap_52High);
        holder.yearHighValue = (TextView) view2.findViewById(ViewIds.lblVal_52High);
        holder.yearLowCaption = (TextView) view2.findViewById(ViewIds.lblCap_52Low);
        holder.yearLowValue = (TextView) view2.findViewById(ViewIds.lblVal_52Low);
        holder.lifeHighCaption = (TextView) view2.findViewById(ViewIds.lblCap_LifeHigh);
        holder.lifeHighValue = (TextView) view2.findViewById(ViewIds.lblVal_LifeHigh);
        holder.lifeHighDateValue = (TextView) view2.findViewById(ViewIds.lblVal_LifeHighDate);
        holder.lifeLowCaption = (TextView) view2.findViewById(ViewIds.lblCap_LifeLow);
        holder.lifeLowValue = (TextView) view2.findViewById(ViewIds.lblVal_LifeLow);
        holder.lifeLowDateValue = (TextView) view2.findViewById(ViewIds.lblVal_LifeLowDate);
        holder.priceChgContainer = (RelativeLayout) inflate.findViewById(ViewIds.view_UCPriceChgContainer);
        // The price container shares a click handler class with the category box and the drawer
        // button, told apart by the second argument.
        holder.priceChgContainer.setOnClickListener(new ClickHandler(this, 1));
        // This tag starts as true, matching the drawer button's tag, and toggleDrawer keeps the
        // two in step.
        holder.priceChgContainer.setTag(true);
        holder.priceChgView = (UCIndexPriceChgView) inflate.findViewById(ViewIds.view_UCPriceChg);
        holder.priceChgSep = inflate.findViewById(ViewIds.view_UCPriceChg_sep);
        holder.countContainer = (RelativeLayout) inflate.findViewById(ViewIds.view_CountContainer);
        holder.countSep = inflate.findViewById(ViewIds.view_Count_sep);
        holder.upNotation = (NotationView) inflate.findViewById(ViewIds.notation_Up);
        holder.downNotation = (NotationView) inflate.findViewById(ViewIds.notation_Down);
        holder.leftNotation = (NotationView) inflate.findViewById(ViewIds.notation_Left);
        holder.rightNotation = (NotationView) inflate.findViewById(ViewIds.notation_Right);
        holder.upValue = (TextView) inflate.findViewById(ViewIds.lblVal_Up);
        holder.downValue = (TextView) inflate.findViewById(ViewIds.lblVal_Down);
        holder.noChgValue = (TextView) inflate.findViewById(ViewIds.lblVal_NoChg);
        // Full layout sizes: a 17 sp title at 38 dp high. Compact sizes: 16 sp at 30 dp. Unit 1 is
        // DIP and gravity 17 is center.
        int textSize = 16;
        int titleHeight = 30;
        if (appSettings.uiMode != 3 && this.displayMode != 6) {
            textSize = 17;
            titleHeight = 38;
        }
        holder.wntLinkTitle = new TextView(this.activity);
        holder.wntLinkTitle.setLayoutParams(new ViewGroup.LayoutParams(-1, MarketHelper.appSettings.toPx(titleHeight)));
        holder.wntLinkTitle.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_QUOTE_STATUS));
        holder.wntLinkTitle.setGravity(17);
        holder.wntLinkTitle.setText(StringIds.LBL_TITLE_WNTLINK);
        holder.wntLinkTitle.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_DEF_WHITE));
        holder.wntLinkTitle.setTextSize(1, (float) textSize);
        holder.wntLinkSep = new View(this.activity);
        holder.wntLinkSep.setLayoutParams(new ViewGroup.LayoutParams(-1, MarketHelper.appSettings.toPx(1)));
        holder.wntLinkSep.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BDCOLOR_SEP_DEF));
        // Full layout gives a 5 by 4 grid and compact gives 4 by 5; the rows value is decided
        // first and the columns value second.
        int columns = 5;
        int rows;
        if (appSettings.uiMode != 3 && this.displayMode != 6) {
            rows = 5;
            columns = 4;
        } else {
            rows = 4;
        }
        UCWntLinkView uCWntLinkView = new UCWntLinkView(this.activity);
        uCWntLinkView.listener = this;
        boolean compact = appSettings.uiMode == 3;
        // The view is refreshed as soon as the compact flag changes. A rebuild comes only when the
        // row or column count changes, and it runs once even if both change.
        if (compact != uCWntLinkView.compact) {
            uCWntLinkView.compact = compact;
            uCWntLinkView.refresh();
        }
        boolean rowsChanged;
        // rowsChanged is kept so that a change to rows alone still triggers the single rebuild
        // below.
        if (rows != uCWntLinkView.rowCount) {
            uCWntLinkView.rowCount = rows;
            rowsChanged = true;
        } else {
            rowsChanged = false;
        }
        // A column change rebuilds whether or not the rows changed, so both changing together
        // still gives one rebuild.
        if (columns != uCWntLinkView.columnCount) {
            uCWntLinkView.columnCount = columns;
            uCWntLinkView.rebuild();
            uCWntLinkView.refresh();
        } else if (rowsChanged) {
            uCWntLinkView.rebuild();
            uCWntLinkView.refresh();
        }
        uCWntLinkView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        holder.wntLinkView = uCWntLinkView;
        holder.wntLinkPage = new LinearLayout(this.activity);
        holder.wntLinkPage.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        holder.wntLinkPage.setOrientation(1);
        holder.wntLinkPage.addView(holder.wntLinkTitle);
        holder.wntLinkPage.addView(holder.wntLinkSep);
        holder.wntLinkPage.addView(holder.wntLinkView);
        holder.floatContainer = (RelativeLayout) inflate.findViewById(ViewIds.view_Float);
        holder.floatSep = inflate.findViewById(ViewIds.view_Float_sep);
        ViewCallbackAdapter callbackAdapter = new ViewCallbackAdapter(this);
        // Only views without a parent become pager pages. In the full layout the pairs block
        // already sits in the layout, so only the link page is added.
        if (view2.getParent() == null) {
            callbackAdapter.items.add(view2);
        }
        if (holder.wntLinkPage.getParent() == null) {
            callbackAdapter.items.add(holder.wntLinkPage);
        }
        holder.pager = (ViewPager) inflate.findViewById(ViewIds.pager);
        if (holder.pager != null) {
            holder.pager.setAdapter(callbackAdapter);
            // The offscreen limit is the page count minus one, so every page stays alive. Example:
            // two pages give a limit of 1.
            holder.pager.setOffscreenPageLimit(callbackAdapter.items.size() - 1);
            ViewPager pager = holder.pager;
            ItemSelectListener selectListener = new ItemSelectListener(this);
            pager.addOnPageChangeListener(selectListener);
            holder.pager.setOnTouchListener(new TouchHandler(7, this));
        }
        holder.pageIndicator = (CustPageIndicator) inflate.findViewById(ViewIds.indicator_floatPage);
        if (holder.pageIndicator != null) {
            holder.pageIndicator.setItemCount(callbackAdapter.items.size());
            holder.pageIndicator.updateVisibility(false);
            holder.pageIndicator.setItemDrawable(MarketHelper.getThemeResourceId(ColorRes.DRAW_INDICATOR_LAYOUT_OVERLAY));
        }
        holder.drawerButton = (CustImageButton) inflate.findViewById(ViewIds.btn_IC_Drawer);
        if (holder.drawerButton != null) {
            holder.drawerButton.setOnClickListener(new ClickHandler(this, 2));
            // A true tag means the drawer is open; onStateChanged and toggleDrawer both read it.
            holder.drawerButton.setTag(true);
        }
        // All three lists are cleared first so that building the views again does not pile up
        // stale views.
        this.captionViews.clear();
        this.valueViews.clear();
        this.separatorViews.clear();
        this.captionViews.add(holder.openCaption);
        this.captionViews.add(holder.highCaption);
        this.captionViews.add(holder.lowCaption);
        this.captionViews.add(holder.prevCloseCaption);
        this.captionViews.add(holder.yearHighCaption);
        this.captionViews.add(holder.yearLowCaption);
        this.captionViews.add(holder.lifeHighCaption);
        this.captionViews.add(holder.lifeLowCaption);
        // The date values go into the caption list, so they take the caption colour and not the
        // value colour.
        this.captionViews.add(holder.prevCloseDateValue);
        this.captionViews.add(holder.lifeHighDateValue);
        this.captionViews.add(holder.lifeLowDateValue);
        this.valueViews.add(holder.openValue);
        this.valueViews.add(holder.highValue);
        this.valueViews.add(holder.lowValue);
        this.valueViews.add(holder.prevCloseValue);
        this.valueViews.add(holder.yearHighValue);
        this.valueViews.add(holder.yearLowValue);
        this.valueViews.add(holder.lifeHighValue);
        this.valueViews.add(holder.lifeLowValue);
        this.valueViews.add(holder.upValue);
        this.valueViews.add(holder.downValue);
        this.valueViews.add(holder.noChgValue);
        this.separatorViews.add(holder.containerSep);
        this.separatorViews.add(holder.priceChgSep);
        this.separatorViews.add(holder.floatSep);
        this.separatorViews.add(holder.panelSep);
        this.separatorViews.add(holder.countSep);
        this.separatorViews.add(holder.pairsSep);
        return inflate;
    }

    @Override
    public final void o1() {
        this.H = true;
    }

    /**
     * Marks the codes as selected first, then subscribes each one's NetChg and stores it under the
     * code exactly as given. An empty list returns before anything is changed.
     */
    public final void addQuotes(ArrayList arrayList) {
        if (arrayList.size() == 0) {
            return;
        }
        addSelectedCodes(arrayList, false);
        synchronized (this.quoteMap) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                String ric = (String) it.next();
                Quote quote = this.quoteStore.getQuote(ric, true);
                // When the core is ready, the map holds its own clone of each quote instead of the
                // store's shared object.
                if (isCoreReady()) {
                    quote = (Quote) quote.clone();
                }
                quote.subscribe(this, QuoteField.NetChg);
                this.quoteMap.put(ric, quote);
            }
        }
    }

    @Override
    public final void p1() {
        super.p1();
    }

    /**
     * Recounts from scratch over a copy of the selected codes, taking quoteMap's lock only for
     * each single lookup.
     */
    public final void updateCounts() {
        int upCount = 0;
        int downCount = 0;
        int noChangeCount = 0;

        // Example: net changes of 1.2, -0.5 and 0 (with an empty nominal) give 1 up, 1 down and 0
        // unchanged.
        for (Iterator it = (new ArrayList((Collection) this.copySelectedCodes())).iterator(); it.hasNext();) {
            String ric = (String) it.next();
            Quote quote;
            synchronized (this.quoteMap) {
                quote = (Quote) this.quoteMap.get(ric);
            }
            if (quote != null) {
                double netChange = quote.netChange;
                if (netChange > 0.0D) {
                    ++upCount;
                } else if (netChange < 0.0D) {
                    ++downCount;
                } else if (!ChineseConverter.isEmptyValue(quote.nominal) && !ChineseConverter.isEmptyValue(quote.prevClose)) {
                    ++noChangeCount;
                }
            }
        }

        // A placeholder quote is passed when there is no list, since the count cases of
        // updateField read the fragment's counters and not the quote.
        Quote quote = this.listQuote;
        if (quote == null) {
            quote = new Quote("");
        }

        // Each counter is stored before updateField runs, because updateField formats the stored
        // value.
        if (upCount != this.upCount) {
            this.upCount = upCount;
            this.updateField(QuoteField.IndexNumUp, quote, false);
        }

        if (downCount != this.downCount) {
            this.downCount = downCount;
            this.updateField(QuoteField.IndexNumDn, quote, false);
        }

        if (noChangeCount != this.noChangeCount) {
            this.noChangeCount = noChangeCount;
            this.updateField(QuoteField.IndexNumNC, quote, false);
        }
    }

    @Override
    public final void onRowClick(View view, int f5Type, int position) {
        // Maps the row to a code the same way onCellClick does; an empty or missing code ends the
        // handling here.
        ArrayList ricList = copySelectedCodes();
        String ric = null;
        if (position > -1 && position < ricList.size()) {
            ric = (String) ricList.get(position);
        }
        if (StringUtils.isEmpty(ric)) {
            return;
        }
        boolean isIndex = MarketHelper.isIndexSymbol(ric);
        // uiMode 3 opens a quote view and picks the index variant for index symbols. Other modes
        // open a ticket with no price filled in.
        if (this.settings.uiMode == 3) {
            OrderAction action = isIndex ? OrderAction.QuoteIndex : OrderAction.Quote;
            sendRequest(new Event(action, ric));
        } else if (MarketHelper.isRealSymbol(ric)) {
            TicketParams pendingOrder = new TicketParams(this.connection.currClientId);
            pendingOrder.code = MarketHelper.normalizeCode(ric, 2);
            pendingOrder.market = MarketHelper.getExchange(ric);
            pendingOrder.autoFill = true;
            dispatchViewRequest(view, OrderAction.Ticket, ric, this.connection.currClientId, pendingOrder);
        }
    }

    @Override
    public final void q1() {
        // The adapter is detached before the view goes away.
        if (this.tableView != null) {
            this.tableView.setAdapter(null);
        }
        this.H = true;
    }

    /**
     * Closes the category picker only when it exists and is currently showing.
     */
    public final void dismissDialog() {
        BaseTableView holder = this.viewHolder;
        if (holder.selectDialog != null && holder.selectDialog.isShowing()) {
            holder.selectDialog.dismiss();
        }
    }

    public final void refreshTable(boolean enabled) {
        // Animation runs only when the core is ready and the caller asks for it; the table update
        // is then posted to the UI thread.
        boolean animate = this.isCoreReady() && enabled;
        if (this.viewHolder != null && this.tableView != null) {
            Activity activity = this.activity;
            if (activity != null) {
                activity.runOnUiThread(new VisibilityTask(this, animate, 1));
            }
        }
    }

    @Override
    public final void s1() {
        super.s1();
    }

    /**
     * Turns codes into quotes in the same order and number, so every code yields exactly one
     * entry. A null list gives an empty result.
     */
    public final ArrayList resolveQuotes(ArrayList ric) {
        ArrayList dataSet = new ArrayList();
        if (ric == null) {
            return dataSet;
        }
        // The caller's list is locked for the whole loop, and quoteMap's lock is taken inside it,
        // once for each code.
        synchronized (ric) {
            if (ric.size() > 0) {
                for (Iterator it = ric.iterator(); it.hasNext();) {
                    String code = (String) it.next();
                    Quote q = null;
                    synchronized (this.quoteMap) {
                        Iterator quoteIt = this.quoteMap.values().iterator();
                        while (quoteIt.hasNext()) {
                            Quote candidate = (Quote) quoteIt.next();
                            // The first quote in quoteMap that is the same security wins, so a
                            // code written in another form still finds its quote.
                            if (MarketHelper.isSameSecurity(candidate.code, code)) {
                                q = candidate;
                                break;
                            }
                        }
                    }
                    // A code not in the map becomes a fresh empty Quote when the core is ready, or
                    // otherwise the store's quote.
                    if (q == null) {
                        if (this.isCoreReady()) {
                            q = new Quote(code);
                        } else {
                            q = this.quoteStore.getQuote(code, true);
                        }
                    }
                    dataSet.add(q);
                }
            }
        }
        return dataSet;
    }

    @Override
    public final void t1() {
        super.t1();
        // The picker lists are refilled before visibility mode 1 is posted to the UI thread.
        refreshPairs();
        Activity activity = this.activity;
        if (activity != null) {
            activity.runOnUiThread(new VisibilityRunnable(this, 1));
        }
    }

    public final boolean isDetailVisible() {
        return this.detailVisible;
    }

    public final void setDetailVisible(boolean visible) {
        this.detailVisible = visible;
    }

    /**
     * Looks up the entry for a symbol in every group of the connection's quote entries, or returns
     * null. With find set, a miss falls back to group 1's first entry.
     */
    public final AccountEntry findIndexInfo(String symbol, boolean find) {
        String ric = MarketHelper.normalizeSymbol(symbol, Market.None, 2);
        TradeState tradeState = this.connection;
        AccountEntry entry2 = null;
        // An empty normalised symbol skips the search, so only the fallback below can give a
        // result.
        if (!StringUtils.isEmpty(ric)) {
            AccountEntry entry = new AccountEntry(ric);
            synchronized (tradeState.quoteEntries) {
                for (ArrayList list : tradeState.quoteEntries.values()) {
                    synchronized (list) {
                        // indexOf with a probe entry built from the code makes the match follow
                        // AccountEntry's equality. The first group in the map's iteration order
                        // that holds it wins.
                        int i = list.indexOf(entry);
                        if (i > -1 && i < list.size()) {
                            entry2 = (AccountEntry) list.get(i);
                            break;
                        }
                    }
                }
            }
        }

        // fall back to the first entry of the default group
        Short accountGroupId = (short) 1;
        // With find false a miss stays null, which refreshWntLink relies on to treat the code as
        // unlinked.
        if (entry2 == null && find) {
            synchronized (tradeState.quoteEntries) {
                if (tradeState.quoteEntries.containsKey(accountGroupId)) {
                    ArrayList list = (ArrayList) tradeState.quoteEntries.get(accountGroupId);
                    synchronized (list) {
                        if (list.size() > 0) {
                            entry2 = (AccountEntry) list.get(0);
                        }
                    }
                }
            }
        }

        return entry2;
    }

    @Override
    public final void onEvent(DataSource src, QuoteField elementType) {
        super.onEvent(src, elementType);
        if (src instanceof Quote) {
            Quote quote = (Quote) src;
            // The list quote is tested first, so a list quote whose code is also selected is never
            // counted here.
            if (quote.equals((Object) this.listQuote)) {
                updateField(elementType, quote, true);
            } else if (isSelectedCode(quote.code, false)) {
                updateCounts();
            }
        }
    }

    /**
     * Sends one changed field of a quote to its view; the case labels are QuoteField ordinals. A
     * None field or a null quote does nothing, and fields without a case are ignored.
     */
    public final void updateField(QuoteField field, Quote quote, boolean isFLT) {
        if (this.viewHolder != null && quote != null && field != QuoteField.None) {
            // switch on the field's ordinal
            switch (field.ordinal()) {
                case 126: {
                    // The list's codes are copied first. Codes not yet selected are then added,
                    // and selected codes that fail the unmatched filter are removed.
                    ArrayList quoteList = new ArrayList(quote.ricList);
                    ArrayList reservedList = this.filterNotSelected(quoteList);
                    ArrayList removedList = this.filterUnmatchedSelected(quoteList);
                    // Each removed code loses its NetChg subscription and its map entry under
                    // quoteMap's lock, so no further updates reach the counts.
                    if (removedList.size() != 0) {
                        this.removeSelectedCodes(removedList);
                        synchronized (this.quoteMap) {
                            for (Iterator removedIt = removedList.iterator(); removedIt.hasNext();) {
                                String ric = (String) removedIt.next();
                                Quote q = null;
                                Iterator quoteIt = this.quoteMap.values().iterator();
                                while (quoteIt.hasNext()) {
                                    Quote quotePtr = (Quote) quoteIt.next();
                                    if (MarketHelper.isSameSecurity(quotePtr.code, ric)) {
                                        q = quotePtr;
                                        break;
                                    }
                                }
                                if (q != null) {
                                    q.unsubscribe(this, QuoteField.NetChg);
                                    // The entry is removed by the quote's code, which is the key
                                    // addQuotes used when the same code string was stored.
                                    this.quoteMap.remove(q.code);
                                }
                            }
                        }
                    }

                    // New codes are subscribed here, even when the update is not live, so that the
                    // map and the selection stay in step.
                    this.addQuotes(reservedList);
                    // Add and remove requests go out only for live updates and a new list.
                    if (isFLT) {
                        this.dispatchSelectedCodes(removedList, 5);
                        this.dispatchRequestList(reservedList, 5);
                    }

                    // The table is re-sorted and the counts are redone after every list change,
                    // including one that only removed codes.
                    this.refreshList();
                    this.updateCounts();
                    break;
                }
                case 204:
                    this.setViewText(this.viewHolder.prevCloseDateValue, DisplayFormats.formatDateField(FormatType.IndexPrvCloseDate, quote.prevCloseDate));
                    break;
                case 205:
                    this.setViewText(this.viewHolder.lifeHighDateValue, DisplayFormats.formatDateField(FormatType.IndexLifeHighDate, quote.lifeHighDate));
                    break;
                case 206:
                    this.setViewText(this.viewHolder.lifeLowDateValue, DisplayFormats.formatDateField(FormatType.IndexLifeLowDate, quote.lifeLowDate));
                    break;
                // These three fields all redraw the whole price-change header from the same quote.
                case 228:
                case 231:
                case 232:
                    this.updatePriceChange(quote);
                    break;
                case 229:
                    this.setViewText(this.viewHolder.prevCloseValue, DisplayFormats.formatQuoteField(FormatType.FormatIndexPrvClose, quote.prevClose, Integer.MIN_VALUE));
                    break;
                case 241:
                    this.setViewText(this.viewHolder.openValue, DisplayFormats.formatQuoteField(FormatType.FormatIndexOpen, quote.open, Integer.MIN_VALUE));
                    break;
                case 242:
                    this.setViewText(this.viewHolder.highValue, DisplayFormats.formatQuoteField(FormatType.FormatIndexHigh, quote.high, Integer.MIN_VALUE));
                    break;
                case 246:
                    this.setViewText(this.viewHolder.lowValue, DisplayFormats.formatQuoteField(FormatType.FormatIndexLow, quote.low, Integer.MIN_VALUE));
                    break;
                case 294:
                    this.setViewText(this.viewHolder.yearHighValue, DisplayFormats.formatQuoteField(FormatType.FormatIndexYearHigh, quote.yearHigh, Integer.MIN_VALUE));
                    break;
                case 295:
                    this.setViewText(this.viewHolder.yearLowValue, DisplayFormats.formatQuoteField(FormatType.FormatIndexYearLow, quote.yearLow, Integer.MIN_VALUE));
                    break;
                case 296:
                    this.setViewText(this.viewHolder.lifeHighValue, DisplayFormats.formatQuoteField(FormatType.FormatIndexLifeHigh, quote.lifeHigh, Integer.MIN_VALUE));
                    break;
                case 297:
                    this.setViewText(this.viewHolder.lifeLowValue, DisplayFormats.formatQuoteField(FormatType.FormatIndexLifeLow, quote.lifeLow, Integer.MIN_VALUE));
                    break;
                // The count cases format the fragment's stored counters, not values read from the
                // quote.
                case 371:
                    this.setViewText(this.viewHolder.upValue, DisplayFormats.formatQuoteField(FormatType.NumUp, this.upCount, Integer.MIN_VALUE));
                    break;
                case 372:
                    this.setViewText(this.viewHolder.downValue, DisplayFormats.formatQuoteField(FormatType.NumDown, this.downCount, Integer.MIN_VALUE));
                    break;
                case 373:
                    this.setViewText(this.viewHolder.noChgValue, DisplayFormats.formatQuoteField(FormatType.NumNoChg, this.noChangeCount, Integer.MIN_VALUE));
                    break;
            }
        }
    }

    @Override
    public final void v1() {
        super.v1();
        refreshHeader();
    }

    /**
     * Does nothing for an empty code. Otherwise it normalises the code, using 5 when the core is
     * ready and 2 otherwise, and refreshes the table before sending the request.
     */
    public final void loadIndex(String ric) {
        if (StringUtils.isEmpty(ric)) {
            return;
        }
        // The normalised result can still be empty, and then nothing is requested.
        String indexCode = MarketHelper.normalizeSymbol(ric, Market.None, isCoreReady() ? 5 : 2);
        if (!StringUtils.isEmpty(indexCode)) {
            // pendingText is set before the request goes out so that the response can be matched
            // in onDataSubscribed.
            refreshTable(true);
            this.pendingText = indexCode;
            dispatchSymbolTextRaw(indexCode, 2);
        }
    }

    @Override
    public final void w1() {
        super.w1();
    }

    /**
     * Refills the picker: the left side gets the connection's alert configs, and the right side
     * gets the quote entries of indexInfo's group, or of group 1 when no entry is chosen.
     */
    public final void refreshPairs() {
        BaseTableView holder = this.viewHolder;
        if (holder != null) {
            DualListPanel panel = holder.selectPanel;
            if (panel != null) {
                TradeState tradeState = this.connection;
                if (tradeState != null) {
                    ArrayList groups = tradeState.alertCfgs;
                    AccountEntry indexInfo = this.indexInfo;
                    ArrayList entries = tradeState.getQuoteEntries(indexInfo != null ? indexInfo.group : (short) 1);
                    ArrayList leftItems = panel.leftItems;
                    leftItems.clear();
                    ArrayList rightItems = panel.rightItems;
                    rightItems.clear();
                    // Null source lists become empty lists, so the panel is always cleared and
                    // refreshed.
                    ArrayList left = groups == null ? new ArrayList() : groups;
                    ArrayList right = entries == null ? new ArrayList() : entries;
                    leftItems.addAll((Collection) left);
                    rightItems.addAll((Collection) right);
                    panel.refresh();
                }
            }
        }
    }

    /**
     * Installs q as the index quote when index is true, or as the list quote when it is false. A
     * null q clears that slot.
     */
    public final void setIndex(Quote q, boolean index) {
        // The old index quote is unsubscribed and released before the new one is stored, so only
        // one index quote is ever subscribed.
        if (index) {
            if (this.indexQuote != null) {
                this.indexQuote.unsubscribeAll(this, this.indexFields);
                this.dispatchSymbolRequest(this.indexQuote.code, 6);
                this.indexQuote = null;
            }

            if (q != null) {
                if (this.isCoreReady()) {
                    q = (Quote) q.clone();
                }

                this.indexQuote = q;
                q.subscribeAll(this, this.indexFields);
            }

            // Every index field is redrawn from the new quote, or from an empty placeholder, so
            // stale values never stay on screen.
            Quote indexQuote = this.indexQuote;
            if (indexQuote == null) {
                indexQuote = new Quote("");
            }

            Iterator it = this.indexFields.iterator();

            while (it.hasNext()) {
                QuoteField fieldType = (QuoteField) it.next();
                this.updateField(fieldType, indexQuote, false);
            }

            // The link view follows the index quote and pendingCode, so it is refreshed after each
            // change.
            this.refreshWntLink();
        } else {
            // Tearing down the old list releases the selected codes and the list code, clears the
            // selection, and drops every NetChg subscription in quoteMap.
            if (this.listQuote != null) {
                this.listQuote.unsubscribe(this, QuoteField.RicList);
                ArrayList dataSet = this.copySelectedCodes();
                this.dispatchSelectedCodes(dataSet, 5);
                this.dispatchSymbolRequest(this.listQuote.code, 2);
                this.listQuote = null;

                this.clearSelectedCodes();
                synchronized (this.quoteMap) {
                    for (Quote old : (Collection<Quote>) this.quoteMap.values()) {
                        old.unsubscribe(this, QuoteField.NetChg);
                    }
                    this.quoteMap.clear();
                }
            }

            // The index quote belongs to the old list, so it is cleared on every list change, even
            // when the new list is null.
            this.setIndex((Quote) null, true);
            if (q != null) {
                if (this.isCoreReady()) {
                    q = (Quote) q.clone();
                }

                this.listQuote = q;
                q.subscribe(this, QuoteField.RicList);
            }

            Quote listQuote = this.listQuote;
            if (listQuote == null) {
                listQuote = new Quote("");
            }

            // The codes the list already holds (an update may have come before this reply was
            // handled) are asked for here; later updates ask only for codes new to the selection.
            this.updateField(QuoteField.RicList, listQuote, true);
        }
    }

    /**
     * Fills the category text with the name of the alert config in indexInfo's group, and the type
     * text with the entry's own name. With no indexInfo, both texts stay as they were.
     */
    public final void refreshHeader() {
        if (this.viewHolder != null) {
            AccountEntry indexInfo = this.indexInfo;
            if (indexInfo != null) {
                TradeState tradeState = this.connection;
                short accGroupID = indexInfo.group;
                AccountEntry group = null;
                synchronized (tradeState.alertCfgs) {
                    for (Iterator it = tradeState.alertCfgs.iterator(); it.hasNext();) {
                        AccountEntry candidate = (AccountEntry) it.next();
                        if (candidate.group == accGroupID) {
                            group = candidate;
                            break;
                        }
                    }
                }
                // The group name falls back to English, and a missing group leaves the category
                // text empty.
                setViewText(this.viewHolder.rankCatText, group != null ? group.name.get(this.settings.language, Language.English) : "");
                setViewText(this.viewHolder.rankTypeText, indexInfo.getName(this.settings.language, isCoreReady()));
            }
        }
    }

    @Override
    public final void loadMore() {
    }

    /**
     * Rebuilds sortedRics from the selected codes and then feeds the adapter. The sort state comes
     * from the table view, or is None when there is no table.
     */
    public final void refreshList() {
        TableBaseView view = this.tableView;
        QuoteField scrollField;
        if (view != null) {
            scrollField = view.scrollMode;
        } else {
            scrollField = QuoteField.None;
        }

        SortOrder sortOrder = SortOrder.None;
        SortOrder directionOrder;
        if (view != null) {
            directionOrder = view.refreshMode;
        } else {
            directionOrder = sortOrder;
        }

        // A copy is sorted so that the list resolveQuotes returned stays unchanged.
        ArrayList unsortedList = new ArrayList((Collection) this.resolveQuotes(this.copySelectedCodes()));
        // With no sort order the selection order is kept, and the field and order are still passed
        // on to the adapter.
        if (directionOrder != sortOrder) {
            Collections.sort(unsortedList, new RecordComparator(this, scrollField, directionOrder, 1));
        }

        // sortedRics takes the sorted quotes' codes, so the quotes are resolved again from those
        // codes for the adapter.
        this.sortedRics.clear();

        for (Iterator it = unsortedList.iterator(); it.hasNext();) {
            this.sortedRics.add(((Quote) it.next()).code);
        }

        MarketListAdapter adapter = this.tableAdapter;
        if (adapter != null) {
            adapter.sortOrder = directionOrder;
            adapter.sortField = scrollField;
            // The adapter is given the same sort order and field so that its headers match the
            // order of the rows.
            adapter.refreshData(this.resolveQuotes(this.sortedRics));
        }
    }
}
