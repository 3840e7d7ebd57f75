package app.adapter;

/**
 * Told on the UI thread that the item at a position changed, with the change payload.
 */
public interface ListenerOwner {
    void onChanged(int position, Object payload);
}
