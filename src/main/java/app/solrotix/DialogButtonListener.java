/*
 * Handles clicks on the owning fragment's buttons and picks the behaviour from the action code
 * given at construction. Action 0 flips industry mode, then rebuilds the tables, the index lists
 * and the values, in that order. Action 1 does nothing. Any other code refills the pair picker
 * from the fragment's connection state, preselects the entries that match the pending code and
 * shows the dialog.
 */
package app.solrotix;

import android.view.View;

import app.board.BoardInfo;
import app.store.TradeState;

import java.util.ArrayList;

public final class DialogButtonListener implements View.OnClickListener {

    public final int action;
    public final SolroTixFragment owner;

    public DialogButtonListener(SolroTixFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        SolroTixFragment self = owner;
        switch (action)
        {
        case 0: /* 行业/指数切换 */
            self.updateIndexButton(!self.industryMode);
            self.buildTables();
            self.refreshIndexLists();
            self.updateValues();
            return;
        case 1: /* 无操作 */
            return;
        default:    /* 打开配对选择对话框 */
            PairPickerAdapter adp = self.indexPicker;
            TradeState ts = self.connection;
            ArrayList boards = ts.boardList;
            ArrayList pairs = ts.rankCfgs;

            // Both lists are cleared before they are filled, so reopening the dialog does not
            // stack up entries; a null source list leaves that side empty.
            adp.leftItems.clear();
            adp.rightItems.clear();
            adp.leftItems.addAll(boards != null ? boards : new ArrayList<>());
            adp.rightItems.addAll(pairs != null ? pairs : new ArrayList<>());
            adp.refresh();

            BoardInfo matchedBoard = ts.findBoardByPrefix(self.pendingCode, true);
            BoardInfo matchedPair = ts.findBoardBySuffix(self.pendingCode, true);

            PairPickerAdapter picker = self.indexPicker;
            picker.leftSelection = matchedBoard;
            picker.rightSelection = matchedPair;
            picker.refresh();
            self.dialog.show();
            return;
        }
    }
}
