/*
 * Hosts a pull-to-refresh section list inside a FrameLayout: the constructor inflates the layout,
 * finds the list, swipe-refresh layout, header container and "latest" button, and sets up a footer
 * spinner. setAdapter installs a SectionListAdapter with its recycle, click and scroll listeners,
 * and recycleItemView shows the adapter's header view for a position in the header container.
 * updateFooter shows or hides the footer spinner based on ttlRecordNum and the minimum row count.
 * Touch handling reads the static AppBaseDelegate.launchCount, which CustViewPager sets, and the
 * touchLocked flag.
 */
package com.taltelin.mobilecore.customctrl;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import app.base.ClickHandler;
import app.base.ItemClickListener;
import app.base.LayoutListener;
import app.base.NotifyDataSetRunnable;
import app.base.ScrollHolder;
import app.base.SectionListAdapter;
import app.base.TableRecycleListener;
import app.base.TableUpdateRunnable;
import app.base.TableViews;
import cell.CellTag;
import app.lang.Language;
import app.refresh.RefreshHost;
import app.resources.AppBaseDelegate;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StyleableIds;
import app.resources.ViewIds;
import app.store.AppSettings;
import app.util.MarketHelper;
import app.base2.WorkspaceFragment;
import app.news3.NewsHeadlineFragment;

public class CustTableBaseView extends FrameLayout implements RefreshHost {
    public static final int DEFAULT_STATE = 0;
    public final AppSettings settings;
    /**
     * dragging is cleared on each ACTION_DOWN in onInterceptTouchEvent; the constructor sets all
     * three flags to false.
     */
    public boolean dragging, initialized, refreshing;
    public int ttlRecordNum, extraRows, selIndex, footerType;
    public final TableViews views = new TableViews();
    public Activity activity;
    public WorkspaceFragment loadCallback;
    public boolean touchLocked;// blocks touch handling while set
    /** Scroll bookkeeping of CustListView: first row at the last header update, and the scroll state. */
    public int lastFirstVisible, scrollState;
    /** Reaching the end of the list asks newsFragment for more rows while set. */
    public boolean loadMoreEnabled = true;
    public NewsHeadlineFragment newsFragment;

    public CustTableBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the inflated children to this view, which the
        // findViewById calls below depend on.
        inflate(context, LayoutIds.cust_table_view, this);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        settings = AppSettings.getInstance();
        dragging = false;
        initialized = false;
        refreshing = false;
        // -1 is the starting selection index, before any row has been chosen.
        selIndex = -1;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false, so both groups stay detached until added to the list as footers;
        // updateFooter later removes headerGroup from the list.
        views.headerGroup = (ViewGroup) inflater.inflate(LayoutIds.cust_listview_refresh_footer_dummy, views.listView, false);
        views.footerGroup = (ViewGroup) inflater.inflate(LayoutIds.cust_listview_refresh_footer, views.listView, false);
        views.imageView = (ImageView) views.footerGroup.findViewById(ViewIds.footer_progressBar);
        views.swipeRefresh = (CustSwipeRefreshLayout) findViewById(ViewIds.dragToRefresh);
        views.button = (Button) findViewById(ViewIds.btn_Latest);
        views.listView = (CustListView) findViewById(ViewIds.custom_wrapped_section_listview);
        views.container = (RelativeLayout) findViewById(ViewIds.view_CustTableHeader);

        // The cast requires progress_load to be an AnimationDrawable, since it is started in
        // place.
        if (views.imageView != null) {
            views.imageView.setImageResource(DrawableIds.progress_load);
            ((AnimationDrawable) views.imageView.getDrawable()).start();
        }

        footerType = 3;
        // Type 3 is not 2, so this call stops the spinner animation that was just started.
        updateFooter(3);
        // Prepare latest button
        int rectSide = MarketHelper.appSettings.scaled(15);
        // RoundRectShape takes eight radii, an x and a y value for each of the four corners, so
        // every corner gets the same scaled radius.
        float[] r = new float[]{rectSide, rectSide, rectSide, rectSide, rectSide, rectSide, rectSide, rectSide};
        ShapeDrawable bgDrawable = new ShapeDrawable(new RoundRectShape(r, null, null));
        bgDrawable.getPaint().setColor(Color.WHITE);
        views.button.setBackground(bgDrawable);
        // With alpha 0 the button is fully transparent until something raises its alpha.
        views.button.setAlpha(0.0F);
        views.button.setOnClickListener(new ClickHandler(this, 1));

