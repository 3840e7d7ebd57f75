package app.resources;

/** resource id of labels */
public abstract class ViewIds {
    /**
     * Every field is a static final int set from a literal, so each is a compile-time constant.
     * The compiler copies the number into any class that reads it, so changing a value here has no
     * effect on such a class until that class is recompiled too. Being constants, the fields can
     * serve as switch case labels, and two fields with the same value in one switch would not
     * compile. The class has only static members, and being abstract it cannot be instantiated
     * directly. The 473 values run from 2131297408 to 2131297880 with no gap and no repeat, each
     * one above the field before it. Fields are ordered by name in case-sensitive character order:
     * digits, then uppercase, then underscore, then lowercase. A label's position in the run is
     * its value minus 2131297408; for example, lblVal_Price is 2131297830 - 2131297408 = 422, and
     * the last field sits at 472. All values are positive and stay about 16 million below
     * Integer.MAX_VALUE (2147483647).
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
    /**
     * The underscore (code 95) sorts below lowercase letters (97 and up), so lblCap_Vol_TOver
     * falls between lblCap_Vol and lblCap_Volume rather than after both.
     */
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
    /**
     * Uppercase sorts before lowercase, so the lowercase-initial lblCap_ names come after every
     * uppercase one, starting here at 2131297433. Inserting a name anywhere in the run while
     * keeping it gap-free and in order moves every later value up by one.
     */
    public static final int lblCap_authperson = 2131297433;
    public static final int lblCap_clientinfo = 2131297434;
    /**
     * A name with the _F suffix directly follows its base name and is exactly one higher, for
     * example lblCap_clientinfo 2131297434 and lblCap_clientinfo_F 2131297435. Each member of such
     * a pair is a separate id.
     */
    public static final int lblCap_clientinfo_F = 2131297435;
    public static final int lblCap_contact = 2131297436;
    public static final int lblCap_contact_F = 2131297437;
    public static final int lblCap_fundIO = 2131297438;
    /**
     * The 31 lblCap_ fields end at 2131297438, and numbering carries straight on into the other
     * prefixes. A prefix therefore has no numeric range of its own, and a range check on values
     * cannot isolate one group.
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
     * The lblValAPI_ names come before lblValAccruedInterest because uppercase P sorts below
     * lowercase c.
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
    /**
     * lblValC_ sorts after lblValCTI_ but before lblValCash, because the underscore lies between
     * uppercase and lowercase letters.
     */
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
    /**
     * Names without the underscore after lblVal are separate constants from their underscored
     * forms. For example, lblValCash is 2131297593 and lblVal_Cash is 2131297676, and lblValProfit
     * is 2131297602 while lblVal_Profit is 2131297836. Swapping one form for the other in a
     * reference selects a different label.
     */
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
     * The lblVal_ group starts only after every lblValW_ name, since W (87) sorts below the
     * underscore (95). Within the group, digit-led names such as lblVal_52High come first.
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
    /**
     * lblVal_BPUnit1 sorts before lblVal_BP_CNY because uppercase U (85) is below the underscore
     * (95).
     */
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
     * lblVal_CientID (2131297686) and lblVal_ClientID (2131297687) are distinct constants one
     * apart. Code that uses one reaches a different label from code that uses the other.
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
    /**
     * lblVal_MaxWithDrawBal comes before lblVal_MaxWithdrawableAmt because uppercase D sorts below
     * lowercase d. The two are unrelated values, one apart.
     */
    public static final int lblVal_MaxWithDrawBal = 2131297777;
    public static final int lblVal_MaxWithdrawableAmt = 2131297778;
    public static final int lblVal_Message = 2131297779;
    public static final int lblVal_ModifiedTime = 2131297780;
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
    /**
     * Java identifiers are case-sensitive, so lblVal_ORN (2131297803) and lblVal_Orn (2131297812)
     * are two constants nine values apart. The all-uppercase form sorts first.
     */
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
    /**
     * This is the highest value, 2131297408 + 472. The next value that keeps the run contiguous is
     * 2131297881.
     */
    public static final int lblVal_TotalCashBal = 2131297880;
}
