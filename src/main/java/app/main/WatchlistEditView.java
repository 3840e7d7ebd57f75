/*
 * Fragment for editing one watchlist profile. It copies the profile's editing symbols into items,
 * and lets the user tick rows into selectedItems, drag rows into a new order, select all, delete
 * and commit. It also acts as the table's data source, reporting the row count and binding
 * WatchlistEditCell rows to each symbol's quote. The profile is observed for its EditingList
 * field, and each change reloads items and posts a table reload through runOnUi. items and
 * selectedItems are shared with EditActionListener and EditRefreshTask, and each list is locked on
 * itself while it changes.
 */
package app.main;

import app.equity.hk.DetailViews;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.DataSource;
import app.base2.WorkspaceFragment;
import app.text.StringUtils;
import app.lang.Language;
import app.model2.Quote;
import app.watchlist.WatchList;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.table.BaseViewHolder;
import app.table.ListDataSource;
import app.tasks.ColorRunnable;
import app.types.Market;
import app.types.QuoteField;
import app.types.Theme;
import app.util.MarketHelper;
import app.util.ViewUtil;

import com.taltelin.mobilecore.mxcustomctrl.UITableView;

import java.util.ArrayList;
import java.util.Collections;

// edit symbol view
public class WatchlistEditView extends WorkspaceFragment implements ListDataSource {
   public static final int DEFAULT_FLAGS;
   public final DetailViews header = new DetailViews();
   /**
    * Symbol strings in display order. This order is what commit passes back to the profile.
    */
   public final ArrayList items = new ArrayList();
   /**
    * Symbol strings the user has ticked. The list is emptied on resume and after a delete.
    */
   public final ArrayList selectedItems = new ArrayList();
   /**
    * The watchlist being edited, set by onDataChanged and null until then.
    */
   public WatchList profile = null;

   /**
    * Returns true only for the two local derivatives profile ids. Such profiles keep symbols
    * unnormalised when looking up quotes, and their cells use editing mode.
    */
   public final boolean isLocalDerivativesProfile() {
      WatchList watchList = this.profile;
      if(watchList != null) {
         if(watchList.profileId.equals("LocalFuturesProfileID") || this.profile.profileId.equals("LocalStockOptsProfileID")) {
            return true;
         }
      }

      return false;
   }

   /**
    * Only the 144 branch acts. It replaces items with the list's editingSymbols, leaves items
    * empty when the list is null or holds no symbols, and posts a table reload.
    */
   public final void reloadItems(QuoteField quoteField, WatchList watchList) {
      if(quoteField == QuoteField.None) {
         return;
      }

      switch(quoteField.ordinal()) {
      case 144:
         ArrayList list = this.items;
         synchronized(list) {
            if(this.items.size() > 0) {
               this.items.clear();
            }

            if(watchList != null && watchList.editingSymbols.size() > 0) {
               this.items.addAll(watchList.editingSymbols);
            }
         }

         MarketHelper.runOnUi(new EditRefreshTask(this, 0));
      default:
      }

   }

   public final void updateSelectAllButton() {
      ArrayList list = this.selectedItems;
      // The button reads deselect only when something is selected and every item is selected. With
      // nothing selected it reads select, even when the list has 0 items.
      String title = MarketHelper.getString2(list.size() != 0 && list.size() == this.items.size() ? StringIds.BTN_DESELECT_All : StringIds.BTN_SELECT_All);

      MarketHelper.runOnUi(new androidx.activity.q_2(this, 17, title));
   }

   @Override
   public final BaseViewHolder createHeaderHolder(UITableView tableView, ViewGroup viewGroup) {
      return null;
   }

   @Override
   public final void bindHeaderHolder(UITableView tableView, BaseViewHolder holder, int section) {
   }

   @Override
   public final void onRowClick(UITableView tableView, int section, int row) {
      String symbol;
      // A row past the end maps to a null symbol, which is then toggled in the selection like any
      // other value.
      if(row < this.items.size()) {
         symbol = (String)this.items.get(row);
      } else {
         symbol = null;
      }

      ArrayList list = this.selectedItems;
      synchronized(list) {
         // A click toggles the symbol, removing it if selected and adding it otherwise, so each
         // symbol appears at most once.
         if(this.selectedItems.contains(symbol)) {
            this.selectedItems.remove(symbol);
         } else {
            this.selectedItems.add(symbol);
         }
      }

      MarketHelper.runOnUi(new EditRefreshTask(this, 0));
      this.updateSelectAllButton();
   }

   @Override
   public final void onLayoutChanged(Language language) {
      this.updateTitleWidth();
      TextView title = this.header.lblTitle;
      if(title != null) {
         title.setText(MarketHelper.getString2(StringIds.BTN_EDIT));
      }

   }

