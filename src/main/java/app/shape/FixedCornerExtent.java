package app.shape;

/**
 * Corner size given in pixels.
 */
public final class FixedCornerExtent implements CornerExtent {
    public final float size;

    public FixedCornerExtent(float size) {
        this.size = size;
    }
}
