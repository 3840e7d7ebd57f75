/*
 * Click handler for the welcome screen's two buttons, told apart by the id set at construction: 0
 * finishes the flow at once, and any other id moves one page forward.
 */
package app.ui;

import android.view.View;

import app.base.UiUpdateRunnable2;
import app.util.MarketHelper;

public final class WelcomeClickListener implements View.OnClickListener {
    public final int id;
    public final WelcomeFragment fragment;

    public WelcomeClickListener(WelcomeFragment fragment, int id) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        WelcomeFragment test = this.fragment;
        switch(this.id) {
            case 0:
                test.finishWelcome(false);
                break;
            default:
                // Example with two pages: from page 0, page 1 is valid and a UiUpdateRunnable2 is
                // posted for it; from page 1, page 2 is out of range and the else branch runs.
                int page = test.currentPage + 1;
                if(test.isValidPage(page)) {
                    if(test.isValidPage(page)) {
                        MarketHelper.runOnUi(new UiUpdateRunnable2(test, page, true, 2));
                    }
                } else {
                    // past the last page: finish the welcome flow
                    test.finishWelcome(true);
                }
        }
    }
}
