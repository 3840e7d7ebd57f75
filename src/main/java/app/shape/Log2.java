package app.shape;

/**
 * Treatment of one corner of a shape (RoundedCorner, CutCorner); createEdge gives the plain edge
 * treatment.
 */
public class Log2 {
    public static ShapeEdge createEdge() {
        return new ShapeEdge();
    }
}
