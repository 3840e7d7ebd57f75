/*
 * A FrameLayout that hosts a pull-to-refresh list with a header container, a floating "latest"
 * button and a footer spinner, and links them to a BaseListAdapter and a presenter. initView
 * inflates the layout, stores the child views in the shared TableViews holder, and installs the
 * click, layout and refresh listeners. setAdapter depends on those views, so it must run after
 * initView. A pull on the swipe layout reaches the presenter through onRefresh. The reload,
 * refresh and reset variants all end in the adapter's notifyChanged, and theme and language
 * changes walk the visible rows, choosing an action by the type of each row's tag.
 */
package com.taltelin.mobilecore.workspace.core.table;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.resources.AppBaseDelegate;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StyleableIds;
import app.resources.ViewIds;

import app.store.AppSettings;

import app.base.ListItem;
import app.base.ScrollHolder;
import app.base.TableViews;

import app.util.MarketHelper;

import app.table.AmendListener;
import app.detail.BaseDetailPanel;
import app.table.BaseListAdapter;
import app.list.ItemHolder;
import tablekit.RecyclerListener;
import app.list.RefreshRunnable;
import app.table.TableCallback;

import com.taltelin.mobilecore.customctrl.CustListView;
import com.taltelin.mobilecore.customctrl.CustSwipeRefreshLayout;

import app.click.ButtonClickListener;

import layouts.LayoutListener;

import app.refresh.RefreshHost;

import app.lang.Language;

import app.types.QuoteField;
import app.enums.SortOrder;
import app.types.Theme;

import java.util.ArrayList;

public class TableBaseView extends FrameLayout implements RefreshHost {
    /**
     * Zero, used as the start index of the row loops and, in updateFooterState, as View.VISIBLE.
     */
    public static final int DUMMY = 0;
    public BaseListAdapter adapter;
    public Activity activity;
    public int adapterFlag;
    public AppSettings appConfig;
    public int footerRefreshMode;
    public ItemHolder currentHolder = null;
    public ListItem presenter = null;
    public boolean refreshing = false;
    public boolean pendingUpdate = false;
    /**
     * -1 until a refresh is counted; reset restores -1.
     */
    public int refreshCount = -1;
    public int totalRows = 0;
    /**
     * Integer.MIN_VALUE means no row count is known; updateRowCount only pushes a value to the
     * adapter once this is zero or more.
     */
    public int rowIndex = Integer.MIN_VALUE;
    /**
     * When set, the next updateRowCount adds one to the count it is given.
     */
    public boolean lastFlag = false;
    public final TableViews views = new TableViews();
    /**
     * All four names refer to the same TableViews instance as views, so a change through one is
     * seen through all.
     */
    public final TableViews content = views, listHolder = views, body = views, config = views;
    /** Rows open to show their details when tapped; read by the adapters. */
    public boolean expandable;
    public boolean touchLocked = false;
    public boolean latestVisible = false;
    public SortOrder refreshMode = SortOrder.None;
    public QuoteField scrollMode = QuoteField.None;
    /**
     * Footers added through addFooter; addFooter and removeFooter synchronize on this list while
     * they check and change it.
     */
    public final ArrayList footerViews = new ArrayList();
    /** Scroll bookkeeping of CustListView: first row at the last header update, and the scroll state. */
    public int lastFirstVisible, scrollState;
    /** Reaching the end of the list asks the presenter for more rows while set. */
    public boolean loadMoreEnabled = true;

    /**
     * Used when the view is built in code, so there are no attributes and the list keeps its
     * default divider height.
     */
    public TableBaseView(Activity activity) {
        super(activity);
        initView(activity);
    }

    /**
     * Threshold for updateFooterState: 10 rows when appConfig.compactMode is set, 12 otherwise.
     */
    private int getMinRow() {
        return this.appConfig.compactMode ? 10 : 12;
    }

