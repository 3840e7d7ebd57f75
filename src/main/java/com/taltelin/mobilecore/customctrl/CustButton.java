/*
 * Gives a button a disabled, a pressed and a normal colour for its background and for its text.
 * Each setter stores its colours and rebuilds the state list from all of them.
 */
package com.taltelin.mobilecore.customctrl;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button whose background and text colours are set per state from code.
 */
public class CustButton extends Button {
    public int bgNormalColor;
    public int bgPressedColor;
    public int bgDisabledColor;
    public int textNormalColor;
    public int textPressedColor;
    public int textDisabledColor;

    public CustButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // All three text colours start as the inflated text colour, so setting only normal and
        // pressed keeps a sensible disabled colour.
        this.textNormalColor = getCurrentTextColor();
        this.textPressedColor = this.textNormalColor;
        this.textDisabledColor = this.textNormalColor;
    }

    public void setBackgroundColors(int normal, int pressed) {
        this.bgNormalColor = normal;
        this.bgPressedColor = pressed;
        // A disabled background of 0 counts as unset and takes the normal colour. So
        // setDisabledColors(0, text) followed by this call shows the normal colour when disabled.
        if (this.bgDisabledColor == 0) {
            this.bgDisabledColor = normal;
        }
        applyBackground();
    }

    /** Background and text colours while disabled. */
    public void setDisabledColors(int background, int text) {
        this.bgDisabledColor = background;
        this.textDisabledColor = text;
        applyBackground();
        applyTextColors();
    }

    public void setTextColors(int normal, int pressed) {
        this.textNormalColor = normal;
        this.textPressedColor = pressed;
        applyTextColors();
    }

    final void applyBackground() {
        StateListDrawable drawable = new StateListDrawable();
        // A state list uses the first entry that matches, so disabled wins over pressed, and the
        // empty set, which matches any state, must come last.
        drawable.addState(new int[]{-android.R.attr.state_enabled}, new ColorDrawable(this.bgDisabledColor));
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(this.bgPressedColor));
        drawable.addState(new int[0], new ColorDrawable(this.bgNormalColor));
        setBackground(drawable);
    }

    final void applyTextColors() {
        // Same order as the background: a disabled button never shows the pressed colour.
        setTextColor(new ColorStateList(
                new int[][]{{-android.R.attr.state_enabled}, {android.R.attr.state_pressed}, {}},
                new int[]{this.textDisabledColor, this.textPressedColor, this.textNormalColor}));
    }
}
