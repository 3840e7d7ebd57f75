package app.clientinfo;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.milavan.TableFragmentTest;
import app.start.AppDriver;

/** J45: the client information page (workspace) shows the demo client's name, id and document. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class ClientInfoFragmentTest {

    @Test
    public void showsTheClientsDetails() {
        AppDriver app = TableFragmentTest.openPage(ClientInfoFragment.class);
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("DEMO CLIENT") && app.texts().contains("A1234563")
                && app.texts().contains("DEMO01"), 15_000));
    }
}
