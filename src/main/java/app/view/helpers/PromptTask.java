package app.view.helpers;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import app.alderel.AldeRelFragment;
import app.types.FundamentalSection;
import app.fundamental.FundamentalView;
import app.futures.hkex.HkexFuturesFragment;
import app.index.MarketListAdapter;
import app.milavan.MilaVanHeader;
import app.milavan.MilaVanRowPresenter;
import app.model.QuoteData;
import app.orderbook.MultiCancelOrderFragment;
import app.quote.ui2.StockNameView;
import app.quote.ui2.TlogTableRow;
import app.util.StyleType;
import app.velnotor.SymbolQuoteView;

/**
 * UI step with one value, by kind: 7 the selected futures contract's title; 8 the codes a
 * portfolio tab shows, which become its selected codes and are requested; 10 a trade row's
 * buy/sell colour on its change cell; 12 a fundamentals section to show, 13 a remark line under
 * its table, 14 the table to show; 15 and 22 new rows of a market list; 16 a quote row's symbol;
 * 25 and 26 a cash row's caption; 29 the PIN field, whose keyboard gives way to the number pad.
 */
public final class PromptTask implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object value;

    public PromptTask(Object owner, int kind, Object value) {
        this.owner = owner;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void run() {
        final Object owner = this.owner;
        final Object value = this.value;
        switch (this.kind) {
            case 7:
                setText((View) ((HkexFuturesFragment) owner).views.i, (String) value);
                return;
            case 8: {
                AldeRelFragment fragment = (AldeRelFragment) owner;
                ArrayList<String> codes = (ArrayList<String>) value;
                ArrayList<String> added = fragment.filterNotSelected(codes);
                fragment.removeSelectedCodes(fragment.filterUnmatchedSelected(codes));
                fragment.addSelectedCodes(added, false);
                fragment.dispatchSelectedCodes(added, 2);
                return;
            }
            case 10: {
                TlogTableRow row = (TlogTableRow) owner;
                row.applyCellStyle(row.cellViews.brokerView, StyleType.StyleTLogBuySell, ((QuoteData) value).flagColor);
                return;
            }
            case 12:
                ((FundamentalView) owner).updateSection((FundamentalSection) value);
                return;
            case 13: {
                View footer = ((FundamentalView) owner).viewHolder.footerView;
                if (footer != null) ((android.view.ViewGroup) footer).addView((View) value);
                return;
            }
            case 14:
                ((View) value).setVisibility(View.VISIBLE);
                return;
            case 15:
            case 22: {
                MarketListAdapter adapter = (MarketListAdapter) owner;
                adapter.rows.clear();
                adapter.rows.addAll((ArrayList) value);
                adapter.notifyDataSetChanged();
                return;
            }
            case 16: {
                SymbolQuoteView row = (SymbolQuoteView) owner;
                if (row.views.compositeCtrl instanceof StockNameView) {
                    setText(((StockNameView) row.views.compositeCtrl).labels.nameView, (String) value);
                } else {
                    setText(row.views.searchLabel, (String) value);
                }
                return;
            }
            case 25:
                setText(((MilaVanHeader) owner).headerViews.labelView, (String) value);
                return;
            case 26:
                setText(((MilaVanRowPresenter) owner).views.caption, (String) value);
                return;
            default:
                ((MultiCancelOrderFragment) owner).hideKeyboard((View) value);
        }
    }

    private static void setText(View view, String text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}
