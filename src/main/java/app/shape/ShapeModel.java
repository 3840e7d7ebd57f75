package app.shape;


/**
 * Shape of a view: the treatment (a-d) and size (e-h) of the top-left, top-right, bottom-right and
 * bottom-left corners, and the top, right, bottom and left edges (i-l).
 */
public final class ShapeModel {
    public Log2 a;
    public Log2 b;
    public Log2 c;
    public Log2 d;
    public CornerExtent e;
    public CornerExtent f;
    public CornerExtent g;
    public CornerExtent h;
    public ShapeEdge i;
    public ShapeEdge j;
    public ShapeEdge k;
    public ShapeEdge l;

    public ShapeModel(int kind) {
    }
}
