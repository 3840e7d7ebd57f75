package app.popover;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.n_2;

import app.anim.AnimationType;
import app.host.FragmentHostListener;
import app.util.MarketHelper;

/**
 * A popover: a small dialog next to an anchor view that shows either a view (contentMode 0, see
 * setup) or a screen fragment (contentMode 1). Sizes are given in dp; scaledSize holds them in
 * pixels. When it closes, the host screen and the listener are told.
 */
public class FragmentHost extends n_2 {
    public PopoverHost host;
    public FragmentHostListener listener;
    public boolean keepPosition;
    public Fragment contentFragment;
    public View contentView;
    public int contentMode;
    public boolean modal;
    public View anchorView;
    public int contentWidth;
    public int contentHeight;
    public int[] scaledSize;
    public boolean needsLayout;
    public AnimationType animationType = AnimationType.None;
    private int lastX;
    private int lastY;

    /** Shows content, a view, at the anchor with the given size in dp. */
    public final void setup(int width, int height, View anchor, View content, AnimationType animation) {
        this.contentMode = 0;
        this.contentFragment = null;
        this.contentView = content;
        this.anchorView = anchor;
        this.contentWidth = width;
        this.contentHeight = height;
        this.scaledSize = new int[]{
                width > 0 ? MarketHelper.appSettings.toPixels(width) : width,
                height > 0 ? MarketHelper.appSettings.toPixels(height) : height};
        this.needsLayout = true;
        this.animationType = animation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setId(View.generateViewId());
        if (this.contentMode == 0 && this.contentView != null) {
            ViewGroup parent = (ViewGroup) this.contentView.getParent();
            if (parent != null) {
                parent.removeView(this.contentView);
            }
            frame.addView(this.contentView, new FrameLayout.LayoutParams(-1, -1));
        }
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.contentMode == 1 && this.contentFragment != null) {
            getChildFragmentManager().beginTransaction().replace(view.getId(), this.contentFragment).commit();
        }
    }

    /** Sizes the window and puts it under the anchor, or where it was when keepPosition is set. */
    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(!this.modal);
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP | Gravity.START;
        if (this.scaledSize != null) {
            // No wider than the display, as a device's window manager fits a dialog's window to it.
            params.width = this.scaledSize[0] != 0 ? Math.min(this.scaledSize[0], getResources().getDisplayMetrics().widthPixels) : WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = this.scaledSize[1] != 0 ? this.scaledSize[1] : WindowManager.LayoutParams.WRAP_CONTENT;
        }
        if (this.needsLayout || !this.keepPosition) {
            if (this.anchorView != null) {
                int[] location = new int[2];
                this.anchorView.getLocationOnScreen(location);
                // Kept on the screen, as a device's window manager keeps a dialog's window on the display.
                this.lastX = Math.max(0, Math.min(location[0], this.anchorView.getRootView().getWidth() - params.width));
                this.lastY = location[1] + this.anchorView.getHeight();
            }
            this.needsLayout = false;
        }
        params.x = this.lastX;
        params.y = this.lastY;
        window.setAttributes(params);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (this.contentMode == 0 && this.contentView != null && this.contentView.getParent() != null) {
            ((ViewGroup) this.contentView.getParent()).removeView(this.contentView);
        }
        if (this.host != null) {
            this.host.onPopoverDismissed(this);
        }
        if (this.listener != null) {
            this.listener.onPresenterChanged(this);
        }
    }
}
