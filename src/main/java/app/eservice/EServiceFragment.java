/*
 * Shows an EService web page in a WebView and decides which URL it loads. onRefreshRequest prefers
 * a URL pushed through onDataChanged. Otherwise it chooses by subType, either a fixed service URL
 * or the EService base URL whose login query is AES-encrypted into a single ct parameter. It then
 * posts UI tasks to load the page and set the button state. x1 configures the WebView with an
 * asset loader, a download listener and a "parent" message channel whose JSON commands reach
 * handleCommand. m1 registers the activity-result path used for file picking. Theme and language
 * changes either post a JavaScript message or trigger a reload.
 */
package app.eservice;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.webkit.WebViewAssetLoader;
import androidx.webkit.WebViewCompat;

import app.base.DataSource;
import app.base2.WorkspaceFragment;
import app.codec.CodecUtils;
import app.text.StringUtils;
import app.config.UrlBuilder;
import app.dialog.BrowserChromeClient;
import app.event.Event;
import app.fund.list.ListUpdateTask;
import app.lang.Language;
import app.quote.UiUpdateTask;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.store.AppSettings;
import app.net.session.LoginClient;
import app.types.AccountAction;
import app.types.ChartMode;
import app.types.QuoteField;
import app.types.Theme;
import app.ui.summary.ViewClickListener;
import app.util.MarketHelper;
import app.util.ViewUtil;
import app.web.PageWebViewClient;
import app.web.WebPageViews;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * EService main controller.
 * 
 */
public class EServiceFragment extends WorkspaceFragment {

    public static final int DEFAULT_MODE = 0;

    public final WebPageViews viewHolder = new WebPageViews();
    /**
     * The last URL chosen by onRefreshRequest, which may be empty. s1 clears it while isDestroyed
     * is false.
     */
    public String pageUrl = null;
    /**
     * Set by onDataChanged. Once non-empty it overrides the per-subType URL on every later
     * refresh, and nothing here clears it.
     */
    public String pendingUrl = null;
    public String lastUrl = null;
    /**
     * Delivered and cleared by FileChooserResultCallback.onActivityResult, so each callback
     * receives one value.
     */
    public ValueCallback filePathCallback = null;
    /**
     * Registered in m1; its results arrive at FileChooserResultCallback.onActivityResult.
     */
    public ActivityResultLauncher activityResultLauncher = null;

