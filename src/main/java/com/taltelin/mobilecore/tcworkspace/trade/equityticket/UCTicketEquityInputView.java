/*
 * Holds the editable state of an equity order ticket and turns it into an order record for the
 * hosting fragment. The ticket has three price inputs, a quantity, an order type picked from a
 * selector, and a good-till date. Data comes in three ways. A bound Quote pushes field updates
 * through onEvent and onFieldUpdated, which set the tick table key, lot size and currency. Keypad
 * keystrokes land in text buffers for whichever field selectMode marks as being edited, and
 * commitCurrentValue parses those buffers into the numeric values, snapped to ticks. The display
 * methods redraw those values and recompute the amount, and notifyOrderChanged validates them and
 * passes an OrderRecord to the listener. Most visual changes are handed to MarketHelper.runOnUi as
 * small task objects rather than applied inline.
 */
package com.taltelin.mobilecore.tcworkspace.trade.equityticket;

import app.select.SelectMode;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import app.banner.BaseAdLayout;
import app.banner.KeypadType;
import app.banner.NumPadMode;
import app.banner.TextSelectListener;

import app.base.AnchoredDialog;
import app.base.DataListener;
import app.base.DataSource;

import app.base2.WorkspaceFragment;


import app.data.OrderRecord;

import app.exchange.ExchangeInfo;

import app.lang.Language;

import app.model.PriceBar;

import app.event.EquityEvent;

import app.order.view.StepClickListener;
import app.order.view.TicketInputListener;
import app.order.view.TicketMarginTask;
import app.order.view.TicketRefreshTask;
import app.order.view.TicketRelayoutTask;
import app.order.view.TicketStateTask;
import app.order.view.TicketViews;
import app.order.view.UiUpdateTask;

import app.picker.ModeSelectView;

import app.pricing.SpecialPriceInfo;

import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import app.store.AppSettings;
import app.store.TradeState;

import app.tasks.ColorRunnable;

import app.text.ChineseConverter;
import app.text.StringUtils;

import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.config.SettingsFactory;
import app.util.ViewUtil;

import app.widget.ButtonTintTask;

import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;
import com.taltelin.mobilecore.uicomponent.NumPadView;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

import app.numpad.NumPadListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import app.model2.Quote;

import app.types.Market;
import app.types.QuoteField;
import app.types.Side;
import app.types.Theme;

public class UCTicketEquityInputView extends BaseAdLayout implements DataListener, TextSelectListener, NumPadListener {

    /**
     * Receives the built order in notifyOrderChanged, which casts it to TicketInputListener; while
     * it is null, a validated ticket produces no order.
     */
    public WorkspaceFragment listener = null;
    /**
     * Holder for every child view looked up in initViews. A layout that lacks an id leaves that
     * entry null, which is why nearly every use below is null-checked.
     */
    public final TicketViews views = new TicketViews();
    /**
     * The keypad is not inflated here; initViews finds it in the hosting Activity, so it is shared
     * with that Activity and only routes input here while this view is its listener.
     */
    public TCUCNumPadView numPad;
    /**
     * Quote fields this view subscribes to on the bound instrument and replays in
     * refreshFieldValues; every read and rebuild locks the list itself.
     */
    public final ArrayList<QuoteField> ticketFields = new ArrayList<>();
    /**
     * Fields read from the buying-power bar; initViews reduces it to MaxQty alone, so
     * refreshBuyingPower only ever touches the max-quantity label.
     */
    public final ArrayList<QuoteField> quoteFields = new ArrayList<>();
    /**
     * Order-type codes in the same order as the labels given to the selector, so the index
     * reported by onItemSelected maps straight back to a code here.
     */
    public final ArrayList<String> selectKeys = new ArrayList<>();
    /**
     * Good-till dates allowed for the current exchange and order type; when non-empty, its first
     * entry is always today, added before the exchange's own dates.
     */
    public final ArrayList<Date> validDates = new ArrayList<>();
    /**
     * Bound quote, set only through bindInstrument; while null, price helpers fall back to a
     * multiplier of 1 and resolvePrice returns NaN.
     */
    public Quote instrument = null;
    /**
     * Last bar passed to setBP; its timestamp field carries the maximum buy quantity, with
     * Long.MIN_VALUE meaning none.
     */
    public PriceBar buyingPower = null;
    /**
     * Account number copied into each OrderRecord built by notifyOrderChanged.
     */
    public String accountNo = null;
    /**
     * Copied into and out of EquityEvent by getOrder and applyOrderValues; nothing else here reads
     * it.
     */
    public boolean updatePrices = true;
    /**
     * The three prices are kept divided by the instrument's priceMultiplier and multiplied back
     * only when an order is built; NaN means the field is unset.
     */
    public double price1Value = 0.0d;
    public double price2Value = 0.0d;
    public double price3Value = 0.0d;
    /**
     * Order amount, price times multiplier times quantity, or NaN when either price or quantity is
     * missing; rebuilt by updateAmount on every display refresh.
     */
    public double amountValue = 0.0d;
    public long qtyValue = 0L;
    /**
     * Lot size from the quote, clamped to at least 1 in onFieldUpdated so the divisions in
     * commitCurrentValue and onQtyStep never see zero from that path.
     */
    public long qtyStep = 1L;
    /**
     * Last flag given to updateEnableState; the price step handlers ignore taps while it is false.
     */
    public boolean interactive = true;
    /**
     * Gates the quantity step buttons and decides whether confirming the quantity ends editing;
     * set false in initViews and true once an instrument or order type is applied.
     */
    public boolean multiQtyEnabled = true;
    /**
     * Which field the keypad is editing: 0, 1 and 2 are the three prices, 3 is quantity, and 4
     * (the default) means none, which every switch on this field ignores.
     */
    public int selectMode = 0;
    /**
     * Tick table key handed to SettingsFactory for snapping and stepping prices; filled from the
     * quote's spreadCode, or from its tickTableCode written as a decimal string.
     */
    public String priceCurrency = null;
    /**
     * Current order-type code; stays null until reloadSelectionOptions or applyOrder sets one, and
     * getOrderType reads null as "".
     */
    public String orderTypeCode = null;
    public Date goodTillDate = null;
    /**
     * True hides the validity row; refreshGoodTillDates sets it only for plain equity tickets with
     * no allowed dates.
     */
    public boolean goodTillHidden = true;
    public boolean gtdEnabled = false;
    /**
     * Whether the second price takes part: when false, its step buttons are ignored, it is not
     * required, and onFieldUpdated zeroes it.
     */
    public boolean price2Enabled = true;
    /**
     * Raw keypad text for each field while it is being edited; commitCurrentValue parses it into
     * the matching value, and syncSelectModeValues seeds it from the value when editing starts.
     */
    public String price1Text = null;
    public String price2Text = null;
    public String price3Text = null;
    public String qtyText = null;
    /**
     * These two flags switch the order-type source, the quantity default (1 instead of 0), the
     * quantity caption and the validity text.
     */
    public boolean isOpenOrder = false;
    public boolean isFuturesOrder = false;
    /**
     * Set when onFieldUpdated finds a positive special price for the symbol; the price is shown in
     * the multiplier label.
     */
    public boolean hasSpecialPrice = false;
    /**
     * Same value as the selectMode case for the first price.
     */
    public static final int MODE_PRICE_1 = 0;

    /**
     * Null-safe accessor so equals checks and the MarketHelper group tests never receive null.
     */
    private String getOrderType() {
        String result = this.orderTypeCode;
        return result == null ? "" : result;
    }

    /**
     * Returns 4, which lies outside the four editing modes 0 to 3, so assigning it leaves no field
     * in edit mode.
     */
    private int getDefaultSelectMode() {
        return 4;
    }

    /**
     * Reference price used when a step button is pressed on an empty field: nominal price if
     * positive, else previous close if positive, else 0, scaled by the multiplier. Example:
     * nominal NaN, previous close 12.5, multiplier 10 gives 125.
     */
    private double getOrderPrice() {
        double price = 0.0d;
        double multiplier = 1.0d;
        if (this.instrument != null) {
            multiplier = this.instrument.priceMultiplier;
            if (!Double.isNaN(this.instrument.nominalPrice) && this.instrument.nominalPrice > 0.0d) {
                price = this.instrument.nominalPrice;
            } else if (!Double.isNaN(this.instrument.previousClose) && this.instrument.previousClose > 0.0d) {
                price = this.instrument.previousClose;
            }
        }
        return price * multiplier;
    }

    /**
     * Both constructors run initViews, so code and XML inflation end with the same wiring and
     * reset state.
     */
    public UCTicketEquityInputView(Context context) {
        super(context);
        initViews(context);
    }

