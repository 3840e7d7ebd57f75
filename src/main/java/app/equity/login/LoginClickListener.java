/*
 * A single click handler shared by the LoginScreen buttons. The action code fixed at construction
 * chooses what a click does: clear credentials and leave, delegate back handling, open the account
 * flow, load a page in the browser fragment, start biometric authentication, or flip the expanded
 * flag. The three browser actions with a page (3, 4, 6) use one order: give the fragment its URL,
 * install it with updateChildFragment, then post a FieldSlot with a step code through the event
 * bus container. Actions 4 and 5 both load the same URL and differ only in the step code they
 * post.
 */
package app.equity.login;

import android.view.View;

import app.config.UrlBuilder;
import app.dialog.BrowserFragment;
import app.lang.Language;
import app.types.AccountAction;
import app.resources.StringIds;
import app.util.MarketHelper;
import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

/**
 * LoginClickListener - click handler for login screen buttons
 *
 * Handles: close, open account, browser pages, biometric auth and the toggle button.
 */
public final class LoginClickListener implements View.OnClickListener {

    public final LoginScreen screen;
    public final int action;

    public LoginClickListener(LoginScreen screen, int action) {
        this.action = action;
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        // Passed as the second language argument to resolve in actions 4 and 5; the other actions
        // do not use it.
        Language lang = Language.English;
        switch (action) {
            case 0: { // ACTION_CLOSE - clear credentials and leave the screen
                // The one-time code, user id and password are nulled first, so they are gone even
                // when there is no controller to navigate with.
                screen.otp = null;
                screen.userId = null;
                screen.password = null;

                // Queues FieldSlot step 3 to run on the UI thread, not inline in this handler.
                MarketHelper.runOnUi(new FieldSlot(screen, 3));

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
            case 1: { // ACTION_BACK
                screen.onFocusedView(view);
                break;
            }
            case 2: { // ACTION_OPEN_ACCOUNT - navigate to account setup
                screen.getClass();
                AccountAction openAction = AccountAction.OpenAccount;
                RootTCViewCtrl controller = screen.rootView;
                if (controller != null) {
                    controller.onDetailShown(openAction, null);
                }
                break;
            }
            case 3: { // open the browser without a URL
                screen.useSecondary.booleanValue();
                screen.logger.getClass();
                BrowserFragment browser = screen.browser;
                if (browser != null) {
                    // A null URL is passed, so this action loads no address before the fragment is
                    // installed.
                    browser.onDataChanged(null, false);
                    screen.updateChildFragment(screen.browser);
                    // The follow-up step 6 is posted only after the fragment is installed, and
                    // only when a browser exists.
                    screen.eventBus.container.post(new FieldSlot(screen, 6));
                }
                break;
            }
            case 4: { // open the localized web URL
                // When useSecondary is true the URL comes from contactPages, otherwise from
                // contactUrls. Both are resolved with the user's language setting plus English.
                String url = screen.useSecondary
                        ? screen.logger.contactPages.resolve(UrlBuilder.userSettings.language, lang)
                        : screen.logger.contactUrls.resolve(UrlBuilder.userSettings.language, lang);
                BrowserFragment browser = screen.browser;
                if (browser != null) {
                    browser.onDataChanged(url, false);
                    screen.updateChildFragment(screen.browser);
                    screen.eventBus.container.post(new FieldSlot(screen, 2));
                }
                break;
            }
            case 5: { // open the localized web URL
                String url = screen.useSecondary
                        ? screen.logger.contactPages.resolve(UrlBuilder.userSettings.language, lang)
                        : screen.logger.contactUrls.resolve(UrlBuilder.userSettings.language, lang);
                BrowserFragment browser = screen.browser;
                if (browser != null) {
                    browser.onDataChanged(url, false);
                    screen.updateChildFragment(screen.browser);
                    // The only difference from action 4 is step 5 here instead of step 2.
                    screen.eventBus.container.post(new FieldSlot(screen, 5));
                }
                break;
            }
            case 6: { // open the primary or fallback URL
                // This URL is chosen directly from two fields with no language resolution:
                // regDeviceUrlBase when useSecondary is true, regDeviceFallback otherwise.
                String url = screen.useSecondary
                        ? screen.logger.regDeviceUrlBase
                        : screen.logger.regDeviceFallback;

                BrowserFragment browser = screen.browser;
                if (browser != null) {
                    // Load URL into browser
                    browser.onDataChanged(url, false);
                    // Show the browser
                    screen.updateChildFragment(screen.browser);
                    screen.eventBus.container.post(new FieldSlot(screen, 4));
                }
                break;
            }
            case 7: { // ACTION_BIOMETRIC
                screen.getClass();
                screen.authenticateBiometric(MarketHelper.getString2(StringIds.LBL_BIOMETRIC));
                break;
            }
            default: { // toggle the expanded flag and refresh
                // Catches every action code outside 0–7. Flipping the flag before updateExpanded
                // lets the refresh see the new state.
                screen.expanded = !screen.expanded;
                screen.updateExpanded();
                // This is computed after the flip. If expanded becomes true, TicketListener
                // receives false.
                boolean collapsed = !screen.expanded;
                MarketHelper.runOnUi(new TicketListener(screen, collapsed, 1));
                break;
            }
        }
    }
}
