package app.apply;

/**
 * Target of UiUpdateTask's default kind: the task hands its value to the listener on the UI
 * thread.
 */
public final class ApplyRunnable {
    public Listener listener;

    public interface Listener {
        void onUpdate(int value, int kind);
    }
}
