package app.ui;

import android.widget.ImageButton;

import app.base2.WorkspaceFragment;
import app.util.MarketHelper;

/**
 * Shows a themed image (a theme attribute) on a screen's image button, on the UI thread. Kind 7 is
 * the only kind.
 */
public final class ImageButtonTask implements Runnable {
    public final WorkspaceFragment owner;
    public final ImageButton button;
    public final int imageAttr;
    public final int kind;

    public ImageButtonTask(WorkspaceFragment owner, ImageButton button, int imageAttr, int kind) {
        this.owner = owner;
        this.button = button;
        this.imageAttr = imageAttr;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (button != null) {
            button.setImageResource(MarketHelper.getThemeResourceId(imageAttr));
        }
    }
}
