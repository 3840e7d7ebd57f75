package app.widget;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.base2.WorkspaceFragment;
import app.chart.ChartFragment;
import app.chart.ViewStateTask;
import app.chart.WebUrlLoadTask;
import app.util.MarketHelper;

/**
 * Web view client of the web chart. Links stay in the chart view, and a finished page hides the
 * overlay and ends the refresh, so the next reloadChart can run.
 */
public final class ChartWebViewClient extends WebViewClient {
    public final int kind;
    public final WorkspaceFragment fragment;

    public ChartWebViewClient(int kind, WorkspaceFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        MarketHelper.runOnUi(new WebUrlLoadTask(this, url));
        return true;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        MarketHelper.runOnUi(new ViewStateTask((ChartFragment) this.fragment, 2));
    }
}
