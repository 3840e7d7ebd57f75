package app.resources;

/**
 * The theme attributes under the name the quote screen reads them by; the values are ColorRes's.
 */
@SuppressWarnings("all")
public abstract class ThemeKeys extends ColorRes {
}
