/*
 * Click handler for the symbol-search screen whose action number fixes what a click does: 0 asks
 * for confirmation, 1 tells the owner a controller is attached, 2 resets the search to empty text,
 * 3 shows the number pad, and any other value passes null to the owner's view or search history
 * and reruns the current search.
 */
package app.symbolsearch;

import android.view.View;

import app.config.AlertDialogs;
import app.resources.StringIds;
import app.util.MarketHelper;

public final class OptionClickListener implements View.OnClickListener
{
    public final int action;
    public final SymbolSearchFragment  owner;

    public OptionClickListener(SymbolSearchFragment f, int id){
        this.action = id;
        this.owner = f;
    }

    @Override
    public final void onClick(View view)
    {
        var owner = this.owner;
        int nMsgFlag;
        switch (action) {
            case 0:
                nMsgFlag = SymbolSearchFragment.FLAG_NONE;
                // The dialog gets a second listener with action 4, which lands in the default
                // branch, so a click with action 0 never touches history itself.
                var listener = new OptionClickListener(owner,4);
                AlertDialogs.showOkCancel(MarketHelper.getString2(StringIds.MSG_CONFIRM_CLEAR), null, listener);
                break;
            case 1:
                nMsgFlag = SymbolSearchFragment.FLAG_NONE;
                owner.notifyControllerAttached();
                break;
            case 2:
                nMsgFlag = SymbolSearchFragment.FLAG_NONE;
                owner.updateSearchResults("", true);
                if (owner.numPad != null)
                    owner.numPad.setInputText("");
                break;
            case 3:
                nMsgFlag = SymbolSearchFragment.FLAG_NONE;
                owner.setNumPadVisible(true);
                break;
            default:
                nMsgFlag = SymbolSearchFragment.FLAG_NONE;
                if (owner.isDerivatives())
                    owner.connection.addViewHistory( null, true);

                else
                    owner.connection.addSearchHistory( null, true);

                owner.updateSearchResults(owner.keyword, true);
        }

    }
}
