/*
 * Runs one of three broker queue tasks, chosen by mode. Mode 0 stores the padded inner size and
 * refreshes the cells, mode 1 scrolls to the top-left, and any other value rebuilds the whole cell
 * grid. The rebuild creates a price TextView and a quantity TextView for each of rowCount ×
 * colCount slots. It lays them out in key order, refills them from the view's data and enables the
 * view only in IDAndName mode. Cell sizes come from rowOffset and pageStart, which mode 0 fills
 * in.
 */
package app.quote.ui2;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.banner.LayoutHolder;
import com.taltelin.mobilecore.uicomponent.wsview.UCBrokerQueueView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;

public final class BrokerQueueLayouter implements Runnable {
    public final int mode;
    public final UCBrokerQueueView queueView;

    public BrokerQueueLayouter(UCBrokerQueueView queueView, int mode) {
        this.mode = mode;
        this.queueView = queueView;
    }

    @Override
    public void run() {
        int rowsTotal;
        int cellWidth;
        int cellHeight;
        switch (mode) {
            case 0 -> {
                UCBrokerQueueView q0 = queueView;
                // rowOffset gets the inner width, which is the measured width minus left and right
                // padding; for example 720 − 16 − 16 = 688. pageStart gets the inner height in the
                // same way.
                q0.rowOffset = q0.getMeasuredWidth() - q0.getPaddingLeft() - q0.getPaddingRight();
                q0.pageStart = q0.getMeasuredHeight() - q0.getPaddingTop() - q0.getPaddingBottom();
                q0.refreshCells();
            }
            case 1 -> {
                queueView.smoothScrollTo(0, 0);
            }
            default -> {
                UCBrokerQueueView q2 = queueView;
                Hashtable pvTable = q2.priceViews;
                // Both tables are cleared so that no cell from an earlier grid survives the
                // rebuild.
                pvTable.clear();
                Hashtable qvTable = q2.qtyViews;
                qvTable.clear();
                rowsTotal = q2.rowCount * q2.colCount;
                // Keys run from 0 to rowsTotal−1, while createCell receives j×1000 and j×1001. For
                // example, key 0 gets 1000 and 1001, and key 1 gets 2000 and 2002.
                for (int j = 1; j <= rowsTotal; ++j) {
                    TextView pv = q2.createCell(j * 1000);
                    TextView qv = q2.createCell(j * 1001);
                    pvTable.put(j - 1, pv);
                    qvTable.put(j - 1, qv);
                }
                if (q2.mode == BrokerDisplayMode.IDAndName) {
                    LayoutHolder layoutHolder = q2.holder;
                    layoutHolder.layout.removeAllViews();
                    // This is integer division, so colCount and rowCount must be nonzero. With 688
                    // px and 2 columns, each cell is 344 px wide.
                    cellWidth = q2.rowOffset / q2.colCount;
                    cellHeight = q2.pageStart / q2.rowCount;
                    // Hashtable iteration order is unspecified, so the keys are sorted to place
                    // the cells in ascending order. This matters because each placement rule
                    // refers to the previous cell.
                    ArrayList keys = new ArrayList(pvTable.keySet());
                    Collections.sort(keys);
                    View prevBox = null;
                    Iterator keyIt = keys.iterator();
                    while (keyIt.hasNext()) {
                        Integer k = (Integer) keyIt.next();
                        TextView pv = (TextView) pvTable.get(k);
                        if (pv != null) {
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cellWidth, cellHeight);
                            // The first cell pins to the parent's top (rule 10) and left (rule 9).
                            // Every later cell goes below the previous one (rule 3) with its left
                            // edge aligned (rule 5), so IDAndName stacks all cells in a single
                            // column.
                            if (prevBox == null) {
                                params.addRule(10);
                                params.addRule(9);
                            } else {
                                int prevId = prevBox.getId();
                                params.addRule(3, prevId);
                                params.addRule(5, prevId);
                            }
                            pv.setLayoutParams(params);
                            layoutHolder.layout.addView(pv);
                            TextView qv = (TextView) qvTable.get(k);
                            if (qv != null) {
                                int pvId = pv.getId();
                                // The quantity view matches the parent's width and has zero
                                // height. Its top (rule 6) and bottom (rule 8) align to the price
                                // cell and it sits to the right of it (rule 1), so it fills the
                                // rest of that row.
                                RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(-1, 0);
                                p2.addRule(6, pvId);
                                p2.addRule(8, pvId);
                                p2.addRule(1, pvId);
                                qv.setLayoutParams(p2);
                                layoutHolder.layout.addView(qv);
                            }
                            prevBox = pv;
                        }
                    }
                } else {
                    LayoutHolder layoutHolder = q2.holder;
                    layoutHolder.layout.removeAllViews();
                    cellWidth = q2.rowOffset / q2.colCount;
                    cellHeight = q2.pageStart / q2.rowCount;
                    ArrayList keys = new ArrayList(pvTable.keySet());
                    Collections.sort(keys);
                    View prevBox = null;
                    Iterator keyIt = keys.iterator();
                    while (keyIt.hasNext()) {
                        Integer k = (Integer) keyIt.next();
                        TextView pv = (TextView) pvTable.get(k);
                        if (pv != null) {
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cellWidth, cellHeight);
                            if (prevBox == null) {
                                params.addRule(10);
                                params.addRule(9);
                            } else {
                                int prevId = prevBox.getId();
                                // Keys divisible by rowCount start a new column, placed at the
                                // parent's top and to the right of the previous cell. With
                                // rowCount 3, keys 0–2 fill the first column, key 3 starts the
                                // second, and keys 4–5 stack below it.
                                boolean flowEnd = k % q2.rowCount == 0;
                                if (flowEnd) {
                                    params.addRule(10);
                                    params.addRule(1, prevId);
                                } else {
                                    params.addRule(3, prevId);
                                    params.addRule(5, prevId);
                                }
                            }
                            pv.setLayoutParams(params);
                            layoutHolder.layout.addView(pv);
                            prevBox = pv;
                        }
                    }
                }
                // The newly created cells receive q2.data only after they have all been added to
                // the layout.
                q2.updateCells(q2.data);
                UCBrokerQueueView q3 = queueView;
                q3.setEnabled(q3.mode.equals(BrokerDisplayMode.IDAndName));
            }
        }
    }
}
