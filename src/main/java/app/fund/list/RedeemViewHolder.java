package app.fund.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.tcworkspace.trade.FundSubscription.UCFundAvailView;
import com.taltelin.mobilecore.tcworkspace.trade.FundSubscription.UCFundOrderBookView;

import app.base2.WorkspaceFragment;
import app.store.DataStore;
import app.ui.summary.StatusViewHolder;
import app.ui.summary.UiTask;
import app.util.MarketHelper;
import app.util.RequestBuilder;
import app.event.AccountInfo;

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
    /** The shown list (UiUpdateTask kind 0 hands the order book to this page while it is shown). */
    public ViewGroup contentContainer;
    public ViewGroup tablesFrame;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Two tabs above the list: the funds on offer and the fund orders (ActionClickListener).
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabs = new LinearLayout(getActivity());
        root.addView(tabs);
        for (int i = 0; i < 2; i++) {
            RelativeLayout tab = new RelativeLayout(getActivity());
            TextView label = new TextView(getActivity());
            tab.addView(label);
            tab.setOnClickListener(new ActionClickListener(this, i));
            tabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            if (i == 0) {
                this.views.btnFundAvailable = tab;
                this.views.lblFundAvailable = label;
            } else {
                this.views.btnFundApplication = tab;
                this.views.lblFundApplication = label;
            }
        }
        FrameLayout content = new FrameLayout(getActivity());
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        this.tablesFrame = content;
        UCFundAvailView avail = new UCFundAvailView(getActivity(), null);
        avail.controller = this;
        this.views.availView = avail;
        this.views.fundAvailView = avail;
        UCFundOrderBookView orders = new UCFundOrderBookView(getActivity(), null);
        this.views.orderBookView = orders;
        this.views.fundOrderBookView = orders;
        attachTable(avail);
        return root;
    }

    /** Shows one of the two lists. */
    public final void attachTable(View table) {
        ViewGroup content = this.tablesFrame;
        if (content == null || table == this.currentView) {
            return;
        }
        content.removeAllViews();
        if (table.getParent() instanceof ViewGroup) {
            ((ViewGroup) table.getParent()).removeView(table);
        }
        content.addView(table, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.currentView = table;
        this.contentContainer = (ViewGroup) table;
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

    /** Shown: the funds on offer and the fund orders are asked for. */
    @Override
    public void markPendingRefresh() {
        super.markPendingRefresh();
        refreshControllerData(true);
    }

    @Override
    public void onRefreshRequest() {
        dispatchAccountData(RequestBuilder.fundInfoRequest(settings.region), new AccountInfo(connection.currClientId));
        dispatchAccountData(RequestBuilder.fundOrderBookRequest(connection.currClientId, settings.region, periodIndex),
                new AccountInfo(connection.currClientId));
    }

    /** Asks again for the fund orders of the last months. */
    public final void loadOrders(int months) {
        this.periodIndex = months;
        refreshControllerData(true);
    }
}
