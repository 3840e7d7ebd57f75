package app.base;

/**
 * Marker render mode
 */
public enum MarkerShape {
    /** Framed circle */ FRAMED_CIRCLE (0),
    /** Filled circle */ FILLED_CIRCLE (1),
    /** Line */ LINE (2),
    /** Framed triangle */ FRAMED_TRIANGLE (3),
    /** Filled up triangle */ FILLED_TRIANGLE_UP (4),
    /** Filled down triangle */ FILLED_TRIANGLE_DOWN (5),
    /** Filled left triangle */ FILLED_TRIANGLE_LEFT (6),
    /** Filled right triangle */ FILLED_TRIANGLE_RIGHT (7)
    ;
    
    /**
     * The argument is not stored. Only ordinal order, which matches the numbers given, identifies
     * a shape.
     */
    private MarkerShape(int a) {
        
    }
}
