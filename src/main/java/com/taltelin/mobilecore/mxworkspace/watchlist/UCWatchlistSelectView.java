package com.taltelin.mobilecore.mxworkspace.watchlist;

import android.content.Context;
import android.support.v4.media.c_2;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.mxcustomctrl.UITableView;

import app.main.ModeClickListener;
import app.main.ModeTabsUpdater;
import app.resources.ColorRes;
import app.types.Theme;
import app.util.MarketHelper;
import app.watchlist.WatchlistFragment;

/**
 * Popup of the watchlist's three table layouts (A, B, C); tapping one makes it the watchlist's
 * layout.
 */
public class UCWatchlistSelectView extends LinearLayout {
    public static final int DEFAULT_FLAGS = 0;
    /** The tab labels in slots d, e and f. */
    public final c_2 modeLabels = new c_2();
    public WatchlistFragment listener;
    public int tableMode;
    public int layoutMode;

    public UCWatchlistSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        TextView[] tabs = new TextView[3];
        for (int i = 0; i < 3; i++) {
            tabs[i] = new TextView(context);
            tabs[i].setTag(i);
            tabs[i].setOnClickListener(new ModeClickListener(this, i));
            int padding = MarketHelper.appSettings.dpToPx(10);
            tabs[i].setPadding(padding, padding, padding, padding);
            addView(tabs[i]);
        }
        this.modeLabels.d = tabs[0];
        this.modeLabels.e = tabs[1];
        this.modeLabels.f = tabs[2];
    }

    /** A tab was tapped: it becomes the watchlist's layout and the popup closes. */
    public final void onModeClicked(View tab) {
        int mode = tab.getTag() instanceof Integer ? (Integer) tab.getTag() : 0;
        this.tableMode = mode;
        refreshLabels();
        WatchlistFragment fragment = this.listener;
        if (fragment != null) {
            fragment.layoutMode = mode;
            fragment.showSelectionPopup(null, false);
            fragment.refreshControllerData(true);
            // The rows take the layout when they are made and bound (C's lite row): the table makes them anew.
            UITableView table = fragment.viewHolder.tableView;
            if (table != null) {
                table.remakeRows();
            }
        }
    }

    /** Shows the watchlist's current layout as the chosen tab. */
    public final void reload() {
        this.tableMode = this.layoutMode;
        refreshLabels();
    }

    public final void refreshLabels() {
        int icon = MarketHelper.appSettings.dpToPx(20);
        MarketHelper.runOnUi(new ModeTabsUpdater(this, MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_CAP),
                MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL), icon, icon));
    }

    public final void applyTheme(Theme theme) {
        setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_APPLICATION));
        refreshLabels();
    }
}
