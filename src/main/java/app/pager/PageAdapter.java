package app.pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Pager adapter whose pages are views; a page leaving the pager is handed to releaseView.
 */
public abstract class PageAdapter extends PagerAdapter {

    public abstract void releaseView(ViewGroup group, View view);

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        releaseView(container, (View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
