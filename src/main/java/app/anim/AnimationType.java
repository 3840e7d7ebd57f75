package app.anim;

public enum AnimationType {
    None,
    Any,
    Center,
    Down,
    Left,
    Right,
    Up
}
