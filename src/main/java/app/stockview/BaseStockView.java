/*
 * Shows quote fields as a grid of caption and value text cells, one grid row per entry index, and
 * rebuilds, relabels, recolours or clears that grid on the main thread. Each public method only
 * posts work through MarketHelper.runOnUi: a ViewTask that picks its job by a kind code, or a
 * CellTask that writes one field. CellTask finds its target in the cells and captions maps, which
 * only buildCells fills and which are emptied at the start of each build and by a reset. So
 * entries must be in fieldEntries and laid out before their values can show; an update for a field
 * with no cell does nothing.
 */
package app.stockview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import app.base.DataListener;
import app.equity.login.DeferredBindTask;
import app.lang.Language;
import app.quote.QuoteListener;
import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.store.AppSettings;
import app.table.AmendListener;
import app.types.QuoteField;
import app.types.Theme;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;
import app.util.ViewUtil;
import views.FieldEntry;

/**
 * Grid of caption and value cells, one row per entry index. Subclasses fill fieldEntries, call
 * resetCells and layoutCells, then write the values with updateCell. An entry without a caption
 * adds a value cell to its row when the captioned entry of that row has a span; otherwise it
 * writes into the row's cell. Rows past maxFields stay hidden until the view is expanded.
 */
public abstract class BaseStockView extends GridLayout implements DataListener {
    public static boolean isMobileX;
    public static final AppSettings settings = AppSettings.getInstance();

    public final ArrayList<FieldEntry> fieldEntries = new ArrayList<>();
    /**
     * These three names refer to the same list as fieldEntries, so adding through any of them adds
     * to all.
     */
    public final ArrayList<FieldEntry> fieldPairs = fieldEntries;
    public final ArrayList<FieldEntry> pairEntries = fieldEntries;
    public final ArrayList<FieldEntry> entries = fieldEntries;
    /** Value cells keyed by row + 1, captions by -(row + 1). */
    public final HashMap<Integer, View> viewMap = new HashMap<>();
    /**
     * Field to the value cell its updates write into; several fields of one row can share a cell.
     */
    private final HashMap<QuoteField, TextView> cells = new HashMap<>();
    /**
     * Field to its row's caption, for each entry that has a caption of its own.
     */
    private final HashMap<QuoteField, TextView> captions = new HashMap<>();
    public final Handler uiHandler = new Handler(Looper.getMainLooper());

    public View owner;
    public AmendListener listener;
    public QuoteListener quoteListener;
    public FormatType symbolFormat = FormatType.FormatSymbol;
    /**
     * Values under 2 are raised to 2 when the grid is built, and half of the columns, rounded
     * down, go to the caption.
     */
    public int columnCount = 5;
    /** Start and end insets of the grid, in dp. */
    public int labelWidth;
    public int valueWidth;
    /**
     * Zero or less shows every row; otherwise rows whose entry index is maxFields or more are
     * skipped unless expanded is set.
     */
    public int maxFields;
    /**
     * Already in pixels (13 dp times density and font ratio), which is why newCell sets the size
     * with COMPLEX_UNIT_PX.
     */
    public float textSize = settings.n(13);
    public boolean compactMode = settings.compactMode;
    public boolean expanded;
    public boolean selectable;
    public boolean dirty;
    public boolean needsRefresh;
    /** Cleared by a full redraw; a single change flashes its cell only while this is set. */
    public boolean suspendLayout = true;

    public BaseStockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Posts the clearing ViewTask (kind 4), which removes every child view and empties all three
     * maps.
     */
    public void resetCells() {
        MarketHelper.runOnUi(new ViewTask(this, 4));
    }

    public final void initLists() { resetCells(); }
    public final void clearEntries() { resetCells(); }

    /**
     * Marks the view dirty until the next onRefresh and posts kind 0, which runs buildCells.
     */
    public void layoutCells() {
        dirty = true;
        MarketHelper.runOnUi(new ViewTask(this, 0));
    }

    public final void initRows() { layoutCells(); }
    public final void relayout() { layoutCells(); }
    public final void updateLayout() { layoutCells(); }

    /**
     * Locks the list, as buildCells does, so a writer that also locks it cannot change it
     * mid-scan; the first entry with the field wins, null when none matches.
     */
    public FieldEntry findEntry(QuoteField field) {
        synchronized (fieldEntries) {
            for (FieldEntry entry : fieldEntries) {
                if (entry.field == field) return entry;
            }
        }
        return null;
    }

    /**
     * The flash is only requested while suspendLayout is set; otherwise the cell is written with
     * animate false.
     */
    public void updateCell(QuoteField field, boolean highlight, String text, StyleType style, Number value, boolean animate) {
        MarketHelper.runOnUi(new CellTask(this, field, highlight, text, style, value, animate && suspendLayout));
    }

