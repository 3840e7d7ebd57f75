package app.sorting;

import java.util.Comparator;

import app.futures.hkex.HkexFuturesFragment;
import app.model.FuturesSeries;

/**
 * Orders the futures series of an HkexFuturesFragment by their label (kind 3).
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
        String left = a.label == null ? "" : a.label;
        String right = b.label == null ? "" : b.label;
        return left.compareTo(right);
    }
}
