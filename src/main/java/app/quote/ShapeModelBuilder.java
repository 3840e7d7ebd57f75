/*
 * Collects the twelve parts of a shape as untyped slots: four corner treatments, four corner
 * extents and four edges. build then copies them into a new ShapeModel, casting each to its type.
 * The kind-6 constructor fills a default of rounded corners, zero extents and edges from
 * Log2.createEdge, while the no-argument constructor and every other kind leave all slots null.
 * Callers can overwrite slots between construction and build. A slot of the wrong type only shows
 * up in build as a ClassCastException, while a null slot passes through as null.
 */
package app.quote;

import app.shape.Log2;
import app.shape.CornerExtent;
import app.shape.CutCorner;
import app.shape.FixedCornerExtent;
import app.shape.RoundedCorner;
import app.shape.ShapeEdge;
import app.shape.ShapeModel;

public final class ShapeModelBuilder {
    public Object topLeftSize;
    public Object bottomLeftCorner;
    public Object topRightSize;
    public Object bottomRightSize;
    public Object bottomLeftSize;
    public Object topLeftCorner;
    public Object topEdge;
    public Object rightEdge;
    public Object bottomEdge;
    public Object bottomRightCorner;
    public Object topRightCorner;
    public Object leftEdge;

    public ShapeModelBuilder() {
    }

    public ShapeModelBuilder(int kind) {
        // Only kind 6 sets up the default shape; any other kind leaves every slot empty.
        if (kind != 6) {
            this.topLeftSize = null;
            this.bottomLeftCorner = null;
            this.topRightSize = null;
            this.bottomRightSize = null;
            this.bottomLeftSize = null;
            this.topLeftCorner = null;
            this.topEdge = null;
            this.rightEdge = null;
            this.bottomEdge = null;
            this.bottomRightCorner = null;
            this.topRightCorner = null;
            this.leftEdge = null;
            return;
        }
        // Each slot gets its own new instance, so no two corners or edges share an object.
        this.topLeftCorner = new RoundedCorner();
        this.topRightCorner = new RoundedCorner();
        this.bottomRightCorner = new RoundedCorner();
        this.bottomLeftCorner = new RoundedCorner();
        this.topLeftSize = new FixedCornerExtent(0.0f);
        this.topRightSize = new FixedCornerExtent(0.0f);
        this.bottomRightSize = new FixedCornerExtent(0.0f);
        this.bottomLeftSize = new FixedCornerExtent(0.0f);
        this.topEdge = Log2.createEdge();
        this.rightEdge = Log2.createEdge();
        this.bottomEdge = Log2.createEdge();
        this.leftEdge = Log2.createEdge();
    }

    public static void validate(Log2 log2) {
        if (log2 instanceof RoundedCorner) {
            ((RoundedCorner) log2).getClass();
        } else if (log2 instanceof CutCorner) {
            ((CutCorner) log2).getClass();
        }
    }

    /**
     * Each call creates a fresh model from the current slots, so one builder can produce several
     * models. The corner and size slots go into the model's fields in the order top-left,
     * top-right, bottom-right, bottom-left, then the edges in the order top, right, bottom, left.
     */
    public final ShapeModel build() {
        ShapeModel model = new ShapeModel(0);
        model.a = (Log2) this.topLeftCorner;
        model.b = (Log2) this.topRightCorner;
        model.c = (Log2) this.bottomRightCorner;
        model.d = (Log2) this.bottomLeftCorner;
        model.e = (CornerExtent) this.topLeftSize;
        model.f = (CornerExtent) this.topRightSize;
        model.g = (CornerExtent) this.bottomRightSize;
        model.h = (CornerExtent) this.bottomLeftSize;
        model.i = (ShapeEdge) this.topEdge;
        model.j = (ShapeEdge) this.rightEdge;
        model.k = (ShapeEdge) this.bottomEdge;
        model.l = (ShapeEdge) this.leftEdge;
        return model;
    }
}
