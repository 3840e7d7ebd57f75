package app.resources;

// Resource ID constants for labels, lists, layouts, views and text fields.
public abstract class ViewIds {

    /**
     * Entries are kept in sorted name order, and every literal number below rises with that order.
     * A new entry belongs in its sorted place so its number falls between its neighbours' numbers.
     * The sort compares character codes: upper-case letters come before the underscore, and the
     * underscore comes before lower-case letters. So every lblX name precedes every lbl_X name,
     * and lblffCap_Turnover comes after all of them.
     */
    public static final int lblVal_TotalMarketValue;
    public static final int lblVal_TotalPL;
    public static final int lblVal_TotalRealizedPL;
    public static final int lblVal_TotalUnrealizedPL;
    /**
     * An entry with no literal is not a constant expression. It cannot be used as a switch case
     * label, and other classes read its value from this class when they run.
     */
    public static final int lblVal_Tover;
    /**
     * An entry with a literal is a compile-time constant, and javac copies the number into every
     * class that reads it. If the number changes here, other classes pick up the change only after
     * they are recompiled.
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
     * The run from lblVal_ToverLSep at 2131297886 to this entry at 2131297894 is eight steps
     * across eight declarations. That is one number per entry, and entries without a literal count
     * too.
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
    public static final int lblWorkspaceName = 2131297908;
    /**
     * This number is one above lblWorkspaceName's 2131297908 because lblW sorts before lbl_ by
     * character code.
     */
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
     * lbl_CE is twelve entries after lbl_AFEInfo, and its number is twelve higher: 2131297909 + 12
     * = 2131297921.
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
    public static final int lbl_Nominal;
    /**
     * lbl_Norminal and lbl_Nominal are separate constants, and each must be referenced by its
     * exact spelling.
     */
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
    /**
     * lbl_RemarkTitle is seventeen entries after lbl_ModifiedTime, and its number is seventeen
     * higher: 2131297970 + 17 = 2131297987.
     */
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
    /**
     * lbl_left sorts after lbl_YearMonth because a lower-case letter has a higher character code
     * than any upper-case letter.
     */
    public static final int lbl_left;
    public static final int lbl_one_time_pw;
    public static final int lbl_progress;
    /**
     * lbl_remark and lbl_Remark differ only in case. Java names are case-sensitive, so they are
     * two distinct constants.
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
     * Numbers are not always one per entry. lbl_ModifiedTime is sixty-three entries back at
     * 2131297970, yet leftArea is 2131298034, sixty-four higher.
     */
    public static final int leftArea = 2131298034;
    public static final int leftPlaceHold = 2131298035;
    /**
     * Adjacent entries can also jump. leftPlaceHold is 2131298035 and the next entry is
     * 2131298038, so a new number cannot be taken as the previous entry's number plus one.
     */
    public static final int line = 2131298038;
    public static final int listView_SettingMenuContent = 2131298043;
    public static final int listView_selectL;
    public static final int listView_selectR;
    public static final int list_Cat = 2131298046;
    public static final int list_MsgHistory;
    public static final int list_Rank = 2131298048;
    public static final int load_more_footer = 2131298050;
    public static final int load_more_progressBar = 2131298051;
    public static final int menuContentView = 2131298079;
    public static final int menuListView = 2131298080;
    public static final int menuRootView = 2131298081;
    public static final int navCtrl;
    /**
     * The notation_ entries with literals rise by one per entry, from 2131298131 up to 2131298157
     * at the end of the run.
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
    /**
     * This entry's neighbours are two apart, 2131298146 and 2131298148, which matches the pattern
     * of one number per entry.
     */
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
     * orderQueueView, orderqueueView and orderqueueview differ only in case. They are three
     * separate constants, so code must use the exact spelling it needs.
     */
    public static final int orderQueueView;
    public static final int orderqueueView;
    public static final int orderqueueview;
    public static final int pBar_LoadingBP;
    public static final int pBar_Loading_Panel;
    public static final int pageCtrl;
    public static final int page_indicator = 2131298189;
    public static final int pager;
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
    /**
     * From popuplayout at 2131298214 to rightArea, twenty entries later at 2131298246, the number
     * rises by thirty-two. A range between two literals can therefore hold numbers that no entry
     * here uses.
     */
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
     * sperator1 to sperator4 take four consecutive numbers, 2131298296 through 2131298299, in the
     * order their digits sort.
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
     * The two switch_ values are consecutive, 2131298326 and 2131298327, because no other name
     * sorts between them.
     */
    public static final int switch_AlphaServer_Value = 2131298326;
    public static final int switch_DisableNumPad_Value = 2131298327;
    public static final int tLogChartView;
    public static final int tLogChartViewH;
    public static final int tLogChartViewV;
    public static final int tLogView;
    public static final int textView1 = 2131298353;
    public static final int textView_AccountType;
    public static final int textView_AlphaServer_Key = 2131298355;
    /**
     * Key and Value entries for the same setting sort next to each other, so each pair takes
     * consecutive numbers. For example, AppVersion_Key is 2131298356 and AppVersion_Value is
     * 2131298357.
     */
    public static final int textView_AppVersion_Key = 2131298356;
    public static final int textView_AppVersion_Value = 2131298357;
    public static final int textView_AtAuctionLimit = 2131298358;
    public static final int textView_CCOGOnline = 2131298359;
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
    /**
     * Password_Key and Password_Value follow the same pairing and take 2131298383 and 2131298384.
     */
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
    /**
     * textview1 sorts after textView_currency because lower-case v has a higher code than
     * upper-case V.
     */
    public static final int textview1;
    public static final int tlogMiniView;
    public static final int tv_Title;
    public static final int txtContent;
    public static final int txtRemark;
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
    /**
     * txt_Price, txt_Price_2 and txt_Price_3 sort in that order because a name that is a prefix of
     * another sorts first.
     */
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
    public static final int ucview_LotPad;
    public static final int ucview_NumPad;
    /**
     * ucview_numPad and ucview_NumPad differ only in case and are separate constants.
     */
    public static final int ucview_numPad;
    public static final int update_progressBar = 2131298479;
    /**
     * viewAFEFF is 2131298481, two above update_progressBar's 2131298479 on the line before it.
     * This is another case where adjacent entries skip a number.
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
    /**
     * The last entry is 2131298607. It is twenty entries after viewPanelAccountID's 2131298593,
     * yet only fourteen higher.
     */
    public static final int viewProfit = 2131298607;
}
