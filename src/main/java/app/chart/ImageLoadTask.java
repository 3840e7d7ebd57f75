/*
 * Fetches chart content for the chart fragment. Action 0 does blocking network I/O inside run and
 * touches views only through runOnUi, so it is meant for a worker thread. Any other code calls
 * loadUrl on the fragment's web view directly.
 */
package app.chart;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.taltelin.mobilecore.customctrl.CustWebView;

import app.util.MarketHelper;

import java.io.InputStream;
import java.net.URL;

public final class ImageLoadTask implements Runnable {
    public final int action;
    public final ChartFragment owner;
    public final String url;

    public ImageLoadTask(final ChartFragment owner, final String url, final int action) {
        this.action = action;
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                InputStream is = null;
                Bitmap bitmap;
                try {
                    is = new URL(this.url).openStream();
                    bitmap = BitmapFactory.decodeStream((InputStream)is);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    // Any failure, such as a bad URL, a network error or data that cannot be
                    // decoded, leaves bitmap null.
                    bitmap = null;
                }
                finally {
                    if (is != null) {
                        try {
                            is.close();
                        }
                        catch (Exception ex2) {}
                    }
                }
                // The old bitmap is recycled and cleared even when the download failed. A failed
                // load therefore leaves chartBitmap null and hides the image instead of showing
                // the previous chart.
                if (this.owner.chartBitmap != null) {
                    this.owner.chartBitmap.recycle();
                    this.owner.chartBitmap = null;
                }
                if (bitmap != null) {
                    this.owner.chartBitmap = bitmap;
                }
                final boolean bitmapAvailable = this.owner.chartBitmap != null;
                // Visibility code 3 takes the default branch, which shows chartBitmap or clears
                // the image. View-state code 2 then hides the overlay and clears isRefreshing.
                MarketHelper.runOnUi(new VisibilityTask(this.owner, bitmapAvailable, 3));
                MarketHelper.runOnUi(new ViewStateTask(this.owner, 2));
                break;
            }
            default: {
                if (this.owner.views.contentView != null) {
                    ((CustWebView) this.owner.views.contentView).loadUrl(this.url);
                    break;
                }
                break;
            }
        }
    }
}
