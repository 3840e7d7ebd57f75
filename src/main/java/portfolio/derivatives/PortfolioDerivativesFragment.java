/*
 * Shows one derivatives or stock-options account: a summary panel of account figures for a chosen
 * currency, a currency selector, and a pager of three pages held by PositionView, OrderbookView
 * and TradebookView. Updates arrive through onEvent, which routes Position, Account, TradeState
 * and DataStore sources to the summary, currency, account-code and list updaters. The account code
 * drives a chain: setAccountCode swaps the Account listener and refreshes currency data, which
 * picks a currency through setCurrency, which swaps the Position listener and refreshes the
 * summary. isStockOptions decides the account type, client-id field and ticket action throughout.
 * onCreateView must run before onViewCreated, and p1 undoes the listeners and wiring.
 */
package portfolio.derivatives;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.activity.DispatchRunnable;
import androidx.viewpager2.adapter.a_2;
import androidx.viewpager2.widget.ViewPager2;

import app.list.ItemList;
import app.api.ApiRequest;
import app.banner.ItemListener;
import app.banner.TextSelectListener;
import app.base.DataSource;
import app.base2.WorkspaceFragment;
import app.config.AlertDialogs;
import app.text.ChineseConverter;
import app.alderel.OrderScreen;
import app.alderel.PositionListener;
import app.event.AccountInfo;
import app.event.EquityEvent;
import app.event.Event;
import app.log.Log2;
import app.model.SecurityId;
import app.lang.Language;
import app.model2.Account;
import app.model2.Customer;
import app.model2.Order2;
import app.model2.Position;
import app.model2.StockHolding;
import app.quote.UiUpdateTask;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import composite.CompositeListener;
import app.store.DataStore;
import app.store.TradeState;
import app.text.StringUtils;
import app.types.AccountAction;
import app.types.AccountType;
import app.types.ChartMode;
import app.types.OrderAction;
import app.types.QuoteField;
import app.types.Theme;
import app.ui2.BaseActivity;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.CustPageIndicator;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcuicomponent.UCMenuView;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;
import com.taltelin.mobilecore.tcworkspace.trade.derivativesportfolio.TradebookView;
import com.taltelin.mobilecore.tcworkspace.trade.alderel.OrderbookView;
import com.taltelin.mobilecore.tcworkspace.trade.alderel.PositionView;

import java.util.ArrayList;
import java.util.Iterator;

public class PortfolioDerivativesFragment extends WorkspaceFragment implements ItemListener, TextSelectListener, CompositeListener, PositionListener, OrderScreen {

  /**
   * Holds every view looked up in onCreateView; later methods cast its fields back to their
   * concrete widget types.
   */
  public final DualSelectionState views = new DualSelectionState();

  /**
   * Field list passed to each Position listener registration; guarded by synchronizing on the list
   * itself, both when rebuilt and when iterated.
   */
  public final ArrayList<QuoteField> summaryFields = new ArrayList();
  /**
   * Field list passed to each Account listener registration, locked the same way as summaryFields.
   */
  public final ArrayList<QuoteField> currencyFields = new ArrayList();

  public a_2 pagerAdapter = null;
  public ItemList tabAdapter = null;
  public UCMenuView menuView = null;

  public Customer clientItem = null;
  public Position summaryData = null;
  public Account currencyData = null;
  public PositionView positionView = null;
  public OrderbookView orderbookView = null;
  public TradebookView tradebookView = null;

  /**
   * Index of the current pager page, kept within 0..2 by setSelectedTab and used to restore the
   * pager and indicator in onViewCreated.
   */
  public int selectedTab = DEFAULT_TAB;
  public static final int DEFAULT_TAB = 0;

  public String selectedCurrency = null;

  /**
   * Format for the cash figures in updateSummaryValue; profitFormat is used only for the value
   * handled under ordinal 561.
   */
  public FormatType cashAmtFormat = FormatType.FormatCashAmtKMBT;
  public FormatType profitFormat = FormatType.FormatProfitKMBT;

  public PortfolioDerivativesFragment() {

    // Both field lists are filled here, so they are non-empty before any listener is registered
    // with them.
    mainType = OrderAction.PortfolioDerivatives;
    initCurrencyFields();
    initSummaryFields();
  }

