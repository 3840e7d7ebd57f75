/*
 * Shows one client's equity portfolio: cash and position figures in a set of labels, plus a
 * two-page pager of holdings and order-book lists hosted inside a composite control. setEquityCode
 * and setCurrency pick the client and currency and subscribe the fragment to the matching Account
 * and Position sources. onEvent then routes each changed field to updateAccountValues,
 * updateTradingValues or updateListItems. Two field lists, each guarded by its own lock, name the
 * fields that are subscribed and replayed on refresh. onCreateView binds the widgets before
 * onViewCreated assembles the panels, and onResume subscribes what onPause unsubscribes.
 */
package app.alderel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.ui2.BaseActivity;
import app.banner.ItemListener;
import app.banner.TextSelectListener;
import app.base.DataSource;
import app.base2.WorkspaceFragment;
import app.config.AlertDialogs;
import app.model.BaseModel;
import app.model.Entity;
import app.model2.Account;
import app.model2.Customer;
import app.model2.Order2;
import app.model2.Position;
import app.model2.StockHolding;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.store.DataStore;
import app.store.TradeState;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.RequestBuilder;
import app.util.StyleType;
import app.view.helpers.PromptTask;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.CustPageIndicator;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcuicomponent.UCMenuView;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;
import com.taltelin.mobilecore.tcworkspace.trade.alderel.OrderbookView;
import com.taltelin.mobilecore.tcworkspace.trade.alderel.PositionView;

import java.util.ArrayList;
import java.util.Date;

import composite.CompositeListener;
import composite.CompositeTask;

import app.event.AccountInfo;
import app.event.EquityEvent;
import app.event.Event;

import app.lang.Language;

import app.model.SecurityId;

import app.types.AccountAction;
import app.types.AccountType;
import app.types.AccountType2;
import app.types.Market;
import app.types.OrderAction;
import app.types.QuoteField;
import app.types.Theme;

import app.text.StringUtils;

import app.click.ButtonClickListener;

import app.tabs.TabRefreshTask;

import app.currency.CurrencyListTask;

import app.list.ItemList;

public class AldeRelFragment extends WorkspaceFragment implements ItemListener, TextSelectListener, CompositeListener, PositionListener, OrderScreen {
   public static final int DEFAULT_TAB = 0;

   /**
    * Holds every widget bound in onCreateView; most members stay null until then, so the update
    * methods can run before any view exists.
    */
   public final FieldSlot views = new FieldSlot();
   /**
    * Despite its name, this list holds the Position fields: resetCashFields fills it, setCurrency
    * subscribes with it, and refreshTradingData replays it into updateTradingValues.
    */
   public final ArrayList ordersFields = new ArrayList();
   /**
    * Holds the Account fields: resetOrdersFields fills it, setEquityCode subscribes with it, and
    * refreshAccountData replays it into updateAccountValues.
    */
   public final ArrayList cashFields = new ArrayList();
   public UCMenuView menuView = null;
   public RelativeLayout containerLayout = null;
   public PositionView positionView = null;
   public OrderbookView orderbookView = null;
   public Customer equityInfo = null;
   public Position tradingInfo = null;
   public Account accountInfo = null;
   public String selectedCurrency = null;
   /**
    * Page index shared by the pager, the page indicator and updateListItems: 0 lists holdings, 1
    * lists orders.
    */
   public int selectedTab = 0;
   public FormatType amountFormat;
   public FormatType profitFormat;
   public androidx.viewpager2.adapter.a_2 pageCallback;
   public ItemList pageAdapter;

   /**
    * Both field lists are filled here, so the refresh methods have fields to replay before any
    * source has been subscribed.
    */
   public AldeRelFragment() {
      this.amountFormat = FormatType.FormatCashAmtKMBT;
      this.profitFormat = FormatType.FormatProfitKMBT;
      this.pageCallback = null;
      this.pageAdapter = null;
      this.mainType = OrderAction.PortfolioEquity;
      this.resetCashFields();
      this.resetOrdersFields();
   }

   /**
    * Replays every account field into updateAccountValues. When no Account has been found yet, it
    * uses a fresh placeholder built from pendingSymbol, so the labels still get redrawn from an
    * empty account.
    */
   public final void refreshAccountData() {
      Account account = this.accountInfo;
      if (account == null) {
         account = new Account(this.pendingSymbol, AccountType.Equity);
      }

      // Locked on the same list that resetOrdersFields rebuilds, so a refresh never iterates the
      // list while it is being rebuilt.
      synchronized(this.cashFields) {
         for (QuoteField field : (ArrayList<QuoteField>) this.cashFields) {
            this.updateAccountValues(field, account);
         }
      }
   }

   /**
    * Replays every position field into updateTradingValues, using a placeholder Position keyed by
    * pendingSymbol and selectedCurrency when no real position is held yet.
    */
   public final void refreshTradingData() {
      Position position = this.tradingInfo;
      if (position == null) {
         position = new Position(this.pendingSymbol, this.selectedCurrency, AccountType.Equity);
      }

      // Shares its lock with resetCashFields, which clears and refills this list.
      synchronized(this.ordersFields) {
         for (QuoteField field : (ArrayList<QuoteField>) this.ordersFields) {
            this.updateTradingValues(field, position);
         }
      }
   }

