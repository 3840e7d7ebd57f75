/*
 * Plain field holder; TextUpdateTask writes status text into its lastQueryLabel.
 */
package app.quote2;

import android.widget.TextView;

public final class SnapViewHolder {
    public TextView viewSnap;
    public TextView brokerTitleLabel;
    public TextView lastQueryLabel;
    public TextView pairView;
    public TextView brokerView;
}
