package derivatives;

import android.view.View;
import android.widget.TextView;

/**
 * Cells of the order list header row: the column captions and the separator below them.
 */
public final class HeaderCells {
    public TextView name;
    public TextView price;
    public TextView time;
    public TextView status;
    public View separator;
}
