package app.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * View references of a web page screen: the title bar, the web view and its progress bar.
 */
public final class WebPageViews {
    public TextView titleLabel;
    public TextView serviceLabel;
    public RelativeLayout titleView;
    public ImageView titleTopImage;
    public ImageButton backButton;
    public WebView webView;
    public ProgressBar progressView;
    public View logoImage;
}
