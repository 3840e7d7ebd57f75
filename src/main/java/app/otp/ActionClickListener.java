/*
 * Turns each click on an OtpFragment button into one of the owner's actions, chosen by the action
 * code fixed at construction: codes 0 to 4 each have a branch and any other value opens the help
 * page. View changes are posted through MarketHelper.runOnUi with the owner's activity3, while
 * pinInput, the overlay and the host callback are changed directly on the owner. The host fragment
 * is reached only through a cast to TextCallback.
 */
package app.otp;

import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;

import app.anim.AnimationType;
import app.base2.ViewUpdateTask;
import app.base2.WorkspaceFragment;
import app.config.UrlBuilder;
import app.helper.ActivityHelper;
import app.lang.Language;
import app.resources.AppBaseDelegate;
import app.store.AppSettings;
import app.text.StringUtils;
import app.util.MarketHelper;
import app.web.WebOpener;

/**
 * View.OnClickListener for OtpFragment buttons.
 *
 * <ol start="0">
 * <li>Verify &amp; Submit.</li>
 * <li>Cancel: clear the PIN, invoke callback with null.</li>
 * <li>Clear the PIN, show the overlay, invoke callback with an empty string.</li>
 * <li>Open the companion app by its URI scheme.</li>
 * <li>Toggle the activated state of the switch image.</li>
 * <li>Open the help page in a WebView.</li>
 * </ol>
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final OtpFragment owner;


    public ActionClickListener(OtpFragment owner, int action) {
        super();
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                this.owner.verifyOtp();
                break;
            }
            case 1: {
                // pinInput is cleared before the ViewStateUpdater with action 0 is posted, so when
                // that task runs it writes the empty PIN into the field.
                this.owner.pinInput = "";
                MarketHelper.runOnUi(new ViewStateUpdater(this.owner, 0)
                        , this.owner.activity3);
                WorkspaceFragment wsFragment = this.owner.hostFragment;
                // A null host skips the callback; a non-null host must implement TextCallback for
                // the cast to succeed.
                if (wsFragment != null) {
                    ((TextCallback) wsFragment).onResult(null);
                }
                break;
            }
            case 2: {
                this.owner.pinInput = "";
                MarketHelper.runOnUi(new ViewStateUpdater(this.owner, 0)
                        , this.owner.activity3);
                // Unlike cancel, this path shows the overlay and reports an empty string rather
                // than null.
                this.owner.setOverlayShown(true);
                WorkspaceFragment wsFragment = this.owner.hostFragment;
                if (wsFragment != null) {
                    ((TextCallback) wsFragment).onResult("");
                }
                break;
            }
            case 3: {
                AppBaseDelegate ctx = this.owner.application;
                if (ctx != null) {
                    String schema;
                    String otpMethod = this.owner.connection.otpMethod;
                    // A null method becomes "" so equals cannot throw, and upper-casing lets "z"
                    // match too; every other value, null included, picks the second scheme.
                    otpMethod = (otpMethod != null ? otpMethod.toUpperCase() : "");
                    if (otpMethod.equals("Z")) {
                        //authenticator app
                        schema = "exampleauth://";
                    } else {
                        //notification app
                        schema = "examplenotify://";
                    }
                    ctx.openUri(schema);
                }
                break;
            }
            case 4: {
                ImageView ctrl = (ImageView) this.owner.views.skipAuthIcon;
                if (ctrl != null) {
                    // The new state is the inverse of skipAuthIcon's activated flag; the clicked
                    // view is passed to ViewUpdateTask with mode 4, which applies it on the UI
                    // thread.
                    boolean next = !ctrl.isActivated();
                    MarketHelper.runOnUi(new ViewUpdateTask(this.owner, (ImageView) view, next, 4)
                            , this.owner.activity3);
                }
                break;
            }
            default: {
                // open the localized help page in a WebView
                UrlBuilder common = this.owner.tradeState;
                // Language.English is the second argument to resolve; a blank result skips this
                // whole branch.
                String url = common.disclaimerPages.resolve(UrlBuilder.userSettings.language, Language.English);
                if (!StringUtils.isBlank(url)) {
                    AppSettings settings = this.owner.settings;
                    // Layout mode 3 sizes the web view at 80% of the screen with no anchor, so a
                    // 1920 by 1080 screen gives 1536 by 864; any other mode uses a fixed 840 by
                    // 560 anchored on the clicked view.
                    boolean wide = (settings.layoutMode == 3);
                    AnimationType openAnimation = AnimationType.None;
                    int webW = wide ? (int) (settings.screenWidth * 0.8) : 840;
                    int webH = wide ? (int) (settings.screenHeight * 0.8) : 560;
                    View anchorView = wide ? null : view;
                    if (this.owner.activity3 != null) {
                        // A new ActivityHelper replaces the owner's previous one on every click.
                        // Its web view is hidden and loads only a URL that URLUtil accepts, yet
                        // WebOpener is posted either way.
                        this.owner.helper = new ActivityHelper(this.owner.activity3);
                        if (this.owner.helper.webView != null) {
                            this.owner.helper.webView.setVisibility(View.INVISIBLE);
                            if (URLUtil.isValidUrl(url)) {
                                this.owner.helper.webView.loadUrl(url);
                            }
                        }

                        MarketHelper.runOnUi(new WebOpener(this.owner, anchorView
                                , webW, webH, openAnimation), this.owner.activity3);
                    }
                }
                break;
            }
        }
        return;
    }
}
