package app.base;

/**
 * State of touch gestures.
 */
public enum TouchGesture {
    /**
     * These constants have no stored value, so their ordinals depend on declaration order.
     */
    PinchIn /* two fingers get closer */, PinchOut /* two fingers get apart */, 
    PinchOut2F, Slide2F, Slide1F, 
    None, Done
    ;
}