  @Override
  public void p1() {
    // Drops the client-id subscription matching the current mode before the per-account listeners
    // are released.
    if (isStockOptions()) {
      connection.unsubscribe(this, QuoteField.LastStockOptsClientID);
    } else {
      connection.unsubscribe(this, QuoteField.LastFuturesClientID);
    }
    marketData.removeListener(this);
    if (summaryData != null) {
      summaryData.removeListener(this);
      summaryData = null;
    }
    if (currencyData != null) {
      currencyData.removeListener(this);
      currencyData = null;
    }

    // A null list becomes an empty one inside refreshSubscriptions, which then clears the selected
    // codes and sends its requests against that empty list.
    refreshSubscriptions(null);

    UCTextSelectView currencySelect = (UCTextSelectView) views.currencySelect;
    if (currencySelect != null) {
      currencySelect.selectListener = null;
      currencySelect.setSelections(null);
      // Each selector loses its listener first, so clearing its selections cannot call back into
      // onItemSelected.
      currencySelect.setSelected(Integer.MAX_VALUE);
    }
    UCTextSelectView drawerSelect = (UCTextSelectView) views.drawerSelect;
    if (drawerSelect != null) {
      drawerSelect.selectListener = null;
      drawerSelect.setSelections(null);
      drawerSelect.setSelected(Integer.MAX_VALUE);
    }

    CompositeCtrl compositeCtrl = (CompositeCtrl) views.compositeCtrl;
    if (compositeCtrl != null) {
      compositeCtrl.clear();
      compositeCtrl.listener = null;
    }
    if (menuView != null) {
      menuView.listener = null;
      menuView = null;
    }
    if (tabAdapter != null) {
      tabAdapter = null;
    }
    ViewPager2 viewPager = (ViewPager2) views.viewPager;
    if (viewPager != null) {
      // The page callback is unregistered before the adapter reference is dropped, so no page
      // change reaches this fragment after teardown.
      if (pagerAdapter != null) {
        viewPager.unregisterOnPageChangeCallback(pagerAdapter);
        pagerAdapter = null;
      }
      viewPager.removeAllViews();
      viewPager.setAdapter(null);
    }
    // The superclass call comes last, after this class has released everything it registered.
    super.p1();
  }

  @Override
  public void o1() {
    H = true;
  }

  @Override
  public void q1() {
    H = true;
  }

  @Override
  public void onItemSelected(UCTextSelectView view, int position) {
    // A position at or past the end of the watch list is ignored; force is false, so reselecting
    // the current currency does nothing.
    if (currencyData != null && position < currencyData.watchList.size()) {
      setCurrency((String) this.currencyData.watchList.get(position), false);
    }
    BaseActivity baseActivity = application.uiHelper;

    // Reapplies the activity layout after every selection, even when the currency did not change.
    if (baseActivity != null)
      baseActivity.applyLayout(null, false);
  }

  @Override
  public void onOrderUpdate() {
    clearSelectedCodes();
  }

  @Override
  public void onItemSelected(AccountAction mainType) {
    Event pageEvent = new Event();
    // Routes with an empty payload, since a menu choice carries no order or symbol.
    pageEvent.payload = "";
    routeWithDefaults(mainType, pageEvent);
  }

  @Override
  public void onConnectionUpdate() {
    // Re-running setSelectedTab with the current index refreshes all three pages and reloads the
    // list codes after a connection change.
    setSelectedTab(PortfolioDerivativesFragment.this.selectedTab);
  }

  @Override
  public void onFlagChanged(Boolean flag) {
  }

  @Override
  public void showOrder(Order2 order) {

    String reference = order.orderRefNo;
    // Orders that allow it get a two-choice menu; both handlers share one event carrying the
    // reference number and differ only by their index, 0 or 1.
    if (order.allowAmendOrCancel) {

      Event pageEvent = new Event();
      pageEvent.payload = reference;

      DialogClickHandler amendHandler = new DialogClickHandler(this, pageEvent, 0);
      DialogClickHandler cancelHandler = new DialogClickHandler(this, pageEvent, 1);

      AlertDialogs.showOrderMenu(order.orderRefNo, amendHandler, cancelHandler, null);

    } else {
      // Otherwise the reference number is shown with a not-allowed message.
      AlertDialogs.showMessage(MarketHelper.getString2(StringIds.LBL_NOT_ALLOW_AMEND), reference);
    }
  }

