package app.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobilecore.mxcustomctrl.UITableView;
import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.equity.login.LoginScreenTest;
import app.start.AppDriver;
import app.types.AccountAction;

/** J28: the index options chain (P33), on a phone-sized screen where its tables scroll. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h560dp")
public class OptionsFragmentTest {

    @Test
    public void showsTheStrikesWithTheirCallAndPutPrices() {
        AppDriver app = AppDriver.start();
        assertTrue(LoginScreenTest.logIn(app, false, "demo1234"));
        ((RootTCViewCtrl) app.activity()).showScreen(AccountAction.Options, null);
        // A strike row of the series (strikes are 100 apart), and an option's bid, bid size, ask and ask size.
        Pattern quote = Pattern.compile("\n[0-9]+\n\\(5\\)\n[0-9]+\n\\(6\\)\n");
        assertTrue(app.texts(), app.waitFor(() -> app.find("lbl_Price") != null && quote.matcher(app.texts()).find(), 15_000));
        assertTrue(((TextView) app.find("lbl_Price")).getText().toString().matches("[0-9]+00"));
        // The call, strike and put tables scroll together: the user's scroll of the strikes carries
        // the calls and puts by the same offset, so each price stays beside its strike.
        UITableView strikes = (UITableView) app.find("viewTableUdrly");
        UITableView calls = (UITableView) app.find("viewTableBid");
        UITableView puts = (UITableView) app.find("viewTableAsk");
        // Once loaded, the chain opens at its middle strike, at the top of each table (position 0
        // is the section's header).
        assertTrue(app.waitFor(() -> strikes.getChildCount() > 0 && strikes.getChildAt(0).getTop() == 0
                && strikes.getChildAdapterPosition(strikes.getChildAt(0)) == 1 + (strikes.getAdapter().getItemCount() - 2) / 2, 10_000));
        assertTrue(app.waitFor(() -> strikes.getChildCount() > 0 && strikes.canScrollVertically(1), 10_000));
        int from = strikes.computeVerticalScrollOffset();
        int by = strikes.getChildAt(0).getHeight();
        strikes.smoothScrollBy(0, by);
        assertTrue(app.waitFor(() -> strikes.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                && strikes.computeVerticalScrollOffset() == from + by, 10_000));
        assertEquals(from + by, calls.computeVerticalScrollOffset());
        assertEquals(from + by, puts.computeVerticalScrollOffset());
    }
}
