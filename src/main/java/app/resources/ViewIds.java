/*
 * Gives each named view id an int value that other code reads as a static field instead of writing
 * the number itself. The class has no methods and no instance state, and every field is public
 * static final int, so the values cannot change once the class is initialized. A field gets its
 * value in one of three ways: it copies the matching R.id field, it carries an integer literal, or
 * it is a blank final assigned in the static block at the end. Literal fields are compile-time
 * constants that javac copies into the classes that read them, and they can serve as switch case
 * labels. Blank-final fields are read at run time and cannot be case labels.
 */
package app.resources;

// Holds the view resource identifiers.
// The ids declared without a value are assigned in the class's static initializer.
public abstract class ViewIds {
	/**
	 * Copies R.id.Always, so the value follows whatever that field holds. Under the Java rules a
	 * final field is a constant variable only when its initializer is a constant expression, so
	 * this alias can be inlined or used as a case label only if R.id.Always can be.
	 */
	public static final int Always = R.id.Always;
	public static final int CellViewPager = R.id.CellViewPager;
	public static final int Container_WorldIndex = R.id.Container_WorldIndex;
	/**
	 * A blank final field. Java requires exactly one assignment to it in the static block, which
	 * sets it to 2131296263. Removing that assignment, adding an initializer here as well, or
	 * assigning it twice are all compile errors.
	 */
	public static final int EditQty;
	/**
	 * The static block sets this to 2131296265. Because the initializer is not a constant
	 * expression, "case ViewIds.FutureSV:" does not compile, so callers must compare it with
	 * if/else or ==.
	 */
	public static final int FutureSV;
	public static final int MainCtrl = R.id.MainCtrl;
	public static final int Never = R.id.Never;
	/**
	 * The static block sets this to 2131296275. Reading it from another class triggers
	 * initialization of ViewIds, which runs every field initializer and then the static block,
	 * before the value is returned.
	 */
	public static final int StockSV;
	public static final int UnlessEditing = R.id.UnlessEditing;
	public static final int WhileEditing = R.id.WhileEditing;
	public static final int activity_splash = R.id.activity_splash;
	public static final int alertArea = R.id.alertArea;
	/**
	 * The static block sets this to 2131296346. This is a separate field from arrow-named image
	 * ids such as img_Arrow and img_AFEEst_Arrow, which have their own values.
	 */
	public static final int arrow;
	public static final int bottomArea = R.id.bottomArea;
	public static final int box_equityBalance1 = R.id.box_equityBalance1;
	public static final int box_equityBalance2 = R.id.box_equityBalance2;
	public static final int btnAIChat = R.id.btnAIChat;
	/**
	 * Starts a run of blank btn* fields whose values come from the static block in the same order,
	 * for example btnAdd = 2131296365 and btnAgree = 2131296366. If you add a field to this run,
	 * you must also add one assignment below.
	 */
	public static final int btnAdd;
	public static final int btnAgree;
	public static final int btnAmend;
	public static final int btnAmt;
	public static final int btnAvail;
	public static final int btnBack;
	public static final int btnBrokerExpand;
	/**
	 * btnCancel, btn_Cancel and btn_cancel are three distinct fields, because Java names are case-
	 * and underscore-sensitive. Their values are 2131296372, 2131296449 and 2131296579, so picking
	 * the wrong spelling still compiles but targets a different id.
	 */
	public static final int btnCancel;
	public static final int btnChgPwd;
	public static final int btnClear;
	/**
	 * Unlike its blank neighbours, this field is an R.id alias and gets no assignment in the
	 * static block. btn_Close is a separate blank field that is set to 2131296456.
	 */
	public static final int btnClose = R.id.btnClose;
	public static final int btnColor;
	public static final int btnCommit;
	public static final int btnConfirm;
	public static final int btnDelete;
	public static final int btnDetail;
	public static final int btnDetailExpand;
	public static final int btnEdit;
	public static final int btnExec;
	public static final int btnExpand;
	public static final int btnFFPieInfo;
	public static final int btnGreyMkt;
	public static final int btnHistOrder;
	public static final int btnInstr;
	/**
	 * The three btnLang* fields are all R.id aliases, so their values come from R and do not
	 * appear in the static block.
	 */
	public static final int btnLangEN = R.id.btnLangEN;
	public static final int btnLangSC = R.id.btnLangSC;
	public static final int btnLangTC = R.id.btnLangTC;
	/**
	 * btnLogin (2131296392), btn_Login (2131296496) and btn_login (a copy of R.id.btn_login) are
	 * three different fields. Choose by exact spelling.
	 */
	public static final int btnLogin;
	public static final int btnLogout;
	public static final int btnMenuHist;
	public static final int btnMenuOrder;
	public static final int btnMenuPosition;
	public static final int btnMenuTrade;
	public static final int btnMode;
	public static final int btnModeA;
	public static final int btnModeB;
	public static final int btnModeC;
	public static final int btnNext;
	public static final int btnOrder;
	public static final int btnOrderbook;
	public static final int btnPeriodInfo;
	public static final int btnPosition;
	public static final int btnPwd;
	public static final int btnPwdConfirm;
	public static final int btnPwdNew;
	public static final int btnPwdOld;
	public static final int btnQty;
	public static final int btnRedeem;
	public static final int btnRedeemAll;
	public static final int btnRefresh;
	public static final int btnReset;
	public static final int btnSearch;
	public static final int btnSelectAll;
	public static final int btnSelectMenu;
	public static final int btnShare;
	public static final int btnSkip;
	public static final int btnSubscribe;
	/**
	 * The two theme buttons alias R.id. Their values therefore change whenever the R fields
	 * change, with no edit needed here.
	 */
	public static final int btnThemeBlack = R.id.btnThemeBlack;
	public static final int btnThemeWhite = R.id.btnThemeWhite;
	public static final int btnTicket;
	public static final int btnTrade;
	public static final int btnTradeSvr;
	public static final int btnTradebook;
	public static final int btnUdrly;
	public static final int btnValue;
	/**
	 * This R.id alias sits among blank btn_* fields. Moving it into the static block would require
	 * removing the initializer here first, because a final field cannot be assigned twice.
	 */
	public static final int btn_AboutProduct = R.id.btn_AboutProduct;
	public static final int btn_Account;
	public static final int btn_AddIndex;
	public static final int btn_AddToMyQuote;
	public static final int btn_AdvancePad;
	public static final int btn_All;
	public static final int btn_AskPrice;
	public static final int btn_Auto;
	/**
	 * This is an R.id alias. btnRefresh (2131296414), btn_Refresh (2131296537) and
	 * btn_RefreshHistory (2131296538) are separate fields with their own values.
	 */
	public static final int btn_BP_Refresh = R.id.btn_BP_Refresh;
	public static final int btn_Back;
	public static final int btn_BackMx;
	public static final int btn_Balance;
	public static final int btn_BidOffer;
	public static final int btn_BidPrice;
	public static final int btn_Biometric;
	/**
	 * btn_BrokerList and btn_BrokerList_arrow both copy R.id. The _arrow suffix makes a separate
	 * id, not a child of the first.
	 */
	public static final int btn_BrokerList = R.id.btn_BrokerList;
	public static final int btn_BrokerList_arrow = R.id.btn_BrokerList_arrow;
	/**
	 * Set to 2131296447. Other buy buttons are their own fields: btn_Text_Buy = 2131296562 and
	 * btn_FuturesBuy = 2131296476.
	 */
	public static final int btn_Buy;
	public static final int btn_BuySell;
	public static final int btn_Cancel;
	public static final int btn_ChartSetting;
	public static final int btn_ChartSetting_Drawer;
	public static final int btn_ChartZoom;
	public static final int btn_CheckAll;
	/**
	 * btn_Clear (2131296454), btnClear (2131296374) and btn_clear (2131296583) differ only in case
	 * and underscore, and each has its own value.
	 */
	public static final int btn_Clear;
	public static final int btn_ClearMsgHistory;
	public static final int btn_Close;
	public static final int btn_Confirm;
	public static final int btn_Contact;
	public static final int btn_Cursor;
	public static final int btn_DayTrading;
	public static final int btn_Default;
	public static final int btn_Delete;
	public static final int btn_Detail;
	/**
	 * This R.id alias has no counterpart in the static block. If R.id.btn_Diagnostic were removed,
	 * this line would stop compiling.
	 */
	public static final int btn_Diagnostic = R.id.btn_Diagnostic;
	public static final int btn_Disclaimer;
	public static final int btn_Drag;
	public static final int btn_Drawer;
	public static final int btn_Edit;
	public static final int btn_EnablePrice2;
	public static final int btn_Exec;
	public static final int btn_Expand;
	public static final int btn_ExpandBroker;
	/**
	 * This is an R.id alias, while the btn_Futures* fields just below are blank finals set in the
	 * static block.
	 */
	public static final int btn_ForgotPassword = R.id.btn_ForgotPassword;
	public static final int btn_Fut;
	public static final int btn_Futures;
	public static final int btn_FuturesBuy;
	public static final int btn_FuturesClear;
	public static final int btn_FuturesConfirm;
	public static final int btn_FuturesSell;
	public static final int btn_GTD;
	public static final int btn_HK;
	public static final int btn_HSIIndustry;
	public static final int btn_IC_Drawer;
	public static final int btn_Index;
	public static final int btn_Instr;
	public static final int btn_Invert;
	/**
	 * btn_L (2131296487) and btn_R (2131296536) are two unrelated values. Their names do not make
	 * them neighbours.
	 */
	public static final int btn_L;
	public static final int btn_Latest;
	/**
	 * Every btn_Layout* field from here to btn_LayoutThree is an R.id alias, so none of them is
	 * listed in the static block.
	 */
	public static final int btn_Layout = R.id.btn_Layout;
	public static final int btn_LayoutCellAndTable = R.id.btn_LayoutCellAndTable;
	public static final int btn_LayoutFour = R.id.btn_LayoutFour;
	public static final int btn_LayoutFull = R.id.btn_LayoutFull;
	public static final int btn_LayoutLeftRight = R.id.btn_LayoutLeftRight;
	public static final int btn_LayoutThree = R.id.btn_LayoutThree;
	public static final int btn_LocalIndex;
	public static final int btn_Login;
	public static final int btn_LotPad;
	public static final int btn_MTC;
	public static final int btn_MTH;
	public static final int btn_Market;
	public static final int btn_MaxQty;
	public static final int btn_Menu;
	public static final int btn_Negative;
	public static final int btn_Next;
	public static final int btn_NumPad;
	public static final int btn_OK;
	public static final int btn_Open;
	public static final int btn_OpenAccount;
	public static final int btn_OrderT1;
	public static final int btn_Other;
	public static final int btn_Positive;
	public static final int btn_Preset;
	public static final int btn_Prev;
	public static final int btn_Price;
	/**
	 * btn_Price1..3 (2131296515 to 2131296517) are separate from the stepper ids btn_PriceUp_1..3
	 * and btn_PriceDw_1..3, and from btn_PriceDown_2/_3.
	 */
	public static final int btn_Price1;
	public static final int btn_Price2;
	public static final int btn_Price3;
	public static final int btn_PriceDown;
	/**
	 * btn_PriceDown_2 (2131296519) and btn_PriceDw_2 (2131296522) are different fields. Swapping
	 * one spelling for the other still compiles but points at another id.
	 */
	public static final int btn_PriceDown_2;
	public static final int btn_PriceDown_3;
	public static final int btn_PriceDw_1;
	public static final int btn_PriceDw_2;
	public static final int btn_PriceDw_3;
	/**
	 * This R.id alias sits among blank price-stepper fields. It is the only one in this group
	 * whose value is not in the static block.
	 */
	public static final int btn_PricePad = R.id.btn_PricePad;
	public static final int btn_PriceUp;
	public static final int btn_PriceUp_1;
	public static final int btn_PriceUp_2;
	public static final int btn_PriceUp_3;
	public static final int btn_Qty;
	/**
	 * btn_QtyDown (2131296530) and btn_QtyDw (2131296531) are two separate fields with consecutive
	 * values.
	 */
	public static final int btn_QtyDown;
	public static final int btn_QtyDw;
	/**
	 * This is an R.id alias, as are btn_PricePad and btn_StockPad. btn_NumPad and btn_LotPad are
	 * blank finals set in the static block.
	 */
	public static final int btn_QtyPad = R.id.btn_QtyPad;
	public static final int btn_QtyUp;
	public static final int btn_Query;
	public static final int btn_Query_Icon;
	public static final int btn_R;
	public static final int btn_Refresh;
	public static final int btn_RefreshHistory;
	public static final int btn_RegToken;
	public static final int btn_Report = R.id.btn_Report;
	public static final int btn_Req;
	public static final int btn_ReqNews;
	public static final int btn_ResetPwd;
	public static final int btn_RetrieveFidInUse;
	public static final int btn_SH;
	public static final int btn_SZ;
	/**
	 * btn_Search (2131296547), btnSearch (2131296416) and btn_StockSearch (2131296557) are three
	 * distinct ids.
	 */
	public static final int btn_Search;
	public static final int btn_SelectAll;
	public static final int btn_Sell;
	public static final int btn_SendReqMsg;
	/**
	 * btn_Setting is a blank final set to 2131296551. The very similar btn_Settings on the next
	 * line copies R.id instead, so one trailing letter changes both the value and where it comes
	 * from.
	 */
	public static final int btn_Setting;
	public static final int btn_Settings = R.id.btn_Settings;
	public static final int btn_Share;
	public static final int btn_Signal = R.id.btn_Signal;
	public static final int btn_Simple;
	public static final int btn_StockPad = R.id.btn_StockPad;
	public static final int btn_StockSearch;
	public static final int btn_Switch = R.id.btn_Switch;
	public static final int btn_SyncOrderBook = R.id.btn_SyncOrderBook;
	public static final int btn_TLog;
	public static final int btn_Terms;
	public static final int btn_Text_Buy;
	public static final int btn_Text_Sell;
	public static final int btn_Udrly;
	public static final int btn_UdrlyStock;
	public static final int btn_Unreq;
	public static final int btn_UnreqNews;
	public static final int btn_WSMenu;
	public static final int btn_Watchlist;
	public static final int btn_Wnt;
	public static final int btn_WorldIndex;
	public static final int btn_Zoom;
	/**
	 * This R.id alias sits in an otherwise blank run. Its value is tied to R, not to the static
	 * block.
	 */
	public static final int btn_alertmsg = R.id.btn_alertmsg;
	public static final int btn_all_stock_holding;
	public static final int btn_amend_order;
	public static final int btn_area_left = R.id.btn_area_left;
	public static final int btn_area_right = R.id.btn_area_right;
	public static final int btn_buying_power;
	public static final int btn_cancel;
	public static final int btn_cancel_order;
	public static final int btn_cash_holding;
	public static final int btn_change_password;
	public static final int btn_clear;
	public static final int btn_clearLoginID = R.id.btn_clearLoginID;
	public static final int btn_clearPassword = R.id.btn_clearPassword;
	public static final int btn_client_basic_info;
	public static final int btn_confirm;
	public static final int btn_confirm_order;
	public static final int btn_error_msg;
	public static final int btn_fifth;
	public static final int btn_first;
	public static final int btn_fourth;
	public static final int btn_instrument_info;
	/**
	 * btn_keypad_1..9 take 2131296594 to 2131296602 in the static block. They are a separate set
	 * from keypad_btn0..9 further down, which start at 2131297023.
	 */
	public static final int btn_keypad_1;
	public static final int btn_keypad_2;
	public static final int btn_keypad_3;
	public static final int btn_keypad_4;
	public static final int btn_keypad_5;
	public static final int btn_keypad_6;
	public static final int btn_keypad_7;
	public static final int btn_keypad_8;
	public static final int btn_keypad_9;
	public static final int btn_keypad_Back;
	public static final int btn_keypad_Cancel;
	public static final int btn_keypad_Confirm;
	public static final int btn_keypad_Decimal;
	/**
	 * btn_keypad_Zero, btn_keypad_Zero_Big and btn_keypad_Zero_Tri are three fields with values
	 * 2131296607 to 2131296609.
	 */
	public static final int btn_keypad_Zero;
	public static final int btn_keypad_Zero_Big;
	public static final int btn_keypad_Zero_Tri;
	/**
	 * This is an R.id alias. Do not confuse it with btn_Login, which is a blank final set to
	 * 2131296496.
	 */
	public static final int btn_login = R.id.btn_login;
	public static final int btn_loginInfoApp;
	public static final int btn_loginInfoStream;
	public static final int btn_loginInfoWeb;
	public static final int btn_loginTrade;
	public static final int btn_loginTradeStream;
	public static final int btn_loginUser1;
	public static final int btn_loginUser2;
	public static final int btn_loginUser3;
	public static final int btn_logout;
	public static final int btn_logoutInfoApp;
	public static final int btn_logoutInfoStream;
	public static final int btn_logoutInfoWeb;
	public static final int btn_logoutTrade;
	public static final int btn_logoutTradeStream;
	public static final int btn_new_order;
	/**
	 * btn_orderBook copies R.id. btnOrderbook (2131296404) and the view fields viewOrderBook and
	 * viewOrderbook are all separate values.
	 */
	public static final int btn_orderBook = R.id.btn_orderBook;
	public static final int btn_order_details;
	public static final int btn_order_exdetails;
	public static final int btn_order_instruction;
	/**
	 * Both popover ticket fields alias R.id. btnTicket and viewTicket are blank finals with values
	 * set in the static block.
	 */
	public static final int btn_popover_amendticket = R.id.btn_popover_amendticket;
	public static final int btn_popover_ticket = R.id.btn_popover_ticket;
	public static final int btn_refresh_orders;
	public static final int btn_second;
	public static final int btn_selectOptions;
	public static final int btn_special_order;
	public static final int btn_spread_table;
	public static final int btn_stockHold = R.id.btn_stockHold;
	public static final int btn_stock_holding;
	public static final int btn_submit_overriding;
	public static final int btn_switch_on = R.id.btn_switch_on;
	public static final int btn_third;
	/**
	 * The two unittest buttons copy R.id values like other aliases, so they carry no literal here
	 * and no static-block entry.
	 */
	public static final int btn_unittest1 = R.id.btn_unittest1;
	public static final int btn_unittest2 = R.id.btn_unittest2;
	public static final int btn_upgreen_downred = R.id.btn_upgreen_downred;
	public static final int btn_upred_downgreen = R.id.btn_upred_downgreen;
	/**
	 * Every cell* field from here through cell_phone, plus centerArea, copies R.id. A change to R
	 * updates them without any edit here.
	 */
	public static final int cellBottom = R.id.cellBottom;
	public static final int cellBottomLeft = R.id.cellBottomLeft;
	public static final int cellBottomRight = R.id.cellBottomRight;
	public static final int cellContent = R.id.cellContent;
	public static final int cellLeft = R.id.cellLeft;
	public static final int cellRight = R.id.cellRight;
	public static final int cellRightBottom = R.id.cellRightBottom;
	public static final int cellRightTop = R.id.cellRightTop;
	public static final int cellTopLeft = R.id.cellTopLeft;
	public static final int cellTopRight = R.id.cellTopRight;
	public static final int cell_full = R.id.cell_full;
	public static final int cell_overlay = R.id.cell_overlay;
	public static final int cell_phone = R.id.cell_phone;
	public static final int centerArea = R.id.centerArea;
	/**
	 * This is an R.id alias, while lbl_DontRemind (2131297946) and view_DontRemindContainer
	 * (2131298775) are literal constants.
	 */
	public static final int chkBox_DontRemind = R.id.chkBox_DontRemind;
	/**
	 * The static block sets this to 2131296674. That makes it readable only after ViewIds is
	 * initialized, and it cannot serve as a case label.
	 */
	public static final int choiceView;
	public static final int comboBox_CatTypeBoxContainer;
	public static final int comboBox_ChoiceBoxContainer;
	public static final int compCtrl;
	public static final int container_AFEEst;
	public static final int container_Amount;
	public static final int container_BidOffer;
	/**
	 * In this container_* group some fields copy R.id and others are blank finals set in the
	 * static block. Check which kind a field is before changing how it gets its value.
	 */
	public static final int container_CCOGOnline = R.id.container_CCOGOnline;
	public static final int container_Date;
	public static final int container_Days = R.id.container_Days;
	public static final int container_Extra;
	public static final int container_G2FFOnline = R.id.container_G2FFOnline;
	public static final int container_Header = R.id.container_Header;
	public static final int container_IndexChart;
	public static final int container_IndexData;
	public static final int container_InfoOnline = R.id.container_InfoOnline;
	public static final int container_LotSize;
	public static final int container_Multiplier;
	public static final int container_NumPad;
	public static final int container_OrderType;
	public static final int container_PT_Val_Vol;
	/**
	 * container_PriceInput1..3 (2131296706 to 2131296708) differ from container_PriceInput_2 and
	 * container_PriceInput_3 (2131296709, 2131296710). The underscore gives different ids.
	 */
	public static final int container_PriceInput1;
	public static final int container_PriceInput2;
	public static final int container_PriceInput3;
	public static final int container_PriceInput_2;
	public static final int container_PriceInput_3;
	public static final int container_Qty;
	public static final int container_QtyPadAdditionalInfo;
	public static final int container_Tab_Btns = R.id.container_Tab_Btns;
	public static final int container_Tab_Btns2 = R.id.container_Tab_Btns2;
	public static final int container_TradeOnline = R.id.container_TradeOnline;
	public static final int container_WntLink;
	public static final int container_bottom;
	public static final int container_bottom_left = R.id.container_bottom_left;
	public static final int container_bottom_right = R.id.container_bottom_right;
	public static final int container_bottom_snap;
	public static final int container_btns = R.id.container_btns;
	public static final int container_btns2 = R.id.container_btns2;
	public static final int container_buttons = R.id.container_buttons;
	public static final int container_disclaimer_contact = R.id.container_disclaimer_contact;
	public static final int container_fc;
	public static final int container_left;
	public static final int container_right;
	public static final int container_segmentedControl_WorkspaceCat = R.id.container_segmentedControl_WorkspaceCat;
	/**
	 * The container_top* fields all copy R.id, while container_bottom is blank (2131296717).
	 * container_bottom_left and container_bottom_right are R.id aliases again.
	 */
	public static final int container_top = R.id.container_top;
	public static final int container_top_left = R.id.container_top_left;
	public static final int container_top_right = R.id.container_top_right;
	public static final int container_top_sep = R.id.container_top_sep;
	/**
	 * content (2131296733), contentView (2131296735) and content_scrollview (2131296736) are three
	 * separate ids set in the static block.
	 */
	public static final int content;
	public static final int contentView;
	public static final int content_scrollview;
	public static final int custImageView = R.id.custImageView;
	public static final int custom_wrapped_section_listview;
	public static final int detailInputVC;
	/**
	 * Every divider* field down to dividerbuysell copies R.id. None of them appears in the static
	 * block.
	 */
	public static final int divider = R.id.divider;
	public static final int divider1 = R.id.divider1;
	public static final int divider1_F = R.id.divider1_F;
	public static final int divider2 = R.id.divider2;
	public static final int divider3 = R.id.divider3;
	public static final int divider4 = R.id.divider4;
	public static final int divider5 = R.id.divider5;
	public static final int dividerB = R.id.dividerB;
	public static final int dividerH = R.id.dividerH;
	public static final int dividerH2 = R.id.dividerH2;
	public static final int dividerMenu = R.id.dividerMenu;
	public static final int dividerPie = R.id.dividerPie;
	public static final int dividerV = R.id.dividerV;
	public static final int dividerV1 = R.id.dividerV1;
	public static final int dividerV3 = R.id.dividerV3;
	public static final int divider_CenterH = R.id.divider_CenterH;
	public static final int dividerbuysell = R.id.dividerbuysell;
	public static final int dragToRefresh;
	public static final int dragToRefreshRoot;
	public static final int drawer = R.id.drawer;
	public static final int dummy = R.id.dummy;
	public static final int dummy_BrokerQueue_Cap = R.id.dummy_BrokerQueue_Cap;
	public static final int dummy_center = R.id.dummy_center;
	public static final int editKeyword = R.id.editKeyword;
	/**
	 * editPwd, editPwdConfirm, editPwdCurr and editPwdNew take 2131296801 to 2131296804. They are
	 * distinct from the edit_PW_* fields, which take 2131296813 to 2131296815.
	 */
	public static final int editPwd;
	public static final int editPwdConfirm;
	public static final int editPwdCurr;
	public static final int editPwdNew;
	public static final int editTextStock;
	public static final int editValue;
	public static final int edit_Account;
	public static final int edit_Amount;
	public static final int edit_Email;
	public static final int edit_LoginID;
	public static final int edit_OrderType;
	public static final int edit_PIN;
	public static final int edit_PW_Confirm;
	public static final int edit_PW_New;
	public static final int edit_PW_Old;
	/**
	 * This is the only edit_* field here that aliases R.id. Other edit_* fields, such as
	 * edit_PW_Old, are blank and set in the static block.
	 */
	public static final int edit_Password = R.id.edit_Password;
	public static final int edit_Remark;
	public static final int edit_SSID;
	public static final int edit_SecKey;
	public static final int edit_right;
	public static final int ffBarInView;
	public static final int ffBarOutView;
	/**
	 * ffChartView (2131296837) and ffChart_view (2131296838) differ only by an underscore and
	 * case, and hold different values.
	 */
	public static final int ffChartView;
	public static final int ffChart_view;
	public static final int ffPieView;
	/**
	 * The filled_* and framed_* shape fields copy R.id, so their values are not listed in this
	 * class.
	 */
	public static final int filled_circle = R.id.filled_circle;
	public static final int filled_triangle_down = R.id.filled_triangle_down;
	public static final int filled_triangle_left = R.id.filled_triangle_left;
	public static final int filled_triangle_right = R.id.filled_triangle_right;
	public static final int filled_triangle_up = R.id.filled_triangle_up;
	public static final int footer_progressBar;
	public static final int footer_snap;
	/**
	 * The frame_* fields mix kinds. frame_Main is blank (2131296867) while frame_main copies R.id,
	 * so the capital letter selects both a different value and a different source.
	 */
	public static final int frame_Left = R.id.frame_Left;
	public static final int frame_Login = R.id.frame_Login;
	public static final int frame_Main;
	public static final int frame_NewsStory;
	public static final int frame_Overlay;
	public static final int frame_Overlay_ChgPwd;
	public static final int frame_Right = R.id.frame_Right;
	public static final int frame_container;
	public static final int frame_equity = R.id.frame_equity;
	public static final int frame_infobar = R.id.frame_infobar;
	public static final int frame_main = R.id.frame_main;
	public static final int frame_trade;
	public static final int framed_circle = R.id.framed_circle;
	public static final int framed_triangle = R.id.framed_triangle;
	public static final int header_tlog = R.id.header_tlog;
	public static final int history_item_raw;
	public static final int history_item_rcode;
	public static final int history_item_symbol;
	public static final int ic_net_connect = R.id.ic_net_connect;
	/**
	 * iconLoading (2131296899) and icon_loading (2131296902) are separate fields. The same goes
	 * for imageView and imgView_* below.
	 */
	public static final int iconLoading;
	public static final int iconView = R.id.iconView;
	public static final int icon_loading;
	public static final int imageView;
	public static final int imageView_SettingMenuHeaderIcon = R.id.imageView_SettingMenuHeaderIcon;
	public static final int imageView_TypeBar;
	public static final int imageView_TypeLine;
	public static final int imageView_TypeStick;
	/**
	 * imgBG and its imgBG* variants take 2131296912 to 2131296923 in the static block, and
	 * imgBG_HL takes 2131296925. imgBGTop is the R.id alias in the group.
	 */
	public static final int imgBG;
	public static final int imgBGAmt;
	public static final int imgBGAvailCash;
	public static final int imgBGBP;
	public static final int imgBGBalance;
	public static final int imgBGCash;
	public static final int imgBGCashHold;
	public static final int imgBGIntMargin;
	public static final int imgBGInterest;
	public static final int imgBGMainMargin;
	public static final int imgBGMktVal;
	public static final int imgBGPP;
	public static final int imgBGTop = R.id.imgBGTop;
	public static final int imgBG_HL;
	public static final int imgCapID;
	public static final int imgCheckBox;
	public static final int imgDownArrow;
	public static final int imgDrag;
	public static final int imgDrawerTop = R.id.imgDrawerTop;
	public static final int imgEditBtnClear = R.id.imgEditBtnClear;
	public static final int imgEditText = R.id.imgEditText;
	public static final int imgEmail;
	public static final int imgIcon;
	public static final int imgLoginID;
	public static final int imgLogo;
	public static final int imgMTC;
	public static final int imgNext = R.id.imgNext;
	public static final int imgOTP;
	public static final int imgPwd;
	public static final int imgPwdConfirm;
	public static final int imgPwdNew;
	public static final int imgPwdOld;
	public static final int imgSSID;
	public static final int imgSearch;
	public static final int imgSelect;
	/**
	 * imgSep (2131296947) and imgSep2 (2131296949) are blank finals, while imgSep1, imgSep3 and
	 * imgSep4 copy R.id. The numbered names do not share one source.
	 */
	public static final int imgSep;
	public static final int imgSep1 = R.id.imgSep1;
	public static final int imgSep2;
	public static final int imgSep3 = R.id.imgSep3;
	public static final int imgSep4 = R.id.imgSep4;
	public static final int imgSurfaceTick;
	public static final int imgSurfaceVolume;
	public static final int imgTitleTop;
	public static final int imgTitleTopEdit = R.id.imgTitleTopEdit;
	public static final int imgUD;
	public static final int imgVal;
	/**
	 * This is the last R.id alias in the listing. Fields below are either literals or blank
	 * finals.
	 */
	public static final int imgView_BrokerBanner = R.id.imgView_BrokerBanner;

