package app.equity.login;

import app.dialog.BrowserFragment;
import app.resources.StringIds;
import app.util.MarketHelper;

/**
 * Posted steps of the derivatives and stock-options login screen (LoginClickListener): once a web
 * page is shown, its browser title (6 disclaimer, 2 and 5 contact, 4 register device); any other
 * step, 3 from the close action, empties the ID and password fields.
 */
public final class FieldSlot implements Runnable {
    public final LoginScreen screen;
    public final int step;

    public FieldSlot(LoginScreen screen, int step) {
        this.screen = screen;
        this.step = step;
    }

    @Override
    public final void run() {
        BrowserFragment browser = screen.browser;
        switch (step) {
            case 2:
            case 5:
                if (browser != null) {
                    browser.setPageTitle(MarketHelper.getString2(StringIds.LBL_CONTACT));
                }
                break;
            case 4:
                if (browser != null) {
                    browser.setPageTitle(MarketHelper.getString2(StringIds.LBL_REG_DEVICE));
                }
                break;
            case 6:
                if (browser != null) {
                    browser.setPageTitle(MarketHelper.getString2(StringIds.LBL_DISCLAIMER));
                }
                break;
            default:
                if (screen.views.accountField != null) {
                    screen.views.accountField.setText("");
                }
                if (screen.views.passwordField != null) {
                    screen.views.passwordField.setText("");
                }
                break;
        }
    }
}
