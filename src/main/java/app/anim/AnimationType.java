package app.anim;

/**
 * Direction a popover or panel slides in from.
 */
public enum AnimationType {
    None,
    Any,
    Center,
    Down,
    Left,
    Right,
    Up
}
