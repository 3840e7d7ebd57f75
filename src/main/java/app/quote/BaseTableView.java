package app.quote;

import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;

/**
 * Runs after a QuoteDetailFragment replayed its fields on the UI thread: kind 1 turns change
 * animations back on, kind 0 lays the detail panels out again for the new content.
 */
public final class BaseTableView implements Runnable {
    public final QuoteDetailFragment fragment;
    public final int kind;

    public BaseTableView(QuoteDetailFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 1) {
            this.fragment.animationsEnabled = true;
            return;
        }
        CompositeCtrl ctrl = (CompositeCtrl) this.fragment.views.compCtrl;
        if (ctrl != null) {
            ctrl.relayout();
        }
    }
}
