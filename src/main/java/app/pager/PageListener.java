package app.pager;

import androidx.viewpager.widget.ViewPager;

/**
 * Page events of a ViewPager in the app's terms: a drag starts, the shown position moves (with the
 * offset in pixels, 0 once a page is settled), a page is selected.
 */
public interface PageListener extends ViewPager.OnPageChangeListener {

    void onScrollStarted();

    void onPageChanged(int position, int offsetPixels);

    @Override
    void onPageSelected(int position);

    @Override
    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        onPageChanged(position, positionOffsetPixels);
    }

    @Override
    default void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            onScrollStarted();
        }
    }
}
