package app.melbelio;

/**
 * Sets one label of the workspace amend page on the UI thread: kind 0 the market, kind 1 the
 * query time.
 */
public final class TextUpdateTask implements Runnable {
    public final MelbeLioFragment owner;
    public final String text;
    public final int kind;

    public TextUpdateTask(MelbeLioFragment owner, String text, int kind) {
        this.owner = owner;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public final void run() {
        android.widget.TextView label = this.kind == 0 ? this.owner.views.marketLabel : this.owner.views.queryTimeLabel;
        if (label != null) {
            label.setText(this.text);
        }
    }
}
