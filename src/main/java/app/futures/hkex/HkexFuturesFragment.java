/*
 * Shows the futures contracts of one HKEX series in a single-section table and opens an order
 * ticket when a row is tapped. On resume it looks up the market and product codes, collects the
 * matching series keys in sorted order, hands them to the series picker and selects the current or
 * first series. Selecting a series fills allContracts, filters it into visibleRows, sorts them and
 * posts a table refresh; the table's data-source callbacks then read visibleRows under its lock.
 * placeOrders compares the given codes with the recorded selection, sends the requests, and hides
 * the loading overlay now or when the setting change of kind 30 arrives.
 */
package app.futures.hkex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.f_2;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobilecore.mxcustomctrl.UITableView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import app.base.AnchoredDialog;
import app.base2.WorkspaceFragment;
import app.model.BaseModel;
import app.model.Entity;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.util.MarketHelper;
import app.ui.summary.ViewClickListener;
import app.banner.UiActionTask;
import app.view.helpers.PromptTask;
import app.text.StringUtils;
import androidx.activity.q_2;

import app.fields.FieldSlot;

import app.model2.Quote;

import app.sorting.BaseTableView;

import app.types.OrderAction;
import app.types.QuoteField;
import app.types.AccountAction;
import app.types.Theme;

import app.table.BaseViewHolder;
import app.table.ListDataSource;
import app.list.ListListener;

import app.model.FuturesSeries;
import app.contract.LocalizedText;
import app.model.OptionEntry;
import app.model.OptionKey;

import app.event.AccountInfo;
import app.event.EquityEvent;
import app.event.Event;

import app.api.ApiRequest;

import app.log.Log2;

import app.lang.Language;

import app.presenter.DerivativesPresenter;
import app.presenter.PresenterListener;

public class HkexFuturesFragment extends WorkspaceFragment implements PresenterListener, ListDataSource, ListListener {
   public HkexFuturesFragment() {
      this.mainType = OrderAction.Futures;
   }

   /**
    * Rows the table shows, rebuilt from allContracts; every read and write locks this list,
    * because binds and clicks can arrive while it is being rebuilt.
    */
   public final ArrayList visibleRows = new ArrayList();
   /**
    * Keys of the series offered in the picker, in sorted order; the first one is the default when
    * nothing is selected yet.
    */
   public final ArrayList symbolCodes = new ArrayList();
   /**
    * Non-hidden contracts of the selected series, before filtering; visibleRows is derived from
    * this list.
    */
   public final ArrayList allContracts = new ArrayList();
   /**
    * Field passed to the header and row holders on each bind; onSortChanged replaces it.
    */
   public QuoteField sortOrder = QuoteField.PctChg;
   public FuturesSeries selectedContract = null;
   /**
    * Default market code, replaced in onResumeExtra; series are kept only if their marketId equals
    * it.
    */
   public short marketCode = 1;
   /**
    * Default product type, replaced in onResumeExtra; series are kept only if their exchangeId
    * equals it.
    */
   public short productType = 12;
   /**
    * Slots are filled in onCreateView (table, picker container, label) and onViewCreated
    * (presenter, dialog), and each is cast back to its type when read.
    */
   public final f_2 views = new f_2();
   public static final int DEFAULT_FLAG;

   static {
      DEFAULT_FLAG = 0;
   }

   /**
    * The two locks are taken one after the other, never nested. If filterList returns null, every
    * contract is shown unfiltered.
    */
   public final void rebuildVisibleRows() {
      ArrayList derivedRows;
      synchronized(this.allContracts) {
         derivedRows = MarketHelper.filterList(this.allContracts, new FieldSlot(7));
      }

      synchronized(this.visibleRows) {
         if (this.visibleRows.size() > 0) {
            // Cleared and refilled in place instead of replaced, so the list object stays the same
            // one that other methods lock.
            this.visibleRows.clear();
         }

         this.visibleRows.addAll(derivedRows != null ? derivedRows : this.allContracts);
      }
   }

