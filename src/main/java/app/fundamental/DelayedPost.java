package app.fundamental;

import android.view.ViewGroup;

import com.taltelin.mobilecore.uicomponent.wsview.UCTLogTableView;

import app.melbelio.MelbeLioFragment;
import app.milavan.MilaVanHeader;
import app.resources.DimenIds;
import app.table.BaseListAdapter;
import app.util.MarketHelper;
import app.util.ViewUtil;

/**
 * UI step run after a view has been laid out or bound; kind selects the target. 3 sizes and
 * reloads the amend page's trade log (15 rows), 4 sizes a cash header's texts, 5 and 6 show the
 * title of a rights or an order confirmation row.
 */
public final class DelayedPost implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedPost(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3: {
                UCTLogTableView table = (UCTLogTableView) ((MelbeLioFragment) this.target).views.tLogView;
                if (table == null) {
                    return;
                }
                // The height is pinned to the measured one, so the rows fit the space the log has.
                ViewGroup.LayoutParams params = table.getLayoutParams();
                if (params != null) {
                    params.height = table.getHeight();
                }
                BaseListAdapter adapter = table.getAdapter();
                if (adapter != null) {
                    adapter.setSize(table.getWidth(), table.getHeight());
                    table.setTotalRow(15);
                    table.reload();
                }
                return;
            }
            case 4: {
                MilaVanHeader header = (MilaVanHeader) this.target;
                float size = MarketHelper.getScaledFontSize(DimenIds.fontsize_small);
                if (header.headerViews.labelView != null) {
                    ViewUtil.setFontSize(header.headerViews.labelView, size, false);
                }
                if (header.headerViews.valueView != null) {
                    ViewUtil.setFontSize(header.headerViews.valueView, size, false);
                }
                return;
            }
            case 5: {
                app.rightsub.TicketConfirmRow row = (app.rightsub.TicketConfirmRow) this.target;
                if (row.views.titleView != null) {
                    row.views.titleView.setText(row.value);
                }
                return;
            }
            default: {
                app.ticket.TicketConfirmRow row = (app.ticket.TicketConfirmRow) this.target;
                if (row.viewHolder.titleView != null) {
                    row.viewHolder.titleView.setText(row.valueText);
                }
                return;
            }
        }
    }
}
