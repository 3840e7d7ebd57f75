package app.views;

import android.widget.TextView;

/**
 * The three labels of a settings row: A a second value, B the value and C the name.
 */
public final class RowLabels {
    public TextView labelA;
    public TextView labelB;
    public TextView labelC;
}