   /**
    * A null series clears the selection, posts an empty code list and empties the table. Example:
    * contracts A and B both with code "X" plus a hidden C give options ["X"] and allContracts [A,
    * B].
    */
   public final void selectContract(FuturesSeries series) {
      ArrayList options = new ArrayList();
      if (this.selectedContract != null) {
         this.selectedContract = null;
      }

      if (series != null) {
         this.selectedContract = series;
         Iterator optionIterator = series.contracts.iterator();

         while(optionIterator.hasNext()) {
            LocalizedText text = (LocalizedText)optionIterator.next();
            // Blank codes, hidden contracts and repeated codes are skipped, so options keeps the
            // first-seen order of distinct codes.
            if (!StringUtils.isBlank(text.code) && !options.contains(text.code) && !text.hidden) {
               options.add(text.code);
            }
         }
      }

      if (this.selectedContract != null) {
         // Posts the series title, resolved with the settings language and English, to the UI
         // thread.
         MarketHelper.runOnUi(new PromptTask(this, 7, this.selectedContract.title.resolve(this.settings.language, Language.English)));
      }

      // The code list is posted before allContracts is rebuilt below.
      MarketHelper.runLater(new q_2(this, 26, options));
      synchronized(this.allContracts) {
         this.allContracts.clear();
         if (this.selectedContract != null && this.selectedContract.contracts.size() > 0) {
            Iterator contractIterator = this.selectedContract.contracts.iterator();

            while(contractIterator.hasNext()) {
               LocalizedText text = (LocalizedText)contractIterator.next();
               if (!text.hidden) {
                  this.allContracts.add(text);
               }
            }
         }
      }

      // Order matters: visibleRows must be rebuilt before it is sorted, and the refresh task goes
      // last so the table draws the sorted rows.
      this.rebuildVisibleRows();
      this.sortRows();
      MarketHelper.runOnUi(new UiActionTask(11, this));
   }

   public final void sortRows() {
      if (this.visibleRows.size() != 0) {
         synchronized(this.visibleRows) {
            // Sorts in place under the list lock, so a bind or click running at the same time
            // never sees a half-sorted list.
            Collections.sort(this.visibleRows, new QuoteComparator());
         }
      }
   }

   /**
    * A blank symbol does nothing. The price is NaN for a plain row tap and the last traded price
    * when the ticket is opened from onSortChanged.
    */
   public final void openTicket(String symbol, double limitPrice) {
      if (!StringUtils.isBlank(symbol)) {
         EquityEvent eq = new EquityEvent();
         eq.symbol = symbol;
         eq.price = limitPrice;
         // Asks the ticket to prefill its fields from this event.
         eq.autoFill = true;
         Event ev = new Event();
         ev.payload = eq;
         this.routeWithDefaults(AccountAction.DerivativesTicket, ev);
      }

   }

   @Override
   public final void o1() {
      this.H = true;
   }

   @Override
   public final void q1() {
      this.H = true;
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      // Relies on onCreateView having filled the view slots; the filter container opens the series
      // picker.
      super.onViewCreated(view, savedInstanceState);
      RelativeLayout filter = (RelativeLayout)this.views.g;
      if (filter != null) {
         filter.setOnClickListener(new ViewClickListener(15, this));
      }

      // The presenter and dialog are created only while their slots are empty, so they survive
      // view re-creation until p1 clears them.
      if ((DerivativesPresenter)this.views.f == null) {
         this.views.f = new DerivativesPresenter(this.activity);
         ((DerivativesPresenter)this.views.f).listener = this;
      }

      if ((AnchoredDialog)this.views.h == null) {
         // Starts at height 310; onReadyChanged resizes it to fit the root view. It is anchored
         // under the picker container and shows the presenter.
         this.views.h = new AnchoredDialog(this.activity);
         ((AnchoredDialog)this.views.h).setSize(0, 310);
         ((AnchoredDialog)this.views.h).anchorView = (RelativeLayout)this.views.g;
         ((AnchoredDialog)this.views.h).alignment = 2;
         ((AnchoredDialog)this.views.h).setContentView((DerivativesPresenter)this.views.f);
      }

      UITableView tv = (UITableView)this.views.j;
      if (tv != null) {
         tv.dataSource = this;
      }

      // A selection that survived view re-creation gets its title posted again to the new views.
      if (this.selectedContract != null) {
         MarketHelper.runOnUi(new PromptTask(this, 7, this.selectedContract.title.resolve(this.settings.language, Language.English)));
      }

   }

