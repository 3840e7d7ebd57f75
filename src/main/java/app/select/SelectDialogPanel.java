/*
 * A vertical LinearLayout holding a picker whose rows come from subclass callbacks. The two
 * ListAdapters ask the panel for counts, texts and selection by side. The click listeners call
 * selectLeft or selectRight and then refresh, so the adapters redraw. Changes to theme, labels,
 * layout and font all end in the same refresh of both lists.
 */
package app.select;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.derivatives2.MainViews;
import app.quote.UiUpdateTask;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.store.AppSettings;
import app.types.Theme;
import app.util.MarketHelper;

/**
 * Picker panel with one or two lists (left and right) and confirm and cancel buttons, shown in a
 * popup. Subclasses supply the items and react to the choices; setMode lays the panel out (see
 * UiUpdateTask kind 27).
 */
public abstract class SelectDialogPanel extends LinearLayout {
    public static boolean isMobileCore;
    public static boolean isMobileX;
    public final Context context;
    public final AppSettings settings = AppSettings.getInstance();
    public final MainViews views = new MainViews();
    /**
     * Both adapters point back at this panel, and the boolean picks whether they call the left or
     * the right accessors.
     */
    public final ListAdapter leftAdapter = new ListAdapter(this, true);
    public final ListAdapter rightAdapter = new ListAdapter(this, false);
    /**
     * Double until setMode changes it.
     */
    public SelectMode mode = SelectMode.Double;

    public SelectDialogPanel(Context context) {
        super(context);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
    }

    public abstract int getLeftSize();

    public abstract int getRightSize();

    /** Share of the width the left list takes, 0 to 1. */
    public abstract float getLeftWidthRatio();

    public abstract String getLeftText(int index);

    public abstract String getRightText(int index);

    public abstract boolean isLeftSelected(int index);

    public abstract boolean isRightSelected(int index);

    public abstract void selectLeft(int index);

    public abstract void selectRight(int index);

    public abstract void onConfirm(View view);

    public abstract void onCancel();

    /** Lays the panel out for single or double selection. */
    public void setMode(SelectMode mode) {
        this.mode = mode;
        // The field is set at once, while the layout work, UiUpdateTask kind 27 with the mode, is
        // handed to MarketHelper.runOnUi.
        MarketHelper.runOnUi(new UiUpdateTask(this, 27, mode));
    }

    public void setSize(int width, int height) {
        // Width and height are given in dp and passed through dpToPx; the new params replace any
        // set before.
        setLayoutParams(new ViewGroup.LayoutParams(MarketHelper.appSettings.dpToPx(width), MarketHelper.appSettings.dpToPx(height)));
    }

    /** Redraws both lists. */
    public void refresh() {
        this.leftAdapter.notifyDataSetChanged();
        this.rightAdapter.notifyDataSetChanged();
    }

    public void applyTheme(Theme theme) {
        // The background colour is looked up from the current theme by BGCOLOR_APPLICATION, then
        // the rows are redrawn so they pick up their theme text colours.
        setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_APPLICATION));
        refresh();
    }

    public final void refreshLabels() {
        refresh();
    }

    public final void refreshLayout() {
        refresh();
    }

    /** Redraws both lists at the current font size. */
    public void applyFontSize() {
        refresh();
    }

    /** Rows of one list; the selected rows are shown activated. */
    public static final class ListAdapter extends BaseAdapter {
        final SelectDialogPanel panel;
        final boolean left;

        ListAdapter(SelectDialogPanel panel, boolean left) {
            this.panel = panel;
            this.left = left;
        }

        @Override
        public int getCount() {
            return this.left ? this.panel.getLeftSize() : this.panel.getRightSize();
        }

        @Override
        public Object getItem(int position) {
            return this.left ? this.panel.getLeftText(position) : this.panel.getRightText(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused only if it is a TextView; otherwise a new one is created,
            // so every row is a bare TextView.
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            int padding = MarketHelper.appSettings.dpToPx(10);
            row.setPadding(padding, padding, padding, padding);
            // The text size is read on each bind from the scaled medium font, which is why
            // applyFontSize only has to call refresh.
            row.setTextSize(TypedValue.COMPLEX_UNIT_PX, MarketHelper.getScaledFontSize(DimenIds.fontsize_medium));
            String text = (String) getItem(position);
            row.setText(text == null ? "" : text);
            boolean selected = this.left ? this.panel.isLeftSelected(position) : this.panel.isRightSelected(position);
            // The activated state and the colour both follow the subclass's selection: selected
            // rows use FGCOLOR_TEXT_CAP and the others FGCOLOR_TEXT_VAL.
            row.setActivated(selected);
            row.setTextColor(MarketHelper.getThemeColor(selected ? ColorRes.FGCOLOR_TEXT_CAP : ColorRes.FGCOLOR_TEXT_VAL));
            return row;
        }
    }
}
