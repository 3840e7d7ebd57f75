package app.rightsub;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.base2.WorkspaceFragment;
import app.config.AlertDialogs;
import app.event.AccountInfo;
import app.event.Event;
import app.fix.FieldId;
import app.fix.FixFieldStore;
import app.fix.FixMessage;
import app.fix.GroupType;
import app.fix.MessageType;
import app.fix.SessionQueue;
import app.model.BaseModel;
import app.model.Entity;
import app.model.OtpRequest;
import app.model.Warrant;
import app.model2.WarrantPosition;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.text.StringUtils;
import app.types.OrderAction;
import app.util.MarketHelper;
import app.util.RequestBuilder;

/**
 * Host of a rights subscription: the entry page (mainFragment, a RightSubTicketFragment2 with the
 * entitlement, quantity and buying power) and the confirm page (ticketFragment, a
 * RightSubTicketFragment that takes the security key and sends the subscription) share one frame
 * and the order being entered. FragmentSwitchRunnable turns between them (0 confirm, 1 entry).
 */
public class SettingsFragment extends WorkspaceFragment {
    public static final int DEFAULT_MODE = 0;

    /** Header of the host: c icon, d title, e sub-title, f close, g back, h arrow. */
    public final android.support.v4.media.c_2 viewHolder = new android.support.v4.media.c_2();
    public RightSubTicketFragment2 mainFragment = null;
    public RightSubTicketFragment ticketFragment = null;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = null;

    public WarrantPosition orderData = null;
    public long exerciseQty = Long.MIN_VALUE;
    public double exerciseAmount = Double.NaN;
    /** Security key and transaction of the OTP, sent with the subscription while one is pending. */
    public String todoKey = "";
    public String todoTransId = "";
    public boolean otpPending = false;
    public boolean isSubmitting = false;
    /** The watch list and the quote that ActionClickListener action 0 adds to it. */
    public app.watchlist.WatchList quoteSnapshot = null;
    public app.model2.Quote selectedQuote = null;

