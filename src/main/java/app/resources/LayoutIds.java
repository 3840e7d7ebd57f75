/*
 * Gives fixed int values to 464 named keys, one public static final field per key, and holds no
 * other state or behaviour. The values rise strictly in declaration order, from 2131492892 on the
 * first field to 2131493454 on the last, so no two keys share a value. Some integers inside that
 * range are held by no field here. Each field is initialised with a literal, so Java treats it as
 * a compile-time constant: any class that names a field gets the number copied into its own class
 * file when compiled, and a changed value reaches such a class only when it is recompiled as well.
 */
package app.resources;

/**
 * Declared abstract with no constructor body, methods or instance fields, so the class itself
 * cannot be instantiated and nothing has to run before a field is read; callers use the class
 * name, as in LayoutIds.login_view_ctrl, and the static fields are also reachable through any
 * subclass. Because every value is a distinct compile-time constant, any number of these fields
 * can appear together as case labels in one switch statement; a repeated value among labels would
 * be a compile error there.
 */
public abstract class LayoutIds
{

// -- Constants ----------------------------------------
		
	public static final int agreement_dialog_ctrl = 2131492892;
	/**
	 * Holds 2131492893, one above agreement_dialog_ctrl at 2131492892; each field is the previous
	 * value plus one unless a comment below marks where integers are skipped.
	 */
	public static final int ainews_view_ctrl = 2131492893;
	public static final int melbelio_root_compact_view_ctrl = 2131492894;
	public static final int melbelio_root_compact_vn_view_ctrl = 2131492895;
	public static final int melbelio_root_view_ctrl = 2131492896;
	public static final int melbelio_root_vn_view_ctrl = 2131492897;
	public static final int melbelio_view_ctrl = 2131492898;
	public static final int melbelio_vn_view_ctrl = 2131492899;
	/**
	 * The eight analytic_ keys take 2131492900 through 2131492907 in a single run, the four full
	 * variants first and the four half variants after, so analytic_full_basic_view and
	 * analytic_half_basic_view differ by four. That spacing holds only in this block, so pick the
	 * variant by naming its field.
	 */
	public static final int analytic_full_basic_view = 2131492900;
	public static final int analytic_full_cbbc_view = 2131492901;
	public static final int analytic_full_stock_view = 2131492902;
	public static final int analytic_full_warrant_view = 2131492903;
	public static final int analytic_half_basic_view = 2131492904;
	public static final int analytic_half_cbbc_view = 2131492905;
	public static final int analytic_half_stock_view = 2131492906;
	public static final int analytic_half_warrant_view = 2131492907;
	public static final int caldalio_compact_view_ctrl = 2131492908;
	public static final int caldalio_view_ctrl = 2131492909;
	public static final int autoportfoliodetails_view_ctrl = 2131492910;
	/**
	 * No field holds 2131492911, so this value is two above autoportfoliodetails_view_ctrl at
	 * 2131492910. Code that derived a key by adding one to the previous field would land on a
	 * number this class does not declare, which is why each key is read by name.
	 */
	public static final int bottom_area_compact_view_ctrl = 2131492912;
	public static final int bottom_area_view_ctrl = 2131492913;
	public static final int brokerlist_row_ctrl = 2131492914;
	public static final int brokerlist_view_ctrl = 2131492915;
	public static final int brokerqueueview = 2131492916;
	public static final int browser_view_ctrl = 2131492917;
	public static final int calendar_pad_view = 2131492918;
	public static final int cancelorder_view_ctrl = 2131492919;
	public static final int cash_panel_view = 2131492920;
	public static final int cash_trade_brokerlist_view_ctrl = 2131492921;
	public static final int cash_trade_view_ctrl = 2131492922;
	public static final int milavan_compact_hk_view_ctrl = 2131492923;
	public static final int milavan_header_ctrl = 2131492924;
	public static final int milavan_panel_row_ctrl = 2131492925;
	public static final int milavan_row_ctrl = 2131492926;
	public static final int milavan_view_ctrl = 2131492927;
	public static final int cashtrading_view_ctrl = 2131492928;
	public static final int cashtransfer_compact_view_ctrl = 2131492929;
	public static final int cashtransfer_confirm_compact_view_ctrl = 2131492930;
	public static final int cashtransfer_confirm_view_ctrl = 2131492931;
	public static final int cashtransfer_root_compact_view_ctrl = 2131492932;
	public static final int cashtransfer_root_view_ctrl = 2131492933;
	public static final int cashtransfer_view_ctrl = 2131492934;
	public static final int cell_overlay_view_ctrl = 2131492935;
	public static final int cell_view_ctrl = 2131492936;
	/**
	 * changepassword_view_ctrl holds 2131492937 and chg_pwd_view_ctrl two lines below holds
	 * 2131492939; the two keys are separate entries with separate values, so a caller gets
	 * whichever one it names and the other is unaffected.
	 */
	public static final int changepassword_view_ctrl = 2131492937;
	public static final int chart_view_ctrl = 2131492938;
	public static final int chg_pwd_view_ctrl = 2131492939;
	public static final int clientinfo_view_ctrl = 2131492940;
	/**
	 * The cust_ fields run from 2131492941 to 2131492947 without a skip; the next field,
	 * demo_login_view_ctrl, resumes at 2131492949.
	 */
	public static final int cust_dialog = 2131492941;
	public static final int cust_edit_text = 2131492942;
	public static final int cust_image_view = 2131492943;
	public static final int cust_img_edit_text = 2131492944;
	public static final int cust_listview_refresh_footer = 2131492945;
	public static final int cust_listview_refresh_footer_dummy = 2131492946;
	public static final int cust_table_view = 2131492947;
	/**
	 * No field holds 2131492948, so demo_login_view_ctrl sits two above cust_table_view at
	 * 2131492947.
	 */
	public static final int demo_login_view_ctrl = 2131492949;
	public static final int derivatives_comp_ctrl = 2131492950;
	public static final int derivatives_login_view_ctrl = 2131492951;
	/**
	 * The fifteen integers 2131492952 through 2131492966 belong to no field, so
	 * equity_ah_view_ctrl at 2131492967 is sixteen above derivatives_login_view_ctrl at
	 * 2131492951.
	 */
	public static final int equity_ah_view_ctrl = 2131492967;
	public static final int equity_comp_ctrl = 2131492968;
	public static final int equity_hk_header_ctrl = 2131492969;
	public static final int equity_hk_row_ctrl = 2131492970;
	public static final int equity_hk_view_ctrl = 2131492971;
	public static final int equity_login_view_ctrl = 2131492972;
	public static final int equity_news_view_ctrl = 2131492973;
	public static final int equity_tradehistory_header_ctrl = 2131492974;
	public static final int equity_tradehistory_row_ctrl = 2131492975;
	public static final int equity_tradehistory_view_ctrl = 2131492976;
	public static final int equity_us_header_ctrl = 2131492977;
	public static final int equity_us_row_ctrl = 2131492978;
	public static final int equity_us_view_ctrl = 2131492979;
	public static final int equity_watchlist_view_ctrl = 2131492980;
	public static final int eservice_view_ctrl = 2131492981;
	/**
	 * No field holds 2131492982. forgot_pwd_view_ctrl at 2131492983 and forgotpassword_view_ctrl
	 * at 2131492984 are distinct keys one apart, so they cannot stand in for each other.
	 */
	public static final int forgot_pwd_view_ctrl = 2131492983;
	public static final int forgotpassword_view_ctrl = 2131492984;
	public static final int fund_confirm_order_table_row = 2131492985;
	public static final int fund_order_detail_table_row = 2131492986;
	public static final int fund_root_view_ctrl = 2131492987;
	public static final int fundamental_balance_sheet_view = 2131492988;
	public static final int fundamental_cash_flow_view = 2131492989;
	public static final int fundamental_company_summary_view = 2131492990;
	public static final int fundamental_entitlements_history_view = 2131492991;
	public static final int fundamental_financial_ratios_view = 2131492992;
	public static final int fundamental_list_footer_view = 2131492993;
	public static final int fundamental_listing_stat_view = 2131492994;
	public static final int fundamental_profit_loss_acc_view = 2131492995;
	/**
	 * fundamental_v2_view_ctrl at 2131492996 and fundamental_view_ctrl at 2131492997 are separate
	 * entries; mx_fundamental_view_ctrl further down holds 2131493114, a third distinct value.
	 */
	public static final int fundamental_v2_view_ctrl = 2131492996;
	public static final int fundamental_view_ctrl = 2131492997;
	public static final int futures_hkex_header_ctrl = 2131492998;
	public static final int futures_hkex_row_ctrl = 2131492999;
	public static final int futures_hkex_view_ctrl = 2131493000;
	public static final int futures_view_ctrl = 2131493001;
	public static final int historderbook_compact_view_ctrl = 2131493002;
	public static final int historderbook_view_ctrl = 2131493003;
	/**
	 * The integers 2131493004 through 2131493006 belong to no field, so
	 * index_constituent_compact_view_ctrl at 2131493007 is four above historderbook_view_ctrl at
	 * 2131493003.
	 */
	public static final int index_constituent_compact_view_ctrl = 2131493007;
	public static final int index_constituent_pairs_view = 2131493008;
	public static final int index_constituent_view_ctrl = 2131493009;
	public static final int index_hkphone_view_ctrl = 2131493010;
	public static final int index_view_ctrl = 2131493011;
	public static final int infobar_compact_view_ctrl = 2131493012;
	public static final int infobar_view_ctrl = 2131493013;
	public static final int layout_cell_and_table_view_ctrl = 2131493014;
	/**
	 * The eight layout_ keys hold 2131493014 through 2131493021 in one unbroken run.
	 */
	public static final int layout_four_view_ctrl = 2131493015;
	public static final int layout_full_view_ctrl = 2131493016;
	public static final int layout_left_right_view_ctrl = 2131493017;
	public static final int layout_options_view_ctrl = 2131493018;
	public static final int layout_overlay_view_ctrl = 2131493019;
	public static final int layout_phone_view_ctrl = 2131493020;
	public static final int layout_three_view_ctrl = 2131493021;
	public static final int left_area_view_ctrl = 2131493022;
	/**
	 * No field holds 2131493023, so load_more_footer at 2131493024 is two above
	 * left_area_view_ctrl at 2131493022.
	 */
	public static final int load_more_footer = 2131493024;
	public static final int loading_view = 2131493025;
	/**
	 * The six login_ keys run from 2131493026 to 2131493031; compact and non-compact forms each
	 * get their own number, for example 2131493027 for login_root_compact_view_ctrl against
	 * 2131493028 for login_root_view_ctrl.
	 */
	public static final int login_compact_view_ctrl = 2131493026;
	public static final int login_root_compact_view_ctrl = 2131493027;
	public static final int login_root_view_ctrl = 2131493028;
	public static final int login_root_vn_compact_view_ctrl = 2131493029;
	public static final int login_root_vn_view_ctrl = 2131493030;
	public static final int login_view_ctrl = 2131493031;
	/**
	 * The integers 2131493032 through 2131493036 belong to no field, so main_comp_view_ctrl at
	 * 2131493037 is six above login_view_ctrl.
	 */
	public static final int main_comp_view_ctrl = 2131493037;
	/**
	 * Fourteen integers, 2131493038 through 2131493051, belong to no field before
	 * menu_bottom_view_ctrl at 2131493052.
	 */
	public static final int menu_bottom_view_ctrl = 2131493052;
	public static final int menu_row_ctrl = 2131493053;
	/**
	 * The thirty-two integers 2131493054 through 2131493085 belong to no field, the largest
	 * unassigned stretch in the class, so multi_cancelorder_view_ctrl at 2131493086 is
	 * thirty-three above menu_row_ctrl at 2131493053.
	 */
	public static final int multi_cancelorder_view_ctrl = 2131493086;
	/**
	 * The mx_ keys fill 2131493087 through 2131493172 with no skipped integer, 86 fields in all.
	 * Several repeat an unprefixed name with a different number, such as mx_chg_pwd_view_ctrl at
	 * 2131493093 against chg_pwd_view_ctrl at 2131492939, so switching between the two forms means
	 * changing which field the caller names.
	 */
	public static final int mx_ainews_view_ctrl = 2131493087;
	public static final int mx_amend_order_view_ctrl = 2131493088;
	public static final int mx_cancel_order_view_ctrl = 2131493089;
	public static final int mx_chart_setting_box_cell = 2131493090;
	public static final int mx_chart_setting_view = 2131493091;
	public static final int mx_chart_view_ctrl = 2131493092;
	public static final int mx_chg_pwd_view_ctrl = 2131493093;
	public static final int mx_community_view_ctrl = 2131493094;
	public static final int mx_crypto_box_cell = 2131493095;
	public static final int mx_crypto_info_view_ctrl = 2131493096;
	public static final int mx_derivatives_box_cell = 2131493097;
	public static final int mx_derivatives_login_view_ctrl = 2131493098;
	public static final int mx_equity_ah_view_ctrl = 2131493099;
	public static final int mx_equity_hk_header_ctrl = 2131493100;
	public static final int mx_equity_hk_row_ctrl = 2131493101;
	public static final int mx_equity_hk_view_ctrl = 2131493102;
	public static final int mx_equity_login_view_ctrl = 2131493103;
	public static final int mx_equity_tradehistory_header_ctrl = 2131493104;
	public static final int mx_equity_tradehistory_row_ctrl = 2131493105;
	public static final int mx_equity_tradehistory_view_ctrl = 2131493106;
	public static final int mx_equity_us_view_ctrl = 2131493107;
	public static final int mx_eservice_view_ctrl = 2131493108;
	public static final int mx_forgot_pwd_view_ctrl = 2131493109;
	public static final int mx_fund_cancel_order_view_ctrl = 2131493110;
	public static final int mx_fund_confirm_order_view_ctrl = 2131493111;
	public static final int mx_fund_order_detail_view_ctrl = 2131493112;
	public static final int mx_fund_ticket_view_ctrl = 2131493113;
	public static final int mx_fundamental_view_ctrl = 2131493114;
	public static final int mx_futures_info_view_ctrl = 2131493115;
	public static final int mx_greymkt_header_ctrl = 2131493116;
	public static final int mx_greymkt_row_ctrl = 2131493117;
	public static final int mx_index_list_box_cell = 2131493118;
	public static final int mx_index_list_header_ctrl = 2131493119;
	public static final int mx_index_list_row_ctrl = 2131493120;
	public static final int mx_index_list_view_ctrl = 2131493121;
	public static final int mx_info_comp_ctrl = 2131493122;
	public static final int mx_main_comp_ctrl = 2131493123;
	public static final int mx_news_content_view_ctrl = 2131493124;
	public static final int mx_news_headline_row_ctrl = 2131493125;
	/**
	 * mx_num_pad_view holds 2131493126; num_pad_view, tc_num_pad_view and uc_num_pad_view hold
	 * 2131493195, 2131493316 and 2131493414, four distinct values for four distinct keys.
	 */
	public static final int mx_num_pad_view = 2131493126;
	public static final int mx_options_info_view_ctrl = 2131493127;
	public static final int mx_options_udrly_row_ctrl = 2131493128;
	public static final int mx_options_view_ctrl = 2131493129;
	public static final int mx_order_detail_view_ctrl = 2131493130;
	public static final int mx_order_exec_table_header = 2131493131;
	public static final int mx_order_exec_table_row = 2131493132;
	public static final int mx_order_queue_view = 2131493133;
	public static final int mx_orderbook_header = 2131493134;
	public static final int mx_orderbook_row = 2131493135;
	public static final int mx_otp_view_ctrl = 2131493136;
	public static final int mx_portfolio_view_ctrl = 2131493137;
	public static final int mx_position_header = 2131493138;
	public static final int mx_position_row = 2131493139;
	public static final int mx_quote_detail_view_ctrl = 2131493140;
	public static final int mx_quote_root_view_ctrl = 2131493141;
	public static final int mx_quote_snap_view = 2131493142;
	public static final int mx_quote_tlog_view_ctrl = 2131493143;
	public static final int mx_select_base_double_row_l = 2131493144;
	public static final int mx_select_base_double_row_r = 2131493145;
	public static final int mx_select_base_double_view = 2131493146;
	public static final int mx_select_base_single_row = 2131493147;
	public static final int mx_select_base_single_view = 2131493148;
	public static final int mx_setting_languages_view_ctrl = 2131493149;
	public static final int mx_setting_quote_meter_view_ctrl = 2131493150;
	public static final int mx_setting_select_row_ctrl = 2131493151;
	public static final int mx_setting_sys_info_view_ctrl = 2131493152;
	public static final int mx_setting_theme_view_ctrl = 2131493153;
	public static final int mx_splash_base_activity = 2131493154;
	public static final int mx_symbol_search_row_ctrl = 2131493155;
	public static final int mx_symbol_search_view_ctrl = 2131493156;
	public static final int mx_text_area_view_ctrl = 2131493157;
	public static final int mx_ticket_equity_confirm_header_ctrl = 2131493158;
	public static final int mx_ticket_equity_confirm_row_ctrl = 2131493159;
	public static final int mx_ticket_equity_confirm_view_ctrl = 2131493160;
	public static final int mx_ticket_equity_input_view_ctrl = 2131493161;
	public static final int mx_ticket_equity_view_ctrl = 2131493162;
	public static final int mx_tradebook_header = 2131493163;
	public static final int mx_tradebook_row = 2131493164;
	public static final int mx_uc_fund_ticket_input_view = 2131493165;
	public static final int mx_user_profile_header_ctrl = 2131493166;
	public static final int mx_user_profile_row_ctrl = 2131493167;
	public static final int mx_user_profile_view_ctrl = 2131493168;
	public static final int mx_warrant_view_ctrl = 2131493169;
	public static final int mx_watchlist_header_ctrl = 2131493170;
	public static final int mx_watchlist_row_ctrl = 2131493171;
	public static final int mx_watchlist_row_lite_ctrl = 2131493172;
	/**
	 * news_content_view_ctrl at 2131493173 and mx_news_content_view_ctrl at 2131493124 are
	 * separate keys, as are news_headline_row_ctrl at 2131493175 and mx_news_headline_row_ctrl at
	 * 2131493125.
	 */
	public static final int news_content_view_ctrl = 2131493173;
	public static final int news_headline_header_ctrl = 2131493174;
	public static final int news_headline_row_ctrl = 2131493175;
	public static final int news_headline_view_ctrl = 2131493176;
	public static final int news_row_ctrl = 2131493177;
	public static final int news_view_ctrl = 2131493178;
	public static final int newsstory_view_ctrl = 2131493179;
	/**
	 * The fifteen integers 2131493180 through 2131493194 belong to no field, so num_pad_view at
	 * 2131493195 is sixteen above newsstory_view_ctrl at 2131493179.
	 */
	public static final int num_pad_view = 2131493195;
	public static final int onetimepassword_view_ctrl = 2131493196;
	public static final int option_ask_header_ctrl = 2131493197;
	public static final int option_ask_row_ctrl = 2131493198;
	public static final int option_bid_header_ctrl = 2131493199;
	public static final int option_bid_row_ctrl = 2131493200;
	public static final int options_udrly_header_ctrl = 2131493201;
	public static final int options_udrly_row_ctrl = 2131493202;
	public static final int options_view_ctrl = 2131493203;
	public static final int order_exec_table_header = 2131493204;
	public static final int order_exec_table_row = 2131493205;
	public static final int order_exec_table_view_ctrl = 2131493206;
	public static final int orderbook_header = 2131493207;
	public static final int orderbook_row = 2131493208;
	public static final int orderbook_view = 2131493209;
	public static final int orderbook_view_ctrl = 2131493210;
	public static final int orderdetails_compact_view_ctrl = 2131493211;
	public static final int orderdetails_compact_vn_view_ctrl = 2131493212;
	public static final int orderdetails_view_ctrl = 2131493213;
	public static final int orderexec_view_ctrl = 2131493214;
	public static final int ordermini_view_ctrl = 2131493215;
	/**
	 * orderqueueview holds 2131493216, a different value from mx_order_queue_view at 2131493133,
	 * and each is reached only through its own name.
	 */
	public static final int orderqueueview = 2131493216;
	public static final int otp_view_ctrl = 2131493217;
	public static final int overlay_main = 2131493218;
	public static final int page_web_view = 2131493219;
	public static final int pendingtrans_view_ctrl = 2131493220;
	public static final int solrotix_stock_view = 2131493221;
	public static final int solrotix_v2_view_ctrl = 2131493222;
	public static final int solrotix_view_ctrl = 2131493223;
	public static final int solrotix_web_view_ctrl = 2131493224;
	public static final int popover_view_ctrl = 2131493225;
	public static final int popupwindow = 2131493226;
	public static final int portfolio_derivatives_view_ctrl = 2131493227;
	public static final int portfolio_equity_view_ctrl = 2131493228;
	public static final int portfolio_mini_view = 2131493229;
	public static final int position_derivatives_row = 2131493230;
	public static final int position_header = 2131493231;
	public static final int position_row = 2131493232;
	public static final int position_view = 2131493233;
	public static final int presetorder_view_ctrl = 2131493234;
	public static final int price_pad_view = 2131493235;
	public static final int pull_to_refresh_header = 2131493236;
	public static final int qty_pad_view = 2131493237;
	public static final int quote_chart_view_ctrl = 2131493238;
	public static final int quote_compact_vn_view_ctrl = 2131493239;
	/**
	 * The quote_ keys span 2131493238 to 2131493247 without a skip; quote_detail_view_ctrl at
	 * 2131493240 and mx_quote_detail_view_ctrl at 2131493140 are distinct.
	 */
	public static final int quote_detail_view_ctrl = 2131493240;
	public static final int quote_full_hk_view_ctrl = 2131493241;
	public static final int quote_hk_view_ctrl = 2131493242;
	public static final int quote_meter_alert_view_ctrl = 2131493243;
	public static final int quote_meter_view_ctrl = 2131493244;
	public static final int quote_root_view_ctrl = 2131493245;
	public static final int quote_tlog_view_ctrl = 2131493246;
	public static final int quote_vn_view_ctrl = 2131493247;
	public static final int evnotra_view_ctrl = 2131493248;
	public static final int rightsubscriptiondetails_view_ctrl = 2131493249;
	public static final int rightsubticket_confirm_view_ctrl = 2131493250;
	public static final int rightsubticket_root_view_ctrl = 2131493251;
	public static final int rightsubticket_view_ctrl = 2131493252;
	/**
	 * The four root_ activity keys take 2131493253 through 2131493256, and root_activity_tc at
	 * 2131493254 is its own entry one above root_activity.
	 */
	public static final int root_activity = 2131493253;
	public static final int root_activity_tc = 2131493254;
	public static final int root_base_activity = 2131493255;
	public static final int root_compact_activity = 2131493256;
	public static final int root_mx_view_ctrl = 2131493257;
	/**
	 * The integers 2131493258 through 2131493262 belong to no field, so select_base_double_row at
	 * 2131493263 is six above root_mx_view_ctrl at 2131493257.
	 */
	public static final int select_base_double_row = 2131493263;
	public static final int select_base_double_view = 2131493264;
	public static final int select_base_single_row = 2131493265;
	public static final int select_base_single_view = 2131493266;
	/**
	 * The integers 2131493267 through 2131493269 belong to no field, so
	 * setting_clearcache_view_ctrl at 2131493270 is four above select_base_single_view at
	 * 2131493266.
	 */
	public static final int setting_clearcache_view_ctrl = 2131493270;
	public static final int setting_demomode_view_ctrl = 2131493271;
	public static final int setting_disclaimer_view_ctrl = 2131493272;
	public static final int setting_fontsize_view_ctrl = 2131493273;
	public static final int setting_generic_view_ctrl = 2131493274;
	public static final int setting_languages_view_ctrl = 2131493275;
	public static final int setting_ordertype_view_ctrl = 2131493276;
	public static final int setting_pinperiod_view_ctrl = 2131493277;
	public static final int setting_selectacc_view_ctrl = 2131493278;
	public static final int setting_systeminfo_view_ctrl = 2131493279;
	public static final int setting_theme_view_ctrl = 2131493280;
	public static final int setting_trade_userinfo_view_ctrl = 2131493281;
	public static final int setting_userinfo_view_ctrl = 2131493282;
	public static final int settings_row_ctrl = 2131493283;
	public static final int settings_view_ctrl = 2131493284;
	public static final int splash_activity = 2131493285;
	public static final int splash_base_activity = 2131493286;
	public static final int stock_pad_flatten_view = 2131493287;
	public static final int stock_pad_view = 2131493288;
	public static final int stock_search_row_ctrl = 2131493289;
	public static final int stock_search_view_ctrl = 2131493290;
	public static final int stock_search_vn_row_ctrl = 2131493291;
	public static final int stock_search_vn_view_ctrl = 2131493292;
	public static final int stockholding_view_ctrl = 2131493293;
	public static final int stocktransfer_confirm_view_ctrl = 2131493294;
	public static final int stocktransfer_root_view_ctrl = 2131493295;
	public static final int stocktransfer_view_ctrl = 2131493296;
	/**
	 * No field holds 2131493297, so symbol_search_row_ctrl at 2131493298 is two above
	 * stocktransfer_view_ctrl at 2131493296.
	 */
	public static final int symbol_search_row_ctrl = 2131493298;
	public static final int symbol_search_view_ctrl = 2131493299;
	public static final int table_base_row = 2131493300;
	public static final int table_base_view = 2131493301;
	public static final int table_base_view_cell = 2131493302;
	public static final int table_row_ctrl = 2131493303;
	/**
	 * The tc_ keys fill 2131493304 through 2131493332, 29 fields with no skipped integer;
	 * tc_watchlist_row_ctrl at 2131493331 and mx_watchlist_row_ctrl at 2131493171 are different
	 * values.
	 */
	public static final int tc_amend_order_view_ctrl = 2131493304;
	public static final int tc_cancel_order_view_ctrl = 2131493305;
	public static final int tc_chart_setting_view = 2131493306;
	public static final int tc_chart_view_ctrl = 2131493307;
	public static final int tc_greymkt_detail_view_ctrl = 2131493308;
	public static final int tc_greymkt_header_ctrl = 2131493309;
	public static final int tc_greymkt_root_view_ctrl = 2131493310;
	public static final int tc_greymkt_row_ctrl = 2131493311;
	public static final int tc_greymkt_view_ctrl = 2131493312;
	public static final int tc_index_header_ctrl = 2131493313;
	public static final int tc_index_row_ctrl = 2131493314;
	public static final int tc_index_view_ctrl = 2131493315;
	public static final int tc_num_pad_view = 2131493316;
	public static final int tc_order_detail_view_ctrl = 2131493317;
	public static final int tc_select_base_double_row_l = 2131493318;
	public static final int tc_select_base_double_row_r = 2131493319;
	public static final int tc_select_base_double_view = 2131493320;
	public static final int tc_select_base_single_row = 2131493321;
	public static final int tc_select_base_single_view = 2131493322;
	public static final int tc_setting_languages_view_ctrl = 2131493323;
	public static final int tc_setting_quote_meter_view_ctrl = 2131493324;
	public static final int tc_setting_select_row_ctrl = 2131493325;
	public static final int tc_setting_sys_info_view_ctrl = 2131493326;
	public static final int tc_setting_theme_view_ctrl = 2131493327;
	public static final int tc_table_base_view = 2131493328;
	public static final int tc_test_view_ctrl = 2131493329;
	public static final int tc_watchlist_header_ctrl = 2131493330;
	public static final int tc_watchlist_row_ctrl = 2131493331;
	public static final int tc_watchlist_view_ctrl = 2131493332;
	public static final int template_view_ctrl = 2131493333;
	public static final int test_info_req = 2131493334;
	public static final int test_info_req_history_item = 2131493335;
	public static final int test_login = 2131493336;
	public static final int test_trade_req = 2131493337;
	public static final int test_ui_view_ctrl = 2131493338;
	/**
	 * No field holds 2131493339, so text_area_view_ctrl at 2131493340 is two above
	 * test_ui_view_ctrl at 2131493338; mx_text_area_view_ctrl holds 2131493157.
	 */
	public static final int text_area_view_ctrl = 2131493340;
	public static final int ticket_confirm_row_ctrl = 2131493341;
	public static final int ticket_confirm_view_ctrl = 2131493342;
	public static final int ticket_derivatives_simple_in_vc = 2131493343;
	public static final int ticket_derivatives_view_ctrl = 2131493344;
	public static final int ticket_equity_confirm_header_ctrl = 2131493345;
	public static final int ticket_equity_confirm_row_ctrl = 2131493346;
	public static final int ticket_equity_confirm_view_ctrl = 2131493347;
	public static final int ticket_equity_input_view_ctrl = 2131493348;
	public static final int ticket_equity_view_ctrl = 2131493349;
	/**
	 * The ticket_root_ keys hold four consecutive values, 2131493350 through 2131493353, one for
	 * each combination of compact and vn in the names.
	 */
	public static final int ticket_root_compact_view_ctrl = 2131493350;
	public static final int ticket_root_compact_vn_view_ctrl = 2131493351;
	public static final int ticket_root_view_ctrl = 2131493352;
	public static final int ticket_root_vn_view_ctrl = 2131493353;
	public static final int ticket_view_ctrl = 2131493354;
	public static final int ticket_vn_view_ctrl = 2131493355;
	public static final int tlog_compact_view_ctrl = 2131493356;
	public static final int tlog_compact_vn_view_ctrl = 2131493357;
	public static final int tlog_view_ctrl = 2131493358;
	public static final int tlog_vn_view_ctrl = 2131493359;
	public static final int toprank_compact_view_ctrl = 2131493360;
	public static final int toprank_view_ctrl = 2131493361;
	public static final int trade_login_hk_compact_root_view_ctrl = 2131493362;
	public static final int trade_login_hk_root_view_ctrl = 2131493363;
	public static final int tradebook_header = 2131493364;
	public static final int tradebook_row = 2131493365;
	public static final int tradebook_view = 2131493366;
	public static final int transhistory_view_ctrl = 2131493367;
	/**
	 * The uc_ keys fill 2131493368 through 2131493438, 71 fields with no skipped integer;
	 * uc_price_chg_view at 2131493421 and uc_price_chg_view_v2 at 2131493422 are separate keys one
	 * apart.
	 */
	public static final int uc_account_dialog = 2131493368;
	public static final int uc_advertisement_view = 2131493369;
	public static final int uc_balancebox_view = 2131493370;
	public static final int uc_broker_code_cell = 2131493371;
	public static final int uc_broker_code_view = 2131493372;
	public static final int uc_cash_holding_view = 2131493373;
	public static final int uc_chart_mini_view = 2131493374;
	public static final int uc_chart_setting_select_view = 2131493375;
	public static final int uc_derivatives_cash_holding_view = 2131493376;
	public static final int uc_ffchart_description = 2131493377;
	public static final int uc_fund_avail_table_header = 2131493378;
	public static final int uc_fund_avail_table_row = 2131493379;
	public static final int uc_fund_avail_view = 2131493380;
	public static final int uc_fund_detail_table_row = 2131493381;
	public static final int uc_fund_detail_view = 2131493382;
	public static final int uc_fund_order_dialog = 2131493383;
	public static final int uc_fund_orderbook_table_header = 2131493384;
	public static final int uc_fund_orderbook_table_row = 2131493385;
	public static final int uc_fund_orderbook_view = 2131493386;
	public static final int uc_fundflow_bar_view = 2131493387;
	public static final int uc_historderbook_setting_select_view = 2131493388;
	public static final int uc_ic_compact_select_view = 2131493389;
	public static final int uc_ic_price_chg_view = 2131493390;
	public static final int uc_ic_select_view = 2131493391;
	public static final int uc_index_price_chg_mini_view = 2131493392;
	public static final int uc_index_price_chg_pd_mini_view = 2131493393;
	public static final int uc_index_price_chg_pd_view = 2131493394;
	public static final int uc_index_price_chg_view = 2131493395;
	public static final int uc_index_select_view = 2131493396;
	public static final int uc_index_turnover_mini_view = 2131493397;
	public static final int uc_index_turnover_view = 2131493398;
	public static final int uc_infobar_compact_vn_view = 2131493399;
	public static final int uc_infobar_pd_vn_view = 2131493400;
	public static final int uc_infobar_share_a_mini_view = 2131493401;
	public static final int uc_infobar_share_a_view = 2131493402;
	public static final int uc_infobar_vn_view = 2131493403;
	public static final int uc_login_mini_view = 2131493404;
	public static final int uc_menu_view = 2131493405;
	public static final int uc_mx_balancebox_view = 2131493406;
	public static final int uc_mx_chart_mini_view = 2131493407;
	public static final int uc_mx_order_queue_full_cell = 2131493408;
	public static final int uc_mx_pricebox_view = 2131493409;
	public static final int uc_mx_quote_basic_view = 2131493410;
	public static final int uc_mx_status_view = 2131493411;
	public static final int uc_mx_wnt_box_cell = 2131493412;
	public static final int uc_mx_wnt_view = 2131493413;
	public static final int uc_num_pad_view = 2131493414;
	public static final int uc_order_dialog = 2131493415;
	public static final int uc_pair_data_cell = 2131493416;
	public static final int uc_pair_data_view = 2131493417;
	public static final int uc_solrotix_select_row = 2131493418;
	public static final int uc_solrotix_select_view = 2131493419;
	public static final int uc_portfolio_mini_view = 2131493420;
	public static final int uc_price_chg_view = 2131493421;
	public static final int uc_price_chg_view_v2 = 2131493422;
	public static final int uc_pricebox_view = 2131493423;
	public static final int uc_quote_basic_view = 2131493424;
	public static final int uc_quote_meter_view = 2131493425;
	public static final int uc_quote_top_mini_view = 2131493426;
	public static final int uc_status_view = 2131493427;
	public static final int uc_stock_name_view = 2131493428;
	public static final int uc_tc_order_queue_cell = 2131493429;
	public static final int uc_tc_order_queue_full_cell = 2131493430;
	public static final int uc_tc_order_queue_futures_cell = 2131493431;
	public static final int uc_tlog_buysell_view = 2131493432;
	public static final int uc_tlog_table_cell = 2131493433;
	/**
	 * uc_tlog_table_cell at 2131493433 and uc_tlog_table_cell2 at 2131493434 are separate entries,
	 * so code picks one by naming it.
	 */
	public static final int uc_tlog_table_cell2 = 2131493434;
	public static final int uc_tlog_table_view = 2131493435;
	public static final int uc_updating_view = 2131493436;
	public static final int uc_watchlist_select_view = 2131493437;
	public static final int uc_welcome_view = 2131493438;
	public static final int ui_alert_controller = 2131493439;
	public static final int ui_dialog_view_ctrl = 2131493440;
	public static final int user_profile_header_ctrl = 2131493441;
	public static final int user_profile_row_ctrl = 2131493442;
	public static final int user_profile_view_ctrl = 2131493443;
	/**
	 * No field holds 2131493444, so watchlist_compact_view_ctrl at 2131493445 is two above
	 * user_profile_view_ctrl at 2131493443.
	 */
	public static final int watchlist_compact_view_ctrl = 2131493445;
	public static final int watchlist_edit_header_ctrl = 2131493446;
	public static final int watchlist_edit_table_cell = 2131493447;
	public static final int watchlist_edit_view_ctrl = 2131493448;
	public static final int watchlist_view_ctrl = 2131493449;
	public static final int welcome_view_ctrl = 2131493450;
	public static final int ws_options_mini_view_ctrl = 2131493451;
	public static final int ws_options_view_ctrl = 2131493452;
	public static final int ws_snap_footer = 2131493453;
	/**
	 * The last and largest value, 2131493454, is 15990193 below Integer.MAX_VALUE, so adding
	 * fields above it in steps of one stays well within int range. Any added field whose value
	 * equalled an existing one would break the distinct-value property that switch statements over
	 * these constants depend on.
	 */
	public static final int wstitle_view = 2131493454;

}
