package app.quote2;

import android.view.View;

/**
 * Buttons of QuoteSnapFragment: 0 switches the broker codes between the two layouts, 1 expands or
 * collapses the quote pairs, any other value refreshes the snapshot.
 */
public final class SnapClickListener implements View.OnClickListener {
    public final QuoteSnapFragment owner;
    public final int action;

    public SnapClickListener(QuoteSnapFragment owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        QuoteSnapFragment owner = this.owner;
        switch (this.action) {
            case 0:
                owner.flag = !owner.flag;
                owner.updateBrokerCodes();
                break;
            case 1:
                owner.setExpanded(!owner.expanded);
                break;
            default:
                owner.onRefreshRequest();
                break;
        }
    }
}