        views.listView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
        views.swipeRefresh.setOnRefreshListener(this);
        TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableIds.CustTableBaseView);
        // A default of -1 marks the attribute as absent, and the list then keeps its own divider
        // height; a 1.5 px value becomes 1 after the int cast.
        int dividerProperty = (int) attributes.getDimension(StyleableIds.CustTableBaseView_dividerHeight, -1.0F);
        attributes.recycle();
        if (dividerProperty != -1) {
            views.listView.setDividerHeight(dividerProperty);
        }
    }

    /**
     * Asks the adapter for the header view of a position, passing the current view so it can be
     * reused, and installs the result in the header container.
     */
    public static void recycleItemView(CustTableBaseView table, SectionListAdapter adapter, int position) {
        TableViews views = table.views;
        CustListView listView = views.listView;
        View holder = adapter.headerView(position, views.emptyView, listView);
        // If the adapter reused the same view, the container and tag ownership stay as they are.
        if (views.emptyView != holder) {
            // The container is cleared only when the old view is actually in it, so other children
            // are not dropped when no header is shown yet.
            if ((views.emptyView != null) && (views.emptyView.getParent() == views.container))
                views.container.removeAllViews();
            views.container.addView(holder);
            CellTag cellTag = (CellTag) holder.getTag();
            // Detaching the previous tag first means at most one CellTag points back at this
            // adapter.
            if (adapter.cellTag != null) {
                adapter.cellTag.owner = null;
                adapter.cellTag = null;
            }
            adapter.cellTag = cellTag;
            if (cellTag != null) cellTag.owner = adapter;
            views.emptyView = holder;
        }
    }

    /**
     * Static access to the private row threshold used by updateFooter.
     */
    public static int minRowCount(CustTableBaseView table) {
        return table.getMinRow();
    }

    public final void addFooterView(View view) {
        if (views.listView != null) {
            views.listView.addFooterView(view, null, false);
        }
    }

    public final void updateFooter(int type) {
        if (views == null) {
            return;
        }
        int count = views.listView.getFooterViewsCount();
        // With two footers in compact mode (threshold 10), a last visible position above 8 drops
        // headerGroup, leaving one footer.
        if (views.listView.getLastVisiblePosition() > getMinRow() - count && count == 2) {
            views.listView.removeFooterView(views.headerGroup);
        }
        // The spinner shows only when more records exist than fit the threshold; with 12 records
        // in compact mode (threshold 10) it is visible.
        int visibility = ttlRecordNum > getMinRow() ? View.VISIBLE : View.INVISIBLE;
        views.imageView.setVisibility(visibility);
        // Type 2 restarts the loading animation; any other type stops it and leaves the current
        // frame.
        if (type == 2) {
            if (views.imageView != null) {
                views.imageView.setImageResource(DrawableIds.progress_load);
                ((AnimationDrawable) views.imageView.getDrawable()).start();
            }
        } else {
            if (views.imageView != null) {
                ((AnimationDrawable) views.imageView.getDrawable()).stop();
            }
        }
    }

    public int getFooterViewsCount() {
        return views.listView != null ? views.listView.getFooterViewsCount() : 0;
    }

    public final void layoutLatestButton() {
        TableViews tvs = views;
        // x = W - (W + b) / 2 equals (W - b) / 2, so a 400 px list and a 100 px button give x =
        // 150, centred; y places the button just above the top edge.
        int totalWidth = tvs.listView.getMeasuredWidth() + tvs.button.getMeasuredWidth();
        tvs.button.setX(tvs.listView.getMeasuredWidth() - totalWidth / 2);//center horizontally
        tvs.button.setY(-tvs.button.getMeasuredHeight());
    }

    private int getMinRow() {
        // Row threshold: 10 in compact mode, otherwise 12.
        return settings.compactMode ? 10 : 12;
    }

    public SectionListAdapter getAdapter() {
        // ListView wraps the adapter in a HeaderViewListAdapter once header or footer views are
        // added, so it is unwrapped here; any other adapter type gives null.
        ListAdapter adapter = views.listView.getAdapter();
        if (views.listView.getAdapter() instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) views.listView.getAdapter()).getWrappedAdapter();
        }
        if (adapter instanceof SectionListAdapter) return (SectionListAdapter) adapter;
        return null;
    }

    public void setAdapter(SectionListAdapter adapter) {
        // The zero-delay post runs after this method returns, so it sees the adapter and listeners
        // set below.
        postDelayed(new TableUpdateRunnable(this, 0), 0L);
        TableViews tvs = views;
        tvs.listView.setAdapter(adapter);
        tvs.listView.setRecyclerListener(new TableRecycleListener(this));
        tvs.listView.setOnItemClickListener(new ItemClickListener(this));
        tvs.listView.setCustOnScrollListener(new ScrollHolder(this, 0));
    }
    public final void refreshOnEvent(Language lang) {
        if (views.button != null) {
            // activity is set only when the view was built with an Activity context; runOnUi falls
            // back to the current activity.
            MarketHelper.runOnUi(new TableUpdateRunnable(this, 1), activity);
        }
        if (getAdapter() != null) {
            SectionListAdapter adapter = getAdapter();
            // The notify runs on the adapter's own activity's UI thread, so getAdapter must be
            // non-null and its activity set.
            adapter.activity.runOnUiThread(new NotifyDataSetRunnable(adapter));
        }
    }
    public final void clearState() {
        // Resets the tag of the header view currently shown, then the adapter's state; the cast
        // requires that view's tag to be a CellTag.
        if ((views.emptyView != null)) {
            ((CellTag) views.emptyView.getTag()).reset();
        }
        if (getAdapter() != null) getAdapter().reset();
    }
    @Override
    public final void onRefresh() {//perform swipe down to refresh
        if (loadCallback != null) loadCallback.refreshControllerData(true);
    }
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // When CustViewPager has set launchCount to 2 or more, as during a multi-touch gesture,
        // the table never intercepts and children receive the events.
        if (AppBaseDelegate.launchCount >= 2) return false;
        // Returning true routes every event to onTouchEvent, which returns false while touchLocked
        // is set, so the events reach no child.
        if (touchLocked) return true;

        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            dragging = false;
        }
        return super.onInterceptTouchEvent(event);
    }
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Touch is handled by FrameLayout only when launchCount is below 2 and touch is not
        // locked.
        return (AppBaseDelegate.launchCount < 2 && !touchLocked) ? super.onTouchEvent(event) : false;
    }

}
