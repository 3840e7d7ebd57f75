package app.banner;

import android.widget.RelativeLayout;

/**
 * Hold a RelativeLayout instance
 */
public final class LayoutHolder
{
    /**
     * Starts null; a layout must be assigned before any layout task uses it.
     */
    public RelativeLayout layout = null;
}