    /*
     * IMAGE
     */
    public static final int imgView_appTopLogo;
    public static final int imgView_splash;

    /**
     * A literal initializer makes this a constant variable. javac copies 2131296959 into every
     * class that reads it, so changing the number here requires recompiling those classes, or they
     * keep the old value.
     */
    public static final int imgView_Center = 2131296959;
    /**
     * The static block sets this to 2131296960, between imgView_Center (2131296959) and
     * imgView_CompanyLogo (2131296961). It is still a blank final, so it cannot be a case label
     * while its neighbours can.
     */
    public static final int imgView_Chart;
    public static final int imgView_CompanyLogo = 2131296961;
    public static final int imgView_Edit = 2131296962;
    public static final int imgView_Icon;
    public static final int imgView_imgSep;
    /**
     * Declaration order has no effect on the value. This literal 2131296969 stays the same
     * wherever the line sits in the class.
     */
    public static final int imgView_TargetCell = 2131296969;
    public static final int imgView_SelDate = 2131296964;
    public static final int imgView_SelLowerTA = 2131296965;
    public static final int imgView_SelProduct = 2131296966;
    public static final int imgView_SelUpperTA = 2131296967;
    public static final int imgView_SettingsOptionsIcon = 2131296968;
    public static final int imgView_UserProfile = 2131296970;
    /**
     * A blank final set to 2131297006, placed among literal fields. Reading it forces ViewIds to
     * initialize, while reading its literal neighbours does not.
     */
    public static final int img_myquote;
    public static final int imgView_background = 2131296972;

    public static final int img_Arrow;
    /**
     * img_AutoLogin (2131296978) is declared before img_AccountID (2131296976). The values are set
     * explicitly, so the listing order does not need to follow them.
     */
    public static final int img_AutoLogin = 2131296978;
    public static final int img_AccountID = 2131296976;
    public static final int img_Back = 2131296979;
    /**
     * img_BidOffer and img_Biometric are set to 2131296980 and 2131296981 in the static block,
     * between the literal img_Back (2131296979) and img_CCOGOnline (2131296984).
     */
    public static final int img_BidOffer;
    public static final int img_Biometric;
    public static final int img_BrokerIconL;
    public static final int img_BrokerIconR;
    public static final int img_CCOGOnline = 2131296984;
    public static final int img_ChangePassword = 2131296985;
    public static final int img_ChangePin = 2131296986;
    public static final int img_ClearBrokerList = 2131296987;
    public static final int img_ClearPin = 2131296988;
    public static final int img_G2FFOnline = 2131296989;
    public static final int img_IndexType;
    public static final int img_InfoOnline = 2131296991;
    public static final int img_LoginID = 2131296992;
    public static final int img_left;
    public static final int img_Password = 2131296993;
    public static final int img_PinPeriod = 2131296994;
    public static final int img_Price = 2131296995;

    /**
     * Set to 2131296996 in the static block. btn_Query_Icon is a separate field set to 2131296535.
     */
    public static final int img_Query_Icon;

    public static final int img_RememberLoginID = 2131296997;
    public static final int img_RememberPassword = 2131296998;

    public static final int img_ScreenOn = 2131296999;
    /**
     * Set to 2131297007 in the static block. lblCap_SkipAuth (2131297390) and
     * view_Skip_Authorization (2131298905) are different ids.
     */
    public static final int img_skipAuthorization;
    public static final int img_TLBuy = 2131297000;
    public static final int img_TLSell = 2131297001;
    public static final int img_TradeOnline = 2131297002;
    public static final int img_Turnover = 2131297003;
    /**
     * Set to 2131296975 in the static block. Its literal neighbours do not make it a constant.
     */
    public static final int img_AFEEst_Arrow;
    public static final int img_fundIO = 2131297004;

    /*
     * INDEX
     */
    public static final int indexContentL;
    public static final int indexContentR;
    public static final int indexScrollL;
    public static final int indexScrollR;

    /*
     * KEYPAD
     */
    public static final int keypad_btn0;
    public static final int keypad_btn1;
    public static final int keypad_btn2;
    public static final int keypad_btn3;
    public static final int keypad_btn4;
    public static final int keypad_btn5;
    public static final int keypad_btn6;
    public static final int keypad_btn7;
    public static final int keypad_btn8;
    public static final int keypad_btn9;
    public static final int keypad_btn_back;
    /**
     * keypad_btn_go and its _HK, _SH and _SZ variants are four ids, 2131297034 to 2131297037, set
     * in the static block.
     */
    public static final int keypad_btn_go;
    public static final int keypad_btn_go_HK;
    public static final int keypad_btn_go_SH;
    public static final int keypad_btn_go_SZ;
    public static final int keypad_btn_pt;
    public static final int keypad_btn_search;
    public static final int keypad_btn_zero;

    /*
     * LABEL/CAPTION
     */
    public static final int lbVal_Currency = 2131297044;

    /**
     * Set to 2131297013 in the static block. page_indicator (2131298189) is an unrelated literal.
     */
    public static final int indicator_floatPage;

    /**
     * Starts a long run of blank lbl* fields. Each one needs its own assignment in the static
     * block, for example lblAdd = 2131297045.
     */
    public static final int lblAdd;
    public static final int lblAgree;
    public static final int lblAmend;
    public static final int lblAmt;
    public static final int lblAvail;
    public static final int lblBack;
    public static final int lblBarL;
    public static final int lblBarM;
    public static final int lblBarS;
    public static final int lblBarXL;
    public static final int lblBrokerTitle;
    public static final int lblCalc;
    public static final int lblCancel;
    public static final int lblCap;
    /**
     * The lblCapAPI_* captions take 2131297059 to 2131297066. Their lblValAPI_* value counterparts
     * are literal constants.
     */
    public static final int lblCapAPI_AType;
    public static final int lblCapAPI_Address;
    public static final int lblCapAPI_Empty;
    public static final int lblCapAPI_IssuedDate;
    public static final int lblCapAPI_IssuedPlace;
    public static final int lblCapAPI_MobileNum;
    public static final int lblCapAPI_Name;
    public static final int lblCapAPI_PassportID;
    public static final int lblCapAccruedInterest;
    public static final int lblCapAsset;
    public static final int lblCapAvailCash;
    public static final int lblCapBalance;
    public static final int lblCapCI_Address;
    /**
     * An _F suffix gives a separate id. For example lblCapCI_Address is 2131297071 while
     * lblCapCI_Address_F is 2131297072, so the two are not interchangeable.
     */
    public static final int lblCapCI_Address_F;
    public static final int lblCapCI_Email;
    public static final int lblCapCI_Email_F;
    public static final int lblCapCI_FaxNum;
    public static final int lblCapCI_FaxNum_F;
    public static final int lblCapCI_SMSNum;
    public static final int lblCapCI_SMSNum_F;
    public static final int lblCapCTI_Address;
    public static final int lblCapCTI_Address_F;
    public static final int lblCapCTI_Birthday;
    public static final int lblCapCTI_Birthday_F;
    public static final int lblCapCTI_Custody_F;
    public static final int lblCapCTI_CustomerID_F;
    public static final int lblCapCTI_Empty;
    public static final int lblCapCTI_FaxNum;
    public static final int lblCapCTI_FaxNum_F;
    public static final int lblCapCTI_Gender_F;
    public static final int lblCapCTI_HomeNum;
    public static final int lblCapCTI_HomeNum_F;
    public static final int lblCapCTI_IssuedDate;
    public static final int lblCapCTI_IssuedPlace;
    public static final int lblCapCTI_MobileNum;
    public static final int lblCapCTI_MobileNum_F;
    public static final int lblCapCTI_Name;
    public static final int lblCapCTI_Name_F;
    public static final int lblCapCTI_PassportID;
    public static final int lblCapCTI_PassportID_F;
    /**
     * lblCapC_* (2131297099 onwards) and lblCapW_* (2131297130 onwards) are two parallel caption
     * sets. Their value counterparts are lblValC_* and lblValW_*.
     */
    public static final int lblCapC_CV_Ratio;
    public static final int lblCapC_CallEx;
    public static final int lblCapC_CallPrice;
    public static final int lblCapC_EffGear;
    public static final int lblCapC_ExPrice;
    public static final int lblCapC_LTrDate;
    public static final int lblCapC_LotSize;
    public static final int lblCapC_MonthHigh;
    public static final int lblCapC_MonthLow;
    public static final int lblCapC_OMV;
    public static final int lblCapC_Premium;
    public static final int lblCapC_Spread;
    public static final int lblCapC_TheoreChg;
    public static final int lblCapC_UdrlyAll;
    public static final int lblCapC_UdrlyChg;
    public static final int lblCapC_UdrlyPrice;
    public static final int lblCapC_UdrlyStock;
    public static final int lblCapCash;
    public static final int lblCapCashOnHold;
    public static final int lblCapCode;
    public static final int lblCapFund;
    public static final int lblCapID;
    public static final int lblCapInitialMargin;
    public static final int lblCapMaintenanceMargin;
    public static final int lblCapMaxBP;
    public static final int lblCapMaxWithdrawableAmt;
    public static final int lblCapOrder;
    public static final int lblCapProfit;
    public static final int lblCapPurchasePower;
    public static final int lblCapStatus;
    public static final int lblCapStockMktVal;
    public static final int lblCapW_CV_Ratio;
    public static final int lblCapW_Delta;
    public static final int lblCapW_EffGear;
    public static final int lblCapW_ExPrice;
    public static final int lblCapW_IV;
    public static final int lblCapW_IV_Prem;
    public static final int lblCapW_LTrDate;
    public static final int lblCapW_LotSize;
    public static final int lblCapW_MonthHigh;
    public static final int lblCapW_MonthLow;
    public static final int lblCapW_OMV;
    public static final int lblCapW_Premium;
    public static final int lblCapW_Spread;
    public static final int lblCapW_TheoreChg;
    public static final int lblCapW_UdrlyAll;
    public static final int lblCapW_UdrlyChg;
    public static final int lblCapW_UdrlyPrice;
    public static final int lblCapW_UdrlyStock;
    /**
     * Starts the lblCap_* run, which mixes blank finals with a few literal fields. The blank ones
     * need static-block entries and the literal ones must not have them.
     */
    public static final int lblCap_52High;
    public static final int lblCap_52HighLow;
    public static final int lblCap_52Low;
    public static final int lblCap_AFEEst;
    public static final int lblCap_AFEEst_PctChg_CloseBracket;
    public static final int lblCap_AFEEst_PctChg_OpenBracket;
    public static final int lblCap_AFEFF;
    public static final int lblCap_AFE_FF;
    /**
     * A literal constant set to 2131297156, sitting between blank lblCap_AFE_FF (2131297155) and
     * lblCap_AccountName (2131297157). Only this field in that span can be a case label.
     */
    public static final int lblCap_AccountID = 2131297156;
    public static final int lblCap_AccountName;
    public static final int lblCap_AccountNo;
    public static final int lblCap_AccruedCost;
    public static final int lblCap_AccruedFee;
    public static final int lblCap_AccruedInterest;
    public static final int lblCap_Accum;
    public static final int lblCap_Activities;
    public static final int lblCap_Amount;
    public static final int lblCap_Amt;
    public static final int lblCap_Ask;
    public static final int lblCap_Ask0;
    public static final int lblCap_AskBrokerQueue;
    public static final int lblCap_Asset;
    public static final int lblCap_AuthCap;
    /**
     * This literal (2131297171) sits between lblCap_AuthCap (2131297170) and lblCap_AvailBal
     * (2131297172), both of which are set in the static block.
     */
    public static final int lblCap_AutoLogin = 2131297171;
    public static final int lblCap_AvailBal;
    public static final int lblCap_AvailCash;
    public static final int lblCap_AvgPLPct;
    public static final int lblCap_AvgPrice;
    public static final int lblCap_BP;
    public static final int lblCap_BP_DebtRatio;
    public static final int lblCap_BSType;
    public static final int lblCap_Back = 2131297179;
    public static final int lblCap_Balance;
    public static final int lblCap_BankAddress;
    public static final int lblCap_BankName;
    public static final int lblCap_Bid;
    public static final int lblCap_Bid0;
    public static final int lblCap_BidBrokerQueue;
    public static final int lblCap_Broker;
    /**
     * A literal constant, while lblCap_Broker (2131297186) and lblCap_Buy (2131297188) around it
     * are blank finals.
     */
    public static final int lblCap_Broker_sep = 2131297187;
    public static final int lblCap_Buy;
    public static final int lblCap_BuyOptions;
    public static final int lblCap_BuySell;
    public static final int lblCap_CancelQty_F;
    public static final int lblCap_CapitalAdeq;
    public static final int lblCap_Cash;
    public static final int lblCap_CashOnHold;
    public static final int lblCap_Change;
    public static final int lblCap_Change1M;
    public static final int lblCap_Change1Y;
    public static final int lblCap_Change3M;
    public static final int lblCap_ChangeAvgDlyVol;
    public static final int lblCap_ChangeAvgDlyVol1M;
    public static final int lblCap_ChangeAvgDlyVol1Y;
    public static final int lblCap_ChangeAvgDlyVol3M;
    public static final int lblCap_ChangeMarket;
    public static final int lblCap_ChangeMarket1M;
    public static final int lblCap_ChangeMarket1Y;
    public static final int lblCap_ChangeMarket3M;
    /**
     * lblCap_ChangePassword and lblCap_ChangePin carry literals, so the static block skips from
     * lblCap_ChangeMarket3M (2131297206) to lblCap_ChangePrice (2131297209).
     */
    public static final int lblCap_ChangePassword = 2131297207;
    public static final int lblCap_ChangePin = 2131297208;
    public static final int lblCap_ChangePrice;
    public static final int lblCap_ChangePrice1M;
    public static final int lblCap_ChangePrice1Y;
    public static final int lblCap_ChangePrice3M;
    public static final int lblCap_ChangeSector;
    public static final int lblCap_ChangeSector1M;
    public static final int lblCap_ChangeSector1Y;
    public static final int lblCap_ChangeSector3M;
    public static final int lblCap_Charge;
    public static final int lblCap_ChargeCloseBracket;
    public static final int lblCap_ChargeEd;
    public static final int lblCap_ChargeLeft;
    public static final int lblCap_ChargeMax;
    public static final int lblCap_ChargeNote;
    public static final int lblCap_ChargeOp;
    public static final int lblCap_ChargeOpenBracket;
    public static final int lblCap_ChargeSub;
    public static final int lblCap_ClearPin = 2131297226;
    /**
     * lblCap_Close_Bracket (2131297227) is separate from the lblCap_ChargeCloseBracket,
     * lblCap_FreeCloseBracket and other *CloseBracket fields, each of which has its own value.
     */
    public static final int lblCap_Close_Bracket;
    public static final int lblCap_Code;
    public static final int lblCap_Comments;
    public static final int lblCap_Comments_F;
    public static final int lblCap_CostPerIncome;
    public static final int lblCap_Currency;
    public static final int lblCap_DPS;
    public static final int lblCap_DateFrom;
    public static final int lblCap_DateTo;
    public static final int lblCap_Device;
    public static final int lblCap_DividendPayable;
    public static final int lblCap_EPS;
    public static final int lblCap_Email;
    public static final int lblCap_EntitlementID;
    public static final int lblCap_Equity;
    public static final int lblCap_ExDividend;
    public static final int lblCap_ExecQty;
    public static final int lblCap_Executed;
    public static final int lblCap_ExecutedQty_F;
    public static final int lblCap_Executed_F;
    public static final int lblCap_Exercisable;
    public static final int lblCap_FBuy;
    public static final int lblCap_FBuyLBracket;
    public static final int lblCap_FBuyRBracket;
    public static final int lblCap_FFChart;
    public static final int lblCap_FSell;
    public static final int lblCap_FSellLBracket;
    public static final int lblCap_FSellRBracket;
    public static final int lblCap_Fax;
    public static final int lblCap_Free;
    public static final int lblCap_FreeCloseBracket;
    public static final int lblCap_FreeEd;
    public static final int lblCap_FreeLeft;
    public static final int lblCap_FreeMax;
    public static final int lblCap_FreeNote;
    public static final int lblCap_FreeOp;
    public static final int lblCap_FreeOpenBracket;
    public static final int lblCap_FreeSub;
    public static final int lblCap_From;
    public static final int lblCap_GTD;
    public static final int lblCap_Header;
    public static final int lblCap_High;
    public static final int lblCap_High_Low;
    public static final int lblCap_IEP_IEV;
    public static final int lblCap_IEP_IEV_Sep;
    public static final int lblCap_ImbalQty;
    public static final int lblCap_InitialMargin;
    public static final int lblCap_InputTime;
    public static final int lblCap_InputTime_F;
    public static final int lblCap_IssuedCap;
    public static final int lblCap_Key;
    /**
     * lblCap_LSep and lblCap_RSep are literal constants. lblVal_LSep and lblVal_RSep are further
     * literals with their own values.
     */
    public static final int lblCap_LSep = 2131297278;
    public static final int lblCap_Last;
    public static final int lblCap_LastDividend;
    public static final int lblCap_LastInstrTime;
    public static final int lblCap_LastInstrTime_F;
    public static final int lblCap_LastQuery;
    /**
     * A literal constant. With it out of the static block, lblCap_LastQuery (2131297283) is
     * followed there by lblCap_LifeHigh (2131297285).
     */
    public static final int lblCap_Layout = 2131297284;
    public static final int lblCap_LifeHigh;
    public static final int lblCap_LifeLow;
    public static final int lblCap_LimitPrice;
    public static final int lblCap_LinkWarrant;
    public static final int lblCap_LiqRatio;
    public static final int lblCap_LoanPerDeposit;
    public static final int lblCap_LoansPerTotalAssets;
    public static final int lblCap_LotSize;
    public static final int lblCap_LotSizePad;
    public static final int lblCap_Low;
    public static final int lblCap_MA10;
    public static final int lblCap_MA10_MA50;
    public static final int lblCap_MA50;
    public static final int lblCap_MaintenanceMargin;
    public static final int lblCap_MarketCap;
    public static final int lblCap_MarketCap_RSI14;
    public static final int lblCap_MarketCap_RSI14_Sep;
    public static final int lblCap_Matches;
    public static final int lblCap_MaxBP;
    public static final int lblCap_MaxQty;
    public static final int lblCap_MaxTransferQty;
    public static final int lblCap_MaxWithDrawBal;
    public static final int lblCap_MaxWithdrawableAmt;
    public static final int lblCap_ModifiedTime;
    public static final int lblCap_MonthHigh;
    public static final int lblCap_MonthLow;
    public static final int lblCap_Month_HighLow;
    public static final int lblCap_Multiplier;
    public static final int lblCap_NONE_F;
    public static final int lblCap_NotAvailable;
    public static final int lblCap_ORN;
    public static final int lblCap_OS;
    public static final int lblCap_Offer;
    public static final int lblCap_Open;
    public static final int lblCap_Open_Bracket;
    public static final int lblCap_Open_Prev;
    public static final int lblCap_OrderAmount;
    public static final int lblCap_OrderBVol;
    public static final int lblCap_OrderBid;
    public static final int lblCap_OrderOVol;
    public static final int lblCap_OrderOffer;
    public static final int lblCap_OrderType;
    public static final int lblCap_OrderType_F;
    public static final int lblCap_Origin;
    /**
     * lblCap_Orn (2131297329) and lblCap_ORN (2131297315) differ only in case and hold different
     * values.
     */
    public static final int lblCap_Orn;
    public static final int lblCap_Other;
    public static final int lblCap_Outstanding;
    public static final int lblCap_PBook;
    public static final int lblCap_PBook_Yield;
    public static final int lblCap_PBook_Yield_Sep;
    public static final int lblCap_PD_CloseBracket;
    public static final int lblCap_PD_OpenBracket;
    public static final int lblCap_PE;
    public static final int lblCap_PE_EPS;
    public static final int lblCap_PE_EPS_Sep;
    public static final int lblCap_PMRank;
    public static final int lblCap_PT_CloseBracket;
    public static final int lblCap_PT_OpenBracket;
    public static final int lblCap_ParValue;
    public static final int lblCap_Payee;
    public static final int lblCap_PctChg_CloseBracket;
    public static final int lblCap_PctChg_OpenBracket;
    public static final int lblCap_PinPeriod = 2131297347;
    public static final int lblCap_PopUp = 2131297348;
    public static final int lblCap_Position;
    public static final int lblCap_PrevClose;
    public static final int lblCap_Price;
    public static final int lblCap_Price1;
    public static final int lblCap_Price2;
    public static final int lblCap_Price3;
    public static final int lblCap_PricePerBook;
    public static final int lblCap_Price_F;
    public static final int lblCap_Profit;
    /**
     * lblCap_PrvClose (2131297358) and lblCap_PrevClose (2131297350) are separate fields.
     */
    public static final int lblCap_PrvClose;
    public static final int lblCap_PurchasePower;
    public static final int lblCap_Qty;
    public static final int lblCap_Qty_F;
    public static final int lblCap_QueryTime;
    public static final int lblCap_QueueBuy;
    public static final int lblCap_QueueSell;
    public static final int lblCap_RSI14;
    public static final int lblCap_RSep = 2131297366;
    public static final int lblCap_RefPrice;
    public static final int lblCap_RelatedCode;
    public static final int lblCap_Remain;
    public static final int lblCap_RemainQty_F;
    public static final int lblCap_Remark;
    /**
     * Only lblCap_Remarks is a literal. lblCap_Remark just above is a blank final set to
     * 2131297371.
     */
    public static final int lblCap_Remarks = 2131297372;
    public static final int lblCap_RememberLoginID = 2131297373;
    public static final int lblCap_RememberPassword = 2131297374;
    public static final int lblCap_ReqTime;
    public static final int lblCap_ReturnAssets;
    public static final int lblCap_ReturnEquity;
    public static final int lblCap_ScreenOn = 2131297378;
    public static final int lblCap_SecKey;
    public static final int lblCap_Sector;
    public static final int lblCap_Sell;
    public static final int lblCap_SellOptions;
    public static final int lblCap_SellableQty;
    public static final int lblCap_Sender;
    public static final int lblCap_ServerName;
    public static final int lblCap_ServerNameCCOG;
    public static final int lblCap_Service;
    public static final int lblCap_ServiceType = 2131297388;
    public static final int lblCap_ShareHolders;
    public static final int lblCap_SkipAuth;
    public static final int lblCap_Spread;
    public static final int lblCap_Status;
    public static final int lblCap_StockMktVal;
    public static final int lblCap_SubPrice;
    public static final int lblCap_SubsRate;
    public static final int lblCap_SwitchTo = 2131297396;
    public static final int lblCap_SymbolName;
    public static final int lblCap_TLog;
    public static final int lblCap_TP;
    public static final int lblCap_Tel;
    public static final int lblCap_Title = 2131297401;
    public static final int lblCap_To;
    public static final int lblCap_ToAccountNo;
    public static final int lblCap_Total;
    public static final int lblCap_TotalAsset;
    public static final int lblCap_TotalCashBal;
    /**
     * Set to 2131297407 in the static block. The next lblCap_* field, lblCap_TotalPL, is the
     * literal 2131297408, so "case ViewIds.lblCap_TotalPL:" compiles while "case
     * ViewIds.lblCap_TotalMarketValue:" does not.
     */
    public static final int lblCap_TotalMarketValue;

