package layouts;

import android.view.ViewTreeObserver;

import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

/**
 * Places the latest button of a TableBaseView once its list has been laid out (kind 4).
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final TableBaseView table;

    public LayoutListener(int kind, TableBaseView table) {
        this.kind = kind;
        this.table = table;
    }

    @Override
    public final void onGlobalLayout() {
        // Removes itself first, so the button is placed once per registration.
        this.table.views.listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.table.layoutLatestButton();
    }
}
