/*
 * Runs a symbol search screen: a keyword typed on an on-screen number pad filters a list of
 * stocks, and picking a row, finishing the pad or submitting input opens that symbol. Typed text
 * flows from onInputChanged to updateSearchResults, which refills searchResults from the mode's
 * history when the keyword is empty or from the whole symbol list otherwise. refreshDisplayList
 * then filters that into displayList, which the table data-source methods read. Every selection
 * path ends in submitSymbol, which either hands the symbol to an attached detail fragment or
 * routes an action chosen by mode (derivatives, stock options or equities). onResume builds the
 * market tabs, attaches a watch list and subscribes to connection status; onPause undoes each of
 * these.
 */
package app.symbolsearch;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.table.BaseViewHolder;
import app.table.ListDataSource;
import app.list.ListListener;
import app.adapter.TicketListener;
import app.banner.KeypadType;
import app.banner.NumPadMode;
import app.banner.TextSelectListener;
import app.numpad.NumPadListener;
import app.base.DataSource;
import app.base.EditTextCallbacks;
import app.base.UiUpdateRunnable2;
import app.base2.WorkspaceFragment;
import app.config.AlertDialogs;
import app.text.ChineseConverter;
import app.event.Event;
import app.lang.Language;
import app.stock.StockInfo;
import app.quote.ShapeModelBuilder;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.store.TradeState;
import app.sync.ModuleRegistry;
import app.text.StringUtils;
import app.types.AccountAction;
import app.types.AccountType2;
import app.types.ChartMode;
import app.types.ConnStatus;
import app.types.Market;
import app.types.QuoteField;
import app.types.Theme;
import app.util.DisplayFormats;
import app.util.MarketHelper;
import app.util.ViewUtil;
import app.watchlist.WatchList;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.mxcustomctrl.UITableView;
import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;
import com.taltelin.mobilecore.uicomponent.NumPadView;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

