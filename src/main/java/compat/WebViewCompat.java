package compat;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;

import androidx.fragment.app.j1_2;

import bridge.ListenerHandler;

import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

import webcompat.Features;
import webcompat.GlueProvider;

public abstract class WebViewCompat {

    public static final int UNSET = 0;

    static {
        Uri.parse("*");
        Uri.parse("");
    }

    /**
     * Reflective call on a framework class. Any of the declared exceptions is thrown if the class
     * or method cannot be reached.
     */
    public static PackageInfo getLoadedPackageInfo() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return (PackageInfo) Class.forName("android.webkit.WebViewFactory").getMethod("getLoadedPackageInfo").invoke(null);
    }

    /**
     * Throws UnsupportedOperationException unless MESSAGE_LISTENER is supported. The origin rules
     * are copied into a String array, so a set holding anything but Strings fails with
     * ArrayStoreException.
     */
    public static void addWebMessageListener(WebView webView, String jsObjectName, HashSet allowedOriginRules, MessageListener messageListener) {
        if (!Features.MESSAGE_LISTENER.isSupported()) {
            throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
        }
        ((WebViewProviderBoundaryInterface) new j1_2(5, GlueProvider.factory.createWebView(webView)).g).addWebMessageListener(jsObjectName, (String[]) allowedOriginRules.toArray(new String[0]), new ListenerHandler(new j1_2(3, messageListener)));
    }
}
