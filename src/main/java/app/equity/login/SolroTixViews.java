/*
 * Holds the ranking board's views in public fields so the screen reaches each one directly: the
 * category and type combo, the search, refresh and add-index buttons, the symbol entry, and a
 * caption and value view for each figure shown. The constructor assigns none of them, so each
 * field stays null until it is set from outside.
 */
package app.equity.login;

import android.view.View;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.uicomponent.wsview.UCBGColorAlter;

/**
 * Views of the ranking board (SolroTixFragment).
 */
public final class SolroTixViews {
    public View comboContainer;
    public TextView rankCatText;
    public TextView rankTypeText;
    public UCBGColorAlter background;
    public View searchButton;
    public View refreshButton;
    public TextView addIndexButton;
    public CustEditText symbolEdit;
    public TextView symbolNameCaption;
    public TextView symbolNameValue;
    /**
     * Each figure has a caption view and a value view paired by name, so a new figure needs both
     * fields.
     */
    public TextView rankCaption;
    public TextView rankValue;
    public TextView peCaption;
    public TextView peValue;
    public TextView epsCaption;
    public TextView epsValue;
    public TextView dpsCaption;
    public TextView dpsValue;
    public TextView yieldCaption;
    public TextView yieldValue;
    public TextView pbookCaption;
    public TextView pbookValue;
    public TextView monthHighCaption;
    public TextView monthHighValue;
    public TextView monthLowCaption;
    public TextView monthLowValue;
    public TextView footNoteValue;
    public TextView lastUpdateValue;

    /** kind names the screen variant; every variant has the same views. */
    public SolroTixViews(int kind) {
    }
}
