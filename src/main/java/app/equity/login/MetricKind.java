package app.equity.login;

import android.graphics.Color;
import android.widget.EditText;

/**
 * Applies the required-field hints of the forgot-password form on the UI thread: an empty field
 * gets the red background and the required text, the others their normal hint and background.
 * Backgrounds change only when useBackground is set (outside popup mode).
 */
public final class MetricKind implements Runnable {
    public final ForgotPwdFragment owner;
    public final boolean loginIdEmpty;
    public final int hintColor;
    public final String loginIdHint;
    public final boolean useBackground;
    public final int requiredBackground;
    public final int normalBackground;
    public final boolean emailEmpty;
    public final String emailHint;
    public final boolean hkidEmpty;
    public final String hkidHint;
    public final int kind;

    public MetricKind(ForgotPwdFragment owner, boolean loginIdEmpty, int hintColor, String loginIdHint,
            boolean useBackground, int requiredBackground, int normalBackground, boolean emailEmpty,
            String emailHint, boolean hkidEmpty, String hkidHint, int kind) {
        this.owner = owner;
        this.loginIdEmpty = loginIdEmpty;
        this.hintColor = hintColor;
        this.loginIdHint = loginIdHint;
        this.useBackground = useBackground;
        this.requiredBackground = requiredBackground;
        this.normalBackground = normalBackground;
        this.emailEmpty = emailEmpty;
        this.emailHint = emailHint;
        this.hkidEmpty = hkidEmpty;
        this.hkidHint = hkidHint;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Kind 1 is the only update of this form: the three input hints.
        if (kind != 1) {
            return;
        }
        apply(owner.views.loginIdEdit, loginIdEmpty, loginIdHint);
        apply(owner.views.emailEdit, emailEmpty, emailHint);
        apply(owner.views.ssidEdit, hkidEmpty, hkidHint);
    }

    private void apply(EditText edit, boolean required, String hint) {
        if (edit == null) {
            return;
        }
        edit.setHint(hint);
        edit.setHintTextColor(required ? Color.RED : hintColor);
        if (useBackground) {
            edit.setBackgroundResource(required ? requiredBackground : normalBackground);
        }
    }
}
