package app.select;

import android.view.View;
import android.widget.AdapterView;

/**
 * Row tap in the left list of a SelectDialogPanel. With a single list the tap also confirms.
 */
public final class LeftItemClickListener implements AdapterView.OnItemClickListener {
    public final SelectDialogPanel panel;
    public final SelectMode mode;

    public LeftItemClickListener(SelectDialogPanel panel, SelectMode mode) {
        this.panel = panel;
        this.mode = mode;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.panel.selectLeft(position);
        this.panel.refresh();
        if (this.mode == SelectMode.Single) {
            this.panel.onConfirm(view);
        }
    }
}
