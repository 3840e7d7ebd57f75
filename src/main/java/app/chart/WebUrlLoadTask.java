/*
 * Loads a URL into the chart fragment's web view for the web view client. The client's fragment
 * must be a ChartFragment or the cast throws, and a missing web view is skipped.
 */
package app.chart;

import android.webkit.WebView;

import com.taltelin.mobilecore.customctrl.CustWebView;

import app.widget.ChartWebViewClient;

public final class WebUrlLoadTask implements Runnable {
    public final ChartWebViewClient owner;
    public final String url;

    public WebUrlLoadTask(final ChartWebViewClient owner, final String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void run() {
        final WebView view = ((CustWebView) ((ChartFragment)this.owner.fragment).views.contentView);
        if (view != null) {
            view.loadUrl(this.url);
        }
    }
}
