package app.types;

/**
 * Display mode: ViewHelperDelegate builds a scaling formatter for 1 and 2; 3 is the chat-only page.
 */
public enum DisplayMode {
    None,
    Scaled,
    Plain,
    Chat
}
