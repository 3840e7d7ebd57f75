/*
 * A text field made of an inner editor and a clear button, laid out side by side in a relative
 * layout. Focus, key, text and selection-action listeners report into this field and its editor,
 * and text changes go to textHandler. Background resources switch between normal and highlight.
 * activate, startEditing and stopEditing move focus and the soft keyboard together.
 */
package com.taltelin.mobilecore.customctrl;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import app.base.ActionModeCallback;
import app.base.ClickHandler;
import app.base.EditTextCallbacks;
import app.base.FocusListener;
import app.base.InnerTextWatcher;
import app.base.KeyListener2;
import app.base.TextChangeHandler;
import app.resources.AppBaseDelegate;
import app.resources.StringIds;
import app.util.MarketHelper;

/**
 * Text field with a clear button. Text, focus, enter and clear events go to callbacks; the
 * highlight background shows while the field is highlighted.
 */
public class CustEditText extends RelativeLayout {
    /** The field the listeners report for (this one). */
    public final CustEditText owner;
    /**
     * Fills the width left of the clear button.
     */
    public final InnerEditText editText;
    public final ImageButton clearButton;
    public EditTextCallbacks callbacks;
    public String currentText = "";
    public boolean isEditing;
    /** The soft keyboard opens on activate only while set. */
    public boolean keyboardEnabled = true;
    /**
     * Set by activate and cleared by clearInputFocus.
     */
    public boolean focusRequested;
    public boolean highlighted;
    /**
     * Remembered so that ending a highlight restores it; 0 means none was set.
     */
    public int backgroundRes;
    /**
     * 0 means no highlight background, and the normal one stays shown while highlighted.
     */
    public int highlightRes;

    public CustEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.owner = this;
        InnerEditText edit = new InnerEditText(context, this);
        edit.setId(View.generateViewId());
        edit.setBackground(null);
        edit.setSingleLine(true);
        this.editText = edit;

        CustImageButton clear = new CustImageButton(context);
        clear.setId(View.generateViewId());
        clear.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clear.setWord(MarketHelper.getString(StringIds.BTN_CLEAR));
        // At least 48 dp wide; at density 2.0 that is 96 px.
        clear.setMinimumWidth((int) (48 * context.getResources().getDisplayMetrics().density));
        clear.setBackground(null);
        // Hidden until refreshState finds the focused field holding text.
        clear.setVisibility(View.GONE);
        clear.setOnClickListener(new ClickHandler(this, 0));
        this.clearButton = clear;

        // Both take their own height, so a wrap_content field is one line high.
        LayoutParams clearParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        clearParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        clearParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(clear, clearParams);
        LayoutParams editParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editParams.addRule(RelativeLayout.LEFT_OF, clear.getId());
        editParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(edit, editParams);

