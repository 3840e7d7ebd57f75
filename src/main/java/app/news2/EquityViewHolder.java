package app.news2;

import android.webkit.WebViewClient;

public final class EquityViewHolder extends WebViewClient {
}