    /**
     * A literal constant, declared away from its numeric neighbour lbVal_Currency (2131297044).
     * The position has no effect on the value.
     */
    public static final int layoutViewPager = 2131297043;


    /**
     * Starts a long stretch of literal-initialized fields. They are inlined into callers, so
     * editing any number in this stretch needs a rebuild of every class that reads it.
     */
    public static final int lblCap_TotalPL = 2131297408;
    public static final int lblCap_TotalRealizedPL = 2131297409;
    public static final int lblCap_TotalUnrealizedPL = 2131297410;
    public static final int lblCap_Tover = 2131297411;
    public static final int lblCap_TriggerPrice = 2131297412;
    public static final int lblCap_Turnover = 2131297413;
    public static final int lblCap_Type = 2131297414;
    public static final int lblCap_Upper_Lower = 2131297415;
    public static final int lblCap_Upper_Lower_Sep = 2131297416;
    public static final int lblCap_Used = 2131297417;
    public static final int lblCap_UserID = 2131297418;
    public static final int lblCap_VWap = 2131297419;
    public static final int lblCap_Val = 2131297420;
    public static final int lblCap_Validity = 2131297421;
    public static final int lblCap_Vol = 2131297422;
    public static final int lblCap_Vol_TOver = 2131297423;
    public static final int lblCap_Volume = 2131297424;
    public static final int lblCap_WSTitle = 2131297425;
    public static final int lblCap_WebSite = 2131297426;
    public static final int lblCap_Wnt = 2131297427;
    public static final int lblCap_WntLink = 2131297428;
    public static final int lblCap_Workspace = 2131297429;
    public static final int lblCap_YearHigh = 2131297430;
    public static final int lblCap_YearLow = 2131297431;
    public static final int lblCap_Yield = 2131297432;
    public static final int lblCap_authperson = 2131297433;
    public static final int lblCap_clientinfo = 2131297434;
    public static final int lblCap_clientinfo_F = 2131297435;
    public static final int lblCap_contact = 2131297436;
    public static final int lblCap_contact_F = 2131297437;
    public static final int lblCap_fundIO = 2131297438;
    /**
     * lblCashBal, lblCat and the other short lbl* names here are literal constants. They are
     * separate from the lblCap_* and lblVal_* ids.
     */
    public static final int lblCashBal = 2131297439;
    public static final int lblCat = 2131297440;
    public static final int lblChgPwd = 2131297441;
    public static final int lblCode = 2131297442;
    public static final int lblContent = 2131297443;
    public static final int lblCurrency = 2131297444;
    public static final int lblDate = 2131297445;
    public static final int lblDelete = 2131297446;
    public static final int lblDetail = 2131297447;
    public static final int lblEdit = 2131297448;
    public static final int lblEmail = 2131297449;
    public static final int lblExchg = 2131297450;
    public static final int lblExchgTop = 2131297451;
    public static final int lblExec = 2131297452;
    public static final int lblFF = 2131297453;
    public static final int lblFFChartTitle = 2131297454;
    public static final int lblFlag = 2131297455;
    /**
     * The weekday labels (lblMon, lblTue, lblWed, and so on) are separate ids. lblWed is a blank
     * final set to 2131297907, while the others here carry literals.
     */
    public static final int lblFri = 2131297456;
    public static final int lblFundInOut = 2131297457;
    public static final int lblFundPrice = 2131297458;
    public static final int lblFundVal = 2131297459;
    public static final int lblHistOrder = 2131297460;
    public static final int lblHoldQty = 2131297461;
    public static final int lblInstr = 2131297462;
    public static final int lblLastQuery = 2131297463;
    public static final int lblLeft = 2131297464;
    public static final int lblLoginID = 2131297465;
    public static final int lblLogout = 2131297466;
    public static final int lblLowerTA = 2131297467;
    public static final int lblMenuHist = 2131297468;
    public static final int lblMenuOrder = 2131297469;
    public static final int lblMenuPosition = 2131297470;
    public static final int lblMenuTrade = 2131297471;
    public static final int lblMode = 2131297472;
    public static final int lblModeA = 2131297473;
    public static final int lblModeB = 2131297474;
    public static final int lblModeC = 2131297475;
    public static final int lblMon = 2131297476;
    public static final int lblName = 2131297477;
    public static final int lblNameEn = 2131297478;
    public static final int lblNameLocal = 2131297479;
    public static final int lblNameTop = 2131297480;
    public static final int lblNetChg = 2131297481;
    public static final int lblNominal = 2131297482;
    public static final int lblNotifyContent = 2131297483;
    public static final int lblNotifyTitle = 2131297484;
    public static final int lblNum = 2131297485;
    public static final int lblOTP = 2131297486;
    public static final int lblOrder = 2131297487;
    public static final int lblOrderbook = 2131297488;
    public static final int lblOtherSub1 = 2131297489;
    public static final int lblOtherSub2 = 2131297490;
    public static final int lblPctChg = 2131297491;
    public static final int lblPosition = 2131297492;
    public static final int lblPrice = 2131297493;
    public static final int lblPwd = 2131297494;
    public static final int lblPwdConfirm = 2131297495;
    public static final int lblPwdNew = 2131297496;
    public static final int lblPwdOld = 2131297497;
    public static final int lblQty = 2131297498;
    public static final int lblQuestion = 2131297499;
    public static final int lblRedeem = 2131297500;
    public static final int lblRedeemAll = 2131297501;
    public static final int lblRic = 2131297502;
    public static final int lblRight = 2131297503;
    public static final int lblSSID = 2131297504;
    public static final int lblSat = 2131297505;
    public static final int lblSelectAll = 2131297506;
    public static final int lblSelectMenu = 2131297507;
    public static final int lblSepL = 2131297508;
    public static final int lblSepR = 2131297509;
    public static final int lblStatus = 2131297510;
    public static final int lblSub = 2131297511;
    public static final int lblSubmin = 2131297512;
    public static final int lblSubscribe = 2131297513;
    public static final int lblSun = 2131297514;
    public static final int lblSymbol = 2131297515;
    public static final int lblSymbolTop = 2131297516;
    public static final int lblTableFooter = 2131297517;
    public static final int lblThu = 2131297518;
    public static final int lblTime = 2131297519;
    public static final int lblTitle = 2131297520;
    public static final int lblTitleCompact = 2131297521;
    public static final int lblTitleMx = 2131297522;
    public static final int lblTrade = 2131297523;
    public static final int lblTue = 2131297524;
    public static final int lblTxtTestLang = 2131297525;
    public static final int lblType = 2131297526;
    public static final int lblUpperTA = 2131297527;
    public static final int lblVal = 2131297528;
    /**
     * The lblValAPI_* value labels are literal constants, paired by name with the blank
     * lblCapAPI_* captions.
     */
    public static final int lblValAPI_Address1 = 2131297529;
    public static final int lblValAPI_Address2 = 2131297530;
    public static final int lblValAPI_Atype = 2131297531;
    public static final int lblValAPI_Empty = 2131297532;
    public static final int lblValAPI_IssuedDate = 2131297533;
    public static final int lblValAPI_IssuedPlace = 2131297534;
    public static final int lblValAPI_MobileNum = 2131297535;
    public static final int lblValAPI_Name = 2131297536;
    public static final int lblValAPI_PassportID = 2131297537;
    public static final int lblValAccruedInterest = 2131297538;
    public static final int lblValAsset = 2131297539;
    public static final int lblValAvailCash = 2131297540;
    public static final int lblValBalance = 2131297541;
    public static final int lblValCI_Address1 = 2131297542;
    public static final int lblValCI_Address1_F = 2131297543;
    public static final int lblValCI_Address2 = 2131297544;
    public static final int lblValCI_Address2_F = 2131297545;
    public static final int lblValCI_Email = 2131297546;
    public static final int lblValCI_Email_F = 2131297547;
    public static final int lblValCI_FaxNum = 2131297548;
    public static final int lblValCI_FaxNum_F = 2131297549;
    public static final int lblValCI_SMSNum = 2131297550;
    public static final int lblValCI_SMSNum_F = 2131297551;
    public static final int lblValCTI_Address1 = 2131297552;
    public static final int lblValCTI_Address1_F = 2131297553;
    public static final int lblValCTI_Address2 = 2131297554;
    public static final int lblValCTI_Address2_F = 2131297555;
    public static final int lblValCTI_Birthday = 2131297556;
    public static final int lblValCTI_Birthday_F = 2131297557;
    public static final int lblValCTI_Custody_F = 2131297558;
    public static final int lblValCTI_CustomerID_F = 2131297559;
    public static final int lblValCTI_Empty = 2131297560;
    public static final int lblValCTI_FaxNum = 2131297561;
    public static final int lblValCTI_FaxNum_F = 2131297562;
    public static final int lblValCTI_Gender_F = 2131297563;
    public static final int lblValCTI_HomeNum = 2131297564;
    public static final int lblValCTI_HomeNum_F = 2131297565;
    public static final int lblValCTI_IssuedDate = 2131297566;
    public static final int lblValCTI_IssuedPlace = 2131297567;
    public static final int lblValCTI_MobileNum = 2131297568;
    public static final int lblValCTI_MobileNum_F = 2131297569;
    public static final int lblValCTI_Name = 2131297570;
    public static final int lblValCTI_Name_F = 2131297571;
    public static final int lblValCTI_PassportID = 2131297572;
    public static final int lblValCTI_PassportID_F = 2131297573;
    public static final int lblValC_CV_Ratio = 2131297574;
    public static final int lblValC_CallPrice = 2131297575;
    public static final int lblValC_EffGear = 2131297576;
    public static final int lblValC_ExPrice = 2131297577;
    public static final int lblValC_LTrDate = 2131297578;
    public static final int lblValC_LotSize = 2131297579;
    public static final int lblValC_MonthHigh = 2131297580;
    public static final int lblValC_MonthLow = 2131297581;
    public static final int lblValC_OMV = 2131297582;
    public static final int lblValC_OMVLSep = 2131297583;
    public static final int lblValC_OMVPChg = 2131297584;
    public static final int lblValC_OMVRSep = 2131297585;
    public static final int lblValC_Premium = 2131297586;
    public static final int lblValC_Spread = 2131297587;
    public static final int lblValC_TheoreChg = 2131297588;
    public static final int lblValC_UdrlyChg = 2131297589;
    public static final int lblValC_UdrlyPrice = 2131297590;
    public static final int lblValC_UdrlySep = 2131297591;
    public static final int lblValC_UdrlyStock = 2131297592;
    public static final int lblValCash = 2131297593;
    public static final int lblValCashOnHold = 2131297594;
    public static final int lblValEx = 2131297595;
    public static final int lblValFund = 2131297596;
    public static final int lblValInitialMargin = 2131297597;
    public static final int lblValMaintenanceMargin = 2131297598;
    public static final int lblValMaxBP = 2131297599;
    public static final int lblValMaxWithdrawableAmt = 2131297600;
    public static final int lblValOrder = 2131297601;
    public static final int lblValProfit = 2131297602;
    public static final int lblValPurchasePower = 2131297603;
    public static final int lblValStatus = 2131297604;
    public static final int lblValStockMktVal = 2131297605;
    public static final int lblValW_CV_Ratio = 2131297606;
    public static final int lblValW_Delta = 2131297607;
    public static final int lblValW_EffGear = 2131297608;
    public static final int lblValW_ExPrice = 2131297609;
    public static final int lblValW_IV = 2131297610;
    public static final int lblValW_LTrDate = 2131297611;
    public static final int lblValW_LotSize = 2131297612;
    public static final int lblValW_MonthHigh = 2131297613;
    public static final int lblValW_MonthLow = 2131297614;
    public static final int lblValW_OMV = 2131297615;
    public static final int lblValW_OMVLSep = 2131297616;
    public static final int lblValW_OMVPChg = 2131297617;
    public static final int lblValW_OMVRSep = 2131297618;
    public static final int lblValW_Premium = 2131297619;
    public static final int lblValW_Spread = 2131297620;
    public static final int lblValW_TheoreChg = 2131297621;
    public static final int lblValW_UdrlyChg = 2131297622;
    public static final int lblValW_UdrlyPrice = 2131297623;
    public static final int lblValW_UdrlySep = 2131297624;
    public static final int lblValW_UdrlyStock = 2131297625;
    /**
     * Starts the lblVal_* value labels, most of which carry literals, so switch statements on
     * these fields compile.
     */
    public static final int lblVal_52High = 2131297626;
    public static final int lblVal_52HighLow = 2131297627;
    public static final int lblVal_52Low = 2131297628;
    public static final int lblVal_ABalUnit = 2131297629;
    public static final int lblVal_AFEEst_NetChg = 2131297630;
    public static final int lblVal_AFEEst_Nominal = 2131297631;
    public static final int lblVal_AFEEst_PctChg = 2131297632;
    public static final int lblVal_AFEFF = 2131297633;
    public static final int lblVal_AFE_FF = 2131297634;
    public static final int lblVal_AccountID = 2131297635;
    public static final int lblVal_AccountName = 2131297636;
    public static final int lblVal_AccountNo = 2131297637;
    public static final int lblVal_AccruedCost = 2131297638;
    public static final int lblVal_AccruedFee = 2131297639;
    public static final int lblVal_AccruedInterest = 2131297640;
    public static final int lblVal_Accum = 2131297641;
    public static final int lblVal_Activities = 2131297642;
    public static final int lblVal_Amount = 2131297643;
    public static final int lblVal_Amt = 2131297644;
    public static final int lblVal_Annualised = 2131297645;
    public static final int lblVal_Ask0 = 2131297646;
    public static final int lblVal_Asset = 2131297647;
    public static final int lblVal_AuthCap = 2131297648;
    public static final int lblVal_AvailBal = 2131297649;
    public static final int lblVal_AvailCash = 2131297650;
    public static final int lblVal_AvgPLPct = 2131297651;
    public static final int lblVal_AvgPrice = 2131297652;
    public static final int lblVal_BP = 2131297653;
    public static final int lblVal_BPUnit1 = 2131297654;
    public static final int lblVal_BP_CNY = 2131297655;
    public static final int lblVal_BP_DebtRatio = 2131297656;
    public static final int lblVal_BP_Dollar_AvailBal = 2131297657;
    public static final int lblVal_BP_Dollar_BP = 2131297658;
    public static final int lblVal_BP_Dollar_MaxWithDrawBal = 2131297659;
    public static final int lblVal_BSType = 2131297660;
    public static final int lblVal_Balance = 2131297661;
    public static final int lblVal_BankAddress = 2131297662;
    public static final int lblVal_BankName = 2131297663;
    public static final int lblVal_BarAsk = 2131297664;
    public static final int lblVal_BarBid = 2131297665;
    public static final int lblVal_Bid = 2131297666;
    public static final int lblVal_Bid0 = 2131297667;
    public static final int lblVal_Broker = 2131297668;
    public static final int lblVal_BrokerNameL = 2131297669;
    public static final int lblVal_BrokerNameR = 2131297670;
    public static final int lblVal_BuySell = 2131297671;
    public static final int lblVal_CE = 2131297672;
    public static final int lblVal_CallExSep = 2131297673;
    public static final int lblVal_CancelQty_F = 2131297674;
    public static final int lblVal_CapitalAdeq = 2131297675;
    public static final int lblVal_Cash = 2131297676;
    public static final int lblVal_CashOnHold = 2131297677;
    public static final int lblVal_Category = 2131297678;
    public static final int lblVal_Ceiling = 2131297679;
    public static final int lblVal_Charge = 2131297680;
    public static final int lblVal_ChargeLeft = 2131297681;
    public static final int lblVal_ChargeMax = 2131297682;
    public static final int lblVal_ChargeSub = 2131297683;
    public static final int lblVal_Chg = 2131297684;
    public static final int lblVal_ChgPct = 2131297685;
    /**
     * lblVal_CientID (2131297686) and lblVal_ClientID (2131297687) are two separate fields. Keep
     * the spelling exactly as written when referring to either one.
     */
    public static final int lblVal_CientID = 2131297686;
    public static final int lblVal_ClientID = 2131297687;
    public static final int lblVal_Clock = 2131297688;
    public static final int lblVal_Close = 2131297689;
    public static final int lblVal_Comments = 2131297690;
    public static final int lblVal_Comments_F = 2131297691;
    public static final int lblVal_Content = 2131297692;
    public static final int lblVal_CostPerIncome = 2131297693;
    public static final int lblVal_Currency = 2131297694;
    public static final int lblVal_DPS = 2131297695;
    public static final int lblVal_DateFrom = 2131297696;
    public static final int lblVal_DateTime = 2131297697;
    public static final int lblVal_DateTo = 2131297698;
    public static final int lblVal_DebtRatioUnit = 2131297699;
    public static final int lblVal_Device = 2131297700;
    public static final int lblVal_Disclaimer = 2131297701;
    public static final int lblVal_DividendPayable = 2131297702;
    public static final int lblVal_Dn = 2131297703;
    public static final int lblVal_Down = 2131297704;
    public static final int lblVal_EPS = 2131297705;
    public static final int lblVal_Email = 2131297706;
    public static final int lblVal_EntitlementID = 2131297707;
    public static final int lblVal_Equity = 2131297708;
    public static final int lblVal_ExDividend = 2131297709;
    public static final int lblVal_Exchange = 2131297710;
    public static final int lblVal_ExecQty = 2131297711;
    public static final int lblVal_Executed = 2131297712;
    public static final int lblVal_ExecutedQty_F = 2131297713;
    public static final int lblVal_Executed_F = 2131297714;
    public static final int lblVal_Exercisable = 2131297715;
    public static final int lblVal_FBuyPrice = 2131297716;
    public static final int lblVal_FBuyVol = 2131297717;
    public static final int lblVal_FL = 2131297718;
    public static final int lblVal_FSellPrice = 2131297719;
    public static final int lblVal_FSellVol = 2131297720;
    public static final int lblVal_FVolume = 2131297721;
    public static final int lblVal_Fax = 2131297722;
    public static final int lblVal_FinRatioTitle = 2131297723;
    public static final int lblVal_Floor = 2131297724;
    public static final int lblVal_Free = 2131297725;
    public static final int lblVal_FreeLeft = 2131297726;
    public static final int lblVal_FreeMax = 2131297727;
    public static final int lblVal_FreeSub = 2131297728;
    public static final int lblVal_From = 2131297729;
    public static final int lblVal_GTD = 2131297730;
    public static final int lblVal_Header = 2131297731;
    public static final int lblVal_Headline = 2131297732;
    public static final int lblVal_High = 2131297733;
    public static final int lblVal_HighLowSep = 2131297734;
    public static final int lblVal_IEP = 2131297735;
    public static final int lblVal_IEV = 2131297736;
    public static final int lblVal_IVPremSep = 2131297737;
    public static final int lblVal_IdxConstit = 2131297738;
    public static final int lblVal_ImbalQty = 2131297739;
    public static final int lblVal_InitialMargin = 2131297740;
    public static final int lblVal_InputTime = 2131297741;
    public static final int lblVal_InputTime_F = 2131297742;
    public static final int lblVal_IssuedCap = 2131297743;
    public static final int lblVal_LSep = 2131297744;
    public static final int lblVal_LastDividend = 2131297745;
    public static final int lblVal_LastInstrTime = 2131297746;
    public static final int lblVal_LastInstrTime_F = 2131297747;
    public static final int lblVal_LastQuery = 2131297748;
    /**
     * lblVal_LastQuery (2131297748) and lblVal_LastQueryTime (2131297749) are different ids.
     */
    public static final int lblVal_LastQueryTime = 2131297749;
    public static final int lblVal_LastUpdate = 2131297750;
    public static final int lblVal_LifeHigh = 2131297751;
    public static final int lblVal_LifeHighDate = 2131297752;
    public static final int lblVal_LifeLow = 2131297753;
    public static final int lblVal_LifeLowDate = 2131297754;
    public static final int lblVal_LimitPrice = 2131297755;
    public static final int lblVal_LinkWarrant = 2131297756;
    public static final int lblVal_LiqRatio = 2131297757;
    public static final int lblVal_LoanPerDeposit = 2131297758;
    public static final int lblVal_LoansPerTotalAssets = 2131297759;
    public static final int lblVal_LoginID = 2131297760;
    public static final int lblVal_Lot = 2131297761;
    public static final int lblVal_LotPad = 2131297762;
    public static final int lblVal_LotSize = 2131297763;
    public static final int lblVal_LotSizePad = 2131297764;
    public static final int lblVal_Low = 2131297765;
    public static final int lblVal_Lower = 2131297766;
    public static final int lblVal_MA10 = 2131297767;
    public static final int lblVal_MA50 = 2131297768;
    public static final int lblVal_MASep = 2131297769;
    public static final int lblVal_MaintenanceMargin = 2131297770;
    public static final int lblVal_Market = 2131297771;
    public static final int lblVal_MarketCap = 2131297772;
    public static final int lblVal_Matches = 2131297773;
    public static final int lblVal_MaxBP = 2131297774;
    public static final int lblVal_MaxQty = 2131297775;
    public static final int lblVal_MaxTransferQty = 2131297776;
    public static final int lblVal_MaxWithDrawBal = 2131297777;
    public static final int lblVal_MaxWithdrawableAmt = 2131297778;
    public static final int lblVal_Message = 2131297779;
    public static final int lblVal_ModifiedTime = 2131297780;
    /**
     * The _snap suffix makes a distinct id, 2131297781, separate from lblVal_ModifiedTime
     * (2131297780).
     */
    public static final int lblVal_ModifiedTime_snap = 2131297781;
    public static final int lblVal_MonthHigh = 2131297782;
    public static final int lblVal_MonthLow = 2131297783;
    public static final int lblVal_MonthSep = 2131297784;
    public static final int lblVal_Multiplier = 2131297785;
    public static final int lblVal_NC = 2131297786;
    public static final int lblVal_NChg = 2131297787;
    public static final int lblVal_NONE_F = 2131297788;
    public static final int lblVal_Name = 2131297789;
    public static final int lblVal_NetChg = 2131297790;
    public static final int lblVal_NetProfit = 2131297791;
    public static final int lblVal_NewsLine1 = 2131297792;
    public static final int lblVal_NewsLine2 = 2131297793;
    public static final int lblVal_NewsLine3 = 2131297794;
    public static final int lblVal_NewsLine4 = 2131297795;
    public static final int lblVal_NoChg = 2131297796;
    public static final int lblVal_Nominal = 2131297797;
    public static final int lblVal_Note = 2131297798;
    public static final int lblVal_Note1 = 2131297799;
    public static final int lblVal_NotePt = 2131297800;
    public static final int lblVal_NumOfSelected = 2131297801;
    public static final int lblVal_OHLCV = 2131297802;
    public static final int lblVal_ORN = 2131297803;
    public static final int lblVal_OS = 2131297804;
    public static final int lblVal_Offer = 2131297805;
    public static final int lblVal_Open = 2131297806;
    public static final int lblVal_OpenPrvSep = 2131297807;
    public static final int lblVal_OrderAmount = 2131297808;
    public static final int lblVal_OrderType = 2131297809;
    public static final int lblVal_OrderType_F = 2131297810;
    public static final int lblVal_Origin = 2131297811;
    public static final int lblVal_Orn = 2131297812;
    public static final int lblVal_Outstanding = 2131297813;
    public static final int lblVal_PBook = 2131297814;
    public static final int lblVal_PChg = 2131297815;
    public static final int lblVal_PD = 2131297816;
    public static final int lblVal_PE = 2131297817;
    public static final int lblVal_PMFootNote = 2131297818;
    public static final int lblVal_PMRank = 2131297819;
    public static final int lblVal_PT_Value = 2131297820;
    public static final int lblVal_PT_Volume = 2131297821;
    public static final int lblVal_ParValue = 2131297822;
    public static final int lblVal_Payee = 2131297823;
    public static final int lblVal_PctChg = 2131297824;
    public static final int lblVal_PctProfit = 2131297825;
    public static final int lblVal_PctRemain = 2131297826;
    public static final int lblVal_PinPeriod = 2131297827;
    public static final int lblVal_Position = 2131297828;
    public static final int lblVal_PrevClose = 2131297829;
    public static final int lblVal_Price = 2131297830;
    public static final int lblVal_Price1 = 2131297831;
    public static final int lblVal_Price2 = 2131297832;
    public static final int lblVal_Price3 = 2131297833;
    public static final int lblVal_PricePerBook = 2131297834;
    public static final int lblVal_Price_F = 2131297835;
    public static final int lblVal_Profit = 2131297836;
    public static final int lblVal_PrvClose = 2131297837;
    public static final int lblVal_PrvCloseDate = 2131297838;
    public static final int lblVal_PurchasePower = 2131297839;
    public static final int lblVal_Qty = 2131297840;
    public static final int lblVal_Qty_F = 2131297841;
    public static final int lblVal_QueryTime = 2131297842;
    public static final int lblVal_RSI14 = 2131297843;
    public static final int lblVal_RSep = 2131297844;
    public static final int lblVal_RefPrice = 2131297845;
    public static final int lblVal_RelatedCode = 2131297846;
    public static final int lblVal_Remain = 2131297847;
    public static final int lblVal_RemainQty_F = 2131297848;
    public static final int lblVal_Remark = 2131297849;
    public static final int lblVal_ReqTime = 2131297850;
    public static final int lblVal_ReturnAssets = 2131297851;
    public static final int lblVal_ReturnEquity = 2131297852;
    public static final int lblVal_Sector = 2131297853;
    public static final int lblVal_SellableQty = 2131297854;
    public static final int lblVal_Sender = 2131297855;
    public static final int lblVal_ServerName = 2131297856;
    public static final int lblVal_ServerNameCCOG = 2131297857;
    public static final int lblVal_Service = 2131297858;
    public static final int lblVal_ServiceType = 2131297859;
    public static final int lblVal_ShareHolders = 2131297860;
    public static final int lblVal_SpecialPrice1 = 2131297861;
    public static final int lblVal_Spread = 2131297862;
    public static final int lblVal_StartingDate = 2131297863;
    public static final int lblVal_Status = 2131297864;
    public static final int lblVal_StockMktVal = 2131297865;
    public static final int lblVal_SubPrice = 2131297866;
    public static final int lblVal_SubsRate = 2131297867;
    public static final int lblVal_Symbol = 2131297868;
    public static final int lblVal_SymbolName = 2131297869;
    public static final int lblVal_TLBuyQty = 2131297870;
    public static final int lblVal_TLBuyTOver = 2131297871;
    public static final int lblVal_TLSellQty = 2131297872;
    public static final int lblVal_TLSellTOver = 2131297873;
    public static final int lblVal_TP = 2131297874;
    public static final int lblVal_Tel = 2131297875;
    public static final int lblVal_Title = 2131297876;
    public static final int lblVal_To = 2131297877;
    public static final int lblVal_Total = 2131297878;
    public static final int lblVal_TotalAsset = 2131297879;
    public static final int lblVal_TotalCashBal = 2131297880;


