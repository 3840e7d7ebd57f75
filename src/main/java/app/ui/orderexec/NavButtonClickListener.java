/*
 * Click handler whose fixed action decides what a navigation button does to its
 * OrderDetailFragment. Actions 0 and 2 move the pager to page 0 and tell the detail panel its
 * selection changed, and 1 and 3 move to page 1. Any other action calls notifyControllerAttached.
 */
package app.ui.orderexec;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class NavButtonClickListener implements View.OnClickListener
{
    public final int action;

    /**
     * Owner of this instance
     */
    public final OrderDetailFragment owner;

    public NavButtonClickListener(OrderDetailFragment fragment, int flag)
    {
        action = flag;
        owner = fragment;
    }

    @Override
    public void onClick(View v)
    {
        int res = OrderDetailFragment.DEFAULT_PAGE;
        switch (action)
        {
            // Prev
            case 0:
                ViewPager2 viewPager = owner.views.viewPager;
                // The pager and the detail panel may be null, so each is checked before use.
                if (viewPager != null) viewPager.setCurrentItem(0);
                OrderExecPanel detailListener = owner.detailListener;
                if (detailListener != null) detailListener.onSelectionChanged(false);
                break;
            case 1: // Next
                viewPager = owner.views.viewPager;
                if (viewPager != null) viewPager.setCurrentItem(1);
                break;
            case 2: // Prev
                viewPager = owner.views.viewPager;
                if (viewPager != null) viewPager.setCurrentItem(0);
                detailListener = owner.detailListener;
                if (detailListener != null) detailListener.onSelectionChanged(false);
                break;
            case 3: // Next Tab
                viewPager = owner.views.viewPager;
                if (viewPager != null) viewPager.setCurrentItem(1);
                break;
            default:
                // Any action value above 3, or below 0, lands here.
                owner.notifyControllerAttached();
                break;
        }
    }
}
