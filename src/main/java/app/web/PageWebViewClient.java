package app.web;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.webkit.WebViewAssetLoader;

import app.quote.UiUpdateTask;
import app.eservice.EServiceFragment;
import app.util.MarketHelper;

/**
 * Web view client of a page screen (kind 1: e-Services). Requests for the app's own assets are
 * answered by the asset loader; the progress bar shows while a page loads.
 */
public final class PageWebViewClient extends WebViewClient {
    public final EServiceFragment fragment;
    public final WebViewAssetLoader assetLoader;
    public final int kind;

    public PageWebViewClient(EServiceFragment fragment, WebViewAssetLoader assetLoader, int kind) {
        this.fragment = fragment;
        this.assetLoader = assetLoader;
        this.kind = kind;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return this.assetLoader != null ? this.assetLoader.shouldInterceptRequest(request.getUrl()) : null;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        MarketHelper.runOnUi(new UiUpdateTask(this.fragment, 19, Boolean.FALSE));
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        MarketHelper.runOnUi(new UiUpdateTask(this.fragment, 19, Boolean.TRUE));
    }
}
