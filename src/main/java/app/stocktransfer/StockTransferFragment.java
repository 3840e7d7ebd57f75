package app.stocktransfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import app.base2.WorkspaceFragment;
import app.model2.Quote;
import app.model2.StockHolding;
import app.order.view.UiUpdateTask;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.types.OrderAction;
import app.util.MarketHelper;

/**
 * Host of a stock transfer, shown as a popup over the holdings: the quantity page
 * (StockTransferQtyFragment) and the confirm step (ButtonFragment) take turns in one container.
 * UiUpdateTask kind 14 resets the steps and brings the quantity page back.
 */
public class StockTransferFragment extends WorkspaceFragment implements TransferCallback {
    public final Views views = new Views();
    public StockTransferQtyFragment qtyFragment = null;
    public ButtonFragment buttonFragment = null;

    public StockTransferFragment() {
        this.mainType = OrderAction.StockTransfer;
    }

    public final FragmentManager fragmentManager() {
        return getChildFragmentManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (qtyFragment == null) {
            qtyFragment = new StockTransferQtyFragment();
            qtyFragment.transferCallback = this;
            qtyFragment.controller = this.controller;
        }
        if (buttonFragment == null) {
            buttonFragment = new ButtonFragment();
            buttonFragment.controller = this.controller;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.stocktransfer_root_view_ctrl, container, false);
        views.container = (ViewGroup) view.findViewById(ViewIds.frame_container);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MarketHelper.runOnUi(new UiUpdateTask(this, false, 14), this.activity);
    }

    /** Starts a transfer of the holding: the quantity page is reset for it and shown. */
    public final void prepareTransfer(Quote quote, StockHolding holding) {
        if (qtyFragment != null) {
            qtyFragment.sender = holding;
        }
        if (views.container != null) {
            MarketHelper.runOnUi(new UiUpdateTask(this, true, 14), this.activity);
        }
    }

    public static final class Views {
        public ViewGroup container;
    }
}
