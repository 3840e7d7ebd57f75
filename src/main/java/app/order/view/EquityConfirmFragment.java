/*
 * Shows a confirmation screen for a buy or sell equity order: a header with the instrument's
 * symbol, exchange and name, a sectioned table of order fields and charges, and back and confirm
 * buttons. onDataReceived and onDataChanged only park an incoming Quote or Position in the pending
 * fields. Those are applied at once only on an immediate change while i1() is true, and otherwise
 * in t1(). Applying a quote swaps the instrument subscription and rebinds the header keys, while
 * applying a position goes through onSettingChanged, which rebuilds rowItems, reloads the table
 * and refreshes the labels. The fragment is its own table data source, and headerKeys is guarded
 * by locking on the list itself.
 */
package app.order.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.mxcustomctrl.UITableView;

import app.action.ActionType;
import app.base.UiUpdateRunnable;
import app.base2.WorkspaceFragment;
import app.text.StringUtils;
import app.fix.MessageType;
import app.fund.list.UiUpdateTask;
import app.holder.BuySellHolder;
import app.lang.Language;
import app.text.LocalizedText;
import app.types.Market;
import app.types.QuoteField;
import app.types.Theme;
import app.model.BaseModel;
import app.model.Entity;
import app.model.Position;
import app.model2.Quote;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.store.AppSettings;
import app.table.BaseViewHolder;
import app.table.ListDataSource;
import app.util.DisplayFormats;
import app.util.MarketHelper;
import app.util.StyleType;
import app.util.ViewUtil;

import java.util.ArrayList;

/**
 * Equity order confirm view.
 */
public class EquityConfirmFragment extends WorkspaceFragment implements ListDataSource {
    /**
     * Assigned 0 in the static initializer below.
     */
    public static final int ZERO_VALUE;
    //<editor-fold defaultstate="collapsed" desc="Fields">
    public WorkspaceFragment parentFragment = null;
    public final BuySellHolder viewHolder = new BuySellHolder();   //Fragment view
    /**
     * Rebuilt by initHeaderKeys and iterated by refreshUi, and both lock on this list.
     */
    public final ArrayList<QuoteField> headerKeys = new ArrayList<>();   //Buy/Sell header field type list
    /**
     * Holds one entry per table section; after buildRowItems it holds Consideration then Charges,
     * so getSectionCount returns 2.
     */
    public final ArrayList<TicketState> rowItems = new ArrayList<>();    //Order info list

    /**
     * The position whose fields and lots are shown; while it is null, refreshUi uses the buy
     * labels and the Charges section has no rows.
     */
    public Position order = null;
    public Quote instrument = null;
    /**
     * Latest data handed in but not yet applied; neither pending field is reset once applied, so
     * every t1() call applies them again.
     */
    public Quote pendingInstrument = null;
    public Position pendingOrder = null;
    /**
     * If either flag is set, header holders are hidden, rows use contract mode, the exchange label
     * is hidden outside popup mode and the name lookup changes.
     */
    public boolean isReadOnly = false;
    public boolean isLocked = false;
    //</editor-fold>

    static {
        ZERO_VALUE = 0;
    }

