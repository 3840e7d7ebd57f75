/*
 * Sends every resource request of the news WebView through the asset loader, so URLs it matches
 * are answered locally and the rest are left to the WebView. Page start and finish show and hide
 * the news fragment's progress bar.
 */
package app.news2;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.webkit.WebViewAssetLoader;

/**
 * Web client of the news page: app assets and resources are served locally through the asset
 * loader, and the page's progress bar shows while a page loads.
 */
public final class EquityViewHolder extends WebViewClient {
    public final NewsWebFragment fragment;
    public final WebViewAssetLoader loader;
    public final int state;

    public EquityViewHolder(NewsWebFragment fragment, WebViewAssetLoader loader, int state) {
        this.fragment = fragment;
        this.loader = loader;
        this.state = state;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // A null response lets the WebView load the URL itself; with no loader, nothing is
        // intercepted.
        return this.loader == null ? null : this.loader.shouldInterceptRequest(request.getUrl());
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        showProgress(true);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        showProgress(false);
    }

    /**
     * The bar is read from the fragment's views at call time, so if it has not been assigned yet,
     * nothing happens. GONE also frees the bar's layout space.
     */
    final void showProgress(boolean visible) {
        View progress = (View) this.fragment.views.progressBar;
        if (progress != null) {
            progress.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
