/*
 * Maps seven colour names to fixed int ids; as compile-time constants they are inlined into
 * callers, which keep old numbers until recompiled.
 */
package app.resources;

@SuppressWarnings("all")
public abstract class ColorIds {

    public static final int ThemeBlackColor=0x7f060000;

    public static final int ThemeWhiteColor=0x7f060001;

    public static final int ic_dropdown_text=0x7f060062;

    public static final int ic_menu_text=0x7f060063;

    public static final int ic_menu_text_b=0x7f060064;

    public static final int ic_menu_text_w=0x7f060065;

    public static final int transparent=0x7f06030d;
}
