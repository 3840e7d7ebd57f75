package app.clientinfo;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.milavan.TableFragmentTest;
import app.start.AppDriver;

/** J45: the client information page (workspace) shows the demo client's name, document, SMS and mobile number and e-mail, each beside its caption, and the authorised person. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class ClientInfoFragmentTest {

    @Test
    public void showsTheClientsDetails() {
        AppDriver app = TableFragmentTest.openPage(ClientInfoFragment.class);
        // Each value beside its caption, in the stock client's sections.
        boolean shown = app.waitFor(() -> app.texts().contains("Name\nDEMO CLIENT") && app.texts().contains("Passport ID\nA1234563")
                && app.texts().contains("SMS Num\n+852 9123 4567") && app.texts().contains("Email\ndemo@example.com")
                && app.texts().contains("Mobile Num\n+852 9123 4567")
                && "DEMO CLIENT".contentEquals(((TextView) app.find("lblValAPI_Name")).getText()), 15_000);
        // The texts as the wait left them (a message argument is taken before the wait).
        assertTrue(app.texts(), shown);
        // Another page far off and back: the page keeps its view and its details.
        TableFragmentTest.page(app, app.fund.list.RedeemViewHolder.class);
        TableFragmentTest.page(app, ClientInfoFragment.class);
        // (its details come again with the reply to the query it makes when shown)
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("Name\nDEMO CLIENT") && app.texts().contains("Passport ID\nA1234563"), 15_000));
    }
}
