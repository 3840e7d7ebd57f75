package app.rightsub;

import android.view.View;

import com.taltelin.mobilecore.customctrl.CustEditText;

/**
 * Clicks of RightSubTicketFragment2: 0 (the area around the pad) ends the quantity input, 1 (the
 * buying power panel) reloads the buying power, 2 (confirm) submits the subscription.
 */
public final class WeakCall implements View.OnClickListener {
    public final RightSubTicketFragment2 owner;
    public final int kind;

    public WeakCall(RightSubTicketFragment2 owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                owner.onFocusLost((CustEditText) owner.views.rsiContainer);
                break;
            case 1:
                RightSubTicketFragment2.refreshAfterLoading(owner, view);
                break;
            default:
                RightSubTicketFragment2.submitSubscription(owner, view);
                break;
        }
    }
}
