/*
 * Starts the app with external storage reported as mounted and taps the home share button. It then
 * checks that the started intent is a chooser wrapping an ACTION_SEND whose stream Uri ends in
 * shareImage.jpg. It also reads only the header of the JPEG written to the documentPath of
 * AppSettings and compares its pixel size with the decor view's.
 */
package app.resources;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.taltelin.mobilecore.AppCoreDelegate;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import app.start.AppDriver;
import app.store.AppSettings;

/** J59: the home's share button renders the screen to a JPEG and offers it to the share sheet. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ShareViewsTest.MountedStorageApp.class)
public class ShareViewsTest {

    /** The app on a device whose storage is mounted (Robolectric's starts unmounted), so it keeps a document folder. */
    public static final class MountedStorageApp extends AppCoreDelegate {
        @Override
        public void onCreate() {
            // This must run before super.onCreate, so the start-up code already sees mounted
            // storage when it sets up the document folder.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            super.onCreate();
        }
    }

    @Test
    public void shareButtonSharesTheScreenImage() {
        AppDriver app = AppDriver.start();
        // The decor view is taken before the click so the image size is compared with the screen
        // that was rendered.
        View screen = app.activity().getWindow().getDecorView();
        app.find("btn_Share").performClick();

        // getNextStartedActivity gives the intent the click started, or null if none was started.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("shareImage.jpg", stream.getLastPathSegment());

        BitmapFactory.Options size = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight from the
        // header and does not build a bitmap.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(AppSettings.getInstance().documentPath, "shareImage.jpg").getPath(), size);
        // The image must match the screen exactly; a 320x470 decor view must give a 320x470 JPEG.
        assertEquals(screen.getWidth(), size.outWidth);
        assertEquals(screen.getHeight(), size.outHeight);
    }
}
