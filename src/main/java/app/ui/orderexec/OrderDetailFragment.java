/*
 * Shows one trading order and the stock it refers to, and keeps the labels current as that data
 * changes. An order number arrives through onDataChanged and is kept across pauses. bindOrder
 * looks the order up through marketData, observes the order's fields and the matching quote's
 * fields, and renders each field through updateField and updateStockField. After that, onEvent
 * sends Quote updates to updateStockField and updates for the bound order to updateField.
 * onCreateView caches the views; onViewCreated then moves the panels into the composite control
 * and sets up the pager. The language, scale and theme hooks restyle those same cached views.
 */
package app.ui.orderexec;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.tasks.ColorRunnable;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.CustPageIndicator;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;

import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import app.text.StringUtils;

import app.store.AppSettings;

import composite.CompositeListener;

import app.base.DataSource;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.model2.Quote;

import app.model2.Order2;

import app.lang.Language;

import app.types.ChartMode;
import app.types.Market;
import app.types.OrderStatus;
import app.types.QuoteField;
import app.types.Side;
import app.types.Theme;

import tasks.StatusTask;
import app.ui.stock.TextUpdateTask;
import app.ui.summary.UiTask;
import app.fund.list.UiUpdateTask;

import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;
import app.util.ViewUtil;

import app.list.ItemList;

import app.base2.WorkspaceFragment;

/**
 * Acts as the composite control's listener, so the composite can call back into it, and as an
 * observer of one Order2 and one Quote at a time.
 */
public class OrderDetailFragment extends WorkspaceFragment implements CompositeListener {

    /**
     * Starting page for pageIndex; setSelectedPage only accepts 0 and 1.
     */
    public static final int DEFAULT_PAGE = 0;

    /**
     * Holds every view looked up in onCreateView; any of them may be null because the two layouts
     * contain different views.
     */
    public final OrderDetailViews views = new OrderDetailViews();
    /**
     * Restored to the pager in onViewCreated and again by setSelectedPage on each onResume.
     */
    public int pageIndex = DEFAULT_PAGE;

    /**
     * The quote currently observed for the order's stock; bindOrder swaps it whenever the order
     * changes.
     */
    public Quote stockData = null;
    /**
     * The order currently observed; onEvent ignores updates from any Order2 that is not equal to
     * this one.
     */
    public Order2 orderData = null;
    /**
     * Survives pauses so onResume can look the order up again; bindOrder(null) in onBeforePause
     * leaves it untouched.
     */
    public String orderNumber = null;
    /**
     * Set in onViewCreated from subType; used to pick the order lookup, the name source and the
     * exchange label.
     */
    public boolean isDerivatives = false;
    public boolean isStockOptions = false;

    /**
     * Quote fields this fragment subscribes to; guarded by locking on the list itself whenever it
     * is rebuilt or iterated.
     */
    public final ArrayList stockFields = new ArrayList();
    /**
     * Order fields subscribed to and re-rendered by refreshOrderFields, in this list's order.
     */
    public final ArrayList orderFields = new ArrayList();

    /**
     * Pager adapter built once in onViewCreated around the single detail panel; cleared in
     * onDestroyView.
     */
    public ItemList pagerAdapter = null;
    /**
     * Detail panel added both to the composite and to the pager; it receives the bound order
     * through setDataContext.
     */
    public OrderExecPanel detailListener = null;

    /**
     * Fills both field lists so bindOrder and refreshOrderFields have entries to work with before
     * any order is bound.
     */
    public OrderDetailFragment() {
        initStockFields();
        initOrderFields();
    }

    /**
     * Rebuilds the four stock fields under the list's lock, so a concurrent iteration in bindOrder
     * never sees a half-built list. bindOrder calls it just before addObserver, so each
     * subscription uses the same set of fields.
     */
    public final void initStockFields() {
        synchronized (this.stockFields) {
            this.stockFields.clear();
            this.stockFields.add(QuoteField.LongName);
            this.stockFields.add(QuoteField.SpreadCode);
            this.stockFields.add(QuoteField.TradeLotSize);
            this.stockFields.add(QuoteField.TradeSpreadCode);
        }
    }

    /**
     * Rebuilds the thirteen order fields under the list's lock. refreshOrderFields renders them in
     * this order, so chained cases such as the one that re-renders OrderType may render a field
     * more than once in a single pass.
     */
    public final void initOrderFields() {
        synchronized (this.orderFields) {
            this.orderFields.clear();
            this.orderFields.add(QuoteField.StockCode);
            this.orderFields.add(QuoteField.Market);
            this.orderFields.add(QuoteField.ORN);
            this.orderFields.add(QuoteField.BSType);
            this.orderFields.add(QuoteField.Price);
            this.orderFields.add(QuoteField.Qty);
            this.orderFields.add(QuoteField.ExecQty);
            this.orderFields.add(QuoteField.OrderType);
            this.orderFields.add(QuoteField.Validity);
            this.orderFields.add(QuoteField.Status);
            this.orderFields.add(QuoteField.TriggerPrice);
            this.orderFields.add(QuoteField.LimitPrice);
            this.orderFields.add(QuoteField.Currency);
        }
    }

    /**
     * Only String payloads are used, and they are taken as an order number; null and other types
     * are ignored. The number is always stored, but the order is looked up and bound only when
     * view is true. Otherwise binding waits until the next onResume.
     */
    @Override
    public final void onDataChanged(Object data, boolean view) {
        if (data == null) {
            return;
        }
        if (data instanceof String) {
            this.orderNumber = (String) data;
            if (view) {
                bindOrder(this.marketData.getOrder(this.orderNumber, false, this.isDerivatives, this.isStockOptions));
            }
        }
    }

