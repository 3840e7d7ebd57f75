/*
 * Runnable that, depending on code, either marks its owner's layout ready or copies the owner's
 * status text into the last-query label.
 */
package app.quote2;

import app.util.MarketHelper;

public final class TextUpdateTask implements Runnable
{
    public final int code;
    public final MarketInfoHolder owner;

    public TextUpdateTask(MarketInfoHolder owner, int code) {
        this.code = code;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (code) {
            case 0:
                owner.layoutReady = true;
                break;
            // Any code other than 0 comes here: textField wins over intField, an intField of 0
            // counts as no string id, and with no text at all the label keeps its old text.
            default:
                final SnapViewHolder holder = owner.views;
                if (holder.lastQueryLabel != null) {
                    String status = owner.textField;
                    if (status == null) {
                        status = owner.intField != 0 ? MarketHelper.getString2(owner.intField) : null;
                    }
                    if (status != null) {
                        holder.lastQueryLabel.setText(status);
                    }
                }
                break;
        }
    }
}
