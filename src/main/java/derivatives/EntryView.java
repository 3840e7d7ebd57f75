package derivatives;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Entry row of a derivatives form; its text field is set from posted values.
 */
public class EntryView extends LinearLayout {
    public final Views views = new Views();

    public EntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static final class Views {
        public View inputField;
    }
}
