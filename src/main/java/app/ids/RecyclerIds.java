/*
 * Integer constants named layoutManager, spanCount, stackFromEnd and the fast-scroll drawables.
 * All but recyclerViewStyle are compile-time constants, which javac copies into the classes that
 * use them.
 */
package app.ids;

public abstract class RecyclerIds {
	public static final int layoutManager = 2130969910;
	public static final int reverseLayout = 2130970216;
	public static final int spanCount = 2130970277;
	public static final int stackFromEnd = 2130970283;

	/**
	 * A blank final assigned in the static block, so it is not a constant expression and is read
	 * from this class at run time.
	 */
	public static final int recyclerViewStyle;

	public static final int fastScrollEnabled = 2130969742;
	public static final int fastScrollHorizontalThumbDrawable = 2130969743;
	public static final int fastScrollHorizontalTrackDrawable = 2130969744;
	public static final int fastScrollVerticalThumbDrawable = 2130969745;
	public static final int fastScrollVerticalTrackDrawable = 2130969746;

	static {
		recyclerViewStyle = 2130970207;
	}
}
