package app.types;

public enum DisplayMode {
    None,
    Chat
}