        edit.setOnFocusChangeListener(new FocusListener(this));
        edit.setOnKeyListener(new KeyListener2(edit));
        edit.addTextChangedListener(new InnerTextWatcher(edit));
        edit.setCustomSelectionActionModeCallback(new ActionModeCallback(edit));
        edit.textHandler = new TextChangeHandler(this);
    }

    public InnerEditText getEditText() {
        return this.editText;
    }

    public Editable getText() {
        return this.editText.getText();
    }

    public void setText(CharSequence text) {
        this.editText.setText(text);
    }

    public void setTextColor(int color) {
        this.editText.setTextColor(color);
    }

    public void setInputType(int type) {
        this.editText.setInputType(type);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The inner editor takes the input, so it is enabled with the layout; refreshState reads
        // the layout's own state.
        this.editText.setEnabled(enabled);
    }

    public void setPlaceHolder(String text) {
        this.editText.setHint(text);
    }

    public void setPlaceHolder(int resId) {
        this.editText.setHint(resId);
    }

    public void setPlaceHolderColor(int color) {
        this.editText.setHintTextColor(color);
    }

    /** Limits the text to the given number of characters. */
    public void setCapText(int maxLength) {
        // Replaces any other input filters on the editor. With 3, a fourth typed character is
        // dropped.
        this.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    @Override
    public void setBackgroundResource(int resId) {
        this.backgroundRes = resId;
        // While a highlight is shown, the new resource is only stored, and it shows once
        // setHighlight(false) runs.
        super.setBackgroundResource(this.highlighted && this.highlightRes != 0 ? this.highlightRes : resId);
    }

    public void setBackgroundHighlightResource(int resId) {
        this.highlightRes = resId;
        // Applied at once only while highlighted; otherwise it waits for setHighlight(true).
        if (this.highlighted) {
            super.setBackgroundResource(resId);
        }
    }

    public void setHighlight(boolean highlight) {
        // Whether a highlight background is on screen right now, needed to clear it when the
        // fallback is 0.
        boolean wasShown = this.highlighted && this.highlightRes != 0;
        this.highlighted = highlight;
        int resId = highlight && this.highlightRes != 0 ? this.highlightRes : this.backgroundRes;
        // Example: highlightRes 0 and backgroundRes 0 with no highlight shown skips the call,
        // keeping any background set another way. Turning off a shown highlight with backgroundRes
        // 0 still calls with 0 and removes it.
        if (resId != 0 || wasShown) {
            super.setBackgroundResource(resId);
        }
    }

    /** Focuses the field and opens the keyboard. */
    public void activate() {
        this.focusRequested = true;
        this.editText.requestFocus();
        // Puts the cursor after the last character.
        this.editText.setSelection(this.editText.length());
        if (this.keyboardEnabled) {
            showKeyboard();
        }
    }

    public void startEditing() {
        this.isEditing = true;
        activate();
    }

    public void stopEditing() {
        this.isEditing = false;
        clearInputFocus();
        hideKeyboard();
    }

    public void clearInputFocus() {
        this.focusRequested = false;
        this.editText.clearFocus();
    }

    public void showKeyboard() {
        InputMethodManager manager = inputManager();
        if (manager != null) {
            manager.showSoftInput(this.editText, 0);
        }
    }

    public void hideKeyboard() {
        InputMethodManager manager = inputManager();
        if (manager != null) {
            manager.hideSoftInputFromWindow(this.editText.getWindowToken(), 0);
        }
    }

    final InputMethodManager inputManager() {
        // Uses the application context when it is set, else the view's own context.
        Context context = AppBaseDelegate.appContext != null ? AppBaseDelegate.appContext : getContext();
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void clearText() {
        this.editText.setText("");
    }

    /** The clear button shows while the focused field holds text. */
    public void refreshState() {
        // A disabled or unfocused field hides the button even with text in it.
        boolean show = isEnabled() && this.editText.hasFocus() && this.editText.length() > 0;
        this.clearButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // Names the screens use for the calls above.
    public final void endEditing() { stopEditing(); }
    public final void finishEdit() { stopEditing(); }
    public final void releaseFocus() { clearInputFocus(); }
    public final void resetFocus() { clearInputFocus(); }
    public final void hideInput() { hideKeyboard(); }
    public final void clear() { clearText(); }
    public final void refresh() { refreshState(); }
    public final void refreshStyle() { refreshState(); }

    /**
     * The editor inside CustEditText. Hardware keys are applied through insertText and deleteText
     * (see KeyListener2); every change is reported through textHandler.
     */
    public static class InnerEditText extends EditText {
        public final CustEditText owner;
        public TextChangeHandler textHandler;
        public ActionMode actionMode;
        public boolean textChanged;

        public InnerEditText(Context context, CustEditText owner) {
            super(context);
            this.owner = owner;
        }

        /** Replaces the selection with text; count repeats it. */
        public final void insertText(Editable editable, String text, int count, boolean keepSelection) {
            // The selection may run backwards or be -1 when there is none, so start and end are
            // ordered and clamped to 0. Example: selection from 5 back to 2 with "0" and count 2
            // replaces 2..5 with "00".
            int start = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
            int end = Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < count; i++) {
                builder.append(text);
            }
            editable.replace(start, end, builder);
            if (keepSelection) {
                // Selects just the inserted text, 2..4 in that example.
                setSelection(start, start + builder.length());
            }
        }

        /** Deletes the selection, or count characters before the cursor (after it with direction 1). */
        public static void deleteText(InnerEditText view, Editable editable, int count, int direction) {
            int start = Math.max(0, Math.min(view.getSelectionStart(), view.getSelectionEnd()));
            int end = Math.max(0, Math.max(view.getSelectionStart(), view.getSelectionEnd()));
            // With no selection, the range grows backwards for direction 0 and forwards for any
            // other direction. Example: cursor at 3 and count 1 deletes 2..3 backwards, or 3..4
            // forwards.
            if (start == end) {
                if (direction == 0) {
                    // Clamped to 0 and to the text length, so deleting at either end does nothing.
                    start = Math.max(0, start - count);
                } else {
                    end = Math.min(editable.length(), end + count);
                }
            }
            if (start < end) {
                editable.delete(start, end);
            }
        }

        /** Reports the edited text. */
        public final void afterEdit(Editable editable) {
            // Clears the pending-change flag before reporting the whole text.
            this.textChanged = false;
            if (this.textHandler != null) {
                this.textHandler.updateText(this, editable.toString());
            }
        }

        @Override
        protected void onTextChanged(CharSequence text, int start, int before, int after) {
            super.onTextChanged(text, start, before, after);
            // Each change reports the whole new text, not only the changed span, and this also
            // runs for text set from code.
            if (this.textHandler != null) {
                this.textHandler.updateText(this, text.toString());
            }
        }
    }
}