    public final void initView(Context context) {
        // Attaches the layout to this view, so the findViewById calls below can find its children.
        inflate(context, LayoutIds.table_base_view, this);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        // getMinRow reads this object, so it must be assigned before updateFooterState is called
        // further down.
        this.appConfig = AppSettings.getInstance();
        this.refreshing = false;
        this.pendingUpdate = false;
        this.latestVisible = false;
        this.refreshCount = -1;
        LayoutInflater layoutInflaterFrom = (LayoutInflater) context.getSystemService("layout_inflater");
        TableViews tableViews = this.views;
        // Both groups are inflated with attachToRoot false, so neither is added to any parent
        // here.
        tableViews.headerGroup = (ViewGroup) layoutInflaterFrom.inflate(LayoutIds.cust_listview_refresh_footer_dummy, tableViews.listView, false);
        tableViews.footerGroup = (ViewGroup) layoutInflaterFrom.inflate(LayoutIds.cust_listview_refresh_footer, tableViews.listView, false);
        tableViews.imageView = (ImageView) tableViews.footerGroup.findViewById(ViewIds.footer_progressBar);
        tableViews.swipeRefresh = (CustSwipeRefreshLayout) findViewById(ViewIds.dragToRefresh);
        tableViews.button = (Button) findViewById(ViewIds.btn_Latest);
        tableViews.listView = (CustListView) findViewById(ViewIds.custom_wrapped_section_listview);
        tableViews.container = (RelativeLayout) findViewById(ViewIds.view_TableHeader);
        ImageView imageView = tableViews.imageView;
        if (imageView != null) {
            // The cast below only works if this drawable resource is an AnimationDrawable.
            imageView.setImageResource(DrawableIds.progress_load);
            ((AnimationDrawable) imageView.getDrawable()).start();
        }
        // Any mode other than 2 stops the spinner, so the animation started just above is stopped
        // at once. With totalRows still 0 and a threshold of 12, the footer is set to INVISIBLE.
        this.footerRefreshMode = 3;
        updateFooterState(3);
        // The same 15dp radius is used for all eight values, an x and a y radius for each of the
        // four corners.
        int iN = MarketHelper.appSettings.dpToPx(15);
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(new float[]{(float) iN, (float) iN, (float) iN, (float) iN, (float) iN, (float) iN, (float) iN, (float) iN}, null, null));
        // -1 is the colour int 0xFFFFFFFF, opaque white.
        shapeDrawable.getPaint().setColor(-1);
        tableViews.button.setBackground(shapeDrawable);
        // The button starts fully transparent.
        tableViews.button.setAlpha(0.0f);
        tableViews.button.setOnClickListener(new ButtonClickListener(11, this));
        tableViews.listView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(4, this));
        // This view is the refresh listener through RefreshHost, so a pull calls onRefresh.
        tableViews.swipeRefresh.setOnRefreshListener(this);
    }

    // Replaces the table header with the view built by the adapter and links its holder.
    public static void bindItem(TableBaseView tableBaseView, BaseListAdapter baseListAdapter, int i2) {
        // The current header is passed as the view to reuse. If the adapter returns that same view
        // or null, the header and holder links stay as they are.
        TableViews tableViews = tableBaseView.views;
        if (tableViews == null || baseListAdapter == null) {
            return;
        }
        View viewCreateItem = baseListAdapter.getHeaderView(i2, tableViews.emptyView, tableViews.listView);
        if (viewCreateItem == null || viewCreateItem == tableViews.emptyView) {
            return;
        }
        // The old header is cleared from the container only when one is present; the first call
        // simply adds.
        if (tableViews.emptyView != null) {
            tableViews.container.removeAllViews();
            tableViews.emptyView = null;
        }
        tableViews.container.addView(viewCreateItem);
        // Only a tagged header changes the holder links. The adapter's previous holder is unlinked
        // first, so no holder keeps pointing at the adapter after it is replaced.
        if (viewCreateItem.getTag() instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) viewCreateItem.getTag();
            ItemHolder itemHolder2 = baseListAdapter.currentHolder;
            if (itemHolder2 != null) {
                itemHolder2.adapter = null;
                baseListAdapter.currentHolder = null;
            }
            if (itemHolder != null) {
                baseListAdapter.currentHolder = itemHolder;
                itemHolder.adapter = baseListAdapter;
                // Integer.MIN_VALUE marks the holder as the header, not a list row; setAdapter
                // uses the same value.
                itemHolder.position = Integer.MIN_VALUE;
            }
            tableBaseView.currentHolder = itemHolder;
        }
        // Remembered so the next call can offer it for reuse and remove it.
        tableViews.emptyView = viewCreateItem;
    }

    public final void layoutLatestButton() {
        TableViews tableViews = this.views;
        View view = tableViews.button;
        // Works out to about (listWidth - buttonWidth) / 2, which centres the button. Example:
        // list 1080 and button 200 give 1080 - 1280/2 = 440.
        view.setX(tableViews.listView.getMeasuredWidth() - (tableViews.button.getMeasuredWidth() + tableViews.listView.getMeasuredWidth()) / 2);
        // A negative Y of the button's own height puts it just above the top edge, out of sight.
        tableViews.button.setY(-tableViews.button.getMeasuredHeight());
    }

    /**
     * Static access to getMinRow for code outside this class.
     */
    public static int minRowOf(TableBaseView tableBaseView) {
        return tableBaseView.getMinRow();
    }

    /**
     * Null views and views already recorded are ignored. Footers are added as not selectable. A
     * view is recorded even when the list is null, but not when views is null.
     */
    public final void addFooter(View view) {
        if (view == null) {
            return;
        }
        ArrayList arrayList = this.footerViews;
        synchronized (arrayList) {
            if (!arrayList.contains(view)) {
                TableViews tableViews = this.views;
                if (tableViews != null) {
                    ListView listView = tableViews.listView;
                    if (listView != null) {
                        listView.addFooterView(view, null, false);
                    }
                    arrayList.add(view);
                }
            }
        }
    }

    public BaseListAdapter getAdapter() {
        return this.adapter;
    }

    public int getFooterViewsCount() {
        CustListView custListView = this.views.listView;
        // 0 when there is no list.
        return custListView != null ? custListView.getFooterViewsCount() : 0;
    }

    public void updateRowCount(int i2, boolean z2, boolean z3) {
        // Example: i2 = 19 with lastFlag set gives rowIndex 20. z3 then becomes the flag for the
        // next call.
        this.rowIndex = i2 + (this.lastFlag ? 1 : 0);
        this.lastFlag = z3;
        BaseListAdapter adapter = getAdapter();
        if (adapter != null) {
            int i3 = this.rowIndex;
            // A negative rowIndex, including the Integer.MIN_VALUE sentinel, leaves the adapter
            // untouched.
            if (i3 >= 0) {
                if (adapter.visibleRows != i3) {
                    adapter.visibleRows = i3;
                }
                int i4 = adapter.visibleRows;
                int adapterRows = adapter.totalRows;
                // Integer division of the adapter's totalRows by visibleRows. Example: 900 / 20 =
                // 45. When either value is zero or less, the height falls back to 45.
                int iRound = (i4 <= 0 || adapterRows <= 0) ? 45 : adapterRows / i4;
                if (adapter.rowHeight != iRound) {
                    adapter.rowHeight = iRound;
                }
            }
        }
    }

    @Override
    public final void onRefresh() {
        // Does nothing without a presenter. A presenter must also implement AmendListener for the
        // cast below to succeed.
        ListItem listItem = this.presenter;
        if (listItem != null) {
            ((AmendListener) listItem).refresh();
        }
    }

    public final void refreshAdapter() {
        BaseListAdapter baseListAdapter = this.adapter;
        if (baseListAdapter != null) {
            baseListAdapter.notifyChanged();
        }
    }

    /**
     * Only rows now attached to the list are visited. Each non-null tag is handed to
     * adapter.recycle, and rows are skipped while there is no adapter.
     */
    public final void refreshVisibleItems() {
        TableViews tableViews = this.views;
        if (tableViews.listView == null) {
            return;
        }
        int i2 = DUMMY;
        while (i2 < tableViews.listView.getChildCount()) {
            int i3 = i2;
            View childAt = tableViews.listView.getChildAt(i2);
            Object tag = childAt != null ? childAt.getTag() : null;
            if (this.adapter != null && tag != null) {
                this.adapter.recycle(tag);
            }
            i2 = i3 + 1;
        }
    }

    /**
     * Only views recorded by addFooter are removed; any other view is ignored.
     */
    public final void removeFooter(ViewGroup view) {
        ArrayList arrayList = this.footerViews;
        synchronized (arrayList) {
            if (arrayList.contains(view)) {
                TableViews tableViews = this.views;
                if (tableViews != null) {
                    ListView listView = tableViews.listView;
                    if (listView != null) {
                        listView.removeFooterView(view);
                    }
                    arrayList.remove(view);
                }
            }
        }
    }

    public final void scheduleRefresh(boolean z2) {
        // Set before posting, so the flag is already true while the runnable waits in the list's
        // queue. The next ACTION_DOWN in onInterceptTouchEvent clears it.
        this.refreshing = true;
        this.views.listView.post(new RefreshRunnable(this, z2, 1));
    }

    public void setAdapter(BaseListAdapter baseListAdapter) {
        // Posted with zero delay, so this callback runs after this method returns and sees the new
        // adapter.
        postDelayed(new TableCallback(this, 1), 0L);
        this.adapter = baseListAdapter;
        // On the UI thread, runOnUiThread runs the callback at once, before owner and the holder
        // links below are set.
        this.activity.runOnUiThread(new TableCallback(this, 2));
        BaseListAdapter baseListAdapter2 = this.adapter;
        if (baseListAdapter2 != null) {
            // Back-reference so the adapter can reach this view.
            baseListAdapter2.owner = this;
            // The same holder hand-off as in bindItem: the adapter's old holder is unlinked, then
            // this view's header holder is linked as position Integer.MIN_VALUE.
            ItemHolder itemHolder = this.currentHolder;
            ItemHolder itemHolder2 = baseListAdapter2.currentHolder;
            if (itemHolder2 != null) {
                itemHolder2.adapter = null;
                baseListAdapter2.currentHolder = null;
            }
            if (itemHolder != null) {
                baseListAdapter2.currentHolder = itemHolder;
                itemHolder.adapter = baseListAdapter2;
                itemHolder.position = Integer.MIN_VALUE;
            }
            TableViews tableViews = this.views;
            // The listeners are installed only for a non-null adapter; a null adapter leaves the
            // earlier listeners on the list.
            tableViews.listView.setRecyclerListener(new RecyclerListener());
            // Reads this.adapter at the moment of the click, not the adapter passed in here.
            tableViews.listView.setOnItemClickListener((parent, view, position, id) -> this.adapter.onItemClicked(view, position));
            tableViews.listView.setCustOnScrollListener(new ScrollHolder(this, 1));
        }
    }

    /**
     * Does nothing until an adapter is set.
     */
    public final void setAdapterFlag(boolean z2) {
        BaseListAdapter baseListAdapter = this.adapter;
        if (baseListAdapter != null) {
            baseListAdapter.flag = z2;
        }
    }

    public final void setLatestButtonEnabled(boolean z2) {
        TableViews tableViews = this.views;
        // Returns early when the state is unchanged, so latestVisible and the button's position
        // are left alone.
        if (z2 == tableViews.button.isEnabled()) {
            return;
        }
        this.latestVisible = false;
        tableViews.button.setEnabled(z2);
        // A disabled button is moved back above the top edge by layoutLatestButton.
        if (!z2) {
            layoutLatestButton();
        }
    }

    public final void setRefreshEnabled(boolean z2) {
        SwipeRefreshLayout swipeRefreshLayout = this.views.swipeRefresh;
        if (swipeRefreshLayout != null) {
            // Any running spinner is stopped before refresh is enabled or disabled.
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setEnabled(z2);
            BaseListAdapter baseListAdapter = this.adapter;
            // The adapter gets the swipe layout only when refresh is enabled; disabling does not
            // clear the adapter's reference.
            if (baseListAdapter != null && z2) {
                baseListAdapter.swipeRefresh = swipeRefreshLayout;
            }
        }
    }

    public final void updateChildrenData(Language language) {
        // The header holder is refreshed first, whether or not an adapter is set.
        ItemHolder itemHolder = this.currentHolder;
        if (itemHolder != null) {
            itemHolder.refreshData();
        }
        TableViews tableViews = this.views;
        if (tableViews.button != null) {
            this.activity.runOnUiThread(new TableCallback(this, 5));
        }
        if (this.adapter != null) {
            for (int i2 = DUMMY; i2 < tableViews.listView.getChildCount(); i2++) {
                Object tag = tableViews.listView.getChildAt(i2).getTag();
                if (tag != null) {
                    // ItemHolder rows refresh their data and BaseDetailPanel rows take the new
                    // language. Null tags are skipped.
                    if (tag instanceof ItemHolder) {
                        ((ItemHolder) tag).refreshData();
                    } else if (tag instanceof BaseDetailPanel) {
                        ((BaseDetailPanel) tag).onLanguageChanged(language);
                    } else {
                        // Any other kind of tag posts this callback and ends the loop, so the rows
                        // after it are not visited.
                        MarketHelper.runOnUi(new TableCallback(this, 0), this.activity);
                        return;
                    }
                }
            }
        }
    }

    public final void updateChildrenState(Theme theme) {
        // Works like updateChildrenData but for the theme, applying it to the header holder and
        // then to each visible row.
        ItemHolder itemHolder = this.currentHolder;
        if (itemHolder != null) {
            itemHolder.refreshState();
        }
        if (this.adapter != null) {
            for (int i2 = DUMMY; i2 < this.views.listView.getChildCount(); i2++) {
                Object tag = this.views.listView.getChildAt(i2).getTag();
                if (tag != null) {
                    if (tag instanceof ItemHolder) {
                        ((ItemHolder) tag).refreshState();
                    } else if (tag instanceof BaseDetailPanel) {
                        ((BaseDetailPanel) tag).applyTheme(theme);
                    } else {
                        // As in updateChildrenData, an unknown tag queues this callback and stops
                        // the walk at that row.
                        this.activity.runOnUiThread(new TableCallback(this, 4));
                        return;
                    }
                }
            }
        }
    }

    public final void updateFooterState(int i2) {
        TableViews tableViews = this.views;
        if (tableViews == null) {
            return;
        }
        // Once the last visible position passes the threshold, headerGroup is removed;
        // removeFooter ignores it unless addFooter recorded it.
        if (tableViews.listView.getLastVisiblePosition() > getMinRow()) {
            removeFooter(tableViews.headerGroup);
        }
        // INVISIBLE (4) keeps the footer's space. Example: with compactMode the threshold is 10,
        // so 11 rows show the footer and 10 hide it.
        tableViews.footerGroup.setVisibility(this.totalRows > getMinRow() ? DUMMY : 4);
        // Mode 2 restarts the spinner from a fresh drawable; every other mode stops it.
        if (i2 == 2) {
            ImageView imageView = tableViews.imageView;
            if (imageView != null) {
                imageView.setImageResource(DrawableIds.progress_load);
                ((AnimationDrawable) imageView.getDrawable()).start();
                return;
            }
            return;
        }
        ImageView imageView2 = tableViews.imageView;
        if (imageView2 != null) {
            ((AnimationDrawable) imageView2.getDrawable()).stop();
        }
    }

    @Override // android.view.ViewGroup, android.view.View
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // While AppBaseDelegate.launchCount is 2 or more, this view never intercepts, so the touch
        // locking below does not apply.
        if (AppBaseDelegate.launchCount >= 2) {
            return false;
        }
        // A locked table intercepts every event, so its children receive none.
        if (this.touchLocked) {
            return true;
        }
        int action = motionEvent.getAction();
        // Action 0 is ACTION_DOWN: each new gesture clears refreshing.
        this.refreshing = action == 0 ? false : this.refreshing;
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (AppBaseDelegate.launchCount >= 2) {
            return false;
        }
        // Returning false leaves a locked table's events unconsumed, so they go back to the
        // parent.
        if (this.touchLocked) {
            return false;
        }
        return super.onTouchEvent(motionEvent);
    }

    public void setTotalRow(int i2) {
        // Keeps the current lastFlag, so a pending extra row is still added to i2.
        updateRowCount(i2, false, this.lastFlag);
    }

    /** Rebinds every row; scrollTop also returns the list to its first row. */
    public void reload(boolean scrollTop) {
        // The list jumps to its first row before the adapter is notified.
        if (scrollTop && this.views.listView != null) {
            this.views.listView.setSelection(0);
        }
        refreshAdapter();
    }

    /**
     * These variants differ only in whether they scroll; refresh(), relayout() and refreshLayout()
     * call notifyChanged directly.
     */
    public final void reload() { reload(false); }
    public final void refresh(boolean scrollTop) { reload(scrollTop); }
    public final void refresh() { refreshAdapter(); }
    public final void relayout() { refreshAdapter(); }
    public final void refreshLayout() { refreshAdapter(); }

    /** Empties the table: no rows counted, no selection, the list back at its top. */
    public void reset(boolean scrollTop) {
        // Restores the same starting values as the field declarations.
        this.rowIndex = Integer.MIN_VALUE;
        this.lastFlag = false;
        this.totalRows = 0;
        this.refreshCount = -1;
        if (this.adapter != null) {
            // The adapter is reset before reload, so the rebind sees the emptied state.
            this.adapter.reset();
        }
        reload(scrollTop);
    }

    /**
     * reset() and clearContent() also scroll to the top; resetState() keeps the scroll position.
     */
    public final void reset() { reset(true); }
    public final void resetState() { reset(false); }
    public final void clearContent() { reset(true); }

    public final void applyTheme(Theme theme) { updateChildrenState(theme); }
    public final void setLanguage(Language language) { updateChildrenData(language); }

    /**
     * Sets the adapter's flag and rebinds. appConfig.compactMode, which getMinRow reads, is not
     * changed here.
     */
    public final void setCompact(boolean compact) {
        setAdapterFlag(compact);
        refreshAdapter();
    }

    public final void setExpandable(boolean expandable) {
        // The adapters read this field, so rebinding is needed for the change to show.
        this.expandable = expandable;
        refreshAdapter();
    }

    /** An inactive table takes no touches. */
    public final void setActiveState(boolean active) {
        // Feeds touchLocked, which onInterceptTouchEvent and onTouchEvent check.
        this.touchLocked = !active;
    }

    public TableBaseView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // initView runs first so that listView exists before the attribute is applied.
        initView(context);
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableIds.TableBaseView);
        // -1 stands for an absent attribute, and the list then keeps its default divider height. A
        // dimension is cut to a whole number of pixels.
        int dimension = (int) typedArrayObtainStyledAttributes.getDimension(StyleableIds.TableBaseView_dividerHeight, -1.0f);
        // The TypedArray is released as soon as its one value has been read.
        typedArrayObtainStyledAttributes.recycle();
        if (dimension != -1) {
            this.views.listView.setDividerHeight(dimension);
        }
    }
}
