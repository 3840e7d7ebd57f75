package pad;

import android.widget.ImageButton;

/**
 * Views of one screen, looked up once and kept here.
 */
public final class PadButtonHolder {
    public ImageButton backButton;
    public ImageButton cancelButton;
    public ImageButton confirmButton;
}

