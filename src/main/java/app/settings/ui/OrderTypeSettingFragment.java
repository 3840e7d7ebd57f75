/*
 * Runs a settings page that lists the order types from userPrefs and lets the user pick the
 * default one. The constructor copies userPrefs.orderTypes into orderTypes, which then backs the
 * row count, the binding and the click mapping; a tap calls userPrefs.setOrderType and saves. t1
 * registers this fragment as a CurrOrderType observer of userPrefs and s1 removes it, so the two
 * calls must be paired. Rows are ticked by comparing each entry with userPrefs.currOrderType.
 */
package app.settings.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobilecore.mxcustomctrl.UITableView;

import java.util.ArrayList;

import app.base.DataSource;
import app.base2.BaseSettingsFragment;
import app.banner.UiActionTask;
import app.lang.Language;
import app.types.QuoteField;
import app.types.Theme;
import app.prefs.SettingsStore;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.store.TradeState;
import app.table.BaseViewHolder;
import app.table.ListDataSource;
import app.ui.summary.ViewClickListener;
import app.util.MarketHelper;

public class OrderTypeSettingFragment extends BaseSettingsFragment implements ListDataSource {
    /*
    Constants
     */
    public static final int DEFAULT_VALUE = 0;

    /*
     Members
     */
    public final SettingViews views;
    /**
     * Raw ArrayList of order-type strings. Only the constructor fills it, so the rows reflect
     * userPrefs.orderTypes as it was at construction.
     */
    public final ArrayList    orderTypes;

    /*
    ============================================
     Constructor and initialization
    ============================================
     */
    //Constructor
   public OrderTypeSettingFragment(){
        this.views = new app.settings.ui.SettingViews();
        this.orderTypes = new ArrayList();
        final ArrayList array = this.orderTypes;
        synchronized (array) {
            int count = array.size();
            if (count > 0) {
                array.clear();
            }
            // userPrefs must already be set when this constructor runs, because its orderTypes
            // list is read here. An empty source leaves the page with no rows.
            count = userPrefs.orderTypes.size();
            if (count > 0) {
                array.addAll(userPrefs.orderTypes);
            }
        }
    }

    /*
    ============================================
     User related Events
    ============================================
     */

    @Override
    public void onUserSettingsChanged(Language oldValue) {

        TextView tv = views.titleLabel;
        if (tv != null) {
            tv.setText(MarketHelper.getString2(StringIds.LBL_ORDER_TYPE_DEF));//page Title
        }

        // views.table is used without a null check, so this handler relies on n1 having found the
        // table.
        UITableView tx = views.table;
        tx.reloadData();
    }

    @Override
    public void onEvent(DataSource source, QuoteField field) {
        super.onEvent(source, field);
        // super.onEvent runs first for every event. Only events from a TradeState whose field
        // ordinal is 14 post the UiActionTask tagged 24.
        if (source instanceof TradeState && field.ordinal() == 14) {
            MarketHelper.runOnUi(new UiActionTask(24, this));
        }
    }