    /**
     * The first blank final after the literal run, set to 2131297881 in the static block. It
     * follows lblVal_TotalCashBal (2131297880), which is a literal.
     */
    public static final int lblVal_TotalMarketValue;
    public static final int lblVal_TotalPL;
    public static final int lblVal_TotalRealizedPL;
    public static final int lblVal_TotalUnrealizedPL;
    public static final int lblVal_Tover;
    /**
     * lblVal_ToverLSep and lblVal_ToverRSep are literal constants. lblVal_Tover and
     * lblVal_TriggerPrice on either side are set in the static block.
     */
    public static final int lblVal_ToverLSep = 2131297886;
    public static final int lblVal_ToverRSep = 2131297887;
    public static final int lblVal_TriggerPrice;
    public static final int lblVal_Turnover;
    public static final int lblVal_Type;
    public static final int lblVal_Up;
    public static final int lblVal_Upper;
    public static final int lblVal_Used;
    /**
     * A literal constant among blank lblVal_* fields. The static block jumps from lblVal_Used
     * (2131297893) to lblVal_VWap (2131297895) because of it.
     */
    public static final int lblVal_UserID = 2131297894;
    public static final int lblVal_VWap;
    public static final int lblVal_Val;
    public static final int lblVal_Validity;
    public static final int lblVal_VolToverSep;
    public static final int lblVal_Volume;
    public static final int lblVal_WTover;
    public static final int lblVal_WebSite;
    public static final int lblVal_YearHigh;
    public static final int lblVal_YearLow;
    public static final int lblVal_Yield;
    public static final int lblVol;
    public static final int lblVolume;
    public static final int lblWed;
    /**
     * lblWorkspaceName and lbl_AFEInfo carry literals. lblWed just above and lbl_Added just below
     * are blank finals.
     */
    public static final int lblWorkspaceName = 2131297908;
    public static final int lbl_AFEInfo = 2131297909;
    public static final int lbl_Added;
    public static final int lbl_Ask;
    public static final int lbl_AskPrice;
    public static final int lbl_AskQty;
    public static final int lbl_AvailQty;
    public static final int lbl_BS;
    public static final int lbl_Bid;
    public static final int lbl_BidPrice;
    public static final int lbl_BidQty;
    public static final int lbl_Biometric;
    public static final int lbl_BrokerID;
    /**
     * A literal constant (2131297921), separate from the literal lblVal_CE (2131297672).
     */
    public static final int lbl_CE = 2131297921;
    public static final int lbl_Cap;
    public static final int lbl_CapAsk;
    public static final int lbl_CapBid;
    public static final int lbl_CapBuy;
    public static final int lbl_CapOther;
    public static final int lbl_CapSell;
    public static final int lbl_CapTotal;
    public static final int lbl_CapVWap;
    public static final int lbl_Category;
    public static final int lbl_Choice;
    public static final int lbl_ClearBrokerList = 2131297932;
    public static final int lbl_Clock;
    public static final int lbl_CompanyName;
    public static final int lbl_Connect;
    public static final int lbl_Contract;
    /**
     * lbl_CopyRight (2131297937) and lbl_Copyright (2131297938) differ only in case and are
     * separate ids.
     */
    public static final int lbl_CopyRight;
    public static final int lbl_Copyright;
    public static final int lbl_CoverQty;
    public static final int lbl_Date;
    public static final int lbl_DateTime;
    public static final int lbl_DayTrading;
    public static final int lbl_Delay = 2131297943;
    public static final int lbl_Detail;
    public static final int lbl_Disclaimer;
    public static final int lbl_DontRemind = 2131297946;
    public static final int lbl_DrawerTitle;
    public static final int lbl_ExPrice;
    public static final int lbl_ExceedLimit = 2131297949;
    public static final int lbl_Exchg;
    public static final int lbl_Exchg2;
    public static final int lbl_Executed;
    public static final int lbl_Extra;
    public static final int lbl_FL = 2131297954;
    public static final int lbl_FidInUse;
    public static final int lbl_FirstTradeDate;
    public static final int lbl_Headline;
    public static final int lbl_High;
    public static final int lbl_InfoProvidedBy;
    public static final int lbl_Keyword;
    public static final int lbl_Last;
    public static final int lbl_LastQty;
    public static final int lbl_LastUpdateDate;
    public static final int lbl_LoginID;
    public static final int lbl_Low;
    public static final int lbl_MatchID;
    public static final int lbl_Message;
    public static final int lbl_MktVal;
    public static final int lbl_Mode;
    public static final int lbl_ModifiedTime = 2131297970;
    public static final int lbl_Name;
    /**
     * lbl_Nominal (2131297972) and lbl_Norminal (2131297973) are distinct fields. Refer to each by
     * its exact name.
     */
    public static final int lbl_Nominal;
    public static final int lbl_Norminal;
    public static final int lbl_OI;
    public static final int lbl_ORN;
    public static final int lbl_Open;
    public static final int lbl_OrderName;
    public static final int lbl_OrderT1;
    public static final int lbl_OrderType;
    public static final int lbl_Other;
    public static final int lbl_Position;
    public static final int lbl_PrevClose;
    public static final int lbl_Price;
    public static final int lbl_Profit;
    public static final int lbl_Qty;
    public static final int lbl_Remark;
    public static final int lbl_RemarkTitle = 2131297987;
    public static final int lbl_Search;
    public static final int lbl_Seckey;
    public static final int lbl_SelDate;
    public static final int lbl_SelProduct;
    public static final int lbl_SelectMenu;
    public static final int lbl_Service;
    public static final int lbl_SnapMode = 2131297994;
    public static final int lbl_Source;
    public static final int lbl_Status;
    public static final int lbl_Switch = 2131297997;
    public static final int lbl_Symbol;
    public static final int lbl_Time;
    public static final int lbl_Title;
    public static final int lbl_Total;
    public static final int lbl_Tover;
    public static final int lbl_Turnover;
    public static final int lbl_UdrlyLast;
    public static final int lbl_UdrlyLastQty;
    public static final int lbl_UdrlyNetChg;
    public static final int lbl_UdrlyPctChg;
    public static final int lbl_Unavailable;
    public static final int lbl_Unit;
    public static final int lbl_Val1;
    public static final int lbl_Val2;
    public static final int lbl_ValAsk;
    public static final int lbl_ValBid;
    public static final int lbl_ValTotal;
    public static final int lbl_ValVWap;
    public static final int lbl_Value;
    public static final int lbl_Version;
    public static final int lbl_WorldIndexType;
    public static final int lbl_YearMonth;
    public static final int lbl_left;
    public static final int lbl_one_time_pw;
    public static final int lbl_progress;
    /**
     * lbl_remark (2131298023) and lbl_Remark (2131297986) differ in case and value.
     * lbl_RemarkTitle is a literal constant.
     */
    public static final int lbl_remark;
    public static final int lbl_selectBuySell;
    public static final int lbl_selectColType;
    public static final int lbl_selectDay;
    public static final int lbl_selectOption;
    public static final int lbl_selectProfile;
    public static final int lbl_selectStatus;
    public static final int lbl_stock_search_input_hint;
    public static final int lbl_updateProgress;
    public static final int lblffCap_Turnover;
    /**
     * leftArea, leftPlaceHold and line are literal constants. They are separate from the R.id
     * alias btn_area_left.
     */
    public static final int leftArea = 2131298034;
    public static final int leftPlaceHold = 2131298035;
    public static final int line = 2131298038;
    public static final int listView_SettingMenuContent = 2131298043;
    public static final int listView_selectL;
    public static final int listView_selectR;
    public static final int list_Cat = 2131298046;
    /**
     * A blank final set to 2131298047, sitting between the literal list_Cat (2131298046) and
     * list_Rank (2131298048).
     */
    public static final int list_MsgHistory;
    public static final int list_Rank = 2131298048;
    public static final int load_more_footer = 2131298050;
    public static final int load_more_progressBar = 2131298051;
    public static final int menuContentView = 2131298079;
    public static final int menuListView = 2131298080;
    public static final int menuRootView = 2131298081;
    /**
     * Set to 2131298119 in the static block, unlike the literal menu* fields above it.
     */
    public static final int navCtrl;
    /**
     * The notation_* fields mix literals and blank finals, for example notation_BSType =
     * 2131298132 in the static block and notation_Choice = 2131298134 as a literal.
     */
    public static final int notation_AtAuctionLimitIndicator = 2131298131;
    public static final int notation_BSType;
    public static final int notation_Bank;
    public static final int notation_Choice = 2131298134;
    public static final int notation_Down;
    public static final int notation_EnhancedLimitIndicator = 2131298136;
    public static final int notation_Left;
    public static final int notation_LimitOrderIndicator = 2131298138;
    public static final int notation_Payee;
    public static final int notation_RankCat = 2131298140;
    public static final int notation_RankType = 2131298141;
    public static final int notation_Right;
    public static final int notation_SelectMenu = 2131298143;
    public static final int notation_SelectedBuySellIndicator = 2131298144;
    public static final int notation_SelectedColTypeIndicator = 2131298145;
    public static final int notation_SelectedDay = 2131298146;
    public static final int notation_SelectedIndicator;
    public static final int notation_SelectedProfileIndicator = 2131298148;
    public static final int notation_SelectedStatusIndicator = 2131298149;
    public static final int notation_SpecialLimitIndicator = 2131298150;
    public static final int notation_Status;
    public static final int notation_ThemeBlackIndicator = 2131298152;
    public static final int notation_ThemeWhiteIndicator = 2131298153;
    public static final int notation_Type;
    public static final int notation_Up;
    public static final int notation_WorldIndex_Delayed = 2131298156;
    public static final int notation_WorldIndex_LTD = 2131298157;
    public static final int notation_selectOption;
    public static final int numPadView;
    public static final int onBtn_ModeMultiCancel;
    /**
     * orderQueueView (2131298180), orderqueueView (2131298181) and orderqueueview (2131298182) are
     * three fields told apart only by case.
     */
    public static final int orderQueueView;
    public static final int orderqueueView;
    public static final int orderqueueview;
    public static final int pBar_LoadingBP;
    public static final int pBar_Loading_Panel;
    public static final int pageCtrl;
    /**
     * page_indicator is a literal constant. pageCtrl (2131298188) and pager (2131298190) are set
     * in the static block.
     */
    public static final int page_indicator = 2131298189;
    public static final int pager;
    /**
     * The pairView_* fields take 2131298191 to 2131298198 in the static block, with each suffix
     * such as BasicL, HalfR or _R giving its own id.
     */
    public static final int pairView_CaldaLioItem;
    public static final int pairView_EvnoTraItem;
    public static final int pairView_StockData;
    public static final int pairView_StockDataBasicL;
    public static final int pairView_StockDataBasicR;
    public static final int pairView_StockDataHalfL;
    public static final int pairView_StockDataHalfR;
    public static final int pairView_StockData_R;
    public static final int panel_Left;
    public static final int panel_Right;
    public static final int popuplayout = 2131298214;
    public static final int progressBar;
    public static final int progress_load = 2131298221;
    public static final int pull_to_refresh_header = 2131298222;
    public static final int pull_to_refresh_progressBar = 2131298223;
    public static final int pull_to_refresh_text = 2131298224;
    public static final int quoteBasicView;
    public static final int quoteMeterView;
    public static final int quotePairViewL;
    public static final int quotePairViewR;
    /**
     * The radioGroup_Req* and radio_Req* fields are blank finals (2131298230 to 2131298239). They
     * cannot be case labels in a switch over a checked id.
     */
    public static final int radioGroup_ReqMethod;
    public static final int radioGroup_ReqWorkspace;
    public static final int radio_ReqChart;
    public static final int radio_ReqFid;
    public static final int radio_ReqFuture;
    public static final int radio_ReqIndex;
    public static final int radio_ReqMyQuote;
    public static final int radio_ReqQuote;
    public static final int radio_ReqTemplate;
    public static final int radio_ReqTopRanking;
    public static final int rightArea = 2131298246;
    public static final int rootDrawer;
    public static final int scrollView_H;
    public static final int scrollView_Left;
    public static final int scrollView_Right;
    public static final int scrollView_V;
    public static final int selectMenu_CurrencyBoxContainer;
    public static final int simpleInputVC;
    /**
     * The sperator1..4 fields are literal constants spelled as shown. The *Seperator and *Sep
     * fields elsewhere are unrelated ids.
     */
    public static final int sperator1 = 2131298296;
    public static final int sperator2 = 2131298297;
    public static final int sperator3 = 2131298298;
    public static final int sperator4 = 2131298299;
    public static final int statusView;
    public static final int stockPad_Menu = 2131298317;
    public static final int stock_pad_view = 2131298318;
    public static final int surfaceTick;
    public static final int surfaceVolume;
    public static final int swipeRefresh;
    /**
     * Both switch_* value fields are literal constants. Their textView_*_Key partners are literals
     * too, except where noted.
     */
    public static final int switch_AlphaServer_Value = 2131298326;
    public static final int switch_DisableNumPad_Value = 2131298327;
    public static final int tLogChartView;
    public static final int tLogChartViewH;
    public static final int tLogChartViewV;
    public static final int tLogView;
    /**
     * textView1 is a literal (2131298353). textview1 is a separate blank final set to 2131298414.
     */
    public static final int textView1 = 2131298353;
    public static final int textView_AccountType;
    public static final int textView_AlphaServer_Key = 2131298355;
    public static final int textView_AppVersion_Key = 2131298356;
    public static final int textView_AppVersion_Value = 2131298357;
    public static final int textView_AtAuctionLimit = 2131298358;
    public static final int textView_CCOGOnline = 2131298359;
    /**
     * The textView_DayRange* fields are blank finals set to 2131298360 to 2131298365. The literal
     * textView_DeviceType_* fields follow them.
     */
    public static final int textView_DayRangeOneMonth;
    public static final int textView_DayRangeOneYear;
    public static final int textView_DayRangeSixMonth;
    public static final int textView_DayRangeThreeMonth;
    public static final int textView_DayRangeTitle;
    public static final int textView_DayRangeTwoMonth;
    public static final int textView_DeviceType_Key = 2131298366;
    public static final int textView_DeviceType_Value = 2131298367;
    public static final int textView_DisableNumPad_Key = 2131298368;
    public static final int textView_Disclaimer = 2131298369;
    public static final int textView_EnhancedLimit = 2131298370;
    public static final int textView_FuturesOption;
    public static final int textView_G2FFOnline = 2131298372;
    public static final int textView_InfoOnline = 2131298373;
    public static final int textView_LimitOrder = 2131298374;
    public static final int textView_MTWeb_Key = 2131298375;
    public static final int textView_MTWeb_Value = 2131298376;
    public static final int textView_Ma1;
    public static final int textView_Ma2;
    public static final int textView_Ma3;
    public static final int textView_MaTitle;
    public static final int textView_OSVersion_Key = 2131298381;
    public static final int textView_OSVersion_Value = 2131298382;
    public static final int textView_Password_Key = 2131298383;
    public static final int textView_Password_Value = 2131298384;
    public static final int textView_RankCat;
    public static final int textView_RankType;
    public static final int textView_Rsi;
    public static final int textView_RsiTitle;
    public static final int textView_SelectViewTitle;
    public static final int textView_ServerName_Key = 2131298390;
    public static final int textView_ServerName_Value = 2131298391;
    public static final int textView_SettingContentHeader = 2131298392;
    public static final int textView_SettingMenuHeader = 2131298393;
    public static final int textView_SettingsOptions = 2131298394;
    public static final int textView_SpecialLimit = 2131298395;
    public static final int textView_ThemeBlack = 2131298396;
    public static final int textView_ThemeWhite = 2131298397;
    public static final int textView_TradeOnline = 2131298398;
    public static final int textView_TypeTitle;
    public static final int textView_WorldIndex;
    public static final int textView_WorldIndexType;
    public static final int textView_WorldIndex_Delayed = 2131298402;
    public static final int textView_WorldIndex_LTD = 2131298403;
    public static final int textView_currency;
    public static final int textview1;
    public static final int tlogMiniView;
    public static final int tv_Title;
    public static final int txtContent;
    public static final int txtRemark;
    /**
     * The txt_* fields are all blank finals here. Lower-case pairs such as txt_Price/txt_price and
     * txt_Qty/txt_qty are distinct, with values 2131298449/2131298468 and 2131298452/2131298469.
     */
    public static final int txt_EditID;
    public static final int txt_EditPwd;
    public static final int txt_Exchg;
    public static final int txt_LoginID;
    public static final int txt_LoginPassword;
    public static final int txt_LoginTradeID;
    public static final int txt_LoginTradePassword;
    public static final int txt_Name;
    public static final int txt_Other;
    public static final int txt_PctProcess;
    public static final int txt_Pin;
    public static final int txt_Price;
    public static final int txt_Price_2;
    public static final int txt_Price_3;
    public static final int txt_Qty;
    public static final int txt_RCodeFilter;
    public static final int txt_ReqFids;
    public static final int txt_ReqMsg;
    public static final int txt_ReqRicNames;
    public static final int txt_ReqTemplateIDs;
    public static final int txt_ReqType;
    public static final int txt_StockCode;
    public static final int txt_Symbol;
    public static final int txt_SymbolFilter;
    public static final int txt_Title;
    public static final int txt_buysell;
    public static final int txt_clientid;
    public static final int txt_errorcode;
    public static final int txt_marketid;
    public static final int txt_ordertype;
    public static final int txt_price;
    public static final int txt_qty;
    public static final int txt_stockcode;
    public static final int txt_sys_order_num;
    /**
     * ucview_NumPad (2131298473) and ucview_numPad (2131298474) differ by one letter's case, and
     * both differ from ucview_LotPad (2131298472).
     */
    public static final int ucview_LotPad;
    public static final int ucview_NumPad;
    public static final int ucview_numPad;
    public static final int update_progressBar = 2131298479;
    /**
     * viewAFEFF and viewAccount are literal constants. The blank finals viewAccum onward are set
     * in the static block starting at 2131298483.
     */
    public static final int viewAFEFF = 2131298481;
    public static final int viewAccount = 2131298482;
    public static final int viewAccum;
    public static final int viewActionBtn;
    public static final int viewAgree;
    public static final int viewAmt;
    public static final int viewAsset = 2131298487;
    public static final int viewAvail;
    public static final int viewBD = 2131298489;
    public static final int viewBG;
    public static final int viewBSBar;
    public static final int viewBalanceBox1;
    public static final int viewBalanceBox2;
    public static final int viewBalanceBox3;
    public static final int viewBalanceBox4;
    public static final int viewBar;
    public static final int viewBarL;
    public static final int viewBarM;
    public static final int viewBarS;
    public static final int viewBarXL;
    public static final int viewBasic;
    public static final int viewBlank;
    public static final int viewBody;
    public static final int viewBottom;
    public static final int viewBottomButton = 2131298505;
    public static final int viewBottomPanel;
    public static final int viewBox;
    public static final int viewBoxList;
    public static final int viewBoxLower;
    public static final int viewBoxUpper;
    public static final int viewBroker;
    public static final int viewBrokerAsk;
    public static final int viewBrokerBid;
    public static final int viewBrokerTitle;
    public static final int viewButtons;
    public static final int viewBuy;
    public static final int viewBuySellSelect;
    public static final int viewCapID;
    public static final int viewCashBal;
    public static final int viewCashHold;
    public static final int viewCashPanel;
    public static final int viewCharge;
    public static final int viewChart;
    public static final int viewChartH;
    public static final int viewChartSetting;
    public static final int viewChartV;
    public static final int viewChoice;
    public static final int viewChoiceBody;
    public static final int viewColor;
    public static final int viewContainerGM;
    public static final int viewContainerSel;
    public static final int viewContent;
    public static final int viewCopyright;
    /**
     * viewCopyrightBG is a literal, while viewCopyright is a blank final set to 2131298533.
     */
    public static final int viewCopyrightBG = 2131298534;
    public static final int viewCurrency;
    public static final int viewCurrencyInput;
    public static final int viewDateRange = 2131298537;
    public static final int viewDateSelect;
    public static final int viewDetail;
    public static final int viewDialog;
    public static final int viewDragRefresh;
    public static final int viewDrawer;
    public static final int viewDrawerSelect;
    public static final int viewDrawerTitle = 2131298544;
    public static final int viewDropDown;
    public static final int viewEdit = 2131298546;
    public static final int viewEmail;
    public static final int viewExchg = 2131298548;
    public static final int viewFFChart;
    public static final int viewFFChartBottom = 2131298550;
    public static final int viewFFChartTitle;
    public static final int viewFFPie;
    public static final int viewFFPieTitle;
    public static final int viewFooter;
    public static final int viewFree;
    public static final int viewFundIn;
    public static final int viewFundOut;
    public static final int viewFundPrice;
    public static final int viewFundVal;
    public static final int viewGTD;
    public static final int viewHeader;
    public static final int viewHeadline;
    public static final int viewHoldQty;
    public static final int viewIndicator;
    public static final int viewInput;
    public static final int viewLoading;
    public static final int viewLoginID;
    public static final int viewLoginMini;
    public static final int viewLower;
    public static final int viewMTC;
    public static final int viewMarketSel;
    public static final int viewMenu;
    public static final int viewMenuSep = 2131298573;
    public static final int viewName = 2131298574;
    public static final int viewNews = 2131298575;
    public static final int viewNotation;
    public static final int viewNotify = 2131298577;
    public static final int viewOTP;
    public static final int viewOrder;
    /**
     * viewOrderBook (2131298580) and viewOrderbook (2131298582) are separate ids, and
     * viewOrderQueue (2131298581) sits between them.
     */
    public static final int viewOrderBook;
    public static final int viewOrderQueue;
    public static final int viewOrderbook;
    public static final int viewOther;
    public static final int viewOverlay;
    public static final int viewPager;
    public static final int viewPair;
    public static final int viewPairL;
    public static final int viewPairQB;
    public static final int viewPairR;
    public static final int viewPairTL;
    public static final int viewPairTR;
    public static final int viewPanel;
    public static final int viewPanelAccountID = 2131298593;
    public static final int viewPanelBalance;
    public static final int viewPanelInvert;
    public static final int viewPanelQty;
    public static final int viewPanelSnap;
    public static final int viewPortfolio;
    public static final int viewPosition;
    public static final int viewPrice;
    public static final int viewPriceBox1;
    public static final int viewPriceBox2;
    public static final int viewPriceBox3;
    public static final int viewPriceBox4;
    public static final int viewPriceBox5;
    public static final int viewPriceBox6;
    public static final int viewProfit = 2131298607;


