/*
 * Holds the drawable ids that code sets directly, each field a copy of the generated R.drawable id
 * of the same name. The class is abstract and holds only these constants, so it is read through
 * its static fields alone; adding a field here needs the drawable resource itself, or R.drawable
 * has no such id and the build fails.
 */
package app.resources;

/**
 * Drawables that code sets by id, independent of the theme (theme images are ColorRes attributes).
 */
@SuppressWarnings("all")
public abstract class DrawableIds {

    public static final int bd_round_gray = R.drawable.bd_round_gray;
    public static final int bg_adv_001 = R.drawable.bg_adv_001;
    public static final int bg_adv_002 = R.drawable.bg_adv_002;
    /**
     * Three numbered bg_adv_ drawables; another number needs both its own field and its resource.
     */
    public static final int bg_adv_003 = R.drawable.bg_adv_003;
    public static final int bg_cell_indicator = R.drawable.bg_cell_indicator;
    public static final int bg_dummy = R.drawable.bg_dummy;
    /**
     * The gray round, white flatten and white round edit backgrounds each come as base, _highlight
     * and _red, so one edit can be switched between the three states by id; bg_edit_round has only
     * base and _red.
     */
    public static final int bg_edit_round = R.drawable.bg_edit_round;
    public static final int bg_edit_round_red = R.drawable.bg_edit_round_red;
    public static final int bg_edit_text_gray_round = R.drawable.bg_edit_text_gray_round;
    public static final int bg_edit_text_gray_round_highlight = R.drawable.bg_edit_text_gray_round_highlight;
    public static final int bg_edit_text_gray_round_red = R.drawable.bg_edit_text_gray_round_red;
    public static final int bg_edit_text_white_flatten = R.drawable.bg_edit_text_white_flatten;
    public static final int bg_edit_text_white_flatten_highlight = R.drawable.bg_edit_text_white_flatten_highlight;
    public static final int bg_edit_text_white_flatten_red = R.drawable.bg_edit_text_white_flatten_red;
    public static final int bg_edit_text_white_round = R.drawable.bg_edit_text_white_round;
    public static final int bg_edit_text_white_round_highlight = R.drawable.bg_edit_text_white_round_highlight;
    public static final int bg_edit_text_white_round_red = R.drawable.bg_edit_text_white_round_red;
    public static final int bg_radio_indicator_w = R.drawable.bg_radio_indicator_w;
    public static final int bg_title_orange = R.drawable.bg_title_orange;
    public static final int bg_title_purple = R.drawable.bg_title_purple;
    public static final int border_ordertype_gray = R.drawable.border_ordertype_gray;
    public static final int border_val_b = R.drawable.border_val_b;
    /**
     * The alert-message button comes whole and as _left and _right variants.
     */
    public static final int btn_alertmsg_round = R.drawable.btn_alertmsg_round;
    public static final int btn_alertmsg_round_left = R.drawable.btn_alertmsg_round_left;
    public static final int btn_alertmsg_round_right = R.drawable.btn_alertmsg_round_right;
    /**
     * Buy and sell buttons come in a plain form and a table form.
     */
    public static final int btn_buy = R.drawable.btn_buy;
    public static final int btn_dummy = R.drawable.btn_dummy;
    public static final int btn_gray_highlight = R.drawable.btn_gray_highlight;
    /**
     * The btn_ob_ buttons cover amend, cancel and detail.
     */
    public static final int btn_ob_amend = R.drawable.btn_ob_amend;
    public static final int btn_ob_cancel = R.drawable.btn_ob_cancel;
    public static final int btn_ob_detail = R.drawable.btn_ob_detail;
    public static final int btn_sell = R.drawable.btn_sell;
    public static final int btn_table_buy = R.drawable.btn_table_buy;
    public static final int btn_table_sell = R.drawable.btn_table_sell;
    public static final int ic_arrow_down_n = R.drawable.ic_arrow_down_n;
    /**
     * ic_crypto_ icons are named by lowercase coin code, except chainlink, which is spelled out; a
     * coin without a field here has no icon in this class.
     */
    public static final int ic_crypto_ada = R.drawable.ic_crypto_ada;
    public static final int ic_crypto_apt = R.drawable.ic_crypto_apt;
    public static final int ic_crypto_avax = R.drawable.ic_crypto_avax;
    public static final int ic_crypto_bch = R.drawable.ic_crypto_bch;
    public static final int ic_crypto_bnb = R.drawable.ic_crypto_bnb;
    public static final int ic_crypto_btc = R.drawable.ic_crypto_btc;
    public static final int ic_crypto_chainlink = R.drawable.ic_crypto_chainlink;
    public static final int ic_crypto_dai = R.drawable.ic_crypto_dai;
    public static final int ic_crypto_doge = R.drawable.ic_crypto_doge;
    public static final int ic_crypto_dot = R.drawable.ic_crypto_dot;
    public static final int ic_crypto_eth = R.drawable.ic_crypto_eth;
    public static final int ic_crypto_hbar = R.drawable.ic_crypto_hbar;
    public static final int ic_crypto_icp = R.drawable.ic_crypto_icp;
    public static final int ic_crypto_ltc = R.drawable.ic_crypto_ltc;
    public static final int ic_crypto_matic = R.drawable.ic_crypto_matic;
    public static final int ic_crypto_near = R.drawable.ic_crypto_near;
    public static final int ic_crypto_rndr = R.drawable.ic_crypto_rndr;
    public static final int ic_crypto_sol = R.drawable.ic_crypto_sol;
    public static final int ic_crypto_trx = R.drawable.ic_crypto_trx;
    public static final int ic_crypto_uni = R.drawable.ic_crypto_uni;
    public static final int ic_crypto_wbtc = R.drawable.ic_crypto_wbtc;
    public static final int ic_crypto_xrp = R.drawable.ic_crypto_xrp;
    /**
     * ic_mx_ icons cover history, order book, position, redeem and subscribe.
     */
    public static final int ic_mx_history = R.drawable.ic_mx_history;
    public static final int ic_mx_orderbook = R.drawable.ic_mx_orderbook;
    public static final int ic_mx_position = R.drawable.ic_mx_position;
    public static final int ic_mx_redeem = R.drawable.ic_mx_redeem;
    public static final int ic_mx_subscribe = R.drawable.ic_mx_subscribe;
    public static final int ic_stockinput = R.drawable.ic_stockinput;
    public static final int ic_stocktrans = R.drawable.ic_stocktrans;
    public static final int ic_transparent = R.drawable.ic_transparent;
    public static final int progress_load = R.drawable.progress_load;
}