  @Override
  public void onPositionSelected(StockHolding holding) {
    String code = holding.marketCode;
    // Holdings with a blank market code open nothing; for the rest, a ticket is opened for the
    // symbol with NaN as its price and unlocked.
    if (!StringUtils.isBlank(code)) {
      EquityEvent equityEvent = new EquityEvent();
      equityEvent.symbol = code;
      equityEvent.price = Double.NaN;
      equityEvent.locked = false;

      Event pageEvent = new Event();
      pageEvent.payload = equityEvent;
      // The ticket type follows the mode, matching the action placed in the menu in onViewCreated.
      routeWithDefaults(isStockOptions() ? AccountAction.StockOptionsTicket : AccountAction.DerivativesTicket, pageEvent);
    }
  }

  @Override
  public void onRefreshEvent(Boolean flag) {
  }

  @Override
  public void onLayoutChanged(Language changedThread) {
    updateTitleWidth();
  }

  @Override
  public void finalize() throws Throwable {
    // The superclass finalizer runs first; afterwards the child views lose their listener
    // back-references.
    super.finalize();

    if (positionView != null) {
      positionView.listener = null;
      positionView = null;
    }
    if (orderbookView != null) {
      orderbookView.listener = null;
      orderbookView = null;
    }
    if (tradebookView != null) {
      tradebookView = null;
    }
  }

  @Override
  public void onReadyChanged() {
    // Gives the order-book button a third of the title width less a gap; a 302 px title with a 2
    // px gap gives (302 - 2) / 3 = 100 px.
    int width = ((RelativeLayout) views.titleView).getMeasuredWidth();
    int gap = MarketHelper.appSettings.dpToPx(2);
    Button btn1 = (Button) views.orderbookButton;
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btn1.getLayoutParams();
    layoutParams.width = (width - gap) / 3;
    ((Button) views.orderbookButton).setLayoutParams(layoutParams);

    ((CompositeCtrl) views.compositeCtrl).refreshLayout();

    if (menuView != null)
      menuView.onLayoutReady();
  }

  @Override
  public void onStateChanged(Theme newState) {
    // After the base theme handling, the composite control and menu refresh so they pick up the
    // new theme.
    super.onStateChanged(newState);

    CompositeCtrl cc = (CompositeCtrl) views.compositeCtrl;
    if (cc != null)
      cc.refreshState();

    if (menuView != null)
      menuView.refresh();
  }

  public final void initCurrencyFields() {
    // Rebuilding under the list's own lock keeps refreshCurrencyData from iterating a half-built
    // list.
    synchronized (currencyFields) {
      if (currencyFields.size() > 0) {
        currencyFields.clear();
      }
      currencyFields.add(QuoteField.CurrencyList);
    }
  }

  public final void initSummaryFields() {
    synchronized (summaryFields) {
      if (summaryFields.size() > 0) {
        summaryFields.clear();
      }
      // Eight fields whose ordinals updateSummaryValue switches on; the list is cleared first, so
      // repeated calls never add duplicates.
      summaryFields.add(QuoteField.PurchasingPower);
      summaryFields.add(QuoteField.Equity);
      summaryFields.add(QuoteField.TotalPL);
      summaryFields.add(QuoteField.RealizedPL);
      summaryFields.add(QuoteField.UnrealizedPL);
      summaryFields.add(QuoteField.InitialMargin);
      summaryFields.add(QuoteField.ClientID);
      summaryFields.add(QuoteField.Currency);
    }
  }

  @Override
  public void onEvent(DataSource source, QuoteField qfield) {
    // Dispatch goes by source type; each branch handles only its own fields and ignores the rest.
    super.onEvent(source, qfield);

    if (source instanceof Position) {
      updateSummaryValue(qfield, (Position) source);
    } else if (source instanceof Account) {
      updateCurrencyValue(qfield, (Account) source);
    } else if (source instanceof TradeState) {
      TradeState tradeState = (TradeState) source;
      // ordinals of the trade state's current account fields
      switch (qfield.ordinal()) {
      case 11:
        // Both account-field cases pass force false, so an unchanged client id does not reload the
        // account.
        setAccountCode(tradeState.lastFuturesClientId, false);
        break;
      case 12:
        setAccountCode(tradeState.lastStockOptsClientId, false);
        break;
      default:
        return;
      }
    } else if (source instanceof DataStore) {
      updateListItems(qfield, (DataStore) source);
    }

  }

