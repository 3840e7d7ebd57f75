package app.list;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import app.detail.BaseDetailPanel;
import app.lang.Language;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.table.CellSpec;
import app.types.QuoteField;
import app.types.Theme;
import app.util.MarketHelper;
import app.watchlist.HeaderViewHolder;

/**
 * Header row of a list table: one title per column, with an arrow on the sorted column. The
 * table pins it above the list and links it to the adapter.
 */
public final class ItemHolder extends BaseDetailPanel {
    public int position = Integer.MIN_VALUE;
    public int selectedIndex = Integer.MIN_VALUE;
    public QuoteField sortField = QuoteField.None;
    public boolean sortAscending;
    public final ArrayList<TextView> titles = new ArrayList<>();

    public ItemHolder(Activity activity, ViewGroup parent) {
        super(activity, parent);
        this.fontSizeRes = DimenIds.fontsize_x_small;
    }

    /** A title for every column, the button and image columns (cell types 9, 10, 12) too, in up to two lines. */
    @Override
    public final View createView(int index, CellSpec spec) {
        TextView view = new com.taltelin.mobilecore.customctrl.CustTextView(this.activity);
        view.setGravity(index == 0 ? Gravity.START | Gravity.CENTER_VERTICAL : Gravity.END | Gravity.CENTER_VERTICAL);
        view.setMaxLines(2);
        int pad = MarketHelper.appSettings.dpToPx(3);
        view.setPadding(pad, 0, pad, 0);
        view.setTag(spec);
        this.titles.add(view);
        return view;
    }

    @Override
    public final void refresh() {
        updateTitles();
    }

    public final void setPosition(int position, int columns) {
        this.position = position;
        this.columnCount = columns;
    }

    /** Title of each column, with an arrow on the sorted one. */
    public final void updateTitles() {
        for (int i = 0; i < this.titles.size(); i++) {
            TextView title = this.titles.get(i);
            CellSpec spec = (CellSpec) title.getTag();
            QuoteField field = spec.field;
            // The layout's header text (setHeaders), else the field's label.
            String text = spec.text.length() > 0 ? spec.text : HeaderViewHolder.labelFor(field);
            if (field != QuoteField.None && field == this.sortField) {
                text = text + (this.sortAscending ? " \u25b2" : " \u25bc");
            }
            title.setText(text);
        }
    }

    public final void setSort(QuoteField field, boolean ascending) {
        this.sortField = field;
        this.sortAscending = ascending;
        updateTitles();
    }

    public final void applyColors() {
        int color = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TABLE_TITLE);
        for (int i = 0; i < this.titles.size(); i++) {
            this.titles.get(i).setTextColor(color);
        }
        this.layout.root.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_HEADER_SUB));
    }

    @Override
    public final void applyTheme(Theme theme) {
        super.applyTheme(theme);
        // Reached from the superclass constructor before the titles list exists.
        if (this.titles != null) {
            applyColors();
        }
    }

    @Override
    public final void onLanguageChanged(Language language) {
        updateTitles();
    }

    /** Titles again after a language change. */
    public final void refreshData() {
        updateTitles();
    }

    /** Colours again after a theme change. */
    public final void refreshState() {
        applyColors();
    }
}
