/*
 * Turns list scroll and touch events into updates on the table view that owns this list. All
 * scroll events go to this class, which reads a ScrollHolder from scrollListener and uses its
 * index to treat the holder's container as a CustTableBaseView (index 0) or a TableBaseView (any
 * other index). While the list scrolls, it moves and fades the table's floating button, pins or
 * pushes up the section header, and keeps the footer mode current. When scrolling stops, it may
 * start loading more rows, adds or removes a spacer footer, and hides the footer group.
 * setCustOnScrollListener must be called first, or nothing reaches the table. The static
 * pointerCount lets touches with two or more fingers pass through without being handled.
 */
package com.taltelin.mobilecore.customctrl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import androidx.activity.DispatchRunnable;

import app.base.ListItem;
import app.base.OffsetRunnable;
import app.base.ResetYRunnable;
import app.base.ScrollCallback;
import app.base.ScrollHolder;
import app.base.SectionListAdapter;
import app.base.TableViews;
import app.news3.NewsHeadlineFragment;
import app.resources.AppBaseDelegate;
import app.store.AppSettings;
import app.util.MarketHelper;

import app.tasks.ColorRunnable;

import app.table.AmendListener;
import app.table.BaseListAdapter;
import table.HeaderResetRunnable;
import app.list.ItemHolder;
import table.ShiftRunnable;

import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

