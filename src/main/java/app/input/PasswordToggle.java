package app.input;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import app.quote.ui2.ViewClickHandler;

/**
 * Show/hide icon of a password field; the icon is activated while the text is shown.
 */
public final class PasswordToggle {
    public final EditText textView;
    public final View icon;

    public PasswordToggle(EditText textView, View icon) {
        this.textView = textView;
        this.icon = icon;
        icon.setOnClickListener(new ViewClickHandler(5, this));
    }

    public final void refreshState() {
        this.icon.setActivated(!(this.textView.getTransformationMethod() instanceof PasswordTransformationMethod));
    }
}
