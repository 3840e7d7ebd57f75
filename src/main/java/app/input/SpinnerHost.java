package app.input;

import android.view.View;
import android.widget.EditText;

import app.quote.ui2.ViewClickHandler;

/**
 * Clear-text icon of an input field: shown while the field holds text, a tap empties the field.
 */
public final class SpinnerHost {
    public final EditText editText;
    public final View icon;

    public SpinnerHost(EditText editText, View icon) {
        this.editText = editText;
        this.icon = icon;
        icon.setOnClickListener(new ViewClickHandler(3, this));
    }

    public final void refreshState() {
        animateIcon(this.editText.getText() != null && this.editText.getText().length() > 0);
    }

    public final void animateIcon(boolean show) {
        this.icon.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
}
