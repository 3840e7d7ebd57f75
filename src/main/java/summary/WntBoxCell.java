/*
 * Binds a collection cell to one warrant link: updateDisplay writes the link's code, run through
 * MarketHelper.normalizeCode with 2, into the code label, and enables the whole cell only while a
 * link is bound.
 */
package summary;

import android.view.View;
import android.widget.TextView;

import app.model.DataItem;
import app.resources.ViewIds;
import app.util.MarketHelper;
import collection.CollectionCell;

/**
 * Grid cell showing one warrant link's code.
 */
public final class WntBoxCell extends CollectionCell {
    public final View boxView;
    public final TextView codeLabel;
    public DataItem warrantLink;

    public WntBoxCell(View view) {
        super(view);
        this.boxView = view;
        this.codeLabel = (TextView) view.findViewById(ViewIds.lblCode);
    }

    /** Shows the bound link's code, or nothing while unbound. */
    public final void updateDisplay() {
        DataItem link = this.warrantLink;
        // An unbound cell shows an empty string, and a null result from normalizeCode becomes
        // empty below.
        String text = link == null ? "" : MarketHelper.normalizeCode(link.code, 2);
        if (this.codeLabel != null) {
            this.codeLabel.setText(text == null ? "" : text);
        }
        this.boxView.setEnabled(link != null);
    }
}
