/*
 * Fragment page that shows one selected quote's figures above a table of ranked symbols. A typed
 * or picked symbol becomes pendingText, and setSymbol and requestRank dispatch keyed requests for
 * it. onSubscribed handles the answers by attaching the single quote and up to three list quotes
 * as listeners: the rank list, plus lists under the .HSI and .HSCE keys joined with the rank type.
 * applyIndexList merges those lists' members into symbolDataMap and passes them to
 * ListDataAdapter, whose columns come from one of four ChartStatics layouts that buildTables
 * refills from the boards pendingCode resolves to. Theme and language callbacks recolour and
 * relabel the views and rebuild the layouts, and q1 unregisters this page from every quote it
 * holds.
 */
package app.solrotix;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.config.AlertDialogs;
import app.base.AnchoredDialog;
import app.base.DataSource;
import app.base.EditTextCallbacks;
import app.base2.ViewUpdateTask;
import app.base2.WorkspaceFragment;
import app.board.BoardInfo;
import app.text.ChineseConverter;
import app.types.Market;
import app.types.OrderAction;
import app.types.QuoteField;
import app.types.Theme;
import app.equity.login.SolroTixViews;
import app.event.Event;
import app.event.SymbolEvent;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;
import app.chart.ChartListener;
import app.lang.Language;
import app.model.Entity;
import app.view.ChartPanel;
import app.view.ValueListener;
import app.anim.AnimationType;
import app.popover.FragmentHost;
import app.model2.Quote;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.table.ChartStatics;
import app.table.CellSpec;
import app.quote.ui2.ActionRunnable;
import app.text.StringUtils;
import app.common.ArrayUtils;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.uicomponent.StockPadView;
import com.taltelin.mobilecore.uicomponent.wsview.UCBGColorAlter;
import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

/**
 * Implements ChartListener, EditTextCallbacks and ValueListener so the chart popover, the symbol
 * editor and the stock pad can call back here; both the popover and the pad get this page as their
 * listener. Board lookups on pendingCode through connection drive the labels, the table headers
 * and the choice of layout.
 */
