package app.detail;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.banner.TextUpdateTask;
import app.banner.ViewUpdateTask;
import app.util.ViewUtil;
import app.lang.Language;
import app.table.CellSpec;
import app.store.AppSettings;
import app.table.BaseListAdapter;
import app.table.ChartStatics;
import app.types.Theme;
import app.util.MarketHelper;
import app.util.StyleType;

/**
 * One row of a list table. applyStatics lays the row out from the table's layout (one cell per
 * CellSpec, built by createView); the root view carries the panel as its tag. Subclasses fill
 * the cells in refresh and follow the language and theme.
 */
public abstract class BaseDetailPanel {
    public final Activity activity;
    public final ViewGroup parent;
    public final AppSettings settings;
    public final Layout layout = new Layout();
    /** The row's indicator views: its background (heat map) and a flag icon at the end. */
    public final Indicators holder = new Indicators();
    public ChartStatics statics;
    public BaseListAdapter adapter;
    /** Row and cell heights in dp; lineCount lines of text per cell. */
    public int rowHeight = 30;
    public int cellHeight = 25;
    public int cellLineSpacing;
    public int lineCount = 1;
    public int columnCount = 1;
    public int groupPosition = -1;
    public int rowIndex = -1;
    public int rowWidth;
    /** Cells built by the last applyStatics; -1 before the first layout. */
    public int visibleCount = -1;
    public float textScale = 1.0f;
    /** Font size of the cells (a dimen id), scaled by textScale. */
    public int fontSizeRes = app.resources.DimenIds.fontsize_medium;
    public boolean selectable = true;
    public boolean autoRefresh;
    /** refresh(mode) redraws only while set; cleared while a batch of cells is written. */
    public boolean refreshEnabled = true;
    public boolean highlightChanges = true;
    /** Order rows show the side as its word in the side cell (the tables' Buy/Sell column) when set, else as the flag icon. */
    public boolean showSideText = true;

    public BaseDetailPanel(Activity activity, ViewGroup parent) {
        this.activity = activity;
        this.parent = parent;
        this.settings = AppSettings.getInstance();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setTag(this);
        this.layout.root = root;
        this.holder.background = root;
        this.holder.flagView = new ImageView(activity);
    }

    /** Redraws every cell from the bound data. */
    public abstract void refresh();

    public void refresh(int mode) {
        if (this.refreshEnabled) {
            refresh();
        }
    }

    public void onLanguageChanged(Language language) {
    }

    public void applyTheme(Theme theme) {
        if (this.layout.root != null) {
            this.layout.root.invalidate();
        }
    }

    /** Layout file of one cell; 0 builds a plain TextView. */
    public int getLayoutId() {
        return 0;
    }

    /** Builds the view of one cell: an image (cell type 10), an image button (12), a button (9), else text (a CustTextView, as OrderRowView's status cell is cast). */
    public View createView(int index, CellSpec spec) {
        int layoutId = getLayoutId();
        View view;
        if (spec.type == 10 || spec.type == 12) {
            view = spec.type == 10 ? new ImageView(this.activity) : new android.widget.ImageButton(this.activity);
        } else if (spec.type == 9) {
            view = new android.widget.Button(this.activity);
        } else if (layoutId != 0) {
            view = LayoutInflater.from(this.activity).inflate(layoutId, this.layout.root, false);
        } else {
            TextView text = new com.taltelin.mobilecore.customctrl.CustTextView(this.activity);
            text.setGravity(index == 0 ? Gravity.START | Gravity.CENTER_VERTICAL : Gravity.END | Gravity.CENTER_VERTICAL);
            text.setMaxLines(Math.max(1, this.lineCount));
            text.setLineSpacing(this.cellLineSpacing, 1.0f);
            view = text;
        }
        return view;
    }

