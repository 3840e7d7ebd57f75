/*
 * Hosts a WebView that shows a remote news or assistant page and relays messages in both
 * directions. onRefreshRequest builds the page URL from settings, the connection and a symbol held
 * in pendingCode, then posts loading work to the UI thread. Native changes (language, theme,
 * watchlist) reach the page through postToWeb as JSON-like postMessage calls. Messages from the
 * page arrive as JSON text in handleWebMessage and are routed to login, URL or quote actions. x1
 * configures the WebView and registers a message listener limited to origins taken from the two
 * base URLs; o1 removes it again.
 */
package app.news2;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.activity.q_2;
import androidx.webkit.WebViewAssetLoader;
import androidx.webkit.WebViewCompat;

import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import app.banner.UiActionTask;
import app.base.DataSource;
import app.config.UrlBuilder;
import app.dialog.BrowserChromeClient;
import app.ime.ImeAdapter;
import app.base2.WorkspaceFragment;
import app.ui.summary.ViewClickListener;
import app.util.MarketHelper;
import app.util.ViewUtil;

import app.text.StringUtils;

import app.watchlist.WatchList;

import app.event.Event;

import app.lang.Language;

import app.types.AccountAction;
import app.types.ChartMode;
import app.types.Market;
import app.types.QuoteField;
import app.types.Theme;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsWebFragment extends WorkspaceFragment {

    /**
     * Passed as the third constructor argument of the EquityViewHolder client set up in x1.
     */
    public static final int DEFAULT_STATE = 0;

    public final NewsViews views = new NewsViews();

    /**
     * Last URL built by onRefreshRequest; it is an empty string when the base URL was empty, and
     * s1 resets it to null.
     */
    public String currentUrl = null;
    /**
     * Watchlist subscribed in t1 and released in s1; pushWatchlist reads its symbols.
     */
    public WatchList symbolListSource = null;
    public boolean hasLoaded = false;

    @Override
    public final void onDataReceived(Object item) {
        // Stores the symbol without forcing a rebuild, so the page only changes on the next
        // refresh.
        onDataChanged(item, false);
    }

    // 🟡 리프레시/초기화
    @Override
    public final void onRefreshRequest() {
        // Builds one of three query-string URLs from subType, then hands loading and the
        // empty-or-not result to the UI thread. When the chosen base URL is empty the builder
        // stays empty, url becomes "", and only the second runOnUi task is posted, carrying false.
        String url;
        UrlBuilder config = application.urlConfig;
        Language lang = settings.language;
        Theme theme = settings.theme;
        boolean isGreenUp = settings.greenUp;

        String userId = connection.userId;
        String session = connection.sessionId;
        StringBuilder builder = new StringBuilder();

        // 28: 종목 뉴스, 29: AI 채팅, 그 외: AI 뉴스 홈
        switch (subType.ordinal()) {
            // Stock news page: same parameters as the default branch plus stockCode taken from
            // pendingCode.
            case 28: {
                String stockId = pendingCode;
                String version = settings.appVersion;
                String baseUrl = config.newsUrlBase;
                if (!StringUtils.isEmpty(baseUrl)) {
                    Locale locale = Locale.US;
                    builder.append(String.format(locale, "%s/%s", baseUrl, "ai-front/stockNews"));
                    builder.append(String.format(locale, "?appId=%s", "YOUR_APP_ID"));
                    // A missing app version is sent as the literal Unknown rather than left out.
                    builder.append(String.format(locale, "&version=%s", version == null ? "Unknown" : version));
                    builder.append(String.format(locale, "&lang=%s", UrlBuilder.languageId(lang)));
                    builder.append(String.format(locale, "&theme=%s", UrlBuilder.themeCode(theme)));
                    // greenUp true gives green-up-red-down; false gives red-up-green-down.
                    builder.append(String.format(locale, "&up_down=%s", !isGreenUp ? "red-up-green-down" : "green-up-red-down"));
                    // Session and user parameters are simply omitted when empty, so a logged-out
                    // user still gets a valid URL.
                    if (!StringUtils.isEmpty(session)) {
                        builder.append(String.format(locale, "&sessionId=%s", session));
                    }
                    if (!StringUtils.isEmpty(userId)) {
                        builder.append(String.format(locale, "&userId=%s", userId));
                    }
                    // An empty pendingCode is sent as stockCode=0 so the parameter is always
                    // present.
                    builder.append(String.format(locale, "&stockCode=%s", !StringUtils.isEmpty(stockId) ? stockId : "0"));
                }
                url = builder.toString();
                break;
            }
            // Assistant page: uses assistantBaseUrl, adds a fixed agent parameter, and sends
            // neither version nor stockCode.
            case 29: {
                String baseUrl = config.assistantBaseUrl;
                if (!StringUtils.isEmpty(baseUrl)) {
                    Locale locale = Locale.US;
                    builder.append(String.format(locale, "%s/%s", baseUrl, "ai-assistant/chat"));
                    builder.append(String.format(locale, "?appId=%s", "YOUR_APP_ID"));
                    builder.append(String.format(locale, "&agent=%s", "afe_financial_agent"));
                    builder.append(String.format(locale, "&lang=%s", UrlBuilder.languageId(lang)));
                    builder.append(String.format(locale, "&theme=%s", UrlBuilder.themeCode(theme)));
                    builder.append(String.format(locale, "&up_down=%s", !isGreenUp ? "red-up-green-down" : "green-up-red-down"));
                    if (!StringUtils.isEmpty(session)) {
                        builder.append(String.format(locale, "&sessionId=%s", session));
                    }
                    if (!StringUtils.isEmpty(userId)) {
                        builder.append(String.format(locale, "&userId=%s", userId));
                    }
                }
                url = builder.toString();
                break;
            }
            // Any other subType loads the news home page, built like the stock branch but without
            // stockCode.
            default: {
                String version = settings.appVersion;
                String baseUrl = config.newsUrlBase;
                if (!StringUtils.isEmpty(baseUrl)) {
                    Locale locale = Locale.US;
                    builder.append(String.format(locale, "%s/%s", baseUrl, "ai-front/newsHome"));
                    builder.append(String.format(locale, "?appId=%s", "YOUR_APP_ID"));
                    builder.append(String.format(locale, "&version=%s", version == null ? "Unknown" : version));
                    builder.append(String.format(locale, "&lang=%s", UrlBuilder.languageId(lang)));
                    builder.append(String.format(locale, "&theme=%s", UrlBuilder.themeCode(theme)));
                    builder.append(String.format(locale, "&up_down=%s", !isGreenUp ? "red-up-green-down" : "green-up-red-down"));
                    if (!StringUtils.isEmpty(session)) {
                        builder.append(String.format(locale, "&sessionId=%s", session));
                    }
                    if (!StringUtils.isEmpty(userId)) {
                        builder.append(String.format(locale, "&userId=%s", userId));
                    }
                }
                url = builder.toString();
                break;
            }
        }

        // Overwritten on every refresh, including with an empty string when no base URL is
        // configured.
        currentUrl = url;

        Boolean hasUrl = !StringUtils.isEmpty(url);
        if (hasUrl) {
            String loadUrl = currentUrl;
            if (!StringUtils.isEmpty(loadUrl)) {
                MarketHelper.runOnUi(new q_2(this, 25, loadUrl));
            }
        }

        // Posted whether or not a URL exists; the boolean tells the task which case applies.
        MarketHelper.runOnUi(new q_2(this, 24, hasUrl));
    }

    @Override
    public final void onDataChanged(Object item, boolean isForced) {
        // Anything other than a String is ignored; the text is normalized with Market.None before
        // being kept in pendingCode.
        if (item instanceof String) {
            String text = (String) item;
            pendingCode = MarketHelper.normalizeSymbol(text, Market.None, 4);

            // Only a forced change rebuilds the URL and reloads the page; onDataReceived passes
            // false.
            if (isForced) {
                onRefreshRequest();
            }
        }
    }

    // 🟡 언어 변경 시
    @Override
    public final void onLayoutChanged(Language lang) {
        updateTitleWidth();
        int resId;
        // Only subType ordinal 29 gets the chat title; all others share the news title.
        if (subType.ordinal() != 29) {
            resId = StringIds.TT_MENU_AINEWS;
        } else {
            resId = StringIds.TT_MENU_AICHAT;
        }
        if (resId != 0) {
            postTextUpdate(views.title, MarketHelper.getString2(resId));
        }
        // Tells the loaded page about the new language so it can update without a reload.
        postToWeb(StringUtils.languageMessage(lang));
    }

    @Override
    public final void onScaleChanged(float scale) {
        // Title and service label share one scaled size; null checks cover calls made before n1
        // has found the views.
        float size = MarketHelper.getScaledFontSize(DimenIds.fontsize_x_large);
        NewsViews v = views;
        if (v.title != null) {
            ViewUtil.applyTextSize(v.title, size, true);
        }
        if (v.serviceLabel != null) {
            ViewUtil.applyTextSize(v.serviceLabel, size, true);
        }
    }

    // 🟡 테마 변경 시
    @Override
    public final void onStateChanged(Theme theme) {
        super.onStateChanged(theme);

        // Root 배경색
        ViewGroup root = (ViewGroup) headerViews.c;
        if (root != null) {
            root.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_APPLICATION));
        }

        NewsViews views = this.views;
        if (views.titleLayout != null) {
            // Popup layouts use a flat theme color while normal layouts use a themed background
            // drawable.
            if (WorkspaceFragment.isPopupMode) {
                views.titleLayout.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_VIEW_TOP));
            } else {
                views.titleLayout.setBackgroundResource(MarketHelper.getThemeResourceId(ColorRes.IMG_BG_TITLE));
            }
        }

        // Back & Title 색 변경
        if (views.titleTopImage != null) {
            views.titleTopImage.setImageResource(MarketHelper.getThemeResourceId(ColorRes.IMG_BG_TITLE_TOP));
        }

        // Sets the back button's normal, highlighted and disabled images from the current theme.
        StringUtils.setButtonImages(views.backButton, MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_BACK_N), MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_BACK_H), MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_BACK_D));
        if (views.title != null) {
            views.title.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_TOP));
        }

        // 테마 전달
        postToWeb(StringUtils.themeMessage(theme, false));

        boolean isGreenUp = settings.greenUp;
        // With greenUp false this posts {cmd:"updateUpDown",up_down:"red-up-green-down"}; the keys
        // are unquoted, so it is read as a JavaScript object literal, not strict JSON.
        postToWeb(String.format(Locale.US, "{cmd:\"updateUpDown\",up_down:\"%s\"}", !isGreenUp ? "red-up-green-down" : "green-up-red-down"));
    }

    // 🟡 프래그먼트 생명주기
    @Override
    public final void l1(Context context) {
        super.l1(context);
    }

    @Override
    public final void m1(Bundle savedInstanceState) {
        super.m1(savedInstanceState);
    }

    @Override
    public final View n1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Popup mode and normal mode inflate different layouts but must expose the same view ids
        // looked up below.
        int layoutRes = WorkspaceFragment.isPopupMode ? LayoutIds.mx_ainews_view_ctrl : LayoutIds.ainews_view_ctrl;
        ViewGroup root = (ViewGroup) inflater.inflate(layoutRes, container, false);

        // Kept so onStateChanged can recolor the root and x1 can remove the logo from it.
        headerViews.c = root;

        NewsViews views = this.views;
        views.title = root.findViewById(ViewIds.lbl_Title);
        views.titleTopImage = root.findViewById(ViewIds.imgTitleTop);
        views.titleLayout = root.findViewById(ViewIds.viewTitle);
        views.backButton = (ImageView) root.findViewById(ViewIds.btnBack);
        views.webView = root.findViewById(ViewIds.webView);
        views.progressBar = root.findViewById(ViewIds.progressBar);
        views.serviceLabel = root.findViewById(ViewIds.lbl_Service);
        views.logoImage = root.findViewById(ViewIds.imgLogo);

        return root;
    }

    @Override
    public final void o1() {
        // Listener removal is guarded by the same feature check used when registering in x1.
        this.H = true;
        // WebView 정리
        NewsViews views = this.views;
        if (views != null && views.webView != null) {
            if (StringUtils.isFeatureSupported("WEB_MESSAGE_LISTENER")) {
                WebView webView = views.webView;
                WebViewCompat.removeWebMessageListener(webView, "Android");
            }
            // History and cache are dropped so the next load does not reuse earlier pages.
            views.webView.clearHistory();
            views.webView.clearCache(true);
        }
    }

    /**
     * Wraps a message in a javascript: URL and loads it into the page. For json {cmd:"x"} the
     * loaded string is javascript:postMessage({cmd:"x"}); nothing happens for empty input or when
     * no WebView exists yet.
     */
    public final void postToWeb(String json) {
        if (StringUtils.isEmpty(json)) {
            return;
        }

        final String script = "javascript:postMessage(%s);";
        String scriptUrl = String.format(Locale.US, script, json);

        // webview가 살아있을 때만 실행
        WebView webView = views.webView;
        if (webView != null) {
            webView.loadUrl(scriptUrl);
        }
    }

    @Override
    public final void p1() {
        super.p1();
    }

    /**
     * Parses a page message and routes it by its cmd value. Malformed JSON is printed and dropped,
     * and unknown or empty commands fall through the switch without effect.
     */
    public final void handleWebMessage(String json) {
        if (StringUtils.isEmpty(json)) {
            return;
        }

        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonObj == null) {
            return;
        }

        String cmd = StringUtils.optString(jsonObj, "cmd");

        String targetUrl;
        Event event;
        AccountAction eventType;

        if (!StringUtils.isEmpty(cmd)) {
            // Command names match case-sensitively, so "login" would be ignored.
            switch (cmd) {
                case "LOGIN":
                    // Login needs no payload, so no Event is created.
                    routeWithDefaults(AccountAction.LoginEquity, null);
                    break;

                case "OPENURL":
                    targetUrl = StringUtils.optString(jsonObj, "url");
                    if (!StringUtils.isEmpty(targetUrl)) {
                        event = new Event();
                        event.url = targetUrl;
                        // The target URL is placed in both url and payload of the event.
                        event.payload = targetUrl;
                        routeWithDefaults(AccountAction.ExternURL, event);
                    }
                    break;

                case "NEWSSTORY":
                    targetUrl = StringUtils.optString(jsonObj, "url");
                    // ext defaults to true, so a message without ext opens externally; only
                    // ext:false uses BrowserURL.
                    boolean isExtern = StringUtils.optBoolean(jsonObj, "ext", true);
                    if (!StringUtils.isEmpty(targetUrl)) {
                        event = new Event();
                        event.url = targetUrl;
                        event.payload = targetUrl;
                        eventType = isExtern ? AccountAction.ExternURL : AccountAction.BrowserURL;
                        routeWithDefaults(eventType, event);
                    }
                    break;

                case "QUOTE":
                    // stockCode is preferred and symbol is used only when stockCode is empty.
                    String code = StringUtils.optString(jsonObj, "stockCode");
                    if (StringUtils.isEmpty(code)) {
                        code = StringUtils.optString(jsonObj, "symbol");
                    }

                    // Normalized with Market.Local; if the result is empty no quote event is sent.
                    code = MarketHelper.normalizeSymbol(code, Market.Local, 4);
                    if (!StringUtils.isEmpty(code)) {
                        event = new Event();
                        event.payload = code;
                        routeWithDefaults(AccountAction.QuoteL1, event);
                    }
                    break;
            }
        }
    }

    @Override
    public final void x1(View view, Bundle savedInstanceState) {
        super.x1(view, savedInstanceState);

        NewsViews views = this.views;

        if (views.backButton != null) {
            // Back button clicks are handled by ViewClickListener with this fragment and the code
            // 12.
            views.backButton.setOnClickListener(new ViewClickListener(12, this));
        }

        // The logo is removed from the root view whenever the layout contains one.
        if (views.logoImage != null) {
            ((ViewGroup) headerViews.c).removeView(views.logoImage);
        }

        if (views.webView != null) {
            // WebView 준비
            WebSettings settings = views.webView.getSettings();
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setDomStorageEnabled(true);

            // Maps /assets/ and /res/ request paths to the app's assets and resources; the loader
            // is handed to the WebViewClient below.
            WebViewAssetLoader.Builder assets = new WebViewAssetLoader.Builder();
            assets.addPathHandler("/assets/", new WebViewAssetLoader.AssetsPathHandler(this.activity));
            assets.addPathHandler("/res/", new WebViewAssetLoader.ResourcesPathHandler(this.activity));

            WebViewAssetLoader loader = assets.build();

            views.webView.setWebChromeClient(new BrowserChromeClient(this, 1));
            views.webView.setWebViewClient(new EquityViewHolder(this, loader, DEFAULT_STATE));

            // 웹 메시지 수신 등록
            boolean isUseWebMessageListener = StringUtils.isFeatureSupported("WEB_MESSAGE_LISTENER");
            if (isUseWebMessageListener) {
                HashSet<String> allowedOrigins = new HashSet<>();
                UrlBuilder config = application.urlConfig;
                if (config != null) {
                    addOrigin(allowedOrigins, config.newsUrlBase);
                    addOrigin(allowedOrigins, config.assistantBaseUrl);
                }
                if (!allowedOrigins.isEmpty()) {
                    WebViewCompat.addWebMessageListener(views.webView, "Android", allowedOrigins, new ImeAdapter(this));
                }
            }
        }

        if (views.titleLayout != null) {
            // The title bar is hidden for the NewsStock subtype and shown for all others.
            views.titleLayout.setVisibility(this.subType == ChartMode.NewsStock ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Reduces a base URL to an origin: scheme and host are lowercased, path and query are dropped,
     * and the port is appended only when the URL states one (Uri.getPort returns -1 otherwise).
     * Base URLs without a scheme or host add nothing.
     */
    private static void addOrigin(HashSet<String> origins, String baseUrl) {
        if (StringUtils.isEmpty(baseUrl)) {
            return;
        }
        Uri uri = Uri.parse(baseUrl);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (StringUtils.isEmpty(scheme) || StringUtils.isEmpty(host)) {
            return;
        }
        String origin = scheme.toLowerCase(Locale.US) + "://" + host.toLowerCase(Locale.US);
        if (uri.getPort() != -1) {
            origin = origin + ":" + uri.getPort();
        }
        origins.add(origin);
    }

    /**
     * Sends the current watchlist symbols to the page as one comma-separated string.
     */
    public final void pushWatchlist() {
        ArrayList<String> symbols = null;

        if (symbolListSource != null) {
            symbols = symbolListSource.symbols;
        }

        String code = "";
        if (symbols != null && symbols.size() > 0) {
            StringBuilder sb = new StringBuilder();
            // For symbols A, B, C this yields A,B,C, with no trailing comma.
            for (Iterator<String> it = symbols.iterator(); it.hasNext();) {
                sb.append(it.next());
                if (it.hasNext()) {
                    sb.append(","); // 쉼표 구분자
                }
            }
            code = sb.toString();
        }

        // A null or empty watchlist leaves code empty, so the page receives watchlist:"".
        String template = "{cmd:\"updateWatchlist\",watchlist:\"%s\"}";
        String scriptUrl = String.format(Locale.US, template, code);
        postToWeb(scriptUrl);
    }

    @Override
    public final void q1() {
        // Only sets H; unlike o1, it leaves the WebView untouched.
        this.H = true;
    }

    @Override
    public final void s1() {
        super.s1();

        // Cleared so a stale URL is not kept between runs; t1 rebuilds it.
        currentUrl = null;

        // Unsubscribing stops onEvent from pushing watchlist updates into a WebView that is no
        // longer in use.
        DataSource source = symbolListSource;
        if (source != null) {
            source.removeListener(this);
            symbolListSource = null;
        }
    }

    @Override
    public final void t1() {
        super.t1();

        // The UI task with code 4 is posted before the refresh is built.
        MarketHelper.runOnUi(new UiActionTask(4, this));

        // Builds the URL and posts loading, using whatever symbol pendingCode holds at this point.
        this.onRefreshRequest(); // 초기 화면 로딩 시 데이터 요청

        // Watchlist 객체 비교로 중복 등록 방지
        WatchList newWatchList = null;
        // A watchlist is fetched only when none is held, so repeated t1 calls do not add this
        // fragment as a listener twice.
        if (this.symbolListSource == null) {
            newWatchList = this.quoteCache.getProfile("LocalProfileID", 4, true);

            DataSource oldWatchList = this.symbolListSource;
            if (oldWatchList != newWatchList) {
                if (oldWatchList != null) {
                    oldWatchList.removeListener(this);
                    this.symbolListSource = null;
                }

                if (newWatchList != null) {
                    this.symbolListSource = newWatchList;
                    // Subscribes only to SymbolList changes, matching the filter in onEvent.
                    newWatchList.addListener(this, QuoteField.SymbolList);
                }
            }
        }
    }

    @Override
    public final void onEvent(DataSource source, QuoteField field) {
        // The base class handles the event first; only symbol-list changes from a WatchList are
        // pushed on to the page.
        super.onEvent(source, field);

        if (source instanceof WatchList && field == QuoteField.SymbolList) {
            pushWatchlist();
        }
    }

    @Override
    public final void v1() {
        super.v1();
    }

    @Override
    public final void w1() {
        super.w1();
    }
}