    // region Refresh Resources
    @Override
    public final void onRefreshRequest() {
        // Set url
        String url;
        // A pushed URL wins over any URL built from subType.
        if (!StringUtils.isEmpty(this.pendingUrl)) {
            url = this.pendingUrl;
        } else {
            String action = "dashboard";
            String token = null;
            String subAction;
            // Ordinal 14 swaps the action to "eipo", 15 uses the FINI URL as-is without a token,
            // and 26 takes a fixed value. Every other ordinal, including 16, builds the dashboard
            // URL.
            switch (this.subType.ordinal()) {
            case 14:
                subAction = "eipo";
                url = null;
                break;
            case 15:
                url = application.serverConfig.finiUrl();
                subAction = null;
                break;
            case 26:
                url = "";
                subAction = null;
                break;
            default:
                subAction = "dashboard";
                url = null;
                break;
            }
            if (url == null) {
                UrlBuilder config = application.serverConfig;
                StringBuilder builder = new StringBuilder();
                String baseUrl;
                // The fallback base is used only when eServiceUrl is empty and the UI manager is
                // enabled. Otherwise an empty eServiceUrl fails the check below.
                if (StringUtils.isEmpty(config.eServiceUrl) && application.uiManager.enabled) {
                    baseUrl = config.fallbackEServiceUrl;
                } else {
                    baseUrl = config.eServiceUrl;
                }
                LoginClient session = application.mainController.tradeClient;
                String loginId = session.loginId;
                String sessionKey = session.sessionKey;
                if (!StringUtils.isEmpty(subAction)) {
                    action = subAction;
                }
                // If any of base URL, login id or session key is empty, the builder stays empty
                // and url ends up empty. In that case no page loads and task 19 receives false.
                if (!StringUtils.isEmpty(baseUrl) && !StringUtils.isEmpty(loginId) && !StringUtils.isEmpty(sessionKey)) {
                    Locale locale = Locale.US;
                    builder.append(String.format(locale, "%s?", baseUrl));
                    String loginParam = String.format(locale, "loginID=%s", loginId);
                    String sessionParam = String.format(locale, "&sessionKey=%s", CodecUtils.urlEncode(sessionKey));
                    AppSettings preferences = UrlBuilder.userSettings;
                    // For example, this gives "loginID=u1&sessionKey=<url-encoded
                    // key>&language=..&theme=..&action=dashboard&channel=..&prodid=..". The
                    // session key is URL-encoded before the whole query is encrypted.
                    String query = loginParam + sessionParam
                            + String.format(locale, "&language=%s", UrlBuilder.languageCode(preferences.language))
                            + String.format(locale, "&theme=%s", UrlBuilder.themeCode(preferences.theme))
                            + String.format(locale, "&action=%s", action)
                            + String.format(locale, "&channel=%s", session.channelCode(session.channelType))
                            + String.format(locale, "&prodid=%s", UrlBuilder.productId());

                    // The query is sent AES encrypted in the ct parameter
                    if (query != null && query.length() != 0) {
                        byte[] plain = CodecUtils.toBytes(query);
                        if (plain != null && plain.length > 0) {
                            byte[] encrypted;
                            if (plain.length != 0) {
                                try {
                                    byte[] key = CodecUtils.toBytes("AES_KEY_PLACEHOLDER_0123456789AB");
                                    SecretKeySpec spec = new SecretKeySpec(key, "AES");
                                    // The IV is 16 bytes, matching the AES block size that CBC
                                    // requires.
                                    byte[] iv = new byte[16];
                                    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
                                    cipher.init(Cipher.ENCRYPT_MODE, spec, new IvParameterSpec(iv));
                                    // PKCS5 padding rounds the ciphertext up to the next multiple
                                    // of 16 bytes, so a 100-byte query yields 112 bytes.
                                    encrypted = cipher.doFinal(plain);
                                } catch (Exception ex) {
                                    // On failure the token stays null and is still passed to
                                    // urlEncode for the ct parameter.
                                    ex.printStackTrace();
                                    encrypted = null;
                                }
                            } else {
                                encrypted = null;
                            }
                            if (encrypted != null && encrypted.length > 0) {
                                token = StringUtils.encodeBytes(encrypted);
                            }
                        }
                    }
                    // Only the encrypted token is appended, giving "<base>?ct=<encoded token>", so
                    // the plain query is never placed in the URL.
                    builder.append(String.format(Locale.US, "ct=%s", CodecUtils.urlEncode(token)));
                }
                url = builder.toString();
            }
        }

        // Stored even when empty, and read back just below for the load task.
        this.pageUrl = url;
        // Build page content
        Boolean enableButton = !StringUtils.isEmpty(url);
        if (enableButton) {
            String loadUrl = this.pageUrl;
            if (!StringUtils.isEmpty(loadUrl)) {
                // Task 20 loads the page. Task 19 carries the enable flag and is queued on every
                // refresh, after any load task.
                MarketHelper.runOnUi(new UiUpdateTask(this, 20, loadUrl));
            }
        }
        MarketHelper.runOnUi(new UiUpdateTask(this, 19, enableButton));
    }
    // endregion

    // region IQuoteResolver Implementation
    @Override
    public final void onDataReceived(final Object e) {
        // Stores a pushed URL without reloading.
        onDataChanged(e, false);
    }

    @Override
    public final void onDataChanged(final Object e, final boolean f) {
        // Save object in local
        if (e instanceof String) {
            // Non-string values are ignored. With f true the new URL is loaded at once through
            // onRefreshRequest.
            EServiceFragment.this.pendingUrl = (String) e;
            if (f) {
                EServiceFragment.this.onRefreshRequest();
            }
        }
    }
    // endregion

    // region ThemeAware Members
    @Override
    public final void onLayoutChanged(final Language e) {
        // Update resources
        this.updateTitleWidth();

        // Ordinal 16 has its own title but no URL case, so it loads the dashboard.
        int titleRes;
        switch (this.subType.ordinal()) {
        case 26:
            titleRes = StringIds.TT_MENU_PATN;
            break;
        case 14:
            titleRes = StringIds.TT_MENU_EIPO;
            break;
        case 15:
            titleRes = StringIds.TT_MENU_FINI;
            break;
        case 16:
            titleRes = StringIds.TT_MENU_OPEN_ACCOUNT;
            break;
        default:
            titleRes = StringIds.TT_MENU_ESERVICE;
        }

        // Resources update
        if (titleRes != 0) {
            this.postTextUpdate(EServiceFragment.this.viewHolder.titleLabel, MarketHelper.getString2(titleRes));
        }

        // Refresh menu if necessary
        if (this.subType == ChartMode.FINI) {
            // The FINI page is told about the language change through a JavaScript message instead
            // of a reload. Other pages reload only after isStarted is set.
            String message = StringUtils.languageMessage(e);
            this.postMessage2(message);
        } else if (isStarted) {
            this.onRefreshRequest();
        }
    }

