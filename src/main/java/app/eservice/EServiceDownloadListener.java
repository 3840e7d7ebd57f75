/*
 * Hands web-page downloads from the EService WebView to the system DownloadManager. It accepts
 * only MIME types whose uppercase form contains "/" and ends in PDF or CSV. The file name is taken
 * from the URL's last segment when the URL itself ends in PDF or CSV, and is "EService.<subtype>"
 * otherwise. The page's cookies and user agent go with the request, and the file is saved under an
 * EService folder in Downloads.
 */
package app.eservice;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;

import app.text.StringUtils;
import app.log.Log2;

import java.util.Locale;

/**
 * Download Listener.
 *
 */
public final class EServiceDownloadListener implements DownloadListener {

    /**
     * Supplies the progress bar, the app name for the description and the context for the download
     * service.
     */
    public final EServiceFragment fragment;

    public EServiceDownloadListener(final EServiceFragment target) {
        this.fragment = target;
    }

    // region DownloadListener Implementation
    @Override
    public final void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimeType, final long contentLength) {

        // Hide progress bar
        if (this.fragment.viewHolder.progressView != null) {
            // The progress bar is hidden first, even when the download is then rejected.
            this.fragment.viewHolder.progressView.setVisibility(View.INVISIBLE);
        }

        // Parameter validation
        if (StringUtils.isEmpty(url)) {
            return;
        }
        String contentType = (!StringUtils.isEmpty(mimeType)) ? mimeType.toUpperCase(Locale.US) : null;
        // For example, "application/pdf" becomes "APPLICATION/PDF" and passes, while "text/html",
        // or a type with trailing parameters such as "; charset", is dropped.
        if ((contentType == null) || (!contentType.contains("/")) || (!(contentType.endsWith("PDF") || contentType.endsWith("CSV")))) {
            return;
        }

        // Read cookies
        String cookies = CookieManager.getInstance().getCookie(url);

        // Preparation for downloading
        String fileName = String.format(Locale.US, "EService.%s", contentType.substring(contentType.lastIndexOf('/') + 1));
        String targetUrl = url.toUpperCase(Locale.US);
        if (targetUrl.contains("/") && (targetUrl.endsWith("PDF") || targetUrl.endsWith("CSV"))) {
            // The index comes from the uppercase copy, but the name is cut from the original URL,
            // so ".../docs/Report.pdf" yields "Report.pdf" with its case kept. A URL ending in a
            // query string keeps the default name.
            fileName = url.substring(targetUrl.lastIndexOf('/') + 1);
        }

        // Download files
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setMimeType(mimeType);
            if (!StringUtils.isEmpty(cookies)) {
                request.addRequestHeader("Cookie", cookies);
            }
            request.addRequestHeader("User-Agent", userAgent);
            request.setDescription(this.fragment.application.getAppName().concat("-EService"));
            request.setTitle(fileName);
            request.setAllowedOverMetered(true);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            // On Q and later the subfolder is folded into the file name. For example, "Report.pdf"
            // is saved as DIRECTORY_DOWNLOADS plus "/EService/Report.pdf".
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                request.setDestinationInExternalPublicDir("/Downloads/EService/", fileName);
            } else {
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/EService/" + fileName);
            }

            DownloadManager dm = (DownloadManager) this.fragment.Z0().getSystemService(Context.DOWNLOAD_SERVICE);
            dm.enqueue(request);

            Log2.debug("APP:EServiceVC", "Download - %s", url);
        } catch(Exception e) {
            // Any failure from building or enqueuing the request is only logged, and the user sees
            // no message.
            Log2.debug("APP:EServiceVC", "Download failed - %s - %s", url, e.toString());
        }
    }
    // endregion
}
