package app.rightsub;

import android.view.View;

/**
 * Enables a part of the right subscription ticket on the UI thread, by kind: 0 the confirm button
 * (also needs the account's right subscription permission), 1 the exercise quantity box.
 */
public final class ClickListener implements Runnable {
    public final RightSubTicketFragment2 owner;
    public final boolean enabled;
    public final int kind;

    public ClickListener(RightSubTicketFragment2 owner, boolean enabled, int kind) {
        this.owner = owner;
        this.enabled = enabled;
        this.kind = kind;
    }

    @Override
    public final void run() {
        View view = kind == 0 ? owner.views.typeBarIcon : owner.views.rsiContainer;
        if (view != null) {
            view.setEnabled(kind == 0 ? enabled && owner.isAllowRightSub : enabled);
        }
    }
}
