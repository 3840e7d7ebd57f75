/*
 * Handles clicks on the EquityLoginView buttons, with the action code fixed per instance.
 * Navigation actions go through the RootTCViewCtrl. Page actions load a URL into mainTask, install
 * it, and then post a ScreenUpdateTask whose step sets the matching browser title. The close and
 * password-toggle actions queue ScreenUpdateTask or VisibilityToggleTask work on the UI thread.
 * Any code above 8 opens or closes the dropdown dialog.
 */
package app.equity.login;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import app.banner.StringListDropdown;
import app.dialog.BrowserFragment;
import app.types.AccountAction;
import app.resources.StringIds;
import app.util.MarketHelper;
import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

/**
 * SettingsClickListener - click handler for equity login buttons
 */
public final class SettingsClickListener implements View.OnClickListener {

    public final EquityLoginView screen;
    public final int action;

    public SettingsClickListener(EquityLoginView screen, int action) {
        this.action = action;
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: { // ACTION_CLOSE - clear credentials and leave the screen
                // Credentials are nulled before navigation, so they are cleared even when rootView
                // is null.
                screen.otp = null;
                screen.userId = null;
                screen.password = null;
                // ScreenUpdateTask step 7 falls into its default branch, which empties the account
                // and password fields.
                MarketHelper.runOnUi(new ScreenUpdateTask(screen, 7));

                RootTCViewCtrl controller = screen.rootView;
                if (controller != null) {
                    // Order: restore the previous overlay, pop this screen, then refresh the menu
                    // for the screen now on top.
                    controller.showPreviousOverlay();
                    controller.popScreen();
                    controller.updateMenu();
                }
                break;
            }
            case 1: { // ACTION_BACK - handle back button
                screen.onFocusedView(view);
                break;
            }
            case 2: { // ACTION_OPEN_ACCOUNT - navigate to open account
                screen.getClass();
                AccountAction openAction = AccountAction.OpenAccount;
                RootTCViewCtrl controller = screen.rootView;
                if (controller != null) {
                    controller.onDetailShown(openAction, null);
                }
                break;
            }
            case 3: { // ACTION_FORGOT_PASSWORD - show forgot password form
                screen.showForgotPwd(true);
                break;
            }
            case 4: { // ACTION_DISCLAIMER - show disclaimer page in main task
                BrowserFragment browser = screen.mainTask;
                if (browser != null) {
                    browser.onDataChanged(screen.logger.disclaimerUrl(), false);
                    screen.updateChildFragment(screen.mainTask);
                    // The title is posted after installation. Step 6 sets the disclaimer title,
                    // provided mainTask is still present when it runs.
                    screen.eventBus.container.post(new ScreenUpdateTask(screen, 6));
                }
                break;
            }
            case 5: { // ACTION_CONTACT - show contact page in main task
                BrowserFragment browser = screen.mainTask;
                if (browser != null) {
                    browser.onDataChanged(screen.logger.contactUrl(), false);
                    screen.updateChildFragment(screen.mainTask);
                    // Step 5 sets the contact title.
                    screen.eventBus.container.post(new ScreenUpdateTask(screen, 5));
                }
                break;
            }
            case 6: { // ACTION_REG_DEVICE - show device registration page
                BrowserFragment browser = screen.mainTask;
                if (browser != null) {
                    // The register-device URL depends on the screen's current language setting.
                    String url = screen.logger.regDeviceUrl(screen.settings.language);
                    browser.onDataChanged(url, false);
                    screen.updateChildFragment(screen.mainTask);
                    // Step 4 sets the register-device title.
                    screen.eventBus.container.post(new ScreenUpdateTask(screen, 4));
                }
                break;
            }
            case 7: { // ACTION_BIOMETRIC - fingerprint/face ID
                screen.getClass();
                screen.authenticateBiometric(MarketHelper.getString2(StringIds.LBL_BIOMETRIC));
                break;
            }
            case 8: { // ACTION_PASSWORD_TOGGLE - show/hide password
                screen.passwordHidden = !screen.passwordHidden;
                // Worked values: when hidden, 128 | 0x80001 = 0x80081; when shown, 144 | 0x80001 =
                // 0x80091.
                int inputType = (screen.passwordHidden ? 128 : 144) | 0x80001; // text, no suggestions; password or visible-password variation
                TextView passwordField = screen.views.passwordField;
                if (passwordField != null) {
                    passwordField.setInputType(inputType);
                }
                // VisibilityToggleTask mode 1 (its default branch) draws the eye icon as on when
                // the password is visible.
                boolean visible = !screen.passwordHidden;
                MarketHelper.runOnUi(new VisibilityToggleTask(screen, visible, 1));
                break;
            }
            default: { // toggle the dropdown dialog
                // Nothing happens when no dialog exists. Otherwise each click flips the dialog
                // between shown and dismissed.
                Dialog dialog = screen.dialog;
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        screen.dialog.dismiss();
                    } else {
                        StringListDropdown keypad = screen.keypad;
                        if (keypad != null) {
                            // The keypad is refreshed before the dialog is shown, so opening it
                            // displays the current entries.
                            keypad.refresh();
                        }
                        screen.dialog.show();
                    }
                }
                break;
            }
        }
    }
}
