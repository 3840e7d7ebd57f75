/*
 * Holds a target, an integer mode and a payload, and when run applies the payload to the target
 * according to the mode. Depending on the mode it shows or hides views, sets layout params, chart
 * data, text or styles, moves input focus, or replaces an adapter's rows and refreshes it. Each
 * mode casts target and payload to one fixed pair of types, so whoever builds the runnable must
 * pair them with the mode or run throws ClassCastException. Modes 0 through 19 have their own
 * cases, and any other value falls through to the order ticket case. Several cases skip a view
 * that is null, while the rest use their view directly.
 */
package app.index;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.quote.ShapeModelBuilder;
import app.quote.tlog.TLogFragment;
import app.quote.tlog.TagState;
import app.ticket.OrderTicketFragment;
import app.ticket.TicketConfirmFragment;
import app.stocktransfer.StockTransferQtyFragment;
import app.stocktransfer.TitleFragment;
import app.watchlist2.EquityViewHolder;
import app.watchlist2.WatchlistFragment;
import app.milavan.TableFragment;
import app.caldalio.SectionedListAdapter;
import app.caldalio.StockRowHolder;
import app.model2.AccountSummary;
import app.model.OtpRequest;
import app.model.Position;
import app.rightsub.SettingsFragment;
import app.types.ChartMode;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.StyleType;
import app.util.ViewUtil;
import app.order.ui.OrderRowView;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.uicomponent.wsview.UCChartTLogView;

import app.text.StringUtils;
import app.model2.Quote;
import app.types.Market;
import app.otp.OrderEntryFragment;
import infopanel.InfoPanelHolder;

import java.util.ArrayList;
import java.util.Date;

public final class UiUpdateRunnable implements Runnable {
    /**
     * Chooses the case in run; any value outside 0 to 19 reaches the default case.
     */
    public final int mode;
    /**
     * Cast in run to the type its mode expects, for example IndexFragment for modes 0 to 2 and
     * MarketListAdapter for modes 15 and 16.
     */
    public final Object target;
    /**
     * Null handling depends on the mode: 7 and 19 then do nothing, 15 and 16 treat null as an
     * empty list, and 5 simply leaves the holder's items empty.
     */
    public final Object payload;

