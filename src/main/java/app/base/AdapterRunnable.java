package app.base;

/**
 * Runnable to update adapter
 */
public final class AdapterRunnable implements Runnable {
    /** Mode: 0 refreshes only, otherwise also notifies the item range */
    public final int mode;
    /** Reference to the adapter */
    public final ItemAdapter adapter;

    public AdapterRunnable(ItemAdapter adapter, int mode) {
        this.mode = mode;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        int size;

        // Mode 0 only calls d(). Other modes first notify every item of a change.
        switch (mode) {
        case 0:
            adapter.d();
            break;
        default :
            // The size is read when the runnable runs on the UI thread, not when it was posted.
            size = adapter.items.size();
            adapter.notifyItemRangeChanged(0, size);
            adapter.d();
        }
    }
}