    /**
     * ============================================
     * Theme change
     * ============================================
     */
    @Override
    public void onThemeChanged(Theme oldValue) {

        int resId;
        if(eventBus.container != null) {
            eventBus.container.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_APPLICATION));
        }

        // Unlike the language page, this title bar always gets the IMG_BG_TITLE resource, whatever
        // sRunning is.
        if(views.titleBar !=null) { //title bar
            //set title tab bar
            resId = MarketHelper.getThemeResourceId(ColorRes.IMG_BG_TITLE);
            views.titleBar.setBackgroundResource(resId);
        }

        if(views.titleImage !=null) { //imgTitleTop
            resId = MarketHelper.getThemeResourceId(ColorRes.IMG_BG_TITLE_TOP);
            views.titleImage.setImageResource(resId);
        }

        if(views.titleLabel !=null) { //title
            views.titleLabel.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_TOP)); //set label text color
        }

        if(views.backButton !=null) {
            resId = MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_BACK);
            views.backButton.setImageResource(resId);
        }

        // The table is reloaded after the title views are restyled. As in onUserSettingsChanged,
        // this needs views.table set by n1.
        UITableView tx = views.table;
        tx.reloadData();
    }

    @Override
    public View n1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The page always inflates the tc theme layout, while createRowHolder still chooses the mx
        // or tc row layout by sRunning.
        int layoutId = LayoutIds.tc_setting_theme_view_ctrl;

        View ret = inflater.inflate(layoutId, container, false);

        //Set in base class
        eventBus.container = (ViewGroup)ret;
        views.titleLabel = ret.findViewById(ViewIds.lblTitle);
        views.titleImage = ret.findViewById(ViewIds.imgTitleTop);
        views.titleBar = ret.findViewById(ViewIds.viewTitle);

        //Table view
        views.table = ret.findViewById(ViewIds.viewTable);

        //Tapped back to prev page
        views.backButton = ret.findViewById(ViewIds.btnBack);

        return ret;
    }


    @Override
    public void s1() {
        super.s1();
        // Undoes the addObserver call made in t1, so userPrefs stops delivering CurrOrderType
        // events to onEvent.
        QuoteField field = QuoteField.CurrOrderType;
        userPrefs.removeObserver(this, field);

    }
    @Override
    public void t1() {
        super.t1();
        QuoteField field = QuoteField.CurrOrderType;
        // While registered, order-type events from userPrefs reach onEvent. The task is also
        // posted at once, without waiting for an event.
        userPrefs.addObserver(this, field);
        MarketHelper.runOnUi(new UiActionTask(24, this));
    }

    @Override
    public void v1() {
        super.v1();

    }

    @Override
    public void x1(View view, Bundle savedInstanceState) {
        ImageView btn = views.backButton;
        if (btn != null) {
            btn.setOnClickListener(new ViewClickListener(24, this));
        }
        UITableView tableView = views.table;
        if (tableView != null) {
            tableView.dataSource = this;
        }

    }


    /*
    ListDataSource
     */
    public void onHeaderClick(UITableView view, int row) {
        return;
    }
    public int getSectionCount(){
        return 0;
    }

    public int getRowCount(int section) {
        // The section argument is ignored, because getSectionCount reports none.
        return this.orderTypes.size();
    }

    public BaseViewHolder createRowHolder(UITableView view, RecyclerView root) {
        BaseViewHolder ret = null;
        int layoutId = sRunning ? LayoutIds.mx_setting_select_row_ctrl : LayoutIds.tc_setting_select_row_ctrl;
        LayoutInflater inflater = LayoutInflater.from(root.getContext());
        View root2 = inflater.inflate(layoutId, root, false);
        ret = new app.settings.ui.SelectRowHolder(root2);

        return ret;
    }

    public void bindHeaderHolder(UITableView view, BaseViewHolder holder, int row) {
        return;
    }

    public void bindRowHolder(UITableView view, BaseViewHolder holder, int section, int row){
        SelectRowHolder rowViews = null;
        if (holder instanceof SelectRowHolder) {
            rowViews = (SelectRowHolder)holder;
        }
        ArrayList values = this.orderTypes;
        // The local named lang holds an order-type string from the list, or null when row is past
        // the end.
        String lang = null;
        if (row < values.size()) {
            lang = (String) values.get(row);
        }
        if (rowViews != null) {
            Language language = settings.language;
            TradeState userPrefs = this.userPrefs;
            // The display name comes from userPrefs.getLocalizedName for the current
            // settings.language, so it changes with the app language once the table is reloaded.
            String name = userPrefs.getLocalizedName(language, lang);
            rowViews.setText((TextView) rowViews.views.h, name);
            String val = userPrefs.currOrderType;
            Boolean isSelect = false;
            // equals is called on the row value, so a null currOrderType simply compares false.
            if (lang != null && lang.equals(val)) {
                isSelect = true;
            }
            rowViews.setSelected(isSelect);
        }
    }

    public void onViewRecycled(BaseViewHolder holder) {
        return;
    }

    public void onRowMoved(int itemX, int itemY) {
        return;
    }

    public void onViewAttached(BaseViewHolder holder) {
        return;
    }

    public void onRefresh() {
        return;
    }

    public void onRowClick(UITableView view, int section, int index) {
        ArrayList values = this.orderTypes;
        String item = null;
        // An index past the list end leaves item null, and nothing is saved. Otherwise
        // setOrderType records the choice and the store is saved, even if that type was already
        // current.
        if (index < values.size()) {
            item = (String) values.get(index);
        }

        if (item != null) {
            userPrefs.setOrderType(item);
            SettingsStore.save();
        }

    }

    public BaseViewHolder createHeaderHolder(UITableView tablex, ViewGroup parent) {
        return null;
    }
}
