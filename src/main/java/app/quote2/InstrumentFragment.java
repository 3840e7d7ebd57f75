package app.quote2;

import app.base2.WorkspaceFragment;
import app.util.MarketHelper;

/**
 * Instrument page laid out in a composite control: a main content pane (index 1), an optional mini
 * chart with its side and footer panels, and a sub panel that opens with the expand arrow.
 */
public class InstrumentFragment extends WorkspaceFragment {
    public final ViewModeUtil views = new ViewModeUtil();
    public Object pendingData;
    public Object mainContent;
    public Object currentContent;
    public boolean expanded;
    public boolean subPanelVisible;
    public boolean detailsShown;
    public boolean chartVisible;

    /**
     * Makes data the main content and shows it.
     */
    public final void loadData(Object data) {
        this.pendingData = null;
        if (data != null) {
            this.mainContent = data;
            showContent(data);
        }
    }

    public final void showContent(Object content) {
        MarketHelper.runOnUi(new ViewSwapRunnable(this, 1, false, content, content != null));
    }

    /**
     * The sub panel follows the expanded state, and the arrow icon is turned to match.
     */
    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
        this.subPanelVisible = expanded;
        MarketHelper.runOnUi(new UiActionRunnable(this, 3));
        MarketHelper.runOnUi(new UiActionRunnable(this, 2));
    }

    /**
     * The chart and its panels are shown with the details.
     */
    public final void updateDetails() {
        this.chartVisible = this.detailsShown;
        MarketHelper.runOnUi(new UiActionRunnable(this, 4));
    }

    public final void refreshLayout() {
        MarketHelper.runOnUi(new UiActionRunnable(this, 2));
        MarketHelper.runOnUi(new UiActionRunnable(this, 4));
    }

    @Override
    public void onDataChanged(Object data, boolean changed) {
        // Data arriving before the page is shown waits in pendingData for UiActionRunnable 0.
        this.pendingData = data;
        if (changed) {
            MarketHelper.runOnUi(new UiActionRunnable(this, 0));
        }
    }
}