    public UiUpdateRunnable(Object target, int mode, Object payload) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Swaps the whole row list of a MarketListAdapter while holding the lock on that list, so a
     * reader that locks the same list sees either all old or all new rows; notifyChanged runs
     * after the lock is released.
     */
    private void replaceItems() {
        MarketListAdapter adapter = (MarketListAdapter) target;
        ArrayList rows = (ArrayList) payload;
        // A null payload becomes an empty list, so the adapter ends up cleared instead of addAll
        // failing on null.
        if (rows == null) {
            rows = new ArrayList<>();
        }
        synchronized (adapter.rows) {
            adapter.rows.clear();
            adapter.rows.addAll(rows);
        }
        adapter.notifyChanged();
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                IndexFragment fragment = (IndexFragment) target;
                String text = (String) payload;
                View statusView = fragment.viewHolder.statusView;
                if (statusView != null) {
                    // Visibility 0 is View.VISIBLE and 8 is View.GONE, so a non-empty text shows
                    // the status view and an empty text removes it from layout.
                    statusView.setVisibility(!StringUtils.isEmpty(text) ? 0 : 8);
                }
                return;
            }
            case 1: {
                IndexFragment fragment = (IndexFragment) target;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) payload;
                View panel = fragment.viewHolder.panelView;
                if (panel != null) {
                    panel.setLayoutParams(params);
                }
                return;
            }
            case 2: {
                IndexFragment fragment = (IndexFragment) target;
                AbsListView.LayoutParams params = (AbsListView.LayoutParams) payload;
                // The header is cast to View before the null check, and its params must be
                // AbsListView ones as cast from the payload.
                View header = (View) fragment.viewHolder.headerView;
                if (header != null) {
                    header.setLayoutParams(params);
                }
                return;
            }
            case 3: {
                TLogFragment fragment = (TLogFragment) target;
                Quote quote = (Quote) payload;
                // Only the currently active chart receives the quote, and nothing happens when
                // there is none.
                UCChartTLogView view = fragment.views.activeChart;
                if (view != null) {
                    view.setDataContext(quote);
                }
                return;
            }
            case 4: {
                TLogFragment fragment = (TLogFragment) target;
                ChartMode tagInfo = (ChartMode) payload;
                TagState tagState = fragment.views;
                // The progress view is hidden first, then the chart's background is cleared to
                // color 0 (transparent) before it receives the tag info.
                View progress = tagState.progressView;
                if (progress != null) {
                    progress.setVisibility(8);
                }
                View view = tagState.activeChart;
                if (view != null) {
                    view.setBackgroundColor(0);
                    tagState.activeChart.setTagInfo(tagInfo);
                }
                return;
            }
            case 5: {
                EquityViewHolder adapter = (EquityViewHolder) target;
                ArrayList list = (ArrayList) payload;
                // Clearing first means a null or empty list leaves the holder with no items;
                // notifyDataSetChanged runs in every case so the list redraws.
                adapter.items.clear();
                if (list != null && list.size() > 0) {
                    adapter.items.addAll(list);
                }
                adapter.notifyDataSetChanged();
                return;
            }
            case 6: {
                WatchlistFragment fragment = (WatchlistFragment) target;
                String symbol = (String) payload;
                // Opens the symbol with Market.None as its market.
                fragment.onStockGo(symbol, Market.None);
                return;
            }
            case 7: {
                OrderEntryFragment fragment = (OrderEntryFragment) target;
                CustEditText editText = (CustEditText) payload;
                // A null edit text leaves the current active input as it was; otherwise the field
                // is stored, highlighted, and then activated through the stored reference, which
                // is the same object.
                if (editText != null) {
                    fragment.activeInput = editText;
                    editText.setHighlight(true);
                    fragment.activeInput.activate();
                }
                return;
            }
            case 8: {
                InfoPanelHolder holder = (InfoPanelHolder) target;
                String text = (String) payload;
                // No null check here, so the holder's name view must exist when this mode runs.
                holder.nameText.setText(text);
                return;
            }
            case 9: {
                InfoPanelHolder holder = (InfoPanelHolder) target;
                Date serverTime = (Date) payload;
                holder.serverTimeText.setText(DisplayFormats.formatDateField(FormatType.InfoServerTime, serverTime));
                return;
            }
            case 10: {
                InfoPanelHolder holder = (InfoPanelHolder) target;
                Double price = (Double) payload;
                holder.priceText.setText(DisplayFormats.formatQuoteField(FormatType.InfoPrice, price, Integer.MIN_VALUE));
                return;
            }
            case 11: {
                SectionedListAdapter adapter = (SectionedListAdapter) target;
                // Replaces the adapter's source summary as a whole and then asks the list to
                // redraw from it.
                adapter.source = (AccountSummary) payload;
                adapter.notifyDataSetChanged();
                return;
            }
            case 12: {
                StockRowHolder holder = (StockRowHolder) target;
                Quote quote = (Quote) payload;
                StyleType style = StyleType.IndexType;
                // The quote is read directly for its indexChange, so the payload must be a
                // non-null Quote.
                ViewUtil.applyValueStyle((ImageView) holder.views.trendImage, style, quote.indexChange, false);
                return;
            }
            case 13: {
                TableFragment fragment = (TableFragment) target;
                String text = (String) payload;
                ShapeModelBuilder shape = fragment.headerViews;
                ImageView imageView = (ImageView) shape.topLeftCorner;
                if (imageView != null) {
                    // The corner image shows only when the table list holds at least two entries:
                    // with one entry it is gone, with three it is visible.
                    imageView.setVisibility(fragment.tableList.size() >= 2 ? 0 : 8);
                }
                TextView textView = (TextView) shape.bottomRightSize;
                if (textView != null) {
                    textView.setText(text);
                }
                return;
            }
            case 14: {
                OrderRowView rowView = (OrderRowView) target;
                Quote quote = (Quote) payload;
                StyleType style = StyleType.IndexType;
                ViewUtil.applyValueStyle(rowView.views.flagImage, style, quote.indexChange, false);
                return;
            }
            case 15: {
                // Delegates to replaceItems, which reads the same target and payload fields.
                replaceItems();
                return;
            }
            case 16: {
                // Performs the same replacement as replaceItems inline: a null payload becomes
                // empty, rows are swapped under the rows lock, then the adapter is notified.
                MarketListAdapter adapter = (MarketListAdapter) target;
                ArrayList rows = (ArrayList) payload;
                if (rows == null) {
                    rows = new ArrayList<>();
                }
                synchronized (adapter.rows) {
                    adapter.rows.clear();
                    adapter.rows.addAll(rows);
                }
                adapter.notifyChanged();
                return;
            }
            case 17: {
                SettingsFragment fragment = (SettingsFragment) target;
                OtpRequest holding = (OtpRequest) payload;
                // The holding is shown before the loading state is turned off, so loading ends
                // with the content already in place.
                fragment.showHolding(holding);
                fragment.setLoading(false);
                return;
            }
            case 18: {
                TitleFragment title = (TitleFragment) target;
                String text = (String) payload;
                TextView textView = (TextView) title.views.valueView;
                // Writes the text only when the title's value view exists.
                if (textView != null) {
                    textView.setText(text);
                }
                return;
            }
            case 19: {
                StockTransferQtyFragment fragment = (StockTransferQtyFragment) target;
                CustEditText editText = (CustEditText) payload;
                // Same focus steps as mode 7, but stored in the stock transfer fragment's active
                // edit field.
                if (editText != null) {
                    fragment.activeEdit = editText;
                    editText.setHighlight(true);
                    fragment.activeEdit.activate();
                }
                return;
            }
            default: {
                // Every mode not matched above lands here, so the target must be an
                // OrderTicketFragment and the payload a Position.
                OrderTicketFragment fragment = (OrderTicketFragment) target;
                Position position = (Position) payload;
                TicketConfirmFragment confirm = fragment.confirmPanel;
                // The position reaches the confirm panel only if one exists, but the busy state is
                // cleared in both cases.
                if (confirm != null) {
                    confirm.onSettingChanged(position);
                }
                fragment.setOrderBusy(false);
                return;
            }
        }
    }
}
