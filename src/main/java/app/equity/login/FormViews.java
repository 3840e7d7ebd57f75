/*
 * A plain holder for the login form's widgets. Every field starts null until some other code
 * assigns it, and the shown readers null-check before use. Keeping EditText and Button types lets
 * callers call setText or setInputType without casting.
 */
package app.equity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;

/**
 * FormViews - cached references to login form widgets. Sub-views keep
 * their cast type (EditText/Button) so callers can use type-specific APIs
 * without casting at every site.
 */
public final class FormViews {
    public CustImageButton closeButton;
    /**
     * Emptied, together with passwordField, by ScreenUpdateTask's default step when the close
     * action runs.
     */
    public EditText accountField;
    public EditText passwordField;
    public Button loginButton;
    public Button registerButton;
    public Button forgotButton;
    public Button helpButton;
    /**
     * ScreenUpdateTask step 2 shows this button only when the contact URL is not blank. It does
     * the same for helpButton with the disclaimer URL.
     */
    public Button backupButton;
    /**
     * Shown by ScreenUpdateTask step 2 only when the register-device URL for the current language
     * is not blank.
     */
    public Button cancelButton;
    /**
     * VisibilityToggleTask mode 0 sets this to VISIBLE or GONE.
     */
    public LinearLayout buttonRow;
    public TextView errorText;
    public TextView accountLabel;
    public View divider;
    public ImageView accountIcon;
    public ImageView passwordIcon;
    public RelativeLayout accountRow;
    /**
     * DeferredBindTask shows or hides this button and sets its label.
     */
    public Button toggleButton;
    public ImageView showIcon;
    public ImageView hideIcon;
    public RelativeLayout passwordRow;
    public RelativeLayout hintRow;
    public TextView passwordLabel;
    public TextView infoText;
    public TextView hintText;
    public ImageView biometricIcon;
    public ImageView titleIcon;
    /**
     * VisibilityToggleTask swaps the normal and pressed eye images on this button.
     */
    public ImageButton visibilityButton;
}
