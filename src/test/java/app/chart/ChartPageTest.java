package app.chart;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.widget.ImageView;

import java.util.Locale;

import com.taltelin.mobilecore.customctrl.CustEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.milavan.TableFragment;
import app.milavan.TableFragmentTest;
import app.start.AppDriver;
import stubs.Market;
import stubs.StandIn;

/**
 * J18: the workspace Chart page charts a typed symbol: the latest bar from the chart data host in
 * the OHLCV label and the chart image drawn from the stand-in's bars; another range asks again and
 * redraws; shown again after another page, it charts the same symbol.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartPageTest {

    @Test
    public void typedSymbolIsChartedAndAnotherRangeRedraws() throws Exception {
        AppDriver app = AppDriver.startWorkspace();
        Market.Instrument tencent = StandIn.start().market.find("700.HK");
        TableFragmentTest.page(app, ChartFragment.class);
        assertTrue(app.waitFor(() -> app.find("txt_Symbol") != null, 10_000));
        CustEditText symbol = (CustEditText) app.find("txt_Symbol");
        symbol.setText("700");
        symbol.editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));

        String open = "Open" + String.format(Locale.US, "%.2f", tencent.open);
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains(open) && chart(app) != null, 20_000));
        Bitmap shown = chart(app);
        Bitmap year = shown.copy(Bitmap.Config.ARGB_8888, false);
        app.tap("textView_DayRangeOneMonth");
        assertTrue(app.waitFor(() -> chart(app) != null && chart(app) != shown, 20_000));
        assertFalse(chart(app).sameAs(year));

        // Another page and back: the chart opens its code again.
        TableFragmentTest.page(app, TableFragment.class);
        ChartFragment page = TableFragmentTest.page(app, ChartFragment.class);
        assertTrue(AppDriver.texts(page.getView()), app.waitFor(() -> AppDriver.texts(page.getView()).contains(open)
                && chart(app) != null && app.find("imgView_Chart").isShown(), 20_000));
    }

    private static Bitmap chart(AppDriver app) {
        ImageView image = (ImageView) app.find("imgView_Chart");
        return image != null && image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap() : null;
    }
}
