package app.ui.dispatch;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Page change listener of a ViewPager2; subclasses override the steps they need.
 */
public abstract class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
}
