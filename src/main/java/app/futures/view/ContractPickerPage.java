/*
 * Lists contracts in a single-select dialog and, on confirm, pushes the chosen one back into the
 * FuturesFragment held in page. setItems fills the list and setSelectedItem marks the current
 * contract. Taps change only selected, through selectLeft. Nothing reaches the fragment until
 * onConfirm runs, which then dismisses the fragment's dialog.
 */
package app.futures.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.base.AnchoredDialog;
import app.contract.ContractItem;
import app.lang.Language;
import app.select.SelectDialogPanel;
import app.select.SelectMode;
import app.text.StringUtils;

import java.util.ArrayList;

public final class ContractPickerPage extends SelectDialogPanel {

    /**
     * Filled by copying in setItems, so later changes to the caller's list are not seen here; a
     * null list leaves it empty.
     */
    public final ArrayList items = new ArrayList();
    public FuturesFragment page = null;
    public ContractItem selected = null;

    public void setItems(ArrayList items) {
        this.items.clear();
        this.items.addAll(items != null ? items : new ArrayList());
        refresh();
    }

    public void setSelectedItem(ContractItem contract) {
        this.selected = contract;
        refresh();
    }

    public ContractPickerPage(Activity activity) {
        super(activity);
        setMode(SelectMode.Single);
    }

    @Override
    public int getLeftSize() {
        return items.size();
    }

    @Override
    public int getRightSize() {
        return 0;
    }

    @Override
    public final String getLeftText(int index) {
        String output = "";
        // Out-of-range indexes yield an empty string instead of throwing.
        if(index >= 0 && index < items.size()) {
            ContractItem contract = (ContractItem) items.get(index);
            output = contract.name.getText(settings.language, Language.English);
        }
        return output;
    }

    @Override
    public final String getRightText(int index) {
        return "";
    }

    @Override
    public float getLeftWidthRatio() {
        return 0.40f;
    }

    @Override
    public final boolean isLeftSelected(int index) {
        if (index >= 0 && index < items.size()) {
            // Compares by reference, so an equal but distinct ContractItem object is not marked as
            // selected.
            return (selected == items.get(index));
        }
        return false;
    }

    @Override
    public final boolean isRightSelected(int index) {
        return false;
    }

    @Override
    public final void onCancel() {

    }

    @Override
    public final void onConfirm(View view) {
        FuturesFragment page = this.page;
        if(page != null) {
            ContractItem selected = this.selected;
            // contains compares with equals; a choice not in the fragment's list is dropped, yet
            // the dialog below is still dismissed.
            if (selected != null && page.items.contains(selected)) {
                page.selectedItem = selected;
                String code = selected.code;
                // Only request data when the chosen code differs from the ones already shown
                if (!StringUtils.isEmpty(code) && !code.equals(page.pendingSymbol) && !code.equals(page.requestedCode)) {
                    // requestedCode is set before dispatching, so confirming the same code again
                    // sends no second request.
                    page.requestedCode = code;
                    page.setOverlayShown(true);
                    page.dispatchSymbolTextRaw(page.requestedCode, 2);
                }
                page.updateTitle();
            }
            Dialog dialog = (AnchoredDialog) page.viewHolder.dialog;
            if (dialog != null && dialog.isShowing()) {
                ((AnchoredDialog) page.viewHolder.dialog).dismiss();
            }
        }
    }

    @Override
    public final void selectLeft(int index) {
        if (index >= 0 && index < items.size()) {
            // Only records the choice; nothing reaches the fragment until onConfirm runs.
            selected = (ContractItem) items.get(index);
        }
    }

    @Override
    public final void selectRight(int index) {

    }
}
