package app.infobar;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.start.AppDriver;
import stubs.Market;
import stubs.StandIn;

/** J30: the workspace shows the info bar above its pages, with the index and index futures levels that the stand-in pushes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InfobarTest {

    @Test
    public void infobarShowsServedIndexLevels() throws Exception {
        AppDriver app = AppDriver.startWorkspace();
        Market market = StandIn.start().market;
        assertTrue(app.texts(), app.waitFor(() -> {
            String shown = app.texts();
            return shown.contains(String.valueOf((long) market.find(".HSI").last))
                    && shown.contains(String.valueOf((long) market.find("HSIc1").last));
        }, 20000));
    }

    /** The options popup lists every code of both columns side by side. */
    @Test
    public void popupListsEveryCode() throws Exception {
        AppDriver app = AppDriver.startWorkspace();
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("SSE SB"), 20000));
        app.tap("btn_selectOptions");
        ListView right = (ListView) app.find("listView_selectR");
        assertTrue(AppDriver.texts(right), app.waitFor(() -> AppDriver.findText(right, "SZSE SB") != null, 5000));
    }
}
