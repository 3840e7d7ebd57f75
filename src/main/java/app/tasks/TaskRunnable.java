package app.tasks;

import android.widget.BaseAdapter;

/**
 * Redraws a list adapter on the UI thread once its rows were replaced. Kind 23 is the only kind.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final BaseAdapter adapter;

    public TaskRunnable(int kind, BaseAdapter adapter) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        adapter.notifyDataSetChanged();
    }
}