    @Override
    public final void onDataReceived(Object data) {
        // Passing false means received data is only stored; the labels change at the next onResume
        // or at a later onDataChanged with view set to true.
        onDataChanged(data, false);
    }

    /**
     * Intentionally empty; flag changes do not affect this screen.
     */
    public final void onFlagChanged(Boolean value) {
    }

    @Override
    public final void onRefreshEvent(Boolean isManual) {
        isManual.booleanValue();
    }

    /**
     * Re-reads the localized captions, then calls refreshOrderFields because several values are
     * language-dependent text, such as the order type name, the today caption and the status
     * message.
     */
    @Override
    public final void onLayoutChanged(Language lang) {
        updateTitleWidth();
        if (this.views.lblTitle != null) {
            setViewText(this.views.lblTitle, MarketHelper.getString2(StringIds.TT_ORDER_DETAILS));
        }
        if (this.views.lblCapOrn != null) {
            setViewText(this.views.lblCapOrn, MarketHelper.getString2(StringIds.LBL_ORN));
        }
        if (this.views.lblCapStatus != null) {
            setViewText(this.views.lblCapStatus, MarketHelper.getString2(StringIds.LBL_STATUS));
        }
        if (this.views.lblCapBSType != null) {
            setViewText(this.views.lblCapBSType, MarketHelper.getString2(StringIds.LBL_BUY_SELL));
        }
        if (this.views.lblCapQty != null) {
            setViewText(this.views.lblCapQty, MarketHelper.getString2(StringIds.LBL_QTY));
        }
        if (this.views.lblCapExecQty != null) {
            setViewText(this.views.lblCapExecQty, MarketHelper.getString2(StringIds.LBL_EXEC_QTY));
        }
        if (this.views.lblCapOrderType != null) {
            setViewText(this.views.lblCapOrderType, MarketHelper.getString2(StringIds.LBL_ORDER_TYPE));
        }
        if (this.views.lblCapValidity != null) {
            setViewText(this.views.lblCapValidity, MarketHelper.getString2(StringIds.LBL_VALIDITY));
        }
        // Must run after the captions are set, because the order type case overwrites the price,
        // limit price and trigger price captions with type-specific labels.
        refreshOrderFields();
        setViewTextRes(this.views.btnExec, StringIds.LBL_ORDER_EXEC);
        setViewTextRes(this.views.btnInstr, StringIds.LBL_ORDER_INSTR);
        AppSettings settings = MarketHelper.appSettings;
        // Both dimensions are 30 dp converted to pixels; they are passed to the UiTask together
        // with the task code 12. onStateChanged posts the same task.
        int predictH = settings.dpToPx(30);
        int predictW = settings.dpToPx(30);
        MarketHelper.runOnUi(new UiTask(this, predictH, predictW, 12));
    }

    @Override
    public final void onScaleChanged(float scale) {
        // szPopName is used only for the exchange label: it takes the xx-small size in popup mode
        // and otherwise the same size as szTop.
        float szPopName;
        float szTop = MarketHelper.getScaledFontSize(DimenIds.fontsize_medium);
        // szSmall is read from the large font dimension. Outside popup mode it sizes the order
        // reference caption and value, and in every mode it sizes the exec and instruction labels.
        float szSmall = MarketHelper.getScaledFontSize(DimenIds.fontsize_large);
        if (this.views.lblTitle != null) {
            ViewUtil.setTextSize(this.views.lblTitle, MarketHelper.getScaledFontSize(DimenIds.fontsize_x_large), true);
        }
        if (this.views.lblCapOrn != null) {
            // In popup mode the reference number uses the medium size like the other rows;
            // otherwise it uses the larger one.
            float capSize = WorkspaceFragment.isPopupMode ? szTop : szSmall;
            ViewUtil.setTextSize(this.views.lblCapOrn, capSize, true);
        }
        if (this.views.lblValOrn != null) {
            float valSize = WorkspaceFragment.isPopupMode ? szTop : szSmall;
            ViewUtil.setTextSize(this.views.lblValOrn, valSize, true);
        }
        if (this.views.lblExchg != null) {
            if (WorkspaceFragment.isPopupMode) {
                szPopName = MarketHelper.getScaledFontSize(DimenIds.fontsize_xx_small);
            } else {
                szPopName = szTop;
            }
            ViewUtil.setTextSize(this.views.lblExchg, szPopName, true);
        }
        if (this.views.lblName != null) {
            ViewUtil.setTextSize(this.views.lblName, szTop, true);
        }
        if (this.views.lblSymbol != null) {
            ViewUtil.setTextSize(this.views.lblSymbol, szTop, true);
        }
        if (this.views.lblCapStatus != null) {
            ViewUtil.setTextSize(this.views.lblCapStatus, szTop, true);
        }
        if (this.views.lblValStatus != null) {
            ViewUtil.setTextSize(this.views.lblValStatus, szTop, true);
        }
        if (this.views.lblCapPrice != null) {
            ViewUtil.setTextSize(this.views.lblCapPrice, szTop, true);
        }
        if (this.views.lblValPrice != null) {
            ViewUtil.setTextSize(this.views.lblValPrice, szTop, true);
        }
        if (this.views.lblCapLimitPrice != null) {
            ViewUtil.setTextSize(this.views.lblCapLimitPrice, szTop, true);
        }
        if (this.views.lblValLimitPrice != null) {
            ViewUtil.setTextSize(this.views.lblValLimitPrice, szTop, true);
        }
        if (this.views.lblCapTriggerPrice != null) {
            ViewUtil.setTextSize(this.views.lblCapTriggerPrice, szTop, true);
        }
        if (this.views.lblValTriggerPrice != null) {
            ViewUtil.setTextSize(this.views.lblValTriggerPrice, szTop, true);
        }
        if (this.views.lblCapBSType != null) {
            ViewUtil.setTextSize(this.views.lblCapBSType, szTop, true);
        }
        if (this.views.lblValBSType != null) {
            ViewUtil.setTextSize(this.views.lblValBSType, szTop, true);
        }
        if (this.views.lblCapQty != null) {
            ViewUtil.setTextSize(this.views.lblCapQty, szTop, true);
        }
        if (this.views.lblValQty != null) {
            ViewUtil.setTextSize(this.views.lblValQty, szTop, true);
        }
        if (this.views.lblCapExecQty != null) {
            ViewUtil.setTextSize(this.views.lblCapExecQty, szTop, true);
        }
        if (this.views.lblValExecQty != null) {
            ViewUtil.setTextSize(this.views.lblValExecQty, szTop, true);
        }
        if (this.views.lblCapOrderType != null) {
            ViewUtil.setTextSize(this.views.lblCapOrderType, szTop, true);
        }
        if (this.views.lblValOrderType != null) {
            ViewUtil.setTextSize(this.views.lblValOrderType, szTop, true);
        }
        if (this.views.lblCapValidity != null) {
            ViewUtil.setTextSize(this.views.lblCapValidity, szTop, true);
        }
        if (this.views.lblValValidity != null) {
            ViewUtil.setTextSize(this.views.lblValValidity, szTop, true);
        }
        if (this.views.lblExec != null) {
            ViewUtil.setTextSize(this.views.lblExec, szSmall, true);
        }
        if (this.views.lblInstr != null) {
            ViewUtil.setTextSize(this.views.lblInstr, szSmall, true);
        }
    }