   @Override
   public final void s1() {
      super.s1();
   }

   @Override
   public final void t1() {
      super.t1();
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View rootView = inflater.inflate(LayoutIds.futures_hkex_view_ctrl, container, false);
      // The root view is kept because onReadyChanged measures its height to size the dialog.
      headerViews.c = (ViewGroup)rootView;
      this.views.j = (UITableView)rootView.findViewById(ViewIds.viewTable);
      this.views.g = (RelativeLayout)rootView.findViewById(ViewIds.comboBox_ChoiceBoxContainer);
      this.views.i = (TextView)rootView.findViewById(ViewIds.lbl_Choice);
      return rootView;
   }

   @Override
   public final void p1() {
      super.p1();
      // Dropping both references makes the next onViewCreated build a new presenter and dialog.
      if ((DerivativesPresenter)this.views.f != null) {
         this.views.f = null;
      }

      if ((AnchoredDialog)this.views.h != null) {
         this.views.h = null;
      }

   }

   @Override
   public final void v1() {
      super.v1();
   }

   @Override
   public final void onResumeExtra() {
      String marketKey = null;
      String catKey = null;
      // only sub type ordinal 25 looks up the HKEX listing
      switch(this.subType.ordinal()) {
      case 25:
         marketKey = "HK";
         catKey = "HKEX";
         break;
      default:
         break;
      }

      // For any other sub type both keys stay null and the lookup is done with nulls.
      OptionEntry cfg = this.connection.findContractByCode(marketKey, catKey, false);
      // When no entry is found, both codes fall back to the field defaults 12 and 1.
      this.productType = (short)(cfg != null ? cfg.productType : 12);
      this.marketCode = (short)(cfg != null ? cfg.marketCode : 1);
      synchronized(this.symbolCodes) {
         if (this.symbolCodes.size() > 0) {
            this.symbolCodes.clear();
         }

         ArrayList rows = new ArrayList();
         Iterator seriesIterator = this.connection.futuresSeries.iterator();

         while(seriesIterator.hasNext()) {
            FuturesSeries ser = (FuturesSeries)seriesIterator.next();
            // A series is kept only if it has a name, has at least one contract and matches both
            // the market code and the product type.
            if (!StringUtils.isBlank(ser.name) && ser.contracts.size() > 0 && ser.marketId == this.marketCode && ser.exchangeId == this.productType) {
               rows.add(ser);
            }
         }

         Collections.sort(rows, new BaseTableView(3, this));
         ArrayList copy = new ArrayList();
         copy.addAll(rows);
         Iterator copyIterator = copy.iterator();

         while(copyIterator.hasNext()) {
            FuturesSeries item = (FuturesSeries)copyIterator.next();
            this.symbolCodes.add(item.key);
         }
      }

      DerivativesPresenter adapter = (DerivativesPresenter)this.views.f;
      if (adapter != null) {
         adapter.setSeriesKeys(this.symbolCodes);
      }

      if (StringUtils.isBlank(this.pendingSymbol)) {
         // Falls back to the default symbol from settings when nothing is pending; placeOrders
         // tags its requests with this value.
         this.pendingSymbol = this.settings.defaultSymbol;
      }

      FuturesSeries pair = null;
      // An existing selection is kept; otherwise the first sorted key is looked up. With no keys
      // and no selection, pair stays null and the table is emptied.
      if (this.selectedContract == null && this.symbolCodes.size() > 0) {
         pair = this.connection.findFuturesSeries((OptionKey)this.symbolCodes.get(0), false);
      } else if (this.selectedContract != null) {
         pair = this.selectedContract;
      }

      this.selectContract(pair);
   }

