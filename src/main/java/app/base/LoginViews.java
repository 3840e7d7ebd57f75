/*
 * A Runnable that, when run, sets the visibility of three views held by the owner's header holder
 * from the three flags it was built with.
 */
package app.base;

import android.view.View;

import app.base2.WorkspaceFragment;

/**
 * UI step of a workspace screen's header (kind 2): shows or hides the title bar, the menu button
 * and the zoom button.
 */
public final class LoginViews implements Runnable {
    public final WorkspaceFragment owner;
    public final boolean headerVisible;
    public final boolean menuVisible;
    public final boolean zoomVisible;
    public final int kind;

    public LoginViews(WorkspaceFragment owner, boolean headerVisible, boolean menuVisible, boolean zoomVisible, int kind) {
        this.owner = owner;
        this.headerVisible = headerVisible;
        this.menuVisible = menuVisible;
        this.zoomVisible = zoomVisible;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The holder is read at run time, so whichever header views it holds at that moment are
        // the ones changed.
        android.support.v4.media.c_2 header = this.owner.headerViews;
        setVisible((View) header.d, this.headerVisible);
        setVisible((View) header.h, this.menuVisible);
        setVisible((View) header.g, this.zoomVisible);
    }

    /**
     * Hidden views become GONE rather than INVISIBLE, so they give up their space. A null view is
     * skipped, so a header that lacks one of these views still works.
     */
    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
