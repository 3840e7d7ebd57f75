/*
 * Binds and styles the header row of the order list. The constructor looks up the name, price,
 * time and status labels and the separator once and stores them in cells. The theme, language and
 * font-size callbacks then update only those stored views. Each one skips a view the layout lacks.
 */
package app.orderlist;

import android.view.View;
import android.widget.TextView;

import derivatives.HeaderCells;
import app.lang.Language;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.types.Theme;
import app.util.MarketHelper;
import app.util.ViewUtil;
import app.table.BaseViewHolder;

// [ VIEW HOLDER CLASS ]

// View holder for the header row of the order list.
public final class OrderHeaderHolder extends BaseViewHolder {

    // [ INSTANCE VARIABLES ]

    public final HeaderCells cells = new HeaderCells();

    // [ CREATORS ]

    /**
     * Initialization constructor.
     * @param view Base view created by the generic view inflater.
     */
    public OrderHeaderHolder (View view) {
        super(view);

        // Fill up GUI references...
        cells.name = view.findViewById(ViewIds.lbl_Name);
        // findViewById gives null when the row layout lacks an ID, and the callbacks below check
        // for that before use.
        cells.price = view.findViewById(ViewIds.lbl_Price);
        cells.time = view.findViewById(ViewIds.lbl_Time);
        cells.status = view.findViewById(ViewIds.lbl_Status);
        cells.separator = view.findViewById(ViewIds.viewSep);
    }

    // [ CLASS OVERRIDES ]

    @Override
    public final void applyTheme (Theme theme) {

        // Just update the separator element
        View view = cells.separator;
        // Only the separator is themed here, so the header label colours stay as the layout
        // defines them.
        if (view != null) view.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BDCOLOR_SEP_DEF));
    }

    @Override
    public final void onLanguageChanged (Language language) {

        // Update text headers
        TextView text = cells.name;
        // Each label text is reloaded through getString2, so a language switch relabels the header
        // in place.
        if (text != null) text.setText(MarketHelper.getString2(StringIds.LBL_NAME));

        text = cells.price;
        // The price column's header uses the quantity/price label, matching a cell that shows
        // both.
        if (text != null) text.setText(MarketHelper.getString2(StringIds.LBL_QTY_PRICE));

        text = cells.time;
        if (text != null) text.setText(MarketHelper.getString2(StringIds.LBL_INPUT_TIME));

        text = cells.status;
        if (text != null) text.setText(MarketHelper.getString2(StringIds.LBL_STATUS));
    }

    @Override
    public final void applyFontSize (float scale) {
        // Every header label shares one scaled extra-small size, computed once and applied to each
        // view that exists.
        float textSize = MarketHelper.getScaledFontSize(DimenIds.fontsize_x_small);

        TextView text = cells.status;
        if (text != null) ViewUtil.setTextSize(text, textSize, true);

        text = cells.time;
        if (text != null) ViewUtil.setTextSize(text, textSize, true);

        text = cells.price;
        if (text != null) ViewUtil.setTextSize(text, textSize, true);

        text = cells.name;
        if (text != null) ViewUtil.setTextSize(text, textSize, true);
    }
}
