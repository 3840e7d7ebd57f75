package app.resources;

/**
 * The theme colours under the name the fund lists read them by; the values are ColorRes's.
 */
@SuppressWarnings("all")
public abstract class ThemeColor extends ColorRes {
}
