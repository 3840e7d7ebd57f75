/*
 * Turns a click on a MainFragment control into one of three actions, picked by the code fixed at
 * construction. Code 0 dispatches a stock search and 1 opens the user profile, both with no event;
 * any other code shares a view through the fragment's delegate. MainFragment's x1 gives the search
 * bar overlay, account button and share button codes 0, 1 and 2.
 */
package app.derivatives2;

import android.view.View;

import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;

import app.resources.AppBaseDelegate;
import app.types.AccountAction;

import java.util.ArrayList;

public final class MainClickListener implements View.OnClickListener {

    public final int action;
    public final MainFragment fragment;

    public MainClickListener(MainFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                fragment.dispatchToViewCtrl(AccountAction.StockSearch, null);
                break;

            case 1:
                fragment.dispatchToViewCtrl(AccountAction.UserProfile, null);
                break;

            default:
                AppBaseDelegate delegate = fragment.delegate;
                // getRootView gives the topmost view of the window holding the composite control,
                // so the share covers the whole screen rather than just the control. Nothing is
                // shared when it is null.
                View view = ((CompositeCtrl) fragment.views.compositeCtrl).getRootView();
                if (view != null) {
                    ArrayList<View> views = new ArrayList<>();
                    views.add(view);
                    delegate.shareViews(views);
                }
                break;
        }
    }
}
