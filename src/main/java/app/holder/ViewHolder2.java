package app.holder;

import android.view.View;
import android.view.ViewTreeObserver;

import app.base2.WorkspaceFragment;
import app.dialog.BaseFragment;
import app.quote.ui2.ActionRunnable;

/**
 * Layout listener of a screen's root view. When the view's size changes (a keyboard, a rotation,
 * a resized pane) the screen lays its parts out again: kind 1 a hub (BaseFragment.onReady), the
 * other kinds a workspace screen (onReadyChanged, posted after the layout pass).
 */
public final class ViewHolder2 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object fragment;
    public final View view;
    public final int kind;
    public int lastWidth = -1;
    public int lastHeight = -1;

    public ViewHolder2(Object fragment, View view, int kind) {
        this.fragment = fragment;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onGlobalLayout() {
        int width = this.view.getWidth();
        int height = this.view.getHeight();
        if (width == this.lastWidth && height == this.lastHeight) {
            return;
        }
        this.lastWidth = width;
        this.lastHeight = height;
        if (this.kind == 1) {
            ((BaseFragment) this.fragment).onReady();
        } else if (this.fragment instanceof WorkspaceFragment) {
            this.view.post(new ActionRunnable(1, this));
        }
    }
}
