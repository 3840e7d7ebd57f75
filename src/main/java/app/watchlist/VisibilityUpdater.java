/*
 * Runs deferred state changes for a quote row, posted by QuoteViewHolder. Mode 0 swaps the row
 * between its normal and edit layouts; any other mode (refreshAll posts 1) turns change
 * highlighting back on.
 */
package app.watchlist;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.news3.FundTicketViews;

import com.taltelin.mobilecore.customctrl.CustImageButton;

/**
 * Mode 0 switches the item between normal and edit mode; any other mode enables change
 * highlighting.
 */
public final class VisibilityUpdater implements Runnable {

    public final int mode;

    public final QuoteViewHolder holder;


    public VisibilityUpdater(final QuoteViewHolder holder, final int mode) {
        this.mode   = mode;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch(mode){
            case 0:{
                // Edit mode hides the price and Other texts and buttons and shows the check box
                // and drag button; normal mode does the reverse.
                final int v = holder.isEditable ? View.GONE : View.VISIBLE;

                final FundTicketViews views = holder.views;

                {
                    final TextView txtPrice = (TextView) views.txtPrice;
                    if(txtPrice != null) {txtPrice.setVisibility(v);}
                }
                {
                    final TextView txtPrice = (TextView) views.txtPrice;
                    if(views.txtOther != null) {((TextView) views.txtOther).setVisibility(v);}
                }
                {
                    final TextView txtPrice = (TextView) views.txtPrice;
                    if(views.btnPrice != null) {((Button) views.btnPrice).setVisibility(v);}
                }

                {
                    final TextView txtPrice = (TextView) views.txtPrice;
                    if(views.btnOther != null) {((Button) views.btnOther).setVisibility(v);}
                }

                {
                    final ImageView checkBox = (ImageView) views.imgCheckBox;
                    if (checkBox != null) {
                        checkBox.setVisibility(holder.isEditable ? View.VISIBLE : View.GONE);
                    }
                }
                {
                    final CustImageButton btnDrag = (CustImageButton) views.btnDrag;
                    if (btnDrag != null) {
                        btnDrag.setVisibility(holder.isEditable ? View.VISIBLE : View.GONE);
                    }
                }

                // applyFlags runs again because its UiTask targets the drag button in edit mode
                // and the price button otherwise, so the sizing follows the new layout.
                holder.applyFlags(holder.isFutures, holder.isOption);
                return;
            }
            default:{
                // This is set only after the refreshAll pass that posted this runnable, so that
                // pass's writes are not highlighted but later ones are.
                holder.highlightChanges = true;
                return;
            }
        }
    }
}