   /**
    * Starts the blank view* fields from viewProgressBar (2131298608) onward, and each needs one
    * static-block assignment. The spacing before the semicolons has no effect.
    */
   public static final int viewProgressBar ;
   public static final int viewPwd ;
   public static final int viewPwdConfirm ;
   public static final int viewPwdNew ;
   public static final int viewPwdOld ;
   public static final int viewQty ;
   public static final int viewQuoteBasic ;
   public static final int viewQuoteMini ;
   public static final int viewRedeemAll ;
   public static final int viewRemark ;
   public static final int viewSSID ;
   public static final int viewScroll ;
   public static final int viewSearch ;
   public static final int viewSelMode ;
   public static final int viewSelect ;
   /**
    * A literal constant. The static block therefore goes from viewSelect (2131298622) to
    * viewSelectGM (2131298624).
    */
   public static final int viewSelectAccount = 2131298623 ;
   public static final int viewSelectGM ;
   public static final int viewSelectInput ;
   public static final int viewSell ;
   /**
    * viewSep (2131298627), view_Sep (2131298889) and view_sep (2131299014) are three different
    * ids, so match the exact spelling.
    */
   public static final int viewSep ;
   public static final int viewSep1 = 2131298628 ;
   public static final int viewSep2 = 2131298629 ;
   public static final int viewSep3 = 2131298630 ;
   public static final int viewSep4 = 2131298631 ;
   public static final int viewSep5 ;
   public static final int viewSep6 ;
   public static final int viewSep7 ;
   /**
    * viewSep1..4 and viewSep8 carry literals, while viewSep5..7 are blank finals set to 2131298632
    * to 2131298634.
    */
   public static final int viewSep8 = 2131298635 ;
   public static final int viewSepH ;
   public static final int viewSepH1 ;
   /**
    * viewSepH9 and viewSepH10 are literals, while viewSepH and viewSepH1..H8 are blank finals set
    * in the static block.
    */
   public static final int viewSepH10 = 2131298638 ;
   public static final int viewSepH2 ;
   public static final int viewSepH3 ;
   public static final int viewSepH4 ;
   public static final int viewSepH5 ;
   public static final int viewSepH6 ;
   public static final int viewSepH7 ;
   public static final int viewSepH8 ;
   public static final int viewSepH9 = 2131298646 ;
   public static final int viewSepV ;
   public static final int viewSepV1 ;
   public static final int viewSepV2 ;
   public static final int viewSepV3 ;
   public static final int viewSepV4 ;
   public static final int viewSep_pw = 2131298652 ;
   public static final int viewSlideMenu ;
   public static final int viewSlider ;
   public static final int viewSnap ;
   public static final int viewStatus ;
   public static final int viewStatusSelect ;
   public static final int viewSubMin ;
   public static final int viewSymbol = 2131298659 ;
   public static final int viewTable ;
   public static final int viewTableAsk ;
   public static final int viewTableBid ;
   public static final int viewTableFooter ;
   public static final int viewTableUdrly ;
   public static final int viewTicket ;
   public static final int viewTitle ;
   public static final int viewTitleCompact ;
   public static final int viewTitleCompactMx ;
   public static final int viewTitleMx ;
   public static final int viewTitleMxSep ;
   public static final int viewTlog ;
   public static final int viewTop ;
   public static final int viewTopCompact ;
   public static final int viewTopMenu ;
   public static final int viewTradeMenu ;
   public static final int viewTradebook ;
   public static final int viewUdrly ;
   public static final int viewUpper ;
   public static final int viewVWap ;
   public static final int viewWnt = 2131298680 ;
   /**
    * view_30DayChart is a literal, but view_30DayChart_sep is a blank final set to 2131298682. A
    * _sep suffix does not mean the field comes from the same source.
    */
   public static final int view_30DayChart = 2131298681 ;
   public static final int view_30DayChart_sep ;
   public static final int view_AFEFF_sep ;
   public static final int view_AFE_FF ;
   public static final int view_Acc ;
   public static final int view_AccountDetailsContainer ;
   public static final int view_AccountID_Sep = 2131298687 ;
   public static final int view_ActivitiesContainer ;
   public static final int view_AdvancePad ;
   public static final int view_AdvancePadLine ;
   /**
    * The view_*Seperator fields in this section are literal constants, spelled as declared.
    */
   public static final int view_AlphaServerSeperator = 2131298691 ;
   public static final int view_AppVersionSeperator = 2131298692 ;
   public static final int view_AtAuctionSeperator = 2131298693 ;
   public static final int view_AutoLogin_Sep = 2131298694 ;
   public static final int view_AvailBal ;
   public static final int view_BP ;
   public static final int view_BP_CNY ;
   public static final int view_BSTypeOptionsContainer ;
   public static final int view_BalanceSheet_Table ;
   public static final int view_Balance_Sheet ;
   public static final int view_BankInfo ;
   public static final int view_BankOptionsContainer ;
   public static final int view_Basic_sep ;
   public static final int view_BidAsk ;
   public static final int view_BidAsk_sep ;
   public static final int view_BidOfferBar ;
   public static final int view_BidOfferPad ;
   public static final int view_Bid_sep ;
   public static final int view_BottomArea = 2131298709 ;
   public static final int view_BrokerQueueCap ;
   public static final int view_BrokerQueueCap_topsep ;
   public static final int view_BrokerQueue_bottomsep ;
   public static final int view_BrokerQueue_topsep ;
   public static final int view_Broker_Sep = 2131298714 ;
   public static final int view_Btn_sep ;
   public static final int view_Button = 2131298716 ;
   public static final int view_BuySell = 2131298717 ;
   public static final int view_Cash = 2131298718 ;
   public static final int view_CashFlowStatement_Table ;
   public static final int view_CashPanel = 2131298720 ;
   public static final int view_Cash_Flow_Statement ;
   public static final int view_ChangePassword_Sep = 2131298722 ;
   public static final int view_ChangePin_Sep = 2131298723 ;
   public static final int view_Change_sep ;
   public static final int view_ChartMTC ;
   public static final int view_ChartMth ;
   public static final int view_Chg1MContainer = 2131298727 ;
   public static final int view_Chg1YContainer = 2131298728 ;
   public static final int view_Chg1Y_sep ;
   public static final int view_Chg3MContainer = 2131298730 ;
   public static final int view_ChgCapContainer = 2131298731 ;
   public static final int view_ClearBrokerListSeperator = 2131298732 ;
   public static final int view_ClearPin_Sep = 2131298733 ;
   public static final int view_Client = 2131298734 ;
   public static final int view_ColorBuy ;
   public static final int view_ColorOther ;
   public static final int view_ColorSell ;
   public static final int view_CompContent ;
   public static final int view_Company_Summary ;
   public static final int view_Confirm ;
   public static final int view_Container ;
   /**
    * The view_Container2_* fields are literals, while view_Container_* are blank finals.
    * view_Container_Sep (2131298745) and view_Container_sep (2131298747) differ only in case.
    */
   public static final int view_Container2_middle = 2131298742 ;
   public static final int view_Container2_sep = 2131298743 ;
   public static final int view_Container2_stock = 2131298744 ;
   public static final int view_Container_Sep ;
   public static final int view_Container_Sep_2 ;
   public static final int view_Container_sep ;
   public static final int view_Container_sep1 ;
   public static final int view_Container_sep2 ;
   public static final int view_Container_sep3 ;
   public static final int view_Container_sep4 ;
   public static final int view_Content_sep ;
   public static final int view_Content_top = 2131298753 ;
   public static final int view_CorpInfo_CapBG ;
   public static final int view_CorpInfo_sep ;
   public static final int view_CountContainer ;
   public static final int view_CountContainer_HSep = 2131298757 ;
   public static final int view_CountContainer_VSep = 2131298758 ;
   public static final int view_Count_sep ;
   public static final int view_CurrencySel ;
   public static final int view_CustTableHeader ;
   public static final int view_DateFrom ;
   public static final int view_DateFromOptionsContainer ;
   public static final int view_DateFrom_sep ;
   public static final int view_DateTo ;
   public static final int view_DateToOptionsContainer ;
   public static final int view_DateTo_sep ;
   public static final int view_DayRangeContainer ;
   public static final int view_DayTrading ;
   public static final int view_DepositAmount = 2131298770 ;
   public static final int view_DeviceTypeSeperator = 2131298771 ;
   public static final int view_DiagnostictSeperator = 2131298772 ;
   public static final int view_DisableNumPadSeperator = 2131298773 ;
   public static final int view_Divider = 2131298774 ;
   public static final int view_DontRemindContainer = 2131298775 ;
   public static final int view_DownContainer = 2131298776 ;
   public static final int view_DynamicCols ;
   public static final int view_EditContainer ;
   public static final int view_EditMode ;
   public static final int view_EditStockHeader ;
   public static final int view_EditStockHeader_sep ;
   public static final int view_EmailContainer ;
   public static final int view_EndingBar = 2131298783 ;
   public static final int view_EnhancedLimitSeperator = 2131298784 ;
   public static final int view_EntitleHistory_Table ;
   public static final int view_EntitlementID = 2131298786 ;
   public static final int view_Entitlements_History ;
   public static final int view_FFChartHeader_sep ;
   public static final int view_FFChart_sep ;
   public static final int view_FFHeader_sep ;
   public static final int view_FaxContainer ;
   public static final int view_FinRatioRow0Container = 2131298792 ;
   public static final int view_FinRatioRow1Container = 2131298793 ;
   public static final int view_FinRatioRow2Container = 2131298794 ;
   public static final int view_FinRatioRow3Container = 2131298795 ;
   public static final int view_FinRatioTitle_sep ;
   public static final int view_FinRatio_sep ;
   public static final int view_FinancialRatios_Table ;
   public static final int view_Financial_Ratios ;
   public static final int view_Float ;
   public static final int view_Float_sep ;
   public static final int view_Footer ;
   public static final int view_FunctionBtns_sep ;
   public static final int view_FuturesOptionsContainer ;
   public static final int view_HLineSep ;
   /**
    * view_HSep is a literal (2131298806), while view_HSep2..4 are blank finals set to 2131298807
    * to 2131298809.
    */
   public static final int view_HSep = 2131298806 ;
   public static final int view_HSep2 ;
   public static final int view_HSep3 ;
   public static final int view_HSep4 ;
   public static final int view_HeadingBar = 2131298810 ;
   public static final int view_IdxConstit_sep ;
   public static final int view_IndexScroll_sep ;
   public static final int view_Indicator ;
   public static final int view_LimitOrderSeperator = 2131298814 ;
   public static final int view_LinkWarrantContainer ;
   public static final int view_ListFooter = 2131298816 ;
   public static final int view_Listing_Stat ;
   public static final int view_Loading ;
   public static final int view_Loading2 ;
   public static final int view_LoadingBP ;
   public static final int view_Loading_Panel ;
   public static final int view_LockCols ;
   public static final int view_Login = 2131298823 ;
   public static final int view_LotPad ;
   public static final int view_MTWebSeperator = 2131298825 ;
   public static final int view_Ma1 ;
   public static final int view_Ma2 ;
   public static final int view_Ma3 ;
   public static final int view_MainContainer ;
   public static final int view_MaxWithDrawBal = 2131298830 ;
   public static final int view_Mid ;
   public static final int view_NoChgContainer = 2131298832 ;
   public static final int view_NormalStockHeader ;
   public static final int view_NormalStockHeader_sep ;
   public static final int view_NumPad ;
   public static final int view_OSVersionSeperator = 2131298836 ;
   public static final int view_OpenInterest = 2131298837 ;
   public static final int view_OrderAskQ ;
   public static final int view_OrderAskQ_sep ;
   public static final int view_OrderBid ;
   public static final int view_OrderBidQ ;
   public static final int view_OrderBidQ_sep ;
   public static final int view_OrderOffer ;
   public static final int view_PIN_sep ;
   public static final int view_PL ;
   public static final int view_PM_Stock = 2131298846 ;
   public static final int view_PageRemark ;
   public static final int view_Pair_sep ;
   public static final int view_PairsContainer ;
   public static final int view_Pairs_bg ;
   public static final int view_Panel ;
   public static final int view_Panel_Header ;
   public static final int view_Panel_L ;
   public static final int view_Panel_L_F ;
   public static final int view_Panel_R ;
   public static final int view_Panel_R_F ;
   public static final int view_Panel_sep ;
   public static final int view_PasswordSeperator = 2131298858 ;
   public static final int view_PayeeOptionsContainer ;
   public static final int view_PinPeriod_Sep = 2131298860 ;
   public static final int view_Price ;
   public static final int view_Price2 ;
   public static final int view_PriceChg ;
   public static final int view_PricePad ;
   public static final int view_ProfitLossAcc_Table ;
   public static final int view_Profit_Loss_Acc ;
   public static final int view_QtyPad ;
   public static final int view_RankType_sep = 2131298868 ;
   public static final int view_RelatedCodeContainer ;
   public static final int view_RememberLoginID_Sep = 2131298870 ;
   public static final int view_RememberPassword_Sep = 2131298871 ;
   public static final int view_ReportSeperator = 2131298872 ;
   public static final int view_Rsi ;
   public static final int view_ScreenOn_Sep = 2131298874 ;
   public static final int view_SearchBar ;
   public static final int view_SearchBar_overlay ;
   public static final int view_SecondBalance ;
   public static final int view_SectorContainer ;
   public static final int view_SelectBaseView ;
   public static final int view_SelectBuySell_sep ;
   public static final int view_SelectColType_sep ;
   public static final int view_SelectStatus_sep ;
   public static final int view_SelectView = 2131298883 ;
   public static final int view_SelectViewBackground ;
   public static final int view_SelectViewContainer ;
   public static final int view_SelectViewShadow ;
   public static final int view_SelectView_sep ;
   public static final int view_SenderDetailsContainer ;
   public static final int view_Sep ;
   public static final int view_Sep1 ;
   public static final int view_Sep2 ;
   public static final int view_Sep3 ;
   public static final int view_SeperatorH ;
   public static final int view_SeperatorV ;
   public static final int view_ServerNameSeperator = 2131298895 ;
   public static final int view_ServiceType_Sep = 2131298896 ;
   /**
    * The view_Setting* container fields carry literals and are therefore constant variables usable
    * in switch statements.
    */
   public static final int view_SettingContentContainer = 2131298897 ;
   public static final int view_SettingDetailsContainer = 2131298898 ;
   public static final int view_SettingMenuBottom = 2131298899 ;
   public static final int view_SettingMenuContainer = 2131298900 ;
   public static final int view_SettingMenuHeaderContainer = 2131298901 ;
   public static final int view_SettingsContainer = 2131298902 ;
   public static final int view_Shadow ;
   public static final int view_ShareHolderContainer ;
   public static final int view_Skip_Authorization ;
   public static final int view_SpecialLimitSeperator = 2131298906 ;
   public static final int view_StatusOptionsContainer ;
   public static final int view_StockHeader = 2131298908 ;
   public static final int view_StockHeaderContainer = 2131298909 ;
   public static final int view_SyncOrderBookSeperator = 2131298910 ;
   public static final int view_TLog ;
   public static final int view_TLogHeader_sep ;
   public static final int view_TLogRatioBar ;
   public static final int view_TP ;
   public static final int view_TableContent ;
   public static final int view_TableContent_APGroup ;
   public static final int view_TableContent_CH ;
   public static final int view_TableContent_CHGroup ;
   public static final int view_TableHeader ;
   public static final int view_TableRemark ;
   public static final int view_TelContainer ;
   public static final int view_ThemeBlackSeperator = 2131298922 ;
   public static final int view_ThemeWhiteSeperator = 2131298923 ;
   public static final int view_Title = 2131298924 ;
   public static final int view_Titlebar = 2131298925 ;
   public static final int view_Titlebar_Overlay ;
   public static final int view_Top ;
   public static final int view_Total ;
   public static final int view_TransferDetailsContainer ;
   public static final int view_TypeContainer = 2131298930 ;
   public static final int view_TypeOptionsContainer ;
   public static final int view_UCPriceChg ;
   public static final int view_UCPriceChgContainer ;
   public static final int view_UCPriceChg_sep ;
   public static final int view_UpContainer = 2131298935 ;
   public static final int view_UserID_Sep = 2131298936 ;
   public static final int view_VLineSep ;
   public static final int view_VSep ;
   public static final int view_VSep1 ;
   public static final int view_WSOptions = 2131298940 ;
   public static final int view_WSOptionsLeft = 2131298941 ;
   public static final int view_WSOptionsLeftPopUp = 2131298942 ;
   public static final int view_WSOptionsPopUp = 2131298943 ;
   public static final int view_WSOptionsRight = 2131298944 ;
   public static final int view_WSOptionsRightPopUp = 2131298945 ;
   public static final int view_WSTitle ;
   public static final int view_WSTitleCenter ;
   public static final int view_Web ;
   public static final int view_WebSiteContainer ;
   public static final int view_WntLinkCap_sep ;
   public static final int view_WntLink_sep ;
   public static final int view_Workspace ;
   public static final int view_WorldIndex ;
   public static final int view_YearEndTableContainer ;
   public static final int view_YearEndTable_sep ;
   public static final int view_YearEnd_Table ;
   public static final int view_analytic_basic_sep ;
   public static final int view_analytic_bg ;
   public static final int view_analytic_half_cbbc_sep ;
   public static final int view_analytic_half_sep ;
   public static final int view_analytic_half_stock_sep ;
   public static final int view_analytic_half_warrant_sep ;
   public static final int view_authperson ;
   public static final int view_background ;
   public static final int view_bg ;
   public static final int view_bgImageTop ;
   public static final int view_bg_Ask ;
   public static final int view_bg_AskBrokerQueueCap ;
   public static final int view_bg_Bid ;
   public static final int view_bg_BidBrokerQueueCap ;
   public static final int view_bg_BuySell ;
   public static final int view_bg_Offer ;
   public static final int view_bg_directBuy ;
   public static final int view_bg_directSell ;
   public static final int view_bg_newsline ;
   public static final int view_bottomArea = 2131298976 ;
   public static final int view_brokerList ;
   public static final int view_buyingPower = 2131298978 ;
   public static final int view_centerArea = 2131298979 ;
   public static final int view_centerArea_sep = 2131298980 ;
   public static final int view_centerHorizontal ;
   public static final int view_clientinfo ;
   public static final int view_clientinfo_F ;
   public static final int view_contact ;
   public static final int view_contact_F ;
   public static final int view_equityBalanceBox = 2131298986 ;
   public static final int view_firstBalance ;
   public static final int view_indication_bg ;
   public static final int view_indicator ;
   public static final int view_indicator_L ;
   public static final int view_indicator_L_F ;
   public static final int view_indicator_R ;
   public static final int view_indicator_R_F ;
   public static final int view_initialize = 2131298994 ;
   public static final int view_marketValue = 2131298995 ;
   public static final int view_markryPrice = 2131298996 ;
   public static final int view_newsline_sep ;
   public static final int view_panel1 = 2131298999 ;
   public static final int view_panel5 = 2131299000 ;
   public static final int view_period = 2131299001 ;
   public static final int view_pm_footer = 2131299002 ;
   /**
    * view_root is a literal, while view_rootL and view_rootR are blank finals set to 2131299004
    * and 2131299005.
    */
   public static final int view_root = 2131299003 ;
   public static final int view_rootL ;
   public static final int view_rootR ;
   public static final int view_select ;
   public static final int view_selectBuySellContainer ;
   public static final int view_selectColTypeContainer ;
   public static final int view_selectDayContainer ;
   public static final int view_selectOptionContainer ;
   public static final int view_selectProfileContainer ;
   public static final int view_selectProfile_sep ;
   public static final int view_selectStatusContainer ;
   public static final int view_sep ;
   public static final int view_sep1 ;
   public static final int view_sep10 ;
   public static final int view_sep10_F ;
   public static final int view_sep11 ;
   public static final int view_sep11_F ;
   public static final int view_sep12 ;
   public static final int view_sep12_F ;
   public static final int view_sep13 ;
   public static final int view_sep13_F ;
   public static final int view_sep14 ;
   /**
    * Only view_sep14_F carries a literal. view_sep14 and the other view_sep*_F fields are set in
    * the static block.
    */
   public static final int view_sep14_F = 2131299025 ;
   public static final int view_sep1_Tab ;
   public static final int view_sep1_Tab2 ;
   public static final int view_sep2 ;
   public static final int view_sep3 ;
   public static final int view_sep4 ;
   public static final int view_sep5 ;
   public static final int view_sep6 ;
   public static final int view_sep6_F ;
   public static final int view_sep7 ;
   public static final int view_sep7_F ;
   public static final int view_sep8 ;
   public static final int view_sep8_F ;
   public static final int view_sep9 ;
   public static final int view_sep9_F ;
   public static final int view_sepH1 ;
   public static final int view_sepH2 ;
   public static final int view_sepV1 ;
   public static final int view_sep_industry ;
   public static final int view_sep_local ;
   /**
    * A literal constant among blank view_sep_* fields. view_sep_local (2131299044) and
    * view_sep_view_TLog (2131299046) sit on either side of it in the static block.
    */
   public static final int view_sep_token = 2131299045 ;
   public static final int view_sep_view_TLog ;
   public static final int view_sep_world ;
   public static final int view_splash = 2131299048 ;
   public static final int view_symbolNameContainer ;
   public static final int view_tlog_buysell = 2131299050 ;
   public static final int view_topArea = 2131299051 ;
   /**
    * viewhiddenAccSelect, viewsep1 and viewsep2 are literal constants, separate from viewSep1 and
    * view_sep1.
    */
   public static final int viewhiddenAccSelect = 2131299056 ;
   public static final int viewsep1 = 2131299057 ;
   public static final int viewsep2 = 2131299058 ;
   /**
    * webView is a blank final (2131299061), while webViewL and webViewR carry literals.
    * webView_Chart is blank (2131299064).
    */
   public static final int webView ;
   public static final int webViewL = 2131299062 ;
   public static final int webViewR = 2131299063 ;
   public static final int webView_Chart ;
   public static final int wntLinkView ;
   /**
    * The wsview_* fields are blank finals set in the static block. wsview_right is the only
    * literal among them.
    */
   public static final int wsview_BkAskQ ;
   public static final int wsview_BkBidQ ;
   public static final int wsview_OrderAskQ ;
   public static final int wsview_OrderAskQ_sep ;
   public static final int wsview_OrderBidQ ;
   public static final int wsview_OrderBidQ_sep ;
   public static final int wsview_OrderOfferQ ;
   public static final int wsview_TLogMini ;
   public static final int wsview_UCPriceChg ;
   public static final int wsview_WntLink ;
   public static final int wsview_right = 2131299081 ;


