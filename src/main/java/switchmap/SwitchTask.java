package switchmap;

import android.view.View;

import app.base2.WorkspaceFragment;
import app.resources.ColorRes;

/**
 * UI step run when the theme changes (kind 1): gives a workspace screen's header the colours and
 * images of the current theme.
 */
public final class SwitchTask implements Runnable {
    public final WorkspaceFragment owner;
    public final int kind;

    public SwitchTask(WorkspaceFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        android.support.v4.media.c_2 header = this.owner.headerViews;
        WorkspaceFragment.applyThemeBackground((View) header.b, ColorRes.BGCOLOR_VIEW_WS);
        WorkspaceFragment.applyThemeTextColor((View) header.f, ColorRes.FGCOLOR_TEXT_WS_TITLE);
        WorkspaceFragment.applyBackgroundResource((View) header.g, ColorRes.DRAW_BTN_ZOOM_OUT);
    }
}
