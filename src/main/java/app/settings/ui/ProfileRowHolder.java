package app.settings.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.DimenIds;
import app.resources.ViewIds;
import app.table.BaseViewHolder;
import app.util.MarketHelper;
import app.util.StyleType;
import app.util.ViewUtil;
import app.views.RowLabels;

/**
 * Row of the profile list: an icon, the name, one or two values and an arrow.
 */
public final class ProfileRowHolder extends BaseViewHolder {
    public final RowLabels labels = new RowLabels();
    public final ImageView iconView;
    public final View arrowView;
    public StyleType dataStyle = StyleType.None;

    public ProfileRowHolder(View itemView) {
        super(itemView);
        this.iconView = (ImageView) itemView.findViewById(ViewIds.imgIcon);
        this.arrowView = itemView.findViewById(ViewIds.img_Arrow);
        this.labels.labelA = (TextView) itemView.findViewById(ViewIds.lbl_Val2);
        this.labels.labelB = (TextView) itemView.findViewById(ViewIds.lbl_Value);
        this.labels.labelC = (TextView) itemView.findViewById(ViewIds.lbl_Cap);
    }

    /** The name and the values take the medium size at the user's font size, as SelectRowHolder's rows. */
    @Override
    public void applyFontSize(float ratio) {
        float size = MarketHelper.getScaledFontSize(DimenIds.fontsize_medium);
        TextView[] texts = { this.labels.labelA, this.labels.labelB, this.labels.labelC };
        for (TextView text : texts) {
            if (text != null) ViewUtil.applyFontSize(text, size, true);
        }
    }

    /**
     * The name, the value and the second value (the up and down colours of the up/down row, which
     * ProfileFragment.bindRowHolder colours as labels B and A). A null text clears its label; the
     * second value is hidden while it has no text. Cleared (the recycled row), the values lose the
     * up/down row's colours: the rows with no style (None, the trade accounts) show them plain.
     */
    public final void setTexts(String textA, String textB, String textC) {
        if (textB == null) {
            ViewUtil.applyStyle(this.labels.labelB, StyleType.StyleVal);
            ViewUtil.applyStyle(this.labels.labelA, StyleType.StyleVal);
        }
        setText(this.labels.labelC, textA != null ? textA : "");
        setText(this.labels.labelB, textB != null ? textB : "");
        setText(this.labels.labelA, textC != null ? textC : "");
        if (this.labels.labelA != null) {
            this.labels.labelA.setVisibility(textC == null || textC.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }
}