   /**
    * Rebuilds the Position field list under its lock. Clearing first means repeated calls from
    * setCurrency never add the same field twice.
    */
   public final void resetCashFields() {
      synchronized(this.ordersFields) {
         if (this.ordersFields.size() > 0) {
            this.ordersFields.clear();
         }

         this.ordersFields.add(QuoteField.ClientID);
         this.ordersFields.add(QuoteField.Currency);
         this.ordersFields.add(QuoteField.AccruedInterest);
         this.ordersFields.add(QuoteField.CashOnHold);
         this.ordersFields.add(QuoteField.AvailCashBalance);
         this.ordersFields.add(QuoteField.BuySellConsideration);
         this.ordersFields.add(QuoteField.AvailStockMarketValue);
         this.ordersFields.add(QuoteField.PurchasingPower);
         this.ordersFields.add(QuoteField.TotalPL);
         this.ordersFields.add(QuoteField.AvailBalance);
         // The cash and the stock market value, which updateTradingValues draws under these fields
         this.ordersFields.add(QuoteField.CashBalance);
         this.ordersFields.add(QuoteField.StockMarketValue);
      }
   }

   /**
    * Rebuilds the Account field list, which holds only two fields, under the same lock
    * refreshAccountData uses.
    */
   public final void resetOrdersFields() {
      synchronized(this.cashFields) {
         if (this.cashFields.size() > 0) {
            this.cashFields.clear();
         }

         this.cashFields.add(QuoteField.CurrencyList);
         this.cashFields.add(QuoteField.MaxWithdrawableAmt);
      }
   }

   /**
    * Any tab other than 0 or 1 is ignored outright. Tab 0 asks for the holdings list and tab 1 for
    * the orders list.
    */
   public final void selectTab(int tab) {
      if (tab == 0 || tab == 1) {
         this.selectedTab = tab;
         QuoteField listField;
         if (tab != 1) {
            listField = QuoteField.StockHoldings;
         } else {
            listField = QuoteField.Orders;
         }

         // Posted to the UI thread, because callers such as onEvent may not be on it.
         MarketHelper.runOnUi(new TabRefreshTask(21, this));
         OrderbookView orderbook = this.orderbookView;
         if (orderbook != null) {
            // Both list views have their selection cleared and are redrawn, so a row selected on
            // the old page does not stay selected on the new one.
            orderbook.onSelectionChanged(false);
            this.orderbookView.refresh();
         }

         PositionView positions = this.positionView;
         if (positions != null) {
            positions.onSelectionChanged(false);
            this.positionView.refresh();
         }

         // The list codes are rebuilt from the current store. updateListItems only fills them when
         // the field matches selectedTab.
         this.updateListItems(listField, this.marketData);
      }

   }

   /**
    * Does nothing for an empty currency. Without force, picking the currency already selected is
    * also a no-op, while force re-subscribes even when nothing changed, as onResume needs.
    */
   public final void setCurrency(String currency, boolean force) {
      if (!StringUtils.isEmpty(currency)) {
         if (force || this.selectedCurrency == null || !this.selectedCurrency.equals(currency)) {
            this.selectedCurrency = currency;
            // The lookup uses pendingSymbol, so setEquityCode must already have set the client
            // before this runs.
            Position position = this.marketData.getPosition(this.pendingSymbol, currency, AccountType.Equity, true);
            Position previous = this.tradingInfo;
            // The old position is unsubscribed first, so its events stop arriving before the new
            // source is hooked up.
            if (previous != null) {
               previous.unsubscribe(this);
               this.tradingInfo = null;
            }

            if (position != null) {
               this.tradingInfo = position;
               // The field list is rebuilt before subscribeAll reads it.
               this.resetCashFields();
               this.tradingInfo.subscribeAll(this, this.ordersFields);
            }

            // Runs even when no position was found; the placeholder then redraws the labels from
            // an empty position.
            this.refreshTradingData();
            this.updateAccountValues(QuoteField.BuyingPower, this.accountInfo);
            this.updateCurrencyList();
         }

      }
   }

   /**
    * Reloads client, account and lists only when the client really changes or force is set. The
    * closing onRefreshRequest also asks the server for fresh data.
    */
   public final void setEquityCode(String clientId, boolean force) {
      if (force || !MarketHelper.sameSymbol(this.pendingSymbol, clientId)) {
         // pendingSymbol must be set first, because the portfolio lookup, the placeholder in
         // refreshAccountData and the request in onRefreshRequest all read it.
         this.pendingSymbol = clientId;
         DataStore store = this.marketData;
         Customer customer = store.getClient(clientId, true);
         // The old customer is always dropped, so a failed lookup leaves equityInfo null rather
         // than holding the previous client.
         if (this.equityInfo != null) {
            this.equityInfo = null;
         }

         if (customer != null) {
            this.equityInfo = customer;
         }

         Account account = store.getPortfolio(AccountType.Equity, this.pendingSymbol, true);
         Account previous = this.accountInfo;
         // Same unsubscribe-then-subscribe order as setCurrency, so the old account's events stop
         // first.
         if (previous != null) {
            previous.unsubscribe(this);
            this.accountInfo = null;
         }

         if (account != null) {
            this.accountInfo = account;
            this.resetOrdersFields();
            this.accountInfo.subscribeAll(this, this.cashFields);
         }

         this.refreshAccountData();
         PositionView positions = this.positionView;
         if (positions != null) {
            // Both list views are re-pointed at the new client before the refresh request goes
            // out.
            positions.setDataContext(this.pendingSymbol);
         }

         OrderbookView orderbook = this.orderbookView;
         if (orderbook != null) {
            orderbook.setDataContext(this.pendingSymbol);
         }

         this.onRefreshRequest();
      }

   }

