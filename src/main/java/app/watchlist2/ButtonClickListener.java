package app.watchlist2;

import android.view.View;

import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import app.table.AmendListener;
import app.types.QuoteField;

/**
 * Row buttons of a watchlist panel in delete mode: 0 checks the row, 1 moves it up and 2 moves it
 * down. The click goes to the table's presenter with the row and the button's field.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final StockQuotePanel panel;
    public final int index;
    public final int kind;

    public ButtonClickListener(StockQuotePanel panel, int index, int kind) {
        this.panel = panel;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        TableBaseView table = panel.adapter != null ? panel.adapter.owner : null;
        if (table == null || !(table.presenter instanceof AmendListener)) return;
        QuoteField field = kind == 0 ? QuoteField.BtnCheck : kind == 1 ? QuoteField.BtnUp : QuoteField.BtnDown;
        ((AmendListener) table.presenter).onCellClick(view, panel.rowIndex, field);
    }
}
