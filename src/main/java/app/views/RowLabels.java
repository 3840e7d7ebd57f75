package app.views;

import android.widget.TextView;

/**
 * The three labels of a settings row: A the name, B the value and C a second value.
 */
public final class RowLabels {
    public TextView labelA;
    public TextView labelB;
    public TextView labelC;
}