   /**
    * Returns true only when a request was built and dispatched. onRefreshRequest relies on this to
    * hide its overlay when nothing was sent.
    */
   public final boolean showPendingDialog() {
      if (!StringUtils.isEmpty(this.pendingSymbol)) {
         Object request = RequestBuilder.milaVanRequest(this.pendingSymbol, this.settings.currentAccount);
         if (request != null) {
            this.dispatchAccountData(request, new AccountInfo(this.pendingSymbol));
            return true;
         }
      }

      return false;
   }

   /**
    * Reacts to only two field ordinals; any other field, None, or a null account returns at once.
    */
   public final void updateAccountValues(QuoteField field, Account account) {
      if (field != QuoteField.None && account != null) {
         int ordinal = field.ordinal();
         if (ordinal != 232) {
            if (ordinal != 748) {
               return;
            }

            // The currency list is redrawn first. Then the currency is chosen: the current one if
            // the account still lists it, otherwise the first entry.
            this.updateCurrencyList();
            String currency = null;
            if (account.watchList.size() > 0) {
               // For example, with a watch list of [A, B] and B selected, currency ends as B; if B
               // has gone, it falls back to A.
               currency = (String) account.watchList.get(0);
            }

            String current = this.selectedCurrency;
            if (current != null && account.watchList.contains(current)) {
               currency = this.selectedCurrency;
            }

            // Force is set, so the position is re-subscribed even when the chosen currency did not
            // change.
            this.setCurrency(currency, true);
         } else {
            // The profit figure comes from the account, but the market value comes from the held
            // Position, so both sources must be current for a number to show.
            double profit = account.withdrawal;
            Position position = this.tradingInfo;
            double marketValue;
            if (position != null) {
               marketValue = position.availStockMarketValue;
            } else {
               marketValue = Double.NaN;
            }

            // profit relative to the cost, i.e. market value less profit
            double percent;
            // For example, a profit of 200 on a market value of 1200 gives 200 / (1200 - 200) *
            // 100 = 20. A missing value, a market value of zero or below, or profit equal to
            // market value (which would divide by zero) all give NaN.
            if (!Double.isNaN(profit) && !Double.isNaN(marketValue) && marketValue > 0.0 && marketValue != profit) {
               percent = profit / (marketValue - profit) * 100.0;
            } else {
               percent = Double.NaN;
            }

            String text = DisplayFormats.formatQuoteField(FormatType.PctChg, percent, Integer.MIN_VALUE);
            this.postTextUpdate(this.views.pctProfitValue, text);
         }
      }

   }

   /**
    * Copies the account's watch list into a new list, so the UI task never shares the account's
    * own list.
    */
   public final void updateCurrencyList() {
      ArrayList currencies = new ArrayList();
      Account account = this.accountInfo;
      if (account != null && account.watchList.size() > 0) {
         currencies.addAll(this.accountInfo.watchList);
      }

      String current = this.selectedCurrency;
      int index;
      // Selection index: a selected currency at position 1 gives 1, and a missing one falls back
      // to 0.
      if (current != null && currencies.contains(current)) {
         index = currencies.indexOf(this.selectedCurrency);
      } else {
         index = 0;
      }

      // Posted to the UI thread, because account events may arrive on another thread.
      MarketHelper.runOnUi(new CurrencyListTask(this, currencies, index, 5));
   }

   /**
    * Collects the distinct symbols for the page being shown and hands them to a background
    * PromptTask. When the field does not match the current tab, the list sent is empty.
    */
   public final void updateListItems(QuoteField field, DataStore store) {
      if (field != QuoteField.None && store != null) {
         ArrayList codes = new ArrayList();
         int ordinal = field.ordinal();
         if (ordinal != 162) {
            if (ordinal == 165 && this.selectedTab == 0) {
               ArrayList securities = store.getStockPositions(this.pendingSymbol);
               if (securities != null && securities.size() > 0) {
                  for (SecurityId securityId : (ArrayList<SecurityId>) securities) {
                     StockHolding holding = store.getStockHoldingFor(securityId, false);
                     if (holding != null) {
                        Market market = holding.market;
                        int symbolFormat;
                        // The symbol format depends on whether the core is ready; both the
                        // holdings and the order branches use the same rule.
                        if (this.isCoreReady()) {
                           symbolFormat = 3;
                        } else {
                           symbolFormat = 2;
                        }

                        String code = MarketHelper.normalizeSymbol(holding.marketCode, market, symbolFormat);
                        // Several holdings or orders can share a symbol, and each symbol is added
                        // only once.
                        if (!codes.contains(code)) {
                           codes.add(code);
                        }
                     }
                  }
               }
            }
         } else if (this.selectedTab == 1) {
            // The orders branch runs only while the orders tab (1) is selected; otherwise codes
            // stays empty.
            ArrayList orderIds = store.getOrderIds(false, false);
            if (orderIds.size() > 0) {
               for (String orderId : (ArrayList<String>) orderIds) {
                  Order2 order = store.getOrder(orderId, false, false, false);
                  if (order != null) {
                     String code;
                     if (this.isCoreReady()) {
                        code = MarketHelper.normalizeSymbol(order.stockCode, order.market, 3);
                     } else {
                        code = MarketHelper.normalizeSymbol(order.stockCode, order.market, 2);
                     }

                     if (!codes.contains(code)) {
                        codes.add(code);
                     }
                  }
               }
            }
         }

         // The task runs in the background, so the symbol lookups stay off the UI thread.
         MarketHelper.runInBackground(new PromptTask(this, 8, codes));
      }

   }

