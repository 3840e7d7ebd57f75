/*
 * Drives a two-column selection dialog in Double mode. The left column lists boards and the right
 * column lists pair entries; the caller fills both, and each column keeps one selected item,
 * compared by identity. An index outside its list is ignored and yields an empty label or false.
 * On confirm the dialog is dismissed. When both columns have a selection, their codes are combined
 * into the fragment's pendingCode, the labels are updated and a rank request starts with the
 * overlay shown.
 */
package app.solrotix;

import app.select.SelectDialogPanel;
import app.select.SelectMode;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.board.BoardInfo;
import app.lang.Language;
import app.util.MarketHelper;

import java.util.ArrayList;

public final class PairPickerAdapter extends SelectDialogPanel {

    public final ArrayList leftItems = new ArrayList<>();
    public final ArrayList rightItems = new ArrayList<>();
    /**
     * Must be set before onCancel and onConfirm can act; while it is null, both return without
     * doing anything.
     */
    public SolroTixFragment pickerDialog = null;
    public BoardInfo leftSelection = null;
    public BoardInfo rightSelection = null;

    public PairPickerAdapter(Activity activity) {
        super(activity);
        setMode(SelectMode.Double);
    }

    @Override
    public int getLeftSize() {
        return leftItems.size();
    }
    @Override
    public int getRightSize() {
        return rightItems.size();
    }

    @Override
    public float getLeftWidthRatio() {
        return 0.4f;
    }
    @Override
    public final String getLeftText(int i) {
        if (i >= 0 && i < leftItems.size())
            return ((BoardInfo)leftItems.get(i)).name.getText(settings.language, Language.English);
        else
            return("");
    }
    @Override
    public final boolean isLeftSelected(int index) {
        // Uses a reference comparison: a row is highlighted only if the selection is the very same
        // object as the list entry, not merely an equal one.
        return (index >= 0 && index < leftItems.size() && leftSelection == leftItems.get(index)) ;
    }
    @Override
    public final String getRightText(int i) {
        if (i >= 0 && i < rightItems.size())
            return ((BoardInfo)rightItems.get(i)).name.getText(settings.language, Language.English);
        else
            return("");
    }
    @Override
    public final boolean isRightSelected(int index) {
        return(index >= 0 && index < rightItems.size() && rightSelection == rightItems.get(index));
    }

    @Override
    public final void selectLeft(int i) {
        if (i >= 0 && i < leftItems.size())
            leftSelection = ((BoardInfo)leftItems.get(i));
    }
    @Override
    public final void selectRight(int i) {
        if (i >= 0 && i < rightItems.size())
            rightSelection = ((BoardInfo)rightItems.get(i));
    }
    @Override
    public final void onCancel() {
        SolroTixFragment fragment = pickerDialog;
        if (null != fragment)
        {
            Dialog dialog = fragment.dialog;
            if (dialog != null && dialog.isShowing())
                fragment.dialog.dismiss();
        }
    }
    @Override
    public final void onConfirm(View view) {
        SolroTixFragment fragment = pickerDialog;
        if (null != fragment)
        {
            BoardInfo left = leftSelection;
            BoardInfo right = rightSelection;
            // Selections are read before the dialog is dismissed. The dialog is dismissed even
            // when a side has no selection, and in that case nothing is reloaded.
            Dialog dialog = fragment.dialog;
            if (dialog != null && dialog.isShowing())
                fragment.dialog.dismiss();
            /* 左右均已选定时按新配对重新加载 */
            if (left != null && right != null)
            {
                fragment.pendingCode = MarketHelper.buildPairKey(left.code, right.code);
                fragment.updateNameLabels();
                fragment.updateRankText();
                fragment.setOverlayShown(true);
                // If requestRank reports false, the overlay is hidden again right away instead of
                // staying up.
                if (!fragment.requestRank(fragment.pendingCode))
                    fragment.setOverlayShown(false);
            }
        }
    }
}
