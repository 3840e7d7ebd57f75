/*
 * A horizontally scrolling row of buttons, one per string item, with at most one selected index.
 * The constructor adds a single RelativeLayout child, and createButton builds each button so it is
 * chained to the right of the previous one, styled by mode and selection. applyItems replaces
 * items, copies them into labels through syncLabels, then setSelected clamps the index and posts a
 * TextSelectLayoutTask to the UI thread. Attaching also posts a layout task after 100 ms. Each
 * list is guarded by synchronizing on itself, and syncLabels locks items before labels.
 */
package com.taltelin.mobilecore.tcuicomponent;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import app.banner.ButtonTouchListener;
import app.banner.LayoutHolder;
import app.banner.TextSelectListener;
import app.banner.TextSelectLayoutTask;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.DrawableIds;
import app.ui.summary.ViewClickListener;
import app.util.MarketHelper;
import app.util.ViewUtil;

import app.text.StringUtils;

import java.util.ArrayList;

public class UCTextSelectView extends HorizontalScrollView {

    public static final int DEFAULT_INDEX = 0;

    public final LayoutHolder layoutHolder = new LayoutHolder();
    public final ArrayList<String> items = new ArrayList<>();
    public final ArrayList<String> labels = new ArrayList<>();
    public final ArrayList<Button> buttons = new ArrayList<>();
    public final Context context;

    public TextSelectListener selectListener;
    /**
     * Integer.MAX_VALUE means nothing is selected; button tags are list indices, so no button can
     * match it.
     */
    public int selectedIndex = Integer.MAX_VALUE;    /* 0 based */
    public boolean clickable = false;
    public boolean initialized = false;
    /**
     * createButton styles modes 1 to 5 differently; any other value is styled like 0.
     */
    public int mode = 0;

    public UCTextSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        int idxLayout = RelativeLayout.LayoutParams.WRAP_CONTENT;