    @Override
    public final void onReadyChanged() {
        // The width is 0 until layout has measured the panel, and then the name width is left
        // unchanged. For example, if 120 dp converts to 360 px, a panel 1080 px wide limits the
        // name to 720 px.
        int predictW = this.views.viewBasic != null ? this.views.viewBasic.getMeasuredWidth() : 0;
        if (predictW > 0 && this.views.lblName != null) {
            int nameWidth = predictW - MarketHelper.appSettings.dpToPx(120);
            this.views.lblName.setMaxWidth(nameWidth);
        }
        // relayout lets the composite adapt to the new size of the name label.
        if (this.views.compCtrl != null) {
            this.views.compCtrl.relayout();
        }
    }

    @Override
    public final void onStateChanged(Theme theme) {
        // Applies the base class theme first; the view-level colours below then override it for
        // this screen.
        super.onStateChanged(theme);
        // headerViews.c is the inflated root saved in onCreateView.
        View root = (ViewGroup) headerViews.c;
        if (root != null) {
            root.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_APPLICATION));
        }
        if (this.views.viewTitle != null) {
            // Popup mode paints a plain colour on the title; otherwise a themed image resource is
            // used as the title background.
            if (WorkspaceFragment.isPopupMode) {
                this.views.viewTitle.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_VIEW_TOP));
            } else {
                this.views.viewTitle.setBackgroundResource(MarketHelper.getThemeResourceId(ColorRes.IMG_BG_TITLE));
            }
        }
        if (this.views.imgTitleTop != null) {
            this.views.imgTitleTop.setImageResource(MarketHelper.getThemeResourceId(ColorRes.IMG_BG_TITLE_TOP));
        }
        if (this.views.imgSep != null) {
            this.views.imgSep.setImageResource(MarketHelper.getThemeResourceId(ColorRes.IMG_BG_SEP_HEAD));
        }
        if (this.views.lblTitle != null) {
            this.views.lblTitle.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_TOP));
        }
        if (this.views.btnBack != null) {
            this.views.btnBack.setImageResource(MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_BACK));
        }
        // All six separators share one colour value, read once from the theme.
        int stdColor = MarketHelper.getThemeColor(ColorRes.BDCOLOR_SEP_DEF);
        if (this.views.viewSepH1 != null) {
            this.views.viewSepH1.setBackgroundColor(stdColor);
        }
        if (this.views.viewSepH2 != null) {
            this.views.viewSepH2.setBackgroundColor(stdColor);
        }
        if (this.views.viewSepH3 != null) {
            this.views.viewSepH3.setBackgroundColor(stdColor);
        }
        if (this.views.viewSepH4 != null) {
            this.views.viewSepH4.setBackgroundColor(stdColor);
        }
        if (this.views.viewSepV1 != null) {
            this.views.viewSepV1.setBackgroundColor(stdColor);
        }
        if (this.views.viewSepV3 != null) {
            this.views.viewSepV3.setBackgroundColor(stdColor);
        }
        int textValColor2 = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
        if (this.views.lblValOrn != null) {
            this.views.lblValOrn.setTextColor(textValColor2);
        }
        if (this.views.lblName != null) {
            this.views.lblName.setTextColor(textValColor2);
        }
        if (this.views.lblValPrice != null) {
            this.views.lblValPrice.setTextColor(textValColor2);
        }
        if (this.views.lblValLimitPrice != null) {
            this.views.lblValLimitPrice.setTextColor(textValColor2);
        }
        if (this.views.lblValTriggerPrice != null) {
            this.views.lblValTriggerPrice.setTextColor(textValColor2);
        }
        if (this.views.lblValExecQty != null) {
            this.views.lblValExecQty.setTextColor(textValColor2);
        }
        if (this.views.lblValQty != null) {
            this.views.lblValQty.setTextColor(textValColor2);
        }
        if (this.views.lblValOrderType != null) {
            this.views.lblValOrderType.setTextColor(textValColor2);
        }
        if (this.views.lblValValidity != null) {
            this.views.lblValValidity.setTextColor(textValColor2);
        }
        int textValColor3 = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL_SUB);
        if (this.views.lblSymbol != null) {
            this.views.lblSymbol.setTextColor(textValColor3);
        }
        int textCapColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_CAP);
        if (this.views.lblCapOrn != null) {
            this.views.lblCapOrn.setTextColor(textCapColor);
        }
        if (this.views.lblCapStatus != null) {
            this.views.lblCapStatus.setTextColor(textCapColor);
        }
        if (this.views.lblCapPrice != null) {
            this.views.lblCapPrice.setTextColor(textCapColor);
        }
        if (this.views.lblCapLimitPrice != null) {
            this.views.lblCapLimitPrice.setTextColor(textCapColor);
        }
        if (this.views.lblCapTriggerPrice != null) {
            this.views.lblCapTriggerPrice.setTextColor(textCapColor);
        }
        if (this.views.lblCapBSType != null) {
            this.views.lblCapBSType.setTextColor(textCapColor);
        }
        if (this.views.lblCapQty != null) {
            this.views.lblCapQty.setTextColor(textCapColor);
        }
        if (this.views.lblCapExecQty != null) {
            this.views.lblCapExecQty.setTextColor(textCapColor);
        }
        if (this.views.lblCapOrderType != null) {
            this.views.lblCapOrderType.setTextColor(textCapColor);
        }
        if (this.views.lblCapValidity != null) {
            this.views.lblCapValidity.setTextColor(textCapColor);
        }
        // In popup mode the buttons are RelativeLayout containers whose state colours are set,
        // using state indexes 3 and 2; otherwise the Button views get the selected background
        // image and the value text colour.
        if (WorkspaceFragment.isPopupMode) {
            int btnColor = MarketHelper.getThemeColor(ColorRes.BGCOLOR_BTN_DEF_H);
            if (this.views.viewBtnExec != null) {
                int fillColor = MarketHelper.getThemeColor(ColorRes.BGCOLOR_BTN_TRADEBOOK_D);
                StringUtils.setStateColor(this.views.viewBtnExec, fillColor, 3);
                StringUtils.setStateColor(this.views.viewBtnExec, btnColor, 2);
            }
            if (this.views.viewBtnInstr != null) {
                int fillColor2 = MarketHelper.getThemeColor(ColorRes.BGCOLOR_BTN_TRADEBOOK_D);
                StringUtils.setStateColor(this.views.viewBtnInstr, fillColor2, 3);
                StringUtils.setStateColor(this.views.viewBtnInstr, btnColor, 2);
            }
        } else {
            int selectedResId = MarketHelper.getThemeResourceId(ColorRes.IMG_BG_BTN_SELECTED);
            if (this.views.btnExec != null) {
                this.views.btnExec.setBackgroundResource(selectedResId);
                this.views.btnExec.setTextColor(textValColor2);
            }
            if (this.views.btnInstr != null) {
                this.views.btnInstr.setBackgroundResource(selectedResId);
                this.views.btnInstr.setTextColor(textValColor2);
            }
        }
        // A placeholder Order2 is used when nothing is bound, because updateField returns without
        // doing anything on a null order and the buy/sell label still has to be restyled for the
        // new theme.
        Order2 order = this.orderData;
        if (order == null) {
            order = new Order2(null);
        }
        // The buy/sell case posts a TextUpdateTask, which re-renders the side label, and then
        // chains into the OrderType case.
        updateField(QuoteField.BSType, order);
        if (this.views.compCtrl != null) {
            this.views.compCtrl.applyTheme();
        }
        AppSettings settings = MarketHelper.appSettings;
        int predictH = settings.dpToPx(30);
        int predictW = settings.dpToPx(30);
        MarketHelper.runOnUi(new UiTask(this, predictH, predictW, 12));
    }

    @Override
    public final void onEvent(DataSource source, QuoteField field) {
        // The base class handles the event first; the fragment then routes it by the type of its
        // source.
        super.onEvent(source, field);
        if (source instanceof Quote) {
            updateStockField(field, (Quote) source);
        } else if (source instanceof Order2 && ((Order2) source).equals(this.orderData)) {
            updateField(field, (Order2) source);
        }
    }

    @Override
    public final void onResumeExtra() {
    }

    /**
     * Unbinding before pause removes this fragment as observer of the current order and quote.
     * orderNumber is kept, so onResume binds again.
     */
    @Override
    public final void onBeforePause() {
        bindOrder(null);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Popup mode and full-screen mode inflate different layouts, so any of the lookups below
        // may return null; every handler in this class checks for that.
        View ret = inflater.inflate(WorkspaceFragment.isPopupMode ? LayoutIds.mx_order_detail_view_ctrl : LayoutIds.tc_order_detail_view_ctrl, parent, false);
        // The root is kept in headerViews.c; onViewCreated removes panels from it and
        // onStateChanged paints its background.
        headerViews.c = (ViewGroup) ret;
        this.views.compCtrl = (CompositeCtrl) ret.findViewById(ViewIds.compCtrl);
        this.views.lblTitle = (TextView) ret.findViewById(ViewIds.lbl_Title);
        this.views.viewTitle = (RelativeLayout) ret.findViewById(ViewIds.viewTitle);
        this.views.imgTitleTop = (ImageView) ret.findViewById(ViewIds.imgTitleTop);
        this.views.imgSep = (ImageView) ret.findViewById(ViewIds.imgView_imgSep);
        this.views.viewBasic = (RelativeLayout) ret.findViewById(ViewIds.viewBasic);
        this.views.viewPrice = (RelativeLayout) ret.findViewById(ViewIds.viewPrice);
        this.views.viewDetail = (RelativeLayout) ret.findViewById(ViewIds.viewDetail);
        this.views.viewSelect = (RelativeLayout) ret.findViewById(ViewIds.viewSelect);
        this.views.lblName = (TextView) ret.findViewById(ViewIds.lbl_Name);
        this.views.lblSymbol = (TextView) ret.findViewById(ViewIds.lbl_Symbol);
        this.views.lblExchg = (TextView) ret.findViewById(ViewIds.lbl_Exchg);
        this.views.lblCapOrn = (TextView) ret.findViewById(ViewIds.lblCap_Orn);
        this.views.lblValOrn = (TextView) ret.findViewById(ViewIds.lblVal_Orn);
        this.views.lblCapStatus = (TextView) ret.findViewById(ViewIds.lblCap_Status);
        this.views.lblValStatus = (TextView) ret.findViewById(ViewIds.lblVal_Status);
        this.views.lblCapPrice = (TextView) ret.findViewById(ViewIds.lblCap_Price);
        this.views.lblValPrice = (TextView) ret.findViewById(ViewIds.lblVal_Price);
        this.views.lblCapLimitPrice = (TextView) ret.findViewById(ViewIds.lblCap_LimitPrice);
        this.views.lblValLimitPrice = (TextView) ret.findViewById(ViewIds.lblVal_LimitPrice);
        this.views.lblCapTriggerPrice = (TextView) ret.findViewById(ViewIds.lblCap_TriggerPrice);
        this.views.lblValTriggerPrice = (TextView) ret.findViewById(ViewIds.lblVal_TriggerPrice);
        this.views.lblCapBSType = (TextView) ret.findViewById(ViewIds.lblCap_BSType);
        // lblBuySell and lblValBSType both refer to the same view.
        this.views.lblBuySell = this.views.lblValBSType = (TextView) ret.findViewById(ViewIds.lblVal_BSType);
        this.views.lblCapQty = (TextView) ret.findViewById(ViewIds.lblCap_Qty);
        this.views.lblValQty = (TextView) ret.findViewById(ViewIds.lblVal_Qty);
        this.views.lblCapExecQty = (TextView) ret.findViewById(ViewIds.lblCap_ExecQty);
        this.views.lblValExecQty = (TextView) ret.findViewById(ViewIds.lblVal_ExecQty);
        this.views.lblCapOrderType = (TextView) ret.findViewById(ViewIds.lblCap_OrderType);
        this.views.lblValOrderType = (TextView) ret.findViewById(ViewIds.lblVal_OrderType);
        this.views.lblCapValidity = (TextView) ret.findViewById(ViewIds.lblCap_Validity);
        this.views.lblValValidity = (TextView) ret.findViewById(ViewIds.lblVal_Validity);
        this.views.btnBack = (CustImageButton) ret.findViewById(ViewIds.btn_Back);
        this.views.btnExec = (Button) ret.findViewById(ViewIds.btn_Exec);
        this.views.btnInstr = (Button) ret.findViewById(ViewIds.btn_Instr);
        this.views.viewSepH1 = ret.findViewById(ViewIds.viewSepH1);
        this.views.viewSepH2 = ret.findViewById(ViewIds.viewSepH2);
        this.views.viewSepH3 = ret.findViewById(ViewIds.viewSepH3);
        this.views.viewSepH4 = ret.findViewById(ViewIds.viewSepH4);
        this.views.viewSepV1 = ret.findViewById(ViewIds.viewSepV1);
        this.views.viewSepV3 = ret.findViewById(ViewIds.viewSepV3);
        this.views.viewBtnExec = (RelativeLayout) ret.findViewById(ViewIds.btnExec);
        this.views.viewBtnInstr = (RelativeLayout) ret.findViewById(ViewIds.btnInstr);
        this.views.lblExec = (TextView) ret.findViewById(ViewIds.lblExec);
        this.views.lblInstr = (TextView) ret.findViewById(ViewIds.lblInstr);
        this.views.viewPager = (ViewPager2) ret.findViewById(ViewIds.viewPager);
        this.views.pageCtrl = (CustPageIndicator) ret.findViewById(ViewIds.pageCtrl);
        return ret;
    }

    /**
     * Re-resolves the order from the stored number on every resume, because onBeforePause unbound
     * it. An empty or null number binds nothing, which resets the labels to empty placeholders.
     * The saved page is then reselected and the composite refreshed.
     */
    @Override
    public final void onResume() {
        super.onResume();
        Order2 newOrder = !StringUtils.isNullOrEmpty(this.orderNumber) ? this.marketData.getOrder(this.orderNumber, false, this.isDerivatives, this.isStockOptions) : null;
        bindOrder(newOrder);
        setSelectedPage(this.pageIndex);
        if (this.views.compCtrl != null) {
            this.views.compCtrl.refresh(false);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    /**
     * Releases the composite and clears its listener so it cannot call back into this fragment
     * after the view is gone. The page callback is unregistered before the adapter is removed. The
     * adapter and panel references are nulled so the next onViewCreated builds fresh ones; super
     * runs last.
     */
    @Override
    public final void onDestroyView() {
        if (this.views.compCtrl != null) {
            this.views.compCtrl.release();
            this.views.compCtrl.listener = null;
            this.views.compCtrl.clear();
        }
        if (this.pagerAdapter != null) {
            this.pagerAdapter = null;
        }
        if (this.views.viewPager != null) {
            if (this.views.pageCallback != null) {
                this.views.viewPager.unregisterOnPageChangeCallback(this.views.pageCallback);
                this.views.pageCallback = null;
            }
            this.views.viewPager.removeAllViews();
            this.views.viewPager.setAdapter(null);
        }
        if (this.detailListener != null) {
            this.detailListener = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    /**
     * Order matters here: the panels must leave the root before addSubview, because an Android
     * view can have only one parent at a time. The click listeners are attached next, then the
     * market-type flags are derived, and the composite is filled before the pager is added and
     * laid out.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // hasTab becomes true only for ordinary stocks, meaning neither derivatives nor stock
        // options; only then are the selection panel and the pager shown.
        boolean hasTab = false;
        // panels are taken out of the root layout and handed to the composite control
        if (this.views.viewPrice != null) {
            ((ViewGroup) this.headerViews.c).removeView(this.views.viewPrice);
        }
        if (this.views.viewDetail != null) {
            ((ViewGroup) this.headerViews.c).removeView(this.views.viewDetail);
        }
        if (this.views.viewSelect != null) {
            ((ViewGroup) this.headerViews.c).removeView(this.views.viewSelect);
        }
        if (this.views.viewPager != null) {
            ((ViewGroup) this.headerViews.c).removeView(this.views.viewPager);
        }
        // The integer passed to each NavButtonClickListener selects its action: 0 and 1 for the
        // popup containers, 2 and 3 for the full-screen buttons, and 4 for back.
        if (WorkspaceFragment.isPopupMode) {
            if (this.views.viewBtnExec != null) {
                this.views.viewBtnExec.setOnClickListener(new NavButtonClickListener(this, 0));
            }
            if (this.views.viewBtnInstr != null) {
                this.views.viewBtnInstr.setOnClickListener(new NavButtonClickListener(this, 1));
            }
        } else {
            if (this.views.btnExec != null) {
                this.views.btnExec.setOnClickListener(new NavButtonClickListener(this, 2));
            }
            if (this.views.btnInstr != null) {
                this.views.btnInstr.setOnClickListener(new NavButtonClickListener(this, 3));
            }
        }
        if (this.views.btnBack != null) {
            this.views.btnBack.setOnClickListener(new NavButtonClickListener(this, 4));
        }
        // These flags are derived from subType here. Until this runs they hold their default
        // false, so an earlier onDataChanged with view true looks the order up as an ordinary
        // stock.
        this.isDerivatives = this.subType == ChartMode.Derivatives;
        this.isStockOptions = this.subType == ChartMode.StockOpts;
        if (!this.isDerivatives && !this.isStockOptions) {
            hasTab = true;
        }
        if (this.views.compCtrl != null) {
            this.views.compCtrl.setFragmentManager(Y0());
            // The composite works in mode 1 with scrolling enabled; setting its listener to this
            // makes it report back through CompositeListener.
            this.views.compCtrl.mode = 1;
            this.views.compCtrl.scrollEnabled = true;
            this.views.compCtrl.listener = this;
            if (this.views.viewPrice != null) {
                this.views.compCtrl.addSubview(this.views.viewPrice);
            }
            if (this.views.viewDetail != null) {
                this.views.compCtrl.addSubview(this.views.viewDetail);
            }
            if (this.views.viewSelect != null && hasTab) {
                this.views.compCtrl.addSubview(this.views.viewSelect);
            }
        }
        // The panel is created only once per view and is shared: it is added to the composite here
        // and wrapped by the pager adapter below.
        if (this.detailListener == null) {
            this.detailListener = new OrderExecPanel(this.activity);
            if (this.views.compCtrl != null) {
                this.views.compCtrl.addPanel(this.detailListener);
            }
        }
        if (this.pagerAdapter == null) {
            // The adapter holds exactly one item, the detail panel.
            this.pagerAdapter = new ItemList(this.activity);
            this.pagerAdapter.addItem(this.detailListener);
        }
        if (this.views.viewPager != null) {
            if (this.views.pageCallback == null) {
                // The page callback is created only once, with code 13 and this fragment, and
                // onDestroyView unregisters it.
                this.views.pageCallback = new androidx.viewpager2.adapter.a_2(13, this);
            }
            this.views.viewPager.setAdapter(this.pagerAdapter);
            this.views.viewPager.setOffscreenPageLimit(1);
            // The current item is set before the callback is registered, so restoring the saved
            // page does not trigger the callback.
            this.views.viewPager.setCurrentItem(this.pageIndex);
            this.views.viewPager.registerOnPageChangeCallback(this.views.pageCallback);
            if (hasTab) {
                this.views.compCtrl.addSubview(this.views.viewPager);
            }
        }
        if (this.views.pageCtrl != null) {
            // The indicator count comes from the adapter, which holds a single item here.
            this.views.pageCtrl.setItemCount(this.pagerAdapter.getItemCount());
            this.views.pageCtrl.updateVisibility(true);
            this.views.pageCtrl.setItemDrawable(MarketHelper.getThemeResourceId(ColorRes.TC_DRAW_INDICATOR_LAYOUT_OVERLAY));
            this.views.pageCtrl.setItemSelected(this.pageIndex);
        }
        if (WorkspaceFragment.isPopupMode) {
            // In popup mode both button containers get corners rounded to 10 dp.
            int toCenter = MarketHelper.appSettings.dpToPx(10);
            if (this.views.viewBtnExec != null) {
                StringUtils.setCornerRadius(this.views.viewBtnExec, toCenter);
            }
            if (this.views.viewBtnInstr != null) {
                StringUtils.setCornerRadius(this.views.viewBtnInstr, toCenter);
            }
        }
        if (this.views.compCtrl != null) {
            // Called last so the composite lays out every subview that was added above.
            this.views.compCtrl.layoutContent();
        }
    }

    /**
     * Only pages 0 and 1 are accepted; any other value is ignored and leaves pageIndex unchanged.
     * Otherwise it stores the page, posts two UI tasks to the UI thread, then marks the panel's
     * selection as changed and refreshes it.
     */
    public final void setSelectedPage(int which) {
        if (which != 0 && which != 1) {
            return;
        }
        this.pageIndex = which;
        MarketHelper.runOnUi(new ChangePwdTask());
        MarketHelper.runOnUi(new UiUpdateTask(11, this));
        if (this.detailListener != null) {
            this.detailListener.onSelectionChanged(false);
            this.detailListener.refresh();
        }
    }

    /**
     * Replaces the observed order and quote, in that order. The old observer is removed first so
     * this fragment is never registered on two orders. Fields are re-rendered even when order is
     * null, so the labels fall back to placeholder values.
     */
    public final void bindOrder(Order2 order) {
        if (this.orderData != null) {
            this.orderData.removeObserver(this);
            this.orderData = null;
        }
        if (order != null) {
            this.orderData = order;
            // The field list is rebuilt just before addObserver so the subscription matches what
            // refreshOrderFields renders.
            initOrderFields();
            this.orderData.addObserver(this, this.orderFields);
        }
        refreshOrderFields();
        // The quote symbol is built from the order's stock code and market; with no order the
        // symbol is null.
        String symbol = this.orderData != null ? MarketHelper.normalizeSymbol(this.orderData.stockCode, this.orderData.market, 2) : null;
        Quote q2 = this.quoteStore.getQuote(symbol, true);
        if (this.stockData != null) {
            this.stockData.removeObserver(this);
            this.stockData = null;
        }
        if (q2 != null) {
            this.stockData = q2;
            initStockFields();
            this.stockData.addObserver(this, this.stockFields);
        }
        Quote q = this.stockData;
        if (q == null) {
            q = new Quote(null);
        }
        // Stock fields are rendered against a placeholder Quote when no quote is bound, so the
        // name label is still refreshed.
        synchronized (this.stockFields) {
            for (QuoteField entry : (ArrayList<QuoteField>) this.stockFields) {
                updateStockField(entry, q);
            }
        }
        if (this.detailListener != null) {
            // The panel receives the bound order, or null after unbinding.
            this.detailListener.setDataContext(this.orderData);
        }
    }

    /**
     * Re-renders every order field from the bound order, or from an empty Order2 when none is
     * bound, so stale values are overwritten. The lock keeps the list from being rebuilt in the
     * middle of the loop.
     */
    public final void refreshOrderFields() {
        Order2 quoteData = this.orderData;
        if (quoteData == null) {
            quoteData = new Order2(null);
        }
        synchronized (this.orderFields) {
            if (quoteData != null && this.orderFields.size() > 0) {
                for (QuoteField entry : (ArrayList<QuoteField>) this.orderFields) {
                    updateField(entry, quoteData);
                }
            }
        }
    }

    /**
     * The name is taken from the quote's localized name in the current language, falling back to
     * English. If that is empty, the code is resolved through the connection: as a localized code
     * for derivatives, a localized message for stock options, or a stock display name otherwise.
     */
    public final void updateStockField(QuoteField field, Quote q) {
        // ordinal 193: the stock's long name
        if (field != QuoteField.None && q != null && field.ordinal() == 193) {
            AppSettings settings = this.settings;
            String name = q.localizedName.getText(settings.language, Language.English);
            if (StringUtils.isNullOrEmpty(name)) {
                if (this.isDerivatives) {
                    name = this.connection.getLocalizedCode(settings.language, q.code);
                } else if (this.isStockOptions) {
                    name = this.connection.getLocalizedMessage(settings.language, q.code);
                } else {
                    name = this.connection.getStockDisplayName(q.code, settings.language, false);
                }
            }
            setViewText(this.views.lblName, name);
        }
    }

    /**
     * Renders one order field into its label; unknown fields and None are ignored. text starts
     * empty, so cases that find nothing to show clear their label instead of leaving old text.
     * Several cases call updateField again for dependent fields, and the type tests use the bound
     * order's type, not the argument's.
     */
    public final void updateField(QuoteField field, Order2 order) {
        if (field == QuoteField.None || order == null) {
            return;
        }
        String text = "";
        // dispatch on the field's ordinal
        switch (field.ordinal()) {
            // When the bound order is not in group A, a NaN price or a price of exactly 0.0 leaves
            // the label empty.
            case 191: {
                // price value, or the market-price caption
                if (MarketHelper.isGroupA(this.orderData != null ? this.orderData.orderType : null)) {
                    text = MarketHelper.getString2(StringIds.LBL_MARKET_PRICE);
                } else if (!Double.isNaN(order.price)) {
                    double price = order.price;
                    if (price != 0.0) {
                        text = DisplayFormats.formatQuoteField(FormatType.Price, price, Integer.MIN_VALUE);
                    }
                }
                setViewText(this.views.lblValPrice, text);
                return;
            }
            case 209: {
                Market normalizedMarket = order.market;
                // In popup mode, derivatives and stock options always show the Local market label.
                // The StockCode field is then re-rendered so the symbol follows the same order's
                // market.
                if (WorkspaceFragment.isPopupMode && (this.isDerivatives || this.isStockOptions)) {
                    normalizedMarket = Market.Local;
                }
                postTextWithStatus(this.views.lblExchg, DisplayFormats.marketButtonLabel(normalizedMarket, true), StyleType.Exchange, normalizedMarket);
                updateField(QuoteField.StockCode, order);
                return;
            }
            case 490: {
                // A null reference number is shown as an empty string.
                String orn = order.orderRefNo != null ? order.orderRefNo : text;
                setViewText(this.views.lblValOrn, String.format("%s", orn));
                return;
            }
            case 492: {
                // A Sell side maps to -1.0 and any other side to +1.0 for the posted text task.
                // OrderType is then re-rendered, because the limit price caption depends on the
                // side.
                double direction = order.side == Side.Sell ? -1.0d : 1.0d;
                MarketHelper.runOnUi(new TextUpdateTask(this, order, direction, 1));
                updateField(QuoteField.OrderType, order);
                return;
            }
            case 495:
            case 496: {
                // Two ordinals share this case: the StatusDetail field shows statusDetail, and the
                // other field shows status. The message and the status are passed to a posted
                // StatusTask.
                OrderStatus status = field == QuoteField.StatusDetail ? order.statusDetail : order.status;
                String msg = DisplayFormats.orderStatusMessage(status);
                MarketHelper.runOnUi(new StatusTask(this, msg, status, order, 4));
                return;
            }
            case 502: {
                Date date = order.validity;
                // A validity date that falls on today shows the today caption instead of a
                // formatted date.
                String formatDate = StringUtils.isToday(date) ? MarketHelper.getString2(StringIds.LBL_TODAY) : DisplayFormats.formatDateField(FormatType.Date, date);
                setViewText(this.views.lblValValidity, formatDate);
                return;
            }
            case 516: {
                // Both quantity cases use the ExecQty format type.
                String execQty = DisplayFormats.formatQuoteField(FormatType.ExecQty, order.execQty, Integer.MIN_VALUE);
                setViewText(this.views.lblValExecQty, execQty);
                return;
            }
            case 533: {
                String qty2 = DisplayFormats.formatQuoteField(FormatType.ExecQty, order.quantity, Integer.MIN_VALUE);
                setViewText(this.views.lblValQty, qty2);
                return;
            }
            case 526: {
                setViewText(this.views.lblSymbol, DisplayFormats.formatStockCode(order.stockCode, order.market));
                return;
            }
            case 527:
            case 747: {
                // Rebuilds the three price captions. The limit price caption is filled only for
                // group B and the trigger price caption only for the special group; otherwise they
                // are empty strings.
                String ot2 = DisplayFormats.priceTypeLabel(order.orderType);
                String lp = MarketHelper.isGroupB(this.orderData != null ? this.orderData.orderType : null) ? DisplayFormats.limitPriceLabel(order.orderType, order.side) : "";
                String tp = MarketHelper.isSpecialGroup(this.orderData != null ? this.orderData.orderType : null) ? DisplayFormats.triggerPriceLabel(order.orderType) : "";
                String priceQual;
                // When orderText is present it is appended in parentheses with the US locale; for
                // example, type label X and text Y produce X (Y).
                if (!StringUtils.isNullOrEmpty(order.orderText)) {
                    Locale locale = Locale.US;
                    priceQual = String.format(locale, " (%s)", order.orderText);
                } else {
                    priceQual = text;
                }
                Locale locale2 = Locale.US;
                String priceType = String.format(locale2, "%s%s", ot2, priceQual);
                setViewText(this.views.lblCapPrice, priceType);
                setViewText(this.views.lblCapLimitPrice, lp);
                setViewText(this.views.lblCapTriggerPrice, tp);
                TextView textView = this.views.lblValOrderType;
                String orderTypeName = this.connection.getOrderTypeName(this.settings.language, order.orderType);
                // A missing order type name falls back to the LBL_OT_LO caption.
                if (StringUtils.isNullOrEmpty(orderTypeName)) {
                    orderTypeName = MarketHelper.getString2(StringIds.LBL_OT_LO);
                }
                setViewText(textView, orderTypeName);
                // The limit and trigger values are re-rendered because whether they show text
                // depends on the order type.
                updateField(QuoteField.LimitPrice, order);
                updateField(QuoteField.TriggerPrice, order);
                // The expected height is 45 dp, or 90 dp for group B, plus 45 dp for the special
                // group. An order type in both groups gives 135 dp and one in neither gives 45 dp;
                // the value is converted to pixels and posted with code 11.
                int expectH = MarketHelper.isGroupB(this.orderData != null ? this.orderData.orderType : null) ? 90 : 45;
                if (MarketHelper.isSpecialGroup(this.orderData != null ? this.orderData.orderType : null)) {
                    expectH += 45;
                }
                int expectH2 = MarketHelper.appSettings.dpToPx(expectH);
                MarketHelper.runOnUi(new ColorRunnable(expectH2, 11, this));
                return;
            }
            case 828: {
                // The limit price stays empty unless the bound order's type is in group B.
                if (MarketHelper.isGroupB(this.orderData != null ? this.orderData.orderType : null)) {
                    text = DisplayFormats.formatQuoteField(FormatType.Price, order.limitPrice, Integer.MIN_VALUE);
                }
                setViewText(this.views.lblValLimitPrice, text);
                return;
            }
            case 829: {
                // The trigger price stays empty unless the bound order's type is in the special
                // group.
                if (MarketHelper.isSpecialGroup(this.orderData != null ? this.orderData.orderType : null)) {
                    text = DisplayFormats.formatQuoteField(FormatType.Price, order.triggerPrice, Integer.MIN_VALUE);
                }
                setViewText(this.views.lblValTriggerPrice, text);
                return;
            }
            default:
                return;
        }
    }
}
