package app.base;

/**
 * Scroll state a CustListView reports to (see ScrollHolder).
 */
public interface ScrollCallback {
}
