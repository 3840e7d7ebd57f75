package composite;

/**
 * Told by a composite control when a pull on its refresh layout starts a refresh.
 */
public interface CompositeListener {
    void onRefreshEvent(Boolean refreshed);
}
