package app.shape;

/**
 * Treatment of one edge of a shape; the plain edge is a straight line.
 */
public class ShapeEdge {
}
