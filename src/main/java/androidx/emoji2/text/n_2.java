/*
 * Each kind reads its own view from the target and casts b and c to the types that view needs, so
 * mismatched values throw ClassCastException. The two private helpers do the null checks. setText
 * skips a missing view. setStatus skips a missing view or status, so an unbound screen or a status
 * not yet known leaves the view unchanged.
 */
package androidx.emoji2.text;

import android.widget.TextView;

import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;
import com.taltelin.mobilecore.tcworkspace.trade.FundSubscription.UCFundOrderBookView;
import com.taltelin.mobilecore.tcworkspace.trade.derivativesticket.UCTicketDerivativesSimpleInputView;

import java.util.ArrayList;

import app.equity.hk.HkEquityFragment;
import app.futures.view.EquityViewHolder;
import app.model2.Order2;
import app.model2.Quote;
import app.options.OptionsFragment;
import app.order.ui.OrderRowView;
import app.orderlist.OrderHolder;
import app.quote.ui.EquityUsFragment;
import app.types.OrderStatus;
import app.types.Side;
import app.ui.stock.StockViewHolder;
import app.ui.summary.RicViewHolder;
import app.util.DisplayFormats;
import app.util.ViewUtil;
import app.watchlist2.TableAdapter;

/**
 * UI step that puts values worked out off the UI thread into a view; the kind names the view,
 * b and c are the two values.
 */
public final class n_2 implements Runnable {
    /**
     * The screen, holder or adapter to update, cast in each case to the type its kind expects.
     */
    public final Object a;
    public final Object b;
    public final Object c;
    /**
     * Kinds without a case, for example 1, 4 or 7, fall to the default and do nothing.
     */
    public final int d;

    public n_2(Object target, Object first, Object second, int kind) {
        a = target;
        b = first;
        c = second;
        d = kind;
    }

    @Override
    public final void run() {
        switch (d) {
            case 2: {
                // The secondary slot holds the label, which may not be bound yet; a null label is
                // skipped.
                TextView label = (TextView) ((RicViewHolder) a).views.secondary;
                if (label != null) {
                    label.setText((String) b);
                }
                return;
            }
            case 3: {
                TextView label = ((StockViewHolder) a).views.lblName;
                if (label != null) {
                    label.setText((String) b);
                }
                return;
            }
            case 5: {
                HkEquityFragment fragment = (HkEquityFragment) a;
                // Title and subtitle are set separately, so a missing view skips only its own
                // text.
                setText(fragment.views.titleText, (String) b);
                setText(fragment.views.subtitleText, (String) c);
                return;
            }
            case 6: {
                EquityUsFragment fragment = (EquityUsFragment) a;
                setText(fragment.views.titleText, (String) b);
                setText(fragment.views.subtitleText, (String) c);
                return;
            }
            case 9: {
                UCTextSelectView select = (UCTextSelectView) ((UCFundOrderBookView) a).viewHolder.primary;
                if (select != null) {
                    // The list is set before the index so that the index refers to the new
                    // selections. c must be a non-null Integer, or unboxing throws.
                    select.setSelections((ArrayList<String>) b);
                    select.setSelected(((Integer) c).intValue());
                }
                return;
            }
            case 10:
                setText(((UCTicketDerivativesSimpleInputView) a).views.profitValue, (String) b);
                return;
            case 12:
                // Status text in the colour of the order's side.
                setStatus((TextView) ((OrderHolder) a).cells.bottomRightCorner, (OrderStatus) b, (Side) c);
                return;
            case 13: {
                OptionsFragment fragment = (OptionsFragment) a;
                setText((TextView) fragment.widgets.productLabel, (String) b);
                setText((TextView) fragment.widgets.dateLabel, (String) c);
                return;
            }
            case 15: {
                // The underlying and the contracts, sorted by month, become the rows of the futures table.
                EquityViewHolder adapter = (EquityViewHolder) a;
                // Both fields are replaced before one notifyDataSetChanged(), so the table redraws
                // once with the matching cash row and contract rows.
                adapter.cash = (Quote) b;
                adapter.rows = (ArrayList) c;
                adapter.notifyDataSetChanged();
                return;
            }
            case 18:
                // Order history rows and the quotes of their stocks.
                ((TableAdapter) a).setItems((ArrayList) b, (ArrayList) c);
                return;
            case 19:
                // Unlike kind 12, the side is taken from the order in c, not passed in.
                setStatus((TextView) ((OrderRowView) a).views.statusText, (OrderStatus) b, ((Order2) c).side);
                return;
            default:
                return;
        }
    }

    private static void setStatus(TextView view, OrderStatus status, Side side) {
        // A null status leaves the old text and style as they were instead of blanking the view.
        if (view != null && status != null) {
            view.setText(DisplayFormats.orderStatusMessage(status));
            ViewUtil.applyStatusStyle(status, view, side, false);
        }
    }

    private static void setText(TextView view, String text) {
        // Only the view is checked; a null text is passed to setText as it is.
        if (view != null) {
            view.setText(text);
        }
    }
}