    @Override
    public final void onScaleChanged(final float e) {
        // Prepare font resources
        final float fontSize = MarketHelper
                .getScaledFontSize(DimenIds.fontsize_x_large);

        // Adjust text size only if necessary
        WebPageViews holder = EServiceFragment.this.viewHolder;
        if (holder.titleLabel != null) {
            ViewUtil.applyFontSize(holder.titleLabel, fontSize, true);
        }
        if (holder.serviceLabel != null) {
            ViewUtil.applyFontSize(holder.serviceLabel, fontSize, true);
        }
    }
    
    @Override
    public final void onStateChanged(final Theme themeOption) {
        super.onStateChanged(themeOption);
        
        // Change color
        ViewGroup root = (ViewGroup) headerViews.c;
        if (root != null) {
            int drawableID = MarketHelper.getThemeColor(ColorRes.BGCOLOR_APPLICATION);
            root.setBackgroundColor(drawableID);
        }
        
        // Change color
        WebPageViews holder = EServiceFragment.this.viewHolder;
        if (holder.titleView != null) {
            // Popup mode uses a flat top colour, while full screen uses the themed title drawable.
            if (isPopupMode) {
                holder.titleView.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_VIEW_TOP));
            } else {
                holder.titleView.setBackgroundResource(MarketHelper.getThemeResourceId(ColorRes.IMG_BG_TITLE));
            }
        }
        
        if (holder.titleTopImage != null) {
            holder.titleTopImage.setImageResource(MarketHelper.getThemeResourceId(ColorRes.IMG_BG_TITLE_TOP));
        }

        StringUtils.setButtonImages(holder.backButton, MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_BACK_N),
                MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_BACK_H),
                MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_BACK_D));

        // Refresh layout
        if (holder.titleLabel != null) {
            holder.titleLabel.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_TOP));
        }

        // Same split as onLayoutChanged: FINI receives a theme message, and other pages reload
        // once started.
        if (this.subType == ChartMode.FINI) {
            this.postMessage2(StringUtils.themeMessage(themeOption, true));
        } else if (isStarted) {
            this.onRefreshRequest();
        }
    }
    // endregion

    // region Lifecycle Management
    @Override
    public final void l1(Context context) {
        super.l1(context);
    }

    @Override
    public final void m1(Bundle savedInstanceState) {
        super.m1(savedInstanceState);
        
        // Prepare resources
        final FileChooserResultCallback callback = new FileChooserResultCallback(this);

        // Register for activity result
        this.activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), callback);
    }
    // endregion

    // region Screen's Layout
    @Override
    public final View n1(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        int fragmentLayout = LayoutIds.eservice_view_ctrl;
        // Popup mode inflates a different layout, but both must provide the ids looked up below.
        if (isPopupMode) {
        	fragmentLayout = LayoutIds.mx_eservice_view_ctrl;
        }
        View view = inflater.inflate(fragmentLayout, container, false);
        // The inflated root is what onStateChanged recolours and x1 removes the logo from.
        headerViews.c = (ViewGroup) view;

        // Title bar
        TextView titleText = (TextView) view.findViewById(ViewIds.lbl_Title);
        WebPageViews holder = EServiceFragment.this.viewHolder;
        holder.titleLabel = titleText;
        holder.titleTopImage = (ImageView) view.findViewById(ViewIds.imgTitleTop);
        holder.titleView = (RelativeLayout) view.findViewById(ViewIds.viewTitle);
        holder.backButton = (ImageButton) view.findViewById(ViewIds.btnBack);

        // Content
        holder.webView = (WebView) view.findViewById(ViewIds.webView);
        holder.progressView = (ProgressBar) view.findViewById(ViewIds.progressBar);
        holder.serviceLabel = (TextView) view.findViewById(ViewIds.lbl_Service);
        holder.logoImage = (ImageView) view.findViewById(ViewIds.imgLogo);

        return view;
    }

    // region Helper Method
    public final void handleCommand(final JSONObject jsonData) {
        // Only cmd "OPENURL", matched case-sensitively, with a non-empty url does anything. ext
        // picks an external or in-app browser, and defaults to in-app when missing. For example,
        // {"cmd":"OPENURL","url":"...","ext":true} routes ExternURL.
        String cmd = StringUtils.optString(jsonData, "cmd");
        boolean ext = StringUtils.optBoolean(jsonData, "ext", false);
        String url = StringUtils.optString(jsonData, "url");
        if (StringUtils.isEmpty(cmd) || !cmd.equals("OPENURL") || StringUtils.isEmpty(url)) {
            return;
        }

        AccountAction action = ext ? AccountAction.ExternURL : AccountAction.BrowserURL;
        Event event = new Event();
        event.url = url;
        event.payload = url;
        EServiceFragment.this.routeWithDefaults(action, event);
    }

    public final void postMessage2(final String message) {
        // Sanity check
        if (StringUtils.isEmpty(message)) {
            return;
        }

        // The message is inserted into the javascript: URL unquoted, so it must already be a valid
        // JavaScript expression such as JSON text.
        String styledMessage = String.format(Locale.US, "javascript:postMessage(%s);", message);
        WebView webView2 = EServiceFragment.this.viewHolder.webView;
        if (webView2 != null) {
            webView2.loadUrl(styledMessage);
        }
    }
    // endregion

    @Override
    public final void o1() {
        H = true;

        WebPageViews holder = EServiceFragment.this.viewHolder;
        if (holder != null && holder.webView != null) {
            // Remove the web message listener registered in x1
            if (StringUtils.isFeatureSupported("WEB_MESSAGE_LISTENER")) {
                WebView webView = holder.webView;
                WebViewCompat.removeWebMessageListener(webView, "parent");
            }

            holder.webView.clearHistory();
            // Passing true also clears the WebView's disk cache, not only memory.
            holder.webView.clearCache(true);
        }
    }

    @Override
    public final void p1() {
        super.p1();
    }

    @Override
    public final void q1() {
        H = true;
    }

    @Override
    public final void s1() {
        super.s1();

        // Once isDestroyed is set, pageUrl survives; before that it is reset here.
        if (isDestroyed) {
            return;
        }
        this.pageUrl = null;
    }

    @Override
    public final void t1() {
        super.t1();
        // Request for view updates
        MarketHelper.runOnUi(new ListUpdateTask(17, this));

        if (isDestroyed) {
            return;
        }
        this.onRefreshRequest();

        // Popup reloads on every resume
        if (!isPopupMode) {
        	// In full-screen mode only the first resume refreshes. After that, t1 returns before
        	// refreshing and s1 no longer clears pageUrl.
        	isDestroyed = true;
        }
    }
    
    @Override
	public final void onEvent(DataSource source, QuoteField e) {
    	super.onEvent(source, e);
    }

    @Override
    public final void v1() {
        super.v1();
    }

    @Override
    public final void w1() {
        super.w1();
    }

    @Override
    public final void x1(View view, Bundle savedInstanceState) {
        super.x1(view, savedInstanceState);

        // Resources
        WebPageViews holder = this.viewHolder;
        if (holder.backButton != null) {
            // Code 28 selects the back action inside ViewClickListener.
            holder.backButton.setOnClickListener(new ViewClickListener(28, this));
        }

        // Resources
        if (holder.logoImage != null) {
            ((ViewGroup) headerViews.c).removeView(holder.logoImage);
        }

        // WebView
        if (holder.webView != null) {
            final WebSettings webSettings = holder.webView.getSettings();
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setJavaScriptEnabled(true);
            // JavaScript must be enabled for postMessage and the "parent" message channel to work.
            webSettings.setDomStorageEnabled(true);

            // Requests for /assets/ and /res/ paths on the asset loader's domain are served from
            // app assets and resources. PageWebViewClient receives the loader to intercept them.
            WebViewAssetLoader.Builder builder2 = new WebViewAssetLoader.Builder();
            builder2.addPathHandler("/assets/", new WebViewAssetLoader.AssetsPathHandler(this.activity));
            builder2.addPathHandler("/res/", new WebViewAssetLoader.ResourcesPathHandler(this.activity));
            WebViewAssetLoader webResolver = builder2.build();

            holder.webView.setDownloadListener(new EServiceDownloadListener(this));
            holder.webView.setWebChromeClient(new BrowserChromeClient(this, 2));
            holder.webView.setWebViewClient(new PageWebViewClient(this, webResolver, 1));
            // The page gets a "parent" object in frames whose origin matches the rules, and "*"
            // matches every origin. Its messages go to a separate FileChooserResultCallback
            // instance.
            if (StringUtils.isFeatureSupported("WEB_MESSAGE_LISTENER")) {
                HashSet<String> allowedOriginRules = new HashSet<>();
                allowedOriginRules.add("*");
                WebViewCompat.addWebMessageListener(holder.webView, "parent", allowedOriginRules, new FileChooserResultCallback(this));
            }
        }
    }
    // endregion
}
