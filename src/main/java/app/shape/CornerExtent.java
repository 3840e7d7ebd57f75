package app.shape;

/**
 * Size of one corner of a shape.
 */
public interface CornerExtent {
}
