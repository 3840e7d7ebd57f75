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

import app.base2.BaseSettingsFragment;
import app.lang.Language;
import app.types.Theme;
import app.prefs.SettingsStore;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.table.BaseViewHolder;
import app.table.ListDataSource;
import app.util.DisplayFormats;
import app.util.MarketHelper;
import app.util.ViewUtil;
import app.sync.ModuleRegistry;

/**
 * Theme picker page that lists the themes ModuleRegistry offers as table rows and serves as its
 * own table data source.
 */
public class ThemeSettingFragment extends BaseSettingsFragment implements ListDataSource {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Members
     */
    public final SettingViews views = new SettingViews();
    public final  ArrayList    themes;

    /**
     * ============================================
     * Constructor and initialization
     * ============================================
     */
    public ThemeSettingFragment() {

        this.themes = new ArrayList();
        // The list is filled at construction and rebuilt on every t1.
        reloadThemes();
    }

    /**
     * ============================================
     * User related Events
     * ============================================
     */
    @Override
    public void onUserSettingsChanged(Language newValue) {
        if (views.titleLabel != null) {
            views.titleLabel.setText(MarketHelper.getString2(StringIds.LBL_THEME));
        }

        // The title is set directly; the table refresh is posted so rows pick up
        // the new theme names and selection.
        reloadTable();
    }

    /**
     * ============================================
     * System font scale change
     * ============================================
     */
    @Override
    public void onFontScaleChanged(float newValue) {
        //common:
        if (views.titleLabel != null) {
            float baseSize = MarketHelper.getScaledFontSize(DimenIds.fontsize_x_large);
            ViewUtil.applyFontSize(views.titleLabel, baseSize, true);
        }

        //update table related UI
        reloadTable();
    }

    /**
     * ============================================
     * Theme change
     * ============================================
     */
    @Override
    public void onThemeChanged(Theme oldValue) {
        //set theme color
        int resId;
        if (eventBus.container != null) {
            eventBus.container.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_APPLICATION));
        }

        if (views.titleBar != null) { //title bar
            // sRunning selects a plain colour here, and also selects the layouts in n1 and
            // createRowHolder. All three must agree, since the background types differ.
            if (sRunning) {
                views.titleBar.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_VIEW_TOP));
            } else {
                resId = MarketHelper.getThemeResourceId(ColorRes.IMG_BG_TITLE);
                views.titleBar.setBackgroundResource(resId);
            }
        }

        if (views.titleImage != null) { //imgTitleTop
            resId = MarketHelper.getThemeResourceId(ColorRes.IMG_BG_TITLE_TOP);
            views.titleImage.setImageResource(resId);
        }

        if (views.titleLabel != null) { //title
            views.titleLabel.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_TOP));
        }

        if (views.backButton != null) {
            resId = MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_BACK);
            views.backButton.setImageResource(resId);
        }
    }

    @Override
    public View n1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The page layout depends on sRunning; both layouts must contain the ids looked up below.
        int layoutId = sRunning ? LayoutIds.mx_setting_theme_view_ctrl : LayoutIds.tc_setting_theme_view_ctrl;
        View ret = inflater.inflate(layoutId, container, false);

        //Set in base class
        eventBus.container = (ViewGroup) ret;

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
    }

    @Override
    public void t1() {
        super.t1();
        // The list is rebuilt before the refresh is posted, so the table redraws from the current
        // list.
        reloadThemes();
        reloadTable();
    }

    @Override
    public void v1() {
        super.v1();
    }

    @Override
    public void x1(View view, Bundle savedInstanceState) {
        ImageView btn = views.backButton;
        if (btn != null) {
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back closes this page over the profile screen.
                    if (connection != null) {
                        connection.hideOverlay(true);
                    }
                }
            });
        }
        UITableView tableView = views.table;
        if (tableView != null) {
            tableView.dataSource = this;
        }
    }

    /** Redraws the table on the UI thread. */
    public void reloadTable() {
        MarketHelper.runOnUi(new Runnable() {
            @Override
            public void run() {
                UITableView tableView = views.table;
                if (tableView != null) {
                    tableView.reloadData();
                }
            }
        });
    }

    /**
     * ============================================
     * Reload the offered themes
     * ============================================
     */
    public void reloadThemes() {
        // Clearing and refilling happen under the list lock, so other code locking the same list
        // never sees a half-built list.
        synchronized (themes) {
            if (themes.size() > 0) {
                themes.clear();
            }
            // The order ModuleRegistry gives is the row order on screen.
            themes.addAll(ModuleRegistry.getThemes());
        }
    }

    /**
     * ============================================
     * ListDataSource implementation
     * ============================================
     */
    @Override
    public void onHeaderClick(UITableView view, int row) {
        return;
    }

    @Override
    public int getSectionCount() {
        // This table has no header rows.
        return 0;
    }

    @Override
    public int getRowCount(int section) {
        int numItems = themes.size();
        return numItems;
    }

    @Override
    public BaseViewHolder createRowHolder(UITableView view, RecyclerView root) {
        BaseViewHolder ret = null;
        boolean isMxMT = (sRunning);
        final int rowLayoutId = isMxMT ? LayoutIds.mx_setting_select_row_ctrl : LayoutIds.tc_setting_select_row_ctrl;

        LayoutInflater inflater = LayoutInflater.from(root.getContext());
        View v = inflater.inflate(rowLayoutId, root, false);
        ret = new SelectRowHolder(v);

        return ret;
    }

    @Override
    public void bindHeaderHolder(UITableView view, BaseViewHolder holder, int row) {
        return;
    }

    @Override
    public void bindRowHolder(UITableView view, BaseViewHolder holder, int section, int row) {
        SelectRowHolder rowViews = null;
        if (holder instanceof SelectRowHolder) {
            rowViews = (SelectRowHolder) holder;
        }
        ArrayList values = themes;
        Theme item = Theme.None;
        // A row past the end of the list falls back to Theme.None instead of throwing.
        if (row < values.size()) {
            item = (Theme) values.get(row);
        }

        if (rowViews != null) {

            // Row height is 60 scaled units, converted to pixels for the current scale.
            int adjust = (int) 60;
            adjust = MarketHelper.toScaledPixels(adjust);
            ViewUtil.setHeight(rowViews.contentView, adjust);

            String name = DisplayFormats.themeName(item);

            rowViews.setText((TextView) rowViews.views.h, name);

            // The row shows as selected when its theme equals the stored setting.
            boolean isSelect = item.equals(settings.theme);

            rowViews.setSelected(isSelect);
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        return;
    }

    @Override
    public void onRowMoved(int itemX, int itemY) {
        return;
    }

    @Override
    public void onViewAttached(BaseViewHolder holder) {
        return;
    }

    @Override
    public void onRefresh() {
        return;
    }

    @Override
    public BaseViewHolder createHeaderHolder(UITableView tablex, ViewGroup parent) {
        return null;
    }

    @Override
    public void onRowClick(UITableView view, int section, int row) {
        ArrayList values = themes;
        Theme theme = Theme.None;
        if (row < values.size()) {
            theme = (Theme) values.get(row);
        }

        // Theme.None only comes from an out-of-range row; applyTheme ignores it.
        if (theme != Theme.None) {
            // The theme is applied before saving, so the stored settings include it.
            MarketHelper.applyTheme(theme, false);
            SettingsStore.save();
            reloadTable();
        }
    }

}