        if (layoutHolder.layout == null) {
            layoutHolder.layout = new RelativeLayout(this.context);
            // The 35-unit minimum height matches each button's minimum height, so the row does not
            // collapse before buttons are added.
            layoutHolder.layout.setMinimumHeight(MarketHelper.toScaledPixels(35));

            RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(idxLayout, idxLayout);
            layoutHolder.layout.setLayoutParams(rParams);

            addView(layoutHolder.layout);
        }


    }

    public final Button createButton(String text, int tag, Button lastButton) {
        // The selected button is disabled further down, so it cannot be clicked again.
        boolean selected = (tag == selectedIndex);
        Button btn = new Button(this.context);
        btn.setTag(tag);
        btn.setId(View.generateViewId());
        btn.setGravity(Gravity.CENTER);
        btn.setLines(1);
        btn.setIncludeFontPadding(false);
        btn.setPadding(5, 0, 5, 0);
        btn.setMinimumWidth(MarketHelper.toScaledPixels(80));
        btn.setMinimumHeight(MarketHelper.toScaledPixels(35));
        btn.setEnabled(!selected);
        // This later setGravity overrides the one above, so mode 2 left-aligns the text and every
        // other mode centers it.
        btn.setGravity(mode == 2 ? Gravity.LEFT | Gravity.CENTER_VERTICAL : Gravity.CENTER);

        btn.setBackgroundResource(DrawableIds.btn_dummy);

        RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // The first button gets no rules and sits at the layout's top-left; each later one aligns
        // to the top of the previous button and sits to its right, which builds the row.
        if (lastButton != null) {
            rParams.addRule(RelativeLayout.ALIGN_TOP, lastButton.getId());
            rParams.addRule(RelativeLayout.RIGHT_OF, lastButton.getId());
        }

        btn.setLayoutParams(rParams);

        // A textColor of 0 means white. In modes 0 and 2 a selected button is white and an
        // unselected one uses FGCOLOR_TEXT_VAL. For example, mode 1 unselected switches to
        // FGCOLOR_TEXT_VAL_SUB, while mode 5 changes only the selected color.
        int textColor = (selected ? 0 : ColorRes.FGCOLOR_TEXT_VAL);
        switch (mode) {
            default:
            case 0:
                break;

            case 3:
                if (selected) {
                    textColor = ColorRes.FGCOLOR_MENU_TOP_H;
                } else {
                    textColor = ColorRes.FGCOLOR_MENU_TOP;
                }
                break;

            case 4:
                if (selected) {
                    textColor = ColorRes.FGCOLOR_MENU_TOP_H2;
                } else {
                    textColor = ColorRes.FGCOLOR_MENU_TOP;
                }
                break;

            case 1:
                if (!selected) {
                    textColor = ColorRes.FGCOLOR_TEXT_VAL_SUB;
                }
                break;

            case 5:
                if (selected) {
                    textColor = ColorRes.FGCOLOR_MENU_TOP_H2;
                }
                break;
        }

        // Mode 4 uses the large font and every other mode the small one; updateFontSize applies
        // the same rule.
        float fontSize = MarketHelper.getScaledFontSize(mode == 4 ?
                DimenIds.fontsize_large : DimenIds.fontsize_small);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        btn.setTextColor((textColor != 0) ? MarketHelper.getThemeColor(textColor) : Color.WHITE);

        if (text == null) {
            text = "";
        }

        // In mode 4 the selected item is shown bold and underlined across its whole length.
        if (mode == 4 && selected) {
            SpannableString content = new SpannableString(text);
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            btn.setTypeface(Typeface.DEFAULT_BOLD);
            btn.setText(content);
        } else {
            btn.setText(text);
        }

        // Modes 2 and 5 keep square corners; state color 3 is skipped for modes 4 and 5, state 1
        // is added only in mode 3, and state 2 is set in every mode.
        if(mode != 5 && mode != 2){
            StringUtils.setCornerRadius(btn, MarketHelper.appSettings.toPixels(100));
        }

        if(mode != 4 && mode != 5){
            StringUtils.setStateColor(btn, MarketHelper.getThemeColor(ColorRes.BGCOLOR_MENU_D), 3);
        }

        if(mode == 3){
            StringUtils.setStateColor(btn, MarketHelper.getThemeColor(ColorRes.BGCOLOR_MENU_N2), 1);
        }

        StringUtils.setStateColor(btn, MarketHelper.getThemeColor(ColorRes.BGCOLOR_MENU_H), 2);

        if(mode == 1){
            StringUtils.setBorder(btn, MarketHelper.appSettings.toPixels(1), MarketHelper.getThemeColor(ColorRes.BDCOLOR_SEP_DEF));
        }

        // Every button shares the same click listener, built with code 8 and this view; the tag
        // identifies which index was pressed.
        btn.setOnClickListener(new ViewClickListener(8, this));
        btn.setOnTouchListener(new ButtonTouchListener());

        return btn;
    }

    public final void syncLabels() {
        // Lock order is items then labels; after this, labels is an element-by-element copy of
        // items.
        synchronized (items) {
            synchronized (labels) {
                if (labels.size() > 0) {
                    labels.clear();
                }
                if (items.size() > 0) {
                    for (String item : items) {
                        labels.add(item);
                    }
                }
            }
        }
    }

    /**
     * A null or empty values list leaves items empty, so the later setSelected clamps any index to
     * Integer.MAX_VALUE.
     */
    public final void applyItems(int defaultIndex, ArrayList<String> values) {
        synchronized (items) {
            if (items.size() > 0) {
                items.clear();
            }
            if (values != null && values.size() > 0) {
                items.addAll(values);
            }
        }

        syncLabels();

        setSelected(defaultIndex);
    }

    public final void postRefresh() {
        // Posts layout task code 1 to the UI thread, while attaching posts code 0 with a delay.
        MarketHelper.runOnUi(new TextSelectLayoutTask(this, 1));
    }

    public final void updateFontSize() {
        float fontSize = MarketHelper.getScaledFontSize(mode == 4 ?
                DimenIds.fontsize_large : DimenIds.fontsize_small);

        synchronized (buttons) {
            for (int idxCtrl = 0; idxCtrl < buttons.size(); idxCtrl++) {
                ViewUtil.setFontSize(buttons.get(idxCtrl), fontSize, true);
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        postDelayed(new TextSelectLayoutTask(this, 0), 100);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setSelected(int index) {
        synchronized (labels) {
            // An index at or past the end becomes Integer.MAX_VALUE. Example: with 3 labels, index
            // 3 becomes MAX_VALUE and index 2 is kept; a negative index is stored unchanged.
            selectedIndex = (index >= labels.size() ? Integer.MAX_VALUE : index);
        }
        postRefresh();
    }

    public void setSelections(ArrayList<String> items) {
        // The current selectedIndex is reused, so the selection survives when the new list is long
        // enough and is cleared when it is shorter.
        applyItems(selectedIndex, items);
    }
}
