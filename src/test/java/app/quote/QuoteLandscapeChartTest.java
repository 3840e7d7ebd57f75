package app.quote;

import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

import app.event.Event;
import app.ui2.BaseActivity;
import app.ui2.OrientationListener;
import app.start.AppDriver;
import app.types.AccountAction;
import stubs.Market;
import stubs.StandIn;

/**
 * J18 on the phone: turning the phone to landscape on the quote screen charts the quote's symbol;
 * back in portrait, another stock opened from the quote's search is charted at the next turn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuoteLandscapeChartTest {

    @Test
    public void landscapeShowsTheQuotesChart() throws Exception {
        AppDriver app = AppDriver.start();
        Market.Instrument tencent = StandIn.start().market.find("700.HK");
        Market.Instrument hsbc = StandIn.start().market.find("5.HK");
        Event event = new Event();
        event.payload = "700.HK";
        ((RootTCViewCtrl) app.activity()).showScreen(AccountAction.QuoteL1, event);
        // The first page, the mini chart, has room above the menu.
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("TENCENT") && app.find("viewChart") != null
                && app.find("viewChart").getHeight() > 0, 20000));

        // The phone is turned: the portrait shell's orientation sensor tells the quote screen, which asks for landscape.
        BaseActivity shell = (BaseActivity) app.activity();
        turnToChart(app, shell, tencent);

        // Back to portrait, 5 from the quote's search, landscape again: the chart is HSBC's.
        new OrientationListener(shell, shell).onOrientationChanged(0);
        assertTrue(app.waitFor(() -> shell.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, 5000));
        turn("+port");
        app.pump(2000);
        app.tap("btnSearch");
        app.type("textview1", "5");
        app.tap("HSBC HOLDINGS");
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("00005"), 20000));
        app.pump(3000);
        turnToChart(app, shell, hsbc);
    }

    /** Turns the phone to landscape and waits for the stock's chart: its open price and the drawn image. */
    private static void turnToChart(AppDriver app, BaseActivity shell, Market.Instrument stock) {
        new OrientationListener(shell, shell).onOrientationChanged(90);
        assertTrue(app.waitFor(() -> shell.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, 5000));
        // Android turns the screen and hands the new configuration to the application.
        turn("+land");
        String open = "Open" + String.format(Locale.US, "%.2f", stock.open);
        assertTrue(app.texts(), app.waitFor(() -> {
            ImageView chart = (ImageView) app.find("imgView_Chart");
            return app.texts().contains(open) && chart != null && chart.getDrawable() instanceof BitmapDrawable;
        }, 20000));
    }

    private static void turn(String qualifiers) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        RuntimeEnvironment.getApplication().onConfigurationChanged(RuntimeEnvironment.getApplication().getResources().getConfiguration());
    }
}
