/*
 * Runnable that writes a string into one of the owner's labels: kind 0 targets labels.primary, and
 * any other kind targets labels.secondary.
 */
package app.ui.summary;

import android.widget.TextView;

public final class LabelTextTask implements Runnable {

    public final int kind;
    public final ClickListener owner;
    public final String text;

    /**
     * The kind argument comes last, after owner and text.
     */
    public LabelTextTask(ClickListener owner, String s, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.text = s;
    }

    @Override
    public final void run() {

        TextView view;
        String txt;

        switch (kind) {
            case 0: {
                view = (TextView) owner.labels.primary;
                if (view != null) {
                    // Null text is written as an empty string, and a missing label view is skipped
                    // without error.
                    txt = text != null ? text : "";
                    view.setText(txt);
                }

                break;
            }

            default: {
                view = (TextView) owner.labels.secondary;
                if (view != null) {
                    txt = text != null ? text : "";
                    view.setText(txt);
                }
                break;
            }
        }
    }
}