    public final void setCellValue(QuoteField field, boolean highlight, String text, StyleType style, Number value, boolean animate) {
        updateCell(field, highlight, text, style, value, animate);
    }

    /**
     * A label travels in a CellTask whose label is non-null, which switches the task to writing
     * the field's caption instead of its value.
     */
    public void setLabel(QuoteField field, String label) {
        MarketHelper.runOnUi(new CellTask(this, field, label));
    }

    /** Redraws every value; subclasses write their cells in refreshRows, refreshAll or here. */
    public void onRefresh() {
        // Clears the flag that layoutCells set, then lets subclasses write their values before the
        // redraw is posted.
        dirty = false;
        refreshRows();
        refreshAll();
    }

    public void refreshRows() {
    }

    /**
     * Kind 3 requests a new layout only when needsRefresh is set, clearing it, and always
     * invalidates.
     */
    public void refreshAll() {
        MarketHelper.runOnUi(new ViewTask(this, 3));
    }

    /**
     * Kind 1 rewrites the captions from their entries; the values are then redrawn through
     * onRefresh.
     */
    public void onLanguageChange(Language language) {
        MarketHelper.runOnUi(new ViewTask(this, 1));
        onRefresh();
    }

    public final void applyLanguage(Language language) { onLanguageChange(language); }
    public final void updateLanguage(Language language) { onLanguageChange(language); }

    /**
     * Kind 2 sets the background and the caption and value text colours of the current theme
     * before the values are redrawn.
     */
    public void applyTheme(Theme theme) {
        MarketHelper.runOnUi(new ViewTask(this, 2));
        onRefresh();
    }

    public final void updateTheme(Theme theme) { applyTheme(theme); }

    /**
     * Gives the same drawable for every index here.
     */
    public int backgroundFor(int index) {
        return DrawableIds.border_val_b;
    }

