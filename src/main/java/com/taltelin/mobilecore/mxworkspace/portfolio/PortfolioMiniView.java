/*
 * Inflates a small portfolio layout with a ViewPager2 and a page indicator, keeps a list of items
 * and a current page index, and schedules UI work when the data changes. setDataContext replaces
 * the item list while holding the items lock, resets currentPage to DEFAULT_PAGE when it no longer
 * fits, then calls refresh. refresh posts up to three tasks through MarketHelper.runOnUi: a
 * ChangePwdTask with 0, then a UiUpdateRunnable2 for the current page only when that index lies
 * inside items, then a ChangePwdTask with 1.
 */
package com.taltelin.mobilecore.mxworkspace.portfolio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager2.adapter.a_2;
import androidx.viewpager2.widget.ViewPager2;

import app.banner.BaseAdLayout;
import app.base.UiUpdateRunnable2;
import app.base2.WorkspaceFragment;
import portfolio.ChangePwdTask;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.ui.dispatch.PageChangeCallback;
import app.util.MarketHelper;

import com.taltelin.mobilecore.customctrl.CustPageIndicator;

import app.derivatives2.MainViews;

import app.list.ItemList;

import java.util.ArrayList;

public class PortfolioMiniView extends BaseAdLayout
{
    public static final int DEFAULT_PAGE = 0;
    /**
     * Filled by the constructor with the pager, the indicator and the page callback found in or
     * built for the inflated layout.
     */
    public final MainViews pageHolder = new MainViews(13);
    public final ArrayList items = new ArrayList();
    public WorkspaceFragment listener;
    public ItemList pageChangeCallback = null;
    /**
     * Index into items; setDataContext pulls it back to DEFAULT_PAGE when the new list is too
     * short for it.
     */
    public int currentPage = DEFAULT_PAGE;
    public boolean scrollEnabled = true;


    public PortfolioMiniView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = li.inflate(LayoutIds.portfolio_mini_view, this, true);

        pageHolder.viewPager = (ViewPager2) v.findViewById(ViewIds.viewPager);
        pageHolder.viewIndicator = (CustPageIndicator) v.findViewById(ViewIds.viewIndicator);

        // page change callback for the view pager
        if (pageHolder.pageCallback == null) {
            pageHolder.pageCallback = new a_2(2, this);
        }
        // A layout without the viewPager id leaves this field null, and registration is then
        // skipped instead of throwing.
        if (pageHolder.viewPager != null) {
            ((ViewPager2) pageHolder.viewPager).registerOnPageChangeCallback((PageChangeCallback) pageHolder.pageCallback);
        }
    }

    @Override
    public final void refresh()
    {
        MarketHelper.runOnUi(new ChangePwdTask(this, 0))
        ;

        // An empty list or a stale index skips the per-page update; e.g. currentPage 2 with 2
        // items posts only the two ChangePwdTask runs.
        if (currentPage >= 0 && currentPage < items.size()) {
            MarketHelper.runOnUi(new UiUpdateRunnable2(this, currentPage, false, 1))
            ;
        }
        MarketHelper.runOnUi(new ChangePwdTask(this, 1))
        ;
    }

    @Override
    public final void onAttachedToWindow()
    {
        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
    }

    public void setDataContext(ArrayList list)
    {
        synchronized (items) {
            // The items are cleared and copied in rather than the caller's list being kept, so
            // later edits to that list do not reach items; a null or empty list leaves items
            // empty.
            if (items.size() > 0) {
                items.clear();
            }
            if (list != null && list.size() > 0) {
                items.addAll(list);
            }
        }

        // reset current page when it is out of range
        currentPage = (items.size() <= currentPage) ? DEFAULT_PAGE : currentPage;

        // Example: currentPage 3 and a new list of 2 items gives currentPage 0 before refresh
        // runs, so the range check in refresh passes.
        refresh();
    }
}