public class SolroTixFragment extends WorkspaceFragment
        implements ChartListener, EditTextCallbacks, ValueListener {

    // Controls
    public final SolroTixViews views = new SolroTixViews(1);
    public static final int DEFAULT_VALUE = 0;
    // fields
    public final ArrayList columnKeys = new ArrayList();
    /**
     * Four column layouts reused for the page's whole life. selectTableFields picks one of them
     * from the rank type and industryMode, and buildTables refills them in place, so a spec
     * already handed to the adapter stays the same object and only its content changes.
     */
    public final ChartStatics tableFields = new ChartStatics();
    public final ChartStatics tableFieldsIndex = new ChartStatics();
    public final ChartStatics rsiTableFields = new ChartStatics();
    public final ChartStatics rsiTableFieldsIndex = new ChartStatics();
    // table
    public TableBaseView tableView = null;
    /**
     * Created in onCreateView only when the table view is found, so every later use checks it for
     * null first.
     */
    public ListDataAdapter tableAdapter = null;
    // Stock pad
    public StockPadView stockPad = null;
    /**
     * Created lazily by onStockSearch and then kept; onSubscribed passes it entities whose request
     * type is 11.
     */
    public ChartPanel popupView = null;
    // Combo
    public AnchoredDialog dialog = null;
    public PairPickerAdapter indexPicker = null;
    /**
     * Selects the industry variants of the layouts in selectTableFields; updateIndexButton is the
     * only method that assigns it.
     */
    public boolean industryMode = false;
    /**
     * Symbol-to-quote map that every applyIndexList call clears and rebuilds from the members of
     * all three lists, then copies into the adapter's dataMap.
     */
    public final HashMap symbolDataMap = new HashMap();
    /**
     * Quote of the selected symbol, attached by setQuote together with columnKeys; onEvent
     * refreshes the labels only for events coming from this object.
     */
    public Quote quote = null;
    /**
     * List quotes registered for RicList events. ricList comes from the rank answer, and hsiList
     * and hsceList come from the .HSI and .HSCE keys joined with the rank type's code. Each one is
     * unregistered before it is replaced, and again in q1.
     */
    public Quote ricList = null;
    public Quote hsiList = null;
    public Quote hsceList = null;

    /**
     * buildTables runs first so all four layouts are filled before onCreateView hands one to the
     * adapter. columnKeys then fixes both the fields attached to the quote and the order in which
     * updateValues walks them.
     */
    public SolroTixFragment() {
        // set page
        this.mainType = OrderAction.SolroTix;
        // build fields
        buildTables();
        // set field
        columnKeys.clear();
        columnKeys.add(QuoteField.LongName);
        columnKeys.add(QuoteField.CumFF5D);
        columnKeys.add(QuoteField.CumFF10D);
        columnKeys.add(QuoteField.VolReview);
        columnKeys.add(QuoteField.Rsi14);
        columnKeys.add(QuoteField.RsiGL);
        columnKeys.add(QuoteField.High1M);
        columnKeys.add(QuoteField.Low1M);
        columnKeys.add(QuoteField.PE);
        columnKeys.add(QuoteField.PBook);
        columnKeys.add(QuoteField.EPS);
        columnKeys.add(QuoteField.DPS);
        columnKeys.add(QuoteField.Yield);
    }

    @Override
    public final void onDismiss2() {
    }

    @Override
    public final void onStockClear() {
    }

    @Override
    public final void m1(Bundle savedInstanceState) {
        super.m1(savedInstanceState);

    }

    @Override
    public final void l1(Context context) {
        super.l1(context);
    }

    @Override
    public final void o1() {
        H = true;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Clears the table adapter and unregisters this page from the selected quote and the three
     * lists, so later quote updates no longer reach it. Each reference is nulled afterwards, so
     * calling this again skips every quote step.
     */
    @Override
    public final void q1() {
        if (tableView != null)
            tableView.setAdapter(null);
        // Release the shared quote and lists so they stop calling this page.
        if (quote != null) {
            quote.detach(this);
            quote = null;
        }
        if (ricList != null) {
            ricList.removeListener(this);
            ricList = null;
        }
        if (hsiList != null) {
            hsiList.removeListener(this);
            hsiList = null;
        }
        if (hsceList != null) {
            hsceList.removeListener(this);
            hsceList = null;
        }
        H = true;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {

        super.onStop();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View v = inflater.inflate(LayoutIds.solrotix_view_ctrl, container, false);

        views.background = v.findViewById(ViewIds.view_analytic_bg);
        views.symbolEdit = v.findViewById(ViewIds.txt_Symbol);
        views.searchButton = v.findViewById(ViewIds.btn_StockSearch);
        views.addIndexButton = v.findViewById(ViewIds.btn_AddIndex);
        views.refreshButton = v.findViewById(ViewIds.btn_Refresh);
        views.symbolNameCaption = v.findViewById(ViewIds.lblCap_SymbolName);
        views.rankCaption = v.findViewById(ViewIds.lblCap_PMRank);
        views.monthHighCaption = v.findViewById(ViewIds.lblCap_MonthHigh);
        views.monthLowCaption = v.findViewById(ViewIds.lblCap_MonthLow);
        views.peCaption = v.findViewById(ViewIds.lblCap_PE);
        views.pbookCaption = v.findViewById(ViewIds.lblCap_PBook);
        views.epsCaption = v.findViewById(ViewIds.lblCap_EPS);
        views.dpsCaption = v.findViewById(ViewIds.lblCap_DPS);
        views.yieldCaption = v.findViewById(ViewIds.lblCap_Yield);
        views.symbolNameValue = v.findViewById(ViewIds.lblVal_SymbolName);
        views.rankValue = v.findViewById(ViewIds.lblVal_PMRank);
        views.monthHighValue = v.findViewById(ViewIds.lblVal_MonthHigh);
        views.monthLowValue = v.findViewById(ViewIds.lblVal_MonthLow);
        views.peValue = v.findViewById(ViewIds.lblVal_PE);
        views.pbookValue = v.findViewById(ViewIds.lblVal_PBook);
        views.epsValue = v.findViewById(ViewIds.lblVal_EPS);
        views.dpsValue = v.findViewById(ViewIds.lblVal_DPS);
        views.yieldValue = v.findViewById(ViewIds.lblVal_Yield);
        views.lastUpdateValue = v.findViewById(ViewIds.lblVal_LastUpdate);
        views.footNoteValue = v.findViewById(ViewIds.lblVal_PMFootNote);
        // comboBox
        views.rankCatText = v.findViewById(ViewIds.textView_RankCat);
        views.rankTypeText = v.findViewById(ViewIds.textView_RankType);
        views.comboContainer = v.findViewById(ViewIds.comboBox_CatTypeBoxContainer);

        // build list
        indexPicker = new PairPickerAdapter(activity);
        indexPicker.setSize(625, 300);
        indexPicker.pickerDialog = this;

        // The dialog is created only while it is null, so it survives view recreation, while a new
        // picker is built for every view. The anchor and content are reassigned each time, so the
        // kept dialog always points at this view's combo container and the newest picker.
        if (this.dialog == null) {
            this.dialog = new AnchoredDialog(this.activity);
            this.dialog.setSize(625, 300);
        }
        // start build combobox
        this.dialog.anchorView = views.comboContainer;
        this.dialog.alignment = 2;
        this.dialog.setContentView(indexPicker);

        // The adapter takes the spec from selectTableFields at creation; later rank changes reach
        // it through the setSpec call in applyIndexList.
        tableView = v.findViewById(ViewIds.view_TableContent);
        if (tableView != null) {
            tableAdapter = new ListDataAdapter(activity, tableView.views.listView);
            tableAdapter.setSpec(selectTableFields());
            tableView.setAdapter(tableAdapter);
        }

        return v;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Routes focus, enter and clear events of the symbol editor to this page's
        // EditTextCallbacks methods.
        if (views.symbolEdit != null)
            ((CustEditText) views.symbolEdit).callbacks = this;

        // The three clickable views share DialogButtonListener, told apart only by the int passed
        // along with this page.
        if (views.addIndexButton != null) {
            views.addIndexButton.setOnClickListener(new DialogButtonListener(this, 0));
        }

        if (views.refreshButton != null) {
            views.refreshButton.setOnClickListener(new DialogButtonListener(this, 1));
        }

        if (views.comboContainer != null) {
            views.comboContainer.setOnClickListener(new DialogButtonListener(this, 2));
        }

    }

    @Override
    public final void onReadyChanged() {
        // Passes the table's measured size to the adapter as its viewport and redraws. Before
        // Android has measured the table, both sizes read as 0.
        if (tableView == null)
            return;

        if (tableAdapter != null) {
            int contentWidth = tableView.getMeasuredWidth();
            int contentHeight = tableView.getMeasuredHeight();

            tableAdapter.setViewport(contentWidth, contentHeight);
            tableView.refreshAdapter();

        }
    }

    @Override
    public final void onStateChanged(Theme t) {
        // animationsEnabled stays false while colours and backgrounds are changed. It is set back
        // before updateValues, which switches it off and on again itself.
        super.onStateChanged(t);
        // avoid auto-triggering re-layout during updates
        animationsEnabled = false;

        // Update colors
        applyBackgroundResource(views.comboContainer, ColorRes.DRAW_BTN_DEFAULT_BG);
        applyBackgroundResource(views.addIndexButton, ColorRes.DRAW_BTN_UDRLY);
        // Both the last-update text and the foot note use the remark foreground colour, and the
        // foot note also gets the remark background.
        int c = ColorRes.FGCOLOR_TABLE_REMARK;
        // Time and date color
        applyThemeTextColor(views.lastUpdateValue, c);
        applyThemeTextColor((TextView) views.footNoteValue, c);
        c = ColorRes.BGCOLOR_TABLE_REMARK;
        applyThemeBackground(views.footNoteValue, c);

        c = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_CAP);
        applyTextColor((TextView) views.symbolNameCaption, c);
        applyTextColor((TextView) views.rankCaption, c);
        applyTextColor((TextView) views.monthHighCaption, c);
        applyTextColor((TextView) views.monthLowCaption, c);
        applyTextColor((TextView) views.peCaption, c);
        applyTextColor((TextView) views.pbookCaption, c);
        applyTextColor((TextView) views.epsCaption, c);
        applyTextColor((TextView) views.dpsCaption, c);
        applyTextColor((TextView) views.yieldCaption, c);

        // rankValue is not in this value-colour list; updateValues writes it through
        // postTextWithFlags or setViewTextStatus with a style type instead.
        c = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
        applyTextColor((TextView) views.symbolNameValue, c);
        applyTextColor((TextView) views.monthHighValue, c);
        applyTextColor((TextView) views.monthLowValue, c);
        applyTextColor((TextView) views.peValue, c);
        applyTextColor((TextView) views.pbookValue, c);
        applyTextColor((TextView) views.epsValue, c);
        applyTextColor((TextView) views.dpsValue, c);
        applyTextColor((TextView) views.yieldValue, c);

        if (indexPicker != null)
            indexPicker.applyTheme(t);

        // The background view is cast to UCBGColorAlter so its row colours follow the new theme.
        if (views.background != null)
            ((UCBGColorAlter) views.background).refreshRowColors();

        if (tableView != null)
            tableView.updateChildrenState(t);

        // Allow animations
        animationsEnabled = true;

        updateValues();
    }

    @Override
    public final void onLayoutChanged(Language lang) {
        // Relabels everything for the new language. refreshIndexLists runs before buildTables
        // here, but buildTables refills the same layout objects in place, so the notifyChanged at
        // the end makes the adapter show the new headers.
        updateTitleWidth();

        // setup captions and hints
        setViewTextRes(views.symbolNameCaption, StringIds.LBL_NAME);
        setViewTextRes(views.monthHighCaption, StringIds.LBL_MONTH_HIGH);
        setViewTextRes(views.monthLowCaption, StringIds.LBL_MONTH_LOW);
        setViewTextRes(views.peCaption, StringIds.LBL_PE);
        setViewTextRes(views.pbookCaption, StringIds.LBL_PBOOK);
        setViewTextRes(views.epsCaption, StringIds.LBL_EPS);
        setViewTextRes((TextView) views.dpsCaption, StringIds.LBL_DPS);
        setViewTextRes((TextView) views.yieldCaption, StringIds.LBL_YIELD);
        setViewTextRes((TextView) views.addIndexButton, StringIds.BTN_PM_ADD_INDEX);

        updateNameLabels();
        updateIndexButton(industryMode);
        refreshIndexLists();
        updateValues();
        updateRankText();

        // dropDown
        if (indexPicker != null)
            indexPicker.refreshLayout();

        if (stockPad != null)
            stockPad.updateButtons();

        if (tableView != null)
            tableView.updateChildrenData(lang);

        // Rebuild chart table fields
        buildTables();

        if (tableAdapter != null)
            tableAdapter.notifyChanged();
    }

    @Override
    public final void onStockSearch() {
        // full screen layout
        boolean fullScreen = settings.layoutMode == 3;

        if (popupView == null) {
            popupView = new ChartPanel();
            popupView.listener = this;
        }

        int width = fullScreen ? -1 : (int) (settings.screenWidth * 0.4);
        int height = settings.screenHeight;
        if (fullScreen)
            height -= 95;
        else
            height = (int) (height * 0.7);

        AnimationType direction = fullScreen ? AnimationType.Any : AnimationType.Center;
        showPopover(width, height, null, popupView, direction, false);
    }

    /**
     * Moves any pending symbol into pendingCode. If the title is not found on both a prefix and a
     * suffix board, it is replaced by the default boards' joined codes.
     */
    @Override
    public final void markPendingRefresh() {
        isPendingRefresh = true;

        // take over the pending symbol
        if (!StringUtils.isEmpty(pendingText)) {
            pendingCode = pendingText;
            pendingText = null;
        }

        // The labelled block exits early only when the shared connection finds both a prefix and a
        // suffix board for the code, and then the code is kept. A null or empty code, or a missing
        // board, falls through to the default lookups.
        String title = this.pendingCode;
        resolved: {
            if (title != null && title.length() != 0) {
                if (StringUtils.isEmpty(title)) {
                    Locale locale = MarketHelper.defaultLocale;
                } else {
                    BoardInfo prefix = MarketHelper.sharedConnection.findBoardByPrefix(title, false);
                    BoardInfo suffix = MarketHelper.sharedConnection.findBoardBySuffix(title, false);
                    if (prefix != null && suffix != null)
                        break resolved;
                }
            }

            // fall back to the default board
            BoardInfo suffix = connection.findBoardBySuffix(this.pendingCode, true);
            // With the true flag the results of both lookups are dereferenced directly, so they
            // must return a board. The new code is joinKey of the prefix board's code and the
            // suffix board's code.
            title = MarketHelper.joinKey(connection.findBoardByPrefix(this.pendingCode, true).code, suffix.code);
        }
        this.pendingCode = title;

        updateNameLabels();
        updateRankText();

        // show loading
        setOverlayShown(true);
        if (!requestRank(this.pendingCode))
            setOverlayShown(false);
    }

    @Override
    public final void onFocusGained(CustEditText sender) {
        // check mode
        if (settings.padEnabled) {
            // In pad mode the pad is created once, cleared on every focus and shown as a 320 by
            // 300 popover above the symbol editor. Otherwise the editor is remembered, flagged
            // with focusRequested, and emptied when it is the sender.
            if (stockPad == null) {
                stockPad = new StockPadView(activity, null);
                stockPad.listener = this;
            }

            stockPad.setStockCode("");

            showPopoverAt(stockPad, (CustEditText) views.symbolEdit, 320, 300, AnimationType.Up, false);

        } else {
            rememberEditText(sender);
            CustEditText txtEdit = (CustEditText) views.symbolEdit;
            txtEdit.focusRequested = true;

            if (sender == txtEdit)
                if (txtEdit != null)
                    txtEdit.setText("");
        }
    }

    @Override
    public final void onFocusLost(CustEditText sender) {
        handleFocus(sender, false);
    }

    @Override
    public final void onEnterPressed(CustEditText sender) {
        if (sender == null)
            return;

        // Uppercasing with Locale.US keeps the device's locale case rules out of the symbol text
        // before it is normalized.
        String pm = sender.getText().toString().toUpperCase(Locale.US);
        pm = ChineseConverter.normalize(pm, " ");

        // go to symbol
        onStockGo(pm, Market.None);

        // Focus is released only after onStockGo, so the request is already scheduled when the
        // editor loses focus.
        handleFocus(sender, false);
    }

    @Override
    public final void onClearClicked(CustEditText sender) {
    }

    /**
     * Empty text is ignored so that a cleared field does not replace the pending symbol; any other
     * text goes through setSymbol before an update is scheduled.
     */
    @Override
    public final void onTextChanged(String text) {
        // check if text is empty
        if (StringUtils.isEmpty(text))
            return;

        // show loading
        setSymbol(text);

        // do request
        scheduleUpdate();
    }

    @Override
    public final void onTextChanged(CustEditText sender, String text) {
        // do nothing
    }

    /**
     * scheduleUpdate runs before the empty check, so even an empty symbol schedules an update.
     * normalizeSymbol with the given market is applied only in pad mode; otherwise the text goes
     * to setSymbol unchanged.
     */
    @Override
    public final void onStockGo(String symbol, Market market) {
        // do request
        scheduleUpdate();

        if (StringUtils.isEmpty(symbol))
            return;

        String pm = symbol;
        // normalize symbol
        if (settings.padEnabled)
            pm = MarketHelper.normalizeSymbol(symbol, market, 2);

        // select symbol
        setSymbol(pm);
    }

    @Override
    public final void onPopoverDismissed(FragmentHost host) {
        // Any dismissed popover, pad or chart, resets the editor's focus state.
        CustEditText txt = (CustEditText) views.symbolEdit;
        if (txt != null)
            txt.resetFocus();
    }

    /**
     * pm must not be null, since pm.equals runs first. The same symbol twice in a row returns
     * early without a new request, and because pendingText is set before the URL check, a symbol
     * with no URL also blocks an immediate retry of itself. A non-empty performanceMetricUrl
     * dispatches a type 22 Event keyed by that URL and leaves the overlay shown; otherwise the
     * overlay is hidden.
     */
    public final void setSymbol(String pm) {
        // setup
        if (pm.equals(pendingText))
            return;

        pendingText = pm;

        // show loading
        setOverlayShown(true);

        // check if pm is valid
        String chainKey = null;

        if (StringUtils.isEmpty(pendingText) == false)
            chainKey = tradeState.performanceMetricUrl(pendingText, 1);

        // check if we have support info we can use
        if (StringUtils.isEmpty(chainKey) == false) {
            Event pmsymreq = new Event();
            pmsymreq.key = chainKey;
            pmsymreq.type = 22;
            pmsymreq.setSymbol(pendingText);
            dispatchRequestWithText(chainKey, pmsymreq);
            return;
        }

        // symbol is invalid, hide loading
        setOverlayShown(false);
    }

    @Override
    public final void onValueSelected(String symbol, int price) {
        // Only a non-empty symbol with a price of at least 1 produces a request. The price travels
        // as the SymbolEvent index, and nothing is sent when stockLookupUrl gives an empty key.
        if (StringUtils.isEmpty(symbol) == false && price != Integer.MIN_VALUE && price >= 1) {
            // get the request key
            String key = tradeState.stockLookupUrl(symbol, price);
            if (StringUtils.isEmpty(key) == false) {
                // construct the symbol request
                SymbolEvent input = new SymbolEvent();
                input.type = 12;
                input.symbol = symbol;
                input.index = price;

                dispatchRequestWithText(key, input);
            }
        }
    }

    /**
     * Every event goes to the base class first; only events whose source equals the attached quote
     * refresh the labels.
     */
    @Override
    public final void onEvent(DataSource source, QuoteField eventId) {
        // default handling
        super.onEvent(source, eventId);
        // type check
        if (source instanceof Quote) {
            if (((Quote) source).equals(quote))
                updateValues();
        }
    }

    @Override
    public final void onSubscribed(Entity input) {
        // The answer type comes from ArrayUtils.indexOf on input.level. Types 11, 21 and 22 are
        // handled, and any other type returns at once without touching the overlay.
        int requestType = ArrayUtils.indexOf(input.level);

        // value picker verification
        if (requestType == 11) {
            if (popupView != null)
                popupView.handleEntity(input);
            // done
            return;
        }

        // symbol verification
        if (requestType == 21) {
            // set quote
            if (input.active)
                setQuote(quoteStore.getQuote(input.text, false));
            else
                setQuote(null);

            // A valid symbol may switch the rank list. When the quote's ric differs from the
            // prefix board's code, a rank request is sent for that ric joined with the current
            // suffix code; for example, ric R with suffix code S asks for joinKey(R, S). If it was
            // sent, the method returns with the overlay still shown. Otherwise the date is
            // refreshed and the overlay hidden.
            if (input.active) {
                boolean noRankRequest = true;
                if (quote != null && StringUtils.isEmpty(quote.ric) == false) {
                    // get suffix (rank type)
                    BoardInfo suffix = connection.findBoardBySuffix(this.pendingCode, false);
                    BoardInfo prefix = connection.findBoardByPrefix(this.pendingCode, false);

                    if (suffix != null && prefix != null && quote.ric.equals(prefix.code) == false) {
                        // guess get-request ric
                        String moniker = MarketHelper.joinKey(quote.ric, suffix.code);
                        if (StringUtils.isEmpty(moniker) == false)
                            if (requestRank(moniker))
                                noRankRequest = false;
                    }
                }

                // check if we can request
                if (noRankRequest)
                    setCurrentDate(null);

                // loading stays until the rank arrives
                if (noRankRequest == false)
                    return;
            } else {
                // show popup
                AlertDialogs.showInvalidSymbol(input.text);
            }

            // hide loading
            setOverlayShown(false);
            return;
        }

        if (requestType != 22)
            return;

        // rank verification
        if (input.active) {
            // The list quote replaces ricList, and pendingCode takes its code, or null when the
            // store has none. Every step after this works from the returned code.
            Quote list = quoteStore.getQuote(input.text, false);
            // setup the list
            if (ricList != null) {
                ricList.removeListener(this);
                ricList = null;
            }

            if (list != null) {
                ricList = list;
                list.addListener(this, QuoteField.RicList);
            }
            // update title and caption
            if (ricList != null)
                pendingCode = ricList.code;
            else
                pendingCode = null;

            // Layouts are rebuilt after pendingCode takes the list's code, so headers and the
            // rank type follow the returned key rather than the requested one.
            buildTables();

            // refresh the button title
            updateIndexButton(false);
            // refresh lists ( re-create adapt )
            refreshIndexLists();

            // get suffix (rank type)
            BoardInfo suffix = connection.findBoardBySuffix(this.pendingCode, false);
            // updateIndexButton(false) above has already set industryMode to false, so the later
            // call in this block also passes false. The .HSI and .HSCE lists are replaced only
            // when the new code has a suffix board; otherwise they keep their earlier
            // registrations.
            if (suffix != null) {
                String code = suffix.code;
                Quote list2 = quoteStore.getQuote(MarketHelper.joinKey(".HSI", code), false);
                Quote list3 = quoteStore.getQuote(MarketHelper.joinKey(".HSCE", code), false);

                // setup the list
                if (hsiList != null) {
                    hsiList.removeListener(this);
                    hsiList = null;
                }

                if (hsceList != null) {
                    hsceList.removeListener(this);
                    hsceList = null;
                }

                if (list2 != null) {
                    hsiList = list2;
                    list2.addListener(this, QuoteField.RicList);
                }

                if (list3 != null) {
                    hsceList = list3;
                    list3.addListener(this, QuoteField.RicList);
                }

                // refresh the button title
                updateIndexButton(industryMode);
                // refresh lists ( re-create adapt )
                refreshIndexLists();
            }

            // keep the quote only if it belongs to the selected category
            BoardInfo prefix = connection.findBoardByPrefix(this.pendingCode, false);
            // The selected quote is kept only when its ric equals the prefix board's code for the
            // new pendingCode; otherwise setQuote(null) detaches it and blanks the labels.
            String ric;
            if (prefix != null && StringUtils.isEmpty(ric = prefix.code) == false && quote != null
                    && StringUtils.isEmpty(quote.ric) == false && ric.equals(quote.ric)) {
                updateValues();
            } else {
                setQuote(null);
            }

            // refresh header
            updateNameLabels();
            updateRankText();
            setCurrentDate(null);
        }

        // hide loading
        setOverlayShown(false);
    }

    @Override
    public final void setCurrentDate(Date value) {
        // currentDate is updated in place via setTime from connection.getInfoServerDate(), and
        // then the controller is refreshed.
        super.setCurrentDate(null);

        // update current date
        if (StringUtils.isBlank(null)) {
            currentDate.setTime(connection.getInfoServerDate().getTime());
        }

        // The controller is refreshed as ready only when pendingCode passes isPathLike.
        boolean ready = MarketHelper.isPathLike(pendingCode);
        refreshController(ready);
    }

    @Override
    public final void onPendingRefreshDone(boolean success) {
        // Closes the index dialog if it is showing and hides the overlay, ending the loading state
        // that markPendingRefresh started.
        super.onPendingRefreshDone(true);
        // dismiss dialog
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
        }

        setOverlayShown(false);
    }

    /**
     * Shows the prefix board's name in rankCatText and the suffix board's name in rankTypeText,
     * localized with settings.language and Language.English. A code with no matching board leaves
     * that label empty.
     */
    public final void updateNameLabels() {
        String title = this.pendingCode;
        BoardInfo prefix = connection.findBoardByPrefix(title, false);
        BoardInfo suffix = connection.findBoardBySuffix(this.pendingCode, false);
        // set text
        setViewText((TextView) views.rankCatText, (prefix != null)
                ? prefix.name.localize(this.settings.language, Language.English) : "");

        setViewText((TextView) views.rankTypeText, (suffix != null)
                ? suffix.name.localize(this.settings.language, Language.English) : "");
    }

    /**
     * Stores the mode and works out whether the index lists are worth offering. An absent list
     * counts as code "", so with ricList absent and either index list absent, isMajor is true and
     * hasMonirs false. If ricList's code equals either index list's code, hasMonirs is false even
     * when those lists have members.
     */
    public final void updateIndexButton(boolean industryMode) {
        this.industryMode = industryMode;
        String maojor = (ricList != null) ? ricList.code : "";
        String monir1 = (hsiList != null) ? hsiList.code : "";
        String monir2 = (hsceList != null) ? hsceList.code : "";

        boolean isMajor = (maojor.equals(monir1) || maojor.equals(monir2));
        boolean haveMonir1 = (hsiList != null && hsiList.codes.size() > 0);
        boolean haveMonir2 = (hsceList != null && hsceList.codes.size() > 0);
        boolean hasMonirs = (isMajor == false && (haveMonir1 || haveMonir2));

        // get string
        String string = MarketHelper.getString2(this.industryMode ? StringIds.BTN_PM_INDUSTRY : StringIds.BTN_PM_ADD_INDEX);

        // Build task to run on UI
        ViewUpdateTask task = new ViewUpdateTask(this, string, hasMonirs, 2);
        // run now
        MarketHelper.runOnUi(task, activity);
    }

    /**
     * Each applyIndexList call rebuilds symbolDataMap and the adapter data from all three lists,
     * so after these calls the table holds every member; a null list is skipped.
     */
    public final void refreshIndexLists() {
        applyIndexList(ricList);
        applyIndexList(hsiList);
        applyIndexList(hsceList);
    }

    public final void updateRankText() {
        // update text
        String title = this.pendingCode;
        // get suffix
        BoardInfo suffix = connection.findBoardBySuffix(title, false);
        // With a suffix board whose rankLabel localizes to L and whose shortName localizes to N,
        // the foot note reads "* : L" and the rank caption "*N"; with no board, both are empty.
        String shortRank = (suffix != null) ? String.format(Locale.US, "* : %s",
                suffix.rankLabel.localize(this.settings.language, Language.English)) : "";
        setViewText(views.footNoteValue, shortRank);

        String caption2 = (suffix != null) ? String.format(Locale.US, "*%s",
                suffix.shortName.localize(this.settings.language, Language.English)) : "";
        setViewText(views.rankCaption, caption2);

    }

    /**
     * Works from the given list's codes only. The unmatched codes are removed from the selection
     * and the result codes added, and the same two lists then go to dispatchSelectedCodes and
     * dispatchRequestList, both with 5.
     */
    public final void applyIndexList(Quote list) {
        if (list == null)
            return;

        ArrayList monirs = list.codes;

        // keep the selection in line with the list members
        ArrayList result = filterNotSelected(monirs);
        ArrayList unmatched = filterUnmatchedSelected(monirs);
        removeSelectedCodes(unmatched);
        addSelectedCodes(result, false);
        // give up the quotes of the codes that left, ask for those of the new members
        dispatchSelectedCodes(unmatched, 5);
        dispatchRequestList(result, 5);

        // collect the members of all lists
        ArrayList collector = new ArrayList();

        if (ricList != null)
            if (ricList.codes.size() > 0)
                collector.addAll(ricList.codes);

        if (hsiList != null)
            if (hsiList.codes.size() > 0)
                collector.addAll(hsiList.codes);

        if (hsceList != null)
            if (hsceList.codes.size() > 0)
                collector.addAll(hsceList.codes);

        // regist the list data
        symbolDataMap.clear();

        // The map is keyed by symbol, so a symbol that belongs to several lists yields a single
        // entry. getQuote with the demand flag must return a quote; when the core is ready (snapshot
        // quotes) a clone is kept instead of the store's own quote.
        for (Iterator iter = collector.iterator(); iter.hasNext(); ) {
            // get the request symbol
            String m = (String) iter.next();
            // demand flag ensures the quote object has a backing
            Quote quote = quoteStore.getQuote(m, true);

            symbolDataMap.put(m, isCoreReady() ? (Quote) quote.clone() : quote);
        }

        // set this to list data adapter
        if (tableAdapter != null) {
            // setup table field
            tableAdapter.setSpec(selectTableFields());

            // The adapter's dataMap is cleared and refilled while holding its own lock, so any
            // reader that locks the same map sees a complete set. Missing lists are handed over as
            // empty Quote("") objects, so the adapter never gets a null list, and the table
            // refresh is posted to the UI thread.
            ListDataAdapter adapter = this.tableAdapter;
            if (adapter.activity != null) {
                synchronized (adapter.dataMap) {
                    adapter.dataMap.clear();
                    if (symbolDataMap != null && symbolDataMap.size() > 0)
                        adapter.dataMap.putAll(symbolDataMap);
                }
                adapter.mainList = (ricList == null) ? new Quote("") : ricList;
                adapter.hsiList = (hsiList == null) ? new Quote("") : hsiList;
                adapter.hsceList = (hsceList == null) ? new Quote("") : hsceList;
                // refresh the table on the UI thread
                adapter.activity.runOnUiThread(new ActionRunnable(2, adapter));
            }
        }
    }

    /**
     * Suffix code RSI_GAIN or RSI_LOSS picks the RSI pair of layouts; anything else, including no
     * board, picks the plain pair. industryMode then picks the Index variant, so RSI_LOSS with
     * industryMode true gives rsiTableFieldsIndex.
     */
    public final ChartStatics selectTableFields() {
        // get short ric
        String shortRic = this.pendingCode;
        // get rank type
        BoardInfo suffix = connection.findBoardBySuffix(shortRic, false);
        if (suffix != null) {
            String ric2 = suffix.code;
            if (StringUtils.isEmpty(ric2) == false && (ric2.equals("RSI_GAIN") || ric2.equals("RSI_LOSS")))
                return (industryMode) ? rsiTableFieldsIndex : rsiTableFields;
        }

        return (industryMode) ? tableFieldsIndex : tableFields;
    }

    /**
     * Returns true only when performanceMetricUrl gives a non-empty key and a type 23 Event
     * carrying the ric was dispatched with it. Callers use false to hide the loading overlay.
     */
    public final boolean requestRank(String ric) {
        // setup the ric
        if (StringUtils.isEmpty(ric))
            return false;

        boolean result = false;

        String chainKey = tradeState.performanceMetricUrl(ric, 0);
        // check if we have support info we can use
        if (StringUtils.isEmpty(chainKey) == false) {
            Event req = new Event();
            req.key = chainKey;
            req.type = 23;
            req.setSymbol(ric);
            dispatchRequestWithText(chainKey, req);
            result = true;
        }

        return result;
    }

    /**
     * Scans the cells of the layout currently chosen by selectTableFields. None and an empty
     * layout both give false, so the gated cases in updateValues write rankValue only for fields
     * that layout shows.
     */
    public final boolean hasColumn(QuoteField field) {
        if (field == QuoteField.None)
            return false;

        ChartStatics fields = selectTableFields();
        if (fields != null && fields.cells.size() > 0) {
            for (Iterator iter = fields.cells.iterator(); iter.hasNext(); ) {
                if (((CellSpec) iter.next()).field == field)
                    return true;
            }
        }

        return false;
    }

    /**
     * Without a quote, an empty Quote("") is used, so every label is rewritten from empty values
     * rather than left stale. rankValue is cleared first and written only by hasColumn-gated
     * cases; if two such keys match, the one later in columnKeys overwrites the other.
     */
    public final void updateValues() {
        // Prevent internal layout updates during the update
        animationsEnabled = false;

        // Update texts
        Quote q = (this.quote != null) ? quote : new Quote("");

        // reset text
        setViewText((TextView) views.rankValue, "");

        for (Iterator iter = columnKeys.iterator(); iter.hasNext(); ) {
            // get key
            QuoteField key = (QuoteField) iter.next();

            if (q != null && key != QuoteField.None)
                // cases are the field ordinals
                switch (key.ordinal()) {
                    case 189:
                        setViewText(views.symbolEdit, DisplayFormats.formatFieldValue(
                                FormatType.FormatSymbol, q.code));
                        break;
                    case 193:
                        setViewText(views.symbolNameValue, q.name.localize(settings.language, Language.English));
                        break;
                    case 244:
                        setViewText(views.monthHighValue, DisplayFormats.formatQuoteField(
                                FormatType.FormatMonthHigh, q.monthHigh, Integer.MIN_VALUE));
                        break;
                    case 248:
                        setViewText(views.monthLowValue, DisplayFormats.formatQuoteField(
                                FormatType.FormatMonthLow, q.monthLow, Integer.MIN_VALUE));
                        break;
                    case 313:
                        setViewText(views.pbookValue, DisplayFormats.formatQuoteField(
                                FormatType.FormatPBook, q.pbook, Integer.MIN_VALUE));
                        break;
                    case 302:
                        setViewText(views.epsValue, DisplayFormats.formatQuoteField(
                                FormatType.FormatEPS, q.eps, Integer.MIN_VALUE));
                        break;
                    case 303:
                        setViewText(views.dpsValue, DisplayFormats.formatQuoteField(
                                FormatType.FormatDPS, q.dps, Integer.MIN_VALUE));
                        break;
                    case 301:
                        setViewText(views.yieldValue, DisplayFormats.formatQuoteField(
                                FormatType.FormatYield, q.yield, Integer.MIN_VALUE));
                        break;
                    case 300:
                        setViewText(views.peValue, DisplayFormats.formatQuoteField(
                                FormatType.FormatPE, q.pe, Integer.MIN_VALUE));
                        break;
                    // Both cases build the same text: the formatted rsi14 followed by the
                    // formatted rsiGl in parentheses, coloured up or down by q.rsiGl.
                    case 298:
                    case 299: {
                        String rsi = DisplayFormats.formatQuoteField(FormatType.FormatRSI14, q.rsi14, Integer.MIN_VALUE);
                        String rsigl = DisplayFormats.formatQuoteField(FormatType.RSIGL, q.rsiGl, Integer.MIN_VALUE);
                        String text = String.format(Locale.US, "%s (%s)", rsi, rsigl);
                        // field switch. dispaly it when field is on
                        if (this.hasColumn(key)) {
                            // set to label
                            postTextWithFlags((TextView) views.rankValue, text, StyleType.StyleUpDown, q.rsiGl,
                                    false);
                        }
                        // done this case
                        break;
                    }
                    // Formats cumFf5d and colours it up or down by its own value.
                    case 339:
                        // field switch. dispaly it when field is on
                        if (this.hasColumn(key)) {
                            String cumff = DisplayFormats.formatQuoteField(FormatType.FormatAFEFF, q.cumFf5d, Integer.MIN_VALUE);
                            // set to label
                            postTextWithFlags((TextView) views.rankValue, cumff, StyleType.StyleUpDown, q.cumFf5d, false);
                        }
                        // done this case
                        break;
                    // Same as the cumFf5d case, using cumFf10d.
                    case 340:
                        // field switch. dispaly it when field is on
                        if (this.hasColumn(key)) {
                            String cumff = DisplayFormats.formatQuoteField(FormatType.FormatAFEFF, q.cumFf10d, Integer.MIN_VALUE);
                            // set to label
                            postTextWithFlags((TextView) views.rankValue, cumff, StyleType.StyleUpDown, q.cumFf10d, false);
                        }
                        // done this case
                        break;
                    // volReview gets the plain value style rather than up or down colouring.
                    case 255:
                        // field switch. dispaly it when field is on
                        if (this.hasColumn(key)) {
                            String volreview = DisplayFormats.formatQuoteField(FormatType.VolReview, q.volReview, Integer.MIN_VALUE);
                            // set to label
                            setViewTextStatus((TextView) views.rankValue, volreview, StyleType.StyleVal);
                        }
                        // done this case
                        break;
                    default:
                        break;
                }
        }

        // Allow animations
        animationsEnabled = true;
    }

    /**
     * Detaches the old quote before attaching the new one, so the page never listens to two
     * quotes. Passing the same quote again detaches and reattaches it; null or a quote both
     * rewrite the editor text and refresh the labels and rank text.
     */
    public final void setQuote(Quote quote) {
        // detach old quote
        if (this.quote != null) {
            this.quote.detach(this);
            this.quote = null;
        }

        // attach current quote
        if (quote != null) {
            this.quote = quote;
            quote.attach(this, columnKeys);
        }

        // Prepare symbol
        String symbolName = (this.quote != null)
                ? DisplayFormats.formatFieldValue(FormatType.FormatSymbol, this.quote.code) : "";

        // set symbol
        setViewText((CustEditText) views.symbolEdit, symbolName);

        // update content
        updateValues();
        updateRankText();
    }

    /**
     * Rebuilds all four column layouts in place from the current pendingCode, so
     * selectTableFields keeps returning the same instances with fresh captions. Within one layout,
     * every setter must get exactly columnCount entries: 10 plain, 7 industry, 13 RSI and 16 RSI
     * industry. A width, alignment or text list of another length would misalign the columns.
     */
    public final void buildTables() {
        // setup table field
        tableFields.reset();
        tableFieldsIndex.reset();
        rsiTableFields.reset();
        rsiTableFieldsIndex.reset();

        // get info
        String ric = this.pendingCode;
        BoardInfo info = connection.findBoardByPrefix(ric, false);
        // get rank type
        BoardInfo suffix = connection.findBoardBySuffix(this.pendingCode, false);
        // rankIndex is "*" plus the suffix board's short name, for example "*N", and stays "" when
        // there is no suffix board.
        String rankIndex = "";
        String header = (suffix != null) ? suffix.fullName.localize(settings.language, Language.English) : "";
        String index = (info != null) ? info.shortName.localize(settings.language, Language.English) : "";
        if (suffix != null)
            rankIndex = String.format(Locale.US, "*%s",
                    suffix.shortName.localize(settings.language, Language.English));

        // The rank-type column field follows the suffix code: CUM_FF_5D gives CumFF5D, CUM_FF_10D
        // gives CumFF10D, VOL_REVIEW gives VolReview, RSI_GAIN and RSI_LOSS give RsiGL, and any
        // other code or no board gives None.
        QuoteField monirIndit = QuoteField.None;
        if (suffix != null && StringUtils.isEmpty(suffix.code) == false) {
            String code = suffix.code;
            // check, get period
            if (code.equals("CUM_FF_5D"))
                monirIndit = QuoteField.CumFF5D;
            else if (code.equals("CUM_FF_10D"))
                monirIndit = QuoteField.CumFF10D;
            else if (code.equals("VOL_REVIEW"))
                monirIndit = QuoteField.VolReview;
            else if (code.equals("RSI_GAIN") || code.equals("RSI_LOSS"))
                monirIndit = QuoteField.RsiGL;
        }

        // Column 1 is headed by the suffix board's full name and column 2 by the prefix board's
        // short name. Column 3 holds the rank-type field under rankIndex, and the remaining seven
        // are fixed figures with right-side gravity.
        tableFields.columnCount = 10;
        tableFields.fixedCount = 1;
        tableFields.visibleCount = 10;

        tableFields.setWidths(160, 60, 110, 90, 90, 80, 80, 80, 80, 80);
        tableFields.setFlags(false, false, false, false, false, false, false, false, false, false);
        tableFields.setFields(QuoteField.Heading, QuoteField.Symbol, monirIndit, QuoteField.High1M,
                QuoteField.Low1M, QuoteField.PE, QuoteField.PBook, QuoteField.EPS, QuoteField.DPS, QuoteField.Yield);
        tableFields.setCellTypes(3, 2, 4, 3, 3, 3, 3, 3, 3, 3);
        tableFields.setHeaders(header, index, rankIndex, StringIds.LBL_MONTH_HIGH, StringIds.LBL_MONTH_LOW,
                StringIds.LBL_PE, StringIds.LBL_PBOOK, StringIds.LBL_EPS, StringIds.LBL_DPS, StringIds.LBL_YIELD);
        tableFields.setGravities(3, 3, 5, 5, 5, 5, 5, 5, 5, 5);

        // for industry
        tableFieldsIndex.columnCount = 7;
        tableFieldsIndex.fixedCount = 1;
        tableFieldsIndex.visibleCount = 7;

        tableFieldsIndex.setWidths(140, 70, 100, 70, 100, 70, 100);
        tableFieldsIndex.setFlags(false, false, false, false, false, false, false);
        tableFieldsIndex.setFields(QuoteField.Heading, QuoteField.Symbol, monirIndit, QuoteField.Symbol,
                monirIndit, QuoteField.Symbol, monirIndit);
        tableFieldsIndex.setCellTypes(3, 2, 4, 2, 4, 2, 4);
        tableFieldsIndex.setHeaders(header, index, rankIndex, StringIds.LBL_RIC_HSI, rankIndex,
                StringIds.LBL_RIC_HSCE, rankIndex);
        tableFieldsIndex.setGravities(3, 3, 5, 5, 5, 5, 5);

        // RSI captions
        String monir1 = (suffix != null) ? rankIndex : MarketHelper.getString2(StringIds.LBL_RSI14);
        // remove () if any
        String[] parts = null;

        if (StringUtils.isEmpty(monir1) == false && monir1.contains("(")) {
            String regex = "\\(|\\)";
            parts = monir1.split(regex);
        }

        if (parts != null && parts.length > 0)
            monir1 = parts[0];

        String monir2;
        if (parts != null && parts.length > 1)
            monir2 = parts[1];
        else
            monir2 = MarketHelper.getString2(StringIds.LBL_RSI_GL);

        // The None columns, 10 wide and headed "(" and ")", sit on either side of the RsiGL
        // column, so the header row reads Rsi14 caption ( RsiGL caption ).
        rsiTableFields.columnCount = 13;
        rsiTableFields.fixedCount = 1;
        rsiTableFields.visibleCount = 13;
        rsiTableFields.setWidths(160, 60, 55, 10, 55, 10, 80, 80, 80, 80, 80, 80, 80);
        rsiTableFields.setFlags(false, false, false, false, false, false, false, false, false, false, false,
                false, false);
        rsiTableFields.setFields(QuoteField.Heading, QuoteField.Symbol, QuoteField.Rsi14, QuoteField.None,
                QuoteField.RsiGL, QuoteField.None, QuoteField.High1M, QuoteField.Low1M, QuoteField.PE,
                QuoteField.PBook, QuoteField.EPS, QuoteField.DPS, QuoteField.Yield);
        rsiTableFields.setCellTypes(3, 2, 4, 3, 4, 3, 3, 3, 3, 3, 3, 3, 3);
        rsiTableFields.setHeaders(header, index, monir1, "(", monir2, ")",
                StringIds.LBL_MONTH_HIGH, StringIds.LBL_MONTH_LOW, StringIds.LBL_PE, StringIds.LBL_PBOOK,
                StringIds.LBL_EPS, StringIds.LBL_DPS, StringIds.LBL_YIELD);
        rsiTableFields.setGravities(3, 3, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5);

        // for industry
        rsiTableFieldsIndex.columnCount = 16;
        rsiTableFieldsIndex.fixedCount = 1;
        rsiTableFieldsIndex.visibleCount = 16;
        rsiTableFieldsIndex.setWidths(140, 70, 55, 5, 55, 5, 70, 55, 5, 55, 5,
                70, 55, 5, 55, 5);
        rsiTableFieldsIndex.setFlags(false, false, false, false, false, false, false, false, false, false, false,
                false, false, false, false, false);
        rsiTableFieldsIndex.setFields(QuoteField.Heading, QuoteField.Symbol, QuoteField.Rsi14, QuoteField.None,
                QuoteField.RsiGL, QuoteField.None, QuoteField.Symbol, QuoteField.Rsi14, QuoteField.None,
                QuoteField.RsiGL, QuoteField.None, QuoteField.Symbol, QuoteField.Rsi14, QuoteField.None,
                QuoteField.RsiGL, QuoteField.None);
        rsiTableFieldsIndex.setCellTypes(3, 2, 4, 2, 4, 2, 2, 4, 2, 4, 2, 2, 4, 2, 4, 2);
        rsiTableFieldsIndex.setHeaders(header, index, monir1, "(", monir2, ")",
                StringIds.LBL_RIC_HSI, monir1, "(", monir2, ")", StringIds.LBL_RIC_HSCE, monir1, "(", monir2, ")");
        rsiTableFieldsIndex.setGravities(3, 3, 5, 5, 5, 5, 5, 5, 3, 5, 5,
                3, 5, 5, 5, 5);
    }
}
