/*
 * Selects the tapped row of the right list; unlike the left list, a tap here never confirms, even
 * in Single mode.
 */
package app.select;

import android.view.View;
import android.widget.AdapterView;

/**
 * Row tap in the right list of a SelectDialogPanel.
 */
public final class RightItemClickListener implements AdapterView.OnItemClickListener {
    public final SelectDialogPanel panel;

    public RightItemClickListener(SelectDialogPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.panel.selectRight(position);
        // Redraws both lists so the activated rows follow the new choice.
        this.panel.refresh();
    }
}
