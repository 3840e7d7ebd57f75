package app.resources;

/**
 * The theme attributes under the name the menu bar reads them by; the values are ColorRes's.
 */
@SuppressWarnings("all")
public abstract class ThemeAttrs extends ColorRes {
}
