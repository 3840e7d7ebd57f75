/*
 * Checks that the constants in LayoutIds and ViewIds resolve to resources of the same entry name,
 * and that the layout id has type layout. It then inflates that layout and finds TextViews under
 * two view ids. The plain Application in @Config keeps the app's own start-up out of this test.
 */
package app.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The resource pipeline keeps the numbers of the Ids classes: each resolves to the entry of its name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourceIdsTest {

    @Test
    public void pinnedLayoutAndViewIdsResolveToTheirNames() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("ticket_confirm_row_ctrl", res.getResourceEntryName(LayoutIds.ticket_confirm_row_ctrl));
        assertEquals("layout", res.getResourceTypeName(LayoutIds.ticket_confirm_row_ctrl));
        assertEquals("lbl_Value", res.getResourceEntryName(ViewIds.lbl_Value));
        assertEquals("btnBack", res.getResourceEntryName(ViewIds.btnBack));

        // The bare application context carries no theme, so the manifest's application theme is
        // wrapped around it; layouts that use theme attributes need one to inflate.
        Context themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getApplicationInfo().theme);
        // A FrameLayout parent with attachToRoot false lets the row's layout params be resolved,
        // while inflate returns the row itself rather than the parent.
        View row = LayoutInflater.from(themed).inflate(LayoutIds.ticket_confirm_row_ctrl, new FrameLayout(themed), false);
        assertTrue(row.findViewById(ViewIds.lbl_Value) instanceof TextView);
        assertTrue(row.findViewById(ViewIds.lbl_Title) instanceof TextView);
    }
}
