package app.resources;

/*
 * View identifiers for images, index panes, keypad buttons and labels.
 */
public abstract class ViewIds
{
    /*
     * IMAGE
     */
    public static final int imgView_appTopLogo;
    public static final int imgView_splash;

    /**
     * Fields given a literal here are compile-time constants. The compiler copies the number into
     * every class that reads them, so a changed value reaches a caller only when that caller is
     * recompiled too. Only such constants can serve as case labels in a switch. Fields without an
     * initializer are not constant variables in this sense and are read at run time.
     */
    public static final int imgView_Center = 2131296959;
    public static final int imgView_Chart;
    public static final int imgView_CompanyLogo = 2131296961;
    public static final int imgView_Edit = 2131296962;
    public static final int imgView_Icon;
    public static final int imgView_imgSep;
    /**
     * Values do not follow declaration order in this group. This field's 2131296969 is higher than
     * the five declared after it, which run from 2131296964 to 2131296968. Code must not work out
     * a value from a field's position, or loop over the range between two names, expecting to hit
     * only the fields declared between them.
     */
    public static final int imgView_TargetCell = 2131296969;
    public static final int imgView_SelDate = 2131296964;
    public static final int imgView_SelLowerTA = 2131296965;
    public static final int imgView_SelProduct = 2131296966;
    public static final int imgView_SelUpperTA = 2131296967;
    public static final int imgView_SettingsOptionsIcon = 2131296968;
    public static final int imgView_UserProfile = 2131296970;
    public static final int img_myquote;
    public static final int imgView_background = 2131296972;

    public static final int img_Arrow;
    public static final int img_AutoLogin = 2131296978;
    /**
     * Declared after img_AutoLogin (2131296978) but numbered lower, at 2131296976. The
     * ascending-by-name order of the declarations is not the numeric order.
     */
    public static final int img_AccountID = 2131296976;
    public static final int img_Back = 2131296979;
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

    public static final int img_Query_Icon;

    public static final int img_RememberLoginID = 2131296997;
    public static final int img_RememberPassword = 2131296998;

    public static final int img_ScreenOn = 2131296999;
    public static final int img_skipAuthorization;
    /**
     * Follows img_ScreenOn's 2131296999 directly, even though img_skipAuthorization is declared
     * between them.
     */
    public static final int img_TLBuy = 2131297000;
    public static final int img_TLSell = 2131297001;
    public static final int img_TradeOnline = 2131297002;
    public static final int img_Turnover = 2131297003;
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

    public static final int indicator_floatPage;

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
    public static final int lblCap_52High;
    public static final int lblCap_52HighLow;
    public static final int lblCap_52Low;
    public static final int lblCap_AFEEst;
    public static final int lblCap_AFEEst_PctChg_CloseBracket;
    public static final int lblCap_AFEEst_PctChg_OpenBracket;
    public static final int lblCap_AFEFF;
    public static final int lblCap_AFE_FF;
    /**
     * From here down, the assigned label values rise with the alphabetical order of the names and
     * step by one per declaration. For example, lblCap_AccountID is 2131297156 and
     * lblCap_AutoLogin, fifteen declarations later, is 2131297171. lblCap_Back, eight further on,
     * is 2131297179. Inserting a name in this block does not renumber the fields around it.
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
     * Adjacent declarations with adjacent values, 2131297207 and 2131297208. The next field with a
     * value, lblCap_ClearPin, is 2131297226, eighteen declarations later.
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
    public static final int lblCap_LSep = 2131297278;
    public static final int lblCap_Last;
    public static final int lblCap_LastDividend;
    public static final int lblCap_LastInstrTime;
    public static final int lblCap_LastInstrTime_F;
    public static final int lblCap_LastQuery;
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
     * Three consecutive values, 2131297372 to 2131297374, on consecutive declarations.
     * lblCap_Remark just above has no literal, so the names lblCap_Remark and lblCap_Remarks must
     * not be treated as one constant.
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
    public static final int lblCap_TotalMarketValue;

    /**
     * Declared last, yet 2131297043 is one below lbVal_Currency's 2131297044 and below every label
     * value from lblCap_AccountID on. Grouping in this file is by name prefix, not by value.
     */
    public static final int layoutViewPager = 2131297043;

}