    //<editor-fold defaultstate="collapsed" desc="Default Init.">
    public EquityConfirmFragment() {
        super();
        // Building keys and sections here lets the table report sections before any data arrives;
        // with no order, buildRowItems tests the exchange groups against an empty string.
        initHeaderKeys();
        buildRowItems();
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Table Map Header">
    @Override
    public final BaseViewHolder createHeaderHolder(UITableView table, ViewGroup parent) {
        // Popup mode uses its own header layout; the same switch appears for the view and row
        // layouts.
        int headerContentId = isPopupMode ?
                LayoutIds.mx_ticket_equity_confirm_header_ctrl :
                LayoutIds.ticket_equity_confirm_header_ctrl;
        View headerView = LayoutInflater.from(parent.getContext()).inflate(headerContentId, parent, false);
        return new OrderFieldHolder(headerView);
    }

    @Override
    public final void onDataReceived(Object data) {
        // Passes false for isImmediate, so received data is only stored and waits for t1() or an
        // immediate change.
        onDataChanged(data, false);
    }


    @Override
    public final void onDataChanged(Object data, final boolean isImmediate) {
        // Null data is ignored and leaves any pending data as it was.
        if (data == null) {
            return;
        }
        // Any other type stores nothing but still lets the code below apply whatever is already
        // pending.
        if(data instanceof Quote){
            pendingInstrument= (Quote) data;
        }else if (data instanceof Position){
            pendingOrder= (Position) data;
        }

        // Data is applied now only when the change is immediate and i1() holds; otherwise it stays
        // pending.
        if (!isImmediate || !i1()) {
            return;
        }

        // The old quote is unsubscribed before the swap, so the fragment stays registered with one
        // instrument; the keys are reset before subscribing, because the subscription takes them.
        if (pendingInstrument != null) {
            if (instrument != null) {
                instrument.unsubscribe(this);
                instrument = null;
            }
            instrument = pendingInstrument;
            initHeaderKeys();
            instrument.subscribe(this, headerKeys);
            refreshUi();
        }
        // A pending position is applied as if it were a settings change, which rebuilds the rows
        // for it.
        if(pendingOrder!=null){
            onSettingChanged(pendingOrder);
        }
    }

    @Override
    public final void onSettingChanged(Entity settings) {
        if(!(settings instanceof BaseModel)){
            return;
        }
        BaseModel model= (BaseModel) settings;

        if(model==null){
            return;
        }
        // A NewOrder action kind forces MessageType.NewOrder; any other kind uses the model's
        // category. Only ordinals 2 and 8 are handled below, and any other type leaves the view
        // unchanged.
        MessageType type=model.kind== ActionType.NewOrder?MessageType.NewOrder: model.category;
        // branches are keyed on the MessageType ordinal
        switch (type.ordinal()){
            // Hides the overlay and notifies the controller, without touching the order or rows.
            case 2:
                setOverlayShown(false);
                notifyControllerAttached();
                break;
            case 8:
                // The order is replaced by the incoming entity if it is a Position and is
                // otherwise cleared to null.
                if(order!=null){
                    order=null;

                }
                if(settings != null){
                    if (settings instanceof Position) {
                        order = (Position) settings;

                    }
                }
                // Rows are rebuilt because the order's exchange decides whether the LimitPrice and
                // TriggerPrice rows exist.
                buildRowItems();
                // The row count follows the order (its charges), so the table is reloaded, not
                // only redrawn.
                if (viewHolder.tableView != null) {
                    ((UITableView) viewHolder.tableView).reloadData();
                }
                // Refreshes the buy or sell title and labels to match the new order.
                refreshUi();
                setOverlayShown(false);
                break;

        }
    }

    @Override
    public final void bindHeaderHolder(UITableView table, BaseViewHolder viewHolder, int position) {
        OrderFieldHolder holder = null;
        if (viewHolder instanceof OrderFieldHolder) {
            holder = (OrderFieldHolder) viewHolder;
        }
        if (holder != null) {
            // Each header gets a fixed height of 65 scaled units.
            int itemHeight = MarketHelper.toScaledPixels(65);
            ViewUtil.setHeight(holder.contentView, itemHeight);

            // A position beyond rowItems binds QuoteField.None rather than failing.
            TicketState item = position < rowItems.size() ? rowItems.get(position) : null;
            QuoteField field = item == null ? QuoteField.None : item.type;
            // Set before bind so the holder can hide its content in read-only or locked mode.
            holder.hidden = isReadOnly || isLocked;
            holder.bind(field, order);
        }
    }


    /**
     * Clears a header holder by binding None with no order; holders of any other type are ignored,
     * so onViewRecycled can call it for every holder.
     */
    public final void unbindHeaderHolder(BaseViewHolder viewHolder) {
        OrderFieldHolder holder = null;
        if (viewHolder instanceof OrderFieldHolder) {
            holder = (OrderFieldHolder) viewHolder;
        }
        if (holder != null) {
            holder.bind(QuoteField.None, null);
        }
    }

    @Override
    public final void onViewAttached(BaseViewHolder viewHolder) {
    }

    @Override
    public final void onRefresh() {
        //do nothing
    }
    //</editor-fold>

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Popup mode inflates a separate root layout.
        int layoutResId = isPopupMode ?
                LayoutIds.mx_ticket_equity_confirm_view_ctrl :
                LayoutIds.ticket_equity_confirm_view_ctrl;

        View view = inflater.inflate(layoutResId, container, false);
        // The root is kept so onStateChanged can paint its background.
        headerViews.c = (ViewGroup) view;

        // Any lookup may return null if the layout lacks that id, which is why later code checks
        // each view before use.
        viewHolder.lblTitle = (TextView) view.findViewById(ViewIds.lbl_Title);
        viewHolder.imgTitleTop = (ImageView) view.findViewById(ViewIds.imgTitleTop);
        viewHolder.viewTitle = (RelativeLayout) view.findViewById(ViewIds.viewTitle);
        viewHolder.viewBasic = (RelativeLayout) view.findViewById(ViewIds.viewBasic);
        viewHolder.btnBack = (CustImageButton) view.findViewById(ViewIds.btn_Back);
        viewHolder.tableView = (UITableView) view.findViewById( ViewIds.viewTable);
        viewHolder.lblOrderName = (TextView) view.findViewById(ViewIds.lbl_OrderName);
        viewHolder.lblName = (TextView) view.findViewById(ViewIds.lbl_Name);
        viewHolder.lblSymbol = (TextView) view.findViewById(ViewIds.lbl_Symbol);
        viewHolder.lblExchange = (TextView) view.findViewById(ViewIds.lbl_Exchg);
        viewHolder.btnConfirm = (Button) view.findViewById(ViewIds.btn_Confirm);
        viewHolder.viewSep = view.findViewById(ViewIds.viewSep);
        viewHolder.viewSepV1 = view.findViewById(ViewIds.viewSepV1);

        viewHolder.imgSep = (ImageView) view.findViewById(ViewIds.imgView_imgSep);

        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both buttons share ClickHandler, told apart by the index passed with the fragment.
        if (viewHolder.btnBack != null) {
            ((CustImageButton) viewHolder.btnBack).setOnClickListener(new ClickHandler(this, 0));
        }

        if (viewHolder.btnConfirm != null) {
            ((Button) viewHolder.btnConfirm).setOnClickListener(new ClickHandler(this, 1));
        }

        UITableView table = (UITableView) viewHolder.tableView;
        // Makes this fragment feed the table; p1() detaches it again.
        if (table != null) {
            table.dataSource = this;
        }

        if (viewHolder.btnConfirm != null) {
            // The confirm button gets 100dp of padding in popup mode and 5dp otherwise, converted
            // to pixels before it is applied.
            int padding = isPopupMode ? 100 : 5;
            padding = MarketHelper.screen.dpToPx(padding);
            StringUtils.applyPadding((Button) viewHolder.btnConfirm, padding);
        }
    }

