/*
 * Holds one integer id constant, which a static initializer assigns.
 */
package app.ids;

public abstract class ItemTouchIds {
	public static final int item_touch_helper_previous_elevation;

	static {
		item_touch_helper_previous_elevation = 2131297020;
	}
}
