package app.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * A web page panel that a screen lays over its content: a WebView filling the panel. The panel
 * stays hidden until its owner shows it.
 */
public class ActivityHelper extends FrameLayout {

    public final Object owner;
    public final WebView webView;

    public ActivityHelper(Context context) {
        this(null, context);
    }

    public ActivityHelper(Object owner, Context context) {
        super(context);
        this.owner = owner;
        this.webView = new WebView(context);
        addView(this.webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(View.GONE);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (activity != null && Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(permissions, requestCode);
        }
    }
}