public class CustListView
extends ListView
implements AbsListView.OnScrollListener {
    /**
     * Both scroll callbacks cast this to ScrollHolder, so any other ScrollCallback throws
     * ClassCastException. While it is null, both callbacks return at once.
     */
    public ScrollCallback scrollListener;
    /**
     * Static, so it is shared by every instance. onInterceptTouchEvent sets it to the pointer
     * count of the latest event, and onTouchEvent resets it to 0 when it rejects a touch.
     */
    public static int pointerCount = 0;

    @Override
    public final void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
        ScrollCallback callback = this.scrollListener;
        if (callback == null) {
            return;
        }
        // Read once and used twice: as the current value for this event's delta, and as the stored
        // value for the next event.
        int listOffset = this.computeVerticalScrollOffset();
        ScrollHolder holder = (ScrollHolder) callback;
        // Index 0 casts the container to CustTableBaseView, and every other index casts it to
        // TableBaseView. A container of the wrong type throws ClassCastException.
        int kind = holder.index;
        FrameLayout owner = holder.container;
        switch (kind) {
            case 0: {
                // When every row fits on screen, the whole branch is skipped: no button move, no
                // header work and no footer update.
                if (visibleCount == totalCount) {
                    break;
                }
                CustTableBaseView table = (CustTableBaseView) owner;
                boolean enabled = table.views.button.isEnabled();
                TableViews views = table.views;
                if (enabled) {
                    float lastOffset = holder.scrollOffset;
                    // A stored offset of 0 means there is no earlier sample, so this event only
                    // records the offset. Because the offset is also 0 at the very top, the first
                    // move after reaching the top is skipped as well.
                    if (lastOffset != 0.0f) {
                        float offset = listOffset;
                        float delta = offset - lastOffset;
                        // On the last row, or while the table is touch-locked, the button is
                        // placed by layoutLatestButton and does not follow the scroll.
                        if (views.listView.getLastVisiblePosition() == views.listView.getCount() - 1 || table.touchLocked) {
                            table.layoutLatestButton();
                        } else {
                            // move the floating view with the scroll and fade it, kept within its bounds
                            AppSettings settings = MarketHelper.appSettings;
                            float maxY = settings.toPixels(20);
                            // The button's Y is held between toPixels(-10) minus its own height
                            // (fully above) and toPixels(20).
                            float minY = settings.toPixels(-10) - views.button.getMeasuredHeight();
                            // Alpha falls by 0.01 for each pixel scrolled down, and Y moves half
                            // the delta. For delta 30, alpha drops by 0.3 and the button rises 15
                            // px.
                            float alpha = views.button.getAlpha() - 0.01f * delta;
                            float y = views.button.getY() - delta / 2.0f;
                            float newY;
                            if (y > maxY) {
                                newY = maxY;
                            } else if (y < minY) {
                                newY = minY;
                            } else {
                                newY = y;
                            }
                            // At offset 0 the button is fully transparent. Scrolling down only
                            // floors alpha at 0. Scrolling up clamps it to 0 to 0.8, so alpha 0.5
                            // with delta -40 gives 0.9, which is capped to 0.8.
                            float newAlpha = offset > 0.0f
                                    ? delta > 0.0f ? Math.max(!(alpha > 0.0f) ? 0.0f : alpha, 0.0f)
                                    : Math.min(!(alpha > 0.0f) ? 0.0f : alpha, 0.8f) : 0.0f;
                            views.button.setY(newY);
                            views.button.setAlpha(newAlpha);
                        }
                    }
                    // The offset is stored on every event while the button is enabled, even when
                    // the button was laid out instead of moved.
                    holder.scrollOffset = listOffset;
                }
                if (table.isShown()) {
                    int moved = firstVisible - table.lastFirstVisible;
                    // When the list has header or footer views, getAdapter returns a
                    // HeaderViewListAdapter, so the real adapter is unwrapped first. Either way,
                    // it must be a SectionListAdapter.
                    SectionListAdapter adapter = (SectionListAdapter) (view.getAdapter() instanceof HeaderViewListAdapter
                            ? ((HeaderViewListAdapter) view.getAdapter()).getWrappedAdapter()
                            : view.getAdapter());
                    int section = adapter.sectionOf(firstVisible);
                    int nextSection = adapter.sectionOf(firstVisible + 1);
                    // If either row has no section (a negative value), all header work is skipped
                    // and lastFirstVisible is not updated.
                    if (section >= 0 && nextSection >= 0) {
                        // The pinned header is rebound only when the first visible row changed, or
                        // when the table has no empty view.
                        if (moved != 0 || views.emptyView == null) {
                            // While a layout is pending, the bind is posted to the main looper and
                            // runs after the layout. Otherwise it runs at once.
                            if (table.isLayoutRequested()) {
                                new Handler(Looper.getMainLooper()).post(new DispatchRunnable(holder, adapter, section, 4));
                            } else {
                                CustTableBaseView.recycleItemView(table, adapter, section);
                            }
                        }
                        // pin the section header, or push it up when the next section reaches it
                        if (section == nextSection) {
                            // Inside one section, the header belongs at Y 0, so a reset is queued
                            // only if it has moved.
                            if (views.container.getY() != 0.0f) {
                                table.activity.runOnUiThread(new ResetYRunnable(holder, 0));
                            }
                        } else {
                            // Child 1 is the row just below the first visible row. Its top shows
                            // how close the next section has come to the header.
                            View nextChild = view.getChildAt(1);
                            if (nextChild != null) {
                                float childY = nextChild.getY();
                                int height;
                                // Before the first layout the height is 0, so the measured height
                                // is used instead. If both are 0, the header is left alone.
                                if (views.container.getHeight() != 0) {
                                    height = views.container.getHeight();
                                } else {
                                    height = views.container.getMeasuredHeight();
                                }
                                if (height != 0) {
                                    // With a header height of 60, a child at Y 40 sends 40 and 60
                                    // to OffsetRunnable. A child at Y 60 or lower sends
                                    // ResetYRunnable with 1.
                                    if (childY < height) {
                                        table.activity.runOnUiThread(new OffsetRunnable(holder, childY, height));
                                    } else {
                                        table.activity.runOnUiThread(new ResetYRunnable(holder, 1));
                                    }
                                }
                            }
                        }
                        table.lastFirstVisible = firstVisible;
                    }
                }
                // This is the item count reported by the list, and the load-more checks below
                // compare against it.
                table.ttlRecordNum = totalCount;
                if (!table.refreshing) {
                    int firstVisiblePosition = views.listView.getFirstVisiblePosition();
                    int lastVisiblePosition = views.listView.getLastVisiblePosition();
                    int footerViewsCount = views.listView.getFooterViewsCount();
                    // The footer mode changes only once the list is scrolled at least two rows. It
                    // is 1 when the last row is showing and there is exactly one footer, and 3
                    // otherwise. Below two rows, the previous footerType is applied again.
                    if (firstVisiblePosition != 0 && firstVisiblePosition >= 2) {
                        if (lastVisiblePosition == table.ttlRecordNum - 1 && footerViewsCount == 1) {
                            table.footerType = 1;
                        } else {
                            table.footerType = 3;
                        }
                    }
                    table.updateFooter(table.footerType);
                }
                break;
            }
            default: {
                // Same flow as index 0, with three differences: the adapter comes from the table,
                // the next section is found by walking rows, and other runnables do the header
                // work.
                TableBaseView table = (TableBaseView) owner;
                boolean enabled = table.views.button.isEnabled();
                TableViews views = table.views;
                if (enabled) {
                    float lastOffset = holder.scrollOffset;
                    if (lastOffset != 0.0f) {
                        float offset = listOffset;
                        float delta = offset - lastOffset;
                        if (views.listView.getLastVisiblePosition() == views.listView.getCount() - 1 || table.touchLocked) {
                            table.layoutLatestButton();
                        } else {
                            // move the floating view with the scroll and fade it, kept within its bounds
                            AppSettings settings = MarketHelper.appSettings;
                            float maxY = settings.toPixels(20);
                            float minY = settings.toPixels(-10) - views.button.getMeasuredHeight();
                            float alpha = views.button.getAlpha() - 0.01f * delta;
                            float y = views.button.getY() - delta / 2.0f;
                            float newY;
                            if (y > maxY) {
                                newY = maxY;
                            } else if (y < minY) {
                                newY = minY;
                            } else {
                                newY = y;
                            }
                            float newAlpha = offset > 0.0f
                                    ? delta > 0.0f ? Math.max(!(alpha > 0.0f) ? 0.0f : alpha, 0.0f)
                                    : Math.min(!(alpha > 0.0f) ? 0.0f : alpha, 0.8f) : 0.0f;
                            // At the very top, the button is parked at minY, fully above its
                            // range, instead of at the clamped position.
                            float targetY = offset != 0.0f ? newY : minY;
                            views.button.setY(targetY);
                            views.button.setAlpha(newAlpha);
                        }
                    }
                    holder.scrollOffset = listOffset;
                }
                if (table.isShown()) {
                    BaseListAdapter adapter = table.adapter;
                    if (adapter != null) {
                        int moved = firstVisible - table.lastFirstVisible;
                        int section = adapter.getSectionIndex(firstVisible);
                        int nextSection = table.adapter.getSectionIndex(firstVisible + 1);
                        // Only the first row's section must be valid. nextSection may be negative,
                        // which means no later section is on screen.
                        if (section >= 0) {
                            // find the first visible row that belongs to another section
                            int step = 1;
                            // If firstVisible is 10 and rows 11 and 12 are in the same section but
                            // row 13 is not, the loop ends with step 3. nextSection then holds row
                            // 13's section.
                            for (; section == nextSection; nextSection = table.adapter.getSectionIndex(firstVisible + step)) {
                                step++;
                            }
                            boolean refresh = true;
                            // If nothing moved and an empty view exists, the header is rebound
                            // only when currentHolder is set and its selectedIndex is
                            // Integer.MIN_VALUE.
                            if (moved == 0 && views.emptyView != null) {
                                ItemHolder itemHolder = table.currentHolder;
                                refresh = itemHolder != null && itemHolder.selectedIndex == Integer.MIN_VALUE;
                            }
                            if (refresh) {
                                if (table.isLayoutRequested()) {
                                    new Handler(Looper.getMainLooper()).post(new ColorRunnable(section, 15, holder));
                                } else {
                                    TableBaseView.bindItem(table, table.adapter, section);
                                }
                            }
                            // pin the section header, or push it up when the next section reaches it
                            if (nextSection < 0) {
                                // With no later section, the header only needs to go back to Y 0
                                // if it has moved.
                                if (views.container.getY() != 0.0f) {
                                    table.activity.runOnUiThread(new HeaderResetRunnable(holder, 0));
                                }
                            } else {
                                // Child indexes start at the first visible row, so child step is
                                // the first row of the next section.
                                View childAt = view.getChildAt(step);
                                if (childAt != null) {
                                    float childY = childAt.getY();
                                    int height;
                                    if (views.container.getHeight() != 0) {
                                        height = views.container.getHeight();
                                    } else {
                                        height = views.container.getMeasuredHeight();
                                    }
                                    if (height != 0) {
                                        if (childY < height) {
                                            table.activity.runOnUiThread(new ShiftRunnable(holder, childY, height));
                                        } else {
                                            table.activity.runOnUiThread(new HeaderResetRunnable(holder, 1));
                                        }
                                    }
                                }
                            }
                            table.lastFirstVisible = firstVisible;
                        }
                    }
                }
                table.totalRows = totalCount;
                if (!table.refreshing) {
                    int firstVisiblePosition = views.listView.getFirstVisiblePosition();
                    int lastVisiblePosition = views.listView.getLastVisiblePosition();
                    if (firstVisiblePosition != 0 && firstVisiblePosition >= 2) {
                        // Unlike index 0, this checks whether footerViews holds footerGroup, not
                        // how many footers the list has.
                        if (lastVisiblePosition == table.totalRows - 1 && table.footerViews.contains(views.footerGroup)) {
                            table.footerRefreshMode = 1;
                        } else {
                            table.footerRefreshMode = 3;
                        }
                    }
                    table.updateFooterState(table.footerRefreshMode);
                }
                break;
            }
        }
    }

    /**
     * Stores the scroll state on the table. When the list is idle (state 0) and not refreshing, it
     * may start a load, adjusts the spacer footer, and makes footerGroup INVISIBLE (4). In every
     * other case footerGroup is made VISIBLE (0).
     */
    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        ScrollCallback callback = this.scrollListener;
        if (callback == null) {
            return;
        }
        ScrollHolder holder = (ScrollHolder) callback;
        int kind = holder.index;
        FrameLayout owner = holder.container;
        switch (kind) {
            case 0: {
                CustTableBaseView table = (CustTableBaseView) owner;
                table.scrollState = scrollState;
                TableViews views = table.views;
                int firstVisiblePosition = views.listView.getFirstVisiblePosition();
                int lastVisiblePosition = views.listView.getLastVisiblePosition();
                int footerViewsCount = views.listView.getFooterViewsCount();
                if (!table.refreshing && table.scrollState == 0) {
                    // This outer test is looser than the inner one. A load starts only when the
                    // first position is at least 2, the last is above 2 and is the final item,
                    // there is exactly one footer, and load-more is enabled.
                    if (firstVisiblePosition < 2
                            || lastVisiblePosition > 2 && lastVisiblePosition == table.ttlRecordNum - 1) {
                        int currentFirst = views.listView.getFirstVisiblePosition();
                        int currentLast = views.listView.getLastVisiblePosition();
                        int currentFooters = views.listView.getFooterViewsCount();
                        // reached the end of the list: start loading more rows
                        if (currentFirst != 0 && currentFirst >= 2 && currentLast > 2
                                && currentLast == table.ttlRecordNum - 1 && currentFooters == 1 && table.loadMoreEnabled
                                && !table.refreshing) {
                            // refreshing is set before the request, so later idle events cannot
                            // start a second load. It is not cleared here.
                            table.refreshing = true;
                            table.footerType = 2;
                            table.updateFooter(2);
                            NewsHeadlineFragment fragment = table.newsFragment;
                            if (fragment != null) {
                                fragment.requestStories(false);
                            }
                        }
                    }
                    // For example, with minRowCount 8, last position 12 and two footers, the
                    // spacer headerGroup is removed. At position 8 or less with one footer, it is
                    // added back.
                    if (lastVisiblePosition > CustTableBaseView.minRowCount(table)) {
                        if (footerViewsCount == 2) {
                            views.listView.removeFooterView(views.headerGroup);
                        }
                    } else if (footerViewsCount == 1) {
                        table.addFooterView(views.headerGroup);
                    }
                    views.footerGroup.setVisibility(4);
                    break;
                }
                views.footerGroup.setVisibility(0);
                break;
            }
            default: {
                TableBaseView table = (TableBaseView) owner;
                table.scrollState = scrollState;
                TableViews views = table.views;
                int firstVisiblePosition = views.listView.getFirstVisiblePosition();
                int lastVisiblePosition = views.listView.getLastVisiblePosition();
                if (!table.refreshing && table.scrollState == 0) {
                    if (firstVisiblePosition < 2
                            || lastVisiblePosition > 2 && lastVisiblePosition == table.totalRows - 1) {
                        // Positions are read again here, and nothing happens when the list view is
                        // null.
                        AdapterView listView = views.listView;
                        if (listView != null) {
                            int currentFirst = listView.getFirstVisiblePosition();
                            int currentLast = views.listView.getLastVisiblePosition();
                            // reached the end of the list: start loading more rows
                            if (currentFirst != 0 && currentFirst >= 2
                                    && currentLast > 2 && currentLast == table.totalRows - 1
                                    && table.footerViews.contains(views.footerGroup) && table.loadMoreEnabled && !table.refreshing) {
                                table.refreshing = true;
                                table.footerRefreshMode = 2;
                                table.updateFooterState(2);
                                // The presenter must be an AmendListener, or the cast throws.
                                ListItem listener = table.presenter;
                                if (listener != null) {
                                    ((AmendListener) listener).loadMore();
                                }
                            }
                        }
                    }
                    // Unlike index 0, the footer count is not checked first. removeFooter or
                    // addFooter is called on every idle event.
                    if (lastVisiblePosition > TableBaseView.minRowOf(table)) {
                        table.removeFooter(views.headerGroup);
                    } else {
                        table.addFooter(views.headerGroup);
                    }
                    views.footerGroup.setVisibility(4);
                    break;
                }
                views.footerGroup.setVisibility(0);
                break;
            }
        }
    }

    /**
     * The listener is stored, but the list registers itself as its own OnScrollListener. A later
     * plain setOnScrollListener call would replace it and stop all table updates.
     */
    public void setCustOnScrollListener(ScrollCallback listener) {
        this.scrollListener = listener;
        super.setOnScrollListener(this);
    }

    public CustListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // The count is recorded before the checks, so onTouchEvent in any instance sees the latest
        // value.
        CustListView.pointerCount = event.getPointerCount();
        // When launchCount is 2 or more, or two or more pointers are down, the list never
        // intercepts and children keep the gesture.
        if (AppBaseDelegate.launchCount >= 2) {
            return false;
        }
        if (pointerCount >= 2) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // A rejected touch clears the shared count. Otherwise the event goes to normal ListView
        // handling.
        if (AppBaseDelegate.launchCount >= 2) {
            CustListView.pointerCount = 0;
            return false;
        }
        if (pointerCount >= 2) {
            CustListView.pointerCount = 0;
            return false;
        }
        return super.onTouchEvent(event);
    }
}