  public final void setAccountCode(String accountCode, boolean force) {
    // Without force, an account code the same as pendingSymbol (by MarketHelper.sameSymbol) is a
    // no-op.
    if (!force && MarketHelper.sameSymbol(pendingSymbol, accountCode)) {
      return;
    }

    // pendingSymbol is set before the lookups because refreshCurrencyData and the three views'
    // setDataContext calls all read it.
    pendingSymbol = accountCode;

    DataStore dataStore = marketData;
    String str = accountCode;
    Customer customer = dataStore.getClient(str, true);

    if (clientItem != null) {
      clientItem = null;
    }
    // clientItem ends up null when getClient finds no customer, so a stale customer never survives
    // an account change.
    if (customer != null) {
      clientItem = customer;
    }

    String accountSymbol = pendingSymbol;

    AccountType accountType = isStockOptions()? AccountType.StockOpts: AccountType.Derivatives;

    Account portfolio = dataStore.getPortfolio(accountType, accountSymbol, true);

    // The old Account listener is removed before the new one is added, so events from the previous
    // account stop reaching this fragment.
    if (currencyData != null) {
      currencyData.removeListener(this);
      currencyData = null;
    }
    if (portfolio != null) {
      currencyData = portfolio;

      initCurrencyFields();
      currencyData.addListener(this, currencyFields);
    }
    // Runs whether or not a portfolio was found; with none, refreshCurrencyData works on a freshly
    // built Account for pendingSymbol.
    refreshCurrencyData();
    if (positionView != null) {
      positionView.setDataContext(pendingSymbol);
    }
    if (orderbookView != null) {
      orderbookView.setDataContext(pendingSymbol);
    }
    if (tradebookView != null) {
      tradebookView.setDataContext(pendingSymbol);
    }
  }

  public final void updateCurrencyValue(QuoteField qfield, Account account) {
    if (qfield == QuoteField.None || account == null) {
      return;
    }
    // ordinal of the currency list field
    if (qfield.ordinal() == 748) {
      updateCurrencyList();
      String str = null;
      if (account.watchList.size() > 0) {
        str = (String) account.watchList.get(0);
      }
      if (selectedCurrency != null) {
        if (account.watchList.contains(selectedCurrency)) {
          setCurrency(selectedCurrency, true);
          return;
        }
      }
      // With an empty watch list str stays null and goes to setCurrency, whose blank check decides
      // what happens.
      setCurrency(str, true);
    }
  }

  public final void setCurrency(String currencyName, boolean force) {
    // Blank names are dropped before any state changes, so selectedCurrency keeps its last value.
    if (StringUtils.isBlank(currencyName)) {
      return;
    }

    // Without force, choosing the currency already selected does nothing; force is used when
    // currency data is refreshed.
    if (!force) {
      if (selectedCurrency != null && selectedCurrency.equals(currencyName)) {
        return;
      }
    }

    selectedCurrency = currencyName;
    String accountCode = pendingSymbol;
    AccountType accountType = isStockOptions() ?
        AccountType.StockOpts : AccountType.Derivatives;

    // The summary Position is looked up by account code, currency and account type, so a change in
    // any of these reaches here through setCurrency.
    Position summary = marketData.getPosition(accountCode, currencyName, accountType, true);

    if (summaryData != null) {
      summaryData.removeListener(this);
      summaryData = null;
    }

    if (summary != null) {
      summaryData = summary;
      initSummaryFields();
      summaryData.addListener(this, summaryFields);
    }
    // Pushes every summary field to the views at once, then rebuilds the selector so its
    // highlighted index matches the new currency.
    refreshSummaryData();
    updateCurrencyList();
  }

  public final boolean isStockOptions() {
    // Mode flag read from subType; every branch between futures and stock-options behaviour goes
    // through this method.
    return this.subType.equals(ChartMode.StockOpts);
  }

  public final void updateCurrencyList() {

    // Copies the watch list, so later changes to it do not alter the list handed to the UI
    // runnable.
    ArrayList currencies = new ArrayList();

    if (currencyData != null) {
      if (currencyData.watchList.size() > 0) {
        currencies.addAll(currencyData.watchList);
      }
    }
    // Index of the selected currency in that copy, or 0 when none is selected or it is missing;
    // with ["HKD","USD"] and "USD" selected it is 1.
    int selection = 0;
    if (selectedCurrency != null) {
      boolean found = currencies.contains(selectedCurrency);
      if (found) {
        selection = currencies.indexOf(selectedCurrency);
      }
    }
    // The list and index go to the UI thread in a runnable tagged 13.
    MarketHelper.runOnUi(new DispatchRunnable(this, currencies, selection, 13));
  }

