package app.orderbook;

import android.view.View;

import com.taltelin.mobilecore.customctrl.CustTextView;

import app.base2.WorkspaceFragment;
import app.util.MarketHelper;

/**
 * Order status panel: the status of an order (SocketTask kind 0), a note (kind 1) and a styled
 * title and value (ui dispatch UiUpdateTask kind 18).
 */
public class ChartSettingsFragment extends WorkspaceFragment {
    public static final int DEFAULT_MODE = 0;
    public final Binding binding = new Binding();
    public Object dataContext;

    /**
     * Shows msg as the note on the UI thread; an empty message hides it.
     */
    public final void updateText(String msg) {
        MarketHelper.runOnUi(new SocketTask(this, 1, msg));
    }

    /** Views of the panel. */
    public static final class Binding {
        public CustTextView statusView;
        public View noteView;
        public View titleLabel;
        public View valueLabel;
    }
}
