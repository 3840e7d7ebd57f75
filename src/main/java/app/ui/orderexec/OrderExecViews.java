/*
 * Plain holder for the six text labels of an execution row.
 */
package app.ui.orderexec;

import android.widget.TextView;

public final class OrderExecViews
{
    public TextView matchId, qty, price, brokerId, date, time;
}