   @Override
   public final void onScaleChanged(float scale) {
      // Select-all and delete share the large size, while the title uses extra-large.
      float fontSize = MarketHelper.getScaledFontSize(DimenIds.fontsize_large);
      if((TextView)this.header.lblTitle != null) {
         ViewUtil.setTextSize((TextView)this.header.lblTitle, MarketHelper.getScaledFontSize(DimenIds.fontsize_x_large), true);
      }

      if((TextView)this.header.lblSelectAll != null) {
         ViewUtil.setTextSize((TextView)this.header.lblSelectAll, fontSize, true);
      }

      if((TextView)this.header.lblDelete != null) {
         ViewUtil.setTextSize((TextView)this.header.lblDelete, fontSize, true);
      }

   }

   @Override
   public final void onRowMoved(int from, int to) {
      ArrayList list = this.items;
      synchronized(list) {
         int size = this.items.size();
         // Single-item lists, moves to the same position and out-of-range positions are skipped.
         // Otherwise the two positions trade places, so moving 0 to 1 on [A, B, C] gives [B, A,
         // C].
         if(size > 1 && from != to && from < size && to < size) {
            Collections.swap(this.items, from, to);
         }
      }
   }

   public final void onReset() {
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Views are looked up once here and kept in header. Their listeners are attached later in
      // onViewCreated.
      View view = inflater.inflate(LayoutIds.watchlist_edit_view_ctrl, container, false);
      headerViews.c = (ViewGroup)view;
      ViewGroup viewTop = (ViewGroup)view.findViewById(ViewIds.viewTop);
      this.header.viewTop = viewTop;
      this.header.lblTitle = (TextView)view.findViewById(ViewIds.lblTitle);
      this.header.imgIcon = (ImageView)view.findViewById(ViewIds.imgIcon);
      this.header.btnBack = (ImageButton)view.findViewById(ViewIds.btnBack);
      this.header.btnCommit = (ImageButton)view.findViewById(ViewIds.btnCommit);
      this.header.viewBottom = (RelativeLayout)view.findViewById(ViewIds.viewBottom);
      this.header.btnSelectAll = (RelativeLayout)view.findViewById(ViewIds.btnSelectAll);
      this.header.btnDelete = (RelativeLayout)view.findViewById(ViewIds.btnDelete);
      this.header.lblSelectAll = this.header.titleView = (TextView)view.findViewById(ViewIds.lblSelectAll);
      this.header.lblDelete = (TextView)view.findViewById(ViewIds.lblDelete);
      this.header.viewTable = (UITableView)view.findViewById(ViewIds.viewTable);
      return view;
   }

   @Override
   public final void onDataChanged(Object data, boolean animated) {
      // Only a WatchList payload is handled. The observer moves from the old profile to the new
      // one, and items are then rebuilt from whichever profile is now bound, or emptied if none
      // is.
      if(data instanceof WatchList) {
         WatchList watchList = (WatchList)data;
         if(this.profile != null) {
            this.profile.removeObserver(this);
            this.profile = null;
         }

         if(watchList != null) {
            this.profile = watchList;
            watchList.addObserver(this, QuoteField.EditingList);
         }

         this.reloadItems(QuoteField.EditingList, this.profile);
      }

   }

   @Override
   public final void onRefresh() {}

   @Override
   public final int getRowCount(int section) {
      return this.items.size();
   }

   @Override
   public final BaseViewHolder createRowHolder(UITableView tableView, RecyclerView recyclerView) {
      View cellView = LayoutInflater.from(recyclerView.getContext()).inflate(LayoutIds.watchlist_edit_table_cell, recyclerView, false);
      return new WatchlistEditCell(cellView);
   }

   @Override
   public final void onViewAttached(BaseViewHolder holder) {
   }

   @Override
   public final void onHeaderClick(UITableView tableView, int section) {
   }

