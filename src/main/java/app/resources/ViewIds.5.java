package app.resources;

// View resource identifier constants.
public abstract class ViewIds {

   /**
    * Every assigned value here is a compile-time constant, so Java copies the number into each
    * class that reads it. After changing a value, recompile those readers, or they keep using the
    * old number.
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
    * viewSelectAccount (2131298623) and viewSep1 (2131298628) are five apart, with four names
    * between them. In this stretch the values rise by one per declared name.
    */
   public static final int viewSelectAccount = 2131298623 ;
   public static final int viewSelectGM ;
   public static final int viewSelectInput ;
   public static final int viewSell ;
   public static final int viewSep ;
   /**
    * viewSep1 through viewSep4 run 2131298628 to 2131298631, one per line. viewSep8 (2131298635)
    * is seven above viewSep1, matching the names viewSep5 to viewSep7 between them.
    */
   public static final int viewSep1 = 2131298628 ;
   public static final int viewSep2 = 2131298629 ;
   public static final int viewSep3 = 2131298630 ;
   public static final int viewSep4 = 2131298631 ;
   public static final int viewSep5 ;
   public static final int viewSep6 ;
   public static final int viewSep7 ;
   public static final int viewSep8 = 2131298635 ;
   public static final int viewSepH ;
   public static final int viewSepH1 ;
   /**
    * viewSepH10 sorts before viewSepH2 because names compare character by character, and '1' comes
    * before '2'. Counting from viewSepH1, its value 2131298638 follows viewSepH (2131298636) and
    * viewSepH1 (2131298637).
    */
   public static final int viewSepH10 = 2131298638 ;
   public static final int viewSepH2 ;
   public static final int viewSepH3 ;
   public static final int viewSepH4 ;
   public static final int viewSepH5 ;
   public static final int viewSepH6 ;
   public static final int viewSepH7 ;
   public static final int viewSepH8 ;
   /**
    * viewSepH9 = 2131298646 is eight above viewSepH10, one for each of viewSepH2 to viewSepH9.
    */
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
   /**
    * viewWnt is followed by view_30DayChart because uppercase letters sort before '_'. Their
    * values, 2131298680 and 2131298681, are adjacent.
    */
   public static final int viewWnt = 2131298680 ;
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
   /**
    * view_BottomArea (2131298709) and view_bottomArea (2131298976) differ only in letter case but
    * hold different values. Java names are case-sensitive, so reading the wrong one gives the
    * other view's id.
    */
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
   public static final int view_Container2_middle = 2131298742 ;
   public static final int view_Container2_sep = 2131298743 ;
   public static final int view_Container2_stock = 2131298744 ;
   public static final int view_Container_Sep ;
   public static final int view_Container_Sep_2 ;
   /**
    * view_Container_sep is a separate constant from view_Container_Sep two lines above. Pick by
    * exact case.
    */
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
   public static final int view_HSep = 2131298806 ;
   public static final int view_HSep2 ;
   public static final int view_HSep3 ;
   public static final int view_HSep4 ;
   public static final int view_HeadingBar = 2131298810 ;
   public static final int view_IdxConstit_sep ;
   public static final int view_IndexScroll_sep ;
   /**
    * view_Indicator and view_indicator further down are distinct constants, as are view_TLog and
    * viewTlog.
    */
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
   /**
    * view_Sep and view_sep are distinct constants. So are view_Sep1 through view_Sep3 and
    * view_sep1 through view_sep3.
    */
   public static final int view_Sep ;
   public static final int view_Sep1 ;
   public static final int view_Sep2 ;
   public static final int view_Sep3 ;
   public static final int view_SeperatorH ;
   public static final int view_SeperatorV ;
   public static final int view_ServerNameSeperator = 2131298895 ;
   public static final int view_ServiceType_Sep = 2131298896 ;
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
   /**
    * view_bottomArea pairs by name with view_BottomArea but carries a different value (2131298976
    * against 2131298709).
    */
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
   /**
    * view_markryPrice is 2131298996 and view_panel1 is 2131298999. Only view_newsline_sep lies
    * between them, so the step here is not one per name. A missing value cannot be found by
    * counting lines.
    */
   public static final int view_panel1 = 2131298999 ;
   public static final int view_panel5 = 2131299000 ;
   public static final int view_period = 2131299001 ;
   public static final int view_pm_footer = 2131299002 ;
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
    * 2131299025 is 22 above view_root's 2131299003, matching the 22 names declared in between.
    * view_sep10 to view_sep14_F sort before view_sep1_Tab, since '0' to '4' come before '_'.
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
    * view_sep_token (2131299045) is 20 above view_sep14_F, one per name between. It sorts before
    * view_sep_view_TLog because 't' comes before 'v'.
    */
   public static final int view_sep_token = 2131299045 ;
   public static final int view_sep_view_TLog ;
   public static final int view_sep_world ;
   /**
    * view_splash at 2131299048 is three above view_sep_token, the two names between counted.
    */
   public static final int view_splash = 2131299048 ;
   public static final int view_symbolNameContainer ;
   public static final int view_tlog_buysell = 2131299050 ;
   public static final int view_topArea = 2131299051 ;
   /**
    * Names starting "viewh" and "views" come after all view_ names, because lowercase letters sort
    * after '_'. The step from view_topArea (2131299051) to here (2131299056) is five with no name
    * between.
    */
   public static final int viewhiddenAccSelect = 2131299056 ;
   public static final int viewsep1 = 2131299057 ;
   public static final int viewsep2 = 2131299058 ;
   public static final int webView ;
   /**
    * webViewL (2131299062) and webViewR (2131299063) are adjacent. webView above sorts first as
    * the shorter prefix.
    */
   public static final int webViewL = 2131299062 ;
   public static final int webViewR = 2131299063 ;
   public static final int webView_Chart ;
   public static final int wntLinkView ;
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
   /**
    * wsview_right (2131299081) sorts last because lowercase 'r' follows the uppercase initials of
    * the other wsview_ names. Its value is the largest assigned in this class.
    */
   public static final int wsview_right = 2131299081 ;
}
