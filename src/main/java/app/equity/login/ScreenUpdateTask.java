package app.equity.login;

import android.view.View;
import android.widget.TextView;

import app.config.UrlBuilder;
import app.dialog.BrowserFragment;
import app.resources.StringIds;
import app.text.StringUtils;
import app.util.MarketHelper;

/**
 * ScreenUpdateTask - posted Runnable for login screen updates: installing
 * tasks, button visibility, browser titles and clearing the form.
 */
public final class ScreenUpdateTask implements Runnable {

    /**
     * Values 0 to 6 are named steps. Any other value, such as 7 from the close action, clears the
     * form.
     */
    public final int step;
    public final EquityLoginView screen;

    public ScreenUpdateTask(EquityLoginView screen, int step) {
        this.step = step;
        this.screen = screen;
    }

    @Override
    public void run() {
        switch (step) {
            case 0: { // showLoginTask - install loginTask into main layout
                screen.updateChildFragment(screen.loginTask);
                break;
            }
            case 1: { // showForgotPwdTask - install forgotPwdTask into main layout
                screen.updateChildFragment(screen.forgotPwdTask);
                break;
            }
            case 2: { // updateLoginButtons - show/hide buttons based on URLs
                // views must be non-null here. urls is read only for buttons that exist.
                FormViews views = screen.views;
                UrlBuilder urls = screen.logger;

                // register-device button: visible if register URL not empty
                View toggleButton = views.cancelButton;
                if (toggleButton != null) {
                    String regUrl = urls.regDeviceUrl(screen.settings.language);
                    // 0 is View.VISIBLE and 8 is View.GONE, so a blank URL removes the button from
                    // the layout instead of leaving a gap.
                    toggleButton.setVisibility(!StringUtils.isBlank(regUrl) ? 0 : 8);
                }

                // disclaimerButton: visible if disclaimer URL not empty
                View disclaimerBtn = views.helpButton;
                if (disclaimerBtn != null) {
                    String disclaimerUrl = urls.disclaimerUrl();
                    disclaimerBtn.setVisibility(!StringUtils.isBlank(disclaimerUrl) ? 0 : 8);
                }

                // contactButton: visible if contact URL not empty
                View contactBtn = views.backupButton;
                if (contactBtn != null) {
                    String contactUrl = urls.contactUrl();
                    contactBtn.setVisibility(!StringUtils.isBlank(contactUrl) ? 0 : 8);
                }
                break;
            }
            case 3: { // showChangePwdTask - install changePwdTask into main layout
                screen.updateChildFragment(screen.changePwdTask);
                break;
            }
            case 4: { // setRegDeviceTitle - update browser title to register device
                // Title steps are posted after the page is shown. With no mainTask they do
                // nothing.
                BrowserFragment browser = screen.mainTask;
                if (browser != null) {
                    String title = MarketHelper.getString2(StringIds.LBL_REG_DEVICE);
                    browser.setPageTitle(title);
                }
                break;
            }
            case 5: { // setContactTitle - update browser title to contact
                BrowserFragment browser = screen.mainTask;
                if (browser != null) {
                    String title = MarketHelper.getString2(StringIds.LBL_CONTACT);
                    browser.setPageTitle(title);
                }
                break;
            }
            case 6: { // setDisclaimerTitle - update browser title to disclaimer
                BrowserFragment browser = screen.mainTask;
                if (browser != null) {
                    String title = MarketHelper.getString2(StringIds.LBL_DISCLAIMER);
                    browser.setPageTitle(title);
                }
                break;
            }
            default: { // clearFields - empty the account and password fields
                FormViews views = screen.views;
                TextView passwordField;
                TextView userField = views.accountField;
                if (userField != null) {
                    // Only the widgets are emptied here. The close action nulls the stored
                    // credentials before posting this step.
                    userField.setText("");
                }
                passwordField = views.passwordField;
                if (passwordField != null) {
                    passwordField.setText("");
                }
                break;
            }
        }
    }
}
