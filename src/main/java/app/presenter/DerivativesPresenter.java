/*
 * A one-column list of futures series keys, shown on SelectDialogPanel in Single mode. Row text
 * comes from TradeState.findFuturesSeries and falls back to the key code. selectLeft only marks
 * selectedKey. onConfirm looks the series up again and hands it to the listener, and onCancel
 * hands it null. The right-column methods are empty.
 */
package app.presenter;

import android.content.Context;
import android.view.View;

import app.lang.Language;
import app.model.FuturesSeries;
import app.model.OptionKey;
import app.select.SelectDialogPanel;
import app.select.SelectMode;
import app.store.AppSettings;
import app.store.TradeState;
import app.text.StringUtils;

import java.util.ArrayList;

/**
 * Single-choice list of the futures series of a market, shown in the series popup of the futures
 * boards. The confirmed series goes to the listener.
 */
public final class DerivativesPresenter extends SelectDialogPanel {
    /**
     * Rows; setSeriesKeys and keyAt read and write them under this list's own lock.
     */
    public final ArrayList<OptionKey> keys = new ArrayList<>();
    public PresenterListener listener;
    /** Marks the picked row while set. */
    public boolean selectable = true;
    /**
     * Kept when the list is replaced, so the row stays marked if an equal key is listed again.
     */
    public OptionKey selectedKey;

    public DerivativesPresenter(Context context) {
        super(context);
        setMode(SelectMode.Single);
    }

    /** Replaces the listed series; null empties the list. */
    public final void setSeriesKeys(ArrayList keys) {
        synchronized (this.keys) {
            this.keys.clear();
            if (keys != null) {
                this.keys.addAll(keys);
            }
        }
        refresh();
    }

    public final void applyFontSize() {
        refresh();
    }

    final OptionKey keyAt(int index) {
        synchronized (keys) {
            // An index out of range gives null, which callers treat as no row.
            return index >= 0 && index < keys.size() ? keys.get(index) : null;
        }
    }

    @Override
    public int getLeftSize() {
        return keys.size();
    }

    @Override
    public int getRightSize() {
        return 0;
    }

    @Override
    public float getLeftWidthRatio() {
        // Takes the full width, since the right column is always empty.
        return 1.0f;
    }

    @Override
    public String getLeftText(int index) {
        OptionKey key = keyAt(index);
        FuturesSeries series = key != null ? TradeState.getInstance().findFuturesSeries(key, false) : null;
        if (series == null) {
            // With no series, the key code is shown, or an empty string when there is no code.
            return key != null && key.code != null ? key.code : "";
        }
        String title = series.title.getText(AppSettings.getInstance().language, Language.English);
        // Uses the title in the app language with an English fallback, otherwise the series name.
        return !StringUtils.isEmpty(title) ? title : series.name;
    }

    @Override
    public String getRightText(int index) {
        return "";
    }

    @Override
    public boolean isLeftSelected(int index) {
        OptionKey key = keyAt(index);
        // With selectable false no row is marked, though selectedKey is still set and confirming
        // still works.
        return selectable && key != null && key.equals(selectedKey);
    }

    @Override
    public boolean isRightSelected(int index) {
        return false;
    }

    @Override
    public void selectLeft(int index) {
        OptionKey key = keyAt(index);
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
        // Confirming before any pick sends nothing.
        if (listener != null && selectedKey != null) {
            // The series is looked up again at confirm time, so the listener can receive null
            // here, just as on cancel.
            listener.onGroupSelected(TradeState.getInstance().findFuturesSeries(selectedKey, false));
        }
    }

    @Override
    public void onCancel() {
        if (listener != null) {
            listener.onGroupSelected(null);
        }
    }
}
