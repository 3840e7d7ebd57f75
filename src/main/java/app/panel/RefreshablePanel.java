package app.panel;

/**
 * A panel that reloads its content on request.
 */
public interface RefreshablePanel {
    void reload(int mode);
}