    public SettingsFragment() {
        this.mainType = OrderAction.RightSubTicket;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mainFragment == null) {
            mainFragment = new RightSubTicketFragment2();
            mainFragment.ticketFragment = this;
            mainFragment.mainType = this.mainType;
            mainFragment.subType = this.subType;
            mainFragment.controller = this.controller;
            if (orderData != null) {
                mainFragment.setOrderData(orderData);
            }
        }
        if (ticketFragment == null) {
            ticketFragment = new RightSubTicketFragment();
            ticketFragment.parent = this;
            ticketFragment.mainType = this.mainType;
            ticketFragment.subType = this.subType;
            ticketFragment.controller = this.controller;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.rightsubticket_root_view_ctrl, container, false);
        viewHolder.c = (ImageView) view.findViewById(ViewIds.imgIcon);
        viewHolder.d = (TextView) view.findViewById(ViewIds.tv_Title);
        viewHolder.e = (TextView) view.findViewById(ViewIds.lbl_Title);
        viewHolder.f = (ImageButton) view.findViewById(ViewIds.btn_Close);
        viewHolder.g = (Button) view.findViewById(ViewIds.btn_Back);
        viewHolder.h = (ImageView) view.findViewById(ViewIds.img_Arrow);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setViewTextRes((TextView) viewHolder.d, StringIds.TT_RIGHT_SUBSCRIPTION);
        Button back = (Button) viewHolder.g;
        if (back != null) {
            back.setOnClickListener(new BackClick(this));
        }
        // The entry page is shown first, with the client's buying power asked for.
        MarketHelper.runOnUi(new FragmentSwitchRunnable(this, 1), this.activity);
        refreshRightSubInfo();
    }

    /** The order comes with the request that opened the ticket (an Event whose payload it is). */
    @Override
    public void onDataReceived(Object data) {
        Object payload = data instanceof Event ? ((Event) data).payload : data;
        if (payload instanceof WarrantPosition) {
            orderData = (WarrantPosition) payload;
            if (mainFragment != null) {
                mainFragment.setOrderData(orderData);
            }
        }
    }

    public final void setLoading(boolean loading) {
        setOverlayShown(loading);
    }

    public final void showProgress(boolean show) {
        setOverlayShown(show);
    }

    /**
     * The order can go to the confirm page once it has an entitlement and a positive quantity;
     * the page then gets its rows.
     */
    public final boolean validateOrder() {
        if (orderData == null || StringUtils.isEmpty(orderData.instrumentCode) || exerciseQty <= 0L
                || exerciseQty == Long.MIN_VALUE) {
            return false;
        }
        showConfirm(newWarrant(orderData.instrumentCode, orderData.marketCode, exerciseQty, exerciseAmount));
        return true;
    }

    /** The subscription that waits for its OTP goes to the confirm page, which takes the key. */
    public final void showHolding(OtpRequest request) {
        if (request == null) {
            return;
        }
        Warrant warrant = newWarrant(request.instrumentCode, request.entitlementId, request.exerciseQty,
                request.exerciseAmount);
        warrant.rateFrom = request.rateFrom;
        warrant.rateTo = request.rateTo;
        warrant.nominal = request.price;
        warrant.exercisableQty = request.exercisableQty;
        showConfirm(warrant);
        MarketHelper.runOnUi(new FragmentSwitchRunnable(this, 0), this.activity);
    }

    final Warrant newWarrant(String clientId, String entitlementId, long qty, double amount) {
        Warrant warrant = new Warrant(this.sourceIndex, MessageType.RightSub, true);
        warrant.code = entitlementId;
        warrant.remarks = clientId;
        if (orderData != null) {
            warrant.stockCode = orderData.stockCode;
            warrant.nominal = orderData.price;
            warrant.rateFrom = orderData.rateFrom;
            warrant.rateTo = orderData.rateTo;
            warrant.exercisableQty = orderData.exercisableQty;
        }
        warrant.exerciseQty = qty;
        warrant.exerciseAmount = amount;
        return warrant;
    }

    final void showConfirm(Warrant warrant) {
        if (ticketFragment != null) {
            ticketFragment.onSettingChanged(warrant);
        }
    }

    /** The confirm button of the entry page is off while a subscription is being sent. */
    /** Passes the required-field mark on to the ticket page. */
    public final void updateRequiredLabel(boolean hasEmpty) {
        if (ticketFragment != null) ticketFragment.updateRequiredLabel(hasEmpty);
    }

    public final void updateSubmitState() {
        MarketHelper.runOnUi(new SubmitState(this), this.activity);
    }

    /** Asks again for the client's buying power; RightSubTicketFragment2 shows the reply. */
    public final void refreshRightSubInfo() {
        String clientId = orderData != null ? orderData.instrumentCode : null;
        if (StringUtils.isEmpty(clientId) || RequestBuilder.settings.isBlocked) {
            return;
        }
        FixFieldStore fields = new FixFieldStore();
        fields.putString(FieldId.CLIENT_ID, clientId);
        SessionQueue group = new SessionQueue(GroupType.DEFAULT);
        group.enqueue(fields, false);
        FixMessage message = new FixMessage(MessageType.BuyingPower);
        message.addGroup(group);
        dispatchAccountData(message, new AccountInfo(clientId));
    }

    /**
     * Asks the server for a new OTP of the subscription. True when the request went out; the
     * reply brings the transaction the key belongs to.
     */
    public final boolean submitRequest() {
        String clientId = orderData != null ? orderData.instrumentCode : null;
        if (StringUtils.isEmpty(clientId) || RequestBuilder.settings.isBlocked) {
            return false;
        }
        FixFieldStore fields = new FixFieldStore();
        fields.putString(FieldId.CLIENT_ID, clientId);
        fields.putString(FieldId.ENTITLEMENT_ID, orderData.marketCode == null ? "" : orderData.marketCode);
        SessionQueue group = new SessionQueue(GroupType.DEFAULT);
        group.enqueue(fields, false);
        FixMessage message = new FixMessage(MessageType.QueryOTP);
        message.addGroup(group);
        dispatchAccountData(message, new AccountInfo(clientId));
        return true;
    }

    /** Replies reach the host, which hands each to the page it belongs to. */
    @Override
    public void onSettingChanged(Entity entity) {
        if (!(entity instanceof BaseModel)) {
            return;
        }
        BaseModel model = (BaseModel) entity;
        switch (model.category) {
            case BuyingPower:
                if (mainFragment != null) {
                    mainFragment.onSettingChanged(entity);
                }
                break;
            case QueryOTP:
                if (model.active) {
                    todoTransId = model.text == null ? "" : model.text;
                }
                setOverlayShown(false);
                break;
            case RightSub:
                setOverlayShown(false);
                isSubmitting = false;
                updateSubmitState();
                if (model.active) {
                    AlertDialogs.showMessage(MarketHelper.getString2(StringIds.TT_RIGHT_SUBSCRIPTION),
                            MarketHelper.getString2(StringIds.MSG_RIGHTSUB_SUCCESS));
                    // The subscription is done: the ticket closes, as the asking page's controller closes a page.
                    notifyControllerAttached();
                } else {
                    AlertDialogs.showMessageWithTitle(MarketHelper.getString2(StringIds.TT_RIGHT_SUBSCRIPTION),
                            model.subtitle, model.note, true);
                }
                break;
            default:
                break;
        }
    }

    /** The back button of the confirm page returns to the entry page. */
    static final class BackClick implements View.OnClickListener {
        final SettingsFragment owner;

        BackClick(SettingsFragment owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View view) {
            MarketHelper.runOnUi(new FragmentSwitchRunnable(owner, 1), owner.activity);
        }
    }

    static final class SubmitState implements Runnable {
        final SettingsFragment owner;

        SubmitState(SettingsFragment owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            RightSubTicketFragment2 page = owner.mainFragment;
            if (page != null && page.views.typeBarIcon != null) {
                page.views.typeBarIcon.setEnabled(!owner.isSubmitting);
            }
        }
    }
}
