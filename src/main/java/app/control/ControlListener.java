package app.control;

/**
 * Listener of a screen's composite control: a flag change and a pull to refresh.
 */
public interface ControlListener {
    void onFlagChanged(Boolean flag);

    void onRefreshEvent(Boolean refresh);
}
