package app.resources;

/**
 * The theme colours under the name the cancel-order screen reads them by; the values are ColorRes's.
 */
@SuppressWarnings("all")
public abstract class ColorType extends ColorRes {
}
