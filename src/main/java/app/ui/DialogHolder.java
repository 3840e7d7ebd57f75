package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.base.AnchoredDialog;

/**
 * Dialog that shows one view (content) in its container; the container exists once the dialog
 * has been shown. A picker popup keeps its anchored dialog here as well.
 */
public final class DialogHolder extends Dialog {
    public ViewGroup container;
    public View content;
    public AnchoredDialog dialog;

    public DialogHolder(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(getContext());
        setContentView(frame);
        this.container = frame;
        if (this.content != null && this.content.getParent() == null) {
            frame.addView(this.content);
        }
    }
}