    @Override
    public final void v1() {
        super.v1();
    }

    @Override
    public final void o1() {
        H = true;
    }

    @Override
    public final void t1() {
        super.t1();
        // The exchange label is hidden only outside popup mode when the view is read-only or
        // locked.
        if (viewHolder.lblExchange != null) {
            viewHolder.lblExchange.setVisibility(!isPopupMode && (isReadOnly || isLocked) ? View.GONE : View.VISIBLE);
        }
        // Applies pending data the same way onDataChanged does for an immediate change.
        if (pendingInstrument != null) {
            if (instrument != null) {
                instrument.unsubscribe(this);
                instrument = null;
            }
            instrument = pendingInstrument;
            initHeaderKeys();
            instrument.subscribe(this, headerKeys);
            refreshUi();
        }
        if(pendingOrder!=null){
            onSettingChanged(pendingOrder);
        }
        // Runs even when nothing is pending, so labels match the current order; with a pending
        // quote, refreshUi runs twice.
        refreshUi();
    }

    @Override
    public final void q1() {
        H=true;
    }

    @Override
    public final void s1() {
        super.s1();

        // Drops the order and the quote subscription; the pending fields are kept, so a later t1()
        // applies them again.
        order = null;
        if (instrument != null) {
            instrument.unsubscribe(this);
            instrument = null;
        }
        // With no order and no instrument, refreshUi shows buy labels and binds header fields
        // against a fresh Quote(null).
        refreshUi();    //clear pending ui
    }

    @Override
    public final void w1() {
        super.w1();
    }

    @Override
    public final void p1() {
        // The table's data source is cleared before super.p1() runs, so the table no longer calls
        // back into this fragment.
        UITableView table = (UITableView) viewHolder.tableView;
        if (table != null) {
            table.dataSource = null;
        }
        super.p1();
    }

    @Override
    public final void onLayoutChanged(Language language) {
        updateTitleWidth();
    }

