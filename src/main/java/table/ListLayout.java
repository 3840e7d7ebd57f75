/*
 * A LinearLayout whose children stack top to bottom, fixed at construction.
 */
package table;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Vertical list of rows.
 */
public final class ListLayout extends LinearLayout {
    public ListLayout(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }
}