    /** An image button that names its action (its content description) shows that word over its art, as the ticket's buttons do. */
    private View withWord(View cell) {
        if (!(cell instanceof android.widget.ImageButton) || cell.getContentDescription() == null) {
            return cell;
        }
        FrameLayout frame = new FrameLayout(this.activity);
        ((ImageView) cell).setScaleType(ImageView.ScaleType.FIT_XY);
        cell.setPadding(0, 0, 0, 0);
        frame.addView(cell, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView word = new TextView(this.activity);
        word.setText(cell.getContentDescription());
        word.setGravity(Gravity.CENTER);
        word.setMaxLines(1);
        word.setTextColor(0xFFFFFFFF);
        float size = MarketHelper.getScaledFontSize(app.resources.DimenIds.fontsize_xx_small);
        word.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        // A word longer than its button (Subscribe, Transfer in 40 dp) shrinks to fit its one line (not a scrolling one, which never shrinks), down to 8 dp, as the menu's labels do.
        word.setAutoSizeTextTypeUniformWithConfiguration(Math.min((int) MarketHelper.appSettings.getDimen(8), (int) size), (int) size, 1, TypedValue.COMPLEX_UNIT_PX);
        frame.addView(word, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return frame;
    }

    /** Lays the row out for a table of the given size from the table layout. */
    public void applyStatics(int width, int height, ChartStatics newStatics) {
        this.statics = newStatics;
        this.rowWidth = width;
        LinearLayout root = this.layout.root;
        root.removeAllViews();
        ArrayList cells = newStatics == null ? null : newStatics.cells;
        int count = cells == null ? 0 : cells.size();
        int cellPx = MarketHelper.appSettings.dpToPx(this.cellHeight * Math.max(1, this.lineCount));
        int total = 0;
        for (int i = 0; i < count; i++) total += ((CellSpec) cells.get(i)).width;
        // Widths wider than the row (none of the tables scrolls sideways) share it in their proportions.
        boolean shrink = MarketHelper.appSettings.dpToPx(total) > width;
        for (int i = 0; i < count; i++) {
            CellSpec spec = (CellSpec) cells.get(i);
            View cell = createView(i, spec);
            if (cell != null) {
                // A text cell is at least cellPx high and grows to the lines it is let show (the order rows' time cells ask two).
                boolean text = cell instanceof TextView && spec.type != 9;
                if (text) ((TextView) cell).setMinHeight(cellPx);
                // A cell is its width in dp, a flagged one stretched to fill the rest; no width shares the row evenly.
                // A button (12) keeps its width when the row shrinks, so the word on it stays whole.
                boolean fixed = shrink && spec.type == 12;
                root.addView(withWord(cell), new LinearLayout.LayoutParams(shrink && !fixed ? 0 : MarketHelper.appSettings.dpToPx(spec.width), text ? LinearLayout.LayoutParams.WRAP_CONTENT : cellPx, spec.width == 0 ? 1.0f : fixed ? 0.0f : shrink ? spec.width : spec.flag ? 1.0f : 0.0f));
            }
        }
        this.visibleCount = root.getChildCount();
        int flagPx = MarketHelper.appSettings.dpToPx(12);
        root.addView(this.holder.flagView, new LinearLayout.LayoutParams(flagPx, flagPx));
        root.setMinimumHeight(MarketHelper.appSettings.dpToPx(this.rowHeight));
        root.setGravity(Gravity.CENTER_VERTICAL);
        setTextScale(this.textScale);
        // The theme is applied once the subclass and its cells exist.
        applyTheme(this.settings.theme);
        if (this.autoRefresh) {
            refresh();
        }
    }

    public final void setupLayout(int width, int height) {
        applyStatics(width, height, this.statics);
    }

    public final void setupLayout(boolean refreshNow) {
        applyStatics(this.rowWidth, 0, this.statics);
        if (refreshNow && !this.autoRefresh) {
            refresh();
        }
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        this.layout.root.setClickable(!selectable);
    }

    public void setPosition(int group, int index, int columns) {
        this.groupPosition = group;
        this.rowIndex = index;
        this.columnCount = columns;
    }

    public void applySize(int width, int height) {
        this.rowWidth = width;
        if (height > 0) {
            this.layout.root.setMinimumHeight(height);
        }
    }

    /** Scales the text of every cell. */
    public void setTextScale(float scale) {
        this.textScale = scale;
        LinearLayout root = this.layout.root;
        float size = MarketHelper.getScaledFontSize(this.fontSizeRes) * scale;
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof TextView) {
                ((TextView) root.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        }
    }

    public final void setText(TextView view, String text) {
        MarketHelper.runOnUi(new TextUpdateTask(view, text, StyleType.None, false), this.activity);
    }

    public final void setStyledText(TextView view, String text, StyleType style, Object value, boolean animate) {
        MarketHelper.runOnUi(new ViewUpdateTask(view, text, style, value, animate && this.highlightChanges, 0), this.activity);
    }

    /** Text in a style that does not depend on a value. */
    public final void setStyledText(TextView view, String text, StyleType style) {
        setStyledText(view, text, style, null, false);
    }

    public final void setCellText(TextView view, String text) {
        setText(view, text);
    }

    public final void updateText(TextView view, String text) { setText(view, text); }
    public final void setStatusText(TextView view, String text) { setText(view, text); }

    public final void setCellValue(TextView view, String text, StyleType style, Object value, boolean animate) {
        setStyledText(view, text, style, value, animate);
    }

    public final void setStyledValue(TextView view, String text, StyleType style, Object value, boolean animate) {
        setStyledText(view, text, style, value, animate);
    }

    public final void setStyledCellText(TextView view, String text, StyleType style, Object value, boolean animate) {
        setStyledText(view, text, style, value, animate);
    }

    public final void updateStyledText(TextView view, String text, StyleType style, Object value, boolean animate) {
        setStyledText(view, text, style, value, animate);
    }

    public final void setFlaggedText(TextView view, String text, StyleType style, Object value, boolean animate) {
        setStyledText(view, text, style, value, animate);
    }

    /** Styles a cell, a background or an indicator image by the value, without text. */
    public final void applyCellStyle(final View view, final StyleType style, final Object value) {
        MarketHelper.runOnUi(new Runnable() {
            @Override
            public void run() {
                ViewUtil.applyStyle(view, style, value, false);
            }
        }, this.activity);
    }

    public final void applyStyle(View view, StyleType style, Object value) { applyCellStyle(view, style, value); }
    public final void applyValueStyle(View view, StyleType style, Object value) { applyCellStyle(view, style, value); }
    public final void updateImage(View view, StyleType style, Object value) { applyCellStyle(view, style, value); }
    public final void setIndicator(View view, StyleType style, Object value) { applyCellStyle(view, style, value); }
    public final void setCellImage(View view, StyleType style, Object value) { applyCellStyle(view, style, value); }

    public final void redraw() { refresh(); }
    public final void reload() { refresh(); }
    public final void refreshView() { refresh(); }
    public final void notifyChanged() { refresh(); }
    public final void rebuildViews() { setupLayout(true); }

    /** Views of the row. */
    public static final class Layout {
        public LinearLayout root;
    }

    /** Indicator views of the row. */
    public static final class Indicators {
        public View background;
        public ImageView flagView;
    }
}
