package app.settings.ui;

import android.view.View;

import app.table.BaseViewHolder;

/**
 * Settings row that expands: the hint shows while collapsed, the expanded marker and the content
 * while expanded (UiUpdateTask kind 6 switches them).
 */
public final class ExpandRowHolder extends BaseViewHolder {
    public final Views views = new Views();

    public ExpandRowHolder(View view) {
        super(view);
    }

    /** Views of the row. */
    public static final class Views {
        public View hintView;
        public View expandedView;
        public View contentView;
    }
}
