package app.fund.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taltelin.mobilecore.tcworkspace.trade.FundSubscription.UCFundAvailView;
import com.taltelin.mobilecore.tcworkspace.trade.FundSubscription.UCFundOrderBookView;

import app.base2.WorkspaceFragment;
import app.store.DataStore;
import app.ui.summary.StatusViewHolder;
import app.ui.summary.UiTask;
import app.util.MarketHelper;

/**
 * Fund list page: shows the available funds or the fund orders of a period, switched by its two
 * tabs (see ActionClickListener).
 */
public class RedeemViewHolder extends WorkspaceFragment {
    public static final int DEFAULT_STATE = 0;
    public final StatusViewHolder views = new StatusViewHolder();
    public final DataStore dataStore = DataStore.getInstance();
    /** Months of fund orders asked for, and the period the order book offers first. */
    public int periodIndex = 1;
    public int periods = 1;
    public View currentView;
    public ViewGroup contentContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout content = new FrameLayout(getActivity());
        this.contentContainer = content;
        UCFundAvailView avail = new UCFundAvailView(getActivity(), null);
        avail.controller = this;
        this.views.availView = avail;
        this.views.fundAvailView = avail;
        UCFundOrderBookView orders = new UCFundOrderBookView(getActivity(), null);
        this.views.orderBookView = orders;
        this.views.fundOrderBookView = orders;
        attachTable(avail);
        return content;
    }

    /** Shows one of the two lists. */
    public final void attachTable(View table) {
        ViewGroup content = this.contentContainer;
        if (content == null || table == this.currentView) {
            return;
        }
        content.removeAllViews();
        if (table.getParent() instanceof ViewGroup) {
            ((ViewGroup) table.getParent()).removeView(table);
        }
        content.addView(table, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.currentView = table;
        MarketHelper.runOnUi(new UiUpdateTask(0, this));
        int icon = MarketHelper.appSettings.dpToPx(24);
        MarketHelper.runOnUi(new UiTask(this, icon, icon, 8), this.activity);
    }

    /** Links the shown order book to this page. */
    public final void setOrderBookView(UCFundOrderBookView view) {
        if (view != null) {
            view.controller = this;
        }
    }

    public final void setBusy(boolean busy) {
        setOverlayShown(busy);
    }

    /** Asks again for the fund orders of the last months. */
    public final void loadOrders(int months) {
        this.periodIndex = months;
        refreshControllerData(true);
    }
}
