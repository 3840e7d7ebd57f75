/*
 * Names seventeen int ids for configuration and layout entries, running consecutively from
 * 0x7f100000 to 0x7f100010 with no gaps.
 */
package app.resources;

@SuppressWarnings("all")
public abstract class ConfigIds {

    /**
     * As static final int constants these are inlined into reading classes, so editing a value
     * takes effect there only after those classes are rebuilt.
     */
    public static final int advertisement=0x7f100000;

    public static final int config_futures_srv=0x7f100001;

    public static final int config_info_news=0x7f100002;

    public static final int config_info_news_old=0x7f100003;

    public static final int config_info_srv=0x7f100004;

    public static final int config_info_tr=0x7f100005;

    public static final int config_stockopts_srv=0x7f100006;

    public static final int config_trade_srv=0x7f100007;

    public static final int config_wlprofile=0x7f100008;

    public static final int def_template=0x7f100009;

    public static final int icconfig=0x7f10000a;

    public static final int layout_b_def=0x7f10000b;

    public static final int layout_ip_def=0x7f10000c;

    public static final int layout_t_def=0x7f10000d;

    public static final int layout_tp_def=0x7f10000e;

    public static final int pmconfig=0x7f10000f;

    public static final int trade_func_ex=0x7f100010;
}
