/*
 * A two-column picker for the options chain, built on SelectDialogPanel in Double mode. The left
 * column lists the keys in underlyings. The right column lists the active expiries of selectedKey,
 * which come from TradeState as an option series when stockOptions is set and as an option
 * contract otherwise. Picking a left row calls loadExpiries, which rebuilds expiries and redraws.
 * Picking a right row only marks selectedExpiry. Confirming passes that expiry to the listener
 * fragment and closes the fragment's dialog; cancelling only closes it.
 */
package app.popup;

import android.content.Context;
import android.view.View;

import app.derivatives.OptionExpiry;
import app.lang.Language;
import app.model.OptionKey;
import app.model.OptionSeries;
import app.options.OptionsFragment;
import app.select.SelectDialogPanel;
import app.select.SelectMode;
import app.store.AppSettings;
import app.store.TradeState;
import app.text.StringUtils;
import app.util.DisplayFormats;
import app.util.FormatType;

import java.util.ArrayList;

/**
 * Picker of the options chain: underlyings on the left, the active expiries of the chosen
 * underlying on the right. Confirming shows the chosen expiry on the listener.
 */
public final class OptionsPopup extends SelectDialogPanel {
    /**
     * Rows of the left column; they are replaced while holding this list's own lock.
     */
    public final ArrayList<OptionKey> underlyings = new ArrayList<>();
    public final ArrayList<OptionExpiry> expiries = new ArrayList<>();
    /**
     * Fragment that receives the confirmed expiry and owns the dialog that onConfirm and onCancel
     * dismiss.
     */
    public OptionsFragment listener;
    /** Lists stock options classes, else index options. */
    public boolean stockOptions;
    /**
     * Underlying whose expiries fill the right column; isLeftSelected compares it with equals.
     */
    public OptionKey selectedKey;
    /**
     * isRightSelected compares this by identity, so a right row is marked only when this exact
     * object is in expiries.
     */
    public OptionExpiry selectedExpiry;

    public OptionsPopup(Context context) {
        super(context);
        setMode(SelectMode.Double);
    }

    public final void setUnderlyings(ArrayList<OptionKey> keys) {
        synchronized (underlyings) {
            underlyings.clear();
            if (keys != null) {
                underlyings.addAll(keys);
            }
        }
        // Rebuilds the right column for the key already chosen, so it follows series data that may
        // have changed with the new list.
        loadExpiries(selectedKey);
    }

    /** Marks the shown expiry and its underlying. */
    public final void setSeries(OptionExpiry expiry) {
        selectedExpiry = expiry;
        // With a null expiry the key is null, so the right column is emptied.
        loadExpiries(expiry != null ? expiry.key : null);
    }

    final OptionSeries findSeries(OptionKey key) {
        TradeState store = TradeState.getInstance();
        return stockOptions ? store.findOptionSeries(key, false) : store.findOptionContract(key, false);
    }

    /**
     * Sets selectedKey even for a null or unknown key, which leaves the right column empty;
     * selectedExpiry is kept, so after a switch no right row may be marked.
     */
    final void loadExpiries(OptionKey key) {
        selectedKey = key;
        OptionSeries series = key != null ? findSeries(key) : null;
        synchronized (expiries) {
            expiries.clear();
            if (series != null) {
                for (Object item : series.expiries) {
                    OptionExpiry expiry = (OptionExpiry) item;
                    // Inactive expiries are dropped, so a right index is a position in this
                    // filtered list, not in series.expiries.
                    if (!expiry.inactive) {
                        expiries.add(expiry);
                    }
                }
            }
        }
        refresh();
    }

    @Override
    public int getLeftSize() {
        return underlyings.size();
    }

    @Override
    public int getRightSize() {
        return expiries.size();
    }

    @Override
    public float getLeftWidthRatio() {
        return 0.6f;
    }

    @Override
    public String getLeftText(int index) {
        // An index out of range yields an empty string instead of throwing.
        if (index < 0 || index >= underlyings.size()) {
            return "";
        }
        OptionKey key = underlyings.get(index);
        OptionSeries series = findSeries(key);
        String name = series != null ? series.name.getText(AppSettings.getInstance().language, Language.English) : null;
        // Uses the series name in the app language with an English fallback; with no series or an
        // empty name, the raw key code is shown.
        return !StringUtils.isEmpty(name) ? name : key.code;
    }

    @Override
    public String getRightText(int index) {
        if (index < 0 || index >= expiries.size()) {
            return "";
        }
        OptionExpiry expiry = expiries.get(index);
        // Full dates are shown as year-month-day, others as year and month only.
        return DisplayFormats.formatDateField(expiry.fullDate ? FormatType.DateYMD : FormatType.YearMth, expiry.expiry);
    }

    @Override
    public boolean isLeftSelected(int index) {
        return index >= 0 && index < underlyings.size() && underlyings.get(index).equals(selectedKey);
    }

    @Override
    public boolean isRightSelected(int index) {
        return index >= 0 && index < expiries.size() && expiries.get(index) == selectedExpiry;
    }

    @Override
    public void selectLeft(int index) {
        if (index >= 0 && index < underlyings.size()) {
            loadExpiries(underlyings.get(index));
        }
    }

    @Override
    public void selectRight(int index) {
        if (index >= 0 && index < expiries.size()) {
            // This only marks the expiry; nothing reaches the listener until onConfirm.
            selectedExpiry = expiries.get(index);
            refresh();
        }
    }

    @Override
    public void onConfirm(View view) {
        OptionsFragment owner = listener;
        // With no listener, confirming does nothing and the dialog stays open.
        if (owner == null) {
            return;
        }
        // Confirming with no expiry picked still closes the dialog without changing the listener's
        // series.
        if (selectedExpiry != null) {
            owner.setSelectedSeries(selectedExpiry);
        }
        if (owner.dialog != null && owner.dialog.isShowing()) {
            owner.dialog.dismiss();
        }
    }

    @Override
    public void onCancel() {
        OptionsFragment owner = listener;
        if (owner != null && owner.dialog != null && owner.dialog.isShowing()) {
            owner.dialog.dismiss();
        }
    }
}
