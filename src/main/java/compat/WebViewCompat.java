/*
 * Static WebView helpers: one reads the loaded WebView package through reflection, the other adds
 * a web message listener only after a feature check.
 */
package compat;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;

import androidx.webkit.WebViewFeature;

import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;


public abstract class WebViewCompat {

    public static final int UNSET = 0;

    static {
        Uri.parse("*");
        Uri.parse("");
    }

    /**
     * Calls the static getLoadedPackageInfo of the framework's WebViewFactory by reflection; a
     * missing class or method, or a failing call, surfaces as one of the declared checked
     * exceptions.
     */
    public static PackageInfo getLoadedPackageInfo() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return (PackageInfo) Class.forName("android.webkit.WebViewFactory").getMethod("getLoadedPackageInfo").invoke(null);
    }

    public static void addWebMessageListener(WebView webView, String jsObjectName, HashSet allowedOriginRules, androidx.webkit.WebViewCompat.WebMessageListener messageListener) {
        // Support for WEB_MESSAGE_LISTENER is checked first, so the androidx call is reached only
        // where the feature is reported as present.
        if (!WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_LISTENER)) {
            throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
        }
        androidx.webkit.WebViewCompat.addWebMessageListener(webView, jsObjectName, allowedOriginRules, messageListener);
    }
}
