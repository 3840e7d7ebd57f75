package app.fund.list;

import app.resources.ColorRes;
import app.util.MarketHelper;

/**
 * UI step of a fund confirmation row after its text was set (kind 0 a ticket value row, 1 the
 * currency row): the value goes back to the plain value colour, which a recycled buy/sell row
 * would otherwise keep.
 */
public final class OtpUiTask implements Runnable {
    public final FundConfirmOrderRow row;
    public final int kind;

    public OtpUiTask(FundConfirmOrderRow row, int kind) {
        this.row = row;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.row.views.value != null) {
            this.row.views.value.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL));
        }
    }
}
