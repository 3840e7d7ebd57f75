package app.resources;

/**
 * The attribute arrays under the name the emoji text helper reads them by; the values are
 * StyleableIds's.
 */
@SuppressWarnings("all")
public abstract class Styleable extends StyleableIds {
}
