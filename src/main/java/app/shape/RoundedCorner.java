package app.shape;


/**
 * Corner drawn as a quarter circle of the corner's size.
 */
public final class RoundedCorner extends Log2 {
}
