/*
 * Runs one of three UI updates selected by kind. Kinds 0 and 1 set a TextView's text from
 * secondary and style it. Any other kind replaces a SectionedListAdapter's two row lists, recounts
 * its rows and notifies it. What owner, data and secondary hold therefore depends on kind.
 */
package app.quote.ui2;

import android.widget.TextView;

import app.caldalio.SectionedListAdapter;
import app.text.StringUtils;
import app.util.StyleType;
import app.util.ViewUtil;
import com.taltelin.mobilecore.uicomponent.wsview.OrderQueue.UCOrderQueueView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public final class TextOrListUpdater implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object data;
    public final Serializable secondary;
    public final boolean forceStyle;

    public TextOrListUpdater(Object target, Object arg1, Serializable arg2, boolean forceStyle, int kind) {
        this.kind = kind;
        this.owner = target;
        this.data = arg1;
        this.secondary = arg2;
        this.forceStyle = forceStyle;
    }

    @Override
    public void run() {
        StyleType style1 = StyleType.StyleVal;
        StyleType style2;
        switch (kind) {
            case 0:
                // For the text kinds, data is the TextView and owner is unused. Null text is shown
                // as empty and skips styling.
                TextView tv0 = (TextView) data;
                String text0 = (String) secondary;
                tv0.setText(text0 != null ? text0 : "");
                if (!StringUtils.isNullOrEmpty(text0)) {
                    ViewUtil.applyStyle(tv0, style1, null, forceStyle);
                }
                return;
            case 1:
                TextView tv1 = (TextView) data;
                String text = (String) secondary;
                tv1.setText(text != null ? text : "");
                if (!StringUtils.isNullOrEmpty(text)) {
                    // Kind 1 differs from kind 0 only in using ValSub on mobile core.
                    style2 = UCOrderQueueView.isMobileCore ? StyleType.ValSub : style1;
                } else {
                    return;
                }
                ViewUtil.applyStyle(tv1, style2, null, forceStyle);
                return;
            default:
                SectionedListAdapter adapter = (SectionedListAdapter) owner;
                // Both lists are cleared first, so a null or empty argument leaves that list empty
                // rather than keeping the old rows.
                adapter.topRows.clear();
                ArrayList top = (ArrayList) data;
                if (top != null && top.size() > 0) {
                    adapter.topRows.addAll(top);
                }
                adapter.bodyRows.clear();
                ArrayList bottom = (ArrayList) secondary;
                if (bottom != null && bottom.size() > 0) {
                    adapter.bodyRows.addAll(bottom);
                }
                // rowTotals is the sum of every inner list's size across both lists. For example,
                // top [[a,b]] and body [[c],[d,e]] give 2 + 1 + 2 = 5. Every element must be an
                // ArrayList.
                adapter.rowTotals = 0;
                Iterator it = adapter.topRows.iterator();
                while (it.hasNext()) {
                    ArrayList section = (ArrayList) it.next();
                    adapter.rowTotals += section.size();
                }
                Iterator it2 = adapter.bodyRows.iterator();
                while (it2.hasNext()) {
                    ArrayList rows = (ArrayList) it2.next();
                    adapter.rowTotals += rows.size();
                }
                // Notification happens only after both lists and rowTotals have been updated.
                adapter.notifyDataSetChanged();
        }
    }
}