    public UCTicketEquityInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Re-picks the order type from the existing keys without rebuilding them, redraws every field,
     * then subscribes to IsOrderT1 so onEvent can refresh the buy buttons; the detach handler
     * removes the same subscription.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.reloadSelectionOptions(false);
        this.refresh();
        this.refreshBuyingPower();
        this.updateBuyButtons();
        this.updatePrice2Button();
        this.prefManager.subscribe((DataListener) this, QuoteField.IsOrderT1);
        this.updateLayoutSizes();
    }

    /**
     * Undoes the attach-time subscription and closes the selection dialog if it is showing.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.prefManager.unsubscribe((DataListener) this, QuoteField.IsOrderT1);
        this.dismissDialog2();
    }

    /**
     * Clears the back-references that the selector panel and the shared keypad hold to this view,
     * and drops this view's own references to them.
     */
    @Override
    public final void finalize() throws Throwable {
        super.finalize();
        if (this.views.selectPanel != null) {
            this.views.selectPanel.listener = null;
            this.views.selectPanel = null;
        }

        if (this.views.selectDialog != null) {
            this.views.selectDialog = null;
        }

        if (this.numPad != null) {
            this.numPad.listener = null;
            this.numPad = null;
        }

    }

    /**
     * Builds the view in a fixed order: inflate and look up children, wire tap listeners, reset
     * the ticket to blank, create the selector panel and dialog, find the shared keypad, round
     * corners, then seed the field lists.
     */
    public final void initViews(Context context) {
        // quietMode chooses between two layouts, but the same ids are looked up in whichever one
        // is inflated, so an id missing from it leaves a null entry in views.
        View contentView = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(BaseAdLayout.quietMode ? LayoutIds.mx_ticket_equity_input_view_ctrl : LayoutIds.ticket_equity_input_view_ctrl, this, true);
        this.views.containerExtra = (RelativeLayout)contentView.findViewById(ViewIds.container_Extra);
        this.views.containerPriceInput1 = (RelativeLayout)contentView.findViewById(ViewIds.container_PriceInput1);
        this.views.containerPriceInput2 = (RelativeLayout)contentView.findViewById(ViewIds.container_PriceInput2);
        this.views.containerPriceInput3 = (RelativeLayout)contentView.findViewById(ViewIds.container_PriceInput3);
        this.views.containerQty = (RelativeLayout)contentView.findViewById(ViewIds.container_Qty);
        this.views.containerAmount = (RelativeLayout)contentView.findViewById(ViewIds.container_Amount);
        this.views.containerMultiplier = (RelativeLayout)contentView.findViewById(ViewIds.container_Multiplier);
        this.views.gtdLayout = (RelativeLayout)contentView.findViewById(ViewIds.viewGTD);
        this.views.sepImage = contentView.findViewById(ViewIds.imgView_imgSep);
        this.views.downArrow = contentView.findViewById(ViewIds.imgDownArrow);
        this.views.buyButton = (Button)contentView.findViewById(ViewIds.btn_Buy);
        this.views.sellButton = (Button)contentView.findViewById(ViewIds.btn_Sell);
        this.views.priceUp1 = (Button)contentView.findViewById(ViewIds.btn_PriceUp_1);
        this.views.priceDown1 = (Button)contentView.findViewById(ViewIds.btn_PriceDw_1);
        this.views.price1Button = (Button)contentView.findViewById(ViewIds.btn_Price1);
        this.views.price1Caption = contentView.findViewById(ViewIds.lblCap_Price1);
        this.views.price1Label = contentView.findViewById(ViewIds.lblVal_Price1);
        this.views.specialPrice1Label = contentView.findViewById(ViewIds.lblVal_SpecialPrice1);
        this.views.priceUp2 = (Button)contentView.findViewById(ViewIds.btn_PriceUp_2);
        this.views.priceDown2 = (Button)contentView.findViewById(ViewIds.btn_PriceDw_2);
        this.views.price2Button = (Button)contentView.findViewById(ViewIds.btn_Price2);
        this.views.price2Caption = contentView.findViewById(ViewIds.lblCap_Price2);
        this.views.price2Label = contentView.findViewById(ViewIds.lblVal_Price2);
        this.views.priceUp3 = (Button)contentView.findViewById(ViewIds.btn_PriceUp_3);
        this.views.priceDown3 = (Button)contentView.findViewById(ViewIds.btn_PriceDw_3);
        this.views.price3Button = (Button)contentView.findViewById(ViewIds.btn_Price3);
        this.views.price3Caption = contentView.findViewById(ViewIds.lblCap_Price3);
        this.views.price3Label = contentView.findViewById(ViewIds.lblVal_Price3);
        this.views.qtyUp = (Button)contentView.findViewById(ViewIds.btn_QtyUp);
        this.views.qtyDown = (Button)contentView.findViewById(ViewIds.btn_QtyDw);
        this.views.qtyButton = (Button)contentView.findViewById(ViewIds.btn_Qty);
        this.views.qtyCaption = contentView.findViewById(ViewIds.lblCap_Qty);
        this.views.qtyLabel = contentView.findViewById(ViewIds.lblVal_Qty);
        this.views.maxQtyCaption = contentView.findViewById(ViewIds.lblCap_MaxQty);
        this.views.amountCaption = contentView.findViewById(ViewIds.lblCap_Amount);
        this.views.currencyLabel = contentView.findViewById(ViewIds.lblVal_Currency);
        this.views.maxQtyLabel = contentView.findViewById(ViewIds.lblVal_MaxQty);
        this.views.amountLabel = contentView.findViewById(ViewIds.lblVal_Amount);
        this.views.multiplierCaption = contentView.findViewById(ViewIds.lblCap_Multiplier);
        this.views.multiplierLabel = contentView.findViewById(ViewIds.lblVal_Multiplier);
        this.views.gtdCaption = contentView.findViewById(ViewIds.lblCap_GTD);
        this.views.gtdLabel = contentView.findViewById(ViewIds.lblVal_GTD);
        this.views.orderType1Label = contentView.findViewById(ViewIds.lbl_OrderT1);
        this.views.gtdButton = (ImageButton)contentView.findViewById(ViewIds.btn_GTD);
        this.views.enablePrice2Button = (ImageButton)contentView.findViewById(ViewIds.btn_EnablePrice2);
        this.views.sepView = contentView.findViewById(ViewIds.viewSep);
        this.views.sepH1 = contentView.findViewById(ViewIds.viewSepH1);
        this.views.sepH2 = contentView.findViewById(ViewIds.viewSepH2);
        this.views.sepH3 = contentView.findViewById(ViewIds.viewSepH3);
        this.views.sepH4 = contentView.findViewById(ViewIds.viewSepH4);
        this.views.sepH5 = contentView.findViewById(ViewIds.viewSepH5);
        this.views.sepH6 = contentView.findViewById(ViewIds.viewSepH6);
        this.views.sepH7 = contentView.findViewById(ViewIds.viewSepH7);
        this.views.sepH8 = contentView.findViewById(ViewIds.viewSepH8);
        this.views.sepVertical = contentView.findViewById(ViewIds.viewSepV);
        this.views.select = contentView.findViewById(ViewIds.viewSelect);
        // Each tappable control gets its own StepClickListener carrying this view and a distinct
        // integer, which is the only thing telling the listeners apart.
        if (this.views.priceDown1 != null) {
            this.views.priceDown1.setOnClickListener(new StepClickListener(this, 0));
        }

        if (this.views.priceUp1 != null) {
            this.views.priceUp1.setOnClickListener(new StepClickListener(this, 8));
        }

        if (this.views.priceDown2 != null) {
            this.views.priceDown2.setOnClickListener(new StepClickListener(this, 9));
        }

        if (this.views.priceUp2 != null) {
            this.views.priceUp2.setOnClickListener(new StepClickListener(this, 10));
        }

        if (this.views.priceDown3 != null) {
            this.views.priceDown3.setOnClickListener(new StepClickListener(this, 11));
        }

        if (this.views.priceUp3 != null) {
            this.views.priceUp3.setOnClickListener(new StepClickListener(this, 12));
        }

        if (this.views.qtyDown != null) {
            this.views.qtyDown.setOnClickListener(new StepClickListener(this, 13));
        }

        if (this.views.qtyUp != null) {
            this.views.qtyUp.setOnClickListener(new StepClickListener(this, 14));
        }

        if (this.views.price1Button != null) {
            this.views.price1Button.setOnClickListener(new StepClickListener(this, 15));
        }

        if (this.views.price2Button != null) {
            this.views.price2Button.setOnClickListener(new StepClickListener(this, 16));
        }

        if (this.views.price3Button != null) {
            this.views.price3Button.setOnClickListener(new StepClickListener(this, 1));
        }

        if (this.views.qtyButton != null) {
            this.views.qtyButton.setOnClickListener(new StepClickListener(this, 2));
        }

        if (this.views.buyButton != null) {
            this.views.buyButton.setOnClickListener(new StepClickListener(this, 3));
        }

        if (this.views.sellButton != null) {
            this.views.sellButton.setOnClickListener(new StepClickListener(this, 4));
        }

        if (this.views.gtdLayout != null) {
            this.views.gtdLayout.setOnClickListener(new StepClickListener(this, 5));
        }

        if (this.views.gtdButton != null) {
            this.views.gtdButton.setOnClickListener(new StepClickListener(this, 6));
        }

        if (this.views.enablePrice2Button != null) {
            this.views.enablePrice2Button.setOnClickListener(new StepClickListener(this, 7));
        }

        // Reset to a blank ticket: prices NaN, no field in edit mode, no currency. During
        // construction both order flags still hold their false initial values, so quantity starts
        // at 0.
        this.orderTypeCode = null;
        this.updatePrices = true;
        this.price1Value = Double.NaN;
        this.price2Value = Double.NaN;
        this.price3Value = Double.NaN;
        this.selectMode = this.getDefaultSelectMode();
        this.qtyValue = !this.isOpenOrder && !this.isFuturesOrder ? 0L : 1L;
        this.amountValue = Double.NaN;
        this.priceCurrency = null;
        this.qtyStep = 1L;
        this.price1Text = "";
        this.price2Text = "";
        this.price3Text = "";
        this.qtyText = "";
        // Validity starts at today but stays switched off until an order or exchange data turns it
        // on.
        this.goodTillDate = StringUtils.today();
        this.gtdEnabled = false;
        this.multiQtyEnabled = false;
        // The first TicketRefreshTask is posted with code 0; bindInstrument and changeOrderType
        // post the same code after setting multiQtyEnabled true.
        MarketHelper.runOnUi(new TicketRefreshTask(this, 0));
        // Price inputs stay disabled until bindInstrument enables them with a real instrument.
        this.updateEnableState(false);
        // The order-type selector reports picks to onItemSelected; quiet mode gives it mode 3
        // instead of 1.
        if (this.views.select != null) {
            this.views.select.clickable = true;
            this.views.select.mode = BaseAdLayout.quietMode ? 3 : 1;
            this.views.select.selectListener = this;
        }

        // The single-select picker is built once and shown inside the anchored dialog below; this
        // view is its listener.
        if (this.views.selectPanel == null) {
            ModeSelectView gtdPanel = new ModeSelectView(this.getContext());
            gtdPanel.listener = null;
            gtdPanel.tradeState = TradeState.getInstance();
            gtdPanel.items = new ArrayList();
            gtdPanel.selectedItem = null;
            gtdPanel.setMode(SelectMode.Single);
            this.views.selectPanel = gtdPanel;
            this.views.selectPanel.listener = this;
        }

        // The dialog is sized 220 by 195 and anchored to the validity row.
        if (this.views.selectDialog == null) {
            this.views.selectDialog = new AnchoredDialog(this.getContext());
            this.views.selectDialog.setSize(220, 195);
            this.views.selectDialog.setAnchor(this.views.gtdLayout, MarketHelper.getChartLayout(Boolean.FALSE));
            this.views.selectDialog.setContentView(this.views.selectPanel);
        }

        // The keypad is looked up through the context cast to Activity, restricted to the numeric
        // keypad type, and hidden (4 is View.INVISIBLE) until setNumPadVisible shows it.
        if (this.numPad == null) {
            this.numPad = (TCUCNumPadView) ((Activity) this.context).findViewById(ViewIds.numPadView);
            this.numPad.setAvailableModes(new ArrayList(Arrays.asList(KeypadType.NumPad)));
            this.numPad.setVisibility(4);
        }

        // Despite its name, this variable holds a corner radius in pixels: 3dp in quiet mode or
        // 5dp otherwise for the step buttons.
        int labelFontSize = BaseAdLayout.quietMode ? 3 : 5;
        AppSettings mktSettings = MarketHelper.settings;
        labelFontSize = mktSettings.dpToPx(labelFontSize);
        StringUtils.setCornerRadius(this.views.priceUp1, (float)labelFontSize);
        StringUtils.setCornerRadius(this.views.priceUp2, (float)labelFontSize);
        StringUtils.setCornerRadius(this.views.priceUp3, (float)labelFontSize);
        StringUtils.setCornerRadius(this.views.priceDown1, (float)labelFontSize);
        StringUtils.setCornerRadius(this.views.priceDown2, (float)labelFontSize);
        StringUtils.setCornerRadius(this.views.priceDown3, (float)labelFontSize);
        StringUtils.setCornerRadius(this.views.qtyUp, (float)labelFontSize);
        StringUtils.setCornerRadius(this.views.qtyDown, (float)labelFontSize);
        // Quiet mode also rounds the value buttons by 5dp.
        if (BaseAdLayout.quietMode) {
            labelFontSize = mktSettings.dpToPx(5);
            StringUtils.setCornerRadius(this.views.price1Button, (float)labelFontSize);
            StringUtils.setCornerRadius(this.views.price2Button, (float)labelFontSize);
            StringUtils.setCornerRadius(this.views.price3Button, (float)labelFontSize);
            StringUtils.setCornerRadius(this.views.qtyButton, (float)labelFontSize);
        }

        // Buy and sell take a 100dp radius in quiet mode, which rounds their ends, and 5dp
        // otherwise.
        if (this.views.buyButton != null) {
            labelFontSize = mktSettings.dpToPx(BaseAdLayout.quietMode ? 100 : 5);
            StringUtils.setCornerRadius(this.views.buyButton, (float)labelFontSize);
        }

        if (this.views.sellButton != null) {
            labelFontSize = mktSettings.dpToPx(BaseAdLayout.quietMode ? 100 : 5);
            StringUtils.setCornerRadius(this.views.sellButton, (float)labelFontSize);
        }

        // Seeds the seven subscribed quote fields before any instrument is bound, so
        // bindInstrument and refreshFieldValues have a list to use.
        this.refreshTicketFields();
        // Leaves MaxQty as the only buying-power field.
        synchronized(this.quoteFields) {
            if (this.quoteFields.size() > 0) {
                this.quoteFields.clear();
            }

            this.quoteFields.add(QuoteField.MaxQty);
        }
    }

    /**
     * Recolors every child from the current theme. Quiet mode uses the main value color where the
     * normal layout uses the secondary one for captions. Each button gets three state colors from
     * its _N, _H and _D theme entries, passed as states 1, 2 and 3.
     */
    public final void applyColorTheme(Theme theme) {
        int prevColorSub = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL_SUB);
        int prevColorVal = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
        int currColorSub = BaseAdLayout.quietMode ? prevColorVal : prevColorSub;
        this.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_APPLICATION));
        if (this.views.multiplierCaption != null) {
            this.views.multiplierCaption.setTextColor(currColorSub);
        }

        if (this.views.multiplierLabel != null) {
            this.views.multiplierLabel.setTextColor(currColorSub);
        }

        if (this.views.maxQtyCaption != null) {
            this.views.maxQtyCaption.setTextColor(currColorSub);
        }

        if (this.views.maxQtyLabel != null) {
            this.views.maxQtyLabel.setTextColor(currColorSub);
        }

        if (this.views.sepImage != null) {
            this.views.sepImage.setImageResource(MarketHelper.getThemeResourceId(ColorRes.IMG_BG_SEP_HEAD));
        }

        if (this.views.amountCaption != null) {
            this.views.amountCaption.setTextColor(prevColorVal);
        }

        if (this.views.amountLabel != null) {
            this.views.amountLabel.setTextColor(prevColorVal);
        }

        if (this.views.currencyLabel != null) {
            this.views.currencyLabel.setTextColor(prevColorVal);
        }

        if (this.views.specialPrice1Label != null) {
            this.views.specialPrice1Label.setTextColor(prevColorVal);
        }

        if (this.views.price1Label != null) {
            this.views.price1Label.setTextColor(prevColorVal);
        }

        if (this.views.price2Label != null) {
            this.views.price2Label.setTextColor(prevColorVal);
        }

        if (this.views.price3Label != null) {
            this.views.price3Label.setTextColor(prevColorVal);
        }

        if (this.views.qtyLabel != null) {
            this.views.qtyLabel.setTextColor(prevColorVal);
        }

        if (this.views.price1Caption != null) {
            this.views.price1Caption.setTextColor(currColorSub);
        }

        if (this.views.price2Caption != null) {
            this.views.price2Caption.setTextColor(currColorSub);
        }

        if (this.views.price3Caption != null) {
            this.views.price3Caption.setTextColor(currColorSub);
        }

        if (this.views.qtyCaption != null) {
            this.views.qtyCaption.setTextColor(currColorSub);
        }

        if (this.views.buyButton != null) {
            StringUtils.setStateColor(this.views.buyButton, MarketHelper.getThemeColor(ColorRes.BGCOLOR_BID_N), 1);
            StringUtils.setStateColor(this.views.buyButton, MarketHelper.getThemeColor(ColorRes.BGCOLOR_BID_H), 2);
            StringUtils.setStateColor(this.views.buyButton, MarketHelper.getThemeColor(ColorRes.BGCOLOR_BID_D), 3);
        }

        if (this.views.sellButton != null) {
            StringUtils.setStateColor(this.views.sellButton, MarketHelper.getThemeColor(ColorRes.BGCOLOR_ASK_N), 1);
            StringUtils.setStateColor(this.views.sellButton, MarketHelper.getThemeColor(ColorRes.BGCOLOR_ASK_H), 2);
            StringUtils.setStateColor(this.views.sellButton, MarketHelper.getThemeColor(ColorRes.BGCOLOR_ASK_D), 3);
        }

        int adjNormal = MarketHelper.getThemeColor(ColorRes.BGCOLOR_ADJUST_N);
        int adjHighlight = MarketHelper.getThemeColor(ColorRes.BGCOLOR_ADJUST_H);
        int adjDisable = MarketHelper.getThemeColor(ColorRes.BGCOLOR_ADJUST_D);
        if (this.views.qtyUp != null) {
            StringUtils.setStateColor(this.views.qtyUp, adjNormal, 1);
            StringUtils.setStateColor(this.views.qtyUp, adjHighlight, 2);
            StringUtils.setStateColor(this.views.qtyUp, adjDisable, 3);
        }

        if (this.views.qtyDown != null) {
            StringUtils.setStateColor(this.views.qtyDown, adjNormal, 1);
            StringUtils.setStateColor(this.views.qtyDown, adjHighlight, 2);
            StringUtils.setStateColor(this.views.qtyDown, adjDisable, 3);
        }

        if (this.views.priceUp1 != null) {
            StringUtils.setStateColor(this.views.priceUp1, adjNormal, 1);
            StringUtils.setStateColor(this.views.priceUp1, adjHighlight, 2);
            StringUtils.setStateColor(this.views.priceUp1, adjDisable, 3);
        }

        if (this.views.priceUp2 != null) {
            StringUtils.setStateColor(this.views.priceUp2, adjNormal, 1);
            StringUtils.setStateColor(this.views.priceUp2, adjHighlight, 2);
            StringUtils.setStateColor(this.views.priceUp2, adjDisable, 3);
        }

        if (this.views.priceUp3 != null) {
            StringUtils.setStateColor(this.views.priceUp3, adjNormal, 1);
            StringUtils.setStateColor(this.views.priceUp3, adjHighlight, 2);
            StringUtils.setStateColor(this.views.priceUp3, adjDisable, 3);
        }

        if (this.views.priceDown1 != null) {
            StringUtils.setStateColor(this.views.priceDown1, adjNormal, 1);
            StringUtils.setStateColor(this.views.priceDown1, adjHighlight, 2);
            StringUtils.setStateColor(this.views.priceDown1, adjDisable, 3);
        }

        if (this.views.priceDown2 != null) {
            StringUtils.setStateColor(this.views.priceDown2, adjNormal, 1);
            StringUtils.setStateColor(this.views.priceDown2, adjHighlight, 2);
            StringUtils.setStateColor(this.views.priceDown2, adjDisable, 3);
        }

        if (this.views.priceDown3 != null) {
            StringUtils.setStateColor(this.views.priceDown3, adjNormal, 1);
            StringUtils.setStateColor(this.views.priceDown3, adjHighlight, 2);
            StringUtils.setStateColor(this.views.priceDown3, adjDisable, 3);
        }

        // Quiet mode outlines the step buttons with a 2dp border in the adjust text color and
        // fills the four value buttons with the edit background.
        if (BaseAdLayout.quietMode) {
            int borderWidth = MarketHelper.settings.dpToPx(2);
            int adjustTextColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_ADJUST_N);
            if (this.views.priceUp1 != null) {
                this.views.priceUp1.setTextColor(adjustTextColor);
                StringUtils.setBorder(this.views.priceUp1, borderWidth, adjustTextColor);
            }

            if (this.views.priceUp2 != null) {
                this.views.priceUp2.setTextColor(adjustTextColor);
                StringUtils.setBorder(this.views.priceUp2, borderWidth, adjustTextColor);
            }

            if (this.views.priceUp3 != null) {
                this.views.priceUp3.setTextColor(adjustTextColor);
                StringUtils.setBorder(this.views.priceUp3, borderWidth, adjustTextColor);
            }

            if (this.views.priceDown1 != null) {
                this.views.priceDown1.setTextColor(adjustTextColor);
                StringUtils.setBorder(this.views.priceDown1, borderWidth, adjustTextColor);
            }

            if (this.views.priceDown2 != null) {
                this.views.priceDown2.setTextColor(adjustTextColor);
                StringUtils.setBorder(this.views.priceDown2, borderWidth, adjustTextColor);
            }

            if (this.views.priceDown3 != null) {
                this.views.priceDown3.setTextColor(adjustTextColor);
                StringUtils.setBorder(this.views.priceDown3, borderWidth, adjustTextColor);
            }

            if (this.views.qtyUp != null) {
                this.views.qtyUp.setTextColor(adjustTextColor);
                StringUtils.setBorder(this.views.qtyUp, borderWidth, adjustTextColor);
            }

            if (this.views.qtyDown != null) {
                this.views.qtyDown.setTextColor(adjustTextColor);
                StringUtils.setBorder(this.views.qtyDown, borderWidth, adjustTextColor);
            }

            int editColor = MarketHelper.getThemeColor(ColorRes.BGCOLOR_EDIT_DEF);
            StringUtils.setStateColor(this.views.price1Button, editColor, 1);
            StringUtils.setStateColor(this.views.price2Button, editColor, 1);
            StringUtils.setStateColor(this.views.price3Button, editColor, 1);
            StringUtils.setStateColor(this.views.qtyButton, editColor, 1);
        }

        int border = MarketHelper.getThemeColor(ColorRes.BDCOLOR_SEP_DEF);
        if (this.views.sepView != null) {
            this.views.sepView.setBackgroundColor(border);
        }

        if (this.views.sepH1 != null) {
            this.views.sepH1.setBackgroundColor(border);
        }

        if (this.views.sepH2 != null) {
            this.views.sepH2.setBackgroundColor(border);
        }

        if (this.views.sepH3 != null) {
            this.views.sepH3.setBackgroundColor(border);
        }

        if (this.views.sepH4 != null) {
            this.views.sepH4.setBackgroundColor(border);
        }

        if (this.views.sepH5 != null) {
            this.views.sepH5.setBackgroundColor(border);
        }

        if (this.views.sepH6 != null) {
            this.views.sepH6.setBackgroundColor(border);
        }

        if (this.views.sepH7 != null) {
            this.views.sepH7.setBackgroundColor(border);
        }

        if (this.views.sepH8 != null) {
            this.views.sepH8.setBackgroundColor(border);
        }

        // The keypad is themed and its modes refreshed as well, because it is owned by the
        // Activity and not redrawn by this view's own theme pass.
        if (this.numPad != null) {
            this.numPad.applyTheme(theme);
            this.numPad.refreshModes();
        }

        if (this.views.downArrow != null) {
            this.views.downArrow.setImageResource(DrawableIds.ic_arrow_down_n);
        }

        if (this.views.gtdCaption != null) {
            this.views.gtdCaption.setTextColor(currColorSub);
        }

        if (this.views.orderType1Label != null) {
            this.views.orderType1Label.setTextColor(prevColorVal);
        }

        if (this.views.selectPanel != null) {
            this.views.selectPanel.applyTheme(theme);
        }

        if (this.views.gtdLayout != null) {
            this.views.gtdLayout.setBackgroundResource(DrawableIds.bd_round_gray);
        }

        // Reapplies the buy and sell button images last, since the theme resource ids they use may
        // have changed.
        this.updateBuyButtons();
    }

    /**
     * Sizes text in tiers: step buttons xx-large, price and quantity values x-large, captions
     * medium, buy and sell large, and the summary labels small (x-small in quiet mode, where the
     * amount is also reduced). The amount row is fixed at 50 scaled pixels.
     */
    public final void applyFontSizes(float fontSize) {
        float defSize = MarketHelper.getScaledFontSize(DimenIds.fontsize_x_small);
        float sepAdj = MarketHelper.getScaledFontSize(DimenIds.fontsize_small);
        float labelAdj = MarketHelper.getScaledFontSize(DimenIds.fontsize_medium);
        float adj = MarketHelper.getScaledFontSize(DimenIds.fontsize_large);
        float priceAdj = MarketHelper.getScaledFontSize(DimenIds.fontsize_x_large);
        float xxlAdj = MarketHelper.getScaledFontSize(DimenIds.fontsize_xx_large);
        if (this.views.gtdCaption != null) {
            ViewUtil.setFontSize(this.views.gtdCaption, labelAdj, true);
        }

        if (this.views.gtdLabel != null) {
            ViewUtil.setFontSize(this.views.gtdLabel, labelAdj, true);
        }

        if (this.views.orderType1Label != null) {
            ViewUtil.setFontSize(this.views.orderType1Label, labelAdj, true);
        }

        if (this.views.priceDown1 != null) {
            ViewUtil.setFontSize(this.views.priceDown1, xxlAdj, true);
        }

        if (this.views.priceUp1 != null) {
            ViewUtil.setFontSize(this.views.priceUp1, xxlAdj, true);
        }

        if (this.views.price1Caption != null) {
            ViewUtil.setFontSize(this.views.price1Caption, labelAdj, true);
        }

        if (this.views.price1Button != null) {
            ViewUtil.setFontSize(this.views.price1Button, priceAdj, true);
        }

        if (this.views.price1Label != null) {
            ViewUtil.setFontSize(this.views.price1Label, priceAdj, true);
        }

        if (this.views.specialPrice1Label != null) {
            ViewUtil.setFontSize(this.views.specialPrice1Label, priceAdj, true);
        }

        if (this.views.priceDown2 != null) {
            ViewUtil.setFontSize(this.views.priceDown2, xxlAdj, true);
        }

        if (this.views.priceUp2 != null) {
            ViewUtil.setFontSize(this.views.priceUp2, xxlAdj, true);
        }

        if (this.views.price2Caption != null) {
            ViewUtil.setFontSize(this.views.price2Caption, labelAdj, true);
        }

        if (this.views.price2Button != null) {
            ViewUtil.setFontSize(this.views.price2Button, priceAdj, true);
        }

        if (this.views.price2Label != null) {
            ViewUtil.setFontSize(this.views.price2Label, priceAdj, true);
        }

        if (this.views.priceDown3 != null) {
            ViewUtil.setFontSize(this.views.priceDown3, xxlAdj, true);
        }

        if (this.views.priceUp3 != null) {
            ViewUtil.setFontSize(this.views.priceUp3, xxlAdj, true);
        }

        if (this.views.price3Caption != null) {
            ViewUtil.setFontSize(this.views.price3Caption, labelAdj, true);
        }

        if (this.views.price3Button != null) {
            ViewUtil.setFontSize(this.views.price3Button, priceAdj, true);
        }

        if (this.views.price3Label != null) {
            ViewUtil.setFontSize(this.views.price3Label, priceAdj, true);
        }

        if (this.views.qtyDown != null) {
            ViewUtil.setFontSize(this.views.qtyDown, xxlAdj, true);
        }

        if (this.views.qtyUp != null) {
            ViewUtil.setFontSize(this.views.qtyUp, xxlAdj, true);
        }

        if (this.views.qtyCaption != null) {
            ViewUtil.setFontSize(this.views.qtyCaption, labelAdj, true);
        }

        if (this.views.qtyButton != null) {
            ViewUtil.setFontSize(this.views.qtyButton, priceAdj, true);
        }

        if (this.views.qtyLabel != null) {
            ViewUtil.setFontSize(this.views.qtyLabel, priceAdj, true);
        }

        if (this.views.maxQtyCaption != null) {
            ViewUtil.setFontSize(this.views.maxQtyCaption, BaseAdLayout.quietMode ? defSize : sepAdj, false);
        }

        if (this.views.maxQtyLabel != null) {
            ViewUtil.setFontSize(this.views.maxQtyLabel, BaseAdLayout.quietMode ? defSize : sepAdj, false);
        }

        if (this.views.currencyLabel != null) {
            ViewUtil.setFontSize(this.views.currencyLabel, BaseAdLayout.quietMode ? defSize : sepAdj, false);
        }

        if (this.views.amountLabel != null) {
            ViewUtil.setFontSize(this.views.amountLabel, BaseAdLayout.quietMode ? defSize : priceAdj, false);
        }

        if (this.views.amountCaption != null) {
            ViewUtil.setFontSize(this.views.amountCaption, BaseAdLayout.quietMode ? defSize : sepAdj, false);
        }

        if (this.views.buyButton != null) {
            ViewUtil.setFontSize(this.views.buyButton, adj, true);
        }

        if (this.views.sellButton != null) {
            ViewUtil.setFontSize(this.views.sellButton, adj, true);
        }

        if (this.views.select != null) {
            this.views.select.updateFontSize();
        }

        if (this.views.selectPanel != null) {
            this.views.selectPanel.applyFontSize();
        }

        if (this.views.containerAmount != null) {
            ViewUtil.setHeight(this.views.containerAmount, MarketHelper.toScaledPixels(50));
        }

    }

    /**
     * Builds the validity text. With GTD on, it shows the formatted date, or the good-till-cancel
     * label if the date is empty. Open and futures tickets always show the today label. Visibility
     * 8 (GONE) or 0 (VISIBLE) is posted with code 12.
     */
    public final void updateValidity() {
        String validityText = "";
        if (this.gtdEnabled) {
            validityText = !StringUtils.isEmptyDate(this.goodTillDate) ? DisplayFormats.formatDateField(FormatType.Date, this.goodTillDate) : MarketHelper.getString2(StringIds.LBL_GOOD_TILL_CANCEL);
        }

        if (this.isOpenOrder || this.isFuturesOrder) {
            validityText = MarketHelper.getString2(StringIds.LBL_TODAY);
        }

        this.setText2(this.views.gtdLabel, validityText);
        int visibility = this.goodTillHidden ? 8 : 0;
        MarketHelper.runOnUi(new ColorRunnable(visibility, 12, this));
    }

    /**
     * With isAttached true, rebuilds the order-type keys and selector labels, then re-picks a
     * code. With false, it only re-picks the code from the keys already loaded. The Local exchange
     * uses its configured order types, plain equity tickets get one default code, and open or
     * futures tickets read the exchange entry named by their flag.
     */
    public final void reloadSelectionOptions(boolean isAttached) {
        if (isAttached) {
            synchronized(this.selectKeys) {
                if (this.selectKeys.size() > 0) {
                    this.selectKeys.clear();
                }

                Market selectedExchange;
                if (this.instrument != null) {
                    selectedExchange = MarketHelper.getExchange(this.instrument.symbolCode);
                } else {
                    selectedExchange = Market.None;
                }

                if (selectedExchange.equals(Market.Local)) {
                    ExchangeInfo exchgInfo = this.prefManager.getExchangeInfoFor(Market.Local, false);
                    if (exchgInfo != null && exchgInfo.orderTypes.size() > 0) {
                        this.selectKeys.addAll(exchgInfo.orderTypes);
                    }
                } else if (!this.isOpenOrder && !this.isFuturesOrder) {
                    String defaultType = "04";
                    if (this.instrument != null && MarketHelper.isSpecialExchange(this.instrument.symbolCode)) {
                        defaultType = "012";
                    }

                    this.selectKeys.add(defaultType);
                } else {
                    String key = this.isFuturesOrder ? "SI_G2SOF" : "SI_G2FF";
                    ExchangeInfo exchgInfo = this.prefManager.getExchange(key);
                    if (exchgInfo != null && exchgInfo.orderTypes.size() > 0) {
                        this.selectKeys.addAll(exchgInfo.orderTypes);
                    }
                }
            }

            // Labels are built outside the lock, in key order, so selector index i stays matched
            // to selectKeys[i]; an empty label falls back to the limit-order string.
            ArrayList<String> src = new ArrayList<>();

            for (String selectKey : this.selectKeys) {
                String label;
                if (!this.isOpenOrder && !this.isFuturesOrder) {
                    label = this.prefManager.getLocalizedName(this.styleManager.language, selectKey);
                } else {
                    label = DisplayFormats.formatOrderType(selectKey);
                }

                if (StringUtils.isNullOrEmpty(label)) {
                    label = MarketHelper.getString2(StringIds.LBL_OT_LO);
                }

                src.add(label);
            }

            if (this.views.select != null) {
                this.views.select.setSelections(src);
            }

            // A second refresh (code 2) is posted 500 ms later, after the selector has its new
            // labels.
            this.postDelayed(new TicketRefreshTask(this, 2), 500L);
        }

        // Picks the code in priority order: keep the current code if still offered, else the
        // preference's current order type if offered, else the first key. Example: keys ["04"]
        // with current "203" and no preference gives "04". With no keys the result is null, and
        // changeOrderType ignores null.
        String newCode = this.orderTypeCode;
        if (newCode != null && !this.selectKeys.contains(newCode)) {
            newCode = null;
        }

        if (newCode == null && this.prefManager.currOrderType != null && this.selectKeys.contains(this.prefManager.currOrderType)) {
            newCode = this.prefManager.currOrderType;
        }

        if (newCode == null && this.selectKeys.size() > 0) {
            newCode = (String)this.selectKeys.get(0);
        }

        // Parsed as isAttached || (instrument bound && code changed); the != test compares String
        // references. An attach reload always reapplies the type with allowNewType true, even if
        // the code is unchanged.
        if (isAttached || this.instrument != null && newCode != this.orderTypeCode) {
            this.changeOrderType(newCode, true);
        }

    }

    /**
     * Converts the layout margins to pixels and posts them with the price-row flags to a
     * TicketRelayoutTask. Order types "203" and "206" are grouped here, and their extra row flag
     * is set only outside quiet mode.
     */
    public final void updateLayoutSizes() {
        boolean price2Order = this.isPrice2Order();
        boolean price3Order = this.isPrice3Order();
        AppSettings appConfig = MarketHelper.settings;
        int sepSpaceMargin = appConfig.dpToPx(45);
        int priceSpaceMargin = appConfig.dpToPx(BaseAdLayout.quietMode ? 50 : 45);
        int spaceMargin = appConfig.dpToPx(BaseAdLayout.quietMode ? 40 : 45);
        int w20dp = appConfig.dpToPx(20);
        int w10dp = appConfig.dpToPx(10);
        String orderType = this.getOrderType();
        boolean isOrderT1 = orderType.equals("203") || orderType.equals("206");
        boolean showB0 = !BaseAdLayout.quietMode && isOrderT1;
        MarketHelper.runOnUi(new TicketRelayoutTask(this, w10dp, spaceMargin, showB0, sepSpaceMargin, price2Order, price3Order, w20dp, priceSpaceMargin, this));
    }

    /**
     * Registers this view as the keypad listener only while the keypad is shown, and unregisters
     * it on close so later keystrokes on the shared keypad are not routed here.
     */
    public final void setNumPadVisible(boolean visible) {
        if (this.numPad != null) {
            if (visible) {
                this.numPad.listener = this;
                this.numPad.setAvailableModes(new ArrayList(Arrays.asList(KeypadType.NumPad)));
                this.numPad.show();
            } else {
                this.numPad.closeKeypad();
                this.numPad.listener = null;
            }
        }

    }

    /**
     * Replays every subscribed field through onFieldUpdated. With no instrument it uses a fresh
     * Quote built with null, so the same handlers still run and reset tick key, lot size and
     * currency from that quote's values.
     */
    public final void refreshFieldValues() {
        Quote quoteInfo = this.instrument;
        if (quoteInfo == null) {
            quoteInfo = new Quote(null);
        }

        synchronized(this.ticketFields) {
            for (QuoteField fld : this.ticketFields) {
                this.onFieldUpdated(fld, quoteInfo);
            }
        }

    }

    /**
     * Rebuilds the fixed list of seven fields that bindInstrument subscribes to on the quote.
     */
    public final void refreshTicketFields() {
        synchronized(this.ticketFields) {
            if (this.ticketFields.size() > 0) {
                this.ticketFields.clear();
            }

            this.ticketFields.add(QuoteField.Exchange);
            this.ticketFields.add(QuoteField.TradeExchange);
            this.ticketFields.add(QuoteField.SpreadCode);
            this.ticketFields.add(QuoteField.TradeLotSize);
            this.ticketFields.add(QuoteField.TradeSpreadCode);
            this.ticketFields.add(QuoteField.TradeCurrency);
            this.ticketFields.add(QuoteField.Symbol);
        }

    }

    /**
     * With no bar set, uses an empty bar whose timestamp is Long.MIN_VALUE, so
     * updateBuyingPowerQty shows "--".
     */
    public final void refreshBuyingPower() {
        PriceBar pbBuyingPower = this.buyingPower;
        if (pbBuyingPower == null) {
            pbBuyingPower = new PriceBar(0);
            pbBuyingPower.timestamp = Long.MIN_VALUE;
            pbBuyingPower.open = Double.NaN;
            pbBuyingPower.close = Double.NaN;
            pbBuyingPower.volume = Double.NaN;
            pbBuyingPower.high = Double.NaN;
            pbBuyingPower.symbol = "";
            pbBuyingPower.name = "";
            pbBuyingPower.low = Double.NaN;
        }

        synchronized(this.quoteFields) {
            for (QuoteField fld : this.quoteFields) {
                this.updateBuyingPowerQty(fld, pbBuyingPower);
            }
        }
    }

    /**
     * Parses typed text as a price. With format true, it scales by the multiplier, snaps with
     * tickAt on the current tick table key, and divides back, so the stored value always lands on
     * a tick of the quoted price.
     */
    public final double parseScaledPrice(String priceText, boolean format) {
        double multiplier = this.instrument != null ? this.instrument.priceMultiplier : 1.0d;
        double value = ChineseConverter.parseDouble(0.0d, priceText, true);
        if (format) {
            value = SettingsFactory.getInstance().tickAt(this.priceCurrency, value * multiplier) / multiplier;
        }

        return value;
    }

    /**
     * Step target for a price in quoted scale. An empty field (0 or NaN) jumps to the reference
     * price from getOrderPrice without stepping, whatever the direction. Otherwise, or when no
     * reference exists, it moves one tick via nextAskPrice (up) or nextBidPrice (down). Example:
     * empty field, previous close 10 gives 10.
     */
    public final double resolvePrice(double price, boolean priceUp) {
        if (this.instrument == null) {
            return Double.NaN;
        }

        boolean useOrderPrice = false;
        if (price == 0.0d || Double.isNaN(price)) {
            price = this.getOrderPrice();
            if (price > 0.0d) {
                useOrderPrice = true;
            }
        }

        if (!useOrderPrice) {
            if (priceUp) {
                price = SettingsFactory.getInstance().nextAskPrice(this.priceCurrency, price);
            } else {
                price = SettingsFactory.getInstance().nextBidPrice(this.priceCurrency, price);
            }
        }

        return price;
    }

    /**
     * Blank for NaN, zero or negative, so unset prices show as empty text rather than 0.
     */
    public static String formatPrice(double price) {
        String result = "";
        if (!Double.isNaN(price) && price > 0.0d) {
            result = DisplayFormats.formatQuoteField(FormatType.TicketPrice, Double.valueOf(price), Integer.MIN_VALUE);
        }

        return result;
    }

    /**
     * Reformats the integer part of typed text and keeps the typed fraction verbatim, so partial
     * input survives. Example: "1234.5" becomes the AmountRAW form of 1234 followed by ".5". "12."
     * splits into one part, fails the endsWith check and is returned as typed. Null gives "", and
     * a zero or unparseable integer part leaves the text unchanged.
     */
    public final String formatInputPrice(String punctPriceText) {
        String rawPriceText = null;
        if (punctPriceText != null) {
            String[] components = punctPriceText.split("\\.");
            if (components != null) {
                rawPriceText = punctPriceText;
                String amountText = punctPriceText;
                if (components.length > 1) {
                    amountText = String.format(Locale.US, "%s", components[0]);
                }

                double price = this.parseScaledPrice(amountText, false);
                if (!Double.isNaN(price) && price > 0.0d && !amountText.endsWith(".")) {
                    if (components.length > 1) {
                        rawPriceText = String.format(Locale.US, "%s.%s", DisplayFormats.formatQuoteField(FormatType.AmountRAW, Double.valueOf(price), Integer.MIN_VALUE), components[1]);
                    } else {
                        rawPriceText = DisplayFormats.formatQuoteField(FormatType.AmountRAW, price, Integer.MIN_VALUE);
                    }
                }
            }
        }

        if (rawPriceText == null) {
            rawPriceText = "";
        }

        return rawPriceText;
    }

    /**
     * Plain digits with no grouping, blank for zero or negative.
     */
    public static String formatQty(long amount) {
        String result = "";
        if (amount > 0L) {
            result = String.format(Locale.US, "%d", Long.valueOf(amount));
        }

        return result;
    }

    /**
     * -65536 is opaque red (0xFFFF0000) and 0 is transparent, so a failed field gets a red tint
     * plus the "required" tooltip, and a valid field clears both.
     */
    public static void setRequiredHighlight(Button btn, boolean p_Ok) {
        int bgColor = p_Ok ? 0 : -65536;
        String tooltip = p_Ok ? "" : MarketHelper.getString2(StringIds.LBL_REQUIRED);
        MarketHelper.runOnUi(new ButtonTintTask(btn, bgColor, tooltip, 1));
    }

    /**
     * The caption comes from the order type, and the red marker shows only when p_Ok is false.
     */
    public final void updatePrice1Label(boolean p_Ok) {
        String priceTypeLabel = DisplayFormats.priceTypeLabel(this.getOrderType());
        this.setText2(this.views.price1Caption, priceTypeLabel);
        setRequiredHighlight(this.views.price1Button, p_Ok);
    }

    public final void updatePrice2Label(boolean p_Ok) {
        String labelText = DisplayFormats.limitPriceLabel(this.getOrderType(), Side.None);
        this.setText2(this.views.price2Caption, labelText);
        setRequiredHighlight(this.views.price2Button, p_Ok);
    }

    public final void updatePrice3Label(boolean p_Ok) {
        String labelText = DisplayFormats.triggerPriceLabel(this.getOrderType());
        this.setText2(this.views.price3Caption, labelText);
        setRequiredHighlight(this.views.price3Button, p_Ok);
    }

    /**
     * Applies an order type. Null or empty is ignored, and the same code is ignored unless
     * allowNewType is set. Prices that the new type does not use are cleared to NaN before the
     * refresh cascade, so stale values cannot leak into an order.
     */
    public final void changeOrderType(String orderType, boolean allowNewType) {
        if (StringUtils.isNullOrEmpty(orderType)) {
            return;
        }

        if (!allowNewType && this.orderTypeCode != null && orderType.equals(this.orderTypeCode)) {
            return;
        }

        this.orderTypeCode = orderType;
        if (!this.isPrice1Order()) {
            this.price1Value = Double.NaN;
        }

        if (!this.isPrice2Order()) {
            this.price2Value = Double.NaN;
        }

        if (!this.isPrice3Order()) {
            this.price3Value = Double.NaN;
        }

        this.refreshFieldValues();
        this.syncSelectModeValues();
        this.refreshGoodTillDates();
        this.updateValidity();
        this.updateBuyButtons();
        // Any type other than "203" and "206" re-enables the second price and redraws its input
        // and button.
        String currType = this.getOrderType();
        boolean isOrderT1 = currType.equals("203") || currType.equals("206");
        boolean notOrderT1 = !currType.equals("203") && !currType.equals("206");
        boolean notType204 = !currType.equals("204");
        if (!isOrderT1) {
            this.price2Enabled = true;
            this.updateEnableState(this.interactive);
            this.updatePrice2Display(false);
            this.updatePrice2Label(true);
            this.updatePrice2Button();
        }

        MarketHelper.runOnUi(new TicketStateTask(this, isOrderT1, notOrderT1, notType204, 1));
        this.updateLayoutSizes();
        // This enable call overrides the one above, so the inputs end up enabled exactly when an
        // instrument is bound.
        this.updateEnableState(this.instrument != null);
        this.multiQtyEnabled = true;
        MarketHelper.runOnUi(new TicketRefreshTask(this, 0));
        this.updatePrice1Display(false);
        this.updatePrice2Display(false);
        this.updatePrice3Display(false);
        this.updateQtyDisplay(false);
        this.updateQtyView(true);
        this.updatePrice1Label(true);
        this.updatePrice2Label(true);
        this.updatePrice3Label(true);
        // After every value and label is redrawn, a last refresh is posted with code 1.
        MarketHelper.runOnUi(new TicketRefreshTask(this, 1));
    }

    /**
     * Rebuilds the allowed dates: today plus the exchange's GTD dates, but only when the current
     * order type is in the exchange's GTD type list. No dates turns GTD off, and plain equity
     * tickets then hide the row. Open and futures tickets always keep it visible.
     */
    public final void refreshGoodTillDates() {
        synchronized(this.validDates) {
            if (this.validDates.size() > 0) {
                this.validDates.clear();
            }

            Market selectedExchange;
            if (this.instrument != null) {
                selectedExchange = MarketHelper.getExchange(this.instrument.symbolCode);
            } else {
                selectedExchange = Market.None;
            }

            ExchangeInfo exchgInfo = this.prefManager.getExchangeInfoFor(selectedExchange, false);
            if (exchgInfo != null) {
                String oType = this.orderTypeCode;
                if (!StringUtils.isNullOrEmpty(oType) && exchgInfo.gtdOrderTypes.contains(oType)) {
                    this.validDates.add(StringUtils.today());
                    if (exchgInfo.gtdDates.size() > 0) {
                        this.validDates.addAll(exchgInfo.gtdDates);
                    }
                }
            }

            if (this.validDates.size() == 0) {
                this.gtdEnabled = false;
            }

            this.goodTillHidden = !this.isOpenOrder && !this.isFuturesOrder && this.validDates.size() == 0;
            // Keeps the current date if it is still allowed, else falls back to the first (today).
            // Date.equals compares exact milliseconds. With GTD off, the date becomes null.
            Date newGTD = null;
            if (this.gtdEnabled) {
                if (this.goodTillDate != null && this.validDates.contains(this.goodTillDate)) {
                    newGTD = this.goodTillDate;
                } else if (this.validDates.size() > 0) {
                    newGTD = (Date)this.validDates.get(0);
                }
            }

            this.goodTillDate = newGTD;
        }
    }

    /**
     * Picks the enabled or disabled image pair from price2Enabled and posts it with code 1.
     */
    public final void updatePrice2Button() {
        int normalID = MarketHelper.getThemeResourceId(this.price2Enabled ? ColorRes.IMG_BTN_CLICK_ENABLE_N : ColorRes.IMG_BTN_CLICK_DISABLE_N);
        int highlightID = MarketHelper.getThemeResourceId(this.price2Enabled ? ColorRes.IMG_BTN_CLICK_ENABLE_H : ColorRes.IMG_BTN_CLICK_DISABLE_H);
        MarketHelper.runOnUi(new TicketMarginTask(this, normalID, highlightID, 1));
    }

    /**
     * Open and futures tickets take the button state from prefManager.isExpired; equity tickets
     * take it from gtdEnabled. The image pair is posted with code 0.
     */
    public final void updateBuyButtons() {
        boolean btnEnabled = this.isOpenOrder || this.isFuturesOrder ? this.prefManager.isExpired : this.gtdEnabled;
        int normalID = MarketHelper.getThemeResourceId(btnEnabled ? ColorRes.IMG_BTN_CLICK_ENABLE_N : ColorRes.IMG_BTN_CLICK_DISABLE_N);
        int highlightID = MarketHelper.getThemeResourceId(btnEnabled ? ColorRes.IMG_BTN_CLICK_ENABLE_H : ColorRes.IMG_BTN_CLICK_DISABLE_H);
        MarketHelper.runOnUi(new TicketMarginTask(this, normalID, highlightID, 0));
    }

    /**
     * Only the MaxQty field writes text. A set quantity is formatted with the unit label, for
     * example 1500 followed by the quantity-unit string, and an unset one shows "--".
     */
    public final void updateBuyingPowerQty(QuoteField field, PriceBar bpQty) {
        // ordinal 839 is the maximum buy quantity field
        if (bpQty != null && !field.equals(QuoteField.None) && field.ordinal() == 839) {
            String qtyText;
            if (bpQty.timestamp != Long.MIN_VALUE) {
                String qty = DisplayFormats.formatQuoteField(FormatType.FormatQty, Long.valueOf(bpQty.timestamp), Integer.MIN_VALUE);
                String qtyUnit = MarketHelper.getString2(StringIds.LBL_QTY_S);
                qtyText = String.format(Locale.US, "%s %s", qty, qtyUnit);
            } else {
                qtyText = "--";
            }

            this.setText2(this.views.maxQtyLabel, qtyText);
        }

    }

    /**
     * The three group tests decide which price inputs an order type uses, so they drive enabling,
     * clearing, validation and the order's price slots.
     */
    public final boolean isPrice1Order() {
        return MarketHelper.isNotRestricted(this.getOrderType());
    }

    public final boolean isPrice2Order() {
        return MarketHelper.isGroupB(this.getOrderType());
    }

    public final boolean isPrice3Order() {
        return MarketHelper.isSpecialGroup(this.getOrderType());
    }

    /**
     * Records the flag in interactive, then derives each price input's enabled state: each also
     * needs its order type to use it, and the second price also needs price2Enabled.
     */
    public final void updateEnableState(boolean enabled) {
        this.interactive = enabled;
        boolean price1Enabled = enabled && this.isPrice1Order();
        boolean price2Enabled = this.interactive && this.price2Enabled && this.isPrice2Order();
        boolean price3Enabled = this.interactive && this.isPrice3Order();
        MarketHelper.runOnUi(new TicketStateTask(this, price1Enabled, price2Enabled, price3Enabled, 0));
    }

    /**
     * Called after the edited field changes. It clears the red markers and posts the 3dp highlight
     * in the ARGB color string with code 2. It then seeds the newly edited field's buffer from its
     * committed value, so the keypad starts from what is shown. Mode 4 seeds nothing.
     */
    public final void syncSelectModeValues() {
        int normalColor = ChineseConverter.parseColor("#FFFF9500", 0);
        int mktSelectHeight = MarketHelper.settings.dpToPx(3);
        this.updatePrice1Label(true);
        this.updatePrice2Label(true);
        this.updatePrice3Label(true);
        this.updateQtyView(true);
        MarketHelper.runOnUi(new TicketMarginTask(this, mktSelectHeight, normalColor, 2));
        switch(this.selectMode) {
        case 0:
            this.price1Text = formatPrice(this.price1Value);
            break;
        case 1:
            this.price2Text = formatPrice(this.price2Value);
            break;
        case 2:
            this.price3Text = formatPrice(this.price3Value);
            break;
        case 3:
            this.qtyText = formatQty(this.qtyValue);
        }

    }

    /**
     * Turns the active buffer into a value. In group A order types the first price is forced to 0
     * and blank. Quantity is rounded down to a lot multiple only when it is at least one lot.
     * Example: step 100, "250" gives 200, while "50" stays 50.
     */
    public final void commitCurrentValue() {
        switch(this.selectMode) {
        case 0:
            this.price1Value = MarketHelper.isGroupA(this.getOrderType()) ? 0.0D : this.parseScaledPrice(this.price1Text, true);
            this.price1Text = MarketHelper.isGroupA(this.getOrderType()) ? "" : formatPrice(this.price1Value);
            this.updatePrice1Display(false);
            break;
        case 1:
            this.price2Value = this.parseScaledPrice(this.price2Text, true);
            this.price2Text = formatPrice(this.price2Value);
            this.updatePrice2Display(false);
            break;
        case 2:
            this.price3Value = this.parseScaledPrice(this.price3Text, true);
            this.price3Text = formatPrice(this.price3Value);
            this.updatePrice3Display(false);
            break;
        case 3:
            long qty = ChineseConverter.parseLong(0L, this.qtyText, false);
            if (qty >= this.qtyStep) {
                qty = qty / this.qtyStep * this.qtyStep;
            }

            this.qtyValue = qty;
            this.qtyText = formatQty(qty);
            this.updateQtyDisplay(false);
        }

    }

    /**
     * Shows the committed price, or the live buffer while the keypad edits this field. An order
     * type that does not use this price shows a single space, plus the market-price caption in
     * group A. The amount is recomputed afterwards.
     */
    public final void updatePrice1Display(boolean fromKeypad) {
        boolean inactive = !this.isPrice1Order();
        String text = "";
        if (!Double.isNaN(this.price1Value) && this.price1Value > 0.0d) {
            text = formatPrice(this.price1Value);
        }

        String priceValueTxt = !StringUtils.isNullOrEmpty(text) ? this.formatInputPrice(text) : "";
        String editText = this.formatInputPrice(this.price1Text);
        String caption = MarketHelper.isGroupA(this.getOrderType()) ? MarketHelper.getString2(StringIds.LBL_MARKET_PRICE) : "";
        if (inactive) {
            priceValueTxt = " ";
        } else if (fromKeypad && this.selectMode == 0) {
            priceValueTxt = editText;
        }

        boolean showEx = inactive && !StringUtils.isNullOrEmpty(caption);
        MarketHelper.runOnUi(new UiUpdateTask(this, showEx, 1));
        this.setText2(this.views.specialPrice1Label, caption);
        this.setText2(this.views.price1Label, priceValueTxt);
        this.updateAmount();
    }

    /**
     * Shows the second price, or its live buffer while the keypad edits it. NaN fails the > 0
     * test, so an unset price shows blank.
     */
    public final void updatePrice2Display(boolean fromKeypad) {
        String limitAmount = "";
        String priceValueTxt = "";
        if (this.price2Value > 0.0d) {
            limitAmount = formatPrice(this.price2Value);
        }

        if (!StringUtils.isNullOrEmpty(limitAmount)) {
            priceValueTxt = this.formatInputPrice(limitAmount);
        }

        String editText = this.formatInputPrice(this.price2Text);
        String outputText = priceValueTxt;
        if (fromKeypad && this.selectMode == 1) {
            outputText = editText;
        }

        this.setText2(this.views.price2Label, outputText);
        this.updateAmount();
    }

    /**
     * Same rule for the third price, which updateAmount prefers over the first when set.
     */
    public final void updatePrice3Display(boolean fromKeypad) {
        String stopAmount = "";
        String priceValueTxt = "";
        if (this.price3Value > 0.0d) {
            stopAmount = formatPrice(this.price3Value);
        }

        if (!StringUtils.isNullOrEmpty(stopAmount)) {
            priceValueTxt = this.formatInputPrice(stopAmount);
        }

        String editText = this.formatInputPrice(this.price3Text);
        String outputText = priceValueTxt;
        if (fromKeypad && this.selectMode == 2) {
            outputText = editText;
        }

        this.setText2(this.views.price3Label, outputText);
        this.updateAmount();
    }

    /**
     * Shows the committed quantity, or the parsed live buffer while the keypad edits it; zero or
     * unparseable input shows blank.
     */
    public final void updateQtyDisplay(boolean fromKeypad) {
        String qtyText = "";
        if (this.qtyValue > 0L) {
            if (this.qtyStep > 0L) {
                long slices = this.qtyValue / this.qtyStep;
                // the lot count text is built but not shown
                String.format(Locale.US, "(%s)", DisplayFormats.formatQuoteField(FormatType.FormatQty, Long.valueOf(slices), Integer.MIN_VALUE));
            }

            qtyText = DisplayFormats.formatQuoteField(FormatType.FormatQty, this.qtyValue, Integer.MIN_VALUE);
        }

        if (fromKeypad && this.selectMode == 3) {
            long editValue = ChineseConverter.parseLong(0L, this.qtyText, false);
            qtyText = editValue > 0L ? DisplayFormats.formatQuoteField(FormatType.FormatQty, Long.valueOf(editValue), Integer.MIN_VALUE) : "";
        }

        this.setText2(this.views.qtyLabel, qtyText);
        this.updateAmount();
    }

    /**
     * The third price is preferred when the type uses it and it is set; otherwise the first price
     * is used. Example: price 12.5, multiplier 1, quantity 200 gives 2500. A missing price or
     * quantity gives NaN, which is still passed to the formatter.
     */
    public final void updateAmount() {
        double price;
        if (this.isPrice3Order() && !Double.isNaN(this.price3Value)) {
            price = this.price3Value;
        } else {
            price = this.price1Value;
        }

        double multiplier = this.instrument != null ? this.instrument.priceMultiplier : 1.0d;
        this.amountValue = Double.NaN;
        if (!Double.isNaN(price) && price > 0.0d && this.qtyValue > 0L) {
            this.amountValue = price * multiplier * (double)this.qtyValue;
        }

        String amountValueTxt = DisplayFormats.formatQuoteField(FormatType.TicketAmount, this.amountValue, Integer.MIN_VALUE);
        this.setText2(this.views.amountLabel, amountValueTxt);
    }

    /**
     * Redraws with fromKeypad true, so a field being edited keeps showing its buffer instead of
     * the committed value.
     */
    @Override
    public final void refresh() {
        this.updatePrice1Display(true);
        this.updatePrice2Display(true);
        this.updatePrice3Display(true);
        this.updateQtyDisplay(true);
        this.updateAmount();
        this.updateValidity();
    }

    /**
     * The caption switches to the contract-count label for open and futures tickets.
     */
    public final void updateQtyView(boolean p_Ok) {
        String labelText = MarketHelper.getString2(!this.isOpenOrder && !this.isFuturesOrder ? StringIds.LBL_QTY : StringIds.LBL_NUM_OF_CONTRACT);
        this.setText2(this.views.qtyCaption, labelText);
        setRequiredHighlight(this.views.qtyButton, p_Ok);
    }

    /**
     * Loads an EquityEvent into the ticket. A null event resets it: no order type, all prices NaN,
     * quantity 0. A quantity of Long.MIN_VALUE means absent and falls back to 0 for equity tickets
     * or 1 for open and futures tickets.
     */
    public final void applyOrder(EquityEvent order) {
        long qty = 0L;
        boolean priceUpdated = true;
        double price1 = Double.NaN;
        double price2 = Double.NaN;
        double price3 = Double.NaN;
        boolean resetQty = false;
        if (order != null) {
            if (order.orderType != null) {
                this.orderTypeCode = order.orderType;
            }

            if (order.goodTillDate != null) {
                this.gtdEnabled = true;
                this.goodTillDate = order.goodTillDate;
                this.updateValidity();
                this.updateBuyButtons();
            }

            if (!Double.isNaN(order.price2)) {
                this.price2Enabled = true;
                this.updatePrice2Button();
            }

            qty = order.qty != Long.MIN_VALUE ? order.qty : (!this.isOpenOrder && !this.isFuturesOrder ? 0 : 1);
            priceUpdated = order.updatePrices;
            price1 = order.price;
            price3 = order.price3;
            price2 = order.price2;
        } else {
            resetQty = true;
            priceUpdated = true;
            this.orderTypeCode = null;
        }

        this.applyOrderValues(priceUpdated, price1, price3, price2, qty, resetQty);
    }

    /**
     * Commits any pending edit first, then snaps each incoming price to ticks in quoted scale and
     * stores it divided back. Prices are replaced only on reset or when at least one incoming
     * price is set, and each slot the type does not use becomes NaN. Quantity is replaced on reset
     * or when non-negative.
     */
    public final void applyOrderValues(boolean update, double p_Price1, double p_Price3, double p_Price2, long p_Qty, boolean reset) {
        this.updatePrices = update;
        if (this.selectMode == 0 || this.selectMode == 1 || this.selectMode == 2 || this.selectMode == 3) {
            this.commitCurrentValue();
        }

        double multiplier = this.instrument != null ? this.instrument.priceMultiplier : 1.0D;
        double scaledP1 = Double.NaN;
        if (!Double.isNaN(p_Price1)) {
            scaledP1 = p_Price1;
            scaledP1 *= multiplier;
            scaledP1 = SettingsFactory.getInstance().tickAt(this.priceCurrency, scaledP1) / multiplier;
        }

        double scaledP2 = Double.NaN;
        if (!Double.isNaN(p_Price2)) {
            scaledP2 = p_Price2;
            scaledP2 *= multiplier;
            scaledP2 = SettingsFactory.getInstance().tickAt(this.priceCurrency, scaledP2) / multiplier;
        }

        double scaledP3 = Double.NaN;
        if (!Double.isNaN(p_Price3)) {
            scaledP3 = p_Price3;
            scaledP3 *= multiplier;
            scaledP3 = SettingsFactory.getInstance().tickAt(this.priceCurrency, scaledP3) / multiplier;
        }

        boolean forceUpdate = true;
        if (Double.isNaN(scaledP1) && Double.isNaN(scaledP2) && Double.isNaN(scaledP3)) {
            forceUpdate = false;
        }

        if (reset || forceUpdate) {
            this.price1Value = this.isPrice1Order() ? scaledP1 : Double.NaN;
            this.price2Value = this.isPrice2Order() ? scaledP2 : Double.NaN;
            this.price3Value = this.isPrice3Order() ? scaledP3 : Double.NaN;
        }

        if (reset || p_Qty >= 0L) {
            this.qtyValue = p_Qty;
        }

        this.updateQtyView(true);
        this.updatePrice1Label(true);
        this.updatePrice2Label(true);
        this.updatePrice3Label(true);
        this.updatePrice1Display(true);
        this.updatePrice2Display(true);
        this.updatePrice3Display(true);
        this.updateQtyDisplay(true);
        // Rechecks the order type last, since applyOrder may have set a code that the current keys
        // do not offer.
        this.reloadSelectionOptions(false);
    }

    /**
     * Sets captions from string ids; the language argument goes only to the keypad.
     */
    public final void applyLabels(Language language) {
        if (this.views.amountCaption != null) {
            this.views.amountCaption.setText(StringIds.LBL_ORDER_AMOUNT);
        }

        if (this.views.maxQtyCaption != null) {
            this.views.maxQtyCaption.setText(StringIds.LBL_MAX_BUY_QTY);
        }

        if (this.views.multiplierCaption != null) {
            this.views.multiplierCaption.setText(StringIds.LBL_MULTIPLIER);
        }

        if (this.views.buyButton != null) {
            this.views.buyButton.setText(StringIds.BTN_BUY);
        }

        if (this.views.sellButton != null) {
            this.views.sellButton.setText(StringIds.BTN_SELL);
        }

        if (this.numPad != null) {
            this.numPad.setButtonLabels(language);
        }

        if (this.views.gtdCaption != null) {
            this.views.gtdCaption.setText(StringIds.LBL_VALIDITY);
        }

    }

    /**
     * Snapshots the ticket into an EquityEvent, with prices still divided by the multiplier, so
     * passing it back through applyOrder restores the same state.
     */
    public EquityEvent getOrder() {
        EquityEvent sentOrder = new EquityEvent();
        sentOrder.updatePrices = this.updatePrices;
        sentOrder.price = this.price1Value;
        sentOrder.price2 = this.price2Value;
        sentOrder.price3 = this.price3Value;
        sentOrder.qty = this.qtyValue;
        sentOrder.orderType = this.orderTypeCode;
        sentOrder.goodTillDate = this.goodTillDate;
        sentOrder.gtdEnabled = this.gtdEnabled;
        return sentOrder;
    }

    public final void dismissDialog2() {
        if (this.views.selectDialog != null && this.views.selectDialog.isShowing()) {
            this.views.selectDialog.dismiss();
        }

    }

    /**
     * Rebinding to a different quote unsubscribes from the old one before subscribing the new one
     * to ticketFields. Rebinding to the same quote skips resubscription. Either way, the order
     * types are rebuilt, the dates and buttons refreshed, and the field values replayed. Passing
     * null clears the instrument without changing interactive.
     */
    public final void bindInstrument(Quote inst, String accNo) {
        this.accountNo = accNo;
        DataSource currInst = this.instrument;
        if (currInst != inst) {
            if (currInst != null) {
                currInst.unsubscribeAll(this);
                this.instrument = null;
            }

            if (inst != null) {
                this.instrument = inst;
                this.refreshTicketFields();
                this.multiQtyEnabled = true;
                MarketHelper.runOnUi(new TicketRefreshTask(this, 0));
                this.updateEnableState(true);
                this.instrument.subscribeAll(this, this.ticketFields);
            }
        }

        this.reloadSelectionOptions(true);
        this.refreshGoodTillDates();
        this.updateValidity();
        this.updateBuyButtons();
        this.refreshFieldValues();
    }

    /**
     * Validates and submits. A price is required only when the order type uses it (the second also
     * needs price2Enabled), and it must be a positive number; quantity must be positive. Failing
     * fields turn red. Only when all pass is an OrderRecord built, with each price multiplied back
     * to quoted scale, for example 1.25 with multiplier 10 gives 12.5.
     */
    public final void notifyOrderChanged(boolean allowSubmit) {
        if (this.instrument == null) {
            return;
        }

        boolean isPrice1Order = this.isPrice1Order();
        boolean isPrice3Order = this.isPrice3Order();
        boolean isPrice2Order = this.isPrice2Order();
        boolean price1Ok = !(isPrice1Order && (Double.isNaN(this.price1Value) || this.price1Value <= 0.0D));
        boolean price2Ok = !(isPrice2Order && this.price2Enabled && (Double.isNaN(this.price2Value) || this.price2Value <= 0.0D));
        boolean price3Ok = !(isPrice3Order && (Double.isNaN(this.price3Value) || this.price3Value <= 0.0D));
        boolean qtyOk = this.qtyValue > 0L;
        this.updatePrice1Label(price1Ok);
        this.updatePrice2Label(price2Ok);
        this.updatePrice3Label(price3Ok);
        this.updateQtyView(qtyOk);
        if (price1Ok && price2Ok && price3Ok && qtyOk) {
            // The first flag is true when a good-till date is set; the second is true only when
            // GTD is on but no date is set.
            boolean isCancelled = !StringUtils.isEmptyDate(this.goodTillDate);
            boolean isRejected = !isCancelled && this.gtdEnabled;
            ExchangeInfo exchgInfo = this.prefManager.getExchange("SI_G2Trade");
            double multiplier = this.instrument != null ? this.instrument.priceMultiplier : 1.0D;
            double orderPrice1 = Double.isNaN(this.price1Value) ? this.price1Value : this.price1Value * multiplier;
            double orderPrice2 = Double.isNaN(this.price2Value) ? this.price2Value : this.price2Value * multiplier;
            double orderPrice3 = Double.isNaN(this.price3Value) ? this.price3Value : multiplier * this.price3Value;
            OrderRecord order = new OrderRecord(this.accountNo);
            order.symbol = this.styleManager.defaultSymbol;
            order.orderSide = this.instrument != null ? this.instrument.market : Market.None;
            order.exchange = this.instrument != null ? this.instrument.tradeSymbol : "";
            order.code = this.instrument != null ? this.instrument.exchangeId : (short) 0;
            order.remark = this.orderTypeCode;
            order.ticket = this.instrument != null ? this.instrument.tradeCurrency : "";
            order.open = allowSubmit;
            order.time = this.goodTillDate;
            order.cancelled = isCancelled;
            order.rejected = isRejected;
            if (exchgInfo != null) {
                order.quantity = exchgInfo.tradeSetting;
            }

            // Price slots depend on the order type. The first slot takes the first price, or the
            // quote's nominal price for third-price types. The average slot takes the second
            // price. The stop slot takes the third price, or the first price for second-price
            // types.
            order.price = isPrice1Order ? orderPrice1 : isPrice3Order ? this.instrument.nominalPrice : Double.NaN;
            order.avgPrice = !isPrice2Order ? Double.NaN : orderPrice2;
            order.stopPrice = isPrice3Order ? orderPrice3 : isPrice2Order ? orderPrice1 : Double.NaN;
            order.sequence = this.qtyValue;
            // listener must implement TicketInputListener, or this cast throws at runtime.
            if (this.listener != null) {
                ((TicketInputListener)this.listener).placeOrder(order);
            }
        }

    }

    /**
     * Treated as if the keypad had confirmed the given text.
     */
    @Override
    public final void onInputSubmitted(String action, Market market) {
        this.onInputChanged(action, Boolean.TRUE);
    }

    /**
     * Quote updates go to onFieldUpdated; a TradeState IsOrderT1 change only refreshes the buy
     * buttons.
     */
    @Override
    public final void onEvent(DataSource ds, QuoteField fieldName) {
        if (ds instanceof Quote) {
            Quote quote = (Quote)ds;
            this.onFieldUpdated(fieldName, quote);
        } else if (ds instanceof TradeState && fieldName.equals(QuoteField.IsOrderT1)) {
            this.updateBuyButtons();
        }

    }

    /**
     * Dispatches on the enum ordinal, so these case numbers follow QuoteField's declaration order.
     * The four handled cases set the special price, the tick table key, the currency label and the
     * lot size; every other field is ignored.
     */
    public final void onFieldUpdated(QuoteField fieldName, Quote info) {
        if (info != null && !fieldName.equals(QuoteField.None)) {
            switch(fieldName.ordinal()) {
            // Looks up a special price by symbol, in one map for open tickets and another for
            // futures tickets. It is shown only when positive, and the layout is redone because
            // its row may appear or disappear.
            case 189:
                SpecialPriceInfo sipInfo = null;
                if (this.isOpenOrder) {
                    if (this.prefManager.localizedCodes.containsKey(info.symbolCode)) {
                        sipInfo = (SpecialPriceInfo)this.prefManager.localizedCodes.get(info.symbolCode);
                    }
                } else if (this.isFuturesOrder && this.prefManager.localizedMessages.containsKey(info.symbolCode)) {
                    sipInfo = (SpecialPriceInfo)this.prefManager.localizedMessages.get(info.symbolCode);
                }

                this.hasSpecialPrice = sipInfo != null && !Double.isNaN(sipInfo.specialPrice.doubleValue()) && sipInfo.specialPrice > 0.0D;
                String priceTxt = this.hasSpecialPrice ? DisplayFormats.formatQuoteField(FormatType.TicketPrice, sipInfo.specialPrice, Integer.MIN_VALUE) : "";
                this.setText2(this.views.multiplierLabel, priceTxt);
                this.updateLayoutSizes();
                return;
            // Sets the tick table key, then re-snaps all three prices to it in quoted scale. The
            // second price becomes 0 while it is disabled.
            case 224:
            case 392:
                if (!StringUtils.isNullOrEmpty(info.spreadCode)) {
                    this.priceCurrency = info.spreadCode;
                } else if (info.tickTableCode != Integer.MIN_VALUE) {
                    this.priceCurrency = String.format(Locale.US, "%d", Integer.valueOf(info.tickTableCode));
                }

                double multiplier = info.priceMultiplier;
                this.price1Value = SettingsFactory.getInstance().tickAt(this.priceCurrency, this.price1Value * multiplier) / multiplier;
                this.price2Value = this.price2Enabled ? SettingsFactory.getInstance().tickAt(this.priceCurrency, this.price2Value * multiplier) / multiplier : 0.0D;
                this.price3Value = SettingsFactory.getInstance().tickAt(this.priceCurrency, this.price3Value * multiplier) / multiplier;
                this.updatePrice1Display(true);
                this.updatePrice2Display(true);
                this.updatePrice3Display(true);
                return;
            case 393:
                String currencyTxt = !StringUtils.isNullOrEmpty(info.tradeCurrency) ? info.tradeCurrency : "-";
                this.setText2(this.views.currencyLabel, currencyTxt);
                return;
            // A zero or negative lot size is stored as 1.
            case 394:
                this.qtyStep = info.lotSize <= 0L ? 1L : info.lotSize;
                this.updateQtyDisplay(true);
                return;
            default:
                return;
            }

        }
    }

    /**
     * An index beyond the keys falls back to "04". allowNewType is false, so picking the current
     * type again does nothing.
     */
    @Override
    public final void onItemSelected(UCTextSelectView control, int index) {
        String oType = index < this.selectKeys.size() ? (String)this.selectKeys.get(index) : "04";
        this.changeOrderType(oType, false);
    }

    /**
     * Confirms the active buffer and chooses the next field. The first price moves to the second
     * (if used and enabled), otherwise to quantity. The second price moves to the third (if used),
     * otherwise to quantity. The third price moves to quantity. Quantity ends editing (4) when
     * multiQtyEnabled is set, and otherwise stays in mode 3, leaving its text uncommitted.
     */
    public final void onInputChanged(String actionID, Boolean fromKeypad) {
        int newMode = this.getDefaultSelectMode();
        switch(this.selectMode) {
        case 0:
            this.price1Text = actionID;
            if (this.isPrice2Order() && this.price2Enabled) {
                this.price2Text = formatPrice(this.price2Value);
                newMode = 1;
            } else {
                this.qtyText = formatQty(this.qtyValue);
                newMode = 3;
            }
            break;
        case 1:
            this.price2Text = actionID;
            if (this.isPrice3Order()) {
                this.price3Text = formatPrice(this.price3Value);
                newMode = 2;
            } else {
                this.qtyText = formatQty(this.qtyValue);
                newMode = 3;
            }
            break;
        case 2:
            this.price3Text = actionID;
            this.qtyText = formatQty(this.qtyValue);
            newMode = 3;
            break;
        case 3:
            this.qtyText = actionID;
            if (this.multiQtyEnabled) {
                newMode = 4;
            }
        }

        // The keypad closes when input did not come from it, or when editing has just finished.
        if (!fromKeypad || newMode == 4) {
            this.numPad.closeKeypad();
        }

        // On a field change, the old buffer is committed before the switch. Input from the keypad
        // moves on to the next field and retargets the keypad. Other input returns to mode 4.
        // Example: Done on the first price of a second-price type commits it and opens the second
        // price with its value seeded.
        if (this.selectMode != newMode) {
            this.commitCurrentValue();
            this.selectMode = fromKeypad ? newMode : this.getDefaultSelectMode();
            this.syncSelectModeValues();
            if (fromKeypad) {
                this.updateNumPadMode();
            }
        }

    }

    /**
     * Echoes each keystroke into the active buffer and its label without committing it, so the
     * value fields stay unchanged until a confirm.
     */
    @Override
    public final void onInputChanged(String numPadText) {
        switch(this.selectMode) {
        case 0:
            this.price1Text = numPadText;
            this.updatePrice1Display(true);
            break;
        case 1:
            this.price2Text = numPadText;
            this.updatePrice2Display(true);
            break;
        case 2:
            this.price3Text = numPadText;
            this.updatePrice3Display(true);
            break;
        case 3:
            this.qtyText = numPadText;
            this.updateQtyDisplay(true);
        }

    }

    /**
     * Hiding the keypad confirms its text exactly as Done does.
     */
    @Override
    public final void onNumPadHidden(TCUCNumPadView numPad, String inputText) {
        this.onInputChanged(inputText, Boolean.TRUE);
    }

    @Override
    public final void onNumPadDone(NumPadView pad, String inputText) {
        this.onInputChanged(inputText, Boolean.TRUE);
    }

    /**
     * Points the keypad at the active field: Price mode for the three prices, Qty mode for
     * quantity, and PIN with empty text when no field is edited. Input is capped at 12 characters.
     */
    public final void updateNumPadMode() {
        NumPadMode padMode = NumPadMode.PIN;
        String inputText = "";
        switch(this.selectMode) {
        case 0:
            inputText = this.price1Text;
            this.updatePrice1Display(true);
            padMode = NumPadMode.Price;
            break;
        case 1:
            inputText = this.price2Text;
            this.updatePrice2Display(true);
            padMode = NumPadMode.Price;
            break;
        case 2:
            inputText = this.price3Text;
            this.updatePrice3Display(true);
            padMode = NumPadMode.Price;
            break;
        case 3:
            padMode = NumPadMode.Qty;
            inputText = this.qtyText;
            this.updateQtyDisplay(true);
        }

        if (this.numPad != null) {
            this.numPad.setMode(padMode);
            this.numPad.setMaxChar(12);
            this.numPad.setInputText(inputText);
        }

    }

    /**
     * A null bar clears the stored bar but does not refresh, so the max-quantity label keeps its
     * last text.
     */
    public void setBP(PriceBar bp) {
        if (this.buyingPower != null) {
            this.buyingPower = null;
        }

        if (bp != null) {
            this.buyingPower = bp;
            this.refreshBuyingPower();
        }

    }

    /**
     * Non-keypad input commits the active buffer, closes the keypad and returns to mode 4.
     */
    public final void onSpecialPriceChanged(View control, String newValue) {
        this.onInputChanged(newValue, Boolean.FALSE);
    }

    public final void onPrice2Text(View control, String newValue) {
        this.onInputChanged(newValue, Boolean.FALSE);
    }

    /**
     * A button tagged "1" adds one lot; any other tag removes one. Any pending edit is committed
     * first. The result is clamped at 0 and rounded down to a lot multiple. Example: step 100,
     * quantity 250, up gives 350 and then 300; down from 50 gives 0.
     */
    public final void onQtyStep(View src) {
        if (this.multiQtyEnabled && src instanceof Button) {
            int modeChange = 0;
            Button btn = (Button)src;
            Object btnTag = btn.getTag();
            if (btnTag != null && btnTag.equals("1")) {
                modeChange = 1;
            }

            this.commitCurrentValue();
            this.selectMode = this.getDefaultSelectMode();
            this.syncSelectModeValues();
            this.qtyValue = modeChange != 0 ? this.qtyValue + this.qtyStep : this.qtyValue - this.qtyStep;
            if (this.qtyValue < 0L) {
                this.qtyValue = 0L;
            } else {
                this.qtyValue = this.qtyValue / this.qtyStep * this.qtyStep;
            }

            this.updateQtyDisplay(true);
            this.updateQtyView(true);
        }

    }

    /**
     * A button tagged "1" steps up. The value is scaled up by the multiplier, stepped by
     * resolvePrice, and scaled back down. Example: empty field with nominal price 10 and
     * multiplier 1 becomes 10. With no instrument, resolvePrice returns NaN and the field becomes
     * unset.
     */
    public final void onPrice1Step(View src) {
        if (this.interactive && src instanceof Button) {
            Button btn = (Button)src;
            boolean priceUp = false;
            Object btnTag = btn.getTag();
            if (btnTag != null && btnTag.equals("1")) {
                priceUp = true;
            }

            this.commitCurrentValue();
            this.selectMode = this.getDefaultSelectMode();
            this.syncSelectModeValues();
            double multiplier = this.instrument != null ? this.instrument.priceMultiplier : 1.0D;
            double fieldValue = this.price1Value;
            if (!Double.isNaN(this.price1Value)) {
                fieldValue = this.price1Value * multiplier;
            }

            fieldValue = this.resolvePrice(fieldValue, priceUp);
            this.price1Value = fieldValue / multiplier;
            this.updatePrice1Display(true);
            this.updatePrice1Label(true);
        }

    }

    /**
     * Same stepping for the second price, which ignores taps while it is disabled.
     */
    public final void onPrice2Step(View src) {
        if (this.interactive && this.price2Enabled && src instanceof Button) {
            Button btn = (Button)src;
            boolean priceUp = false;
            Object btnTag = btn.getTag();
            if (btnTag != null && btnTag.equals("1")) {
                priceUp = true;
            }

            this.commitCurrentValue();
            this.selectMode = this.getDefaultSelectMode();
            this.syncSelectModeValues();
            double multiplier = this.instrument != null ? this.instrument.priceMultiplier : 1.0D;
            double fieldValue = this.price2Value;
            if (!Double.isNaN(this.price2Value)) {
                fieldValue = this.price2Value * multiplier;
            }

            fieldValue = this.resolvePrice(fieldValue, priceUp);
            this.price2Value = fieldValue / multiplier;
            this.updatePrice2Display(true);
            this.updatePrice2Label(true);
        }

    }

    /**
     * Same stepping for the third price, gated only on interactive.
     */
    public final void onPrice3Step(View src) {
        if (this.interactive && src instanceof Button) {
            Button btn = (Button)src;
            boolean priceUp = false;
            Object btnTag = btn.getTag();
            if (btnTag != null && btnTag.equals("1")) {
                priceUp = true;
            }

            this.commitCurrentValue();
            this.selectMode = this.getDefaultSelectMode();
            this.syncSelectModeValues();
            double multiplier = this.instrument != null ? this.instrument.priceMultiplier : 1.0D;
            double fieldValue = this.price3Value;
            if (!Double.isNaN(this.price3Value)) {
                fieldValue = this.price3Value * multiplier;
            }

            fieldValue = this.resolvePrice(fieldValue, priceUp);
            this.price3Value = fieldValue / multiplier;
            this.updatePrice3Display(true);
            this.updatePrice3Label(true);
        }

    }
}
