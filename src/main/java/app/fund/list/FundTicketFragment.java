/*
 * Shows a fund subscribe or redeem ticket and keeps it in step with the selected fund's data.
 * onCreateView stores the inflated views in viewRefs. onViewCreated moves the detail, menu and
 * input views into the composite control and wires the buttons, listeners and presenter. onStart
 * calls loadFund. loadFund registers this fragment for the fund's Currency, LongName and FundCode
 * fields, replays those fields through updateField, and sends a holding-quantity query built as
 * JSON or as a FIX message. Shared state (fund, fundId, isBuy, requestedFields, presenter) is set
 * by onDataChanged, setBuyMode and loadFund, and cleared in onDestroyView.
 */
package app.fund.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.summary.UiTask;
import app.base.DataSource;
import app.base2.ScreenActions;
import app.base2.WorkspaceFragment;
import app.banner.BaseAdLayout;
import app.banner.TextSelectListener;
import app.types.AccountAction;
import app.event.AccountInfo;
import app.event.Event;
import app.net.JsonRequest;
import app.types.QuoteField;
import app.types.Theme;
import app.fix.FieldId;
import app.fix.FixFieldStore;
import app.fix.FixMessage;
import app.fix.GroupType;
import app.fix.MessageType;
import app.fix.SessionQueue;
import app.base.DataListener;
import app.lang.Language;
import app.model.BaseModel;
import app.model.Entity;
import app.model2.EventInfo;
import app.news3.FundTicketViews;
import app.quote.UiUpdateTask;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.util.MarketHelper;
import app.util.RequestBuilder;
import app.text.StringUtils;
import app.util.ViewUtil;
import app.viewholder.SeparatorViews;

import composite.CompositeListener;

import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;
import com.taltelin.mobilecore.tcworkspace.trade.FundSubscription.UCFundDetailView;
import com.taltelin.mobilecore.tcworkspace.trade.FundSubscription.UCFundTicketInputView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Acts as its own listener for fund data, the text select view, screen actions and the composite
 * control, so all of their callbacks arrive on this one instance.
 */
