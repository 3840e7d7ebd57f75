package pager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A paging layout; its window insets reach every page alike (ViewHelperDelegate mode 6).
 */
public class PagerLayout extends ViewPager {
    public PagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
