package app.ui.list;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.util.DisplayFormats;
import app.util.FormatType;

/**
 * Filter bar showing one chosen code out of its options; a CodeSelectorAdapter popup changes the
 * choice, and its updates run on anchorView, the activity showing the bar.
 */
public final class ListPanel extends LinearLayout {
    public final ArrayList options = new ArrayList();
    public String selected;
    public Activity anchorView;
    public final Header headerViews = new Header();

    public ListPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        RelativeLayout header = new RelativeLayout(context);
        TextView label = new TextView(context);
        header.addView(label);
        addView(header);
        this.headerViews.headerLayout = header;
        this.headerViews.selectedLabel = label;
        this.anchorView = context instanceof Activity ? (Activity) context : null;
    }

    /** Shows the chosen code. */
    public final void updateSelection() {
        String text = this.selected == null ? "" : DisplayFormats.formatFieldValue(FormatType.TranCode, this.selected);
        this.headerViews.selectedLabel.setText(text == null ? "" : text);
    }

    public final void refreshView() {
        requestLayout();
        invalidate();
    }

    /** Views of the bar. */
    public static final class Header {
        public RelativeLayout headerLayout;
        public TextView selectedLabel;
    }
}
