/*
 * Declares three fixed int constants whose names mark them as view tag keys; the class has no
 * other members.
 */
package app.fragment;

public abstract class FragmentViewTags {
    public static final int fragment_container_view_tag = 2131296864;
    public static final int special_effects_controller_view_tag = 2131298295;
    public static final int visible_removing_fragment_view_tag = 2131299060;
}
