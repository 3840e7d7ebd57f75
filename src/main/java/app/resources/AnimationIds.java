/*
 * Holds named int ids for animations, one constant per field, so other code can refer to an
 * animation by name rather than by raw number.
 */
package app.resources;

@SuppressWarnings("all")
public abstract class AnimationIds {

    /**
     * Each value is a compile-time constant, so it is inlined into every class that reads it; a
     * changed number reaches those classes only after they are recompiled.
     */
    public static final int ani_splash=0x7f01000c;

    public static final int disappear=0x7f01001d;

    public static final int fade_in=0x7f01001e;

    public static final int fade_out=0x7f01001f;

    public static final int grow=0x7f010021;

    public static final int grow_from_bottom=0x7f010022;

    public static final int grow_from_bottomleft_to_topright=0x7f010023;

    public static final int grow_from_bottomright_to_topleft=0x7f010024;

    public static final int grow_from_left=0x7f010025;

    public static final int grow_from_right=0x7f010026;

    public static final int grow_from_top=0x7f010027;

    public static final int grow_from_topleft_to_bottomright=0x7f010028;

    public static final int grow_from_topright_to_bottomleft=0x7f010029;

    /**
     * Ids rise in declaration order but with gaps, for example from 0x7f010029 just above to
     * 0x7f010039 here, so adding one to an id need not give the next name.
     */
    public static final int pump_bottom=0x7f010039;

    public static final int pump_top=0x7f01003a;

    public static final int rail=0x7f01003b;

    public static final int shrink_from_bottom=0x7f01003c;

    public static final int shrink_from_bottomleft_to_topright=0x7f01003d;

    public static final int shrink_from_bottomright_to_topleft=0x7f01003e;

    public static final int shrink_from_left=0x7f01003f;

    public static final int shrink_from_right=0x7f010040;

    public static final int shrink_from_top=0x7f010041;

    public static final int shrink_from_topleft_to_bottomright=0x7f010042;

    public static final int shrink_from_topright_to_bottomleft=0x7f010043;

    public static final int slide_down=0x7f010044;

    public static final int slide_down_close=0x7f010045;

    public static final int slide_in_left=0x7f010046;

    public static final int slide_in_right=0x7f010047;

    public static final int slide_out_left=0x7f010048;

    public static final int slide_out_right=0x7f010049;

    public static final int slide_up=0x7f01004a;

    public static final int slide_up_open=0x7f01004b;
}