    static {
        // The static block runs once, during class initialization and after every field
        // initializer above it, since Java runs static initializers in textual order. Each name
        // assigned here must be a blank final declared above. Assigning a field that has an
        // initializer, or one that does not exist, fails to compile.
        EditQty = 2131296263;
        FutureSV = 2131296265;
        StockSV = 2131296275;
        arrow = 2131296346;
        // Values in this run follow the declaration order of the btn* fields, rising from
        // 2131296365. The gaps, such as the one after btnClear (2131296374), match fields like
        // btnClose that take their value elsewhere.
        btnAdd = 2131296365;
        btnAgree = 2131296366;
        btnAmend = 2131296367;
        btnAmt = 2131296368;
        btnAvail = 2131296369;
        btnBack = 2131296370;
        btnBrokerExpand = 2131296371;
        btnCancel = 2131296372;
        btnChgPwd = 2131296373;
        btnClear = 2131296374;
        btnColor = 2131296376;
        btnCommit = 2131296377;
        btnConfirm = 2131296378;
        btnDelete = 2131296379;
        btnDetail = 2131296380;
        btnDetailExpand = 2131296381;
        btnEdit = 2131296382;
        btnExec = 2131296383;
        btnExpand = 2131296384;
        btnFFPieInfo = 2131296385;
        btnGreyMkt = 2131296386;
        btnHistOrder = 2131296387;
        btnInstr = 2131296388;
        btnLogin = 2131296392;
        btnLogout = 2131296393;
        btnMenuHist = 2131296394;
        btnMenuOrder = 2131296395;
        btnMenuPosition = 2131296396;
        btnMenuTrade = 2131296397;
        btnMode = 2131296398;
        btnModeA = 2131296399;
        btnModeB = 2131296400;
        btnModeC = 2131296401;
        btnNext = 2131296402;
        btnOrder = 2131296403;
        btnOrderbook = 2131296404;
        btnPeriodInfo = 2131296405;
        btnPosition = 2131296406;
        btnPwd = 2131296407;
        btnPwdConfirm = 2131296408;
        btnPwdNew = 2131296409;
        btnPwdOld = 2131296410;
        btnQty = 2131296411;
        btnRedeem = 2131296412;
        btnRedeemAll = 2131296413;
        btnRefresh = 2131296414;
        btnReset = 2131296415;
        btnSearch = 2131296416;
        btnSelectAll = 2131296417;
        btnSelectMenu = 2131296418;
        btnShare = 2131296419;
        btnSkip = 2131296420;
        btnSubscribe = 2131296421;
        btnTicket = 2131296424;
        btnTrade = 2131296425;
        btnTradeSvr = 2131296426;
        btnTradebook = 2131296427;
        btnUdrly = 2131296428;
        btnValue = 2131296429;
        // The btn_* assignments start here at 2131296431. Fields declared with R.id aliases, such
        // as btn_AboutProduct, must not appear in this list.
        btn_Account = 2131296431;
        btn_AddIndex = 2131296432;
        btn_AddToMyQuote = 2131296433;
        btn_AdvancePad = 2131296434;
        btn_All = 2131296435;
        btn_AskPrice = 2131296436;
        btn_Auto = 2131296437;
        btn_Back = 2131296439;
        btn_BackMx = 2131296440;
        btn_Balance = 2131296441;
        btn_BidOffer = 2131296442;
        btn_BidPrice = 2131296443;
        btn_Biometric = 2131296444;
        btn_Buy = 2131296447;
        btn_BuySell = 2131296448;
        btn_Cancel = 2131296449;
        btn_ChartSetting = 2131296450;
        btn_ChartSetting_Drawer = 2131296451;
        btn_ChartZoom = 2131296452;
        btn_CheckAll = 2131296453;
        btn_Clear = 2131296454;
        btn_ClearMsgHistory = 2131296455;
        btn_Close = 2131296456;
        btn_Confirm = 2131296457;
        btn_Contact = 2131296458;
        btn_Cursor = 2131296459;
        btn_DayTrading = 2131296460;
        btn_Default = 2131296461;
        btn_Delete = 2131296462;
        btn_Detail = 2131296463;
        btn_Disclaimer = 2131296465;
        btn_Drag = 2131296466;
        btn_Drawer = 2131296467;
        btn_Edit = 2131296468;
        btn_EnablePrice2 = 2131296469;
        btn_Exec = 2131296470;
        btn_Expand = 2131296471;
        btn_ExpandBroker = 2131296472;
        btn_Fut = 2131296474;
        btn_Futures = 2131296475;
        btn_FuturesBuy = 2131296476;
        btn_FuturesClear = 2131296477;
        btn_FuturesConfirm = 2131296478;
        btn_FuturesSell = 2131296479;
        btn_GTD = 2131296480;
        btn_HK = 2131296481;
        btn_HSIIndustry = 2131296482;
        btn_IC_Drawer = 2131296483;
        btn_Index = 2131296484;
        btn_Instr = 2131296485;
        btn_Invert = 2131296486;
        btn_L = 2131296487;
        btn_Latest = 2131296488;
        btn_LocalIndex = 2131296495;
        btn_Login = 2131296496;
        btn_LotPad = 2131296497;
        btn_MTC = 2131296498;
        btn_MTH = 2131296499;
        btn_Market = 2131296500;
        btn_MaxQty = 2131296501;
        btn_Menu = 2131296502;
        btn_Negative = 2131296503;
        btn_Next = 2131296504;
        btn_NumPad = 2131296505;
        btn_OK = 2131296506;
        btn_Open = 2131296507;
        btn_OpenAccount = 2131296508;
        btn_OrderT1 = 2131296509;
        btn_Other = 2131296510;
        btn_Positive = 2131296511;
        btn_Preset = 2131296512;
        btn_Prev = 2131296513;
        btn_Price = 2131296514;
        btn_Price1 = 2131296515;
        btn_Price2 = 2131296516;
        btn_Price3 = 2131296517;
        btn_PriceDown = 2131296518;
        btn_PriceDown_2 = 2131296519;
        btn_PriceDown_3 = 2131296520;
        btn_PriceDw_1 = 2131296521;
        btn_PriceDw_2 = 2131296522;
        btn_PriceDw_3 = 2131296523;
        btn_PriceUp = 2131296525;
        btn_PriceUp_1 = 2131296526;
        btn_PriceUp_2 = 2131296527;
        btn_PriceUp_3 = 2131296528;
        btn_Qty = 2131296529;
        btn_QtyDown = 2131296530;
        btn_QtyDw = 2131296531;
        btn_QtyUp = 2131296533;
        btn_Query = 2131296534;
        btn_Query_Icon = 2131296535;
        btn_R = 2131296536;
        btn_Refresh = 2131296537;
        btn_RefreshHistory = 2131296538;
        btn_RegToken = 2131296539;
        btn_Req = 2131296541;
        btn_ReqNews = 2131296542;
        btn_ResetPwd = 2131296543;
        btn_RetrieveFidInUse = 2131296544;
        btn_SH = 2131296545;
        btn_SZ = 2131296546;
        btn_Search = 2131296547;
        btn_SelectAll = 2131296548;
        btn_Sell = 2131296549;
        btn_SendReqMsg = 2131296550;
        btn_Setting = 2131296551;
        btn_Share = 2131296553;
        btn_Simple = 2131296555;
        btn_StockSearch = 2131296557;
        btn_TLog = 2131296560;
        btn_Terms = 2131296561;
        btn_Text_Buy = 2131296562;
        btn_Text_Sell = 2131296563;
        btn_Udrly = 2131296564;
        btn_UdrlyStock = 2131296565;
        btn_Unreq = 2131296566;
        btn_UnreqNews = 2131296567;
        btn_WSMenu = 2131296568;
        btn_Watchlist = 2131296569;
        btn_Wnt = 2131296570;
        btn_WorldIndex = 2131296571;
        btn_Zoom = 2131296572;
        btn_all_stock_holding = 2131296574;
        btn_amend_order = 2131296575;
        btn_buying_power = 2131296578;
        btn_cancel = 2131296579;
        btn_cancel_order = 2131296580;
        btn_cash_holding = 2131296581;
        btn_change_password = 2131296582;
        btn_clear = 2131296583;
        btn_client_basic_info = 2131296586;
        btn_confirm = 2131296587;
        btn_confirm_order = 2131296588;
        btn_error_msg = 2131296589;
        btn_fifth = 2131296590;
        btn_first = 2131296591;
        btn_fourth = 2131296592;
        btn_instrument_info = 2131296593;
        // The btn_keypad_* values 2131296594 to 2131296609 are set here in one block. A digit
        // button without an entry would leave its blank final unassigned, which does not compile.
        btn_keypad_1 = 2131296594;
        btn_keypad_2 = 2131296595;
        btn_keypad_3 = 2131296596;
        btn_keypad_4 = 2131296597;
        btn_keypad_5 = 2131296598;
        btn_keypad_6 = 2131296599;
        btn_keypad_7 = 2131296600;
        btn_keypad_8 = 2131296601;
        btn_keypad_9 = 2131296602;
        btn_keypad_Back = 2131296603;
        btn_keypad_Cancel = 2131296604;
        btn_keypad_Confirm = 2131296605;
        btn_keypad_Decimal = 2131296606;
        btn_keypad_Zero = 2131296607;
        btn_keypad_Zero_Big = 2131296608;
        btn_keypad_Zero_Tri = 2131296609;
        btn_loginInfoApp = 2131296611;
        btn_loginInfoStream = 2131296612;
        btn_loginInfoWeb = 2131296613;
        btn_loginTrade = 2131296614;
        btn_loginTradeStream = 2131296615;
        btn_loginUser1 = 2131296616;
        btn_loginUser2 = 2131296617;
        btn_loginUser3 = 2131296618;
        btn_logout = 2131296619;
        btn_logoutInfoApp = 2131296620;
        btn_logoutInfoStream = 2131296621;
        btn_logoutInfoWeb = 2131296622;
        btn_logoutTrade = 2131296623;
        btn_logoutTradeStream = 2131296624;
        btn_new_order = 2131296625;
        btn_order_details = 2131296627;
        btn_order_exdetails = 2131296628;
        btn_order_instruction = 2131296629;
        btn_refresh_orders = 2131296632;
        btn_second = 2131296633;
        btn_selectOptions = 2131296634;
        btn_special_order = 2131296635;
        btn_spread_table = 2131296636;
        btn_stock_holding = 2131296638;
        btn_submit_overriding = 2131296639;
        btn_third = 2131296641;
        // From here on, the assignments for choiceView, the combo boxes and the container_* fields
        // skip any container that is an R.id alias.
        choiceView = 2131296674;
        comboBox_CatTypeBoxContainer = 2131296683;
        comboBox_ChoiceBoxContainer = 2131296684;
        compCtrl = 2131296685;
        container_AFEEst = 2131296689;
        container_Amount = 2131296690;
        container_BidOffer = 2131296691;
        container_Date = 2131296693;
        container_Extra = 2131296695;
        container_IndexChart = 2131296698;
        container_IndexData = 2131296699;
        container_LotSize = 2131296701;
        container_Multiplier = 2131296702;
        container_NumPad = 2131296703;
        container_OrderType = 2131296704;
        container_PT_Val_Vol = 2131296705;
        container_PriceInput1 = 2131296706;
        container_PriceInput2 = 2131296707;
        container_PriceInput3 = 2131296708;
        container_PriceInput_2 = 2131296709;
        container_PriceInput_3 = 2131296710;
        container_Qty = 2131296711;
        container_QtyPadAdditionalInfo = 2131296712;
        container_WntLink = 2131296716;
        container_bottom = 2131296717;
        container_bottom_snap = 2131296720;
        container_fc = 2131296725;
        container_left = 2131296726;
        container_right = 2131296727;
        content = 2131296733;
        contentView = 2131296735;
        content_scrollview = 2131296736;
        custom_wrapped_section_listview = 2131296745;
        detailInputVC = 2131296758;
        dragToRefresh = 2131296788;
        dragToRefreshRoot = 2131296789;
        editPwd = 2131296801;
        editPwdConfirm = 2131296802;
        editPwdCurr = 2131296803;
        editPwdNew = 2131296804;
        editTextStock = 2131296805;
        editValue = 2131296806;
        edit_Account = 2131296807;
        edit_Amount = 2131296808;
        edit_Email = 2131296809;
        edit_LoginID = 2131296810;
        edit_OrderType = 2131296811;
        edit_PIN = 2131296812;
        edit_PW_Confirm = 2131296813;
        edit_PW_New = 2131296814;
        edit_PW_Old = 2131296815;
        edit_Remark = 2131296817;
        edit_SSID = 2131296818;
        edit_SecKey = 2131296819;
        edit_right = 2131296821;
        ffBarInView = 2131296835;
        ffBarOutView = 2131296836;
        ffChartView = 2131296837;
        ffChart_view = 2131296838;
        ffPieView = 2131296839;
        footer_progressBar = 2131296861;
        footer_snap = 2131296862;
        frame_Main = 2131296867;
        frame_NewsStory = 2131296868;
        frame_Overlay = 2131296869;
        frame_Overlay_ChgPwd = 2131296870;
        frame_container = 2131296872;
        frame_trade = 2131296876;
        history_item_raw = 2131296891;
        history_item_rcode = 2131296892;
        history_item_symbol = 2131296893;
        iconLoading = 2131296899;
        icon_loading = 2131296902;
        imageView = 2131296907;
        imageView_TypeBar = 2131296909;
        imageView_TypeLine = 2131296910;
        imageView_TypeStick = 2131296911;
        imgBG = 2131296912;
        imgBGAmt = 2131296913;
        imgBGAvailCash = 2131296914;
        imgBGBP = 2131296915;
        imgBGBalance = 2131296916;
        imgBGCash = 2131296917;
        imgBGCashHold = 2131296918;
        imgBGIntMargin = 2131296919;
        imgBGInterest = 2131296920;
        imgBGMainMargin = 2131296921;
        imgBGMktVal = 2131296922;
        imgBGPP = 2131296923;
        imgBG_HL = 2131296925;
        imgCapID = 2131296926;
        imgCheckBox = 2131296927;
        imgDownArrow = 2131296928;
        imgDrag = 2131296929;
        imgEmail = 2131296933;
        imgIcon = 2131296934;
        imgLoginID = 2131296935;
        imgLogo = 2131296936;
        imgMTC = 2131296937;
        imgOTP = 2131296939;
        imgPwd = 2131296940;
        imgPwdConfirm = 2131296941;
        imgPwdNew = 2131296942;
        imgPwdOld = 2131296943;
        imgSSID = 2131296944;
        imgSearch = 2131296945;
        imgSelect = 2131296946;
        imgSep = 2131296947;
        imgSep2 = 2131296949;
        imgSurfaceTick = 2131296952;
        imgSurfaceVolume = 2131296953;
        imgTitleTop = 2131296954;
        imgUD = 2131296956;
        imgVal = 2131296957;
        imgView_Chart = 2131296960;
        imgView_Icon = 2131296963;
        imgView_appTopLogo = 2131296971;
        imgView_imgSep = 2131296973;
        imgView_splash = 2131296974;
        img_AFEEst_Arrow = 2131296975;
        img_Arrow = 2131296977;
        img_BidOffer = 2131296980;
        img_Biometric = 2131296981;
        img_BrokerIconL = 2131296982;
        img_BrokerIconR = 2131296983;
        img_IndexType = 2131296990;
        img_Query_Icon = 2131296996;
        img_left = 2131297005;
        img_myquote = 2131297006;
        img_skipAuthorization = 2131297007;
        indexContentL = 2131297009;
        indexContentR = 2131297010;
        indexScrollL = 2131297011;
        indexScrollR = 2131297012;
        // Assigned at run time like the rest of this block. A caller that switches on a checked
        // view id must use an if/else chain for fields set here.
        indicator_floatPage = 2131297013;
        keypad_btn0 = 2131297023;
        keypad_btn1 = 2131297024;
        keypad_btn2 = 2131297025;
        keypad_btn3 = 2131297026;
        keypad_btn4 = 2131297027;
        keypad_btn5 = 2131297028;
        keypad_btn6 = 2131297029;
        keypad_btn7 = 2131297030;
        keypad_btn8 = 2131297031;
        keypad_btn9 = 2131297032;
        keypad_btn_back = 2131297033;
        keypad_btn_go = 2131297034;
        keypad_btn_go_HK = 2131297035;
        keypad_btn_go_SH = 2131297036;
        keypad_btn_go_SZ = 2131297037;
        keypad_btn_pt = 2131297038;
        keypad_btn_search = 2131297039;
        keypad_btn_zero = 2131297040;
        // The lbl* caption assignments start here. Every blank lblCap_* field declared above gets
        // exactly one line in this block.
        lblAdd = 2131297045;
        lblAgree = 2131297046;
        lblAmend = 2131297047;
        lblAmt = 2131297048;
        lblAvail = 2131297049;
        lblBack = 2131297050;
        lblBarL = 2131297051;
        lblBarM = 2131297052;
        lblBarS = 2131297053;
        lblBarXL = 2131297054;
        lblBrokerTitle = 2131297055;
        lblCalc = 2131297056;
        lblCancel = 2131297057;
        lblCap = 2131297058;
        lblCapAPI_AType = 2131297059;
        lblCapAPI_Address = 2131297060;
        lblCapAPI_Empty = 2131297061;
        lblCapAPI_IssuedDate = 2131297062;
        lblCapAPI_IssuedPlace = 2131297063;
        lblCapAPI_MobileNum = 2131297064;
        lblCapAPI_Name = 2131297065;
        lblCapAPI_PassportID = 2131297066;
        lblCapAccruedInterest = 2131297067;
        lblCapAsset = 2131297068;
        lblCapAvailCash = 2131297069;
        lblCapBalance = 2131297070;
        lblCapCI_Address = 2131297071;
        lblCapCI_Address_F = 2131297072;
        lblCapCI_Email = 2131297073;
        lblCapCI_Email_F = 2131297074;
        lblCapCI_FaxNum = 2131297075;
        lblCapCI_FaxNum_F = 2131297076;
        lblCapCI_SMSNum = 2131297077;
        lblCapCI_SMSNum_F = 2131297078;
        lblCapCTI_Address = 2131297079;
        lblCapCTI_Address_F = 2131297080;
        lblCapCTI_Birthday = 2131297081;
        lblCapCTI_Birthday_F = 2131297082;
        lblCapCTI_Custody_F = 2131297083;
        lblCapCTI_CustomerID_F = 2131297084;
        lblCapCTI_Empty = 2131297085;
        lblCapCTI_FaxNum = 2131297086;
        lblCapCTI_FaxNum_F = 2131297087;
        lblCapCTI_Gender_F = 2131297088;
        lblCapCTI_HomeNum = 2131297089;
        lblCapCTI_HomeNum_F = 2131297090;
        lblCapCTI_IssuedDate = 2131297091;
        lblCapCTI_IssuedPlace = 2131297092;
        lblCapCTI_MobileNum = 2131297093;
        lblCapCTI_MobileNum_F = 2131297094;
        lblCapCTI_Name = 2131297095;
        lblCapCTI_Name_F = 2131297096;
        lblCapCTI_PassportID = 2131297097;
        lblCapCTI_PassportID_F = 2131297098;
        lblCapC_CV_Ratio = 2131297099;
        lblCapC_CallEx = 2131297100;
        lblCapC_CallPrice = 2131297101;
        lblCapC_EffGear = 2131297102;
        lblCapC_ExPrice = 2131297103;
        lblCapC_LTrDate = 2131297104;
        lblCapC_LotSize = 2131297105;
        lblCapC_MonthHigh = 2131297106;
        lblCapC_MonthLow = 2131297107;
        lblCapC_OMV = 2131297108;
        lblCapC_Premium = 2131297109;
        lblCapC_Spread = 2131297110;
        lblCapC_TheoreChg = 2131297111;
        lblCapC_UdrlyAll = 2131297112;
        lblCapC_UdrlyChg = 2131297113;
        lblCapC_UdrlyPrice = 2131297114;
        lblCapC_UdrlyStock = 2131297115;
        lblCapCash = 2131297116;
        lblCapCashOnHold = 2131297117;
        lblCapCode = 2131297118;
        lblCapFund = 2131297119;
        lblCapID = 2131297120;
        lblCapInitialMargin = 2131297121;
        lblCapMaintenanceMargin = 2131297122;
        lblCapMaxBP = 2131297123;
        lblCapMaxWithdrawableAmt = 2131297124;
        lblCapOrder = 2131297125;
        lblCapProfit = 2131297126;
        lblCapPurchasePower = 2131297127;
        lblCapStatus = 2131297128;
        lblCapStockMktVal = 2131297129;
        lblCapW_CV_Ratio = 2131297130;
        lblCapW_Delta = 2131297131;
        lblCapW_EffGear = 2131297132;
        lblCapW_ExPrice = 2131297133;
        lblCapW_IV = 2131297134;
        lblCapW_IV_Prem = 2131297135;
        lblCapW_LTrDate = 2131297136;
        lblCapW_LotSize = 2131297137;
        lblCapW_MonthHigh = 2131297138;
        lblCapW_MonthLow = 2131297139;
        lblCapW_OMV = 2131297140;
        lblCapW_Premium = 2131297141;
        lblCapW_Spread = 2131297142;
        lblCapW_TheoreChg = 2131297143;
        lblCapW_UdrlyAll = 2131297144;
        lblCapW_UdrlyChg = 2131297145;
        lblCapW_UdrlyPrice = 2131297146;
        lblCapW_UdrlyStock = 2131297147;
        lblCap_52High = 2131297148;
        lblCap_52HighLow = 2131297149;
        lblCap_52Low = 2131297150;
        lblCap_AFEEst = 2131297151;
        lblCap_AFEEst_PctChg_CloseBracket = 2131297152;
        lblCap_AFEEst_PctChg_OpenBracket = 2131297153;
        lblCap_AFEFF = 2131297154;
        lblCap_AFE_FF = 2131297155;
        // The block skips lblCap_AccountID because that field carries the literal 2131297156.
        lblCap_AccountName = 2131297157;
        lblCap_AccountNo = 2131297158;
        lblCap_AccruedCost = 2131297159;
        lblCap_AccruedFee = 2131297160;
        lblCap_AccruedInterest = 2131297161;
        lblCap_Accum = 2131297162;
        lblCap_Activities = 2131297163;
        lblCap_Amount = 2131297164;
        lblCap_Amt = 2131297165;
        lblCap_Ask = 2131297166;
        lblCap_Ask0 = 2131297167;
        lblCap_AskBrokerQueue = 2131297168;
        lblCap_Asset = 2131297169;
        lblCap_AuthCap = 2131297170;
        lblCap_AvailBal = 2131297172;
        lblCap_AvailCash = 2131297173;
        lblCap_AvgPLPct = 2131297174;
        lblCap_AvgPrice = 2131297175;
        lblCap_BP = 2131297176;
        lblCap_BP_DebtRatio = 2131297177;
        lblCap_BSType = 2131297178;
        lblCap_Balance = 2131297180;
        lblCap_BankAddress = 2131297181;
        lblCap_BankName = 2131297182;
        lblCap_Bid = 2131297183;
        lblCap_Bid0 = 2131297184;
        lblCap_BidBrokerQueue = 2131297185;
        lblCap_Broker = 2131297186;
        lblCap_Buy = 2131297188;
        lblCap_BuyOptions = 2131297189;
        lblCap_BuySell = 2131297190;
        lblCap_CancelQty_F = 2131297191;
        lblCap_CapitalAdeq = 2131297192;
        lblCap_Cash = 2131297193;
        lblCap_CashOnHold = 2131297194;
        lblCap_Change = 2131297195;
        lblCap_Change1M = 2131297196;
        lblCap_Change1Y = 2131297197;
        lblCap_Change3M = 2131297198;
        lblCap_ChangeAvgDlyVol = 2131297199;
        lblCap_ChangeAvgDlyVol1M = 2131297200;
        lblCap_ChangeAvgDlyVol1Y = 2131297201;
        lblCap_ChangeAvgDlyVol3M = 2131297202;
        lblCap_ChangeMarket = 2131297203;
        lblCap_ChangeMarket1M = 2131297204;
        lblCap_ChangeMarket1Y = 2131297205;
        lblCap_ChangeMarket3M = 2131297206;
        lblCap_ChangePrice = 2131297209;
        lblCap_ChangePrice1M = 2131297210;
        lblCap_ChangePrice1Y = 2131297211;
        lblCap_ChangePrice3M = 2131297212;
        lblCap_ChangeSector = 2131297213;
        lblCap_ChangeSector1M = 2131297214;
        lblCap_ChangeSector1Y = 2131297215;
        lblCap_ChangeSector3M = 2131297216;
        lblCap_Charge = 2131297217;
        lblCap_ChargeCloseBracket = 2131297218;
        lblCap_ChargeEd = 2131297219;
        lblCap_ChargeLeft = 2131297220;
        lblCap_ChargeMax = 2131297221;
        lblCap_ChargeNote = 2131297222;
        lblCap_ChargeOp = 2131297223;
        lblCap_ChargeOpenBracket = 2131297224;
        lblCap_ChargeSub = 2131297225;
        lblCap_Close_Bracket = 2131297227;
        lblCap_Code = 2131297228;
        lblCap_Comments = 2131297229;
        lblCap_Comments_F = 2131297230;
        lblCap_CostPerIncome = 2131297231;
        lblCap_Currency = 2131297232;
        lblCap_DPS = 2131297233;
        lblCap_DateFrom = 2131297234;
        lblCap_DateTo = 2131297235;
        lblCap_Device = 2131297236;
        lblCap_DividendPayable = 2131297237;
        lblCap_EPS = 2131297238;
        lblCap_Email = 2131297239;
        lblCap_EntitlementID = 2131297240;
        lblCap_Equity = 2131297241;
        lblCap_ExDividend = 2131297242;
        lblCap_ExecQty = 2131297243;
        lblCap_Executed = 2131297244;
        lblCap_ExecutedQty_F = 2131297245;
        lblCap_Executed_F = 2131297246;
        lblCap_Exercisable = 2131297247;
        lblCap_FBuy = 2131297248;
        lblCap_FBuyLBracket = 2131297249;
        lblCap_FBuyRBracket = 2131297250;
        lblCap_FFChart = 2131297251;
        lblCap_FSell = 2131297252;
        lblCap_FSellLBracket = 2131297253;
        lblCap_FSellRBracket = 2131297254;
        lblCap_Fax = 2131297255;
        lblCap_Free = 2131297256;
        lblCap_FreeCloseBracket = 2131297257;
        lblCap_FreeEd = 2131297258;
        lblCap_FreeLeft = 2131297259;
        lblCap_FreeMax = 2131297260;
        lblCap_FreeNote = 2131297261;
        lblCap_FreeOp = 2131297262;
        lblCap_FreeOpenBracket = 2131297263;
        lblCap_FreeSub = 2131297264;
        lblCap_From = 2131297265;
        lblCap_GTD = 2131297266;
        lblCap_Header = 2131297267;
        lblCap_High = 2131297268;
        lblCap_High_Low = 2131297269;
        lblCap_IEP_IEV = 2131297270;
        lblCap_IEP_IEV_Sep = 2131297271;
        lblCap_ImbalQty = 2131297272;
        lblCap_InitialMargin = 2131297273;
        lblCap_InputTime = 2131297274;
        lblCap_InputTime_F = 2131297275;
        lblCap_IssuedCap = 2131297276;
        lblCap_Key = 2131297277;
        lblCap_Last = 2131297279;
        lblCap_LastDividend = 2131297280;
        lblCap_LastInstrTime = 2131297281;
        lblCap_LastInstrTime_F = 2131297282;
        lblCap_LastQuery = 2131297283;
        lblCap_LifeHigh = 2131297285;
        lblCap_LifeLow = 2131297286;
        lblCap_LimitPrice = 2131297287;
        lblCap_LinkWarrant = 2131297288;
        lblCap_LiqRatio = 2131297289;
        lblCap_LoanPerDeposit = 2131297290;
        lblCap_LoansPerTotalAssets = 2131297291;
        lblCap_LotSize = 2131297292;
        lblCap_LotSizePad = 2131297293;
        lblCap_Low = 2131297294;
        lblCap_MA10 = 2131297295;
        lblCap_MA10_MA50 = 2131297296;
        lblCap_MA50 = 2131297297;
        lblCap_MaintenanceMargin = 2131297298;
        lblCap_MarketCap = 2131297299;
        lblCap_MarketCap_RSI14 = 2131297300;
        lblCap_MarketCap_RSI14_Sep = 2131297301;
        lblCap_Matches = 2131297302;
        lblCap_MaxBP = 2131297303;
        lblCap_MaxQty = 2131297304;
        lblCap_MaxTransferQty = 2131297305;
        lblCap_MaxWithDrawBal = 2131297306;
        lblCap_MaxWithdrawableAmt = 2131297307;
        lblCap_ModifiedTime = 2131297308;
        lblCap_MonthHigh = 2131297309;
        lblCap_MonthLow = 2131297310;
        lblCap_Month_HighLow = 2131297311;
        lblCap_Multiplier = 2131297312;
        lblCap_NONE_F = 2131297313;
        lblCap_NotAvailable = 2131297314;
        lblCap_ORN = 2131297315;
        lblCap_OS = 2131297316;
        lblCap_Offer = 2131297317;
        lblCap_Open = 2131297318;
        lblCap_Open_Bracket = 2131297319;
        lblCap_Open_Prev = 2131297320;
        lblCap_OrderAmount = 2131297321;
        lblCap_OrderBVol = 2131297322;
        lblCap_OrderBid = 2131297323;
        lblCap_OrderOVol = 2131297324;
        lblCap_OrderOffer = 2131297325;
        lblCap_OrderType = 2131297326;
        lblCap_OrderType_F = 2131297327;
        lblCap_Origin = 2131297328;
        lblCap_Orn = 2131297329;
        lblCap_Other = 2131297330;
        lblCap_Outstanding = 2131297331;
        lblCap_PBook = 2131297332;
        lblCap_PBook_Yield = 2131297333;
        lblCap_PBook_Yield_Sep = 2131297334;
        lblCap_PD_CloseBracket = 2131297335;
        lblCap_PD_OpenBracket = 2131297336;
        lblCap_PE = 2131297337;
        lblCap_PE_EPS = 2131297338;
        lblCap_PE_EPS_Sep = 2131297339;
        lblCap_PMRank = 2131297340;
        lblCap_PT_CloseBracket = 2131297341;
        lblCap_PT_OpenBracket = 2131297342;
        lblCap_ParValue = 2131297343;
        lblCap_Payee = 2131297344;
        lblCap_PctChg_CloseBracket = 2131297345;
        lblCap_PctChg_OpenBracket = 2131297346;
        lblCap_Position = 2131297349;
        lblCap_PrevClose = 2131297350;
        lblCap_Price = 2131297351;
        lblCap_Price1 = 2131297352;
        lblCap_Price2 = 2131297353;
        lblCap_Price3 = 2131297354;
        lblCap_PricePerBook = 2131297355;
        lblCap_Price_F = 2131297356;
        lblCap_Profit = 2131297357;
        lblCap_PrvClose = 2131297358;
        lblCap_PurchasePower = 2131297359;
        lblCap_Qty = 2131297360;
        lblCap_Qty_F = 2131297361;
        lblCap_QueryTime = 2131297362;
        lblCap_QueueBuy = 2131297363;
        lblCap_QueueSell = 2131297364;
        lblCap_RSI14 = 2131297365;
        lblCap_RefPrice = 2131297367;
        lblCap_RelatedCode = 2131297368;
        lblCap_Remain = 2131297369;
        lblCap_RemainQty_F = 2131297370;
        lblCap_Remark = 2131297371;
        lblCap_ReqTime = 2131297375;
        lblCap_ReturnAssets = 2131297376;
        lblCap_ReturnEquity = 2131297377;
        lblCap_SecKey = 2131297379;
        lblCap_Sector = 2131297380;
        lblCap_Sell = 2131297381;
        lblCap_SellOptions = 2131297382;
        lblCap_SellableQty = 2131297383;
        lblCap_Sender = 2131297384;
        lblCap_ServerName = 2131297385;
        lblCap_ServerNameCCOG = 2131297386;
        lblCap_Service = 2131297387;
        lblCap_ShareHolders = 2131297389;
        lblCap_SkipAuth = 2131297390;
        lblCap_Spread = 2131297391;
        lblCap_Status = 2131297392;
        lblCap_StockMktVal = 2131297393;
        lblCap_SubPrice = 2131297394;
        lblCap_SubsRate = 2131297395;
        lblCap_SymbolName = 2131297397;
        lblCap_TLog = 2131297398;
        lblCap_TP = 2131297399;
        lblCap_Tel = 2131297400;
        lblCap_To = 2131297402;
        lblCap_ToAccountNo = 2131297403;
        lblCap_Total = 2131297404;
        lblCap_TotalAsset = 2131297405;
        lblCap_TotalCashBal = 2131297406;
        // The last lblCap_* assignment. The next line jumps to lblVal_TotalMarketValue because the
        // intervening label fields are literal constants.
        lblCap_TotalMarketValue = 2131297407;
        // Assigned 2131297881 here, even though the declared neighbour lblVal_TotalCashBal is the
        // literal 2131297880.
        lblVal_TotalMarketValue = 2131297881;
        lblVal_TotalPL = 2131297882;
        lblVal_TotalRealizedPL = 2131297883;
        lblVal_TotalUnrealizedPL = 2131297884;
        lblVal_Tover = 2131297885;
        lblVal_TriggerPrice = 2131297888;
        lblVal_Turnover = 2131297889;
        lblVal_Type = 2131297890;
        lblVal_Up = 2131297891;
        lblVal_Upper = 2131297892;
        lblVal_Used = 2131297893;
        lblVal_VWap = 2131297895;
        lblVal_Val = 2131297896;
        lblVal_Validity = 2131297897;
        lblVal_VolToverSep = 2131297898;
        lblVal_Volume = 2131297899;
        lblVal_WTover = 2131297900;
        lblVal_WebSite = 2131297901;
        lblVal_YearHigh = 2131297902;
        lblVal_YearLow = 2131297903;
        lblVal_Yield = 2131297904;
        lblVol = 2131297905;
        lblVolume = 2131297906;
        lblWed = 2131297907;
        lbl_Added = 2131297910;
        lbl_Ask = 2131297911;
        lbl_AskPrice = 2131297912;
        lbl_AskQty = 2131297913;
        lbl_AvailQty = 2131297914;
        lbl_BS = 2131297915;
        lbl_Bid = 2131297916;
        lbl_BidPrice = 2131297917;
        lbl_BidQty = 2131297918;
        lbl_Biometric = 2131297919;
        lbl_BrokerID = 2131297920;
        lbl_Cap = 2131297922;
        lbl_CapAsk = 2131297923;
        lbl_CapBid = 2131297924;
        lbl_CapBuy = 2131297925;
        lbl_CapOther = 2131297926;
        lbl_CapSell = 2131297927;
        lbl_CapTotal = 2131297928;
        lbl_CapVWap = 2131297929;
        lbl_Category = 2131297930;
        lbl_Choice = 2131297931;
        lbl_Clock = 2131297933;
        lbl_CompanyName = 2131297934;
        lbl_Connect = 2131297935;
        lbl_Contract = 2131297936;
        lbl_CopyRight = 2131297937;
        lbl_Copyright = 2131297938;
        lbl_CoverQty = 2131297939;
        lbl_Date = 2131297940;
        lbl_DateTime = 2131297941;
        lbl_DayTrading = 2131297942;
        lbl_Detail = 2131297944;
        lbl_Disclaimer = 2131297945;
        lbl_DrawerTitle = 2131297947;
        lbl_ExPrice = 2131297948;
        lbl_Exchg = 2131297950;
        lbl_Exchg2 = 2131297951;
        lbl_Executed = 2131297952;
        lbl_Extra = 2131297953;
        lbl_FidInUse = 2131297955;
        lbl_FirstTradeDate = 2131297956;
        lbl_Headline = 2131297957;
        lbl_High = 2131297958;
        lbl_InfoProvidedBy = 2131297959;
        lbl_Keyword = 2131297960;
        lbl_Last = 2131297961;
        lbl_LastQty = 2131297962;
        lbl_LastUpdateDate = 2131297963;
        lbl_LoginID = 2131297964;
        lbl_Low = 2131297965;
        lbl_MatchID = 2131297966;
        lbl_Message = 2131297967;
        lbl_MktVal = 2131297968;
        lbl_Mode = 2131297969;
        lbl_Name = 2131297971;
        lbl_Nominal = 2131297972;
        lbl_Norminal = 2131297973;
        lbl_OI = 2131297974;
        lbl_ORN = 2131297975;
        lbl_Open = 2131297976;
        lbl_OrderName = 2131297977;
        lbl_OrderT1 = 2131297978;
        lbl_OrderType = 2131297979;
        lbl_Other = 2131297980;
        lbl_Position = 2131297981;
        lbl_PrevClose = 2131297982;
        lbl_Price = 2131297983;
        lbl_Profit = 2131297984;
        lbl_Qty = 2131297985;
        lbl_Remark = 2131297986;
        lbl_Search = 2131297988;
        lbl_Seckey = 2131297989;
        lbl_SelDate = 2131297990;
        lbl_SelProduct = 2131297991;
        lbl_SelectMenu = 2131297992;
        lbl_Service = 2131297993;
        lbl_Source = 2131297995;
        lbl_Status = 2131297996;
        lbl_Symbol = 2131297998;
        lbl_Time = 2131297999;
        lbl_Title = 2131298000;
        lbl_Total = 2131298001;
        lbl_Tover = 2131298002;
        lbl_Turnover = 2131298003;
        lbl_UdrlyLast = 2131298004;
        lbl_UdrlyLastQty = 2131298005;
        lbl_UdrlyNetChg = 2131298006;
        lbl_UdrlyPctChg = 2131298007;
        lbl_Unavailable = 2131298008;
        lbl_Unit = 2131298009;
        lbl_Val1 = 2131298010;
        lbl_Val2 = 2131298011;
        lbl_ValAsk = 2131298012;
        lbl_ValBid = 2131298013;
        lbl_ValTotal = 2131298014;
        lbl_ValVWap = 2131298015;
        lbl_Value = 2131298016;
        lbl_Version = 2131298017;
        lbl_WorldIndexType = 2131298018;
        lbl_YearMonth = 2131298019;
        lbl_left = 2131298020;
        lbl_one_time_pw = 2131298021;
        lbl_progress = 2131298022;
        lbl_remark = 2131298023;
        lbl_selectBuySell = 2131298024;
        lbl_selectColType = 2131298025;
        lbl_selectDay = 2131298026;
        lbl_selectOption = 2131298027;
        lbl_selectProfile = 2131298028;
        lbl_selectStatus = 2131298029;
        lbl_stock_search_input_hint = 2131298030;
        lbl_updateProgress = 2131298031;
        lblffCap_Turnover = 2131298032;
        listView_selectL = 2131298044;
        listView_selectR = 2131298045;
        list_MsgHistory = 2131298047;
        navCtrl = 2131298119;
        notation_BSType = 2131298132;
        notation_Bank = 2131298133;
        notation_Down = 2131298135;
        notation_Left = 2131298137;
        notation_Payee = 2131298139;
        notation_Right = 2131298142;
        notation_SelectedIndicator = 2131298147;
        notation_Status = 2131298151;
        notation_Type = 2131298154;
        notation_Up = 2131298155;
        notation_selectOption = 2131298158;
        numPadView = 2131298162;
        // The three differently cased orderQueueView/orderqueueView/orderqueueview fields each get
        // their own value below.
        onBtn_ModeMultiCancel = 2131298165;
        orderQueueView = 2131298180;
        orderqueueView = 2131298181;
        orderqueueview = 2131298182;
        pBar_LoadingBP = 2131298185;
        pBar_Loading_Panel = 2131298186;
        pageCtrl = 2131298188;
        pager = 2131298190;
        pairView_CaldaLioItem = 2131298191;
        pairView_EvnoTraItem = 2131298192;
        pairView_StockData = 2131298193;
        pairView_StockDataBasicL = 2131298194;
        pairView_StockDataBasicR = 2131298195;
        pairView_StockDataHalfL = 2131298196;
        pairView_StockDataHalfR = 2131298197;
        pairView_StockData_R = 2131298198;
        panel_Left = 2131298199;
        panel_Right = 2131298200;
        progressBar = 2131298218;
        quoteBasicView = 2131298225;
        quoteMeterView = 2131298226;
        quotePairViewL = 2131298227;
        quotePairViewR = 2131298228;
        radioGroup_ReqMethod = 2131298230;
        radioGroup_ReqWorkspace = 2131298231;
        radio_ReqChart = 2131298232;
        radio_ReqFid = 2131298233;
        radio_ReqFuture = 2131298234;
        radio_ReqIndex = 2131298235;
        radio_ReqMyQuote = 2131298236;
        radio_ReqQuote = 2131298237;
        radio_ReqTemplate = 2131298238;
        radio_ReqTopRanking = 2131298239;
        rootDrawer = 2131298250;
        scrollView_H = 2131298263;
        scrollView_Left = 2131298264;
        scrollView_Right = 2131298265;
        scrollView_V = 2131298266;
        selectMenu_CurrencyBoxContainer = 2131298278;
        simpleInputVC = 2131298286;
        statusView = 2131298315;
        surfaceTick = 2131298323;
        surfaceVolume = 2131298324;
        swipeRefresh = 2131298325;
        tLogChartView = 2131298328;
        tLogChartViewH = 2131298329;
        tLogChartViewV = 2131298330;
        tLogView = 2131298331;
        textView_AccountType = 2131298354;
        textView_DayRangeOneMonth = 2131298360;
        textView_DayRangeOneYear = 2131298361;
        textView_DayRangeSixMonth = 2131298362;
        textView_DayRangeThreeMonth = 2131298363;
        textView_DayRangeTitle = 2131298364;
        textView_DayRangeTwoMonth = 2131298365;
        textView_FuturesOption = 2131298371;
        textView_Ma1 = 2131298377;
        textView_Ma2 = 2131298378;
        textView_Ma3 = 2131298379;
        textView_MaTitle = 2131298380;
        textView_RankCat = 2131298385;
        textView_RankType = 2131298386;
        textView_Rsi = 2131298387;
        textView_RsiTitle = 2131298388;
        textView_SelectViewTitle = 2131298389;
        textView_TypeTitle = 2131298399;
        textView_WorldIndex = 2131298400;
        textView_WorldIndexType = 2131298401;
        textView_currency = 2131298404;
        textview1 = 2131298414;
        tlogMiniView = 2131298419;
        tv_Title = 2131298435;
        txtContent = 2131298436;
        txtRemark = 2131298437;
        txt_EditID = 2131298438;
        txt_EditPwd = 2131298439;
        txt_Exchg = 2131298440;
        txt_LoginID = 2131298441;
        txt_LoginPassword = 2131298442;
        txt_LoginTradeID = 2131298443;
        txt_LoginTradePassword = 2131298444;
        txt_Name = 2131298445;
        txt_Other = 2131298446;
        txt_PctProcess = 2131298447;
        txt_Pin = 2131298448;
        txt_Price = 2131298449;
        txt_Price_2 = 2131298450;
        txt_Price_3 = 2131298451;
        txt_Qty = 2131298452;
        txt_RCodeFilter = 2131298453;
        txt_ReqFids = 2131298454;
        txt_ReqMsg = 2131298455;
        txt_ReqRicNames = 2131298456;
        txt_ReqTemplateIDs = 2131298457;
        txt_ReqType = 2131298458;
        txt_StockCode = 2131298459;
        txt_Symbol = 2131298460;
        txt_SymbolFilter = 2131298461;
        txt_Title = 2131298462;
        txt_buysell = 2131298463;
        txt_clientid = 2131298464;
        txt_errorcode = 2131298465;
        txt_marketid = 2131298466;
        txt_ordertype = 2131298467;
        txt_price = 2131298468;
        txt_qty = 2131298469;
        txt_stockcode = 2131298470;
        txt_sys_order_num = 2131298471;
        ucview_LotPad = 2131298472;
        ucview_NumPad = 2131298473;
        ucview_numPad = 2131298474;
        // The blank view* assignments start here, skipping literal fields such as viewAFEFF and
        // viewAccount.
        viewAccum = 2131298483;
        viewActionBtn = 2131298484;
        viewAgree = 2131298485;
        viewAmt = 2131298486;
        viewAvail = 2131298488;
        viewBG = 2131298490;
        viewBSBar = 2131298491;
        viewBalanceBox1 = 2131298492;
        viewBalanceBox2 = 2131298493;
        viewBalanceBox3 = 2131298494;
        viewBalanceBox4 = 2131298495;
        viewBar = 2131298496;
        viewBarL = 2131298497;
        viewBarM = 2131298498;
        viewBarS = 2131298499;
        viewBarXL = 2131298500;
        viewBasic = 2131298501;
        viewBlank = 2131298502;
        viewBody = 2131298503;
        viewBottom = 2131298504;
        viewBottomPanel = 2131298506;
        viewBox = 2131298507;
        viewBoxList = 2131298508;
        viewBoxLower = 2131298509;
        viewBoxUpper = 2131298510;
        viewBroker = 2131298511;
        viewBrokerAsk = 2131298512;
        viewBrokerBid = 2131298513;
        viewBrokerTitle = 2131298514;
        viewButtons = 2131298515;
        viewBuy = 2131298516;
        viewBuySellSelect = 2131298517;
        viewCapID = 2131298518;
        viewCashBal = 2131298519;
        viewCashHold = 2131298520;
        viewCashPanel = 2131298521;
        viewCharge = 2131298522;
        viewChart = 2131298523;
        viewChartH = 2131298524;
        viewChartSetting = 2131298525;
        viewChartV = 2131298526;
        viewChoice = 2131298527;
        viewChoiceBody = 2131298528;
        viewColor = 2131298529;
        viewContainerGM = 2131298530;
        viewContainerSel = 2131298531;
        viewContent = 2131298532;
        viewCopyright = 2131298533;
        viewCurrency = 2131298535;
        viewCurrencyInput = 2131298536;
        viewDateSelect = 2131298538;
        viewDetail = 2131298539;
        viewDialog = 2131298540;
        viewDragRefresh = 2131298541;
        viewDrawer = 2131298542;
        viewDrawerSelect = 2131298543;
        viewDropDown = 2131298545;
        viewEmail = 2131298547;
        viewFFChart = 2131298549;
        viewFFChartTitle = 2131298551;
        viewFFPie = 2131298552;
        viewFFPieTitle = 2131298553;
        viewFooter = 2131298554;
        viewFree = 2131298555;
        viewFundIn = 2131298556;
        viewFundOut = 2131298557;
        viewFundPrice = 2131298558;
        viewFundVal = 2131298559;
        viewGTD = 2131298560;
        viewHeader = 2131298561;
        viewHeadline = 2131298562;
        viewHoldQty = 2131298563;
        viewIndicator = 2131298564;
        viewInput = 2131298565;
        viewLoading = 2131298566;
        viewLoginID = 2131298567;
        viewLoginMini = 2131298568;
        viewLower = 2131298569;
        viewMTC = 2131298570;
        viewMarketSel = 2131298571;
        viewMenu = 2131298572;
        viewNotation = 2131298576;
        viewOTP = 2131298578;
        viewOrder = 2131298579;
        viewOrderBook = 2131298580;
        viewOrderQueue = 2131298581;
        viewOrderbook = 2131298582;
        viewOther = 2131298583;
        viewOverlay = 2131298584;
        viewPager = 2131298585;
        viewPair = 2131298586;
        viewPairL = 2131298587;
        viewPairQB = 2131298588;
        viewPairR = 2131298589;
        viewPairTL = 2131298590;
        viewPairTR = 2131298591;
        viewPanel = 2131298592;
        viewPanelBalance = 2131298594;
        viewPanelInvert = 2131298595;
        viewPanelQty = 2131298596;
        viewPanelSnap = 2131298597;
        viewPortfolio = 2131298598;
        viewPosition = 2131298599;
        viewPrice = 2131298600;
        viewPriceBox1 = 2131298601;
        viewPriceBox2 = 2131298602;
        viewPriceBox3 = 2131298603;
        viewPriceBox4 = 2131298604;
        viewPriceBox5 = 2131298605;
        viewPriceBox6 = 2131298606;
        // viewProgressBar's value, 2131298608, continues directly after the literal viewProfit
        // (2131298607) declared above.
        viewProgressBar = 2131298608;
        viewPwd = 2131298609;
        viewPwdConfirm = 2131298610;
        viewPwdNew = 2131298611;
        viewPwdOld = 2131298612;
        viewQty = 2131298613;
        viewQuoteBasic = 2131298614;
        viewQuoteMini = 2131298615;
        viewRedeemAll = 2131298616;
        viewRemark = 2131298617;
        viewSSID = 2131298618;
        viewScroll = 2131298619;
        viewSearch = 2131298620;
        viewSelMode = 2131298621;
        viewSelect = 2131298622;
        viewSelectGM = 2131298624;
        viewSelectInput = 2131298625;
        viewSell = 2131298626;
        viewSep = 2131298627;
        viewSep5 = 2131298632;
        viewSep6 = 2131298633;
        viewSep7 = 2131298634;
        viewSepH = 2131298636;
        viewSepH1 = 2131298637;
        viewSepH2 = 2131298639;
        viewSepH3 = 2131298640;
        viewSepH4 = 2131298641;
        viewSepH5 = 2131298642;
        viewSepH6 = 2131298643;
        viewSepH7 = 2131298644;
        viewSepH8 = 2131298645;
        viewSepV = 2131298647;
        viewSepV1 = 2131298648;
        viewSepV2 = 2131298649;
        viewSepV3 = 2131298650;
        viewSepV4 = 2131298651;
        viewSlideMenu = 2131298653;
        viewSlider = 2131298654;
        viewSnap = 2131298655;
        viewStatus = 2131298656;
        viewStatusSelect = 2131298657;
        viewSubMin = 2131298658;
        viewTable = 2131298660;
        viewTableAsk = 2131298661;
        viewTableBid = 2131298662;
        viewTableFooter = 2131298663;
        viewTableUdrly = 2131298664;
        viewTicket = 2131298665;
        viewTitle = 2131298666;
        viewTitleCompact = 2131298667;
        viewTitleCompactMx = 2131298668;
        viewTitleMx = 2131298669;
        viewTitleMxSep = 2131298670;
        viewTlog = 2131298671;
        viewTop = 2131298672;
        viewTopCompact = 2131298673;
        viewTopMenu = 2131298674;
        viewTradeMenu = 2131298675;
        viewTradebook = 2131298676;
        viewUdrly = 2131298677;
        viewUpper = 2131298678;
        viewVWap = 2131298679;
        // The view_* assignments start here with the _sep partner of the literal view_30DayChart.
        view_30DayChart_sep = 2131298682;
        view_AFEFF_sep = 2131298683;
        view_AFE_FF = 2131298684;
        view_Acc = 2131298685;
        view_AccountDetailsContainer = 2131298686;
        view_ActivitiesContainer = 2131298688;
        view_AdvancePad = 2131298689;
        view_AdvancePadLine = 2131298690;
        view_AvailBal = 2131298695;
        view_BP = 2131298696;
        view_BP_CNY = 2131298697;
        view_BSTypeOptionsContainer = 2131298698;
        view_BalanceSheet_Table = 2131298699;
        view_Balance_Sheet = 2131298700;
        view_BankInfo = 2131298701;
        view_BankOptionsContainer = 2131298702;
        view_Basic_sep = 2131298703;
        view_BidAsk = 2131298704;
        view_BidAsk_sep = 2131298705;
        view_BidOfferBar = 2131298706;
        view_BidOfferPad = 2131298707;
        view_Bid_sep = 2131298708;
        view_BrokerQueueCap = 2131298710;
        view_BrokerQueueCap_topsep = 2131298711;
        view_BrokerQueue_bottomsep = 2131298712;
        view_BrokerQueue_topsep = 2131298713;
        view_Btn_sep = 2131298715;
        view_CashFlowStatement_Table = 2131298719;
        view_Cash_Flow_Statement = 2131298721;
        view_Change_sep = 2131298724;
        view_ChartMTC = 2131298725;
        view_ChartMth = 2131298726;
        view_Chg1Y_sep = 2131298729;
        view_ColorBuy = 2131298735;
        view_ColorOther = 2131298736;
        view_ColorSell = 2131298737;
        view_CompContent = 2131298738;
        view_Company_Summary = 2131298739;
        view_Confirm = 2131298740;
        view_Container = 2131298741;
        view_Container_Sep = 2131298745;
        view_Container_Sep_2 = 2131298746;
        view_Container_sep = 2131298747;
        view_Container_sep1 = 2131298748;
        view_Container_sep2 = 2131298749;
        view_Container_sep3 = 2131298750;
        view_Container_sep4 = 2131298751;
        view_Content_sep = 2131298752;
        view_CorpInfo_CapBG = 2131298754;
        view_CorpInfo_sep = 2131298755;
        view_CountContainer = 2131298756;
        view_Count_sep = 2131298759;
        view_CurrencySel = 2131298760;
        view_CustTableHeader = 2131298761;
        view_DateFrom = 2131298762;
        view_DateFromOptionsContainer = 2131298763;
        view_DateFrom_sep = 2131298764;
        view_DateTo = 2131298765;
        view_DateToOptionsContainer = 2131298766;
        view_DateTo_sep = 2131298767;
        view_DayRangeContainer = 2131298768;
        view_DayTrading = 2131298769;
        view_DynamicCols = 2131298777;
        view_EditContainer = 2131298778;
        view_EditMode = 2131298779;
        view_EditStockHeader = 2131298780;
        view_EditStockHeader_sep = 2131298781;
        view_EmailContainer = 2131298782;
        view_EntitleHistory_Table = 2131298785;
        view_Entitlements_History = 2131298787;
        view_FFChartHeader_sep = 2131298788;
        view_FFChart_sep = 2131298789;
        view_FFHeader_sep = 2131298790;
        view_FaxContainer = 2131298791;
        view_FinRatioTitle_sep = 2131298796;
        view_FinRatio_sep = 2131298797;
        view_FinancialRatios_Table = 2131298798;
        view_Financial_Ratios = 2131298799;
        view_Float = 2131298800;
        view_Float_sep = 2131298801;
        view_Footer = 2131298802;
        view_FunctionBtns_sep = 2131298803;
        view_FuturesOptionsContainer = 2131298804;
        view_HLineSep = 2131298805;
        view_HSep2 = 2131298807;
        view_HSep3 = 2131298808;
        view_HSep4 = 2131298809;
        view_IdxConstit_sep = 2131298811;
        view_IndexScroll_sep = 2131298812;
        view_Indicator = 2131298813;
        view_LinkWarrantContainer = 2131298815;
        view_Listing_Stat = 2131298817;
        view_Loading = 2131298818;
        view_Loading2 = 2131298819;
        view_LoadingBP = 2131298820;
        view_Loading_Panel = 2131298821;
        view_LockCols = 2131298822;
        view_LotPad = 2131298824;
        view_Ma1 = 2131298826;
        view_Ma2 = 2131298827;
        view_Ma3 = 2131298828;
        view_MainContainer = 2131298829;
        view_Mid = 2131298831;
        view_NormalStockHeader = 2131298833;
        view_NormalStockHeader_sep = 2131298834;
        view_NumPad = 2131298835;
        view_OrderAskQ = 2131298838;
        view_OrderAskQ_sep = 2131298839;
        view_OrderBid = 2131298840;
        view_OrderBidQ = 2131298841;
        view_OrderBidQ_sep = 2131298842;
        view_OrderOffer = 2131298843;
        view_PIN_sep = 2131298844;
        view_PL = 2131298845;
        view_PageRemark = 2131298847;
        view_Pair_sep = 2131298848;
        view_PairsContainer = 2131298849;
        view_Pairs_bg = 2131298850;
        view_Panel = 2131298851;
        view_Panel_Header = 2131298852;
        view_Panel_L = 2131298853;
        view_Panel_L_F = 2131298854;
        view_Panel_R = 2131298855;
        view_Panel_R_F = 2131298856;
        view_Panel_sep = 2131298857;
        view_PayeeOptionsContainer = 2131298859;
        view_Price = 2131298861;
        view_Price2 = 2131298862;
        view_PriceChg = 2131298863;
        view_PricePad = 2131298864;
        view_ProfitLossAcc_Table = 2131298865;
        view_Profit_Loss_Acc = 2131298866;
        view_QtyPad = 2131298867;
        view_RelatedCodeContainer = 2131298869;
        view_Rsi = 2131298873;
        view_SearchBar = 2131298875;
        view_SearchBar_overlay = 2131298876;
        view_SecondBalance = 2131298877;
        view_SectorContainer = 2131298878;
        view_SelectBaseView = 2131298879;
        view_SelectBuySell_sep = 2131298880;
        view_SelectColType_sep = 2131298881;
        view_SelectStatus_sep = 2131298882;
        view_SelectViewBackground = 2131298884;
        view_SelectViewContainer = 2131298885;
        view_SelectViewShadow = 2131298886;
        view_SelectView_sep = 2131298887;
        view_SenderDetailsContainer = 2131298888;
        view_Sep = 2131298889;
        view_Sep1 = 2131298890;
        view_Sep2 = 2131298891;
        view_Sep3 = 2131298892;
        view_SeperatorH = 2131298893;
        view_SeperatorV = 2131298894;
        view_Shadow = 2131298903;
        view_ShareHolderContainer = 2131298904;
        view_Skip_Authorization = 2131298905;
        view_StatusOptionsContainer = 2131298907;
        view_TLog = 2131298911;
        view_TLogHeader_sep = 2131298912;
        view_TLogRatioBar = 2131298913;
        view_TP = 2131298914;
        view_TableContent = 2131298915;
        view_TableContent_APGroup = 2131298916;
        view_TableContent_CH = 2131298917;
        view_TableContent_CHGroup = 2131298918;
        view_TableHeader = 2131298919;
        view_TableRemark = 2131298920;
        view_TelContainer = 2131298921;
        view_Titlebar_Overlay = 2131298926;
        view_Top = 2131298927;
        view_Total = 2131298928;
        view_TransferDetailsContainer = 2131298929;
        view_TypeOptionsContainer = 2131298931;
        view_UCPriceChg = 2131298932;
        view_UCPriceChgContainer = 2131298933;
        view_UCPriceChg_sep = 2131298934;
        view_VLineSep = 2131298937;
        view_VSep = 2131298938;
        view_VSep1 = 2131298939;
        view_WSTitle = 2131298946;
        view_WSTitleCenter = 2131298947;
        view_Web = 2131298948;
        view_WebSiteContainer = 2131298949;
        view_WntLinkCap_sep = 2131298950;
        view_WntLink_sep = 2131298951;
        view_Workspace = 2131298952;
        view_WorldIndex = 2131298953;
        view_YearEndTableContainer = 2131298954;
        view_YearEndTable_sep = 2131298955;
        view_YearEnd_Table = 2131298956;
        view_analytic_basic_sep = 2131298957;
        view_analytic_bg = 2131298958;
        view_analytic_half_cbbc_sep = 2131298959;
        view_analytic_half_sep = 2131298960;
        view_analytic_half_stock_sep = 2131298961;
        view_analytic_half_warrant_sep = 2131298962;
        view_authperson = 2131298963;
        view_background = 2131298964;
        view_bg = 2131298965;
        view_bgImageTop = 2131298966;
        view_bg_Ask = 2131298967;
        view_bg_AskBrokerQueueCap = 2131298968;
        view_bg_Bid = 2131298969;
        view_bg_BidBrokerQueueCap = 2131298970;
        view_bg_BuySell = 2131298971;
        view_bg_Offer = 2131298972;
        view_bg_directBuy = 2131298973;
        view_bg_directSell = 2131298974;
        view_bg_newsline = 2131298975;
        view_brokerList = 2131298977;
        view_centerHorizontal = 2131298981;
        view_clientinfo = 2131298982;
        view_clientinfo_F = 2131298983;
        view_contact = 2131298984;
        view_contact_F = 2131298985;
        view_firstBalance = 2131298987;
        view_indication_bg = 2131298988;
        view_indicator = 2131298989;
        view_indicator_L = 2131298990;
        view_indicator_L_F = 2131298991;
        view_indicator_R = 2131298992;
        view_indicator_R_F = 2131298993;
        view_newsline_sep = 2131298997;
        view_rootL = 2131299004;
        view_rootR = 2131299005;
        view_select = 2131299006;
        view_selectBuySellContainer = 2131299007;
        view_selectColTypeContainer = 2131299008;
        view_selectDayContainer = 2131299009;
        view_selectOptionContainer = 2131299010;
        view_selectProfileContainer = 2131299011;
        view_selectProfile_sep = 2131299012;
        view_selectStatusContainer = 2131299013;
        view_sep = 2131299014;
        view_sep1 = 2131299015;
        view_sep10 = 2131299016;
        view_sep10_F = 2131299017;
        view_sep11 = 2131299018;
        view_sep11_F = 2131299019;
        view_sep12 = 2131299020;
        view_sep12_F = 2131299021;
        view_sep13 = 2131299022;
        view_sep13_F = 2131299023;
        view_sep14 = 2131299024;
        view_sep1_Tab = 2131299026;
        view_sep1_Tab2 = 2131299027;
        view_sep2 = 2131299028;
        view_sep3 = 2131299029;
        view_sep4 = 2131299030;
        view_sep5 = 2131299031;
        view_sep6 = 2131299032;
        view_sep6_F = 2131299033;
        view_sep7 = 2131299034;
        view_sep7_F = 2131299035;
        view_sep8 = 2131299036;
        view_sep8_F = 2131299037;
        view_sep9 = 2131299038;
        view_sep9_F = 2131299039;
        view_sepH1 = 2131299040;
        view_sepH2 = 2131299041;
        view_sepV1 = 2131299042;
        view_sep_industry = 2131299043;
        view_sep_local = 2131299044;
        view_sep_view_TLog = 2131299046;
        view_sep_world = 2131299047;
        view_symbolNameContainer = 2131299049;
        // webView is assigned here, while webViewL and webViewR keep their literals from the
        // declarations.
        webView = 2131299061;
        webView_Chart = 2131299064;
        wntLinkView = 2131299068;
        wsview_BkAskQ = 2131299071;
        wsview_BkBidQ = 2131299072;
        wsview_OrderAskQ = 2131299073;
        wsview_OrderAskQ_sep = 2131299074;
        wsview_OrderBidQ = 2131299075;
        wsview_OrderBidQ_sep = 2131299076;
        wsview_OrderOfferQ = 2131299077;
        wsview_TLogMini = 2131299078;
        wsview_UCPriceChg = 2131299079;
        // The final assignment. Once the block completes, every blank final declared above holds a
        // value and ViewIds is fully initialized for any caller.
        wsview_WntLink = 2131299080;
    }
}
