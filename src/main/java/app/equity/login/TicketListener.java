package app.equity.login;

import app.base2.WorkspaceFragment;
import app.resources.ColorRes;

/**
 * UI step of the login screen's expand button (kind 1): a down arrow while the link panel is
 * collapsed, an up arrow while it is open.
 */
public final class TicketListener implements Runnable {
    public final LoginScreen screen;
    public final boolean collapsed;
    public final int kind;

    public TicketListener(LoginScreen screen, boolean collapsed, int kind) {
        this.screen = screen;
        this.collapsed = collapsed;
        this.kind = kind;
    }

    @Override
    public final void run() {
        WorkspaceFragment.applyBackgroundResource(screen.views.toggleButton,
                collapsed ? ColorRes.DRAW_BTN_DOWN_ARROW : ColorRes.DRAW_BTN_UP_ARROW);
    }
}
