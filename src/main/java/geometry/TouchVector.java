package geometry;

public final class TouchVector {
}
