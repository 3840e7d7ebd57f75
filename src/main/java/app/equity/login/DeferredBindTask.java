/*
 * A Runnable that holds one of two deferred UI jobs, chosen by kind. The EquityLoginView
 * constructor sets kind 0, which refills the login dropdown's entries, selects an index and shows
 * or hides the toggle button with a label. The BaseStockView constructor sets kind 1, which styles
 * a TextView chip for a QuoteField and wires its click handling. The generic fields payload,
 * value, enabled and index change meaning with kind, and run casts them back to the types that
 * constructor stored.
 */
package app.equity.login;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.banner.StringListDropdown;
import app.base.DataListener;
import app.types.QuoteField;
import app.stockview.BaseStockView;
import app.stock.ChipClickListener;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * DeferredBindTask - posted Runnable that either refreshes the login dropdown
 * entries and toggle button, or binds a quote field chip in a stock view.
 */
public final class DeferredBindTask implements Runnable {

    /**
     * Only 0 or 1 is ever assigned. The chip branch matches 1, and the default branch handles 0
     * and would catch any other value.
     */
    public final int kind;

    /**
     * Holds the ArrayList of dropdown strings for kind 0, or the TextView chip for kind 1.
     */
    public final Object payload;

    /**
     * For kind 0, true shows the toggle button. For kind 1, true gives the chip a background and a
     * click listener.
     */
    public final boolean enabled;

    /**
     * Holds the toggle label String for kind 0, or the QuoteField to tag the chip with for kind 1.
     */
    public final Object value;

    /**
     * For kind 0, the dropdown index passed to selectIndex. For kind 1, the slot passed to
     * backgroundFor.
     */
    public final int index;

    public DeferredBindTask(EquityLoginView screen, ArrayList itemList, int selectedIdx, boolean showToggle, String toggleLabel) {
        this.kind = 0;
        this.target = screen;
        this.payload = itemList;
        this.index = selectedIdx;
        this.enabled = showToggle;
        this.value = toggleLabel;
    }

    public DeferredBindTask(BaseStockView view, TextView chip, QuoteField field, boolean enabled, int slotIndex) {
        this.kind = 1;
        this.target = view;
        this.payload = chip;
        this.value = field;
        this.enabled = enabled;
        this.index = slotIndex;
    }

    /**
     * Both constructors assign this final field, so it is set whichever constructor runs. The
     * EquityLoginView or BaseStockView passed in is stored here as a DataListener and cast back in
     * run.
     */
    public final DataListener target;

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                BaseStockView stockFactory = (BaseStockView)target;
                TextView chip = (TextView)payload;
                QuoteField field = (QuoteField)value;
                // Storing the field as the tag lets it be read back from the view with getTag.
                chip.setTag(field);
                chip.setLines(1);
                chip.setSingleLine(true);
                chip.setTextSize(TypedValue.COMPLEX_UNIT_PX, stockFactory.textSize);
                // Gravity 21 is Gravity.RIGHT (5) OR CENTER_VERTICAL (16), so the text sits at the
                // right edge and is centred vertically.
                int gravity = 21;
                chip.setGravity(gravity);
                chip.setIncludeFontPadding(false);
                chip.setEllipsize(TextUtils.TruncateAt.END);
                // When the chip is disabled, resource id 0 removes any background instead of
                // choosing one per slot.
                chip.setBackgroundResource(enabled ? stockFactory.backgroundFor(index) : 0);
                // A disabled chip gets a null listener and is also made non-clickable on the next
                // line, so taps do nothing.
                chip.setOnClickListener(enabled ? new ChipClickListener(stockFactory, chip, 1) : null);
                chip.setClickable(enabled);
                break;
            }
            default: {
                EquityLoginView factory = (EquityLoginView)target;
                ArrayList itemList = (ArrayList)payload;
                int selectedIdx = index;
                boolean showToggle = enabled;
                String toggleLabel = (String)value;
                StringListDropdown adapterDropdown = factory.keypad;
                if (adapterDropdown != null) {
                    // The list is locked while it is rebuilt, so code that locks the same list
                    // never sees it half cleared or half filled.
                    synchronized (adapterDropdown.entries) {
                        if (!adapterDropdown.entries.isEmpty()) {
                            adapterDropdown.entries.clear();
                        }
                        if (itemList != null && itemList.size() > 0) {
                            Iterator iterator = itemList.iterator();
                            while (iterator.hasNext()) {
                                String item = (String)iterator.next();
                                // Nulls and repeats are dropped. For example, ["A", null, "A",
                                // "B"] becomes ["A", "B"], so the selected index refers to
                                // positions in the deduplicated list.
                                if (item == null || adapterDropdown.entries.contains(item))
                                    continue;
                                adapterDropdown.entries.add(item);
                            }
                        }
                    }
                    // This runs after the lock is released, and it runs even when itemList is null
                    // or empty and the entries were only cleared.
                    adapterDropdown.selectIndex(selectedIdx);
                }
                View toggle = factory.views.toggleButton;
                if (toggle != null) {
                    // 8 is View.GONE and 0 is View.VISIBLE.
                    int visibility = !showToggle ? 8 : 0;
                    toggle.setVisibility(visibility);
                    // The label is set even when the button is being hidden.
                    factory.views.toggleButton.setText(toggleLabel);
                }
                break;
            }
        }
    }
}
