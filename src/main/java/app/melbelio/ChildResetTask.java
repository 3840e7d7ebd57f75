package app.melbelio;

/**
 * Resets the amend panel's inputs on the UI thread after an amend went through (kind 0, the only
 * kind).
 */
public final class ChildResetTask implements Runnable {
    public final MelbeLioFragment2 panel;
    public final int kind;

    public ChildResetTask(MelbeLioFragment2 panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.panel.reset();
    }
}
