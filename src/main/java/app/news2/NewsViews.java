/*
 * Holds the views of the AI news page. Each field is null until the page assigns it, so code that
 * reads one must check it first.
 */
package app.news2;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of the AI news and chat page (ainews_view_ctrl, mx_ainews_view_ctrl).
 */
public final class NewsViews {
    public RelativeLayout titleLayout;
    public ImageView titleTopImage;
    public TextView title;
    public ImageView backButton;
    public WebView webView;
    public ProgressBar progressBar;
    public TextView serviceLabel;
    public ImageView logoImage;
}
