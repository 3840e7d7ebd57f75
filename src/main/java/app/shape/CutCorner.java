package app.shape;


/**
 * Corner cut off in a straight line at the corner's size.
 */
public final class CutCorner extends Log2 {
}