  public final void refreshCurrencyData() {
    Account account = currencyData;
    if (account == null) {
      // Without Account data a placeholder for pendingSymbol is used, so each field handler still
      // runs and sets the views from it.
      account = new Account(pendingSymbol,
          isStockOptions() ? AccountType.StockOpts : AccountType.Derivatives);
    }

    synchronized (currencyFields) {
      for (QuoteField qfield : currencyFields) {
        updateCurrencyValue(qfield, account);
      }
    }
  }

  public final void refreshSummaryData() {
    Position position = summaryData;
    if (position == null) {
      // Without a Position a placeholder for the current account and currency is used, so the
      // summary labels are still written.
      position = new Position(pendingSymbol, selectedCurrency,
          isStockOptions() ? AccountType.StockOpts : AccountType.Derivatives);
    }

    synchronized (summaryFields) {
      for (QuoteField qfield : summaryFields) {
        updateSummaryValue(qfield, position);
      }
    }
  }

  public final void updateSummaryValue(QuoteField qfield, Position summaryData) {
    if (qfield == QuoteField.None || summaryData == null) {
      return;
    }

    double value;

    // ordinals of the fields registered in initSummaryFields
    switch (qfield.ordinal()) {

    case 493:
      String code = summaryData.symbol;
      // The client-id label joins the symbol with a mode suffix, "(SO)" for stock options and
      // "(F)" otherwise.
      String clientID = isStockOptions()? "(SO)": "(F)";
      String title = ChineseConverter.withSuffix(code, clientID);
      postTextUpdate(views.clientIdLabel, title);
      break;
    case 747:
      postTextUpdate(views.currencyLabel, summaryData.exchange);
      break;
    case 740:
      value = summaryData.purchasingPower;
      // The formatted text goes out with the raw value and a style type; the other value cases
      // follow the same pattern with their own label, field and style.
      postTextWithStatus(
          views.purchasePowerVal,
          DisplayFormats.formatQuoteField(cashAmtFormat, value, Integer.MIN_VALUE),
          StyleType.StyleDownOnly, value);
      break;
    case 606: // Equity, as initSummaryFields subscribes it
    case 735:
      value = summaryData.rebate;
      postTextWithStatus(
          views.equityVal,
          DisplayFormats.formatQuoteField(cashAmtFormat, value, Integer.MIN_VALUE),
          StyleType.StyleDownOnly, value);
      break;
    case 554:
      value = summaryData.riskScore;
      postTextWithStatus(
          views.balanceVal,
          DisplayFormats.formatQuoteField(cashAmtFormat, value, Integer.MIN_VALUE),
          StyleType.StyleRealizedPL, value);
      break;
    case 542:
      value = summaryData.exposure;
      postTextWithStatus(
          views.maintenanceMarginVal,
          DisplayFormats.formatQuoteField(cashAmtFormat, value, Integer.MIN_VALUE),
          StyleType.StyleUnrealizedPL, value);
      break;
    case 737: // InitialMargin, as initSummaryFields subscribes it
    case 847:
      value = summaryData.trailAmount;
      postTextWithStatus(
          views.initialMarginVal,
          DisplayFormats.formatQuoteField(cashAmtFormat, value, Integer.MIN_VALUE),
          StyleType.StyleDownOnly, value);
      break;
    case 561:
      value = summaryData.totalPL;
      // Only this value is formatted with profitFormat; the other amounts use cashAmtFormat.
      postTextWithStatus(
          views.netProfitVal,
          DisplayFormats.formatQuoteField(profitFormat, value, Integer.MIN_VALUE),
          StyleType.StyleDownOnly, value);
      break;
    default:
      return;
    }
  }

