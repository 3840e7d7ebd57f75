/*
 * Maps upper- and lower-case key names to fixed int values that other code reads as
 * StringIds.NAME. The class has no methods, no mutable state and no required call order. Each
 * field is a public static final int set from a literal, so it is a compile-time constant: the
 * compiler copies the number into every class that reads it, reading it does not initialise this
 * class, and it can serve as a switch case label. The values mostly rise with the names'
 * character-code order, not with their position in the file, so moving a declaration changes
 * nothing. That order has exceptions, so read a value from its field; never infer it from its
 * name.
 */
package app.resources;

/**
 * Marked abstract with no constructor written, so new StringIds() does not compile, while the
 * compiler-supplied constructor still lets a subclass exist. A subclass adds nothing, since static
 * fields are reached through the class name. Because these fields are constant variables, editing
 * a number here leaves any caller compiled earlier holding the old number until that caller is
 * compiled again.
 */
public abstract class StringIds {
    /**
     * The ten LANG_ values fill 2131820605 to 2131820614 in name order, not file order. By last
     * three digits: BAHASA 605, ENGLISH 606, FRENCH 607, JAPANESE 608, KOREAN 609, SPANISH 610,
     * S_CHINESE 611, THAI 612, T_CHINESE 613, VIETNAMESE 614. SPANISH precedes S_CHINESE because
     * 'P' (0x50) sorts before '_' (0x5F), and THAI precedes T_CHINESE for the same reason with
     * 'H'. The run sits between BTN_UNDRLY_STOCK (2131820604) and LBL_ACCOUNT (2131820615),
     * because 'LANG' sorts between 'BTN' and 'LBL'.
     */
    public static final int LANG_ENGLISH = 2131820606;
    public static final int LANG_T_CHINESE = 2131820613;
    public static final int LANG_S_CHINESE = 2131820611;
    public static final int LANG_THAI = 2131820612;
    public static final int LANG_BAHASA = 2131820605;
    public static final int LANG_VIETNAMESE = 2131820614;
    public static final int LANG_JAPANESE = 2131820608;
    public static final int LANG_FRENCH = 2131820607;
    public static final int LANG_SPANISH = 2131820610;
    public static final int LANG_KOREAN = 2131820609;
    /**
     * The TT_MENU_ names hold 2131821646 through 2131821673 as one block. TT_MENU_ACCOUNT,
     * declared much further down among LBL_ fields, is 646, TT_MENU_AICHAT 647 and TT_MENU_AINEWS
     * 648, and TT_MENU_MAIN lands at 660 right after TT_MENU_INFO at 659. Within the block the
     * suffix alone decides the order, so the order in which these fields are declared says nothing
     * about which value is larger.
     */
    public static final int TT_MENU_MAIN = 2131821660;
    public static final int TT_WATCHLIST = 2131821698;
    /**
     * TT_SOLROTIX does not follow the name order its neighbours keep. Its value 2131821683 lies
     * between TT_PENDING_TRANS (682) and TT_POPUP_ONLY (684), not near TT_SETTINGS (689) where its
     * name would sort. Code that reads the field rather than counting positions is unaffected.
     */
    public static final int TT_SOLROTIX = 2131821683;
    public static final int TT_WORLD_INDEX = 2131821700;
    public static final int TT_MENU_QUOTE = 2131821665;
    public static final int TT_CHART = 2131821618;
    public static final int TT_QUOTE = 2131821686;
    public static final int TT_INDEX = 2131821641;
    /**
     * TT_DERIVATIVES_HKEX (2131821625) and TT_DERIVATIVES_WL (2131821626) are consecutive because
     * 'H' sorts before 'W'. TT_CRYPTO at 624 precedes both and TT_EQUITYINFO_AH at 627 follows,
     * although the file declares these far apart.
     */
    public static final int TT_DERIVATIVES_WL = 2131821626;
    public static final int TT_EQUITY_WL = 2131821633;
    public static final int TT_STOCKOPTS_WL = 2131821690;
    public static final int TT_MENU_WL_ADD = 2131821672;
    public static final int TT_MENU_WL_REMOVE = 2131821673;
    public static final int TT_TLOG = 2131821695;
    public static final int TT_MENU_INFO = 2131821659;
    public static final int TT_NEWS = 2131821675;
    public static final int TT_MENU_AINEWS = 2131821648;
    public static final int TT_MENU_FINI = 2131821658;
    /**
     * The TT_EQUITY names share 2131821627 to 2131821633. The three TT_EQUITYINFO_ keys (AH 627,
     * HK 628, US 629) come first because 'I' (0x49) sorts before '_' (0x5F). Then come
     * TT_EQUITY_AH 630, TT_EQUITY_HK 631, TT_EQUITY_US 632 and TT_EQUITY_WL 633. Names that differ
     * only by the INFO infix therefore map to values three apart, never to the same value.
     */
    public static final int TT_EQUITY_HK = 2131821631;
    public static final int TT_EQUITY_US = 2131821632;
    public static final int TT_EQUITY_AH = 2131821630;
    public static final int TT_FUND = 2131821635;
    public static final int TT_WARRANT = 2131821697;
    public static final int TT_OPTIONS = 2131821678;
    public static final int TT_DERIVATIVES_HKEX = 2131821625;
    public static final int TT_FUTURES = 2131821638;
    public static final int TT_MENU_OPTIONS = 2131821663;
    public static final int TT_MENU_STOCKOPTIONS = 2131821666;
    public static final int TT_TOPRANK = 2131821696;
    public static final int TT_MENU_EIPO = 2131821654;
    public static final int TT_MENU_PATN = 2131821664;
    public static final int TT_MENU_COMMUNITY = 2131821649;
    public static final int TT_MENU_DIMGU = 2131821653;
    public static final int TT_MENU_ESERVICE = 2131821657;
    public static final int TT_MENU_TRADE = 2131821669;
    public static final int TT_LAYOUT = 2131821645;
    public static final int TT_MENU_OPEN_ACCOUNT = 2131821662;
    public static final int TT_MENU_AICHAT = 2131821647;
    /**
     * tradeDomainSite is 2131821897, between tradeDomain (896) and tradeDomainUAT (898), which are
     * declared at the end of the class; 'S' sorts before 'U', which places it in the middle.
     * Starting with a lower-case letter puts it in the lower-case block, whose values lie above
     * those of the upper-case names.
     */
    public static final int tradeDomainSite = 2131821897;
    /**
     * apptype takes 2131821733, right after appname (732); appid at 731 precedes both, since 'i' <
     * 'n' < 't'. Declaring it here, apart from its siblings, has no effect on its value.
     */
    public static final int apptype = 2131821733;
    /**
     * The LBL_BANK_ keys form one unbroken run from 2131820683 to 2131820691 although they are
     * declared in scattered places. In order: LBL_BANK_ACCT 683, LBL_BANK_ACCT_NAME 684,
     * LBL_BANK_ADDRESS 685, this field 686, LBL_BANK_CASH_BALANCE_BGW 687,
     * LBL_BANK_CASH_HOLD_FOR_BUY_ORDER 688, LBL_BANK_HOLD_BY_BROKER 689, LBL_BANK_NAME 690 and
     * LBL_BANK_WITHDRAWABLE_BAL 691. A shorter name precedes any longer name it prefixes, as ACCT
     * precedes ACCT_NAME.
     */
    public static final int LBL_BANK_CASH_BALANCE = 2131820686;
    /**
     * LBL_ON_HAND_BALANCE is 2131821114, after LBL_ONLINE_TRADE at 113 and before LBL_OPEN at 115.
     * After 'ON', 'L' (0x4C) sorts before '_' (0x5F), so every LBL_ONLINE_ key (108 to 113)
     * precedes it even though its name is shorter.
     */
    public static final int LBL_ON_HAND_BALANCE = 2131821114;
    public static final int LBL_BANK_HOLD_BY_BROKER = 2131820689;
    public static final int LBL_SHARE = 2131821257;
    public static final int LBL_TYPE = 2131821453;
    public static final int LBL_AMOUNT = 2131820645;
    public static final int LBL_DATE = 2131820786;
    public static final int LBL_REMARK = 2131821228;
    /**
     * LBL_PERIOD_TODAY (2131821162) follows the three LBL_PERIOD_MTH_ keys at 159, 160 and 161,
     * and LBL_PE_EPS takes 163. Comparing 'PER' with 'PE_', 'R' sorts before '_', so each PERIOD
     * name comes ahead of PE_EPS although PE_EPS is shorter.
     */
    public static final int LBL_PERIOD_TODAY = 2131821162;
    /**
     * The date keys run LBL_DATA_RANGE 2131820785, LBL_DATE 786, LBL_DATE_PICKER 787,
     * LBL_DATE_RANGE_1M 788, LBL_DATE_RANGE_1W 789 and LBL_DATE_RANGE_3M 790. So 1W comes after 1M
     * because 'M' sorts before 'W'. The file lists them as 1W, 1M, 3M, an order the values do not
     * share.
     */
    public static final int LBL_DATE_RANGE_1W = 2131820789;
    public static final int LBL_DATE_RANGE_1M = 2131820788;
    public static final int LBL_DATE_RANGE_3M = 2131820790;
    public static final int LBL_DATE_PICKER = 2131820787;
    /**
     * LBL_TRANS_DATE at 2131821429 comes after the whole LBL_TRANSTYPE_ block (409 to 428),
     * because after 'TRANS' the letter 'T' sorts before '_'. LBL_TRANSACTION_LEVY at 408 precedes
     * the block, since 'A' sorts before 'T'. The same rule gives LBL_TRANSTYPE_BUY (409) a lower
     * value than LBL_TRANSTYPE_DEPOSIT (414), although DEPOSIT is declared first.
     */
    public static final int LBL_TRANS_DATE = 2131821429;
    public static final int LBL_TRANSTYPE_DEPOSIT = 2131821414;
    public static final int LBL_TRANSTYPE_BUY = 2131821409;
    public static final int LBL_BANK_ACCT_NAME = 2131820684;
    /**
     * LBL_QUANTITY_AVAILQUANTITY is 2131821194. LBL_QTY_S at 193 precedes it ('T' before 'U'), and
     * LBL_QUERY at 195 and the queue keys at 196 and 197 follow ('A' before 'E'). LBL_QUEUE_SELL
     * is declared before LBL_QUEUE_BUY yet holds the larger value, 197 against 196.
     */
    public static final int LBL_QUANTITY_AVAILQUANTITY = 2131821194;
    public static final int LBL_QUEUE_SELL = 2131821197;
    /**
     * The SSE and SZSE keys pair up by name: LBL_SSE_NB 2131821271, LBL_SSE_SB 272, then LBL_SSID
     * 273. Further on come LBL_SYSTEM_INFO 349, LBL_SYS_ORDER_ID 350, LBL_SZSE_NB 351 and
     * LBL_SZSE_SB 352. 'SYST' sorts before 'SYS_', which is why SYSTEM_INFO takes the lower
     * number.
     */
    public static final int LBL_SSE_SB = 2131821272;
    public static final int LBL_SZSE_SB = 2131821352;
    public static final int LBL_DELAY = 2131820794;
    public static final int LBL_NAME = 2131821083;
    public static final int LBL_ALERTPRO = 2131820640;
    public static final int LBL_TOKENPRO = 2131821374;
    public static final int LBL_ACCOUNT = 2131820615;
    public static final int LBL_SELECT = 2131821242;
    public static final int LBL_LOGIN_ID = 2131821018;
    public static final int LBL_PASSWORD = 2131821151;
    public static final int LBL_INFINITY = 2131820927;
    public static final int LBL_PIN = 2131821164;
    /**
     * LBL_UP_RED (2131821478) and LBL_DOWN_GREEN (2131820809) are separate keys from LBL_UP_GREEN
     * (2131821477) and LBL_DOWN_RED (2131820810). Each colour pairing has its own two values, so
     * choosing one pairing over the other means reading a different pair of fields.
     */
    public static final int LBL_UP_RED = 2131821478;
    public static final int LBL_DOWN_GREEN = 2131820809;
    public static final int LBL_AUTO_LOGIN = 2131820664;
    public static final int LBL_REMEMBER_PW = 2131821230;
    /**
     * LBL_ENTITLEMENT_ID_S is 2131820819, one above LBL_ENTITLEMENT_ID at 818, which is declared
     * much later. Here, as with LBL_LINK_ACCOUNT (1015) and LBL_LINK_ACCOUNT_S (1016), the _S name
     * directly follows its base name. Elsewhere other names come between them: LBL_OPEN is 1115
     * but LBL_OPEN_S is 1120.
     */
    public static final int LBL_ENTITLEMENT_ID_S = 2131820819;
    public static final int LBL_VOL_PER_TR = 2131821491;
    public static final int LBL_COLTYPE_PRICE = 2131820764;
    public static final int LBL_COLTYPE_ANALYTIC = 2131820763;
    public static final int LBL_SMA = 2131821265;
    public static final int LBL_MAINTAIN_MARGIN = 2131821030;
    public static final int LBL_INITIAL_MARGIN_REQUIREMENT = 2131820939;
    public static final int LBL_ACCOUNT_EQUITY = 2131820617;
    public static final int LBL_NOMINAL_COST = 2131821094;
    public static final int LBL_EST_CIA_FEE = 2131820829;
    public static final int LBL_EFF_GEAR = 2131820816;
    public static final int LBL_TL_NCHG = 2131821365;
    /**
     * LBL_IV_DELTA sits inside the LBL_IV run: LBL_IV 2131820984, IV_DELTA 985, IV_DISC 986 and
     * IV_PREM 987, with LBL_LANGUAGE next at 988. The order of DELTA, DISC and PREM follows from
     * 'E' < 'I' at their second letter and 'D' < 'P' at their first.
     */
    public static final int LBL_IV_DELTA = 2131820985;
    public static final int LBL_EXCHANGE = 2131820834;
    public static final int LBL_ADDRESS = 2131820637;
    public static final int LBL_UDRLY_CHG_PCT = 2131821456;
    /**
     * LBL_WELCOME_C 2131821494, LBL_WELCOME_T1 495 and LBL_WELCOME_T2 496 are consecutive.
     * LBL_WITHDRAW follows at 497 and LBL_WITHDRAWABLE_BAL at 498, the shorter name first because
     * it is a prefix of the longer.
     */
    public static final int LBL_WELCOME_T1 = 2131821495;
    public static final int LBL_COMPANY_NAME = 2131820768;
    public static final int LBL_LANGUAGE = 2131820988;
    /**
     * TT_MENU_ACCOUNT sits among LBL_ fields in the file, yet its value, 2131821646, belongs to
     * the TT_ range from TT_AMEND_ORDER (2131821610) to TT_WORLD_INDEX (2131821700). The prefix
     * decides the range, not the neighbouring declarations.
     */
    public static final int TT_MENU_ACCOUNT = 2131821646;
    public static final int LBL_DEBT_RATIO = 2131820793;
    public static final int LBL_DEBT_INTEREST = 2131820792;
    public static final int LBL_TOTAL_DEBT = 2131821381;
    /**
     * LBL_AUTO, a prefix of several names, takes 2131820662, ahead of LBL_AUTO_CIA_USED_AMT 663,
     * LBL_AUTO_LOGIN 664 and LBL_AUTO_PORTFOLIO_DISCLAIMER 665. LBL_AUTH_TYPE at 661 precedes it
     * because 'H' sorts before 'O'.
     */
    public static final int LBL_AUTO = 2131820662;
    public static final int LBL_ORDER = 2131821125;
    public static final int LBL_DUE_CREDIT_DEBT = 2131820812;
    public static final int LBL_UNDER_DUE_CREDIT_DEBT = 2131821464;
    public static final int LBL_TRADE_ONLINE = 2131821404;
    public static final int LBL_TRADE_SIMPLE = 2131821406;
    /**
     * LBL_MAX_WITHDRAWABLE_AMT 2131821055, LBL_MAX_WITHDRAWABLE_AMT_CT 056 and
     * LBL_MAX_WITHDRAWABLE_BAL 057 are consecutive. AMT_CT extends AMT and so comes right after
     * it, and 'A' before 'B' puts both ahead of BAL.
     */
    public static final int LBL_MAX_WITHDRAWABLE_AMT = 2131821055;
    public static final int LBL_WITHDRAW = 2131821497;
    public static final int LBL_MAX_WITHDRAWABLE_AMT_CT = 2131821056;
    /**
     * The three LBL_UNSETTLED_BOUGHT_ keys are declared T1, T3, T2 but hold 2131821468, 470 and
     * 469, so the digit in the name, not the declaration order, sets the value. LBL_UNSETTLED_CASH
     * follows at 471.
     */
    public static final int LBL_UNSETTLED_BOUGHT_T1 = 2131821468;
    public static final int LBL_UNSETTLED_BOUGHT_T3 = 2131821470;
    public static final int LBL_UNSETTLED_BOUGHT_T2 = 2131821469;
    /**
     * MSG_INFO_LOGIN_FAIL is 2131821550, inside the MSG_ block that runs from MSG_ACTION_FAIL
     * (2131821510) to MSG_WL_STOCKOPTIONS_FULL (2131821609). It precedes the MSG_INVALID_ keys
     * (551 to 556) because 'F' sorts before 'V'. It is a different key from MSG_LOGIN_FAIL (557)
     * and MSG_TRADE_LOGIN_FAIL (601); the three never share a value.
     */
    public static final int MSG_INFO_LOGIN_FAIL = 2131821550;
    public static final int LBL_INFO_ONLINE = 2131820934;
    public static final int LBL_DISCLAIMER = 2131820806;
    public static final int LBL_QUOTE_METER = 2131821199;
    public static final int LBL_NOT_AVAILABLE = 2131821096;
    /**
     * MSG_SERVER_CONFIG_ERROR (2131821594) and MSG_SERVER_CONFIG_MISSING (595) are neighbours,
     * after MSG_SAME_ACCOUNT_NO at 593 and before MSG_SPLIT_ORDER_CONFIRM at 596. 'E' before 'M'
     * puts ERROR first.
     */
    public static final int MSG_SERVER_CONFIG_ERROR = 2131821594;
    public static final int MSG_SERVER_CONFIG_MISSING = 2131821595;
    public static final int LBL_APP_VERSION = 2131820648;
    /**
     * Two version-message pairs sit in different places. MSG_APP_VERSION_TOO_OLD and
     * MSG_APP_VERSION_UPGRADE hold 2131821520 and 521, while this field and
     * MSG_NEW_VERSION_UPGRADE hold 573 and 574, because the APP and NEW prefixes sort far apart.
     * MSG_NEW_ORDER_SUCCESS at 572 precedes this field, since 'O' sorts before 'V'.
     */
    public static final int MSG_NEW_VERSION_FOUND = 2131821573;
    /**
     * BTN_NOW is 2131820582, between BTN_NEXT (581) and BTN_OK (583). BTN_LATER, declared on the
     * next line, is 567, so adjacent declarations can be fifteen values apart.
     */
    public static final int BTN_NOW = 2131820582;
    public static final int BTN_LATER = 2131820567;
    public static final int MSG_APP_VERSION_TOO_OLD = 2131821520;
    public static final int MSG_APP_VERSION_UPGRADE = 2131821521;
    public static final int MSG_USER_NOT_CHGPW = 2131821605;
    public static final int LBL_CLIENT_NAME = 2131820760;
    public static final int LBL_ACCOUNT_ID = 2131820618;
    public static final int LBL_WELCOME_T2 = 2131821496;
    public static final int LBL_CONTACT_INFO = 2131820775;
    /**
     * The LBL_LIFE_ keys come in short and long forms with separate values: LBL_LIFE_HI
     * 2131820997, LBL_LIFE_HIGH 998, LBL_LIFE_LO 999 and LBL_LIFE_LOW 1000. HI and HIGH do not
     * share a value, so code must pick the exact name it needs.
     */
    public static final int LBL_LIFE_LOW = 2131821000;
    public static final int LBL_LIFE_HI = 2131820997;
    public static final int LBL_LIFE_HIGH = 2131820998;
    /**
     * LBL_HIGH (2131820893) starts a run whose order shows '_' sorting after letters: LBL_HIGHEST
     * 894, LBL_HIGH_LOW 895, LBL_HIGH_S 896, then LBL_HI_LO 897. At the third letter after the
     * prefix, the '_' of HI_LO sorts after the 'G' of HIGH. LBL_HELP at 892 precedes the run.
     */
    public static final int LBL_HIGH = 2131820893;
    /**
     * LBL_LOW is 2131821023, followed by LBL_LOWER_LIMIT 024, LBL_LOWEST 025 ('R' before 'S') and
     * LBL_LOW_S 026. LBL_LOT_SIZE at 022 precedes it, since 'T' sorts before 'W'.
     */
    public static final int LBL_LOW = 2131821023;
    public static final int LBL_YIELD = 2131821509;
    public static final int LBL_WITHDRAWABLE_BAL = 2131821498;
    /**
     * LBL_POSITION (2131821167) sits between LBL_PNL at 166 and LBL_POS_CQTY at 168. Comparing
     * 'POSI' with 'POS_', 'I' sorts before '_'.
     */
    public static final int LBL_POSITION = 2131821167;
    public static final int LBL_QUEUE_BUY = 2131821196;
    public static final int LBL_ACCOUNT_DERIVATIVES = 2131820616;
    public static final int LBL_CASH_BALANCE = 2131820722;
    public static final int LBL_MARKET_VALUE = 2131821045;
    public static final int LBL_CURRENCY = 2131820780;
    /**
     * LBL_SHORT_QTY (2131821258) and LBL_LONG_QTY (2131821021) are far apart because their first
     * letters differ. LBL_SHORT_QTY precedes the four LBL_SHORT_SELL_ keys (259 to 262) because
     * 'Q' sorts before 'S', and LBL_SHARE at 257 precedes it.
     */
    public static final int LBL_SHORT_QTY = 2131821258;
    public static final int LBL_LONG_QTY = 2131821021;
    public static final int LBL_PNL = 2131821166;
    public static final int LBL_SYMBOL = 2131821348;
    public static final int MSG_INVALID_PASSWORD = 2131821552;
    public static final int MSG_INVALID_SYMBOL = 2131821554;
    public static final int MSG_ACTION_FAIL = 2131821510;
    public static final int BTN_POSITION = 2131820588;
    public static final int LBL_PRODUCT_ID = 2131821178;
    public static final int MSG_TRADE_LOGIN_FAIL = 2131821601;
    public static final int LBL_BANK_CASH_BALANCE_BGW = 2131820687;
    public static final int MSG_EXIT_CONFIRM = 2131821545;
    public static final int LBL_SYSTEM_INFO = 2131821349;
    public static final int LBL_STATUS = 2131821277;
    public static final int LBL_TL_TIME = 2131821369;
    public static final int LBL_MARKET = 2131821041;
    public static final int LBL_EMAIL = 2131820817;
    public static final int LBL_ORDER_CONFIRM = 2131821127;
    public static final int LBL_DISABLE = 2131820804;
    public static final int LBL_TRADE_INFO = 2131821400;
    public static final int LBL_PROFILE = 2131821180;
    public static final int LBL_MOBILE_NUM = 2131821071;
    public static final int LBL_BANK_ACCT = 2131820683;
    public static final int LBL_PASSPORT_ID = 2131821150;
    /**
     * BTN_AGREE (2131820546) and BTN_DISAGREE (2131820560) are declared together but fourteen
     * values apart. Every BTN_ key from BTN_BACK at 547 to BTN_DESELECT_All at 559 sorts between
     * 'AGREE' and 'DISAGREE'.
     */
    public static final int BTN_AGREE = 2131820546;
    public static final int BTN_DISAGREE = 2131820560;
    /**
     * LBL_CHG_PW is 2131820752, after LBL_CHG_PIN 750 and LBL_CHG_PIN_REMARK 751, since 'I' sorts
     * before 'W' at the suffix's second letter. LBL_CIA_USED_AMOUNT follows at 753.
     */
    public static final int LBL_CHG_PW = 2131820752;
    public static final int LBL_CONTACT = 2131820774;
    public static final int LBL_BIOMETRIC = 2131820695;
    public static final int LBL_READ_AND_CONSENT = 2131821200;
    public static final int LBL_TERMS_CONDITIONS = 2131821353;
    public static final int LBL_HELP = 2131820892;
    /**
     * The password and PIN keys pair up by prefix: LBL_NEW_PIN 2131821090 comes before LBL_NEW_PW
     * 091, and LBL_CONFIRM_PIN 2131820771 before LBL_CONFIRM_PW 772. LBL_OLD_PW at 2131821104
     * follows LBL_OI_PCTCHG (103) because 'I' sorts before 'L'.
     */
    public static final int LBL_OLD_PW = 2131821104;
    public static final int LBL_NEW_PW = 2131821091;
    public static final int LBL_CONFIRM_PW = 2131820772;
    public static final int LBL_APPLY_SUCCESS = 2131820647;
    public static final int LBL_APPLY_FAIL = 2131820646;
    public static final int LBL_SELECTED = 2131821243;
    public static final int LBL_TRANS_INTERNAL_ACCOUNT = 2131821430;
    public static final int LBL_MARGIN_LIMIT = 2131821033;
    public static final int LBL_MARGIN_VALUE = 2131821040;
    public static final int LBL_UPDATE_LAST_TD_REMARK = 2131821474;
    public static final int BTN_BACK = 2131820547;
    /**
     * MSG_CHG_LOGINPW_NOT_MATCH is 2131821534, between MSG_CHG_LOGINPW_ERROR at 533 and
     * MSG_CHG_LOGINPW_OLDNEW_DIFF at 535, as 'E' < 'N' < 'O'. MSG_CHG_LOGINPW_SUCCESS takes 536,
     * and the MSG_CHG_TRADEPW_ keys follow at 537 and 538.
     */
    public static final int MSG_CHG_LOGINPW_NOT_MATCH = 2131821534;
    public static final int MSG_CHG_TRADEPW_SUCCESS = 2131821538;
    /**
     * MSG_NO_INTERNET (2131821582) follows MSG_NOT_AVAIL_CCOG at 581. After 'NO', both 'T' and
     * 'TC' sort before '_', so each MSG_NOT and MSG_NOTCHG key (575 to 581) precedes each MSG_NO_
     * key (582 to 587). MSG_NO_PERMISSION takes 583.
     */
    public static final int MSG_NO_INTERNET = 2131821582;
    public static final int LBL_NEW_PIN = 2131821090;
    public static final int LBL_CONFIRM_PIN = 2131820771;
    public static final int LBL_FEMALE = 2131820856;
    public static final int LBL_MALE = 2131821031;
    /**
     * MSG_DUPLICATE_ORDER_CONFIRM (2131821542) sits one above MSG_DUPLICATE_LOGON (541) and one
     * below MSG_EMPTY_ACCOUNT_NO (543), because 'L' sorts before 'O'.
     */
    public static final int MSG_DUPLICATE_ORDER_CONFIRM = 2131821542;
    public static final int MSG_FORGOT_LOGINPW_SUCCESS = 2131821547;
    public static final int MSG_WARNING = 2131821606;
    public static final int LBL_FUTURES = 2131820886;
    /**
     * LBL_LAST (2131820989) precedes LBL_LAST_1, LBL_LAST_2 and LBL_LAST_3 at 990 to 992, and the
     * lettered LBL_LAST_ names start at 993 with LBL_LAST_INSTR_DATE. Digits (0x31 to 0x33) sort
     * before letters.
     */
    public static final int LBL_LAST = 2131820989;
    public static final int BTN_DONT_REMIND = 2131820562;
    public static final int LBL_OI = 2131821101;
    public static final int LBL_BANK_NAME = 2131820690;
    public static final int MSG_FAIL = 2131821546;
    public static final int LBL_TOTAL_PL = 2131821384;
    /**
     * The BTN_ names fill 2131820544 to 2131820604 with no gap, 61 values in all, beginning here.
     * BTN_ABOUT_PRODUCT holds the smallest number in the class. From this field on the file mostly
     * lists names in alphabetical order, each above the last; the fields declared before this
     * point follow no such order but slot into the same sequence.
     */
    public static final int BTN_ABOUT_PRODUCT = 2131820544;
    public static final int BTN_ADD = 2131820545;
    public static final int BTN_BID_ASK = 2131820548;
    public static final int BTN_BUY = 2131820549;
    public static final int BTN_BUY_CONFIRM = 2131820550;
    public static final int BTN_CANCEL = 2131820551;
    public static final int BTN_CLEAR = 2131820552;
    /**
     * BTN_CONFIRM (2131820553) precedes its four extensions, BTN_CONFIRM_AMEND_BUY 554,
     * _AMEND_SELL 555, _CANCEL_BUY 556 and _CANCEL_SELL 557, because a name sorts before any
     * longer name it prefixes.
     */
    public static final int BTN_CONFIRM = 2131820553;
    public static final int BTN_CONFIRM_AMEND_BUY = 2131820554;
    public static final int BTN_CONFIRM_AMEND_SELL = 2131820555;
    public static final int BTN_CONFIRM_CANCEL_BUY = 2131820556;
    public static final int BTN_CONFIRM_CANCEL_SELL = 2131820557;
    public static final int BTN_DELETE = 2131820558;
    /**
     * BTN_DESELECT_All and BTN_SELECT_All end in a mixed-case tail, but the order is settled
     * before it. DESELECT differs from DISAGREE at its second letter ('E' before 'I'), and SELECT
     * from SELL at its fourth ('E' before 'L').
     */
    public static final int BTN_DESELECT_All = 2131820559;
    /**
     * BTN_DONE (2131820561) and BTN_DONT_REMIND (562) differ only at the fourth letter, where 'E'
     * sorts before 'T'.
     */
    public static final int BTN_DONE = 2131820561;
    public static final int BTN_EDIT = 2131820563;
    public static final int BTN_FORGOT_PW = 2131820564;
    public static final int BTN_GO = 2131820565;
    public static final int BTN_HISTORDER = 2131820566;
    public static final int BTN_LATEST = 2131820568;
    public static final int BTN_LOGIN = 2131820569;
    /**
     * The five BTN_MKT_GM keys run 2131820570 to 574: plain GM first, then AFE, FUTU, PM and PT.
     * The other BTN_MKT_ keys follow, from BTN_MKT_HK at 575 to BTN_MKT_US at 580, since 'G' sorts
     * before 'H'.
     */
    public static final int BTN_MKT_GM = 2131820570;
    public static final int BTN_MKT_GM_AFE = 2131820571;
    public static final int BTN_MKT_GM_FUTU = 2131820572;
    public static final int BTN_MKT_GM_PM = 2131820573;
    public static final int BTN_MKT_GM_PT = 2131820574;
    public static final int BTN_MKT_HK = 2131820575;
    public static final int BTN_MKT_JP = 2131820576;
    public static final int BTN_MKT_SH = 2131820577;
    public static final int BTN_MKT_SZ = 2131820578;
    public static final int BTN_MKT_TW = 2131820579;
    public static final int BTN_MKT_US = 2131820580;
    public static final int BTN_NEXT = 2131820581;
    public static final int BTN_OK = 2131820583;
    /**
     * BTN_ORDERBOOK (2131820584) comes before BTN_ORDER_SUMMARY (585) because 'B' sorts before
     * '_'. In the same way BTN_TRADE (601) is a prefix of BTN_TRADEBOOK (602) and comes first.
     */
    public static final int BTN_ORDERBOOK = 2131820584;
    public static final int BTN_ORDER_SUMMARY = 2131820585;
    public static final int BTN_PM_ADD_INDEX = 2131820586;
    public static final int BTN_PM_INDUSTRY = 2131820587;
    public static final int BTN_REPORT = 2131820589;
    public static final int BTN_REQUEST = 2131820590;
    public static final int BTN_RESET = 2131820591;
    public static final int BTN_SAVE = 2131820592;
    public static final int BTN_SELECT_All = 2131820593;
    public static final int BTN_SELL = 2131820594;
    public static final int BTN_SELL_CONFIRM = 2131820595;
    public static final int BTN_SYNC_ORDERBOOK = 2131820596;
    public static final int BTN_TAB_ADVANCE = 2131820597;
    public static final int BTN_TAB_LOT = 2131820598;
    public static final int BTN_TAB_PAD = 2131820599;
    public static final int BTN_TAB_SHARE = 2131820600;
    public static final int BTN_TRADE = 2131820601;
    public static final int BTN_TRADEBOOK = 2131820602;
    public static final int BTN_TRANSFER = 2131820603;
    public static final int BTN_UNDRLY_STOCK = 2131820604;
    public static final int LBL_ACCOUNT_STOCKOPTS = 2131820619;
    public static final int LBL_ACCRUED_COST = 2131820620;
    public static final int LBL_ACCRUED_FEE = 2131820621;
    public static final int LBL_ACCRUED_INTEREST = 2131820622;
    public static final int LBL_ACCRUED_SD_FEE = 2131820623;
    /**
     * The LBL_ACCTTYPE_ keys occupy 2131820624 to 634. C1, C2 and C3 take the first three because
     * digits sort before letters; then come CASH, DVP, DVP_CASH, DVP_MARGIN, MARGIN, NOMINEE,
     * NOMINEE_CASH and NOMINEE_MARGIN. The block follows LBL_ACCRUED_SD_FEE at 623 ('R' before
     * 'T') and precedes LBL_ACCUMULATED_USAGE at 635 ('T' before 'U').
     */
    public static final int LBL_ACCTTYPE_C1 = 2131820624;
    public static final int LBL_ACCTTYPE_C2 = 2131820625;
    public static final int LBL_ACCTTYPE_C3 = 2131820626;
    public static final int LBL_ACCTTYPE_CASH = 2131820627;
    public static final int LBL_ACCTTYPE_DVP = 2131820628;
    public static final int LBL_ACCTTYPE_DVP_CASH = 2131820629;
    public static final int LBL_ACCTTYPE_DVP_MARGIN = 2131820630;
    public static final int LBL_ACCTTYPE_MARGIN = 2131820631;
    public static final int LBL_ACCTTYPE_NOMINEE = 2131820632;
    public static final int LBL_ACCTTYPE_NOMINEE_CASH = 2131820633;
    public static final int LBL_ACCTTYPE_NOMINEE_MARGIN = 2131820634;
    public static final int LBL_ACCUMULATED_USAGE = 2131820635;
    public static final int LBL_ADDED = 2131820636;
    public static final int LBL_AFEEST = 2131820638;
    public static final int LBL_AFE_FF = 2131820639;
    /**
     * LBL_ALL (2131820641) precedes LBL_ALL_ORDERS 642 and LBL_ALL_STOCK 643, and LBL_ALPHA_SERVER
     * follows at 644 because 'L' sorts before 'P'. LBL_ALERTPRO, declared near the top, holds 640.
     */
    public static final int LBL_ALL = 2131820641;
    public static final int LBL_ALL_ORDERS = 2131820642;
    public static final int LBL_ALL_STOCK = 2131820643;
    public static final int LBL_ALPHA_SERVER = 2131820644;
    public static final int LBL_ASK = 2131820649;
    public static final int LBL_ASK_QTY = 2131820650;
    public static final int LBL_ASSET = 2131820651;
    public static final int LBL_ASSET_DEBT_RATIO = 2131820652;
    public static final int LBL_ASSET_VALUE = 2131820653;
    public static final int LBL_AUTHTYPE_OM = 2131820654;
    public static final int LBL_AUTHTYPE_SBL = 2131820655;
    public static final int LBL_AUTHTYPE_WD_AND_OM = 2131820656;
    public static final int LBL_AUTHTYPE_WITHDRAW = 2131820657;
    public static final int LBL_AUTH_CODE = 2131820658;
    public static final int LBL_AUTH_CODE_REMARK = 2131820659;
    public static final int LBL_AUTH_PERSON_INFO = 2131820660;
    public static final int LBL_AUTH_TYPE = 2131820661;
    public static final int LBL_AUTO_CIA_USED_AMT = 2131820663;
    public static final int LBL_AUTO_PORTFOLIO_DISCLAIMER = 2131820665;
    public static final int LBL_AUTO_PORTFOLIO_REMARK = 2131820666;
    /**
     * LBL_AVAILABLE_BALANCE (2131820667) and LBL_AVAIL_BALANCE (669) are distinct keys, with
     * LBL_AVAIL_AUTO_CIA between them at 668. 'AVAILA' sorts before 'AVAIL_', since letters
     * precede '_'.
     */
    public static final int LBL_AVAILABLE_BALANCE = 2131820667;
    public static final int LBL_AVAIL_AUTO_CIA = 2131820668;
    public static final int LBL_AVAIL_BALANCE = 2131820669;
    public static final int LBL_AVAIL_BANK_BALANCE = 2131820670;
    public static final int LBL_AVAIL_BANK_BALANCE_BGW = 2131820671;
    public static final int LBL_AVAIL_CASH_BALANCE = 2131820672;
    public static final int LBL_AVAIL_MARGIN_VALUE = 2131820673;
    public static final int LBL_AVAIL_QTY = 2131820674;
    public static final int LBL_AVAIL_STOCK_MARGIN_VALUE = 2131820675;
    public static final int LBL_AVAIL_STOCK_MARKET_VALUE = 2131820676;
    public static final int LBL_AVG_BOUGHT_PRICE = 2131820677;
    public static final int LBL_AVG_PL_PCT = 2131820678;
    public static final int LBL_AVG_PRICE = 2131820679;
    public static final int LBL_AVG_SOLD_PRICE = 2131820680;
    public static final int LBL_BALANCE = 2131820681;
    public static final int LBL_BALANCE_BF = 2131820682;
    public static final int LBL_BANK_ADDRESS = 2131820685;
    public static final int LBL_BANK_CASH_HOLD_FOR_BUY_ORDER = 2131820688;
    public static final int LBL_BANK_WITHDRAWABLE_BAL = 2131820691;
    public static final int LBL_BF_QTY = 2131820692;
    public static final int LBL_BID = 2131820693;
    public static final int LBL_BID_QTY = 2131820694;
    public static final int LBL_BIOMETRIC_NOT_REG = 2131820696;
    public static final int LBL_BIRTHDAY = 2131820697;
    public static final int LBL_BOUGHT_FEE = 2131820698;
    public static final int LBL_BO_V4 = 2131820699;
    public static final int LBL_BROKER = 2131820700;
    public static final int LBL_BROKER_LIST = 2131820701;
    public static final int LBL_BROKER_QUEUE = 2131820702;
    public static final int LBL_BROKER_QUEUE_ASK = 2131820703;
    public static final int LBL_BROKER_QUEUE_BID = 2131820704;
    /**
     * LBL_BUY (2131820705) starts a run that traces the character order: LBL_BUYING_POWER 706,
     * LBL_BUYSELL_DIR 707, LBL_BUY_CONFIRM 708. After 'BUY' the next characters are 'I' (0x49),
     * 'S' (0x53) and '_' (0x5F), in that order. The LBL_BUY_ keys continue to LBL_BUY_UNMATCH at
     * 716.
     */
    public static final int LBL_BUY = 2131820705;
    public static final int LBL_BUYING_POWER = 2131820706;
    public static final int LBL_BUYSELL_DIR = 2131820707;
    public static final int LBL_BUY_CONFIRM = 2131820708;
    public static final int LBL_BUY_CONSIDERATION = 2131820709;
    public static final int LBL_BUY_MKT_PRICE = 2131820710;
    public static final int LBL_BUY_ORDER_NAME = 2131820711;
    public static final int LBL_BUY_S = 2131820712;
    public static final int LBL_BUY_SELL = 2131820713;
    public static final int LBL_BUY_SELL_CONSIDERATION = 2131820714;
    public static final int LBL_BUY_SELL_QTY = 2131820715;
    public static final int LBL_BUY_UNMATCH = 2131820716;
    public static final int LBL_BYPASS_OTP = 2131820717;
    public static final int LBL_CALL_EX = 2131820718;
    public static final int LBL_CALL_PRICE = 2131820719;
    public static final int LBL_CANCELLED_QTY = 2131820720;
    public static final int LBL_CASH = 2131820721;
    public static final int LBL_CASH_BALANCE_CT = 2131820723;
    public static final int LBL_CASH_DEPOSIT_WITHDRAW = 2131820724;
    public static final int LBL_CASH_DIVIDEND = 2131820725;
    public static final int LBL_CASH_HOLD_FOR_BUY_ORDER = 2131820726;
    public static final int LBL_CASH_IN = 2131820727;
    public static final int LBL_CASH_ON_HOLD = 2131820728;
    public static final int LBL_CASH_OUT = 2131820729;
    public static final int LBL_CASH_TRANS_NOTE = 2131820730;
    public static final int LBL_CASH_TRANS_REMARK = 2131820731;
    public static final int LBL_CEILING_FLOOR = 2131820732;
    public static final int LBL_CEILING_S = 2131820733;
    public static final int LBL_CHANNEL = 2131820734;
    public static final int LBL_CHARGEABLE_MODE = 2131820735;
    public static final int LBL_CHARGE_USAGE = 2131820736;
    public static final int LBL_CHART_CLOSE = 2131820737;
    public static final int LBL_CHART_DAILY = 2131820738;
    public static final int LBL_CHART_FF = 2131820739;
    public static final int LBL_CHART_HIGH = 2131820740;
    public static final int LBL_CHART_LOW = 2131820741;
    public static final int LBL_CHART_MINUTE = 2131820742;
    public static final int LBL_CHART_MONTHLY = 2131820743;
    public static final int LBL_CHART_OPEN = 2131820744;
    public static final int LBL_CHART_SETTING = 2131820745;
    public static final int LBL_CHART_TICK = 2131820746;
    public static final int LBL_CHART_TYPE = 2131820747;
    public static final int LBL_CHART_VOL = 2131820748;
    public static final int LBL_CHART_WEEKLY = 2131820749;
    public static final int LBL_CHG_PIN = 2131820750;
    public static final int LBL_CHG_PIN_REMARK = 2131820751;
    public static final int LBL_CIA_USED_AMOUNT = 2131820753;
    public static final int LBL_CLEAR_BROKER_CACHE = 2131820754;
    public static final int LBL_CLEAR_CACHE = 2131820755;
    public static final int LBL_CLEAR_PIN = 2131820756;
    public static final int LBL_CLEAR_SEARCH_HIST = 2131820757;
    public static final int LBL_CLIENT_INFO = 2131820758;
    public static final int LBL_CLIENT_MARGIN_RATIO = 2131820759;
    public static final int LBL_CLOSE = 2131820761;
    public static final int LBL_COLLATERAL_LOAN = 2131820762;
    public static final int LBL_COMMENT = 2131820765;
    public static final int LBL_COMMISSION = 2131820766;
    public static final int LBL_COMPANY_CHARGES = 2131820767;
    public static final int LBL_CONFIRM_CANCEL_REDEEM = 2131820769;
    public static final int LBL_CONFIRM_CANCEL_SUB = 2131820770;
    public static final int LBL_CONSIDERATION = 2131820773;
    public static final int LBL_CONTRACT = 2131820776;
    public static final int LBL_COPYRIGHT = 2131820777;
    public static final int LBL_COUNTER_BROKER = 2131820778;
    public static final int LBL_CREDIT_LIMIT = 2131820779;
    public static final int LBL_CUSTODY_ID = 2131820781;
    public static final int LBL_CUSTOMER_ID = 2131820782;
    public static final int LBL_CUT_OFF_TIME = 2131820783;
    public static final int LBL_CV_RATIO = 2131820784;
    public static final int LBL_DATA_RANGE = 2131820785;
    public static final int LBL_DAY_TRADING = 2131820791;
    public static final int LBL_DELTA = 2131820795;
    public static final int LBL_DEMO_MODE = 2131820796;
    public static final int LBL_DEPOSIT = 2131820797;
    public static final int LBL_DEPOSIT_BALANCE = 2131820798;
    public static final int LBL_DESCRIPTION = 2131820799;
    public static final int LBL_DEVICE_TYPE = 2131820800;
    public static final int LBL_DEVICE_TYPE_HANDSET = 2131820801;
    public static final int LBL_DEVICE_TYPE_TABLET = 2131820802;
    public static final int LBL_DIAGNOSTIC = 2131820803;
    public static final int LBL_DISABLE_NUMPAD = 2131820805;
    public static final int LBL_DISCOUNT = 2131820807;
    public static final int LBL_DOWNLOADING_CONFIG = 2131820808;
    public static final int LBL_DOWN_RED = 2131820810;
    public static final int LBL_DPS = 2131820811;
    public static final int LBL_DUE_PAY = 2131820813;
    public static final int LBL_DUE_REC = 2131820814;
    public static final int LBL_DUE_REC_PAY = 2131820815;
    public static final int LBL_ENTITLEMENT_ID = 2131820818;
    public static final int LBL_EPS = 2131820820;
    public static final int LBL_EQUITY = 2131820821;
    public static final int LBL_EQUITY_BALANCE = 2131820822;
    public static final int LBL_EQUITY_RATIO = 2131820823;
    public static final int LBL_ESTIMATE_PREMIUM_S = 2131820824;
    public static final int LBL_EST_ATC = 2131820825;
    public static final int LBL_EST_ATO = 2131820826;
    public static final int LBL_EST_CHARGES = 2131820827;
    public static final int LBL_EST_CIA_AMT = 2131820828;
    public static final int LBL_EST_CONSIDERATION = 2131820830;
    public static final int LBL_EXCEEDS_LIMIT = 2131820831;
    public static final int LBL_EXCESS_DEFICIT = 2131820832;
    public static final int LBL_EXCESS_EQUITY = 2131820833;
    public static final int LBL_EXCHG_RATE = 2131820835;
    public static final int LBL_EXECQTY_OSQTY = 2131820836;
    public static final int LBL_EXECQTY_PRICE = 2131820837;
    public static final int LBL_EXECQTY_QTY = 2131820838;
    public static final int LBL_EXEC_AMOUNT = 2131820839;
    public static final int LBL_EXEC_PRICE = 2131820840;
    public static final int LBL_EXEC_QTY = 2131820841;
    public static final int LBL_EXEC_TIME = 2131820842;
    public static final int LBL_EXERCISABLE = 2131820843;
    public static final int LBL_EXERCISABLE_QTY = 2131820844;
    public static final int LBL_EXERCISED_QTY = 2131820845;
    public static final int LBL_EXERCISE_QTY = 2131820846;
    public static final int LBL_EXORD_ID = 2131820847;
    public static final int LBL_EXPECTED_DIVIDEND = 2131820848;
    public static final int LBL_EXPIRY = 2131820849;
    public static final int LBL_EXTRA_CREDIT = 2131820850;
    public static final int LBL_EX_PRICE = 2131820851;
    public static final int LBL_FAX_NUM = 2131820852;
    public static final int LBL_FBUY = 2131820853;
    public static final int LBL_FBUY_FSELL = 2131820854;
    public static final int LBL_FEE = 2131820855;
    public static final int LBL_FF = 2131820857;
    public static final int LBL_FF_IN_OUT = 2131820858;
    public static final int LBL_FF_PIE = 2131820859;
    public static final int LBL_FF_PRICE = 2131820860;
    public static final int LBL_FF_TURNOVER = 2131820861;
    public static final int LBL_FILLED_QTY = 2131820862;
    public static final int LBL_FIRST_TRADE_DATE = 2131820863;
    public static final int LBL_FLAG = 2131820864;
    public static final int LBL_FLOOR_S = 2131820865;
    public static final int LBL_FONTSIZE = 2131820866;
    public static final int LBL_FORCE_BUY = 2131820867;
    public static final int LBL_FORCE_BUY_S = 2131820868;
    public static final int LBL_FORCE_SELL = 2131820869;
    public static final int LBL_FORCE_SELL_S = 2131820870;
    public static final int LBL_FORGOT_PW_REMARK = 2131820871;
    public static final int LBL_FRC_LEVY = 2131820872;
    public static final int LBL_FREE_LEFT = 2131820873;
    public static final int LBL_FREE_MODE = 2131820874;
    public static final int LBL_FROM = 2131820875;
    public static final int LBL_FROOM = 2131820876;
    public static final int LBL_FSELL = 2131820877;
    public static final int LBL_FUND_AMT_QTY = 2131820878;
    public static final int LBL_FUND_APPLICATION = 2131820879;
    public static final int LBL_FUND_AVAILABLE = 2131820880;
    public static final int LBL_FUND_CLASS = 2131820881;
    public static final int LBL_FUND_HOLDING = 2131820882;
    public static final int LBL_FUND_IN = 2131820883;
    public static final int LBL_FUND_OUT = 2131820884;
    public static final int LBL_FUND_QTY = 2131820885;
    public static final int LBL_FUTURES_ALL = 2131820887;
    public static final int LBL_FUTURES_REMARK = 2131820888;
    public static final int LBL_GENDER = 2131820889;
    public static final int LBL_GOOD_TILL_CANCEL = 2131820890;
    public static final int LBL_HANDLER = 2131820891;
    public static final int LBL_HIGHEST = 2131820894;
    public static final int LBL_HIGH_LOW = 2131820895;
    public static final int LBL_HIGH_S = 2131820896;
    public static final int LBL_HI_LO = 2131820897;
    public static final int LBL_HKID = 2131820898;
    public static final int LBL_HNX30F_NEXT = 2131820899;
    public static final int LBL_HNX30F_SPOT = 2131820900;
    public static final int LBL_HOLD_FOR_SETTLEMENT = 2131820901;
    public static final int LBL_HOME_NUM = 2131820902;
    public static final int LBL_HOT_NEWS = 2131820903;
    public static final int LBL_IDX_CEI = 2131820904;
    public static final int LBL_IDX_CEIF_SPOT = 2131820905;
    public static final int LBL_IDX_CHINEXTP = 2131820906;
    public static final int LBL_IDX_DIA = 2131820907;
    public static final int LBL_IDX_HSCCI = 2131820908;
    public static final int LBL_IDX_HSI = 2131820909;
    public static final int LBL_IDX_HSIF_SPOT = 2131820910;
    public static final int LBL_IDX_HSI_INDUSTRY = 2131820911;
    public static final int LBL_IDX_HSI_INDUSTRY_S = 2131820912;
    public static final int LBL_IDX_HSTECH = 2131820913;
    public static final int LBL_IDX_LOCAL = 2131820914;
    public static final int LBL_IDX_LOCAL_S = 2131820915;
    public static final int LBL_IDX_SPY = 2131820916;
    public static final int LBL_IDX_SZS100 = 2131820917;
    public static final int LBL_IDX_SZSC1 = 2131820918;
    public static final int LBL_IDX_WORLD = 2131820919;
    public static final int LBL_IDX_WORLD_DELAY = 2131820920;
    public static final int LBL_IDX_WORLD_LTD = 2131820921;
    public static final int LBL_IDX_WORLD_S = 2131820922;
    public static final int LBL_IEP_IEV = 2131820923;
    public static final int LBL_IINDEX_INAV = 2131820924;
    public static final int LBL_IMBAL_QTY = 2131820925;
    /**
     * LBL_INDEX (2131820926) precedes LBL_INFINITY (927, declared near the top), then the
     * LBL_INFOBAR_ keys from 928 to 933, then LBL_INFO_ONLINE at 934. 'INFI' sorts before 'INFO',
     * and 'INFOB' before 'INFO_'.
     */
    public static final int LBL_INDEX = 2131820926;
    public static final int LBL_INFOBAR_DISCOUNT = 2131820928;
    public static final int LBL_INFOBAR_EXCESS = 2131820929;
    public static final int LBL_INFOBAR_MAIN = 2131820930;
    public static final int LBL_INFOBAR_PREMIUM = 2131820931;
    public static final int LBL_INFOBAR_REMAIN = 2131820932;
    public static final int LBL_INFOBAR_USED = 2131820933;
    public static final int LBL_INITIALIZE = 2131820935;
    public static final int LBL_INITIAL_LIMIT = 2131820936;
    public static final int LBL_INITIAL_LOWER_LIMIT = 2131820937;
    /**
     * LBL_INITIAL_MARGIN (2131820938) comes directly before LBL_INITIAL_MARGIN_REQUIREMENT (939),
     * which is declared near the top, and LBL_INITIAL_UPPER_LIMIT follows at 940 ('M' before 'U').
     */
    public static final int LBL_INITIAL_MARGIN = 2131820938;
    public static final int LBL_INITIAL_UPPER_LIMIT = 2131820940;
    public static final int LBL_INPUT_TIME = 2131820941;
    public static final int LBL_INSTR = 2131820942;
    public static final int LBL_INSTRTYPE_ACTIVATE = 2131820943;
    public static final int LBL_INSTRTYPE_AMEND_ACCT = 2131820944;
    public static final int LBL_INSTRTYPE_AMEND_PT = 2131820945;
    public static final int LBL_INSTRTYPE_AO_CANCEL = 2131820946;
    public static final int LBL_INSTRTYPE_AO_TO_LIMIT = 2131820947;
    public static final int LBL_INSTRTYPE_CANCEL = 2131820948;
    public static final int LBL_INSTRTYPE_CHANGE = 2131820949;
    public static final int LBL_INSTRTYPE_DELETE = 2131820950;
    public static final int LBL_INSTRTYPE_DEL_BY_RECOVER = 2131820951;
    public static final int LBL_INSTRTYPE_DEL_FROM_MKT = 2131820952;
    public static final int LBL_INSTRTYPE_DEL_FROM_SVR = 2131820953;
    public static final int LBL_INSTRTYPE_FAIL = 2131820954;
    public static final int LBL_INSTRTYPE_FAIL_DELETE = 2131820955;
    public static final int LBL_INSTRTYPE_FAIL_MODIFY = 2131820956;
    public static final int LBL_INSTRTYPE_FAIL_NEW = 2131820957;
    public static final int LBL_INSTRTYPE_IGNORE_SUB = 2131820958;
    public static final int LBL_INSTRTYPE_INACTIVATE = 2131820959;
    public static final int LBL_INSTRTYPE_IN_MKT = 2131820960;
    public static final int LBL_INSTRTYPE_MKT_DELETE = 2131820961;
    public static final int LBL_INSTRTYPE_MODIFIED = 2131820962;
    public static final int LBL_INSTRTYPE_MODIFY = 2131820963;
    /**
     * LBL_INSTRTYPE_NEW (2131820964) heads its extensions, LBL_INSTRTYPE_NEW_INACT 965,
     * NEW_SPECIAL 966, NEW_STOP 967 and NEW_TIME_TRIGGER 968. SPECIAL precedes STOP because 'P'
     * sorts before 'T'.
     */
    public static final int LBL_INSTRTYPE_NEW = 2131820964;
    public static final int LBL_INSTRTYPE_NEW_INACT = 2131820965;
    public static final int LBL_INSTRTYPE_NEW_SPECIAL = 2131820966;
    public static final int LBL_INSTRTYPE_NEW_STOP = 2131820967;
    public static final int LBL_INSTRTYPE_NEW_TIME_TRIGGER = 2131820968;
    public static final int LBL_INSTRTYPE_PARTIAL_CANCEL = 2131820969;
    public static final int LBL_INSTRTYPE_STOP_IN_MKT = 2131820970;
    public static final int LBL_INSTRTYPE_STOP_IN_SVR = 2131820971;
    public static final int LBL_INSTRTYPE_SYS_DELETED = 2131820972;
    public static final int LBL_INSTRTYPE_SYS_MODIFIED = 2131820973;
    public static final int LBL_INSTRTYPE_TRADED = 2131820974;
    public static final int LBL_INSTRTYPE_TRANSFERED = 2131820975;
    public static final int LBL_INSTR_TIME = 2131820976;
    public static final int LBL_INTRADAY_BOUGHT_CONSIDERATION = 2131820977;
    public static final int LBL_INTRADAY_BUY_CONSIDERATION = 2131820978;
    public static final int LBL_INTRADAY_SOLD_CONSIDERATION = 2131820979;
    public static final int LBL_IPO_EN = 2131820980;
    public static final int LBL_IPO_TC = 2131820981;
    public static final int LBL_ISSUE_DATE = 2131820982;
    public static final int LBL_ISSUE_PLACE = 2131820983;
    public static final int LBL_IV = 2131820984;
    public static final int LBL_IV_DISC = 2131820986;
    public static final int LBL_IV_PREM = 2131820987;
    public static final int LBL_LAST_1 = 2131820990;
    public static final int LBL_LAST_2 = 2131820991;
    public static final int LBL_LAST_3 = 2131820992;
    public static final int LBL_LAST_INSTR_DATE = 2131820993;
    public static final int LBL_LAST_INSTR_TIME = 2131820994;
    public static final int LBL_LAST_TRADE_DATE = 2131820995;
    public static final int LBL_LAST_UPDATE_DATE = 2131820996;
    public static final int LBL_LIFE_LO = 2131820999;
    public static final int LBL_LIMIT_PRICE = 2131821001;
    public static final int LBL_LINKUP_CASH_IN_ADVANCE = 2131821002;
    public static final int LBL_LINKUP_CASH_MOVEMENT = 2131821003;
    public static final int LBL_LINKUP_ENTITLEMENT = 2131821004;
    public static final int LBL_LINKUP_INTEREST = 2131821005;
    public static final int LBL_LINKUP_MORTGAGE = 2131821006;
    public static final int LBL_LINKUP_ONLINE_CASH_TRANSFER = 2131821007;
    public static final int LBL_LINKUP_ONLINE_CIA = 2131821008;
    public static final int LBL_LINKUP_PERIODICAL_FEE = 2131821009;
    public static final int LBL_LINKUP_RIGHT_SUB = 2131821010;
    public static final int LBL_LINKUP_STOCK_BORROW_AND_LENDING = 2131821011;
    public static final int LBL_LINKUP_STOCK_MOVEMENT = 2131821012;
    public static final int LBL_LINKUP_STOCK_TRANSFER = 2131821013;
    public static final int LBL_LINKUP_TRADING = 2131821014;
    public static final int LBL_LINK_ACCOUNT = 2131821015;
    public static final int LBL_LINK_ACCOUNT_S = 2131821016;
    public static final int LBL_LISTEDSH = 2131821017;
    public static final int LBL_LOGON_NOTIFICATION = 2131821019;
    public static final int LBL_LOGOUT = 2131821020;
    public static final int LBL_LOT_SIZE = 2131821022;
    public static final int LBL_LOWER_LIMIT = 2131821024;
    public static final int LBL_LOWEST = 2131821025;
    public static final int LBL_LOW_S = 2131821026;
    /**
     * LBL_MA10 (2131821027), LBL_MA10_50 (028) and LBL_MA50 (029) order by character, not by
     * number. MA10 is a prefix of MA10_50, and '1' sorts before '5'.
     */
    public static final int LBL_MA10 = 2131821027;
    public static final int LBL_MA10_50 = 2131821028;
    public static final int LBL_MA50 = 2131821029;
    /**
     * The LBL_MARGIN_ keys span 2131821032 to 040: CALL_AMOUNT, then LIMIT (declared near the
     * top), RATIO, RATIO_SHORT, the four STATUS keys, and VALUE, also declared near the top.
     * LBL_MALE at 031 and LBL_MARKET at 041 bracket them.
     */
    public static final int LBL_MARGIN_CALL_AMOUNT = 2131821032;
    public static final int LBL_MARGIN_RATIO = 2131821034;
    public static final int LBL_MARGIN_RATIO_SHORT = 2131821035;
    public static final int LBL_MARGIN_STATUS = 2131821036;
    public static final int LBL_MARGIN_STATUS_FSELL = 2131821037;
    public static final int LBL_MARGIN_STATUS_MARGINCALL = 2131821038;
    public static final int LBL_MARGIN_STATUS_NORMAL = 2131821039;
    public static final int LBL_MARKET_CAP = 2131821042;
    public static final int LBL_MARKET_INFO_PROVIDER = 2131821043;
    public static final int LBL_MARKET_PRICE = 2131821044;
    public static final int LBL_MATCHES = 2131821046;
    public static final int LBL_MATCH_ID = 2131821047;
    public static final int LBL_MAX_BUYING_POWER = 2131821048;
    public static final int LBL_MAX_BUYING_POWER_CN = 2131821049;
    public static final int LBL_MAX_BUYING_POWER_HK = 2131821050;
    public static final int LBL_MAX_BUY_QTY = 2131821051;
    public static final int LBL_MAX_DAILY_TRAN_AMT = 2131821052;
    public static final int LBL_MAX_QTY = 2131821053;
    public static final int LBL_MAX_QUOTE = 2131821054;
    public static final int LBL_MAX_WITHDRAWABLE_BAL = 2131821057;
    public static final int LBL_MINUTES = 2131821058;
    public static final int LBL_MIN_TRAN_AMT = 2131821059;
    public static final int LBL_MKTCAP_PROFIT = 2131821060;
    public static final int LBL_MKTCAP_RSI14 = 2131821061;
    public static final int LBL_MKT_STATE_ATC = 2131821062;
    public static final int LBL_MKT_STATE_BREAK = 2131821063;
    public static final int LBL_MKT_STATE_CLOSE = 2131821064;
    public static final int LBL_MKT_STATE_CONT = 2131821065;
    public static final int LBL_MKT_STATE_SESSION1 = 2131821066;
    public static final int LBL_MKT_STATE_SESSION2 = 2131821067;
    public static final int LBL_MKT_STATE_SESSION3 = 2131821068;
    public static final int LBL_MKT_STATE_SESSIONPT = 2131821069;
    public static final int LBL_MMR = 2131821070;
    public static final int LBL_MODIFY_DATE = 2131821072;
    public static final int LBL_MONEYNESS = 2131821073;
    public static final int LBL_MONTH_HIGH = 2131821074;
    public static final int LBL_MONTH_HIGH_LOW = 2131821075;
    public static final int LBL_MONTH_LOW = 2131821076;
    public static final int LBL_MORTGAGE_BUY = 2131821077;
    public static final int LBL_MORTGAGE_BUY_S = 2131821078;
    public static final int LBL_MORTGAGE_SELL = 2131821079;
    public static final int LBL_MORTGAGE_SELL_S = 2131821080;
    public static final int LBL_MTWEB = 2131821081;
    public static final int LBL_MULTIPLIER = 2131821082;
    public static final int LBL_NET = 2131821084;
    public static final int LBL_NETCHG = 2131821085;
    public static final int LBL_NET_FUNDIN = 2131821086;
    public static final int LBL_NET_FUNDOUT = 2131821087;
    public static final int LBL_NET_QTY = 2131821088;
    public static final int LBL_NEVER = 2131821089;
    public static final int LBL_NEXT = 2131821092;
    public static final int LBL_NOMINAL = 2131821093;
    public static final int LBL_NOT_ALLOW_AMEND = 2131821095;
    public static final int LBL_NUM_OF_CONTRACT = 2131821097;
    public static final int LBL_NUM_OF_CONTRACT_S = 2131821098;
    public static final int LBL_NUM_OF_ORDER = 2131821099;
    public static final int LBL_NUM_OF_TRADE = 2131821100;
    public static final int LBL_OI_NETCHG = 2131821102;
    public static final int LBL_OI_PCTCHG = 2131821103;
    public static final int LBL_OMV = 2131821105;
    public static final int LBL_ONETIME_PW = 2131821106;
    public static final int LBL_ONHOLD_QTY = 2131821107;
    public static final int LBL_ONLINE_CCOG = 2131821108;
    public static final int LBL_ONLINE_FUTURE = 2131821109;
    public static final int LBL_ONLINE_FUTURES = 2131821110;
    public static final int LBL_ONLINE_INFO = 2131821111;
    public static final int LBL_ONLINE_STOCKOPTS = 2131821112;
    public static final int LBL_ONLINE_TRADE = 2131821113;
    /**
     * LBL_OPEN (2131821115) heads LBL_OPEN_BALANCE 116, LBL_OPEN_BALANCE_HSC 117,
     * LBL_OPEN_INTEREST 118, LBL_OPEN_PREV 119, LBL_OPEN_S 120 and LBL_OPEN_SS1 121. Each shorter
     * name comes first wherever it is a prefix, as with BALANCE and S.
     */
    public static final int LBL_OPEN = 2131821115;
    public static final int LBL_OPEN_BALANCE = 2131821116;
    public static final int LBL_OPEN_BALANCE_HSC = 2131821117;
    public static final int LBL_OPEN_INTEREST = 2131821118;
    public static final int LBL_OPEN_PREV = 2131821119;
    public static final int LBL_OPEN_S = 2131821120;
    public static final int LBL_OPEN_SS1 = 2131821121;
    public static final int LBL_OPTIONS_ALL = 2131821122;
    public static final int LBL_OPTIONS_BUY = 2131821123;
    public static final int LBL_OPTIONS_SELL = 2131821124;
    public static final int LBL_ORDER_AMOUNT = 2131821126;
    public static final int LBL_ORDER_EXEC = 2131821128;
    public static final int LBL_ORDER_EXEC_S = 2131821129;
    public static final int LBL_ORDER_INSTR = 2131821130;
    public static final int LBL_ORDER_SUM_AMOUNT = 2131821131;
    public static final int LBL_ORDER_SUM_BUY = 2131821132;
    public static final int LBL_ORDER_SUM_QTY = 2131821133;
    public static final int LBL_ORDER_SUM_SELL = 2131821134;
    public static final int LBL_ORDER_TYPE = 2131821135;
    public static final int LBL_ORDER_TYPE_DEF = 2131821136;
    public static final int LBL_ORDER_TYPE_S = 2131821137;
    public static final int LBL_ORIGIN = 2131821138;
    public static final int LBL_ORIGINAL_QTY = 2131821139;
    public static final int LBL_ORN = 2131821140;
    public static final int LBL_OS_VERSION = 2131821141;
    public static final int LBL_OTHER_FEES = 2131821142;
    public static final int LBL_OT_ATO = 2131821143;
    public static final int LBL_OT_LO = 2131821144;
    public static final int LBL_OT_MTL = 2131821145;
    public static final int LBL_OUTSTANDING = 2131821146;
    public static final int LBL_OVERDUE_CREDIT_DEBT = 2131821147;
    public static final int LBL_OVERDUE_DEBT = 2131821148;
    public static final int LBL_PAGENO = 2131821149;
    public static final int LBL_PBOOK = 2131821152;
    public static final int LBL_PBOOK_YIELD = 2131821153;
    public static final int LBL_PCTCHG = 2131821154;
    public static final int LBL_PCTFLUCT = 2131821155;
    public static final int LBL_PE = 2131821156;
    public static final int LBL_PENDING_CASH_DIVIDEND = 2131821157;
    public static final int LBL_PENDING_FOR_TRANSFER_TO_BANK = 2131821158;
    public static final int LBL_PERIOD_MTH_ONE = 2131821159;
    public static final int LBL_PERIOD_MTH_SIX = 2131821160;
    public static final int LBL_PERIOD_MTH_THREE = 2131821161;
    public static final int LBL_PE_EPS = 2131821163;
    public static final int LBL_PIN_EXPIRY = 2131821165;
    public static final int LBL_POS_CQTY = 2131821168;
    public static final int LBL_PREMIUM = 2131821169;
    public static final int LBL_PREV_CLOSE = 2131821170;
    /**
     * LBL_PREV_CLOSE (2131821170) and LBL_PREV_CLS (171) are separate keys one apart. 'O' sorts
     * before 'S' at the fourth letter of the suffix.
     */
    public static final int LBL_PREV_CLS = 2131821171;
    public static final int LBL_PREV_VOL = 2131821172;
    public static final int LBL_PRICE = 2131821173;
    public static final int LBL_PRICE_ORDERTYPE = 2131821174;
    public static final int LBL_PRICE_SS2 = 2131821175;
    public static final int LBL_PROCESS_LOGIN = 2131821176;
    public static final int LBL_PROCESS_RECONN = 2131821177;
    public static final int LBL_PRODUCT_OVERVIEW = 2131821179;
    public static final int LBL_PROFIT = 2131821181;
    public static final int LBL_PTRAN_STATUS_CANCEL = 2131821182;
    public static final int LBL_PTRAN_STATUS_COMPLETED = 2131821183;
    public static final int LBL_PTRAN_STATUS_PENDING_DELETE = 2131821184;
    public static final int LBL_PTRAN_STATUS_PENDING_UPDATE = 2131821185;
    public static final int LBL_PTRAN_STATUS_PROCESSING = 2131821186;
    public static final int LBL_PTRAN_STATUS_REVERT = 2131821187;
    public static final int LBL_PT_VALUE = 2131821188;
    public static final int LBL_PT_VOLUME = 2131821189;
    public static final int LBL_PURCHASING_POWER = 2131821190;
    public static final int LBL_QTY = 2131821191;
    public static final int LBL_QTY_PRICE = 2131821192;
    public static final int LBL_QTY_S = 2131821193;
    public static final int LBL_QUERY = 2131821195;
    public static final int LBL_QUOTEMETER_DISCLAIMER = 2131821198;
    public static final int LBL_REALIZED_PL = 2131821201;
    public static final int LBL_RECEIVABLE_QTY = 2131821202;
    public static final int LBL_RECEIVING_QTY = 2131821203;
    public static final int LBL_REDEEM = 2131821204;
    public static final int LBL_REDEEM_ALL = 2131821205;
    public static final int LBL_REDEEM_AMT = 2131821206;
    public static final int LBL_REDEEM_BY_AMOUNT = 2131821207;
    public static final int LBL_REDEEM_BY_AMOUNT_S = 2131821208;
    public static final int LBL_REDEEM_BY_QTY = 2131821209;
    public static final int LBL_REDEEM_BY_QTY_S = 2131821210;
    public static final int LBL_REDEEM_QTY = 2131821211;
    public static final int LBL_REF = 2131821212;
    public static final int LBL_REF_AVG = 2131821213;
    public static final int LBL_REF_NO = 2131821214;
    public static final int LBL_REF_PRICE = 2131821215;
    public static final int LBL_REF_PRICE_CAS = 2131821216;
    public static final int LBL_REF_PRICE_EST = 2131821217;
    public static final int LBL_REF_PRICE_VCM = 2131821218;
    public static final int LBL_REG_DEVICE = 2131821219;
    public static final int LBL_REJECT_CODE = 2131821220;
    public static final int LBL_REJECT_REASON = 2131821221;
    public static final int LBL_RELVOL = 2131821222;
    public static final int LBL_REMAINING_ASSET_VALUE = 2131821223;
    public static final int LBL_REMAINING_DAILY_CREDIT = 2131821224;
    public static final int LBL_REMAINING_MARGIN_VALUE = 2131821225;
    public static final int LBL_REMAIN_CREDIT_LIMIT = 2131821226;
    public static final int LBL_REMAIN_QTY = 2131821227;
    public static final int LBL_REMEMBER_ME = 2131821229;
    public static final int LBL_REQUEST_TIME = 2131821231;
    public static final int LBL_REQUIRED = 2131821232;
    public static final int LBL_REQ_TYPE = 2131821233;
    public static final int LBL_RETRY = 2131821234;
    public static final int LBL_RIC_HSCE = 2131821235;
    public static final int LBL_RIC_HSI = 2131821236;
    public static final int LBL_RISK_LEVEL = 2131821237;
    public static final int LBL_RSI = 2131821238;
    /**
     * LBL_RSI (2131821238), LBL_RSI14 (239) and LBL_RSI_GL (240) show that a digit sorts before
     * '_', while the bare name comes first.
     */
    public static final int LBL_RSI14 = 2131821239;
    public static final int LBL_RSI_GL = 2131821240;
    public static final int LBL_SCREEN_KEEPON = 2131821241;
    public static final int LBL_SELL = 2131821244;
    public static final int LBL_SELLABLE_QTY = 2131821245;
    public static final int LBL_SELLING_QTY = 2131821246;
    public static final int LBL_SELL_CONFIRM = 2131821247;
    public static final int LBL_SELL_MKT_PRICE = 2131821248;
    public static final int LBL_SELL_ORDER_NAME = 2131821249;
    public static final int LBL_SELL_S = 2131821250;
    public static final int LBL_SERVER_NAME = 2131821251;
    public static final int LBL_SERVICE_TYPE = 2131821252;
    public static final int LBL_SERVICE_UNAVAILABLE = 2131821253;
    public static final int LBL_SETTINGS = 2131821254;
    public static final int LBL_SETTLEMENT_FEE = 2131821255;
    public static final int LBL_SETTLE_DATE = 2131821256;
    public static final int LBL_SHORT_SELL_BUY = 2131821259;
    public static final int LBL_SHORT_SELL_BUY_S = 2131821260;
    public static final int LBL_SHORT_SELL_SELL = 2131821261;
    public static final int LBL_SHORT_SELL_SELL_S = 2131821262;
    public static final int LBL_SHOW_AICHAT = 2131821263;
    public static final int LBL_SKIP = 2131821264;
    public static final int LBL_SMS_NUM = 2131821266;
    public static final int LBL_SOFTTOKEN_REMARK = 2131821267;
    public static final int LBL_SOLD_CONSIDERATION = 2131821268;
    public static final int LBL_SOLD_FEE = 2131821269;
    public static final int LBL_SPREAD = 2131821270;
    public static final int LBL_SSE_NB = 2131821271;
    public static final int LBL_SSID = 2131821273;
    public static final int LBL_STAMP_DUTY = 2131821274;
    public static final int LBL_START = 2131821275;
    public static final int LBL_STARTING_DATE = 2131821276;
    /**
     * LBL_STATUS, declared near the top at 2131821277, heads a run that the LBL_STATUS_ keys
     * continue without a gap from 278 to 329, 53 values in all. LBL_STOCK follows at 330.
     */
    public static final int LBL_STATUS_AMEND_ACCT_CANCEL = 2131821278;
    public static final int LBL_STATUS_AMEND_ACCT_NEW = 2131821279;
    public static final int LBL_STATUS_AMEND_CANCEL = 2131821280;
    public static final int LBL_STATUS_AMEND_NEW = 2131821281;
    public static final int LBL_STATUS_AMEND_ORDER = 2131821282;
    public static final int LBL_STATUS_AMEND_PT_ORDER = 2131821283;
    public static final int LBL_STATUS_AMEND_PT_REPY = 2131821284;
    public static final int LBL_STATUS_AMEND_PT_REQ = 2131821285;
    public static final int LBL_STATUS_APPROVAL_FAIL = 2131821286;
    public static final int LBL_STATUS_APPROVAL_REJECTED = 2131821287;
    public static final int LBL_STATUS_APPROVAL_SUCCESS = 2131821288;
    public static final int LBL_STATUS_APPROVED = 2131821289;
    public static final int LBL_STATUS_APPROVED_L1 = 2131821290;
    public static final int LBL_STATUS_APPROVED_L2 = 2131821291;
    public static final int LBL_STATUS_CANCEL = 2131821292;
    public static final int LBL_STATUS_CANCELLED = 2131821293;
    public static final int LBL_STATUS_CANCEL_FAIL = 2131821294;
    public static final int LBL_STATUS_CANCEL_PT_ORDER = 2131821295;
    public static final int LBL_STATUS_CANCEL_PT_REPLY = 2131821296;
    public static final int LBL_STATUS_CANCEL_PT_REQ = 2131821297;
    public static final int LBL_STATUS_CANCEL_REQ = 2131821298;
    public static final int LBL_STATUS_COMPLETED = 2131821299;
    public static final int LBL_STATUS_EXPIRED = 2131821300;
    public static final int LBL_STATUS_FAIL = 2131821301;
    public static final int LBL_STATUS_GROUP_ORDER = 2131821302;
    public static final int LBL_STATUS_HOLD_FUND = 2131821303;
    public static final int LBL_STATUS_INACTIVE = 2131821304;
    public static final int LBL_STATUS_MODIFY_FAIL = 2131821305;
    public static final int LBL_STATUS_NEWORAMEND = 2131821306;
    public static final int LBL_STATUS_NEW_ORDER = 2131821307;
    public static final int LBL_STATUS_NEW_PT_ORDER = 2131821308;
    public static final int LBL_STATUS_NEW_PT_REPLY = 2131821309;
    public static final int LBL_STATUS_NEW_REQUEST = 2131821310;
    public static final int LBL_STATUS_OUTSTANDING = 2131821311;
    public static final int LBL_STATUS_PAPPROVAL = 2131821312;
    public static final int LBL_STATUS_PENDING = 2131821313;
    public static final int LBL_STATUS_PENDING_CANCEL = 2131821314;
    public static final int LBL_STATUS_PENDING_INACTIVE = 2131821315;
    public static final int LBL_STATUS_PENDING_NEW = 2131821316;
    public static final int LBL_STATUS_PENDING_SUBMISSION = 2131821317;
    public static final int LBL_STATUS_PFILLED = 2131821318;
    public static final int LBL_STATUS_PROCESS = 2131821319;
    public static final int LBL_STATUS_QUEUED = 2131821320;
    public static final int LBL_STATUS_QUEUING = 2131821321;
    public static final int LBL_STATUS_QUEUING_SUBMISSION = 2131821322;
    public static final int LBL_STATUS_REJECTED = 2131821323;
    public static final int LBL_STATUS_REJECTED_L1 = 2131821324;
    public static final int LBL_STATUS_REJECTED_L2 = 2131821325;
    public static final int LBL_STATUS_STOP_IN_MKT = 2131821326;
    public static final int LBL_STATUS_SUBMITTED = 2131821327;
    public static final int LBL_STATUS_TRANSMITTING = 2131821328;
    public static final int LBL_STATUS_WAITING = 2131821329;
    public static final int LBL_STOCK = 2131821330;
    public static final int LBL_STOCK_MKT_VAL = 2131821331;
    public static final int LBL_STOCK_SEARCH_INPUT_HINT = 2131821332;
    public static final int LBL_STOCK_SEARCH_RESULT = 2131821333;
    public static final int LBL_STOP_GAIN = 2131821334;
    public static final int LBL_STOP_LOSS = 2131821335;
    public static final int LBL_SUBMIT_TIME = 2131821336;
    public static final int LBL_SUBSCRIBE = 2131821337;
    public static final int LBL_SUBSCRIBE_AMT = 2131821338;
    public static final int LBL_SUBSCRIBE_MIN_AMT = 2131821339;
    public static final int LBL_SUBSCRIBE_REDEEM = 2131821340;
    public static final int LBL_SUBSCRIBE_S = 2131821341;
    public static final int LBL_SUBSCRIPTION = 2131821342;
    public static final int LBL_SUBSCRIPTION_S = 2131821343;
    public static final int LBL_SUB_PRICE = 2131821344;
    public static final int LBL_SUB_PRICE_KVND = 2131821345;
    public static final int LBL_SUB_RATE = 2131821346;
    public static final int LBL_SUSPEND = 2131821347;
    public static final int LBL_SYS_ORDER_ID = 2131821350;
    public static final int LBL_SZSE_NB = 2131821351;
    /**
     * LBL_THEME (2131821354) precedes its five variants, BLACK, GOLD, GREEN, UPDOWN and WHITE at
     * 355 to 359. LBL_THEORE_CHG follows at 360 because 'M' sorts before 'O'.
     */
    public static final int LBL_THEME = 2131821354;
    public static final int LBL_THEME_BLACK = 2131821355;
    public static final int LBL_THEME_GOLD = 2131821356;
    public static final int LBL_THEME_GREEN = 2131821357;
    public static final int LBL_THEME_UPDOWN = 2131821358;
    public static final int LBL_THEME_WHITE = 2131821359;
    public static final int LBL_THEORE_CHG = 2131821360;
    public static final int LBL_TITLE_FFCHART = 2131821361;
    public static final int LBL_TITLE_TLOGMINI = 2131821362;
    public static final int LBL_TITLE_WNTLINK = 2131821363;
    public static final int LBL_TL_BUY = 2131821364;
    public static final int LBL_TL_OTHER = 2131821366;
    public static final int LBL_TL_PRICE = 2131821367;
    public static final int LBL_TL_SELL = 2131821368;
    public static final int LBL_TL_TOTAL = 2131821370;
    public static final int LBL_TL_VOL = 2131821371;
    public static final int LBL_TO = 2131821372;
    public static final int LBL_TODAY = 2131821373;
    public static final int LBL_TOTAL = 2131821375;
    public static final int LBL_TOTAL_ASSET = 2131821376;
    public static final int LBL_TOTAL_BOUGHT_CONSIDERATION = 2131821377;
    public static final int LBL_TOTAL_BOUGHT_QTY = 2131821378;
    public static final int LBL_TOTAL_CASH_BALANCE = 2131821379;
    public static final int LBL_TOTAL_CREDIT_DEBT = 2131821380;
    public static final int LBL_TOTAL_MARGIN_DEBT = 2131821382;
    public static final int LBL_TOTAL_MARKET_VALUE = 2131821383;
    public static final int LBL_TOTAL_QTY = 2131821385;
    public static final int LBL_TOTAL_REALIZED_PL = 2131821386;
    public static final int LBL_TOTAL_SOLD_CONSIDERATION = 2131821387;
    public static final int LBL_TOTAL_SOLD_QTY = 2131821388;
    public static final int LBL_TOTAL_UNREALIZED_PL = 2131821389;
    public static final int LBL_TOVER = 2131821390;
    public static final int LBL_TOVER_WNT = 2131821391;
    public static final int LBL_TRADER_ID = 2131821392;
    public static final int LBL_TRADE_ACCOUNT = 2131821393;
    public static final int LBL_TRADE_AVG_PRICE = 2131821394;
    public static final int LBL_TRADE_BALANCE = 2131821395;
    public static final int LBL_TRADE_BALANCE_CONFIRM = 2131821396;
    public static final int LBL_TRADE_DATE = 2131821397;
    public static final int LBL_TRADE_DETAIL = 2131821398;
    public static final int LBL_TRADE_FUNC_EX = 2131821399;
    public static final int LBL_TRADE_INVERT = 2131821401;
    public static final int LBL_TRADE_INVERT_CONFIRM = 2131821402;
    public static final int LBL_TRADE_LOT_SIZE = 2131821403;
    public static final int LBL_TRADE_PROFIT = 2131821405;
    public static final int LBL_TRADING_FEE = 2131821407;
    public static final int LBL_TRANSACTION_LEVY = 2131821408;
    public static final int LBL_TRANSTYPE_CIA_DEPOSIT = 2131821410;
    public static final int LBL_TRANSTYPE_CIA_WITHDRAW = 2131821411;
    public static final int LBL_TRANSTYPE_CREDIT_INTEREST = 2131821412;
    public static final int LBL_TRANSTYPE_DEBIT_INTEREST = 2131821413;
    public static final int LBL_TRANSTYPE_ENTITLEMENT = 2131821415;
    public static final int LBL_TRANSTYPE_HOLD = 2131821416;
    public static final int LBL_TRANSTYPE_INTEREST_ADJ = 2131821417;
    public static final int LBL_TRANSTYPE_MORTGAGE = 2131821418;
    public static final int LBL_TRANSTYPE_PREIODICAL_FEE = 2131821419;
    public static final int LBL_TRANSTYPE_RELEASE = 2131821420;
    public static final int LBL_TRANSTYPE_RETURN_BORROWING = 2131821421;
    public static final int LBL_TRANSTYPE_SBL_EXTEND_CONTRACT = 2131821422;
    public static final int LBL_TRANSTYPE_SBL_PENALTY = 2131821423;
    public static final int LBL_TRANSTYPE_SELL = 2131821424;
    public static final int LBL_TRANSTYPE_STOCK_BORROW = 2131821425;
    public static final int LBL_TRANSTYPE_STOCK_LENDING = 2131821426;
    public static final int LBL_TRANSTYPE_STOCK_RETURN = 2131821427;
    public static final int LBL_TRANSTYPE_WITHDRAW = 2131821428;
    public static final int LBL_TRANS_LEVY = 2131821431;
    public static final int LBL_TRANS_TO_ACCT_NUM = 2131821432;
    public static final int LBL_TRANS_TYPE = 2131821433;
    public static final int LBL_TRIGGER_PRICE = 2131821434;
    public static final int LBL_TR_ALL = 2131821435;
    public static final int LBL_TR_AMEX = 2131821436;
    public static final int LBL_TR_GEM = 2131821437;
    public static final int LBL_TR_HNX = 2131821438;
    public static final int LBL_TR_HOSE = 2131821439;
    public static final int LBL_TR_NASDAQ = 2131821440;
    public static final int LBL_TR_NB = 2131821441;
    public static final int LBL_TR_NYSE = 2131821442;
    public static final int LBL_TR_SB = 2131821443;
    public static final int LBL_TR_SSE_A = 2131821444;
    public static final int LBL_TR_STOCK = 2131821445;
    public static final int LBL_TR_SZSE_A = 2131821446;
    public static final int LBL_TR_SZ_NB = 2131821447;
    public static final int LBL_TR_SZ_SB = 2131821448;
    public static final int LBL_TR_UPCOM = 2131821449;
    public static final int LBL_TR_WARRANT = 2131821450;
    public static final int LBL_TURN_OFF = 2131821451;
    public static final int LBL_TURN_ON = 2131821452;
    public static final int LBL_UDRLYING = 2131821454;
    public static final int LBL_UDRLY_ALL = 2131821455;
    public static final int LBL_UDRLY_PRICE = 2131821457;
    /**
     * The UNDER names order by the character after 'UNDER': LBL_UNDERDUE_PAY 2131821459, the
     * LBL_UNDERDUE_REC keys 460 to 462, LBL_UNDERLYING_DEVIATION 463, then
     * LBL_UNDER_DUE_CREDIT_DEBT 464, since 'D' < 'L' < '_'.
     */
    public static final int LBL_UNCLEARING_CHEQUE = 2131821458;
    public static final int LBL_UNDERDUE_PAY = 2131821459;
    public static final int LBL_UNDERDUE_REC = 2131821460;
    public static final int LBL_UNDERDUE_REC_T1 = 2131821461;
    public static final int LBL_UNDERDUE_REC_T2 = 2131821462;
    public static final int LBL_UNDERLYING_DEVIATION = 2131821463;
    public static final int LBL_UNKNOWN = 2131821465;
    public static final int LBL_UNREALIZED_PL = 2131821466;
    public static final int LBL_UNREALIZED_PL_PCT = 2131821467;
    public static final int LBL_UNSETTLED_CASH = 2131821471;
    public static final int LBL_UPD = 2131821472;
    public static final int LBL_UPDATE_DELAY_REMARK = 2131821473;
    public static final int LBL_UPPER_LIMIT = 2131821475;
    public static final int LBL_UPPER_LOWER_PRICE = 2131821476;
    /**
     * LBL_UP_GREEN (2131821477) sits just below LBL_UP_RED (478), and both come after the LBL_UPD
     * and LBL_UPPER_ keys (472 to 476). 'P' sorts before '_'.
     */
    public static final int LBL_UP_GREEN = 2131821477;
    public static final int LBL_USED_DAILY_TRAN_AMT = 2131821479;
    public static final int LBL_USER_ID = 2131821480;
    public static final int LBL_USER_INFO = 2131821481;
    public static final int LBL_VALIDITY = 2131821482;
    public static final int LBL_VALUE_DATE = 2131821483;
    public static final int LBL_VALUE_PT = 2131821484;
    public static final int LBL_VN30F_NEXT = 2131821485;
    public static final int LBL_VN30F_SPOT = 2131821486;
    public static final int LBL_VOLUME = 2131821487;
    public static final int LBL_VOLUME_PT = 2131821488;
    public static final int LBL_VOLUME_S = 2131821489;
    public static final int LBL_VOL_CHG = 2131821490;
    public static final int LBL_VOL_TOVER = 2131821492;
    public static final int LBL_WEIGHT = 2131821493;
    public static final int LBL_WELCOME_C = 2131821494;
    /**
     * The LBL_WSCAT_ keys fill 2131821499 to 505: ACCOUNT, ACCOUNT_S, ALL, INFO, INFO_S, TRADE and
     * TRADE_S, each _S form directly after its base name.
     */
    public static final int LBL_WSCAT_ACCOUNT = 2131821499;
    public static final int LBL_WSCAT_ACCOUNT_S = 2131821500;
    public static final int LBL_WSCAT_ALL = 2131821501;
    public static final int LBL_WSCAT_INFO = 2131821502;
    public static final int LBL_WSCAT_INFO_S = 2131821503;
    public static final int LBL_WSCAT_TRADE = 2131821504;
    public static final int LBL_WSCAT_TRADE_S = 2131821505;
    public static final int LBL_YEAR_HIGH = 2131821506;
    public static final int LBL_YEAR_HIGH_LOW = 2131821507;
    public static final int LBL_YEAR_LOW = 2131821508;
    /**
     * MSG_AMEND_ORDER_CONFIRM is 2131821511. MSG_ACTION_FAIL, declared much earlier, holds 510,
     * the lowest MSG_ value, because 'C' sorts before 'M'. LBL_YIELD, the highest LBL_ value at
     * 509, sits directly below it.
     */
    public static final int MSG_AMEND_ORDER_CONFIRM = 2131821511;
    public static final int MSG_AMEND_ORDER_ERROR = 2131821512;
    public static final int MSG_AMEND_ORDER_IN_PROCESS = 2131821513;
    public static final int MSG_AMEND_ORDER_SUCCESS = 2131821514;
    public static final int MSG_AMOUNT_EXCEED_MAX_DAILY_LIMIT = 2131821515;
    public static final int MSG_AMOUNT_EXCEED_MAX_WITHDRAWABLE_AMT = 2131821516;
    public static final int MSG_AMOUNT_EXCEED_MAX_WITHDRAWABLE_BAL = 2131821517;
    public static final int MSG_AMOUNT_EXCEED_TRADING_POWER = 2131821518;
    public static final int MSG_AMOUNT_LESS_THAN_MIN_TRAN = 2131821519;
    public static final int MSG_CANCEL_ORDER_CONFIRM = 2131821522;
    public static final int MSG_CANCEL_ORDER_ERROR = 2131821523;
    public static final int MSG_CANCEL_ORDER_IN_PROCESS = 2131821524;
    public static final int MSG_CANCEL_ORDER_PARTIALLY_SUCCESS = 2131821525;
    public static final int MSG_CANCEL_ORDER_SUCCESS = 2131821526;
    public static final int MSG_CANCEL_PTRAN_CONFIRM = 2131821527;
    public static final int MSG_CANCEL_PTRAN_ERROR = 2131821528;
    public static final int MSG_CANCEL_PTRAN_SUCCESS = 2131821529;
    public static final int MSG_CASH_TRAN_SUCCESS = 2131821530;
    public static final int MSG_CHARGEABLE_QUOTE_TO_PROCEED = 2131821531;
    public static final int MSG_CHARGE_NEXT_QUOTE = 2131821532;
    public static final int MSG_CHG_LOGINPW_ERROR = 2131821533;
    public static final int MSG_CHG_LOGINPW_OLDNEW_DIFF = 2131821535;
    public static final int MSG_CHG_LOGINPW_SUCCESS = 2131821536;
    public static final int MSG_CHG_TRADEPW_NOT_MATCH = 2131821537;
    public static final int MSG_CLEAR_MYQUOTE = 2131821539;
    public static final int MSG_CONFIRM_CLEAR = 2131821540;
    public static final int MSG_DUPLICATE_LOGON = 2131821541;
    public static final int MSG_EMPTY_ACCOUNT_NO = 2131821543;
    public static final int MSG_EXCEED_EXERCISABLE_QTY = 2131821544;
    public static final int MSG_FUND_NOTE_REDEEM = 2131821548;
    public static final int MSG_FUND_NOTE_SUBSCRIBE = 2131821549;
    public static final int MSG_INVALID_AMOUNT = 2131821551;
    public static final int MSG_INVALID_SESSION = 2131821553;
    public static final int MSG_INVALID_TIMEOUT = 2131821555;
    public static final int MSG_INVALID_USER = 2131821556;
    public static final int MSG_LOGIN_FAIL = 2131821557;
    public static final int MSG_LOGIN_MISSING = 2131821558;
    public static final int MSG_LOGONAGENT_FAIL = 2131821559;
    public static final int MSG_LOGON_NOTIFICATION = 2131821560;
    public static final int MSG_LOGOUT_CONFIRM = 2131821561;
    public static final int MSG_MISSING_SYMBOL = 2131821562;
    public static final int MSG_MY_QUOTE_EXIST = 2131821563;
    public static final int MSG_MY_QUOTE_FULL = 2131821564;
    public static final int MSG_MY_QUOTE_SAVED = 2131821565;
    public static final int MSG_NEWS_STORY_ERROR = 2131821566;
    public static final int MSG_NEW_ORDER_ERROR = 2131821567;
    public static final int MSG_NEW_ORDER_INVALID_LOT = 2131821568;
    public static final int MSG_NEW_ORDER_IN_PROCESS = 2131821569;
    public static final int MSG_NEW_ORDER_PARTIALLY_SUCCESS = 2131821570;
    public static final int MSG_NEW_ORDER_SENT = 2131821571;
    public static final int MSG_NEW_ORDER_SUCCESS = 2131821572;
    public static final int MSG_NEW_VERSION_UPGRADE = 2131821574;
    public static final int MSG_NOTCHG_PRICE_OR_CONTRACT = 2131821575;
    public static final int MSG_NOTCHG_PRICE_OR_QTY = 2131821576;
    public static final int MSG_NOT_ALLOW_RIGHT_SUB = 2131821577;
    public static final int MSG_NOT_ALLOW_SEND_EMAIL = 2131821578;
    public static final int MSG_NOT_ALLOW_TRADE = 2131821579;
    public static final int MSG_NOT_ALLOW_TRANSFER = 2131821580;
    public static final int MSG_NOT_AVAIL_CCOG = 2131821581;
    public static final int MSG_NO_PERMISSION = 2131821583;
    public static final int MSG_NO_QUOTATION_SERVICE = 2131821584;
    public static final int MSG_NO_QUOTE_WORKSPACE = 2131821585;
    public static final int MSG_NO_RESPOND = 2131821586;
    public static final int MSG_NO_SERVER = 2131821587;
    public static final int MSG_PIN_EXPIRY_DESCRIPTION = 2131821588;
    public static final int MSG_PIN_SETUP_REQUIRED = 2131821589;
    public static final int MSG_PROCEED_TO_DELAY = 2131821590;
    public static final int MSG_REALTIME_QUOTE_EXCEED_LIMIT = 2131821591;
    public static final int MSG_RIGHTSUB_SUCCESS = 2131821592;
    public static final int MSG_SAME_ACCOUNT_NO = 2131821593;
    public static final int MSG_SPLIT_ORDER_CONFIRM = 2131821596;
    public static final int MSG_STOCK_SEARCH_ERROR = 2131821597;
    public static final int MSG_SUCCESS = 2131821598;
    public static final int MSG_TRADE_BALANCE = 2131821599;
    public static final int MSG_TRADE_INVERT = 2131821600;
    public static final int MSG_TRADE_SERVER_INVALID_RESPONSE = 2131821602;
    public static final int MSG_TRADE_SERVER_NO_QUOTATION_SERVICE = 2131821603;
    public static final int MSG_TRY_WEB_VERSION = 2131821604;
    public static final int MSG_WL_DERIVATIVES_FULL = 2131821607;
    public static final int MSG_WL_EQUITY_FULL = 2131821608;
    public static final int MSG_WL_STOCKOPTIONS_FULL = 2131821609;
    /**
     * TT_AMEND_ORDER holds 2131821610, the lowest TT_ value, one above MSG_WL_STOCKOPTIONS_FULL at
     * 609, the highest MSG_ value.
     */
    public static final int TT_AMEND_ORDER = 2131821610;
    public static final int TT_AUTO_PORTFOLIO = 2131821611;
    public static final int TT_AUTO_PORTFOLIO_DETAILS = 2131821612;
    public static final int TT_CANCEL_ORDER = 2131821613;
    public static final int TT_CASH_HOLDING = 2131821614;
    public static final int TT_CASH_STATEMENT = 2131821615;
    public static final int TT_CASH_TRADING = 2131821616;
    public static final int TT_CASH_TRANSFER = 2131821617;
    public static final int TT_CHG_PIN = 2131821619;
    public static final int TT_CHG_PW = 2131821620;
    public static final int TT_CLIENT_INFO = 2131821621;
    public static final int TT_COMMUNITY = 2131821622;
    public static final int TT_CONFIRM_ORDER = 2131821623;
    public static final int TT_CRYPTO = 2131821624;
    public static final int TT_EQUITYINFO_AH = 2131821627;
    public static final int TT_EQUITYINFO_HK = 2131821628;
    public static final int TT_EQUITYINFO_US = 2131821629;
    public static final int TT_FORGOT_PW = 2131821634;
    public static final int TT_FUNDAMENTAL = 2131821636;
    public static final int TT_FUND_ORDER_DETAILS = 2131821637;
    public static final int TT_GREYMKT = 2131821639;
    public static final int TT_HISTORY_ORDER_BOOK = 2131821640;
    public static final int TT_INDEX_CONSTITUENT = 2131821642;
    public static final int TT_INDEX_LIST = 2131821643;
    public static final int TT_INDUSTRY = 2131821644;
    public static final int TT_MENU_DERIVATIVES_INFO = 2131821650;
    public static final int TT_MENU_DERIVATIVES_TRADE = 2131821651;
    public static final int TT_MENU_DERIVATIVES_WL = 2131821652;
    public static final int TT_MENU_EQUITY_INFO = 2131821655;
    public static final int TT_MENU_EQUITY_TRADE = 2131821656;
    public static final int TT_MENU_NEWS = 2131821661;
    public static final int TT_MENU_STOCKOPTIONS_TRADE = 2131821667;
    public static final int TT_MENU_TLOG = 2131821668;
    public static final int TT_MENU_TRADE_HIST = 2131821670;
    public static final int TT_MENU_USER_PROFILE = 2131821671;
    public static final int TT_MULTI_CANCEL_ORDER = 2131821674;
    public static final int TT_NEW_ORDER = 2131821676;
    public static final int TT_ONE_TIME_PW = 2131821677;
    public static final int TT_ORDER_BOOK = 2131821679;
    public static final int TT_ORDER_DETAILS = 2131821680;
    public static final int TT_ORDER_SUMMARY = 2131821681;
    public static final int TT_PENDING_TRANS = 2131821682;
    public static final int TT_POPUP_ONLY = 2131821684;
    public static final int TT_PRESET_ORDER = 2131821685;
    public static final int TT_RIGHT_SUBSCRIPTION = 2131821687;
    public static final int TT_RIGHT_SUBSCRIPTION_DETAILS = 2131821688;
    public static final int TT_SETTINGS = 2131821689;
    public static final int TT_STOCK_HOLDING = 2131821691;
    public static final int TT_STOCK_STATEMENT = 2131821692;
    public static final int TT_STOCK_TRANSFER = 2131821693;
    public static final int TT_SWITCH_TO = 2131821694;
    public static final int TT_WORKSPACE = 2131821699;
    /**
     * The lower-case names start here at 2131821731, above TT_WORLD_INDEX (2131821700), because
     * lower-case letters sort after upper-case ones. Unlike most upper-case runs, these values are
     * not one apart: appname is 732 and brokerID 740.
     */
    public static final int appid = 2131821731;
    public static final int appname = 2131821732;
    public static final int brokerID = 2131821740;
    public static final int country = 2131821753;
    public static final int devicetype = 2131821755;
    /**
     * futuresDomain (2131821768), futuresDomainUAT (769) and futuresSiteID (770) follow the same
     * pattern as the infoDomain, stockOptsDomain and tradeDomain groups. The bare Domain name
     * comes first, and the name with the longer suffix follows it.
     */
    public static final int futuresDomain = 2131821768;
    public static final int futuresDomainUAT = 2131821769;
    public static final int futuresSiteID = 2131821770;
    public static final int infoDomain = 2131821776;
    public static final int infoDomainUAT = 2131821777;
    public static final int market = 2131821795;
    public static final int producttype = 2131821885;
    public static final int stockOptsDomain = 2131821893;
    public static final int stockOptsDomainUAT = 2131821894;
    public static final int stockOptsSiteID = 2131821895;
    public static final int tradeDomain = 2131821896;
    /**
     * tradeDomainUAT holds 2131821898, the largest value here and 15,661,749 below
     * Integer.MAX_VALUE (2147483647). The sum of any two of these values overflows int: 2131820544
     * + 2131820544 wraps to -31326208, so any arithmetic on them must be done in long.
     */
    public static final int tradeDomainUAT = 2131821898;
}