    @Override
    public final void onScaleChanged(float scale) {
        // Medium size serves the name, the symbol and the non-popup exchange label; x-large serves
        // the title and the confirm button.
        float fontSize0 = MarketHelper.getScaledFontSize(DimenIds.fontsize_medium);
        float fontSize1 = MarketHelper.getScaledFontSize(DimenIds.fontsize_x_large);

        BuySellHolder holder = viewHolder;
        if (holder.lblTitle != null) {
            ViewUtil.setFontSize(holder.lblTitle, fontSize1, true);
        }
        if (holder.lblOrderName != null) {
            float fontSize = MarketHelper.getScaledFontSize(DimenIds.fontsize_large);
            ViewUtil.setFontSize(holder.lblOrderName, fontSize, true);
        }

        if (holder.lblExchange != null) {

            // Popup mode shrinks the exchange label to xx-small.
            float fontSize = isPopupMode ?
                    MarketHelper.getScaledFontSize(DimenIds.fontsize_xx_small) :
                    fontSize0;

            ViewUtil.setFontSize((TextView) holder.lblExchange, fontSize, true);
        }

        if (holder.lblName != null) {
            ViewUtil.setFontSize(holder.lblName, fontSize0, true);
        }
        if (holder.lblSymbol != null) {
            ViewUtil.setFontSize((TextView) holder.lblSymbol, fontSize0, true);
        }
        if (holder.btnConfirm != null) {
            ViewUtil.setFontSize((Button) holder.btnConfirm, fontSize1, true);
        }
    }

    @Override
    public final void onRowMoved(int pageLength, int totalPageQty) {
        //do nothing
    }

    @Override
    public final void onReadyChanged() {
        final BuySellHolder holder = viewHolder;
        // A width of 0, from an unmeasured or missing view, skips the limit.
        int basicWidth = holder.viewBasic != null ? ((RelativeLayout) holder.viewBasic).getMeasuredWidth() : 0;
        if (basicWidth > 0 && holder.lblName != null) {
            // Leaves 200dp for the other header content; for example, a 1080px row with 200dp
            // converting to 600px caps the name at 480px.
            int maxWidth = basicWidth - MarketHelper.screen.dpToPx(200);
            holder.lblName.setMaxWidth(maxWidth);
        }
    }

    @Override
    public final void onStateChanged(Theme theme) {
        super.onStateChanged(theme);

        if (headerViews.c != null) {
            int bgColor0 = MarketHelper.getThemeColor(ColorRes.BGCOLOR_APPLICATION);
            ((ViewGroup) headerViews.c).setBackgroundColor(bgColor0);
        }

        BuySellHolder holder = viewHolder;
        if (holder.viewTitle != null) {
            RelativeLayout titleView = (RelativeLayout) holder.viewTitle;
            // Popup mode fills the title with a theme color; otherwise it uses a themed background
            // image.
            if (isPopupMode) {
                int bgColor = MarketHelper.getThemeColor(ColorRes.BGCOLOR_VIEW_TOP);
                titleView.setBackgroundColor(bgColor);
            } else {
                int imgBgSrc = MarketHelper.getThemeResourceId(ColorRes.IMG_BG_TITLE);
                titleView.setBackgroundResource(imgBgSrc);
            }
        }
        if (holder.imgTitleTop != null) {
            int imgBgSrc = MarketHelper.getThemeResourceId(ColorRes.IMG_BG_TITLE_TOP);
            holder.imgTitleTop.setImageResource(imgBgSrc);
        }

        if (holder.lblTitle != null) {
            int fontColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_TOP);
            holder.lblTitle.setTextColor(fontColor);
        }

        if (holder.viewSep != null) {
            int bgColor = MarketHelper.getThemeColor(ColorRes.BDCOLOR_SEP_DEF);
            holder.viewSep.setBackgroundColor(bgColor);
        }

        if (holder.viewSepV1 != null) {
            int bgColor = MarketHelper.getThemeColor(ColorRes.BDCOLOR_SEP_DEF);
            holder.viewSepV1.setBackgroundColor(bgColor);
        }

        if (holder.imgSep != null) {
            int imgBgSrc = MarketHelper.getThemeResourceId(ColorRes.IMG_BG_SEP_HEAD);
            ((ImageView) holder.imgSep).setImageResource(imgBgSrc);
        }