  public final void updateListItems(QuoteField qfield, DataStore dataStore) {
    if (qfield == QuoteField.None) {
      return;
    }
    if (dataStore == null) {
      return;
    }

    boolean isStockOptions = isStockOptions();
    boolean isFutr = !isStockOptions;
    ArrayList codes = new ArrayList();

    // ordinals of the order/trade book and stock holding fields
    switch (qfield.ordinal()) {
    case 843:
    case 844:
      if (selectedTab == 1) {
        ArrayList orderIds = dataStore.getOrderIds(isFutr, isStockOptions);
        if (orderIds.size() > 0) {
          Iterator i = orderIds.iterator();
          while (i.hasNext()) {
            // Blank and repeated stock codes are skipped, so orders with codes A, A and blank
            // yield just [A].
            Order2 order = dataStore.getOrder((String) i.next(), false, true, false);
            if (order != null) {
              String code = order.stockCode;
              if (!StringUtils.isBlank(code)) {
                if (codes.contains(code)) {
                  continue;
                } else {
                  codes.add(code);
                }
              } else {
                continue;
              }
            }
          }
        }
      }
      break;

    case 165:
      if (selectedTab == 0) {
        // A null or empty holdings list for the current account leaves codes empty.
        ArrayList purchases = dataStore.getStockPositions(pendingSymbol);
        if (purchases != null && purchases.size() > 0) {
          Iterator i = purchases.iterator();
          while (i.hasNext()) {
            StockHolding purchase = dataStore.getStockHoldingFor((SecurityId) i.next(), false);
            if (purchase != null) {
              String code = purchase.marketCode;
              if (!StringUtils.isBlank(code) && !codes.contains(code)) {
                codes.add(code);
              }
            }
          }
        }
      }
      break;
    }

    // The task is started even when codes is empty, so switching away from a page still sends an
    // empty code list.
    MarketHelper.runAsync(new UiUpdateTask(this, 14, codes));
  }

  public final void refreshSubscriptions(ArrayList symbolList) {

    if (symbolList == null) {
      symbolList = new ArrayList();
    }

    // Both filtered lists are taken before clearSelectedCodes runs, so they are computed against
    // the previous selection.
    ArrayList items = filterUnmatchedSelected(symbolList);
    ArrayList items2 = filterNotSelected(symbolList);

    clearSelectedCodes();

    // Requests are sent only while one of the two connections is up; when neither is, the
    // selection is left cleared and not rebuilt.
    if (isInfoConnected() || isG2Connected()) {
      if (items2.size() != 0) {
        ApiRequest request = Log2.buildSubscribeRequest(items2);
        if (request != null) {
          AccountInfo info = new AccountInfo(pendingSymbol);
          info.setCodes(items2);
          sendUpdate(request, info);
        }
      }
      // The new codes are recorded between the subscribe request and the unsubscribe request, and
      // each request is sent only when its list is non-empty and a request is built.
      addSelectedCodes(symbolList, true);
      if (items.size() != 0) {
        ApiRequest request = Log2.buildUnsubscribeRequest(items);
        if (request != null) {
          AccountInfo info = new AccountInfo(pendingSymbol);
          info.setCodes(items);
          sendUpdate(request, info);
        }
      }
    }
  }

  @Override
  public void s1() {
    super.s1();
  }

  @Override
  public void v1() {
    super.v1();
  }

  @Override
  public void w1() {
    super.w1();
  }

  @Override
  public void t1() {
    super.t1();

    // Pushes the current currency and summary values to the views, then posts task 0 on the root
    // view so it runs after the current UI pass.
    refreshCurrencyData();
    refreshSummaryData();

    ViewGroup rootContainer = (ViewGroup) this.headerViews.c;
    rootContainer.post(new TabFragmentFactory(this, 0));
  }

