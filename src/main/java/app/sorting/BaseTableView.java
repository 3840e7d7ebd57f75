/*
 * Compares two futures series by name in plain String order, which is case-sensitive, so a list
 * sorted with it runs by short name ascending.
 */
package app.sorting;

import java.util.Comparator;

import app.futures.hkex.HkexFuturesFragment;
import app.model.FuturesSeries;

/**
 * Orders the futures series of an HkexFuturesFragment by their short name (kind 3).
 */
public final class BaseTableView implements Comparator<FuturesSeries> {
    public final int kind;
    public final HkexFuturesFragment fragment;

    public BaseTableView(int kind, HkexFuturesFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final int compare(FuturesSeries a, FuturesSeries b) {
        // A null name counts as the empty string, so unnamed series sort ahead of any named one.
        String left = a.name == null ? "" : a.name;
        String right = b.name == null ? "" : b.name;
        return left.compareTo(right);
    }
}