    /**
     * Only text views are reset: empty text in the default value colour.
     */
    public void resetView(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setText("");
            ((TextView) view).setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL));
        }
    }

    private TextView newCell(int gravity, int colorAttr) {
        TextView cell = new TextView(getContext());
        // The size is already in pixels, so no further scaling is applied.
        cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        cell.setSingleLine(true);
        cell.setGravity(gravity);
        cell.setTextColor(MarketHelper.getThemeColor(colorAttr));
        return cell;
    }

    private void addCell(View cell, int row, int column, int span) {
        // GridLayout.spec with a float weight: the column spec starts at column, covers span
        // columns and takes span as its weight, so with width 0 the free width is shared in
        // proportion to the spans.
        LayoutParams params = new LayoutParams(spec(row), spec(column, span, span));
        params.width = 0;
        addView(cell, params);
    }

    /** Builds the rows from fieldEntries; runs on the UI thread. */
    final void buildCells() {
        // Starts from an empty grid and empty maps, so a rebuild never keeps cells of entries that
        // were removed.
        removeAllViews();
        viewMap.clear();
        cells.clear();
        captions.clear();
        int columns = Math.max(columnCount, 2);
        // For example, columnCount 5 gives 5 columns, a caption span of 2 and 3 columns left for
        // values.
        int captionSpan = columns / 2;
        setColumnCount(columns);
        setPadding(settings.dpToPx(labelWidth), 0, settings.dpToPx(valueWidth), 0);
        ArrayList<ArrayList<FieldEntry>> rows = new ArrayList<>();
        // Groups entries by index, growing the list as needed; indexes with no entry leave empty
        // rows, which are skipped without using a grid row.
        synchronized (fieldEntries) {
            for (FieldEntry entry : fieldEntries) {
                while (rows.size() <= entry.index) rows.add(new ArrayList<FieldEntry>());
                rows.get(entry.index).add(entry);
            }
        }
        int shown = 0;
        for (int row = 0; row < rows.size(); row++) {
            ArrayList<FieldEntry> rowEntries = rows.get(row);
            // shown counts the grid rows actually used, so skipped rows leave no gap in the grid.
            if (rowEntries.isEmpty() || (maxFields > 0 && !expanded && row >= maxFields)) continue;
            FieldEntry first = rowEntries.get(0);
            TextView caption = newCell(Gravity.LEFT | Gravity.CENTER_VERTICAL, ColorRes.FGCOLOR_TEXT_DEF);
            String text = first.getCaption();
            caption.setText(text != null ? text : "");
            // The tag marks the view as a caption: the language and theme tasks tell captions from
            // value cells by it.
            caption.setTag(first);
            addCell(caption, shown, 0, captionSpan);
            // The caption reads whole, 6 dp from the column before it (the pair's left view).
            caption.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
            ((LayoutParams) caption.getLayoutParams()).columnSpec = spec(0, captionSpan);
            caption.setPadding(settings.dpToPx(6), 0, settings.dpToPx(6), 0);
            viewMap.put(-(row + 1), caption);
            ArrayList<FieldEntry> valued = new ArrayList<>();
            for (FieldEntry entry : rowEntries) {
                // Only the first entry gets its own cell unless that entry has a span, in which
                // case every entry of the row does.
                if (entry == first || first.span > 0) valued.add(entry);
                if (entry.getCaption() != null) captions.put(entry.field, caption);
            }
            int free = columns - captionSpan;
            int column = captionSpan;
            TextView cell = null;
            for (int i = 0; i < valued.size() && column < columns; i++) {
                // Cells share the free columns evenly, at least one each, and the last takes what
                // is left: with 3 free columns and 2 entries, spans are 1 and 2; with 4 entries
                // the loop stops after three cells of span 1, as the columns run out.
                int span = i == valued.size() - 1 ? columns - column : Math.max(free / valued.size(), 1);
                FieldEntry entry = valued.get(i);
                cell = newCell(Gravity.RIGHT | Gravity.CENTER_VERTICAL, ColorRes.FGCOLOR_TEXT_VAL);
                addCell(cell, shown, column, span);
                column += span;
                cells.put(entry.field, cell);
                // The row's first value cell is the one that later entries without a cell fall
                // back to.
                if (i == 0) viewMap.put(row + 1, cell);
                MarketHelper.runOnUi(new DeferredBindTask(this, cell, entry.field, selectable, row));
            }
            // Entries that got no cell, being unvalued or past the last column, write into the
            // row's first value cell; that cell always exists, since the caption leaves at least
            // one column free.
            for (FieldEntry entry : rowEntries) {
                if (!cells.containsKey(entry.field)) cells.put(entry.field, (TextView) viewMap.get(row + 1));
            }
            shown++;
        }
        requestLayout();
    }

    /** Layout, caption and colour work on the UI thread. */
    static final class ViewTask implements Runnable {
        final BaseStockView view;
        final int kind;

        ViewTask(BaseStockView view, int kind) {
            this.view = view;
            this.kind = kind;
        }

        @Override
        public void run() {
            BaseStockView v = view;
            // Kind codes: 0 build, 1 captions, 2 theme, 3 redraw; any other value clears the grid.
            switch (kind) {
                case 0:
                    v.buildCells();
                    break;
                case 1:
                    // Only views tagged with a FieldEntry, the captions, get new text; their
                    // entries give the caption in the current language.
                    for (View caption : v.viewMap.values()) {
                        if (caption.getTag() instanceof FieldEntry) {
                            String text = ((FieldEntry) caption.getTag()).getCaption();
                            ((TextView) caption).setText(text != null ? text : "");
                        }
                    }
                    break;
                case 2:
                    v.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_VIEW_DEF));
                    // Every view in viewMap was made by newCell, so the cast holds; tagged
                    // captions take the default text colour and value cells the value colour.
                    for (View cell : v.viewMap.values()) {
                        ((TextView) cell).setTextColor(MarketHelper.getThemeColor(cell.getTag() instanceof FieldEntry
                                ? ColorRes.FGCOLOR_TEXT_DEF : ColorRes.FGCOLOR_TEXT_VAL));
                    }
                    break;
                case 3:
                    if (v.needsRefresh) {
                        v.needsRefresh = false;
                        v.requestLayout();
                    }
                    v.invalidate();
                    break;
                default:
                    v.removeAllViews();
                    v.viewMap.clear();
                    v.cells.clear();
                    v.captions.clear();
                    break;
            }
        }
    }

    /** Writes one value cell, or one caption when label is set. */
    static final class CellTask implements Runnable {
        final BaseStockView view;
        final QuoteField field;
        final boolean highlight;
        final String text;
        final StyleType style;
        final Number value;
        final boolean animate;
        final String label;

        CellTask(BaseStockView view, QuoteField field, boolean highlight, String text, StyleType style, Number value, boolean animate) {
            this(view, field, highlight, text, style, value, animate, null);
        }

        CellTask(BaseStockView view, QuoteField field, String label) {
            this(view, field, false, null, StyleType.None, null, false, label);
        }

        CellTask(BaseStockView view, QuoteField field, boolean highlight, String text, StyleType style, Number value, boolean animate, String label) {
            this.view = view;
            this.field = field;
            this.highlight = highlight;
            this.text = text;
            this.style = style;
            this.value = value;
            this.animate = animate;
            this.label = label;
        }

        @Override
        public void run() {
            if (label != null) {
                TextView caption = view.captions.get(field);
                if (caption != null) caption.setText(label);
                return;
            }
            TextView cell = view.cells.get(field);
            // No cell exists for a field whose row is hidden or not yet built, so the update is
            // dropped.
            if (cell == null) return;
            cell.setText(text != null ? text : "");
            ViewUtil.setTextSize(cell, view.textSize, highlight);
            // The colour is reset first so each update starts from the default value colour before
            // the style is applied.
            cell.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL));
            ViewUtil.applyStyle(cell, style, value, animate);
        }
    }
}