   @Override
   public final BaseViewHolder createHeaderHolder(UITableView container, ViewGroup parent) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      View rootView = inflater.inflate(LayoutIds.futures_hkex_header_ctrl, parent, false);
      return new SimpleQuoteViewHolder(rootView);
   }

   @Override
   public final void bindHeaderHolder(UITableView container, BaseViewHolder headerHolder, int columnIndex) {
      SimpleQuoteViewHolder holder = headerHolder instanceof SimpleQuoteViewHolder ? (SimpleQuoteViewHolder)headerHolder : null;
      if (holder != null) {
         // The header gets the current sort field so its labels match the rows.
         holder.sortField = this.sortOrder;
         holder.updateLabels();
      }

   }

   @Override
   public final BaseViewHolder createRowHolder(UITableView container, RecyclerView parent) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      View rootView = inflater.inflate(LayoutIds.futures_hkex_row_ctrl, parent, false);
      return new QuoteViewHolder(rootView);
   }

   @Override
   public final int getSectionCount() {
      // Everything is in one section, so sectionIndex is ignored by the row callbacks.
      return 1;
   }

   @Override
   public final int getRowCount(int sectionIndex) {
      return this.visibleRows.size();
   }

   @Override
   public final void bindRowHolder(UITableView container, BaseViewHolder rowHolder, int sectionIndex, int rowIndex) {
      QuoteViewHolder holder = rowHolder instanceof QuoteViewHolder ? (QuoteViewHolder)rowHolder : null;
      LocalizedText option;
      synchronized(this.visibleRows) {
         // The index is checked under the lock because the list may shrink between the row count
         // and this bind; an out-of-range row binds as null.
         option = rowIndex < this.visibleRows.size() ? (LocalizedText)this.visibleRows.get(rowIndex) : null;
      }
      // A missing row gives a null quote, and the holder is still bound so it shows nothing for
      // that row.
      Quote quote = option != null ? this.quoteStore.getQuote(option.code, true) : null;
      if (holder != null) {
         holder.sortField = this.sortOrder;
         holder.bind(quote, option);
         holder.owner = this;
      }

   }

   @Override
   public final void onViewRecycled(BaseViewHolder rowHolder) {
      QuoteViewHolder holder = rowHolder instanceof QuoteViewHolder ? (QuoteViewHolder)rowHolder : null;
      if (holder != null) {
         // Unbinding with nulls and dropping the owner keeps a recycled holder from showing or
         // reporting for an old row.
         holder.bind((Quote)null, (LocalizedText)null);
         holder.owner = null;
      }

   }

   @Override
   public final void onRefresh() {
   }

   @Override
   public final void onRowMoved(int dx, int dy) {
   }

   @Override
   public final void onHeaderClick(UITableView container, int sectionIndex) {
   }

   @Override
   public final void onViewAttached(BaseViewHolder holder) {
   }

   @Override
   public final void onRowClick(UITableView container, int sectionIndex, int rowIndex) {
      LocalizedText option;
      synchronized(this.visibleRows) {
         // Same bounds check as bindRowHolder; a row gone from the list is ignored.
         option = rowIndex < this.visibleRows.size() ? (LocalizedText)this.visibleRows.get(rowIndex) : null;
      }
      if (option != null) {
         this.openTicket(option.code, Double.NaN);
      }

   }

   @Override
   public final void onSortChanged(BaseViewHolder headerHolder, int rowIndex, QuoteField field) {
      // field ordinal 228 opens a ticket for the row instead of changing the sort
      if (field.ordinal() != 228) {
         // Only the field given to the holders changes; the refresh task redraws them with it.
         this.sortOrder = field;
         MarketHelper.runOnUi(new UiActionTask(11, this));
      } else {
         LocalizedText option;
         synchronized(this.visibleRows) {
            option = rowIndex < this.visibleRows.size() ? (LocalizedText)this.visibleRows.get(rowIndex) : null;
         }
         if (option != null) {
            Quote quote = this.quoteStore.getQuote(option.code, true);
            this.openTicket(option.code, quote != null ? quote.lastPrice : Double.NaN);
         }

      }
   }

   @Override
   public final void onGroupSelected(FuturesSeries series) {
      // A null series leaves the current selection alone, but the dialog is still closed.
      if (series != null) {
         this.selectContract(series);
      }

      if ((AnchoredDialog)this.views.h != null && ((AnchoredDialog)this.views.h).isShowing()) {
         ((AnchoredDialog)this.views.h).dismiss();
      }

   }

   @Override
   public final void onOrderUpdate() {
      // Clears the recorded subscription codes.
      this.clearSelectedCodes();
   }

   @Override
   public final void onBeforePause() {
      // Null is treated as an empty code list by placeOrders; afterwards the picker dialog is
      // closed.
      this.placeOrders(null);
      if ((AnchoredDialog)this.views.h != null && ((AnchoredDialog)this.views.h).isShowing()) {
         ((AnchoredDialog)this.views.h).dismiss();
      }

   }

   @Override
   public final void onConnectionUpdate() {
      if (this.selectedContract != null) {
         // Selecting the same series again rebuilds the code list and rows from its contracts as
         // they are now.
         this.selectContract(this.selectedContract);
      }

   }

   @Override
   public final void onLayoutChanged(Language language) {
      // Assumes onViewCreated has created the presenter.
      this.updateTitleWidth();
      ((DerivativesPresenter)this.views.f).refresh();
   }

   @Override
   public final void onReadyChanged() {
      // Dialog height is 70% of the root view's measured height, converted from pixels to density
      // units: a 1000 px root at density 2.5 gives 700 px, then 280.
      int height = (int)((double)((ViewGroup)headerViews.c).getMeasuredHeight() * 0.7);
      if ((AnchoredDialog)this.views.h != null) {
         ((AnchoredDialog)this.views.h).setSize(0, (int)(height / this.settings.displayMetrics.density));
      }

   }

   @Override
   public final void onStateChanged(Theme theme) {
      super.onStateChanged(theme);
      ((DerivativesPresenter)this.views.f).applyTheme(theme);
      ((RelativeLayout)this.views.g).setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_PANEL));
      ((TextView)this.views.i).setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_APPLICATION));
   }

   public final void placeOrders(ArrayList codes) {
      // Both filters run before clearSelectedCodes, so they see the selection as it was before the
      // clear.
      codes = codes != null ? codes : new ArrayList();
      ArrayList toRemove = this.filterNotSelected(codes);
      ArrayList toAdd = this.filterUnmatchedSelected(codes);
      this.clearSelectedCodes();
      // When not connected, the selection is cleared, nothing is sent and the new codes are not
      // recorded.
      if (this.isInfoConnected()) {
         if (toAdd.size() != 0) {
            ApiRequest addReq = Log2.buildUnsubscribeRequest(toAdd);
            if (addReq != null) {
               // Each request is tagged with the pending symbol and the codes it covers.
               AccountInfo host = new AccountInfo(this.pendingSymbol);
               host.setCodes(toAdd);
               this.sendUpdate(addReq, host);
            }
         }

         // The dropped codes (toAdd) are released first, then the codes are recorded, then the new
         // codes (toRemove) are subscribed.
         this.addSelectedCodes(codes, true);
         if (toRemove.size() != 0) {
            ApiRequest removeReq = Log2.buildSubscribeRequest(toRemove);
            if (removeReq != null) {
               AccountInfo host = new AccountInfo(this.pendingSymbol);
               host.setCodes(toRemove);
               this.sendUpdate(removeReq, host);
               // Returning here leaves the overlay shown until the subscription's reply (kind 30).
               // Every other connected path hides it below.
               return;
            }
         }

         // Reached when nothing was subscribed, so the overlay is hidden at once.
         this.setOverlayShown(false);
      }
   }

   @Override
   public final void onSettingChanged(Entity event) {
      BaseModel st = (BaseModel)event;
      // Only kind ordinal 30 acts: it hides the overlay that placeOrders left shown while a
      // subscription was pending.
      switch(st.kind.ordinal()) {
      case 30:
         this.setOverlayShown(false);
      default:
      }
   }

   @Override
   public final void w1() {
      super.w1();
   }
}
