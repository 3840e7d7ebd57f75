package app.ui.tasks;

import app.dialog.BaseFragment;

/**
 * UI step on a hub fragment. Kind 14, posted when the home screen resumes, refreshes the pages it
 * shows.
 */
public final class FragmentTask implements Runnable {
    public final int kind;
    public final BaseFragment fragment;

    public FragmentTask(int kind, BaseFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (this.kind == 14) {
            this.fragment.onRefresh(Boolean.FALSE);
        }
    }
}