        if (holder.btnBack != null) {
            int imgBgSrc = MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_BACK);
            ((CustImageButton) holder.btnBack).setImageResource(imgBgSrc);
        }

        // Name and order name use the main value color, and the symbol uses the sub color.
        int fontColor2 = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL_SUB);
        int fontColor1 = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);

        if (holder.lblName != null) {
            holder.lblName.setTextColor(fontColor1);
        }

        if (holder.lblSymbol != null) {
            ((TextView) holder.lblSymbol).setTextColor(fontColor2);
        }
        if (holder.lblOrderName != null) {
            holder.lblOrderName.setTextColor(fontColor1);
        }
    }

    //<editor-fold defaultstate="collapsed" desc="Table Map Row">
    @Override
    public final void onHeaderClick(UITableView table, int position) {
        //do nothing
    }

    @Override
    public final void onRowClick(UITableView table, int position, int childPosition) {
        //do nothing
    }

    @Override
    public final BaseViewHolder createRowHolder(UITableView table, RecyclerView parent) {
        int contentViewId = isPopupMode ?
                LayoutIds.mx_ticket_equity_confirm_row_ctrl :
                LayoutIds.ticket_equity_confirm_row_ctrl;
        View containView = LayoutInflater.from(parent.getContext()).inflate(contentViewId, parent, false);
        BaseViewHolder viewHolder = new OrderItemHolder(containView);
        // Rows do not respond to clicks, which matches the empty onRowClick.
        viewHolder.clickable = false;
        return viewHolder;
    }

    @Override
    public final void bindRowHolder(UITableView table, BaseViewHolder viewHolder, int position, int childPosition) {
        OrderItemHolder holder = null;
        if (viewHolder instanceof OrderItemHolder) {
            holder = (OrderItemHolder) viewHolder;
        }
        if (holder != null) {
            // Rows are 30 scaled units tall in popup mode and 50 otherwise.
            int listHeight = isPopupMode ? 30 : 50;
            int itemHeight = MarketHelper.toScaledPixels(listHeight);
            ViewUtil.setHeight(holder.contentView, itemHeight);

            // A row takes its field from the section's items at childPosition; Charges has no
            // items, so its rows bind None and are flagged as charges for the holder to read from
            // the order.
            TicketState item = position < rowItems.size() ? rowItems.get(position) : null;
            QuoteField field = QuoteField.None;
            int size = item == null ? 0 : item.items.size();
            if (size > 0 && childPosition < size) {
                field = (QuoteField) item.items.get(childPosition);
            }
            // Set before bind so the holder can render read-only or locked rows in contract mode.
            holder.contractMode = isReadOnly || isLocked;
            holder.bind(field, order, item.type == QuoteField.Charges);
        }
    }

    @Override
    public final int getSectionCount() {
        return this.rowItems.size();
    }

    @Override
    public final int getRowCount(int position) {
        // Charges rows count the order's lots and are 0 with no order, while other sections count
        // their items. For example, an order whose exchange is in neither group has 4
        // Consideration rows, Group B makes 5 and both groups make 6.
        int count = 0;
        int size = rowItems.size();
        TicketState item = position < size ? rowItems.get(position) : null;
        if (item != null) {
            int count2;
            ArrayList<QuoteField> items;
            if (item.type == QuoteField.Charges) {
                if (order == null) {
                    return count;
                }
                count2 = order.lots.size();
            } else {
                items = item.items;
                if (items == null) {
                    return count;
                }
                count2 = items.size();
            }
            count = count2;
        }
        return count;
    }

    @Override
    public final void onViewRecycled(BaseViewHolder viewHolder) {
        // A recycled view may be a header or a row holder, so both clear paths run and each
        // ignores the other type.
        unbindHeaderHolder(viewHolder);
        OrderItemHolder holder = null;
        if (viewHolder instanceof OrderItemHolder) {
            holder = (OrderItemHolder) viewHolder;
        }
        if (holder != null) {
            holder.bind(QuoteField.None, null, false);
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Init data">
    public final void initHeaderKeys() {
        // Locked because refreshUi iterates this list; clearing first keeps exactly Symbol,
        // LongName and UdrlySymbol, in that order, however often it is called.
        synchronized (headerKeys) {
            if (headerKeys.size() > 0) {
                headerKeys.clear();
            }
            headerKeys.add(QuoteField.Symbol);//symbol
            headerKeys.add(QuoteField.LongName);//long name
            headerKeys.add(QuoteField.UdrlySymbol);//udrly symbol
        }
    }

    /**
     * Rebuilds the sections from the current order; call it again whenever order changes, as
     * onSettingChanged does.
     */
    public final void buildRowItems() {
        ArrayList<TicketState> items = rowItems;

        if (items.size() > 0) {
            items.clear();
        }
        ArrayList<QuoteField> sectionItems = new ArrayList<>();
        sectionItems.add(QuoteField.Price);

        // Group B exchanges add LimitPrice right after Price.
        String _Exchange = order != null ? order.exchange : "";
        if (MarketHelper.isGroupB(_Exchange)) {
            sectionItems.add(QuoteField.LimitPrice);//Limit price
        }

        String exchg = order != null ? order.exchange : "";
        // An independent check, so an exchange in both groups gets LimitPrice and then
        // TriggerPrice.
        if (MarketHelper.isSpecialGroup(exchg)) {
            sectionItems.add(QuoteField.TriggerPrice);
        }
        sectionItems.add(QuoteField.Qty);//Qty
        sectionItems.add(QuoteField.OrderType);//Order Type
        sectionItems.add(QuoteField.Validity);//Validity

        //Consideration
        addSection(QuoteField.Consideration, sectionItems);
        // Charges gets no field list, because its rows come from the order's lots.
        addSection(QuoteField.Charges, null);
    }

    // Helper to add section to order items
    public final void addSection(QuoteField title, ArrayList<QuoteField> matchItems) {
        // Appends one section, with the fields copied into the entry's own list; a null or empty
        // list leaves that list empty.
        ArrayList<TicketState> items = rowItems;
        if (items == null) {
            return;
        }
        TicketState item = new TicketState();
        item.type = title;    //for table child row data checking (if type = charges, read from order charges change)
        if (matchItems != null && matchItems.size() > 0) {
            int size = matchItems.size();
            if (size > 0) {
                item.items.addAll(matchItems);
            }
        }
        items.add(item);
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Bind Data">
    public final void bindField(QuoteField type, Quote instrument) {
        // None or a null quote binds nothing.
        if (type == QuoteField.None || instrument == null) {
            return;
        }
        // branches are keyed on the QuoteField ordinal
        switch (type.ordinal()) {
            case 189:   //stock code (value = Quote)
            {
                String symbol = instrument.symbol;
                // The exchange is derived from the symbol and used both for the code's format and
                // for the label.
                Market exchange = MarketHelper.getExchange(symbol);

                String tCode = DisplayFormats.formatStockCode(symbol, exchange);

                postTextUpdate((TextView) viewHolder.lblSymbol, tCode);
                // In popup mode a read-only or locked view labels the exchange as Market.Local;
                // otherwise it shows the symbol's exchange.
                Market market = isPopupMode && (isReadOnly || isLocked) ? Market.Local : exchange;
                String exLabel = DisplayFormats.marketButtonLabel(market, true);

                postTextWithStatus((TextView) viewHolder.lblExchange, exLabel, StyleType.Exchange, market);
            }
            break;
            case 193:  //instrument long name (value = LocalizedText)
            {
                LocalizedText name = instrument.longName;
                AppSettings settingsRepo = settings;
                String code = instrument.symbol;
                Language _Defualt = Language.English;
                // Takes the name in the settings language with English as fallback; if that is
                // empty, the connection supplies it, with read-only checked before locked.
                String finalName = name.getText(settingsRepo.language, _Defualt);
                if (StringUtils.isEmpty(finalName)) {
                    finalName = isReadOnly ?
                            connection.getNameForReadOnly(settingsRepo.language, code) :
                            isLocked ?
                                    connection.getNameForLocked(settingsRepo.language, code)
                                    : connection.getName(code, settingsRepo.language, false);
                }

                postTextUpdate(viewHolder.lblName, finalName);
            }
            break;
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="UI Refresh">
    public final void refreshUi() {   //get header from order/instrument
        //Refresh headers
        boolean isOrder = order == null || order.isBuy;
        String desc = MarketHelper.getString(isOrder ? StringIds.LBL_BUY_ORDER_NAME : StringIds.LBL_SELL_ORDER_NAME);

        postTextUpdate(viewHolder.lblOrderName, desc);

        //Title
        desc = MarketHelper.getString(isOrder ? StringIds.LBL_BUY_CONFIRM : StringIds.LBL_SELL_CONFIRM);
        postTextUpdate(viewHolder.lblTitle, desc);

        // Posts a UI update that carries the buy flag.
        MarketHelper.postToUi(new UiUpdateRunnable( this, isOrder, 29));

        // With no instrument, an empty Quote still lets each header key reach bindField.
        Quote iData = instrument != null ? instrument : new Quote(null);
        synchronized (headerKeys) {
            for (QuoteField key : headerKeys) {
                bindField(key, iData);
            }
        }
        MarketHelper.postToUi(new UiUpdateTask(15, this));
    }

    //</editor-fold>
}