  @Override
  public void m1(Bundle savedInstanceState) {
    super.m1(savedInstanceState);

  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof Activity) {
      // The activity is kept only when the context is an Activity; it is later passed to the menu,
      // page and adapter constructors.
      this.activity = (Activity) context;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View viewCtrl = null;
    // Inflated without attaching to container; the root is kept in headerViews.c, which
    // onViewCreated and t1 read back.
    viewCtrl = inflater.inflate(LayoutIds.portfolio_derivatives_view_ctrl, container, false);

    this.headerViews.c = (ViewGroup) viewCtrl;
    CompositeCtrl compositeCtrl = viewCtrl.findViewById(ViewIds.compCtrl);

    views.compositeCtrl = compositeCtrl;
    views.currencySelect = viewCtrl.findViewById(ViewIds.view_CurrencySel);
    views.titleView = viewCtrl.findViewById(ViewIds.viewTitle);
    views.bottomPanel = viewCtrl.findViewById(ViewIds.viewBottomPanel);
    views.cashPanel = viewCtrl.findViewById(ViewIds.viewCashPanel);

    views.currencyLabel = viewCtrl.findViewById(ViewIds.lblVal_Currency);
    views.clientIdLabel = viewCtrl.findViewById(ViewIds.lblVal_ClientID);
    views.purchasePowerCap = viewCtrl.findViewById(ViewIds.lblCap_PurchasePower);
    views.profitCap = viewCtrl.findViewById(ViewIds.lblCap_Profit);
    views.balanceCap = viewCtrl.findViewById(ViewIds.lblCap_Balance);
    views.equityCap = viewCtrl.findViewById(ViewIds.lblCap_Equity);
    views.initialMarginCap = viewCtrl.findViewById(ViewIds.lblCap_InitialMargin);
    views.maintenanceMarginCap = viewCtrl.findViewById(ViewIds.lblCap_MaintenanceMargin);

    views.purchasePowerVal = viewCtrl.findViewById(ViewIds.lblVal_PurchasePower);
    views.netProfitVal = viewCtrl.findViewById(ViewIds.lblVal_NetProfit);
    views.pctProfitVal = viewCtrl.findViewById(ViewIds.lblVal_PctProfit);
    views.balanceVal = viewCtrl.findViewById(ViewIds.lblVal_Balance);
    views.equityVal = viewCtrl.findViewById(ViewIds.lblVal_Equity);
    views.initialMarginVal = viewCtrl.findViewById(ViewIds.lblVal_InitialMargin);
    views.maintenanceMarginVal = viewCtrl.findViewById(ViewIds.lblVal_MaintenanceMargin);

    views.positionButton = viewCtrl.findViewById(ViewIds.btnPosition);
    views.orderbookButton = viewCtrl.findViewById(ViewIds.btnOrderbook);
    views.tradebookButton = viewCtrl.findViewById(ViewIds.btnTradebook);

    views.menuButton = viewCtrl.findViewById(ViewIds.btn_Menu);
    views.searchButton = viewCtrl.findViewById(ViewIds.btn_Search);
    views.viewPager = viewCtrl.findViewById(ViewIds.viewPager);

    views.floatIndicator = viewCtrl.findViewById(ViewIds.indicator_floatPage);
    views.drawerView = viewCtrl.findViewById(ViewIds.viewDrawer);
    views.drawerTitle = viewCtrl.findViewById(ViewIds.lbl_DrawerTitle);
    views.drawerSelect = viewCtrl.findViewById(ViewIds.viewDrawerSelect);

    return viewCtrl;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    DualSelectionState views = this.views;
    CustImageButton btn = (CustImageButton) views.menuButton;
    if (btn != null) {
      // Each click listener carries its own index: 0 menu, 1 to 3 the page buttons, 4 search, 5
      // the cash panel.
      btn.setOnClickListener(new ClickHandler(this, 0));
    }

    Button btn2 = (Button) views.positionButton;
    if (btn2 != null)
      btn2.setOnClickListener(new ClickHandler(this, 1));

    btn2 = (Button) views.orderbookButton;
    if (btn2 != null)
      btn2.setOnClickListener(new ClickHandler(this, 2));

    btn2 = (Button) views.tradebookButton;
    if (btn2 != null)
      btn2.setOnClickListener(new ClickHandler(this, 3));

    CustImageButton btn3 = (CustImageButton) views.searchButton;
    if (btn3 != null)
      btn3.setOnClickListener(new ClickHandler(this, 4));

    RelativeLayout layout = (RelativeLayout) views.cashPanel;
    if (layout != null)
      layout.setOnClickListener(new ClickHandler(this, 5));

    RelativeLayout btnPanel = (RelativeLayout) views.bottomPanel;
    RelativeLayout cashPanel = (RelativeLayout) views.cashPanel;
    CustPageIndicator pageIndicator = (CustPageIndicator) views.floatIndicator;
    ViewGroup rootContainer = (ViewGroup) this.headerViews.c;

    // The panels, pager and drawer leave the inflated root first, so none still has it as parent
    // when handed to the composite control.
    if (btnPanel != null)
      rootContainer.removeView(btnPanel);
    if (cashPanel != null)
      rootContainer.removeView(cashPanel);

    if (views.viewPager != null) {
      rootContainer.removeView((ViewPager2) views.viewPager);
    }

    if (views.drawerView != null) {
      rootContainer.removeView((RelativeLayout) views.drawerView);
    }

    CompositeCtrl compositeCtrl = (CompositeCtrl) views.compositeCtrl;
    if (compositeCtrl != null) {
      compositeCtrl.setFragmentManager(Y0());
      compositeCtrl.mode = 2;
      compositeCtrl.listener = this;
    }
    if (views.currencySelect != null) {
      ((UCTextSelectView) views.currencySelect).mode = 3;
      ((UCTextSelectView) views.currencySelect).selectListener = this;
    }
    if (views.drawerSelect != null) {
      ((UCTextSelectView) views.drawerSelect).clickable = true;
      ((UCTextSelectView) views.drawerSelect).mode = 2;
      ((UCTextSelectView) views.drawerSelect).selectListener = this;
    }

    // Panels go to the composite control in this order: cash panel, menu, button panel, pager.
    if (cashPanel != null) {
      ((CompositeCtrl) views.compositeCtrl).addPanel(cashPanel);
    }

    // The menu, the three pages and both adapters are built only when still null, so a re-created
    // view reuses them.
    if (menuView == null) {

      menuView = new UCMenuView(activity);
      int height = MarketHelper.appSettings.dpToPx(100);
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);

      menuView.setLayoutParams(layoutParams);

      ArrayList menuItems = new ArrayList();
      // The menu offers two actions: the ticket matching the mode, then EService.
      AccountAction action = isStockOptions()? AccountAction.StockOptionsTicket : AccountAction.DerivativesTicket;

      menuItems.add(action);
      menuItems.add(AccountAction.EService);

      menuView.setMenus(menuItems, AccountAction.None);
      menuView.simpleMode = false;
      menuView.listener = this;

      ((CompositeCtrl) views.compositeCtrl).addPanel(menuView);
    }
    if (btnPanel != null) {
      ((CompositeCtrl) views.compositeCtrl).addPanel(btnPanel);
    }

