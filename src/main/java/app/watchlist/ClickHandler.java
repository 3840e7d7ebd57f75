/*
 * Sends a tap on a quote row's button to its holder. Mode 0 reports the buy field, and any other
 * mode moves the row's Other column to the next display field and reports that field.
 */
package app.watchlist;

import android.view.View;

import app.types.QuoteField;

import app.text.StringUtils;

import java.util.ArrayList;

public final class ClickHandler implements View.OnClickListener {

    public final int mode;

    public final QuoteViewHolder holder;


    public ClickHandler(final QuoteViewHolder holder, final int mode) {
        this.mode   = mode;
        this.holder = holder;
    }

    @Override
    public final void onClick(final View v) {
        final QuoteViewHolder holder = this.holder;
        switch(mode){
            case 0:{
                holder.onFieldClick(QuoteField.BtnBuy);
                return;
            }
            default:{
                // Cycle to the next field of the Other column.
                final ArrayList<QuoteField> displayFields = holder.displayFields;
                // The assignment stores the next field as selectedField before reporting it, so
                // the following tap advances from there.
                holder.onFieldClick(holder.selectedField = (QuoteField) StringUtils.nextInList(holder.selectedField, displayFields));
                return;
            }
        }
    }
}