public class FundTicketFragment extends WorkspaceFragment implements
        DataListener, TextSelectListener, ScreenActions, CompositeListener {

    public static final int STATE_NONE             = 0;

    /**
     * QuoteFields that loadFund registers with the current fund. The list is rebuilt under its own
     * monitor on each load and then replayed through updateField so the labels get their first
     * values.
     */
    public final ArrayList      requestedFields = new ArrayList();
    /**
     * Holds the views looked up in onCreateView. Any of them can be null if the layout lacks that
     * id, which is why nearly every use is guarded.
     */
    public final FundTicketViews viewRefs        = new FundTicketViews();

    /**
     * Created in onViewCreated when absent and dropped in onDestroyView. onScreenChanged and the
     * settings handler only act on this exact instance.
     */
    public FundConfirmOrderView presenter      = null;
    /**
     * Fund currently observed by this fragment. loadFund detaches the previous one before
     * replacing it, and onDestroyView detaches it so it stops calling back after the views are
     * gone.
     */
    public EventInfo        fund           = null;
    /**
     * Id of the fund to load on the next onStart or persisted data change. onDataChanged sets it
     * from the resolved EventInfo, and loadFund sets it from its argument.
     */
    public String           fundId         = null;
    /**
     * true selects subscribe and false selects redeem. onDataChanged sets false for a symbol
     * string and true for an EventInfo, before setBuyMode applies it.
     */
    public boolean          isBuy          = true;
    /**
     * Cleared when the presenter's screen reports a change in onScreenChanged.
     */
    public Object           pendingRequest = null;

    // ---- ScreenActions ----

    @Override
    public final void onScaleChanged(float scale) {
        // Each scaled size is fetched once and reused for every label of that size below.
        float fontL = MarketHelper.getScaledFontSize(DimenIds.fontsize_large);
        float fontM = MarketHelper.getScaledFontSize(DimenIds.fontsize_medium);
        float fontS = MarketHelper.getScaledFontSize(DimenIds.fontsize_small);
        float fontXS = MarketHelper.getScaledFontSize(DimenIds.fontsize_xx_small);
        ViewUtil.setTextSize(viewRefs.exchgTopLabel, fontXS, true);
        ViewUtil.setTextSize(viewRefs.nameTopLabel, fontM, true);
        ViewUtil.setTextSize(viewRefs.symbolTopLabel, fontM, true);

        ViewUtil.setTextSize(viewRefs.subscribeLabel, fontL, true);
        ViewUtil.setTextSize(viewRefs.redeemLabel, fontL, true);
        // Detail title and subtitle use their own x-large and medium sizes rather than the shared
        // values.
        if (viewRefs.detailView != null) {
            SeparatorViews viewHolder = viewRefs.detailView.viewHolder;
            ViewUtil.setTextSize(viewHolder.titleView, MarketHelper.getScaledFontSize(DimenIds.fontsize_x_large), true);
            ViewUtil.setTextSize(viewHolder.subtitleView, MarketHelper.getScaledFontSize(DimenIds.fontsize_medium), true);
        }
        // Ticket input views
        if (viewRefs.inputView != null) {
            TicketInputHolder vh = viewRefs.inputView.views;
            ViewUtil.setTextSize(vh.amountLabel, fontM, true);
            ViewUtil.setTextSize(vh.amountValueLabel, fontM, true);
            ViewUtil.setTextSize(vh.qtyLabel, fontM, true);
            ViewUtil.setTextSize(vh.qtyValueLabel, fontM, true);
            ViewUtil.setTextSize(vh.currencyLabel, fontM, true);
            ViewUtil.setTextSize(vh.currencyHint, fontM, true);
            ViewUtil.setTextSize(vh.amountHint, fontS, true);
            ViewUtil.setTextSize(vh.qtyHint, fontS, true);
            ViewUtil.setTextSize(vh.redeemHint, fontS, true);
            ViewUtil.setTextSize(vh.redeemAllLabel, fontM, true);
            ViewUtil.setTextSize(vh.consentLabel, fontM, true);
            ViewUtil.setTextSize(vh.confirmButton, MarketHelper.getScaledFontSize(DimenIds.fontsize_large), true);
            if (vh.numPad != null) {
                // In quiet mode both key sizes use the theme's xxx-large font size. Otherwise the
                // decimal, triple-zero and next keys use scaled size 35, and the zero key and
                // digit keys use scaled size 42.
                float keySize = BaseAdLayout.quietMode
                        ? MarketHelper.getScaledFontSize(DimenIds.fontsize_xxx_large)
                        : MarketHelper.getScaledSize(35);
                float clearSize = BaseAdLayout.quietMode
                        ? MarketHelper.getScaledFontSize(DimenIds.fontsize_xxx_large)
                        : MarketHelper.getScaledSize(42);
                ViewUtil.setTextSize(vh.numPad.views.decimalButton, keySize, true);
                ViewUtil.setTextSize(vh.numPad.views.zeroTriButton, keySize, true);
                ViewUtil.setTextSize(vh.numPad.views.nextButton, keySize, true);
                ViewUtil.setTextSize(vh.numPad.views.zeroButton, clearSize, true);
                // Only the first nine entries of keypadButtonIds are resized here, and ids not
                // found in the num pad are skipped.
                int[] keys = TCUCNumPadView.keypadButtonIds;
                for (int i = 0; i < 9; i++) {
                    Button btn = (Button) vh.numPad.findViewById(keys[i]);
                    if (btn != null) {
                        ViewUtil.setTextSize(btn, clearSize, true);
                    }
                }
            }
        }
        // Select view
        if (viewRefs.selectView != null) {
            // The select view computes its own font sizes.
            viewRefs.selectView.updateFontSize();
        }

    }

    @Override public final void m1(Bundle savedState) {
        super.m1(savedState);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onReadyChanged() {
        // Re-lays out the composite control first, so the panel height and the measured top-bar
        // width used below reflect the current layout.
        if (viewRefs.compositeCtrl != null) {
            viewRefs.compositeCtrl.relayout();
        }
        if (viewRefs.detailView != null) {
            int pad = MarketHelper.appSettings.toPixels(165);
            // Panel height is a 165-unit pad plus room for seven 35-unit rows. If both conversions
            // returned their input unchanged, that gives 165 + 35 * 7 = 410.
            int numPad = MarketHelper.toScaledPixels(35) * 7;
            int extra = pad + numPad;
            if (viewRefs.compositeCtrl != null) {
                viewRefs.compositeCtrl.setPanelHeight(extra, viewRefs.detailView);
            }
        }
        // Limit the name label to the width of the top bar
        int tw = viewRefs.topView != null ? viewRefs.topView.getMeasuredWidth() : 0;
        if (tw > 0 && viewRefs.nameTopLabel != null) {
            int maxW = tw - MarketHelper.appSettings.toPixels(200);
            viewRefs.nameTopLabel.setMaxWidth(maxW);
        }
        if (viewRefs.inputView != null) {
            viewRefs.inputView.onLayoutReady();
        }
    }

    @Override
    public final void onStateChanged(Theme theme) {
        super.onStateChanged(theme);
        // Root background
        View activity = (ViewGroup) headerViews.c;
        if (activity != null) {
            activity.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_APPLICATION));
        }
        // Top bar
        if (viewRefs.topView != null) {
            viewRefs.topView.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_VIEW_TOP));
        }
        if (viewRefs.panelView != null) {
            viewRefs.panelView.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_VIEW_TOPMENU));
        }
        StringUtils.setImageStates(viewRefs.backButton,
                MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_BACK_N),
                MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_BACK_H),
                MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_BACK_D));

        // Both side buttons get the same highlight colour with state mode 2.
        int panelH = MarketHelper.getThemeColor(ColorRes.BGCOLOR_BTN_DEF_H);
        if (viewRefs.subscribeButton != null) StringUtils.setStateColor(viewRefs.subscribeButton, panelH, 2);
        if (viewRefs.redeemButton != null) StringUtils.setStateColor(viewRefs.redeemButton, panelH, 2);

        // Top labels
        int titleColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
        int subColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL_SUB);
        if (viewRefs.nameTopLabel != null) viewRefs.nameTopLabel.setTextColor(titleColor);
        if (viewRefs.symbolTopLabel != null) viewRefs.symbolTopLabel.setTextColor(subColor);

        // Detail view
        if (viewRefs.detailView != null) {
            viewRefs.detailView.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_VIEW_TOP));
            SeparatorViews vh = viewRefs.detailView.viewHolder;
            if (vh.titleView != null) {
                vh.titleView.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_FUND_TITLE));
            }
            if (vh.subtitleView != null) {
                vh.subtitleView.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL_SUB));
            }
            if (vh.separatorView != null) {
                vh.separatorView.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BDCOLOR_SEP_DEF));
            }
        }

        // Ticket input
        if (viewRefs.inputView != null) {
            UCFundTicketInputView input = viewRefs.inputView;

            // Theme colors
            int gray = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL_SUB);
            int tc = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
            // A two-unit border in the accent colour is drawn around the input container.
            int border = MarketHelper.appSettings.toPixels(2);
            int accent = MarketHelper.getThemeColor(ColorRes.BGCOLOR_PANEL_H);

            // Container border
            TicketInputHolder vh = input.views;
            if (vh.rootLayout != null) {
                StringUtils.setStroke(vh.rootLayout, border, accent);
            }

            // Edit boxes
            int editColor = MarketHelper.getThemeColor(ColorRes.BGCOLOR_EDIT_DEF);
            // Both edit boxes use state mode 1 with the default edit colour.
            StringUtils.setStateColor(vh.amountBox, editColor, 1);
            StringUtils.setStateColor(vh.qtyBox, editColor, 1);

            // Amount value labels
            if (vh.amountLabel != null) vh.amountLabel.setTextColor(tc);
            if (vh.amountValueLabel != null) vh.amountValueLabel.setTextColor(tc);

            // Qty value labels
            if (vh.qtyLabel != null) vh.qtyLabel.setTextColor(tc);
            if (vh.qtyValueLabel != null) vh.qtyValueLabel.setTextColor(tc);

            // Currency
            if (vh.currencyLabel != null) vh.currencyLabel.setTextColor(tc);
            if (vh.currencyHint != null) vh.currencyHint.setTextColor(gray);

            // Hint labels
            if (vh.amountHint != null) vh.amountHint.setTextColor(gray);
            if (vh.qtyHint != null) vh.qtyHint.setTextColor(gray);
            if (vh.redeemHint != null) vh.redeemHint.setTextColor(gray);

            // Redeem all label
            if (vh.redeemAllLabel != null) vh.redeemAllLabel.setTextColor(tc);

            // Consent text
            if (vh.consentLabel != null) vh.consentLabel.setTextColor(tc);

            // Refresh confirm button and numpad
            input.updateConfirmButton();
            if (vh.numPad != null) {
                vh.numPad.applyTheme(theme);
                vh.numPad.refresh();
            }
        }

        // postRefresh defers the select view's redraw instead of refreshing it inline.
        if (viewRefs.selectView != null) viewRefs.selectView.postRefresh();
    }

    // ---- Lifecycle ----

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedState) {
        // Inflated with attachToRoot set to false. The root is kept in headerViews.c, where
        // onViewCreated and onStateChanged read it back.
        ViewGroup root = (ViewGroup) inflater.inflate(LayoutIds.mx_fund_ticket_view_ctrl, container, false);
        headerViews.c = root;
        viewRefs.compositeCtrl = (CompositeCtrl) root.findViewById(ViewIds.compCtrl);
        viewRefs.topView = (View) root.findViewById(ViewIds.viewTop);
        viewRefs.selectView = (UCTextSelectView) root.findViewById(ViewIds.viewSelect);
        viewRefs.panelView = (View) root.findViewById(ViewIds.viewPanel);
        viewRefs.menuView = (RelativeLayout) root.findViewById(ViewIds.viewMenu);
        viewRefs.detailView = (UCFundDetailView) root.findViewById(ViewIds.viewDetail);
        viewRefs.inputView = (UCFundTicketInputView) root.findViewById(ViewIds.viewInput);
        viewRefs.nameTopLabel = (TextView) root.findViewById(ViewIds.lblNameTop);
        viewRefs.symbolTopLabel = (TextView) root.findViewById(ViewIds.lblSymbolTop);
        viewRefs.exchgTopLabel = (TextView) root.findViewById(ViewIds.lblExchgTop);
        viewRefs.subscribeLabel = (TextView) root.findViewById(ViewIds.lblSubscribe);
        viewRefs.redeemLabel = (TextView) root.findViewById(ViewIds.lblRedeem);
        viewRefs.subscribeButton = (RelativeLayout) root.findViewById(ViewIds.btnSubscribe);
        viewRefs.redeemButton = (RelativeLayout) root.findViewById(ViewIds.btnRedeem);
        viewRefs.backButton = (ImageButton) root.findViewById(ViewIds.btnBack);
        return root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedState) {
        // Input, detail and menu views are removed from the inflated root first, because an
        // Android view with a parent cannot be added to another container. The addSubview calls
        // below depend on this.
        super.onViewCreated(view, savedState);
        // Detach views from the root container
        if (viewRefs.inputView != null) ((ViewGroup)headerViews.c).removeView(viewRefs.inputView);
        if (viewRefs.detailView != null) ((ViewGroup)headerViews.c).removeView(viewRefs.detailView);
        if (viewRefs.menuView != null) ((ViewGroup)headerViews.c).removeView(viewRefs.menuView);

        // Wire buttons
        if (viewRefs.subscribeButton != null) {
            // Each button gets an ApplyRunnable bound to this fragment with its own index: 0 for
            // subscribe, 1 for redeem and 2 for back.
            viewRefs.subscribeButton.setOnClickListener(new ApplyRunnable(this, 0));
        }
        if (viewRefs.redeemButton != null) {
            viewRefs.redeemButton.setOnClickListener(new ApplyRunnable(this, 1));
        }
        if (viewRefs.backButton != null) {
            viewRefs.backButton.setOnClickListener(new ApplyRunnable(this, 2));
        }

        // Wire composite ctrl
        if (viewRefs.compositeCtrl != null) {
            // The control gets the child fragment manager, mode 1, scrolling, and this fragment as
            // its listener.
            viewRefs.compositeCtrl.setFragmentManager(Y0());
            viewRefs.compositeCtrl.mode = 1;
            viewRefs.compositeCtrl.scrollEnabled = true;
            viewRefs.compositeCtrl.listener = this;
        }

        // Add views to composite ctrl
        if (viewRefs.detailView != null) {
            // Subviews are added in the order detail, menu, input. The detail and input views also
            // get this fragment as their controller or listener.
            viewRefs.detailView.controller = this;
            viewRefs.compositeCtrl.addSubview(viewRefs.detailView);
        }
        if (viewRefs.menuView != null) {
            viewRefs.compositeCtrl.addSubview(viewRefs.menuView);
        }
        if (viewRefs.inputView != null) {
            viewRefs.inputView.inputListener = this;
            viewRefs.compositeCtrl.addSubview(viewRefs.inputView);
        }

        // Select view
        if (viewRefs.selectView != null) {
            // The select view uses mode 4 and reports selections to onItemSelected.
            viewRefs.selectView.mode = 4;
            viewRefs.selectView.selectListener = this;
        }

        // Presenter
        if (presenter == null) {
            presenter = new FundConfirmOrderView();
            presenter.controller = this;
            presenter.ticketInput = this;
        }

        // Subscribe/Redeem button corner radius
        int r = MarketHelper.appSettings.toPixels(10);
        StringUtils.setCornerRadius(viewRefs.subscribeButton, r);
        StringUtils.setCornerRadius(viewRefs.redeemButton, r);

        if (viewRefs.compositeCtrl != null) {
            // Content is laid out only after every subview has been added.
            viewRefs.compositeCtrl.layoutContent();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Takes the current client id from the connection. sendOrder and loadFund use it to
        // address requests, so it must be set before loadFund below runs.
        pendingSymbol = connection.currClientId;
        if (viewRefs.compositeCtrl != null) viewRefs.compositeCtrl.refresh(false);
        ArrayList tabs = new ArrayList();
        tabs.add(MarketHelper.getString2(StringIds.TT_FUND));
        // Posts the single fund tab title to the UI thread with dispatch code 11, the same call
        // onLayoutChanged makes.
        MarketHelper.runOnUi(new androidx.activity.DispatchRunnable(this, tabs, 0, 11));
        // Applies the stored side before loading, so the input mode matches isBuy when the fund's
        // fields arrive.
        setBuyMode(isBuy);
        loadFund(fundId);
    }

    @Override
    public final void onStop() { super.onStop(); }

    @Override
    public final void onDestroyView() {
        // Releases the composite control and drops its listener reference before clearing it. The
        // presenter links and the fund listener are then cut before the superclass tears down the
        // views.
        if (viewRefs.compositeCtrl != null) {
            viewRefs.compositeCtrl.release();
            ((CompositeCtrl) viewRefs.compositeCtrl).listener = null;
            viewRefs.compositeCtrl.clear();
        }
        if (presenter != null) {
            presenter.controller = null;
            presenter.ticketInput = null;
            presenter = null;
        }
        if (fund != null) {
            fund.removeListener(this);
            fund = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void finalize() throws Throwable { super.finalize(); }

    /**
     * Both callbacks only mark the fragment as ready.
     */
    @Override public final void o1() { isReady = true; }
    @Override public final void q1() { isReady = true; }

    // ---- Language ----

    @Override
    public final void onLayoutChanged(Language language) {
        // Re-running updateField for LongName refreshes the localized fund name for the new
        // language.
        updateTitleWidth();
        updateField(QuoteField.LongName, fund);

        int h2 = MarketHelper.appSettings.toPixels(30);
        int h4 = MarketHelper.appSettings.toPixels(30);
        // Posts a UiTask with code 9 and two 30-unit values, the same task setBuyMode posts.
        MarketHelper.runOnUi(new UiTask(this, h2, h4, 9));

        ArrayList tabs = new ArrayList();
        tabs.add(MarketHelper.getString2(StringIds.TT_FUND));
        MarketHelper.runOnUi(new androidx.activity.DispatchRunnable(this, tabs, 0, 11));

        if (viewRefs.detailView != null) {
            // The detail view rebinds LongName against its own data context to pick up the new
            // language.
            viewRefs.detailView.bindField(QuoteField.LongName, viewRefs.detailView.dataContext);
        }
        if (viewRefs.inputView != null) {
            TicketInputHolder vh = viewRefs.inputView.views;
            if (vh.currencyLabel != null) vh.currencyLabel.setText(MarketHelper.getString2(StringIds.LBL_CURRENCY));
            if (vh.amountLabel != null) vh.amountLabel.setText(MarketHelper.getString2(StringIds.LBL_AMOUNT));
            if (vh.qtyLabel != null) vh.qtyLabel.setText(MarketHelper.getString2(StringIds.LBL_FUND_QTY));
            if (vh.redeemAllLabel != null) vh.redeemAllLabel.setText(MarketHelper.getString2(StringIds.LBL_REDEEM_ALL));
            if (vh.consentLabel != null) vh.consentLabel.setText(MarketHelper.getString2(StringIds.LBL_READ_AND_CONSENT));
            // Minimum subscribe amount and held quantity are re-rendered from the fund context,
            // and available cash from the cash context, so their texts follow the language change.
            viewRefs.inputView.updateFundLabel(QuoteField.SubscribeMinAmt, viewRefs.inputView.fundContext);
            viewRefs.inputView.updateFundLabel(QuoteField.HoldQty, viewRefs.inputView.fundContext);
            viewRefs.inputView.updateCashLabel(QuoteField.AvailCashBalance, viewRefs.inputView.cashContext);
            viewRefs.inputView.updateConfirmButton();
            viewRefs.inputView.populateSelectOptions();
            if (vh.numPad != null) {
                // Num pad key labels are also localized.
                vh.numPad.setButtonLabels(language);
            }
        }
    }

    // ---- DataListener ----

    @Override public final void onRetry() {}

    @Override public final void onReset() {}

    @Override
    public final void onEvent(DataSource source, QuoteField field) {
        // Only EventInfo sources reach updateField; other sources stop after the superclass
        // handling.
        super.onEvent(source, field);
        if (source instanceof EventInfo) {
            updateField(field, (EventInfo) source);
        }
    }

    /**
     * Updates UI fields based on the quote field changes.
     */
    public final void updateField(QuoteField field, EventInfo data) {
        // Fields are chosen by enum ordinal. Ordinals 193 and 747 refresh the exchange and name
        // labels and post a UiUpdateTask with code 10, 888 refreshes the symbol label, and any
        // other field is ignored. A None field or null data returns at once.
        if (field == QuoteField.None || data == null) return;

        int ordinal = field.ordinal();
        if (ordinal != 193 && ordinal != 747) {
            if (ordinal == 888) {
                postTextUpdate(viewRefs.symbolTopLabel, data.shortName);
            }
        } else {
            postTextUpdate(viewRefs.exchgTopLabel, data.category);
            // The name is taken from longName localized for the current language, with English
            // passed as the second language.
            postTextUpdate(viewRefs.nameTopLabel, data.longName.getLocalized(settings.language, Language.English));
            MarketHelper.runOnUi(new UiUpdateTask(this, 10, data));
        }
    }

    @Override
    public final void onFlagChanged(Boolean poll) {}

    @Override
    public final void onCompleted() {}

    @Override
    public final void onDataChanged(Object data, boolean persist) {
        // A String is a short name, looked up in the market fund list, and selects redeem. An
        // EventInfo is used directly and selects subscribe. Any other type leaves fundId and isBuy
        // untouched.
        EventInfo info = null;

        if (data instanceof String) {
            String symbol = (String) data;
            if (!StringUtils.isEmpty(symbol)) {
                // Look up the fund by its short name
                synchronized (marketData.fundList) {
                    for (EventInfo item : (ArrayList<EventInfo>) marketData.fundList) {
                        String shortName = item.shortName;
                        if (shortName != null && shortName.equals(symbol)) {
                            info = item;
                            break;
                        }
                    }
                }
            }
            // isBuy turns false even when the string is empty or no fund matched. In that case
            // fundId keeps its old value.
            isBuy = false;
        } else if (data instanceof EventInfo) {
            info = (EventInfo) data;
            isBuy = true;
        }

        if (info != null) {
            fundId = info.eventId;
            // With persist set, the side is applied and the fund reloaded at once. Without it,
            // only fundId and isBuy are recorded and onStart picks them up later.
            if (persist) {
                setBuyMode(isBuy);
                loadFund(fundId);
            }
        }
    }

    @Override
    public final void onItemSelected(UCTextSelectView select, int index) {}

    @Override
    public final void onDataReceived(Object response) {
        // Responses are routed through onDataChanged without persisting, so they update fundId and
        // isBuy but never trigger a reload.
        onDataChanged(response, false);
    }

    @Override
    public final void onRefreshEvent(Boolean refresh) {}

    @Override
    public final void onNavigateBack() {}

    @Override
    public final void onDetailShown(AccountAction account, Event event) {}

    @Override
    public final void onEditCancelled() {}

    @Override
    public final void onSettingChanged(Entity next) {
        // Ordinal 79 resets the ticket input when the setting is active. Ordinal 82 rebinds the
        // presenter to the current fund. Both 81 and 82 then hide the overlay, and any other
        // ordinal returns without touching the overlay.
        BaseModel upd = (BaseModel) next;
        int ordinal = upd.category.ordinal();
        if (ordinal != 79) {
            if (ordinal != 81) {
                if (ordinal != 82) {
                    return;
                }
                if (presenter != null) {
                    EventInfo fund = this.fund;
                    DataSource source = fund;
                    // The presenter's previous order stops notifying it before the new one is
                    // attached, so it is never registered on two funds.
                    if (presenter.order != null) {
                        presenter.order.removeListener(presenter);
                        presenter.order = null;
                    }
                    if (source != null) {
                        presenter.order = (EventInfo) source;
                        // Visible fields are rebuilt under the list's monitor as Currency,
                        // LongName and Symbol before the presenter is registered with them.
                        synchronized (presenter.visibleFields) {
                            if (presenter.visibleFields.size() > 0) {
                                presenter.visibleFields.clear();
                            }
                            presenter.visibleFields.add(QuoteField.Currency);
                            presenter.visibleFields.add(QuoteField.LongName);
                            presenter.visibleFields.add(QuoteField.Symbol);
                        }
                        presenter.order.addListener(presenter, presenter.visibleFields);
                    }
                    presenter.refreshAll();
                    presenter.onSettingChanged(next);
                    MarketHelper.runOnUi(new PostRunnable(this, 0));
                }
            }
            setOverlayShown(false);
        } else {
            // Only an active setting clears the entered amount and quantity, disables confirm and
            // agree, and redraws the labels, button and images. PostRunnable 1 is posted either
            // way.
            if (upd.active) {
                UCFundTicketInputView ticketInput = viewRefs.inputView;
                if (ticketInput != null) {
                    ticketInput.amountValue = "";
                    ticketInput.qtyValue = "";
                    ticketInput.confirmEnabled = false;
                    ticketInput.agreeEnabled = false;
                    ticketInput.refreshAmountLabels();

                    ticketInput.updateConfirmButton();

                    ticketInput.updateConfirmImage();
                    ticketInput.updateAgreeImage();
                }
            }
            MarketHelper.runOnUi(new PostRunnable(this, 1));
        }

    }

    @Override
    public final void onScreenChanged(WorkspaceFragment view) {

        // Screen changes from views other than this fragment's presenter are ignored.
        if (view != presenter) {
            return;
        }

        pendingRequest = null;

        // Posts a UiUpdateTask with code 11 carrying the presenter.
        MarketHelper.runOnUi(new UiUpdateTask(this, 11, view));

    }

    @Override
    public final void onScrollToEnd() {}

    @Override
    public final void onRefresh() {}

    // ---- Ticket logic ----

    /**
     * Sets the buy mode and refreshes the ticket input.
     * @param buy the new buy mode
     */
    public final void setBuyMode(boolean buy) {
        isBuy = buy;
        if (viewRefs.inputView != null) {
            // A buy ticket is amount-only. The visibility update is posted to the UI thread, while
            // the confirm button is re-evaluated right away.
            viewRefs.inputView.amountOnly = buy;
            MarketHelper.runOnUi(new FundTicketVisibilityUpdater(viewRefs.inputView, 1));
            viewRefs.inputView.updateConfirmButton();
        }
        int h2 = MarketHelper.appSettings.toPixels(30);
        int h4 = MarketHelper.appSettings.toPixels(30);
        MarketHelper.runOnUi(new UiTask(this, h2, h4, 9));
    }

    /**
     * Sends the fund order to the backend.
     *
     * @param update  The order payload
     * @param buy     true sends side "B", false sends side "S"
     * @return false if there is no payload to send
     */
    public final boolean sendOrder(Object update, boolean buy) {
        if (update == null) return false;
        // The destination is built from pendingSymbol, so onStart must have run. For example, buy
        // = true sends the payload with side "B".
        AccountInfo dest = new AccountInfo(this.pendingSymbol);
        dest.side = buy ? "B" : "S";
        dispatchAccountData(update, dest);
        return true;
    }

    /**
     * Loads the fund and requests holding quantity.
     *
     * @param fundId  The fund ID to look up
     */
    public final void loadFund(String fundId) {
        this.fundId = fundId;

        // The new fund is looked up before the old one is detached, so fund stays valid until the
        // replacement is known.
        EventInfo fund = marketData.getFundAvail(fundId, true);

        // Only one fund calls this fragment back at a time.
        if (this.fund != null) {
            this.fund.removeListener(this);
            this.fund = null;
        }

        if (fund != null) {
            this.fund = fund;
            synchronized (requestedFields) {
                if (requestedFields.size() > 0) {
                    requestedFields.clear();
                }
                requestedFields.add(QuoteField.Currency);
                requestedFields.add(QuoteField.LongName);

                requestedFields.add(QuoteField.FundCode);
            }
            this.fund.addListener(this, requestedFields);
        }

        // Both views receive the fund even when it is null, which clears their context when the
        // lookup fails.
        if (viewRefs.detailView != null) {
            viewRefs.detailView.setDataContext(this.fund);
        }
        if (viewRefs.inputView != null) {
            viewRefs.inputView.setDataContext(this.fund);
        }


        // Animations are turned off before the field replay below.
        animationsEnabled = false;
        // Without a fund, the replay runs against an EventInfo built with null so updateField does
        // not skip it. requestedFields then still holds the previous load's fields, or nothing on
        // a first load.
        EventInfo quote = this.fund != null ? this.fund : new EventInfo(null);
        for (QuoteField field : (ArrayList<QuoteField>) requestedFields) {
            updateField(field, quote);
        }

        MarketHelper.runOnUi(new PostRunnable(this, 2));

        Object request = null;
        if (fund != null) {
            // The overlay is shown only when a fund was found. It stays up after a request is
            // dispatched and is hidden here only when no request could be built.
            setOverlayShown(true);
            String fId = fund.eventId;
            if (!StringUtils.isEmpty(fId)) {
                String clientId = pendingSymbol;
                String country = RequestBuilder.getCountryCode(settings.region);
                // RequestBuilder settings choose the form. JSON sends only FUND_ID, while FIX also
                // carries the client id and the country code derived from the region.
                if (RequestBuilder.settings.useJson) {
                    if (!StringUtils.isEmpty(fId)) {
                        JSONObject data = new JSONObject();
                        StringUtils.putJsonValue(data, "FUND_ID", fId);
                        JsonRequest req = new JsonRequest("FUND_HOLD_QTY_QUERY_REQUEST");
                        req.params = data;
                        request = req;
                    }
                } else {
                    if (!StringUtils.isEmpty(fId)) {
                        FixFieldStore fields = new FixFieldStore();
                        fields.putString(FieldId.FUND_ID, fId);
                        fields.putString(FieldId.CLIENT_ID, clientId);
                        fields.putString(FieldId.COUNTRY, country);
                        // The FIX fields go into one default-type group, which is attached to a
                        // FundHoldQty message.
                        SessionQueue group = new SessionQueue(GroupType.DEFAULT);
                        group.enqueue(fields, false);
                        FixMessage req = new FixMessage(MessageType.FundHoldQty);
                        req.addGroup(group);
                        request = req;
                    }
                }
                if (request != null) {
                    // The query is addressed with the same client id that sendOrder uses.
                    dispatchAccountData(request, new AccountInfo(this.pendingSymbol));
                    return;
                }
            }
            setOverlayShown(false);
        }
    }

}
