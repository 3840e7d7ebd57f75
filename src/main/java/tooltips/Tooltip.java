package tooltips;

import android.content.Context;
import android.widget.TextView;

/**
 * Text box shown next to the chart cursor.
 */
public class Tooltip extends TextView {
    public Tooltip(Context context) {
        super(context);
    }
}
