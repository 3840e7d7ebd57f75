package app.banner;

import android.view.View;

/**
 * Callback interface to notify a status view status change.
 */
public interface StatusViewCallback
{
    /**
     * Called with the view whose status has just changed.
     */
    void statusView(View view);
}
