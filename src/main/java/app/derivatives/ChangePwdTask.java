package app.derivatives;

import android.view.View;
import android.widget.TextView;

import app.collection.BoxCell;
import app.contract.LocalizedText;
import app.model2.Quote;
import app.resources.ViewIds;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.StyleType;
import app.util.ViewUtil;

/**
 * Box cell of the MobileX futures page: the contract and its last price and change.
 */
public final class ChangePwdTask extends BoxCell {
    public final View container;
    public final TextView nameLabel;
    public final TextView priceLabel;
    public final TextView changeLabel;

    public ChangePwdTask(View itemView) {
        super(itemView);
        this.container = itemView;
        this.nameLabel = (TextView) itemView.findViewById(ViewIds.lblName);
        this.priceLabel = (TextView) itemView.findViewById(ViewIds.lblPrice);
        this.changeLabel = (TextView) itemView.findViewById(ViewIds.lblPctChg);
    }

    /** Null values clear the cell. */
    public final void bind(Quote quote, LocalizedText item) {
        if (this.nameLabel != null) {
            this.nameLabel.setText(item != null && item.title != null ? item.title : "");
        }
        if (this.priceLabel != null) {
            this.priceLabel.setText(quote != null ? DisplayFormats.formatQuoteField(FormatType.Price, quote.last, 0) : "");
            ViewUtil.applyStyle(this.priceLabel, StyleType.StyleUpDown, quote != null ? (Object) quote.change : null, false);
        }
        if (this.changeLabel != null) {
            this.changeLabel.setText(quote != null ? DisplayFormats.formatQuoteField(FormatType.NetChg, quote.change, 0) : "");
            ViewUtil.applyStyle(this.changeLabel, StyleType.StyleUpDown, quote != null ? (Object) quote.change : null, false);
        }
    }
}
