package pad;

import android.view.View;

/**
 * Views of one screen, looked up once and kept here.
 */
public final class PadButtonHolder {
    public View backButton;
    public View cancelButton;
    public View confirmButton;
}

