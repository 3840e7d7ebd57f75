package geometry;

/**
 * A touch point, or the vector between two of them.
 */
public final class TouchVector {
    public final float x;
    public final float y;

    public TouchVector(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** The vector from a to b, or null when either is missing. */
    public static TouchVector between(TouchVector a, TouchVector b) {
        if (a == null || b == null) {
            return null;
        }
        return new TouchVector(b.x - a.x, b.y - a.y);
    }

    public float length() {
        return (float) Math.sqrt(this.x * this.x + this.y * this.y);
    }
}
