package app.caldalio;

import android.view.View;

import app.base2.WorkspaceFragment;
import app.resources.ColorRes;

/**
 * Buttons of CaldaLioView: 0 (query) asks for the auto-portfolio again, which the view itself
 * holds back while its countdown runs; 1 (drawer) folds or unfolds the total and account rows of
 * the summary. The drawer button's tag keeps the unfolded state.
 */
public final class CaldaLioClickListener implements View.OnClickListener {
    public final CaldaLioView owner;
    public final int kind;

    public CaldaLioClickListener(CaldaLioView owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            owner.onRefreshRequest();
            return;
        }

        boolean expanded = !Boolean.TRUE.equals(view.getTag());
        view.setTag(expanded);
        int visibility = expanded ? View.VISIBLE : View.GONE;
        if (owner.viewHolder.viewTotal != null) {
            owner.viewHolder.viewTotal.setVisibility(visibility);
        }
        if (owner.viewHolder.viewAcc != null) {
            owner.viewHolder.viewAcc.setVisibility(visibility);
        }
        WorkspaceFragment.applyBackgroundResource(view, expanded ? ColorRes.DRAW_BTN_EXPAND_DOWN : ColorRes.DRAW_BTN_EXPAND_UP);
    }
}
