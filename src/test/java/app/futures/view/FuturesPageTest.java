package app.futures.view;

import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import base.BaseComponent;

import app.event.Event;
import app.store.TradeState;
import app.start.AppDriver;
import app.types.AccountAction;
import app.types.ChartMode;
import app.types.OrderAction;

/**
 * J27: the workspace futures page shows its first series: the cash row (the index) and the
 * month contract with its bid, ask and last, each with its size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FuturesPageTest {

    @Test
    public void futuresPageListsTheSeriesContracts() {
        AppDriver app = AppDriver.startWorkspace();
        // The trade config names the series; the splash waits for it only when a session is kept.
        assertTrue(app.waitFor(() -> !TradeState.getInstance().futuresCfgs.isEmpty(), 20_000));
        ((BaseComponent) app.activity()).onDetailShown(AccountAction.None, new Event(OrderAction.Futures, ChartMode.None));
        String month = String.format(Locale.US, "%tb", new Date()).toUpperCase(Locale.US);
        Pattern rows = Pattern.compile("(?s)HSI FUTURES\n.*\nCash\n[0-9]+\n.*\n" + month + "(\n[0-9]+\n\\(\n[0-9]+\n\\)){3}\n");
        assertTrue(app.texts(), app.waitFor(() -> rows.matcher(app.texts()).find(), 20_000));
    }
}
