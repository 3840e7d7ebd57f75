package app.control;

/**
 * Listener of a quote panel's container control: the data to show, a flag change and a pull to
 * refresh.
 */
public interface ControlListener {
    void setData(Object data);

    void onFlagChanged(Boolean flag);

    void onRefreshEvent(Boolean refresh);
}
