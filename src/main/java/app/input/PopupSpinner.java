package app.input;

import android.view.View;
import android.widget.AutoCompleteTextView;

import app.quote.ui2.ViewClickHandler;

/**
 * Drop-down icon of an input field: a tap opens or closes the field's list of choices, and the
 * icon shows whether the list is open.
 */
public final class PopupSpinner {
    public final AutoCompleteTextView textView;
    public final View icon;
    public boolean popupDirty;

    public PopupSpinner(AutoCompleteTextView textView, View icon) {
        this.textView = textView;
        this.icon = icon;
        icon.setOnClickListener(new ViewClickHandler(4, this));
    }

    public final void togglePopup() {
        if (this.textView.isPopupShowing()) {
            this.textView.dismissDropDown();
        } else {
            this.textView.showDropDown();
        }
        setIconChecked(this.textView.isPopupShowing());
        this.popupDirty = this.textView.isPopupShowing();
    }

    public final void setIconChecked(boolean checked) {
        this.icon.setActivated(checked);
    }
}
