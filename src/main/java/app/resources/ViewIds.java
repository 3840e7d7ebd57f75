package app.resources;

// Holds the view resource identifiers.
// The ids declared without a value are assigned in the class's static initializer.
public abstract class ViewIds {
	/**
	 * Each field with an initializer copies the R.id entry of the same name. Removing or renaming
	 * that entry makes this class fail to compile. A field with no initializer is a blank final,
	 * and Java accepts it only if the static initializer assigns it exactly once on every path.
	 */
	public static final int Always = R.id.Always;
	public static final int CellViewPager = R.id.CellViewPager;
	public static final int Container_WorldIndex = R.id.Container_WorldIndex;
	/**
	 * EditQty is the first blank final. Blank finals are never constant variables, so none of them
	 * can serve as a switch case label. Code that reads one during a circular class
	 * initialization, before the static initializer has finished, sees 0.
	 */
	public static final int EditQty;
	public static final int FutureSV;
	public static final int MainCtrl = R.id.MainCtrl;
	public static final int Never = R.id.Never;
	public static final int StockSV;
	public static final int UnlessEditing = R.id.UnlessEditing;
	public static final int WhileEditing = R.id.WhileEditing;
	public static final int activity_splash = R.id.activity_splash;
	public static final int alertArea = R.id.alertArea;
	public static final int arrow;
	public static final int bottomArea = R.id.bottomArea;
	public static final int box_equityBalance1 = R.id.box_equityBalance1;
	public static final int box_equityBalance2 = R.id.box_equityBalance2;
	public static final int btnAIChat = R.id.btnAIChat;
	public static final int btnAdd;
	public static final int btnAgree;
	public static final int btnAmend;
	public static final int btnAmt;
	public static final int btnAvail;
	/**
	 * btnBack and btn_Back are separate fields that hold separate values. Field names are
	 * case-sensitive, and an underscore makes a different name.
	 */
	public static final int btnBack;
	public static final int btnBrokerExpand;
	/**
	 * The cancel ids come in several spellings: btnCancel, btn_Cancel, btn_cancel and
	 * btn_keypad_Cancel. Each is its own field, so picking the wrong one compiles but targets a
	 * different view.
	 */
	public static final int btnCancel;
	public static final int btnChgPwd;
	/**
	 * btnClear, btn_Clear and btn_clear are three distinct fields, all assigned in the static
	 * initializer.
	 */
	public static final int btnClear;
	/**
	 * btnClose takes its value from R.id here. btn_Close, further down, is a blank final set in
	 * the static initializer.
	 */
	public static final int btnClose = R.id.btnClose;
	public static final int btnColor;
	public static final int btnCommit;
	/**
	 * btnConfirm, btn_Confirm, btn_confirm, btn_keypad_Confirm and btn_FuturesConfirm are all
	 * distinct fields.
	 */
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
	public static final int btnLangEN = R.id.btnLangEN;
	public static final int btnLangSC = R.id.btnLangSC;
	public static final int btnLangTC = R.id.btnLangTC;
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
	public static final int btnThemeBlack = R.id.btnThemeBlack;
	public static final int btnThemeWhite = R.id.btnThemeWhite;
	public static final int btnTicket;
	public static final int btnTrade;
	public static final int btnTradeSvr;
	public static final int btnTradebook;
	public static final int btnUdrly;
	public static final int btnValue;
	public static final int btn_AboutProduct = R.id.btn_AboutProduct;
	public static final int btn_Account;
	public static final int btn_AddIndex;
	public static final int btn_AddToMyQuote;
	public static final int btn_AdvancePad;
	public static final int btn_All;
	public static final int btn_AskPrice;
	public static final int btn_Auto;
	public static final int btn_BP_Refresh = R.id.btn_BP_Refresh;
	/**
	 * btn_Back and btn_BackMx are distinct from btnBack above.
	 */
	public static final int btn_Back;
	public static final int btn_BackMx;
	public static final int btn_Balance;
	public static final int btn_BidOffer;
	public static final int btn_BidPrice;
	public static final int btn_Biometric;
	public static final int btn_BrokerList = R.id.btn_BrokerList;
	public static final int btn_BrokerList_arrow = R.id.btn_BrokerList_arrow;
	public static final int btn_Buy;
	public static final int btn_BuySell;
	public static final int btn_Cancel;
	public static final int btn_ChartSetting;
	public static final int btn_ChartSetting_Drawer;
	public static final int btn_ChartZoom;
	public static final int btn_CheckAll;
	public static final int btn_Clear;
	public static final int btn_ClearMsgHistory;
	/**
	 * btn_Close is a blank final and differs from btnClose, which is initialized from R.id.
	 */
	public static final int btn_Close;
	public static final int btn_Confirm;
	public static final int btn_Contact;
	public static final int btn_Cursor;
	public static final int btn_DayTrading;
	public static final int btn_Default;
	public static final int btn_Delete;
	public static final int btn_Detail;
	public static final int btn_Diagnostic = R.id.btn_Diagnostic;
	public static final int btn_Disclaimer;
	public static final int btn_Drag;
	public static final int btn_Drawer;
	public static final int btn_Edit;
	public static final int btn_EnablePrice2;
	public static final int btn_Exec;
	public static final int btn_Expand;
	public static final int btn_ExpandBroker;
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
	public static final int btn_L;
	public static final int btn_Latest;
	public static final int btn_Layout = R.id.btn_Layout;
	public static final int btn_LayoutCellAndTable = R.id.btn_LayoutCellAndTable;
	public static final int btn_LayoutFour = R.id.btn_LayoutFour;
	public static final int btn_LayoutFull = R.id.btn_LayoutFull;
	public static final int btn_LayoutLeftRight = R.id.btn_LayoutLeftRight;
	public static final int btn_LayoutThree = R.id.btn_LayoutThree;
	public static final int btn_LocalIndex;
	/**
	 * btn_Login is a blank final set in the static initializer. btn_login, further down, is a
	 * different field initialized from R.id.btn_login. The two differ only in letter case.
	 */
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
	public static final int btn_Price1;
	public static final int btn_Price2;
	public static final int btn_Price3;
	/**
	 * The down-price ids are spelled two ways, btn_PriceDown, btn_PriceDown_2 and btn_PriceDown_3
	 * versus btn_PriceDw_1 to btn_PriceDw_3. All six are separate fields. No btn_PriceDown_1 is
	 * declared.
	 */
	public static final int btn_PriceDown;
	public static final int btn_PriceDown_2;
	public static final int btn_PriceDown_3;
	public static final int btn_PriceDw_1;
	public static final int btn_PriceDw_2;
	public static final int btn_PriceDw_3;
	public static final int btn_PricePad = R.id.btn_PricePad;
	/**
	 * btn_PriceUp has no numeric suffix, and it is a different field from btn_PriceUp_1.
	 */
	public static final int btn_PriceUp;
	public static final int btn_PriceUp_1;
	public static final int btn_PriceUp_2;
	public static final int btn_PriceUp_3;
	public static final int btn_Qty;
	/**
	 * btn_QtyDown and btn_QtyDw are two fields. Neither is an alias of the other.
	 */
	public static final int btn_QtyDown;
	public static final int btn_QtyDw;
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
	public static final int btn_Search;
	public static final int btn_SelectAll;
	public static final int btn_Sell;
	public static final int btn_SendReqMsg;
	/**
	 * btn_Setting is a blank final. btn_Settings, on the next line, is a separate field
	 * initialized from R.id.btn_Settings.
	 */
	public static final int btn_Setting;
	/**
	 * btn_Settings differs from btn_Setting only by the trailing s.
	 */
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
	public static final int btn_alertmsg = R.id.btn_alertmsg;
	public static final int btn_all_stock_holding;
	public static final int btn_amend_order;
	public static final int btn_area_left = R.id.btn_area_left;
	public static final int btn_area_right = R.id.btn_area_right;
	public static final int btn_buying_power;
	/**
	 * btn_cancel, lower case, is a blank final distinct from btn_Cancel and btn_cancel_order.
	 */
	public static final int btn_cancel;
	public static final int btn_cancel_order;
	public static final int btn_cash_holding;
	public static final int btn_change_password;
	public static final int btn_clear;
	public static final int btn_clearLoginID = R.id.btn_clearLoginID;
	public static final int btn_clearPassword = R.id.btn_clearPassword;
	public static final int btn_client_basic_info;
	/**
	 * btn_confirm and btn_confirm_order are distinct from btn_Confirm above.
	 */
	public static final int btn_confirm;
	public static final int btn_confirm_order;
	public static final int btn_error_msg;
	public static final int btn_fifth;
	public static final int btn_first;
	public static final int btn_fourth;
	public static final int btn_instrument_info;
	/**
	 * The keypad ids are the digits 1 to 9, plus three zero variants (Zero, Zero_Big and
	 * Zero_Tri), Decimal, Back, Cancel and Confirm. Each is an independent blank final.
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
	public static final int btn_keypad_Zero;
	public static final int btn_keypad_Zero_Big;
	public static final int btn_keypad_Zero_Tri;
	/**
	 * btn_login is initialized from R.id. The blank final btn_Login, above, is a different field.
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
	public static final int btn_orderBook = R.id.btn_orderBook;
	public static final int btn_order_details;
	public static final int btn_order_exdetails;
	public static final int btn_order_instruction;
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
	public static final int btn_unittest1 = R.id.btn_unittest1;
	public static final int btn_unittest2 = R.id.btn_unittest2;
	public static final int btn_upgreen_downred = R.id.btn_upgreen_downred;
	public static final int btn_upred_downgreen = R.id.btn_upred_downgreen;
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
	public static final int chkBox_DontRemind = R.id.chkBox_DontRemind;
	public static final int choiceView;
	public static final int comboBox_CatTypeBoxContainer;
	public static final int comboBox_ChoiceBoxContainer;
	public static final int compCtrl;
	public static final int container_AFEEst;
	public static final int container_Amount;
	public static final int container_BidOffer;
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
	 * container_PriceInput1 to container_PriceInput3 are separate from container_PriceInput_2 and
	 * container_PriceInput_3, which are spelled with an underscore.
	 */
	public static final int container_PriceInput1;
	public static final int container_PriceInput2;
	public static final int container_PriceInput3;
	/**
	 * container_PriceInput_2 and container_PriceInput_3 are not the same fields as
	 * container_PriceInput2 and container_PriceInput3.
	 */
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
	public static final int container_top = R.id.container_top;
	public static final int container_top_left = R.id.container_top_left;
	public static final int container_top_right = R.id.container_top_right;
	public static final int container_top_sep = R.id.container_top_sep;
	public static final int content;
	public static final int contentView;
	public static final int content_scrollview;
	public static final int custImageView = R.id.custImageView;
	public static final int custom_wrapped_section_listview;
	public static final int detailInputVC;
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
	 * The password edit ids appear in two naming schemes: editPwd, editPwdConfirm, editPwdCurr and
	 * editPwdNew here, and edit_PW_Confirm, edit_PW_New and edit_PW_Old below. All are independent
	 * fields.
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
	public static final int edit_Password = R.id.edit_Password;
	public static final int edit_Remark;
	public static final int edit_SSID;
	public static final int edit_SecKey;
	public static final int edit_right;
	public static final int ffBarInView;
	public static final int ffBarOutView;
	/**
	 * ffChartView and ffChart_view are separate blank finals.
	 */
	public static final int ffChartView;
	public static final int ffChart_view;
	public static final int ffPieView;
	public static final int filled_circle = R.id.filled_circle;
	public static final int filled_triangle_down = R.id.filled_triangle_down;
	public static final int filled_triangle_left = R.id.filled_triangle_left;
	public static final int filled_triangle_right = R.id.filled_triangle_right;
	public static final int filled_triangle_up = R.id.filled_triangle_up;
	public static final int footer_progressBar;
	public static final int footer_snap;
	public static final int frame_Left = R.id.frame_Left;
	public static final int frame_Login = R.id.frame_Login;
	/**
	 * frame_Main is a blank final set in the static initializer. frame_main, further down, is a
	 * different field initialized from R.id.frame_main.
	 */
	public static final int frame_Main;
	public static final int frame_NewsStory;
	public static final int frame_Overlay;
	public static final int frame_Overlay_ChgPwd;
	public static final int frame_Right = R.id.frame_Right;
	public static final int frame_container;
	public static final int frame_equity = R.id.frame_equity;
	public static final int frame_infobar = R.id.frame_infobar;
	/**
	 * frame_main differs from the blank final frame_Main only in letter case.
	 */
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
	 * iconLoading and icon_loading are separate blank finals.
	 */
	public static final int iconLoading;
	public static final int iconView = R.id.iconView;
	public static final int icon_loading;
	public static final int imageView;
	public static final int imageView_SettingMenuHeaderIcon = R.id.imageView_SettingMenuHeaderIcon;
	public static final int imageView_TypeBar;
	public static final int imageView_TypeLine;
	public static final int imageView_TypeStick;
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
	public static final int imgSep;
	/**
	 * Among the separator ids, imgSep1, imgSep3 and imgSep4 come from R.id here, while imgSep and
	 * imgSep2 are blank finals set in the static initializer.
	 */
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
	public static final int imgView_BrokerBanner = R.id.imgView_BrokerBanner;
}
