/*
 * Shows an image that is loaded off the UI thread. setImageSource records the local path and the
 * URL list; loadImage then marks the view as loading, shows the spinner and gives a LoadTask its
 * own copy of these to run in the background. The task tries the local file first when allowed,
 * then each URL in order until one decodes, saving the downloaded bytes to the local path. It then
 * posts the bitmap, or null, to the UI thread. The ImageView fills the layout, and the
 * indeterminate spinner sits centred over it, hidden until a load starts.
 */
package com.taltelin.mobilecore.customctrl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.activity.q_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import app.util.MarketHelper;

/**
 * Image that is read from a local copy or downloaded from its URLs in the background. A spinner
 * stands in for it while it loads; a failed load shows defaultImageRes.
 */
public class CustImageView extends RelativeLayout {
    public final ImageView imageView;
    public final View placeholderView;
    public int defaultImageRes;
    /** 0 idle or shown, 1 loading. */
    public int state;
    public int imageId;
    public String localPath;
    public final ArrayList<String> imageUrls = new ArrayList<>();

    public CustImageView(Context context) {
        this(context, null);
    }

    public CustImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.imageView = new ImageView(context);
        // MATCH_PARENT makes the image fill the layout; the spinner is added after it, so it draws
        // on top.
        addView(this.imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(spinner, params);
        // Stays hidden until loadImage shows it.
        spinner.setVisibility(View.GONE);
        this.placeholderView = spinner;
    }

    public void setScaleType(ImageView.ScaleType type) {
        this.imageView.setScaleType(type);
    }

    /** Where the image is kept on this device and where it can be downloaded from. */
    public void setImageSource(Context context, int id, String path, ArrayList<String> urls) {
        this.imageId = id;
        this.localPath = path;
        // Replaces rather than appends. A null list leaves no URLs, so later loads can only use
        // the local copy.
        this.imageUrls.clear();
        if (urls != null) {
            this.imageUrls.addAll(urls);
        }
    }

    /** Loads the image, from the local copy when useLocal is set, else (or failing that) from the URLs when download is set. */
    public void loadImage(boolean useLocal, boolean download) {
        // The state becomes 1 here; nothing in this class sets it back.
        this.state = 1;
        this.placeholderView.setVisibility(View.VISIBLE);
        // The task gets its own copy of the URL list, so a later setImageSource that clears
        // imageUrls cannot change a load already running.
        MarketHelper.runInBackground(new LoadTask(this, this.localPath, new ArrayList<>(this.imageUrls), useLocal, download));
    }

    static final class LoadTask implements Runnable {
        final CustImageView view;
        final String path;
        final ArrayList<String> urls;
        final boolean useLocal;
        final boolean download;

        LoadTask(CustImageView view, String path, ArrayList<String> urls, boolean useLocal, boolean download) {
            this.view = view;
            this.path = path;
            this.urls = urls;
            this.useLocal = useLocal;
            this.download = download;
        }

        @Override
        public void run() {
            Bitmap bitmap = null;
            // With a null path there is no local read and nothing is saved.
            File file = this.path == null ? null : new File(this.path);
            if (this.useLocal && file != null && file.isFile()) {
                bitmap = BitmapFactory.decodeFile(file.getPath());
            }
            // Stops at the first URL whose bytes decode. For example, with URLs [A, B], if A
            // answers 404, fetch returns null and the loop goes on to B; B decodes, is saved, and
            // the loop ends.
            for (int i = 0; bitmap == null && this.download && i < this.urls.size(); i++) {
                byte[] data = fetch(this.urls.get(i));
                if (data == null) {
                    continue;
                }
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                // Bytes that fail to decode are never written to disk.
                if (bitmap != null && file != null) {
                    save(file, data);
                }
            }
            // Posted even when bitmap is still null, once every allowed source has been tried.
            MarketHelper.runOnUi(new q_2(this.view, 6, bitmap));
        }

        /**
         * Returns the whole body only for a 200 response. Any other code, or any exception (bad
         * URL, timeout, I/O), gives null.
         */
        static byte[] fetch(String address) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(address).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Reads in 8 KB chunks until read reports end of stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                return out.toByteArray();
            } catch (Exception e) {
                return null;
            } finally {
                // Runs on every path, including the early return for a non-200 code.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        static void save(File file, byte[] data) {
            try {
                // Missing parent folders are created first; if that fails, opening the stream
                // throws, and the exception is swallowed below.
                File dir = file.getParentFile();
                if (dir != null && !dir.isDirectory()) {
                    dir.mkdirs();
                }
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                }
            } catch (Exception e) {
                // The image is still shown; it is downloaded again next time.
            }
        }
    }
}
