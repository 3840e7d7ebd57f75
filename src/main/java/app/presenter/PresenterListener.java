package app.presenter;

import app.model.FuturesSeries;

/**
 * Receives the futures series picked in a {@link DerivativesPresenter}; null when the pick is
 * cancelled.
 */
public interface PresenterListener {
    void onGroupSelected(FuturesSeries series);
}