   @Override
   public final void onViewRecycled(BaseViewHolder holder) {
      WatchlistEditCell cell;
      if(holder instanceof WatchlistEditCell) {
         cell = (WatchlistEditCell)holder;
      } else {
         cell = null;
      }

      // A recycled cell drops its selected image and unbinds its quote, so it stops getting events
      // for a symbol it no longer shows.
      if(cell != null) {
         cell.selected = false;
         MarketHelper.runOnUi(new ColorRunnable(MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_CLICK_DISABLE_N), 4, cell));
         cell.bindData((Quote)null);
      }

   }

   @Override
   public final int getSectionCount() {
      return 0;
   }

   @Override
   public final void bindRowHolder(final UITableView tableView, final BaseViewHolder holder, int section, int row) {
      WatchlistEditCell cell;
      if(holder instanceof WatchlistEditCell) {
         cell = (WatchlistEditCell)holder;
      } else {
         cell = null;
      }

      if(cell != null) {
         // The row height is 75 passed through toScaledPixels.
         int rowHeight = MarketHelper.toScaledPixels(75);
         ViewUtil.setHeight(cell.contentView, rowHeight);
         ArrayList list = this.items;
         String symbol = null;
         synchronized(list) {
            if(row < list.size()) {
               symbol = (String)list.get(row);
            }
         }

         String quoteSymbol;
         // Local derivatives profiles look up quotes by the raw symbol, and other profiles
         // normalise it first.
         if(this.isLocalDerivativesProfile()) {
            quoteSymbol = symbol;
         } else {
            quoteSymbol = MarketHelper.normalizeSymbol(symbol, Market.None, 2);
         }

         Quote quote = quoteStore.getQuote(quoteSymbol, true);
         // Selection is checked with the unnormalised symbol, the same string that onRowClick
         // stores.
         boolean isSelected = this.selectedItems.contains(symbol);
         cell.selected = isSelected;
         MarketHelper.runOnUi(new ColorRunnable(MarketHelper.getThemeResourceId(isSelected?ColorRes.IMG_BTN_CLICK_ENABLE_N:ColorRes.IMG_BTN_CLICK_DISABLE_N), 4, cell));
         // editing must be set before bindData, because its refresh reads the flag to choose the
         // exchange label and the name fallback.
         cell.editing = this.isLocalDerivativesProfile();
         cell.refresh();
         cell.bindData(quote);
      }

   }

   @Override
   public final void onEvent(DataSource dataSource, QuoteField quoteField) {
      // Events from the profile go to reloadItems, which acts only on its 144 branch.
      super.onEvent(dataSource, quoteField);
      if(dataSource instanceof WatchList) {
         this.reloadItems(quoteField, (WatchList)dataSource);
      }

   }

   @Override
   public final void onResume() {
      super.onResume();
      WatchList watchList = this.profile;
      if(watchList != null) {
         // Resuming restarts editing on the profile, clears the selection and reloads items, so a
         // returning user starts with nothing ticked.
         watchList.resetEditing();
      }

      ArrayList list = this.selectedItems;
      synchronized(list) {
         if(this.selectedItems.size() > 0) {
            this.selectedItems.clear();
         }
      }

      this.reloadItems(QuoteField.EditingList, this.profile);
   }

   @Override
   public final void onStart() {
      super.onStart();
   }

   @Override
   public final void onStateChanged(Theme theme) {
      super.onStateChanged(theme);
      View root = (ViewGroup)headerViews.c;
      if(root != null) {
         root.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_APPLICATION));
      }

      if((TextView)this.header.lblTitle != null) {
         ((TextView)this.header.lblTitle).setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_TOP));
      }

      View viewTop = (ViewGroup)this.header.viewTop;
      if(viewTop != null) {
         viewTop.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_VIEW_TOP));
      }

      StringUtils.setButtonImages((ImageButton)this.header.btnBack, MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_BACK_N), MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_BACK_H), 0);
      StringUtils.setButtonImages((ImageButton)this.header.btnCommit, MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_CONFIRM_N), MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_CONFIRM_H), 0);
      int highlightColor = MarketHelper.getThemeColor(ColorRes.BGCOLOR_BTN_DEF_H);
      StringUtils.setHighlightColor((RelativeLayout)this.header.btnSelectAll, highlightColor, 2);
      StringUtils.setHighlightColor((RelativeLayout)this.header.btnDelete, highlightColor, 2);
      // The label colours are applied in a posted EditRefreshTask with action 1 rather than
      // directly here.
      MarketHelper.runOnUi(new EditRefreshTask(this, 1));
   }

   @Override
   public final void onStop() {
      super.onStop();
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      View.OnClickListener listener;
      if((ImageButton)this.header.btnBack != null) {
         ImageButton backButton = (ImageButton)this.header.btnBack;
         // These action codes match the cases in EditActionListener: 0 back, 1 commit, 2 select
         // all and 3 delete.
         listener = new EditActionListener(this, 0);
         backButton.setOnClickListener(listener);
      }

      if((ImageButton)this.header.btnCommit != null) {
         ImageButton commitButton = (ImageButton)this.header.btnCommit;
         listener = new EditActionListener(this, 1);
         commitButton.setOnClickListener(listener);
      }

      if((RelativeLayout)this.header.btnSelectAll != null) {
         RelativeLayout selectAllButton = (RelativeLayout)this.header.btnSelectAll;
         listener = new EditActionListener(this, 2);
         selectAllButton.setOnClickListener(listener);
      }

      if((RelativeLayout)this.header.btnDelete != null) {
         RelativeLayout deleteButton = (RelativeLayout)this.header.btnDelete;
         listener = new EditActionListener(this, 3);
         deleteButton.setOnClickListener(listener);
      }

      // The table gets dragging enabled and reads its rows from this fragment as the data source.
      if((UITableView)this.header.viewTable != null) {
         ((UITableView)this.header.viewTable).setDragEnabled(true);
         ((UITableView)this.header.viewTable).dataSource = this;
      }

   }

   @Override
   public final void onPause() {
      super.onPause();
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
   }

   static {
      DEFAULT_FLAGS = 0;
   }
}