   /**
    * Maps each position field to its label through nested ordinal checks; an unknown ordinal
    * returns without drawing. Every amount is drawn with a status style that depends on its value.
    */
   public final void updateTradingValues(QuoteField field, Position position) {
      if (field != QuoteField.None && position != null) {
         int ordinal = field.ordinal();
         String text;
         TextView label;
         double value;
         if (ordinal != 493) {
            if (ordinal != 561) {
               if (ordinal != 650) {
                  if (ordinal != 652) {
                     if (ordinal != 654) {
                        if (ordinal == 661) {
                           text = DisplayFormats.formatQuoteField(this.amountFormat, position.cashOnHold, Integer.MIN_VALUE);
                           label = this.views.cashOnHoldValue;
                           value = position.cashOnHold;
                           // Cash on hold is drawn on its own and does not feed the asset total.
                           this.postTextWithStatus(label, text, StyleType.StyleDownOnly, value);
                        } else if (ordinal != 666) {
                           if (ordinal == 713) {
                              // asset value is stock market value plus available cash
                              double marketValue;
                              // For example, a missing market value with 500 available cash shows
                              // an asset value of 0 + 500 = 500, rather than hiding the total.
                              if (!Double.isNaN(position.availStockMarketValue)) {
                                 marketValue = position.availStockMarketValue;
                              } else {
                                 marketValue = 0.0;
                              }

                              double availCash;
                              if (!Double.isNaN(position.availCashBalance)) {
                                 availCash = position.availCashBalance;
                              } else {
                                 availCash = 0.0;
                              }

                              value = marketValue + availCash;
                              text = DisplayFormats.formatQuoteField(this.amountFormat, value, Integer.MIN_VALUE);
                              this.postTextWithStatus(this.views.assetValue, text, StyleType.StyleDownOnly, value);
                           } else if (ordinal == 731) {
                              text = DisplayFormats.formatQuoteField(this.amountFormat, position.availStockMarketValue, Integer.MIN_VALUE);
                              this.postTextWithStatus(this.views.stockMktValValue, text, StyleType.StyleDownOnly, position.availStockMarketValue);
                              // A new market value changes both the asset total and the account's
                              // percentage profit, so both are recomputed here.
                              this.updateTradingValues(QuoteField.AssetValue, position);
                              this.updateAccountValues(QuoteField.PctChg, this.accountInfo);
                           } else if (ordinal == 740) {
                              text = DisplayFormats.formatQuoteField(this.amountFormat, position.purchasingPower, Integer.MIN_VALUE);
                              label = this.views.maxBpValue;
                              value = position.purchasingPower;
                              this.postTextWithStatus(label, text, StyleType.StyleDownOnly, value);
                           } else {
                              if (ordinal != 747) {
                                 return;
                              }

                              // The currency label shows the position's exchange field.
                              this.postTextUpdate(this.views.currencyLabel, position.exchange);
                           }
                        } else {
                           // A change in available cash also reruns the asset total.
                           text = DisplayFormats.formatQuoteField(this.amountFormat, position.availCashBalance, Integer.MIN_VALUE);
                           label = this.views.availCashValue;
                           value = position.availCashBalance;
                           this.postTextWithStatus(label, text, StyleType.StyleDownOnly, value);
                           this.updateTradingValues(QuoteField.AssetValue, position);
                        }
                     } else {
                        text = DisplayFormats.formatQuoteField(this.amountFormat, position.maxWithdrawBalance, Integer.MIN_VALUE);
                        label = this.views.maxWithdrawValue;
                        value = position.maxWithdrawBalance;
                        this.postTextWithStatus(label, text, StyleType.StyleDownOnly, value);
                     }
                  } else {
                     // The plain cash balance reruns the asset total as well.
                     text = DisplayFormats.formatQuoteField(this.amountFormat, position.cashBalance, Integer.MIN_VALUE);
                     label = this.views.cashValue;
                     value = position.cashBalance;
                     this.postTextWithStatus(label, text, StyleType.StyleDownOnly, value);
                     this.updateTradingValues(QuoteField.AssetValue, position);
                  }
               } else {
                  text = DisplayFormats.formatQuoteField(this.amountFormat, position.accruedInterest, Integer.MIN_VALUE);
                  label = this.views.accruedInterestValue;
                  value = position.accruedInterest;
                  this.postTextWithStatus(label, text, StyleType.StyleDownOnly, value);
               }
            } else {
               // Profit uses its own format, set in the constructor, instead of the amount format.
               text = DisplayFormats.formatQuoteField(this.profitFormat, position.totalPL, Integer.MIN_VALUE);
               label = this.views.netProfitValue;
               value = position.totalPL;
               this.postTextWithStatus(label, text, StyleType.StyleDownOnly, value);
            }
         } else {
            // The client-ID label shows the position's symbol.
            this.postTextUpdate(this.views.clientIdLabel, position.symbol);
         }
      }

   }

   @Override
   public final void finalize() throws Throwable {
      super.finalize();
      // Drops the two list views when the object is finalized.
      if (this.positionView != null) {
         this.positionView = null;
      }

      if (this.orderbookView != null) {
         this.orderbookView = null;
      }

   }

   /**
    * Sizes the accrued-interest label from the measured title width once layout is ready. With a
    * width of 302 and a margin of 2, the label gets (302 - 2) / 3 = 100 in integer division; DA
    * clients get a width of 0.
    */
   @Override
   public final void onReadyChanged() {
      FieldSlot slot = this.views;
      int width = slot.titleLayout.getMeasuredWidth();
      int margin = MarketHelper.metrics.scale(2);
      View accruedInterest = slot.accruedInterestValue;
      if (accruedInterest != null) {
         RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)accruedInterest.getLayoutParams();
         if (this.connection.clientType == AccountType2.DA) {
            width = 0;
         } else {
            width = (width - margin) / 3;
         }

         params.width = width;
         slot.accruedInterestValue.setLayoutParams(params);
      }

