/*
 * Names int ids for dimension values: divider widths, paired fontholder and fontsize steps,
 * settings spacing and font entries, and a table footer height. Ids rise in declaration order in
 * separate runs with jumps between them.
 */
package app.resources;

@SuppressWarnings("all")
public abstract class DimenIds {

    public static final int divider_layout_width=0x7f070090;

    public static final int divider_layout_width_bottom=0x7f070091;

    /**
     * The fontholder_ run has eleven sizes, xxxx_small through xxxx_large, at consecutive ids
     * 0x7f070096 to 0x7f0700a0.
     */
    public static final int fontholder_large=0x7f070096;

    public static final int fontholder_medium=0x7f070097;

    public static final int fontholder_small=0x7f070098;

    public static final int fontholder_x_large=0x7f070099;

    public static final int fontholder_x_small=0x7f07009a;

    public static final int fontholder_xx_large=0x7f07009b;

    public static final int fontholder_xx_small=0x7f07009c;

    public static final int fontholder_xxx_large=0x7f07009d;

    public static final int fontholder_xxx_small=0x7f07009e;

    public static final int fontholder_xxxx_large=0x7f07009f;

    public static final int fontholder_xxxx_small=0x7f0700a0;

    /**
     * The fontsize_ run has thirteen entries at 0x7f0700a1 to 0x7f0700ad: the same eleven suffixes
     * plus xxxxx_large and xxxxx_small, which have no fontholder_ counterpart.
     */
    public static final int fontsize_large=0x7f0700a1;

    public static final int fontsize_medium=0x7f0700a2;

    public static final int fontsize_small=0x7f0700a3;

    public static final int fontsize_x_large=0x7f0700a4;

    public static final int fontsize_x_small=0x7f0700a5;

    public static final int fontsize_xx_large=0x7f0700a6;

    public static final int fontsize_xx_small=0x7f0700a7;

    public static final int fontsize_xxx_large=0x7f0700a8;

    public static final int fontsize_xxx_small=0x7f0700a9;

    public static final int fontsize_xxxx_large=0x7f0700aa;

    public static final int fontsize_xxxx_small=0x7f0700ab;

    public static final int fontsize_xxxxx_large=0x7f0700ac;

    public static final int fontsize_xxxxx_small=0x7f0700ad;

    /**
     * Ids jump to 0x7f07033e here; the setting_ entries pair a fontholder with a fontsize for
     * content list, menu header, menu list and status.
     */
    public static final int setting_content_list_fontholder=0x7f07033e;

    public static final int setting_content_list_fontsize=0x7f07033f;

    public static final int setting_divider_height=0x7f070340;

    public static final int setting_divider_height_medium=0x7f070341;

    public static final int setting_margin_large=0x7f070342;

    public static final int setting_margin_medium=0x7f070343;

    public static final int setting_margin_small=0x7f070344;

    public static final int setting_menu_header_fontholder=0x7f070345;

    public static final int setting_menu_header_fontsize=0x7f070346;

    public static final int setting_menu_list_fontholder=0x7f070347;

    public static final int setting_menu_list_fontsize=0x7f070348;

    public static final int setting_padding_large=0x7f070349;

    public static final int setting_padding_medium=0x7f07034a;

    public static final int setting_padding_small=0x7f07034b;

    public static final int setting_status_fontholder=0x7f07034c;

    public static final int setting_status_fontsize=0x7f07034d;

    /**
     * At 0x7f070352 this skips 0x7f07034e through 0x7f070351, so it does not continue the setting_
     * run.
     */
    public static final int tablefooter_height=0x7f070352;
}
