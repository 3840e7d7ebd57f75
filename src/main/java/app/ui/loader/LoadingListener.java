package app.ui.loader;

/**
 * Told when a page it hosts starts or stops loading, so it can show the loading state.
 */
public interface LoadingListener {

    void onLoadingChanged(Boolean loading);
}
