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
import app.util.RequestBuilder;
import app.event.AccountInfo;
import app.fix.MessageType;
import app.model.Entity;
import app.model.StockHoldingModel;
import app.event.MovementEvent;
import app.types.QuoteField;

/**
 * Host of a stock transfer, shown as a popup over the holdings: the quantity page
 * (StockTransferQtyFragment) and the confirm step (ButtonFragment) take turns in one container.
 * UiUpdateTask kind 14 resets the steps and brings the quantity page back.
 */
public class StockTransferFragment extends WorkspaceFragment implements TransferCallback {
    public final Views views = new Views();
    public StockTransferQtyFragment qtyFragment = null;
    public ButtonFragment buttonFragment = null;
    /** The holding of the transfer under way; the quantity page takes it when it is made. */
    public StockHolding holding = null;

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
            qtyFragment.sender = holding;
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

    /** A closed popup's container goes with its view: kind 14 then only resets the steps. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        views.container = null;
    }

    /** Starts a transfer of the holding: the quantity page is reset for it and shown. */
    public final void prepareTransfer(Quote quote, StockHolding holding) {
        this.holding = holding;
        if (qtyFragment != null) {
            qtyFragment.sender = holding;
        }
        MarketHelper.runOnUi(new UiUpdateTask(this, true, 14), this.activity);
    }

    /**
     * The popup is shown and gets the network results: the transfer types (settle locations) of the
     * holding and their quantities are asked for, and come with the reply.
     */
    @Override
    public void markPendingRefresh() {
        super.markPendingRefresh();
        if (holding != null) {
            dispatchAccountData(RequestBuilder.stockTransferHoldingRequest(holding.stockCode, holding.marketCode, holding.secondaryCode),
                    new AccountInfo(holding.stockCode));
        }
    }

    /** Sends the transfer the quantity page holds: its quantity of the sender's stock to the payee. */
    public final void sendTransfer(StockTransferQtyFragment page) {
        StockHolding from = page.sender;
        if (from != null && page.selectedType != null) {
            dispatchAccountData(RequestBuilder.stockTransferRequest(from.stockCode, page.selectedPayeeId, from.marketCode,
                    from.secondaryCode, page.selectedType.token, page.qty), new AccountInfo(from.stockCode));
        }
    }

    /**
     * The transfer holdings fill the quantity page's transfer types; a done transfer closes the
     * popup and the holdings are asked for again.
     */
    @Override
    public void onSettingChanged(Entity entity) {
        if (entity instanceof StockHoldingModel && qtyFragment != null && ((StockHoldingModel) entity).records != null) {
            synchronized (qtyFragment.transferList) {
                qtyFragment.transferList.clear();
                qtyFragment.transferList.addAll(((StockHoldingModel) entity).records);
            }
            // The reply's records stand for the ones shown before (equal by their keys): the new quantities are picked.
            qtyFragment.setSelectedType(null);
            qtyFragment.onSenderChanged(QuoteField.TransList, qtyFragment.sender);
        } else if (entity instanceof MovementEvent && ((MovementEvent) entity).category == MessageType.StockTransfer
                && ((MovementEvent) entity).active) {
            if (controller instanceof WorkspaceFragment) {
                ((WorkspaceFragment) controller).dismissPopover();
            }
            refreshController(true);
        }
    }

    public static final class Views {
        public ViewGroup container;
    }
}
