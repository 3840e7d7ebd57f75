/*
 * Feeds a one-column SelectDialogPanel from a list of OptionKey values: the left side has one row
 * per key and the right side is always empty. Row labels are looked up in TradeState each time a
 * row is asked for. Tapping a row records selectedKey, confirming routes the matching OptionSeries
 * to the listener, and cancelling clears the pick. Each change calls refresh so the panel redraws.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import app.base2.WorkspaceFragment;
import app.event.Event;
import app.lang.Language;
import app.model.OptionKey;
import app.model.OptionSeries;
import app.select.SelectDialogPanel;
import app.store.AppSettings;
import app.store.TradeState;
import app.text.StringUtils;
import app.types.AccountAction;

import java.util.ArrayList;

/**
 * List of the options classes of the selected group, shown in the options board's popup. The
 * confirmed class opens its options chain from the listener.
 */
public final class GroupAdapter extends SelectDialogPanel {
    public ArrayList columns;
    public ArrayList headers;
    public boolean sticky;
    public ArrayList items = new ArrayList();
    public WorkspaceFragment listener;
    public OptionKey selectedKey;

    public GroupAdapter(Context context) {
        super(context);
    }

    /** Replaces the listed classes (series keys). */
    public final void setItems(ArrayList keys) {
        // Copies the caller's list so that later changes to it do not alter the rows; a null list
        // gives an empty panel.
        ArrayList copy = new ArrayList();
        if (keys != null) {
            copy.addAll(keys);
        }
        items = copy;
        refresh();
    }

    public final void updateLanguage() {
        refresh();
    }

    public final void updateScale() {
        refresh();
    }

    /**
     * Bounds-checked lookup used by every row method: an index below 0, or at or past the size,
     * gives null instead of throwing, so each caller tests for null.
     */
    final OptionKey keyAt(int index) {
        ArrayList list = items;
        return index >= 0 && index < list.size() ? (OptionKey) list.get(index) : null;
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
    public float getLeftWidthRatio() {
        // The left column takes the full width because getRightSize is 0.
        return 1.0f;
    }

    @Override
    public String getLeftText(int index) {
        OptionKey key = keyAt(index);
        OptionSeries series = key != null ? TradeState.getInstance().findOptionContract(key, false) : null;
        // Label order is the series name in the current app language (English when that text is
        // missing), then the key's code, then an empty string. For example, a key whose series is
        // not found but whose code is set shows its code.
        String name = series != null ? series.name.getText(AppSettings.getInstance().language, Language.English) : null;
        return !StringUtils.isEmpty(name) ? name : key != null && key.code != null ? key.code : "";
    }

    @Override
    public String getRightText(int index) {
        return "";
    }

    @Override
    public boolean isLeftSelected(int index) {
        OptionKey key = keyAt(index);
        // Compared with equals, so a key equal to the picked one shows as selected even when it is
        // a different object.
        return key != null && key.equals(selectedKey);
    }

    @Override
    public boolean isRightSelected(int index) {
        return false;
    }

    @Override
    public void selectLeft(int index) {
        OptionKey key = keyAt(index);
        // A tap outside the list leaves the current pick as it was.
        if (key != null) {
            selectedKey = key;
            refresh();
        }
    }

    @Override
    public void selectRight(int index) {
    }

    @Override
    public void onConfirm(View view) {
        // Nothing is routed until a row has been picked and a listener is set.
        if (listener == null || selectedKey == null) {
            return;
        }
        Event event = new Event();
        // The series is looked up again from the picked key when the user confirms, not when the
        // row was tapped.
        event.payload = TradeState.getInstance().findOptionContract(selectedKey, false);
        listener.routeWithDefaults(AccountAction.Options, event);
    }

    @Override
    public void onCancel() {
        // With the pick cleared, the next confirm does nothing until a row is chosen again.
        selectedKey = null;
        refresh();
    }
}
