package app.equity.hk;

import android.view.View;

import java.util.ArrayList;

import app.types.QuoteField;
import app.text.StringUtils;

 /** Click handler for the price and other-field buttons of a quote row. */
 public final class HeaderClickListener implements View.OnClickListener {
    public final QuoteRowHolder owner;
    /**
     * 0 is the price button. Any other value is the other-field button.
     */
    public final int mode;

    public HeaderClickListener(final QuoteRowHolder owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        switch (this.mode) {
            case 0: { // price button
                // Tapping price always selects Nominal and leaves currentSortKey unchanged.
                owner.selectField(QuoteField.Nominal);
                break;
            }
            default: { // other-field button: moves to the next sort column
                final ArrayList columns = this.owner.sortColumns;

                // currentSortKey is stored before selectField, so updates that compare against it
                // already see the new key.
                this.owner.currentSortKey = (QuoteField) StringUtils.nextInCycle(this.owner.currentSortKey, columns);
                this.owner.selectField(this.owner.currentSortKey);
                break;
            }
        }
    }
}