    if (btn3 != null) {
      // INVISIBLE keeps the search button's space in stock-options mode, so the layout around it
      // does not shift.
      btn3.setVisibility(isStockOptions() ? View.INVISIBLE: View.VISIBLE);
    }
    if (positionView == null) {
      positionView = new PositionView(activity, !isStockOptions(), isStockOptions());
      positionView.listener = this;
    }
    if (orderbookView == null) {
      orderbookView = new OrderbookView(activity, !isStockOptions(), isStockOptions());
      orderbookView.listener = this;
    }
    if (tradebookView == null) {
      tradebookView = new TradebookView(activity);
      tradebookView.isLoaded = isStockOptions();
    }
    if (tabAdapter == null) {
      tabAdapter = new ItemList(activity);
      tabAdapter.addItem(positionView);
      tabAdapter.addItem(orderbookView);
      tabAdapter.addItem(tradebookView);
    }
    if (pagerAdapter == null) {
      pagerAdapter = new a_2(11, this);
    }

    if (views.viewPager != null) {
      ((ViewPager2) views.viewPager).setAdapter(tabAdapter);
      ((ViewPager2) views.viewPager).setOffscreenPageLimit(tabAdapter.getItemCount() - 1);
      ((ViewPager2) views.viewPager).setSaveEnabled(false);
      ((ViewPager2) views.viewPager).registerOnPageChangeCallback(pagerAdapter);
      ((ViewPager2) views.viewPager).setCurrentItem(selectedTab);
      ((CompositeCtrl) views.compositeCtrl).addPanel((ViewPager2) views.viewPager);
    }

    // The indicator shows one dot per page and starts on the same page as the pager.
    if (pageIndicator != null) {
      pageIndicator.setItemCount(tabAdapter.getItemCount());
      pageIndicator.updateVisibility(false);
      pageIndicator.setItemDrawable(MarketHelper.getThemeResourceId(ColorRes.TC_DRAW_INDICATOR_LAYOUT_OVERLAY));
      pageIndicator.setItemSelected(selectedTab);
    }

    CompositeCtrl compCtrl = (CompositeCtrl) views.compositeCtrl;
    if (compCtrl != null)
      compCtrl.finishInit();
  }

  public final void setSelectedTab(int index) {
    // Indexes outside 0..2 are ignored, so selectedTab stays a valid page.
    if (index != 0 && index != 1 && index != 2) {
      return;
    }

    selectedTab = index;
    QuoteField qfield = QuoteField.None;

    // Maps the page to the list field to reload: 1 to FuturesOrders, 2 to TradeBooks, 0 to
    // StockHoldings.
    if (index == 1) {
      qfield = QuoteField.FuturesOrders;
    } else if (index == 2) {
      qfield = QuoteField.TradeBooks;
    } else if (index == 0) {
      qfield = QuoteField.StockHoldings;
    }

    MarketHelper.runOnUi(new TabFragmentFactory(this, 1));
    if (tradebookView != null) {
      tradebookView.refresh();
    }
    if (orderbookView != null) {
      orderbookView.refresh();
    }
    if (positionView != null) {
      positionView.refresh();
    }
    // Reloads codes through updateListItems; for index 2 no page gate matches there, so an empty
    // code list is sent.
    updateListItems(qfield, marketData);
  }

}
