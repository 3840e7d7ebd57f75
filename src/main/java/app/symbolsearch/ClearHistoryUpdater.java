/*
 * Runnable that refreshes parts of the symbol-search screen, with the action number given at
 * construction choosing the job. Action 0 reloads the result table and shows or hides the
 * clear-history row. Action 1 colours and labels the clear-search-history text and, in popup mode,
 * gives it an icon. Any other value shows the owner's number pad. It reads and writes the owner's
 * views, so it has to run where Android allows view changes.
 */
package app.symbolsearch;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources.ColorRes;
import app.resources.StringIds;
import app.store.AppSettings;
import app.util.MarketHelper;

import app.text.StringUtils;

import com.taltelin.mobilecore.mxcustomctrl.UITableView;

import app.base2.WorkspaceFragment;

public final class ClearHistoryUpdater implements Runnable {
    public final int action;
    public final SymbolSearchFragment owner;

    public ClearHistoryUpdater(SymbolSearchFragment f, int id){
        action = id;
        owner = f;
    }

    @Override
    public final void run() {
        int nMsgFlag;
        switch (action){
            case 0:
                if (owner.v.bottomLeftSize != null)
                    ((UITableView)owner.v.bottomLeftSize).reloadData();
                // the clear-history row shows only for a non-empty list with no keyword
                if (owner.v.bottomEdge != null)
                    ((RelativeLayout) owner.v.bottomEdge).setVisibility(owner.displayList.size() > 0 && StringUtils.isNullOrEmpty(owner.keyword) ? View.VISIBLE : View.GONE);
                break;
            case 1:
                nMsgFlag = SymbolSearchFragment.FLAG_NONE;
                String text = MarketHelper.getString2(StringIds.LBL_CLEAR_SEARCH_HIST);
                final AppSettings appSettings = MarketHelper.appSettings;
                // The 22 by 28 icon size goes through scaledSize so it follows the app's size
                // scaling; only the popup-mode branch below uses it.
                int iconWidth = appSettings.scaledSize(22);
                int iconHeight = appSettings.scaledSize(28);

                if (owner.v.bottomRightSize != null) {
                    ((TextView) owner.v.bottomRightSize).setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL));
                    ((TextView) owner.v.bottomRightSize).setText(text);
                    if (WorkspaceFragment.isPopupMode)
                        StringUtils.setCompoundImage((TextView) owner.v.bottomRightSize, iconWidth, iconHeight, MarketHelper.getThemeResourceId(ColorRes.IMG_RUBBISH), 0);

                }
                break;
            default:
                nMsgFlag = SymbolSearchFragment.FLAG_NONE;
                owner.setNumPadVisible(true);
                break;
        }
    }
}
