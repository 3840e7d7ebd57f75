package viewcompat;

import androidx.core.view.WindowInsetsCompat;

/**
 * The window insets a view receives, over AndroidX's WindowInsetsCompat.
 */
public final class WindowInsetsState {
    public final WindowInsetsImpl impl;

    public WindowInsetsState(WindowInsetsCompat insets) {
        this.impl = new WindowInsetsImpl(insets);
    }

    public final int getLeftInset() {
        return impl.insets.getSystemWindowInsetLeft();
    }

    public final int getTopInset() {
        return impl.insets.getSystemWindowInsetTop();
    }

    public final int getRightInset() {
        return impl.insets.getSystemWindowInsetRight();
    }

    public final int getBottomInset() {
        return impl.insets.getSystemWindowInsetBottom();
    }

    /** These insets reduced by the given amounts on each side. */
    public final WindowInsetsState inset(int left, int top, int right, int bottom) {
        return new WindowInsetsState(impl.insets.inset(left, top, right, bottom));
    }
}