import switchmap.ButtonStateUpdater;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class SymbolSearchFragment extends WorkspaceFragment implements TextSelectListener, TicketListener, ListDataSource, EditTextCallbacks, NumPadListener, ListListener {

    public static final int FLAG_NONE=0;

    /**
     * Pad taken from the activity's layout, not this fragment's view. It is looked up once in
     * onViewCreated and dropped in onDestroyView, so every use first checks it for null.
     */
    public TCUCNumPadView numPad;

    public final ShapeModelBuilder v=new ShapeModelBuilder();
    /**
     * Unfiltered candidates: history entries while the keyword is empty, otherwise the whole list
     * for the mode. updateSearchResults rebuilds it and refreshDisplayList reads it, both while
     * holding a lock on this list.
     */
    public final ArrayList searchResults=new ArrayList();
    /**
     * Filtered rows the table shows. Row indexes passed to the bind, click and sort callbacks
     * index into this list, which is why each of them bounds-checks first.
     */
    public final ArrayList displayList=new ArrayList();
    /**
     * Markets in tab order. onItemSelected maps a selector position to an entry here, and
     * refreshMarketTabs builds one label per entry.
     */
    public final ArrayList marketList=new ArrayList();

    /**
     * Watch list profile for the current mode. It is fetched in onResume and set back to null in
     * onPause, so row binding and adding check it before use.
     */
    public WatchList watchList=null;

    /**
     * Current search text. updateSearchResults stores null as an empty string, and onDestroyView
     * resets it to null.
     */
    public String keyword=null;
    /**
     * Selected market filter, where Market.None means all markets. It is used to normalize pad
     * input and to choose the initially selected tab.
     */
    public Market market=Market.None;
    /**
     * Set by onDataChanged when the passed object is a WorkspaceFragment. While it is non-null,
     * submitSymbol feeds the symbol to it instead of routing to a new screen.
     */
    public WorkspaceFragment detailFragment=null;

    @Override
    public int getSectionCount() {
        return 0;
    }

    @Override
    public BaseViewHolder createRowHolder(final UITableView tableView, final RecyclerView recyclerView) {
        // Row layout depends on popup mode. attachToRoot is false because RecyclerView adds the
        // row view itself.
        final View itemLayout=LayoutInflater.from(recyclerView.getContext()).inflate((WorkspaceFragment.isPopupMode)?LayoutIds.mx_symbol_search_row_ctrl:LayoutIds.symbol_search_row_ctrl, recyclerView, false);
        return new QuoteRowHolder(itemLayout);
        }

    @Override
    public BaseViewHolder createHeaderHolder(final UITableView tableView, final ViewGroup parent) {
        return null;
    }

    @Override
    public int getRowCount(final int section) {
        // Only displayList is counted, so the table shows exactly the filtered rows.
        return displayList.size();
        }

    @Override
    public void bindRowHolder(final UITableView tableView, final BaseViewHolder holder, final int section, final int rowIndex) {
        StockInfo stkInfo;
        String symbol=null;
        // Holders of any other type are left unbound.
        final QuoteRowHolder hdr=(holder instanceof QuoteRowHolder)?(QuoteRowHolder)holder:null;

        if (rowIndex < displayList.size()) {
            stkInfo=(StockInfo)displayList.get(rowIndex);
        } else {
            stkInfo=null;
        }

        if (stkInfo != null) {
            // Derivatives codes are used as they are. Every other mode is normalized, so the
            // watch-list lookup below matches the stored form.
            symbol=isDerivatives()?stkInfo.symbol:MarketHelper.normalizeSymbol(stkInfo.symbol,Market.None,4);
        }

        if (hdr != null) {
            // Rows are 70 or 75 scaled units tall, depending on popup mode.
            ViewUtil.setViewHeight(hdr.contentView, MarketHelper.toScaledPixels((WorkspaceFragment.isPopupMode)?70:75));
            hdr.localOnly=isDerivatives();
            // Without a watch list, every row is bound as not already in the list.
            hdr.bindQuote(stkInfo,keyword,watchList!=null?watchList.containsSymbol(symbol):false);
            hdr.listener=this;
        } 
    }

    @Override
        public void onSortChanged(BaseViewHolder holder, int rowIndex, QuoteField field) {
        // Only one field value acts as "add to watch list"; any other value does nothing.
        if (field.ordinal() == 577) {
            StockInfo stkInfo=null;
            String symbol;

            if (rowIndex < displayList.size()) {
                stkInfo=(StockInfo)displayList.get(rowIndex);
            }

            if (stkInfo != null) {
                symbol=stkInfo.symbol;

                // Equity symbols are normalized before the permission check and the add;
                // derivatives and stock-option symbols are used raw.
                if ((!isDerivatives()) && (!isStockOptions())){
                    symbol=MarketHelper.normalizeSymbol(symbol,Market.None,4);
                }

                // For equities, a false isMarketEnabled result shows the no-permission message
                // instead of adding.
                if ((!isDerivatives()) && (!isStockOptions()) && (!MarketHelper.isMarketEnabled(symbol))) {
                    AlertDialogs.showMessageWithTitle(MarketHelper.getString2(StringIds.MSG_NO_PERMISSION), null, null, true);

                } else if (watchList!=null&&!StringUtils.isNullOrEmpty(symbol)) {
                    // When the list already holds the registry's row limit, nothing is added and a
                    // mode-specific "full" message is shown instead.
                    if (watchList.symbols.size()>= ModuleRegistry.getRowLimit()) {
                        // watch list limit reached
                        int resId=StringIds.MSG_WL_EQUITY_FULL;

                        if (isDerivatives()) {
                            resId=StringIds.MSG_WL_DERIVATIVES_FULL;
                        } else if (isStockOptions()) {
                            resId=StringIds.MSG_WL_STOCKOPTIONS_FULL;
                        }
                        AlertDialogs.showInfo(null, MarketHelper.getString2(resId));

                    } else {
                        // After adding, dispatchInfoRequest is given the updated list.
                        watchList.addSymbol(symbol);
                        dispatchInfoRequest(watchList);
                    }
                }
            }
        }
    }

    @Override
    public void onViewRecycled(final BaseViewHolder holder) {
        // Clearing the listener and the binding stops a recycled holder from calling back into
        // this fragment or showing a stale quote.
        if (holder instanceof QuoteRowHolder) {
            final QuoteRowHolder hdr=(QuoteRowHolder)holder;
            hdr.listener=null;
            hdr.bindQuote(null,null,Boolean.FALSE);
        }
    }

    @Override
    public void onViewCreated(final View view,final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The footer is taken out of the inflated root so it can be reattached below as the
        // table's footer; an Android view can have only one parent.
        final RelativeLayout footer=(RelativeLayout)v.bottomEdge;

        if (footer != null) {
            ((ViewGroup) headerViews.c).removeView(footer);
            ((RelativeLayout)v.bottomEdge).setOnClickListener(new OptionClickListener(this,0));
        }

        // Back, clear and search each get an OptionClickListener told apart by the integer passed
        // with this fragment.
        final CustImageButton btnBack=(CustImageButton)v.bottomRightCorner;

        if (btnBack != null) {
            btnBack.setOnClickListener(new OptionClickListener(this, 1));
        }

        final ImageButton btnClear=(ImageButton)v.topLeftSize;

        if (btnClear != null) {
            btnClear.setOnClickListener(new OptionClickListener(this, 2));
        }

        final RelativeLayout viewSearch=(RelativeLayout)v.rightEdge;

        if (viewSearch != null) {
            viewSearch.setOnClickListener(new OptionClickListener(this,3));
        }

        // The pad lives in the activity, so activity must already be set (see l1). The pad starts
        // hidden until an input gains focus.
        if (numPad == null) {
            final TCUCNumPadView npView=(TCUCNumPadView) activity.findViewById(ViewIds.numPadView);
            numPad=npView;
            npView.setVisibility(View.INVISIBLE);
        }
        
        final UITableView table=(UITableView)v.bottomLeftSize;

        if (table != null) {
            // This fragment supplies the table's rows, holders and clicks.
            table.dataSource=this;
            
            final RelativeLayout listFooter=(RelativeLayout)v.bottomEdge;

            if (listFooter != null) {
                final BaseViewHolder footerView=new BaseViewHolder(listFooter);
                ((UITableView)v.bottomLeftSize).setTableFooterView(footerView);
            }
        }

        final UCTextSelectView marketSel=(UCTextSelectView)v.leftEdge;

        if (marketSel != null) {
            marketSel.selectListener=this;
            marketSel.mode=3;
        }
        
        // The search box gets corners rounded by 15 dp.
        StringUtils.setRoundCorner((RelativeLayout)v.rightEdge,MarketHelper.appSettings.dpToPx(15));
    }

    @Override
    public void onRowClick(final UITableView tableView, final int section, final int rowIndex) {
        StockInfo stkInfo;
        String symbol=null;

        // Out-of-range or negative indexes give a null symbol, which submitSymbol ignores.
        if (rowIndex >= 0 && rowIndex < displayList.size()) {
            stkInfo=(StockInfo)displayList.get(rowIndex);
        } else {
            stkInfo=null;
        }

        if (stkInfo != null) {
            symbol=stkInfo.symbol;
        }

        // The symbol is opened first; the history update below only runs for a non-empty symbol.
        submitSymbol(symbol);

        if (!StringUtils.isNullOrEmpty(symbol)) {
            if (isDerivatives()) {
                // Each mode keeps its own history: derivatives use the view history, stock options
                // the list handled inline here, and equities the search history.
                connection.addViewHistory(symbol, false);
            } else if (isStockOptions()) {
                final TradeState state=connection;
                final ArrayList history=state.stockOptsHistory;

                // most recent symbol first, at most 10 entries
                synchronized(history) {
                    if (!StringUtils.isNullOrEmpty(symbol)) {
                        if (history.contains(symbol)) {
                            history.remove(symbol);
                        }
                        history.add(0, symbol);
                    }

                    // At most one symbol is added per call, so removing one tail entry keeps the
                    // cap. For example, a full 10-entry list that gains a new symbol grows to 11
                    // and drops its oldest entry.
                    if (history.size() > 10) {
                        history.remove(history.size() - 1);
                    }
                }
            } else {
                connection.addSearchHistory(symbol, false);
            }
        }
    }

    @Override
    public void onNumPadHidden(TCUCNumPadView numpad, String input) {
    }

    @Override
    public void onNumPadDone(NumPadView numpad, String input) {
        // Empty or null pad input is ignored.
        if (StringUtils.isNullOrEmpty(input)) {
            return;
        }

        final boolean isDerivativesMode=isDerivatives()||isStockOptions();
        String symbol=input;

        // The first shown result wins. Without results, the input is normalized for the selected
        // market. In derivatives or stock-options mode with no market, the symbol becomes null, so
        // submitSymbol does nothing. Otherwise the raw input is kept.
        if (displayList.size() > 0) {
            symbol=((StockInfo)displayList.get(0)).symbol;
        } else if (market != Market.None) {
            symbol=MarketHelper.normalizeSymbol(input,market,4);
        } else if (isDerivativesMode) {
            symbol=null;
        }

        // Aliases are resolved to their real symbol unless the exchange is flagged special.
        if (!MarketHelper.isSpecialExchange(symbol)) {
            if (connection.containsAlias(symbol)) {
                symbol=connection.resolveAlias(symbol);
            }
        }

        submitSymbol(symbol);

        // The pad stays open when nothing usable was submitted, so the user can correct the input.
        if (!StringUtils.isNullOrEmpty(symbol)) {
            final TCUCNumPadView np=numPad;

            if (np != null) {
                np.closeKeypad();
            }
        }
    }

    @Override
    public void onClearClicked(CustEditText numpad) {
    }

    @Override
    public void onEnterPressed(CustEditText numpad) {
        if (numpad == null) {
            return;
        }
        // Only the system keyboard is hidden; the custom pad is left as it is.
        hideKeyboard(numpad);
    }

    @Override
    public void onFocusLost(CustEditText numpad) {
    }

    @Override
    public void onFocusGained(CustEditText numpad) {
        // The system keyboard gives way to the custom pad, which is prefilled with the current
        // keyword.
        hideKeyboard(numpad);
        setNumPadVisible(true);
    }

    public Boolean isDerivatives(){
        // subType selects the mode; the derivatives and stock-options checks are used throughout
        // to pick histories, normalization and routing.
        return subType.equals(ChartMode.Derivatives);
    }

    public Boolean isStockOptions(){
        return subType.equals(ChartMode.StockOpts);
    }

    @Override
    public void onDataReceived(final Object extraData) {
        onDataChanged(extraData,false);
    }

    @Override
    public void onDataChanged(Object extraData0, final boolean renew) {
        // Any other object, or null, clears detailFragment, so submitSymbol goes back to routing.
        final WorkspaceFragment wfragment=(extraData0 != null && extraData0 instanceof WorkspaceFragment)?(WorkspaceFragment)extraData0:null;

        detailFragment=wfragment;

        if (wfragment != null) {
            final boolean interactive=wfragment.isInteractive;
        }
    }

    @Override
    public void onInputChanged(final String keyword) {
        // FALSE means searchResults is only reloaded when the keyword switches between empty and
        // non-empty.
        updateSearchResults(keyword,Boolean.FALSE);

        final boolean hasKeyword=!StringUtils.isNullOrEmpty(keyword);
        final String message=hasKeyword?keyword:MarketHelper.getString2(StringIds.LBL_STOCK_SEARCH_INPUT_HINT);

        // The label shows the keyword, or the input hint while the keyword is empty.
        MarketHelper.runOnUi(new ButtonStateUpdater(this,hasKeyword,message,3));
    }

    @Override
    public void onItemSelected(UCTextSelectView view, final int position) {
        // A position outside marketList is ignored.
        if (position >= 0 && position < marketList.size()) {
            market=(Market)marketList.get(position);
            refreshMarketTabs();
            refreshDisplayList();
            // After the market changes, the tabs and the filtered rows are rebuilt.
            MarketHelper.runOnUi(new ClearHistoryUpdater(this,0));
        }
    }

    @Override
    public void onTextChanged(final CustEditText textView, final String keyword) {
    }

    @Override
    public void onNumPadKey(final TCUCNumPadView numPad, final String keyType) {
    }

    @Override
    public void onRowMoved(final int tableYRate, final int tableYOff) {
    }

    public void refreshDisplayList(){
        // The keyword is turned into a search key before matching.
        final String keyword=ChineseConverter.toSearchKey(this.keyword,"0");
        // Derivatives and stock options match by code instead of the equity comparison.
        final boolean useCodeCompare=isDerivatives()||isStockOptions();

        ArrayList listKs2;

        // Filtering happens while holding the searchResults lock, so a concurrent reload cannot
        // change the list mid-scan.
        synchronized(searchResults){
            listKs2=MarketHelper.filterList(searchResults,new SearchMatchFilter(this,useCodeCompare,keyword));
        }

        // displayList is replaced in place, not reassigned, so the table keeps reading the same
        // instance.
        synchronized(displayList) {
            if (displayList.size() > 0) {
                displayList.clear();
            }

            if (listKs2 != null && listKs2.size() > 0) {
                displayList.addAll(listKs2);
            }
        }
    }

    public void updateSearchResults(final String keyword,final Boolean noCheck) {
        // The old keyword's emptiness is recorded before it is overwritten, so the switch test
        // below can compare the two.
        final boolean isEmptyKeyword=StringUtils.isNullOrEmpty(this.keyword);
        final boolean isNewEmptyKeyword=StringUtils.isNullOrEmpty(keyword);
        this.keyword=keyword==null?"":keyword;

        // A reload happens only when forced or when emptiness flips. For example, "" to "07"
        // reloads the full list, while "07" to "070" keeps it and only filters again.
        if (noCheck || isEmptyKeyword!=isNewEmptyKeyword) {
            synchronized(searchResults){
                if (searchResults.size() > 0) {
                    searchResults.clear();
                }

                if (isNewEmptyKeyword) {
                    // With no keyword, the mode's history supplies the rows, and entries with no
                    // matching stock info are skipped.
                    final ArrayList historyList=(isDerivatives())?connection.viewHistory:(isStockOptions())?connection.stockOptsHistory:connection.searchHistory;

                    for (String symbol:(ArrayList<String>)historyList) {
                        StockInfo stockInfo;
                        if (isDerivatives()) {
                            stockInfo=connection.findStockInfoByCode(symbol);
                        } else if (isStockOptions()) {
                            // Stock-option history entries are not looked up, so this branch adds
                            // nothing to the results.
                            stockInfo=null;
                        } else {
                            stockInfo=connection.findStockInfo(symbol);
                        }
                        if (stockInfo != null) {
                            searchResults.add(stockInfo);
                        }
                    }
                } else {
                    // With a keyword, the whole list for the mode is loaded and narrowed by
                    // refreshDisplayList. The stock-options branch loads nothing.
                    if (isDerivatives()) {
                        searchResults.addAll(connection.stockInfoList);
                    } else if (!isStockOptions()) {
                        searchResults.addAll(connection.stockInfos);
                    }
                }
            }
        }

        // Filtering runs on every call, even when no reload happened, because the keyword may
        // still have changed.
        refreshDisplayList();
        MarketHelper.runOnUi(new ClearHistoryUpdater(this,0));
    }

    @Override
    public void onInputSubmitted(final String inputCode,final Market selectedMarket){
        // The pad is closed before the symbol is opened.
        setNumPadVisible(false);

        // The code is normalized for the market chosen on the pad, then resolved through the alias
        // table when one matches.
        final String symbol=MarketHelper.normalizeSymbol(inputCode,selectedMarket,4);

        submitSymbol(connection.containsAlias(symbol)?connection.resolveAlias(symbol):symbol);
    }

    @Override
    public void onHeaderClick(final UITableView tableView, final int section) {
    }

    @Override
    public void bindHeaderHolder(final UITableView tableView, final BaseViewHolder holder, final int rowIndex) {
    }

    @Override
    public void onStateChanged(final Theme theme) {
        // After the base theme change, the root view stored in onCreateView gets the application
        // background colour.
        super.onStateChanged(theme);

        final ViewGroup root=((ViewGroup) headerViews.c);

        if (root != null) {
            root.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_APPLICATION));
        }

        final ImageView imgViewTopLeft=(ImageView)v.topLeftCorner;
        
        if (imgViewTopLeft != null) {
            imgViewTopLeft.setImageResource(MarketHelper.getThemeResourceId(ColorRes.IMG_BG_TITLE_TOP));
        }

        // Popup mode draws a rounded search box, a search icon and a plain colour for the title
        // bar; full mode uses an image background for the title instead.
        if (WorkspaceFragment.isPopupMode) {
            final RelativeLayout s=(RelativeLayout)v.rightEdge;
            if (s != null) {
                StringUtils.setRoundBackground(s, MarketHelper.getThemeColor(ColorRes.BGCOLOR_EDIT_DEF), 4);
            }

            final ImageView imageSearch=(ImageView)v.bottomLeftCorner;
            if (imageSearch != null) {
                imageSearch.setImageResource(MarketHelper.getThemeResourceId(ColorRes.IMG_SEARCH));
            }

            final RelativeLayout viewTitle =(RelativeLayout)v.topRightCorner;
            if (viewTitle != null) {
                viewTitle.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_VIEW_TOP));
            }
        } else {
            final RelativeLayout viewTitle =(RelativeLayout)v.topRightCorner;
            if (viewTitle != null) {
                viewTitle.setBackgroundResource(MarketHelper.getThemeResourceId(ColorRes.IMG_BG_TITLE));
            }
        }

        final CustImageButton btnBack=(CustImageButton)v.bottomRightCorner;

        if (btnBack != null) {
            btnBack.setImageResource(MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_BACK));
        }
        
        final ImageButton btnImg=(ImageButton)v.topLeftSize;
        
        if (btnImg != null) {
            StringUtils.setButtonImages(btnImg, MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_CLEAR_N), MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_CLEAR_H), 0);
        }
        
        final UCTextSelectView marketSel=(UCTextSelectView)v.leftEdge;

        if (marketSel != null) {
            // The market selector redraws itself with the new theme.
            marketSel.postRefresh();
        }
        MarketHelper.runOnUi(new ClearHistoryUpdater(this,1));
    }

    @Override
    public void onLayoutChanged(final Language language) {
        // Title width and tab labels depend on the language, so both are rebuilt.
        updateTitleWidth();
        MarketHelper.runOnUi(new ClearHistoryUpdater(this,1));
        refreshMarketTabs();
    }

    @Override
    public void onScaleChanged(float scale) {
        // The keyword label and the table footer label share the scaled medium font size.
        final float textSize=MarketHelper.getScaledFontSize(DimenIds.fontsize_medium);
        final TextView topRightFont=(TextView)v.topRightSize;
        if (topRightFont != null) {
            ViewUtil.applyTextSize(topRightFont,textSize,true);            
        }
        
        final TextView bottomRightFont=(TextView)v.bottomRightSize;
         if (bottomRightFont != null) {
             ViewUtil.applyTextSize(bottomRightFont,textSize,true);
        }
        
        final UCTextSelectView marketSel=(UCTextSelectView)v.leftEdge;

        if (marketSel != null) {
            marketSel.updateFontSize();
        }
    }

    @Override
        public void onReadyChanged() {
        // Title bar height in dp: 65 in popup mode, 75 otherwise, plus 40 when the market selector
        // is shown. For example, equities in popup mode give 105, and derivatives outside popup
        // mode give 75.
        int mktTabWidth=WorkspaceFragment.isPopupMode?65:75;
        final boolean isDerivativesMode=(isDerivatives()||isStockOptions());

        if (!isDerivativesMode) {
            mktTabWidth+=40;
        }

        final UCTextSelectView uleft=(UCTextSelectView)v.leftEdge;

        if (uleft != null) {
            // Derivatives and stock-options modes hide the market selector.
            uleft.setVisibility((isDerivativesMode)?View.GONE:View.VISIBLE);
        }

        final RelativeLayout viewTitle = (RelativeLayout)v.topRightCorner;
        if (viewTitle != null) {
            final ViewGroup.LayoutParams vParams=viewTitle.getLayoutParams();
            vParams.height = MarketHelper.appSettings.dpToPx(mktTabWidth);
            ((RelativeLayout)v.topRightCorner).setLayoutParams(vParams);
        }
    }

    @Override
    public void onViewAttached(final BaseViewHolder holder) {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void l1(final Context context) {
        super.l1(context);
        // The activity is kept so onViewCreated can find the pad in the activity's layout.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void m1(final Bundle savedInstanceState) {
        super.m1(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        // Popup and full modes use different layouts with the same view ids.
        final View rootView=inflater.inflate((WorkspaceFragment.isPopupMode)?LayoutIds.mx_symbol_search_view_ctrl:LayoutIds.symbol_search_view_ctrl, container, false);

        headerViews.c=(ViewGroup)rootView;

        // Each found view is stored once so later callbacks can read it without searching again;
        // any of them may be null, and users check for that.
        v.topLeftCorner =(ImageView)rootView.findViewById(ViewIds.imgTitleTop);
        v.bottomLeftCorner =(ImageView)rootView.findViewById(ViewIds.imgSearch);
        v.topRightCorner =(RelativeLayout)rootView.findViewById(ViewIds.viewTitle);
        v.bottomRightCorner =(CustImageButton)rootView.findViewById(ViewIds.btn_Back);
        v.topLeftSize =(ImageButton)rootView.findViewById(ViewIds.btnClear);
        v.bottomLeftSize =(UITableView)rootView.findViewById(ViewIds.viewTable);
        v.topRightSize =(TextView)rootView.findViewById(ViewIds.lbl_Keyword);
        v.rightEdge =(RelativeLayout)rootView.findViewById(ViewIds.viewSearch);
        v.topEdge =(ProgressBar)rootView.findViewById(ViewIds.progressBar);
        v.bottomRightSize =(TextView)rootView.findViewById(ViewIds.lblTableFooter);
        v.bottomEdge =(RelativeLayout)rootView.findViewById(ViewIds.viewTableFooter);
        v.leftEdge =(UCTextSelectView)rootView.findViewById(ViewIds.viewMarketSel);

        return rootView;
    }

    public void setNumPadVisible(final boolean isVisible) {
        final TCUCNumPadView np=numPad;

        if (np != null) {

            if (isVisible) {
                // Only the default keypad is offered, in market mode.
                final ArrayList arrModes=new ArrayList();
                arrModes.add(KeypadType.Default);

                numPad.setAvailableModes(arrModes);
                numPad.setMode(NumPadMode.MKT);
                numPad.setInputText(keyword);

                final TCUCNumPadView shownPad=numPad;
                shownPad.listener=this;
                shownPad.show();
            } else {
                np.closeKeypad();
                // Clearing the listener on hide stops pad callbacks from reaching this fragment
                // while the pad is closed.
                numPad.listener=null;
            }
        }
    }

    @Override
    public void o1(){
        H=true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The list is rebuilt on each resume because permissions and login state can differ
        // between visits.
        synchronized(marketList){
            if (marketList.size() > 0) {
                marketList.clear();
            }

            // The "All" entry always comes first, then the local market, then markets gated by
            // registry checks.
            marketList.add(Market.None);
            marketList.add(Market.Local);

            if (ModuleRegistry.canUseOme()) {
                marketList.add(Market.SSE);
            }

            if (ModuleRegistry.canUsePm()) {
                marketList.add(Market.SZSE);
            }

            // Both account checks add the same US tab, and only one of them runs.
            if (ModuleRegistry.isHkProAccount()) {
                marketList.add(Market.US);
            } else if (ModuleRegistry.isHkFullPack()) {
                marketList.add(Market.US);
            }

            // Japan and Taiwan tabs need a logged-in state equal to 2 and one of two account kinds
            // each; AFEDEMO qualifies for both.
            if (ModuleRegistry.appState.loginStatus==2 &&
                (ModuleRegistry.userProfile.accountKind==AccountType2.AFEDEMO||
                 ModuleRegistry.userProfile.accountKind==AccountType2.DA)) {
                marketList.add(Market.JP);
            }
            
            if (ModuleRegistry.appState.loginStatus==2 &&
                (ModuleRegistry.userProfile.accountKind==AccountType2.AFEDEMO||
                 ModuleRegistry.userProfile.accountKind==AccountType2.FS)) {
                marketList.add(Market.TW);
            }
        }

        refreshMarketTabs();

        if (watchList == null) {
            // Each mode has its own watch-list profile.
            final String profileName=isDerivatives()?"LocalFuturesProfileID":(isStockOptions()?"LocalStockOptsProfileID":"LocalProfileID");

            watchList=quoteCache.getProfile(profileName, 4, true);
            // A change to the watch list's symbol list reaches onEvent, which reloads the table.
            watchList.register(this, QuoteField.SymbolList);
        }
        updateConnectionStatus();

        final QuoteField allSpqf=QuoteField.CfgSLStatusAll;
        final DataSource source=connection;
        // Both connection-status fields are watched; onEvent recomputes the status when they
        // change.
        source.register(this, allSpqf);
        source.register(this, QuoteField.CfgSLStatusEx);

        final String currentKeyword=keyword;
        final boolean hasKeyword=!StringUtils.isNullOrEmpty(currentKeyword);
        final String message=hasKeyword?currentKeyword:MarketHelper.getString2(StringIds.LBL_STOCK_SEARCH_INPUT_HINT);

        MarketHelper.runOnUi(new ButtonStateUpdater(this,hasKeyword,message,3));

        // TRUE forces a reload, because onPause emptied the results.
        updateSearchResults(currentKeyword,Boolean.TRUE);
        MarketHelper.runOnUi(new ClearHistoryUpdater(this,2));
    }

    @Override
    public void q1(){
        H=true;
    }

    @Override
    public void onPause() {
        // onPause first closes the pad, then resets the keyword and results with a forced reload
        // from history.
        setNumPadVisible(false);

        updateSearchResults(null,Boolean.TRUE);

        final DataSource list=watchList;

        if (list != null) {
            list.unregisterAll(this);
            // Unregistering before dropping the reference keeps the watch list from calling back a
            // paused fragment.
            watchList=null;
        }

        final QuoteField allSpqf=QuoteField.CfgSLStatusAll;
        final DataSource source=connection;
        source.unregister(this, allSpqf);
        source.unregister(this, QuoteField.CfgSLStatusEx);

        // A detail fragment attached in an earlier visit is not reused after resuming.
        detailFragment=null;
        super.onPause();
    }

    public void submitSymbol(String symbol0){
        if (StringUtils.isNullOrEmpty(symbol0)) {
            return;
        }

        // Locale.US keeps upper-casing independent of the device locale.
        String symbol=symbol0.trim().toUpperCase(Locale.US);

        // Only equities on a non-special exchange are normalized.
        if ((!isDerivatives()) && (!isStockOptions()) && (!MarketHelper.isSpecialExchange(symbol))) {
            symbol=MarketHelper.normalizeSymbol(symbol,Market.None,4);
        }

        // An attached detail fragment takes the symbol directly. Without one, an event is routed:
        // derivatives and stock-option tickets for those modes, a special-exchange detail screen,
        // or a Level 1 quote by default.
        if (detailFragment != null) {
            detailFragment.onDataChanged(symbol,true);
            notifyControllerAttached();
        } else if (!StringUtils.isNullOrEmpty(symbol)) {
            final Event event=new Event();
            event.payload=symbol;

            AccountAction action=AccountAction.QuoteL1;

            if (isDerivatives()) {
                action=AccountAction.DerivativesTicket;
            } else if (isStockOptions()) {
                action=AccountAction.StockOptionsTicket;
            } else if (MarketHelper.isSpecialExchange(symbol)) {
                action=AccountAction.GreyMktDetail;
            }

            routeWithDefaults(action, event);
        } else {
            notifyControllerAttached();
        }

        // The pad text is cleared after each submission.
        if (numPad != null) {
            numPad.setInputText("");
        }
    }

    public void refreshMarketTabs(){
        final ArrayList stringValues=new ArrayList();

        String temp;
        Market mkt;

        Iterator itM=marketList.iterator();

        while(itM.hasNext()){
            mkt=(Market)itM.next();
            // Market.None is labelled "All"; other markets use their button label.
            temp=(mkt==Market.None)?MarketHelper.getString2(StringIds.LBL_ALL):DisplayFormats.marketButtonLabel(mkt, false);
            stringValues.add(temp);
        }

        int initVal=0;

        // If the selected market is no longer offered, the first tab ("All") is selected.
        if (marketList.contains(market)) {
            initVal=marketList.indexOf(market);
        }

        MarketHelper.runOnUi(new androidx.activity.DispatchRunnable(this,
            stringValues,
            initVal,
            9));
    }

    @Override
    public void onEvent(final DataSource subject, final QuoteField field) {
        super.onEvent(subject, field);

        if (subject instanceof WatchList) {
            // Rows show watch-list membership, so the table is redrawn when the list changes.
            if (field.equals(QuoteField.SymbolList)){
                final UITableView table=(UITableView)v.bottomLeftSize;
                if (table != null) {
                    table.reloadData();
                }
            }
        } else if (subject instanceof TradeState) {
            // Only two field ordinals trigger a status refresh; other fields are ignored.
            switch (field.ordinal()) {
                case 52:
                case 53:
                    updateConnectionStatus();
                    break;
                default:
                    break;
            }
        }
    }

    public void updateConnectionStatus(){
        final ConnStatus stockStatus=connection.cfgStockStatus;
        final ConnStatus smsStatus=connection.cfgSmsStatus;

        // A feed counts as ready when it is connected or has reached End.
        final boolean isStockReady=(stockStatus==ConnStatus.Connected||stockStatus==ConnStatus.End);
        final boolean isSmsReady=(smsStatus==ConnStatus.Connected||smsStatus==ConnStatus.End);

        final boolean isConnHealthy=isStockReady&&isSmsReady;

        // The status value is 100 when both feeds are ready, 70 when only the stock feed is ready,
        // 70 when only SMS is ready (70 without the 30 deduction), and 40 when neither is ready.
        int connStatus=isStockReady?100:70;

        connStatus=isSmsReady?connStatus:connStatus-30;

        MarketHelper.runOnUi(new UiUpdateRunnable2(this, isConnHealthy,connStatus,7));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (numPad != null) {
            // The pad belongs to the activity, so only the reference is dropped; the next
            // onViewCreated looks it up again.
            numPad = null;
        }
        keyword = null;
        super.onDestroyView();
    }
}
