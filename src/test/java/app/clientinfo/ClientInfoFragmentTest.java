package app.clientinfo;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.milavan.TableFragmentTest;
import app.start.AppDriver;

/** J45: the client information page (workspace) shows the demo client's name, document and SMS number, each beside its caption. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class ClientInfoFragmentTest {

    @Test
    public void showsTheClientsDetails() {
        AppDriver app = TableFragmentTest.openPage(ClientInfoFragment.class);
        // Each value beside its caption, in the stock client's sections.
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("Name\nDEMO CLIENT") && app.texts().contains("Passport ID\nA1234563")
                && app.texts().contains("SMS Num\n+852 9123 4567"), 15_000));
    }
}
