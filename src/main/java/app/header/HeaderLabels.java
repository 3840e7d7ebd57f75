package app.header;

import android.view.View;
import android.widget.TextView;

/**
 * Labels of a grey market header row.
 */
public final class HeaderLabels {
    public TextView symbolLabel;
    public TextView exchangeLabel;
    public TextView nameLabel;
    public TextView firstTradeDateLabel;
    public View separator;
}