      CompositeCtrl compositeCtrl = slot.compositeCtrl;
      if (compositeCtrl != null) {
         // Once sizes are known, the composite control and the menu re-measure.
         compositeCtrl.measure();
      }

      UCMenuView menu = this.menuView;
      if (menu != null) {
         menu.onLayoutReady();
      }

   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      if (context instanceof Activity) {
         this.activity = (Activity)context;
      }

   }

   /**
    * Redraws the buying-power caption and restarts the composite control on a theme change. It
    * relies on onViewCreated having created menuView.
    */
   @Override
   public final void onStateChanged(Theme theme) {
      super.onStateChanged(theme);
      this.postTextUpdate(this.views.maxBpCaption, MarketHelper.getString2(StringIds.LBL_MAX_BUYING_POWER));
      CompositeCtrl compositeCtrl = this.views.compositeCtrl;
      if (compositeCtrl != null) {
         compositeCtrl.resume();
      }

      this.menuView.refresh();
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   /**
    * Only inflates the layout and binds the widgets; the listeners, panels and pager are set up
    * later in onViewCreated.
    */
   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(LayoutIds.portfolio_equity_view_ctrl, container, false);
      // The inflated root is stored in headerViews.c, and onViewCreated later removes panels from
      // this same view.
      this.headerViews.c = (ViewGroup)view;
      this.views.titleLayout = (RelativeLayout)view.findViewById(ViewIds.viewTitle);
      this.views.compositeCtrl = (CompositeCtrl)view.findViewById(ViewIds.compCtrl);
      this.views.currencySelect = (UCTextSelectView)view.findViewById(ViewIds.view_CurrencySel);
      this.views.lastQueryTimeValue = (TextView)view.findViewById(ViewIds.lblVal_LastQueryTime);
      this.views.bottomPanel = (RelativeLayout)view.findViewById(ViewIds.viewBottomPanel);
      this.views.refreshLayout = (SwipeRefreshLayout)view.findViewById(ViewIds.dragToRefresh);
      this.views.cashPanel = (RelativeLayout)view.findViewById(ViewIds.viewCashPanel);
      this.views.clientIdLabel = (TextView)view.findViewById(ViewIds.lblVal_ClientID);
      this.views.currencyLabel = (TextView)view.findViewById(ViewIds.lblVal_Currency);
      this.views.assetValue = (TextView)view.findViewById(ViewIds.lblVal_Asset);
      this.views.netProfitValue = (TextView)view.findViewById(ViewIds.lblVal_NetProfit);
      this.views.pctProfitValue = (TextView)view.findViewById(ViewIds.lblVal_PctProfit);
      this.views.stockMktValValue = (TextView)view.findViewById(ViewIds.lblVal_StockMktVal);
      this.views.maxBpCaption = (TextView)view.findViewById(ViewIds.lblCap_MaxBP);
      this.views.maxBpValue = (TextView)view.findViewById(ViewIds.lblVal_MaxBP);
      this.views.cashValue = (TextView)view.findViewById(ViewIds.lblVal_Cash);
      this.views.availCashValue = (TextView)view.findViewById(ViewIds.lblVal_AvailCash);
      this.views.maxWithdrawValue = (TextView)view.findViewById(ViewIds.lblVal_MaxWithdrawableAmt);
      this.views.accruedInterestValue = (TextView)view.findViewById(ViewIds.lblVal_AccruedInterest);
      this.views.cashOnHoldValue = (TextView)view.findViewById(ViewIds.lblVal_CashOnHold);
      this.views.sep5 = view.findViewById(ViewIds.viewSep5);
      this.views.sep6 = view.findViewById(ViewIds.viewSep6);
      this.views.sep7 = view.findViewById(ViewIds.viewSep7);
      this.views.menuButton = (CustImageButton)view.findViewById(ViewIds.btn_Menu);
      this.views.searchButton = (CustImageButton)view.findViewById(ViewIds.btn_Search);
      this.views.positionButton = (Button)view.findViewById(ViewIds.btnPosition);
      this.views.orderbookButton = (Button)view.findViewById(ViewIds.btnOrderbook);
      this.views.viewPager = (ViewPager2)view.findViewById(ViewIds.viewPager);
      this.views.pageIndicator = (CustPageIndicator)view.findViewById(ViewIds.indicator_floatPage);
      this.views.drawerPanel = (RelativeLayout)view.findViewById(ViewIds.viewDrawer);
      this.views.drawerSelect = (UCTextSelectView)view.findViewById(ViewIds.viewDrawerSelect);
      return view;
   }

   /**
    * Customer events are ignored. The other source types are matched in turn, and the first match
    * handles the event.
    */
   @Override
   public final void onEvent(DataSource source, QuoteField field) {
      super.onEvent(source, field);
      if (!(source instanceof Customer)) {
         if (source instanceof Position) {
            this.updateTradingValues(field, (Position)source);
         } else if (source instanceof Account) {
            this.updateAccountValues(field, (Account)source);
         } else if (source instanceof TradeState) {
            TradeState state = (TradeState)source;
            // Only one TradeState field reacts: it switches the fragment to the connection's
            // current client, without force.
            if (field.ordinal() == 9) {
               this.setEquityCode(state.currClientId, false);
            }
         } else if (source instanceof DataStore) {
            this.updateListItems(field, (DataStore)source);
         }
      }
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
   }

   /**
    * Detaches every listener and clears adapters and selections, so no child view keeps calling
    * back into this fragment after its view is gone. super is called last, after the cleanup.
    */
   @Override
   public final void onDestroyView() {
      UCTextSelectView select = this.views.currencySelect;
      if (select != null) {
         select.selectListener = null;
         // Selections are cleared and the selected index is moved out of range, so no stale entry
         // stays highlighted.
         select.setSelections((ArrayList)null);
         this.views.currencySelect.setSelected(Integer.MAX_VALUE);
      }

      select = this.views.drawerSelect;
      if (select != null) {
         select.selectListener = null;
         select.setSelections((ArrayList)null);
         this.views.drawerSelect.setSelected(Integer.MAX_VALUE);
      }

      CompositeCtrl compositeCtrl = this.views.compositeCtrl;
      if (compositeCtrl != null) {
         // Detached before its listener is cleared and the control is reset.
         compositeCtrl.detach();
         CompositeCtrl ctrl = this.views.compositeCtrl;
         ctrl.listener = null;
         ctrl.reset();
      }

      ViewGroup layout = this.containerLayout;
      if (layout != null) {
         layout.removeAllViews();
         this.containerLayout = null;
      }

      UCMenuView menu = this.menuView;
      if (menu != null) {
         menu.listener = null;
         this.menuView = null;
      }

      PositionView positions = this.positionView;
      if (positions != null) {
         positions.listener = null;
         this.positionView = null;
      }

      OrderbookView orderbook = this.orderbookView;
      if (orderbook != null) {
         orderbook.listener = null;
         this.orderbookView = null;
      }

      if (this.pageAdapter != null) {
         this.pageAdapter = null;
      }

      ViewPager2 pager = this.views.viewPager;
      if (pager != null) {
         androidx.viewpager2.adapter.a_2 callback = this.pageCallback;
         if (callback != null) {
            // The page callback is unregistered before the adapter is removed, so it does not fire
            // during teardown.
            pager.unregisterOnPageChangeCallback(callback);
            this.pageCallback = null;
         }

         this.views.viewPager.removeAllViews();
         this.views.viewPager.setAdapter(null);
      }

      super.onDestroyView();
   }

   /**
    * Passes the active flag on to both list views; when it turns off, their selections are cleared
    * too. A null flag would throw during unboxing.
    */
   @Override
   public final void onFlagChanged(Boolean isEnd) {
      StringBuilder message = new StringBuilder();
      message.append("isEnd = ");
      String flag;
      if (isEnd) {
         flag = "Y";
      } else {
         flag = "N";
      }

      message.append(flag);
      Log.i("LOG_TAG", message.toString());
      OrderbookView orderbook = this.orderbookView;
      if (orderbook != null) {
         orderbook.onActiveChanged(isEnd);
      }

      PositionView positions = this.positionView;
      if (positions != null) {
         positions.onActiveChanged(isEnd);
      }

      if (!isEnd) {
         orderbook = this.orderbookView;
         if (orderbook != null) {
            orderbook.onSelectionChanged(false);
         }

         positions = this.positionView;
         if (positions != null) {
            positions.onSelectionChanged(false);
         }
      }

   }

   /**
    * Assumes every entity is a BaseModel; another type would throw ClassCastException. Entities
    * for other clients are ignored, and of those for the current client only three category
    * ordinals act.
    */
   @Override
   public final void onSettingChanged(Entity entity) {
      BaseModel model = (BaseModel)entity;
      if (MarketHelper.sameSymbol(model.code, this.pendingSymbol)) {
         int ordinal = model.category.ordinal();
         if (ordinal != 32) {
            if (ordinal != 35) {
               if (ordinal != 37) {
                  return;
               }

               // This category only hides the loading overlay.
               this.setOverlayShown(false);
               return;
            }

            // This category stamps the last-query time, then sends two requests and returns with
            // the overlay still up.
            Date date = model.date;
            String time;
            // A missing date is shown as "--".
            if (StringUtils.isNull(date)) {
               time = "--";
            } else {
               time = DisplayFormats.formatDateField(FormatType.DateWithTimeNoSec, date);
            }

            this.postTextUpdate(this.views.lastQueryTimeValue, time);
            // Without a client, or when no holdings request can be built, control falls through to
            // hide the overlay, so it does not stay up forever.
            if (!StringUtils.isEmpty(this.pendingSymbol)) {
               Object request = RequestBuilder.stockHoldingRequest(this.pendingSymbol, this.settings.currentAccount, (String)null, Market.None, (String)null);
               if (request != null) {
                  // The fund list first, where the fund ticket looks a FUND holding's code up.
                  this.dispatchAccountData(RequestBuilder.fundInfoRequest(this.settings.region), new AccountInfo(this.pendingSymbol));
                  this.dispatchAccountData(request, new AccountInfo(this.pendingSymbol));
                  return;
               }
            }
         } else if (this.showPendingDialog()) {
            return;
         }

         this.setOverlayShown(false);
      }

   }

   /**
    * Holdings whose secondary code is "FUND" open the fund ticket with the raw market code; a null
    * secondary code takes the equity path. Empty codes open nothing.
    */
   @Override
   public final void onPositionSelected(StockHolding holding) {
      String marketCode = holding.marketCode;
      String secondaryCode = holding.secondaryCode;
      if (secondaryCode != null && secondaryCode.equals("FUND")) {
         if (!StringUtils.isEmpty(marketCode)) {
            Event args = new Event();
            args.payload = marketCode;
            this.routeWithDefaults(AccountAction.FundTicket, args);
         }
      } else {
         String code = MarketHelper.normalizeSymbol(marketCode, holding.market, 2);
         if (!StringUtils.isEmpty(code)) {
            EquityEvent equity = new EquityEvent();
            equity.symbol = code;
            // The equity ticket opens with a NaN price and pending set to false.
            equity.price = Double.NaN;
            equity.pending = false;
            Event args = new Event();
            args.payload = equity;
            this.routeWithDefaults(AccountAction.EquityTicket, args);
         }
      }

   }

   /**
    * Currency pick from the selector. The index is checked against the watch list size, and the
    * switch is not forced, so picking the current currency changes nothing.
    */
   @Override
   public final void onItemSelected(UCTextSelectView view, int index) {
      Account account = this.accountInfo;
      if (account != null && index < account.watchList.size()) {
         this.setCurrency((String) this.accountInfo.watchList.get(index), false);
      }

      BaseActivity baseActivity = this.application.uiHelper;
      if (baseActivity != null) {
         // The UI helper's layout is re-applied even when no currency changed.
         baseActivity.applyLayout((RelativeLayout)null, false);
      }

   }

   @Override
   public final void onDetach() {
      super.onDetach();
   }

   @Override
   public final void onLayoutChanged(Language language) {
      this.updateTitleWidth();
   }

   @Override
   public final void onStart() {
      super.onStart();
   }

   @Override
   public final void onOrderUpdate() {
      this.clearSelectedCodes();
   }

   /**
    * Re-subscribes everything onPause dropped. setEquityCode runs before setCurrency because the
    * position lookup reads the client it sets; both are forced so the subscriptions are rebuilt.
    */
   @Override
   public final void onResume() {
      super.onResume();
      TradeState state = this.connection;
      this.setEquityCode(state.currClientId, true);
      this.setCurrency(this.selectedCurrency, true);
      state.subscribe(this, QuoteField.CurrClientID);
      QuoteField ordersField = QuoteField.Orders;
      DataStore store = this.marketData;
      store.subscribe(this, ordersField);
      store.subscribe(this, QuoteField.StockHoldings);
      // Reselects the saved tab, which reposts the tab refresh and rebuilds the list codes.
      this.selectTab(this.selectedTab);
   }

   /**
    * Mirrors onResume: unsubscribes from the connection, the store and both data sources before
    * calling super.
    */
   @Override
   public final void onPause() {
      QuoteField field = QuoteField.CurrClientID;
      this.connection.unsubscribe(this, field);
      this.marketData.unsubscribe(this);
      if (this.accountInfo != null) {
         this.accountInfo.unsubscribe(this);
      }

      if (this.tradingInfo != null) {
         this.tradingInfo.unsubscribe(this);
      }
      super.onPause();
   }

   @Override
   public final void onStop() {
      super.onStop();
   }

   /**
    * Wires the buttons and assembles the screen. The pieces are added to the composite control in
    * this order: cash panel, menu, bottom panel, then the pager, with both list views as overlays.
    */
   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      View button = this.views.menuButton;
      if (button != null) {
         // One click listener type serves all four buttons, told apart by indexes 0 to 3.
         button.setOnClickListener(new PortfolioClickListener(this, 0));
      }

      button = this.views.positionButton;
      if (button != null) {
         button.setOnClickListener(new PortfolioClickListener(this, 1));
      }

      button = this.views.orderbookButton;
      if (button != null) {
         button.setOnClickListener(new PortfolioClickListener(this, 2));
      }

      button = this.views.searchButton;
      if (button != null) {
         button.setOnClickListener(new PortfolioClickListener(this, 3));
      }

      // panels are taken out of the inflated layout and re-hosted by the composite control
      RelativeLayout bottomPanel = this.views.bottomPanel;
      android.support.v4.media.c_2 header = this.headerViews;
      if (bottomPanel != null) {
         ((ViewGroup)header.c).removeView(bottomPanel);
      }

      RelativeLayout cashPanel = this.views.cashPanel;
      if (cashPanel != null) {
         ((ViewGroup)header.c).removeView(cashPanel);
      }

      ViewPager2 pager = this.views.viewPager;
      if (pager != null) {
         ((ViewGroup)header.c).removeView(pager);
      }

      RelativeLayout drawerPanel = this.views.drawerPanel;
      if (drawerPanel != null) {
         ((ViewGroup)header.c).removeView(drawerPanel);
      }

      // Built once and kept across view recreation until onDestroyView clears it.
      if (this.containerLayout == null) {
         this.containerLayout = new RelativeLayout(this.activity);
      }

      UCTextSelectView select = this.views.currencySelect;
      if (select != null) {
         select.selectListener = this;
         select.mode = 3;
      }

      select = this.views.drawerSelect;
      if (select != null) {
         select.clickable = true;
         select.mode = 2;
         select.selectListener = this;
      }

      CompositeCtrl compositeCtrl = this.views.compositeCtrl;
      if (compositeCtrl != null) {
         compositeCtrl.setFragmentManager(this.Y0());
         CompositeCtrl ctrl = this.views.compositeCtrl;
         ctrl.mode = 2;
         ctrl.attachRefresh(this.views.refreshLayout, false);
         this.views.compositeCtrl.setSwipeEnabled(true);
         this.views.compositeCtrl.listener = this;
      }

      View cashView = this.views.cashPanel;
      if (cashView != null) {
         cashView.setOnClickListener(new ButtonClickListener(5, this));
         // This relies on compositeCtrl being bound whenever the cash panel is.
         this.views.compositeCtrl.addPanel(this.views.cashPanel);
      }

      // The menu is built only once: a full-width, scaled 100-high panel with three actions and
      // none preselected.
      if (this.menuView == null) {
         this.menuView = new UCMenuView(this.activity);
         int height = MarketHelper.metrics.scale(100);
         RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, height);
         this.menuView.setLayoutParams(params);
         UCMenuView menu = this.menuView;
         menu.simpleMode = false;
         menu.listener = this;
         ArrayList actions = new ArrayList();
         actions.add(AccountAction.EquityTicket);
         actions.add(AccountAction.EquityTradeHist);
         actions.add(AccountAction.EService);
         this.menuView.setMenus(actions, AccountAction.None);
         this.views.compositeCtrl.addPanel(this.menuView);
      }

      RelativeLayout bottom = this.views.bottomPanel;
      if (bottom != null) {
         this.views.compositeCtrl.addPanel(bottom);
      }

      // Both list views are created once and then reused as overlays and as the pager's two pages.
      if (this.positionView == null) {
         this.positionView = new PositionView(this.activity);
         this.positionView.listener = this;
      }

      if (this.orderbookView == null) {
         this.orderbookView = new OrderbookView(this.activity);
         this.orderbookView.onActiveChanged(false);
         this.orderbookView.listener = this;
      }

      CompositeCtrl sectionCtrl = this.views.compositeCtrl;
      if (sectionCtrl != null) {
         sectionCtrl.addOverlay(this.positionView);
      }

      sectionCtrl = this.views.compositeCtrl;
      if (sectionCtrl != null) {
         sectionCtrl.addOverlay(this.orderbookView);
      }

      // The adapter holds the two list views, in page order 0 then 1, matching selectedTab.
      if (this.pageAdapter == null) {
         this.pageAdapter = new ItemList(this.activity);
         this.pageAdapter.addItem(this.positionView);
         this.pageAdapter.addItem(this.orderbookView);
      }

      if (this.pageCallback == null) {
         this.pageCallback = new androidx.viewpager2.adapter.a_2(14, this);
      }

      ViewPager2 viewPager = this.views.viewPager;
      if (viewPager != null) {
         viewPager.setAdapter(this.pageAdapter);
         // An offscreen limit of item count minus one (here 1) keeps both pages alive. Save is
         // disabled, so the page comes from selectedTab instead of restored state.
         this.views.viewPager.setOffscreenPageLimit(this.pageAdapter.getItemCount() - 1);
         this.views.viewPager.setSaveEnabled(false);
         this.views.viewPager.registerOnPageChangeCallback(this.pageCallback);
         this.views.viewPager.setCurrentItem(this.selectedTab);
         this.views.compositeCtrl.addPanel(this.views.viewPager);
      }

      CustPageIndicator indicator = this.views.pageIndicator;
      if (indicator != null) {
         // The indicator shows two items and starts on the saved tab.
         indicator.setItemCount(2);
         this.views.pageIndicator.updateVisibility(false);
         this.views.pageIndicator.setItemDrawable(MarketHelper.getThemeResourceId(ColorRes.TC_DRAW_INDICATOR_LAYOUT_OVERLAY));
         this.views.pageIndicator.setItemSelected(this.selectedTab);
      }

      CompositeCtrl layoutCtrl = this.views.compositeCtrl;
      if (layoutCtrl != null) {
         layoutCtrl.layout();
      }

      // Draws the labels from whatever data is already held, before any new response arrives.
      this.refreshAccountData();
      this.refreshTradingData();
      String time;
      // No query has run when the view is built, so a null date goes through the same check
      // onSettingChanged uses.
      if (StringUtils.isNull((Date)null)) {
         time = "--";
      } else {
         time = DisplayFormats.formatDateField(FormatType.DateWithTimeNoSec, (Date)null);
      }

      this.postTextUpdate(this.views.lastQueryTimeValue, time);
   }

   /**
    * A menu action is routed with an empty payload.
    */
   @Override
   public final void onItemSelected(AccountAction action) {
      Event args = new Event();
      args.payload = "";
      this.routeWithDefaults(action, args);
   }

   @Override
   public final void onConnectionUpdate() {
      this.selectTab(this.selectedTab);
   }

   /**
    * While the overlay is up, a refresh is already in progress and the request is dropped. The
    * overlay is shown before dispatching and hidden again only when nothing was sent.
    */
   @Override
   public final void onRefreshRequest() {
      if (!this.isOverlayShown) {
         this.setOverlayShown(true);
         if (!this.showPendingDialog()) {
            this.setOverlayShown(false);
         }

      }
   }

   @Override
   public final void setOverlayShown(boolean loading) {
      super.setOverlayShown(loading);
      if (!loading) {
         CompositeCtrl compositeCtrl = this.views.compositeCtrl;
         // Hiding the overlay also posts a task for the composite control on the UI thread.
         MarketHelper.runOnUi(new CompositeTask(compositeCtrl, 1));
      }

   }

   /**
    * Builds the order menu: amend needs both the amend-or-cancel flag and the amend flag, cancel
    * needs only the first, and details is always offered. Missing actions are passed as null.
    */
   @Override
   public final void showOrder(Order2 order) {
      Event args = new Event();
      args.payload = order.orderId;
      String refNo = order.orderRefNo;
      boolean canAmendOrCancel = order.allowAmendOrCancel;
      AlertAction amendAction;
      if (canAmendOrCancel && order.allowAmend) {
         amendAction = new AlertAction(this, args, 0);
      } else {
         amendAction = null;
      }

      AlertAction cancelAction;
      if (canAmendOrCancel) {
         cancelAction = new AlertAction(this, args, 1);
      } else {
         cancelAction = null;
      }

      AlertAction detailAction = new AlertAction(this, args, 2);
      AlertDialogs.showOrderMenu(refNo, amendAction, cancelAction, detailAction);
   }
}
