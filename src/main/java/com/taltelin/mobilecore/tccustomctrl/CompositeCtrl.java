package com.taltelin.mobilecore.tccustomctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltelin.mobilecore.mxcustomctrl.UITableView;

import java.util.ArrayList;

import app.banner.BaseAdLayout;
import app.base2.WorkspaceFragment;
import app.ime.ImeAdapter;
import composite.CompositeListener;

/**
 * Workspace container: a vertical scroll view that stacks the views and fragments it is given, in
 * the order they were added, once layoutContent runs. Views the layout file puts inside it come
 * first. Fragments get a frame of their own in the child fragment manager passed to
 * setFragmentManager. A pull on the refresh layout is passed to the listener.
 */
public class CompositeCtrl extends ScrollView {
    public static boolean isMobileX;
    public static boolean animationEnabled;

    public final Views views = new Views();
    /** Views and fragment frames, in layout order. */
    public final ArrayList<Object> items = new ArrayList<>();
    /** Panels hosted elsewhere (pager pages); they only follow the active, theme and refresh calls. */
    public final ArrayList<View> overlays = new ArrayList<>();
    public final ArrayList<FragmentSlot> fragments = new ArrayList<>();
    public FragmentManager fragmentManager;
    public CompositeListener listener;
    /** 1 plain stack; 2 and above let the last item fill the rest of the screen. */
    public int mode = 1;
    public boolean scrollEnabled = true;
    public boolean refreshEnabled = true;
    /** Stops the refresh spinner one second after a pull (see ImeAdapter). */
    public boolean repeat;
    /** Fragment frames grow with their content while set, else keep their minimum height. */
    public boolean autoExpand = true;
    public boolean active = true;
    /** The stack is scrolled to its end (the screen's listener hears of each change). */
    public boolean atEnd;
    public WorkspaceFragment footerFragment;
    public UITableView mainTable;

    public CompositeCtrl(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        this.views.content = content;
        super.addView(content, -1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setFillViewport(true);
    }

    /** Children from the layout file go into the stack. */
    @Override
    public void addView(View child) {
        addView(child, -1);
    }

    @Override
    public void addView(View child, int index) {
        addView(child, index, child.getLayoutParams() != null ? child.getLayoutParams()
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        addView(child, -1, params);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child == this.views.content) {
            super.addView(child, index, params);
        } else {
            this.views.content.addView(child, index, params);
        }
    }

    @Override
    public void removeView(View view) {
        if (view != null && view.getParent() == this.views.content) {
            this.views.content.removeView(view);
            this.items.remove(view);
        } else {
            super.removeView(view);
        }
    }

    public void setFragmentManager(FragmentManager manager) {
        this.fragmentManager = manager;
    }

    public void setRefreshLayout(SwipeRefreshLayout layout, boolean enabled) {
        this.views.refreshLayout = layout;
        this.refreshEnabled = enabled;
        if (layout != null) {
            layout.setOnRefreshListener(new ImeAdapter(this));
            layout.setEnabled(enabled);
        }
    }

    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
        if (this.views.refreshLayout != null) {
            this.views.refreshLayout.setEnabled(enabled);
        }
    }

    public void setAutoRefresh(boolean auto) {
        this.repeat = auto;
    }

    /** Queues a view; layoutContent places it. */
    public void addSubview(View view) {
        if (view != null && !this.items.contains(view)) {
            this.items.add(view);
        }
    }

    public void addOverlay(View view) {
        if (view != null && !this.overlays.contains(view)) {
            this.overlays.add(view);
        }
    }

    /** Queues a fragment in a frame at least minHeight high (maxHeight MAX_VALUE: no limit). */
    public void addFragment(WorkspaceFragment fragment, int minHeight, int maxHeight) {
        if (fragment == null) {
            return;
        }
        FragmentSlot slot = new FragmentSlot(fragment, minHeight, maxHeight);
        this.fragments.add(slot);
        this.items.add(slot);
    }

    /** The fragment whose frame takes the rest of the screen below the others. */
    public void setFooterFragment(WorkspaceFragment fragment) {
        this.footerFragment = fragment;
    }

    /** A table in the stack scrolls with the stack instead of by itself. */
    public void setMainTable(UITableView table) {
        this.mainTable = table;
        if (table != null) {
            table.setNestedScrollingEnabled(false);
        }
    }

    public void setPanelHeight(int height, View panel) {
        if (panel != null && panel.getLayoutParams() != null) {
            panel.getLayoutParams().height = height;
            panel.requestLayout();
        }
    }

    /** Places every queued view and fragment, in order. */
    public void layoutContent() {
        LinearLayout content = this.views.content;
        FragmentTransaction transaction = null;
        for (int i = 0; i < this.items.size(); i++) {
            Object item = this.items.get(i);
            View view;
            if (item instanceof FragmentSlot) {
                FragmentSlot slot = (FragmentSlot) item;
                if (slot.frame == null) {
                    slot.frame = new SlotFrame(getContext(), slot);
                    slot.frame.setId(View.generateViewId());
                }
                view = slot.frame;
                if (this.fragmentManager != null && !slot.fragment.isAdded()) {
                    if (transaction == null) {
                        transaction = this.fragmentManager.beginTransaction();
                    }
                    transaction.add(slot.frame.getId(), slot.fragment);
                }
            } else {
                view = (View) item;
            }
            if (view.getParent() == content) {
                continue;
            }
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            int height = item instanceof FragmentSlot && !this.autoExpand ? ((FragmentSlot) item).minHeight
                    : view.getLayoutParams() != null ? view.getLayoutParams().height : ViewGroup.LayoutParams.WRAP_CONTENT;
            float weight = view.getLayoutParams() instanceof LinearLayout.LayoutParams ? ((LinearLayout.LayoutParams) view.getLayoutParams()).weight : 0;
            content.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, weight));
        }
        if (transaction != null) {
            transaction.commitAllowingStateLoss();
        }
        relayout();
    }

    /** Adds a view at the end now. */
    public void appendView(View view) {
        insertView(view, this.views.content.getChildCount());
    }

    /** Puts a view at the given position now; one already in the stack moves there. */
    public void insertView(View view, int index) {
        if (view == null) {
            return;
        }
        LinearLayout content = this.views.content;
        if (view.getParent() == content) {
            content.removeView(view);
        } else if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        this.items.remove(view);
        int at = Math.max(0, Math.min(index, content.getChildCount()));
        int height = view.getLayoutParams() != null ? view.getLayoutParams().height : ViewGroup.LayoutParams.WRAP_CONTENT;
        content.addView(view, at, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        this.items.add(Math.min(at, this.items.size()), view);
        relayout();
    }

    /** Puts a fragment in a frame height high at the given position now. */
    public void insertFragment(Fragment fragment, int height, int index) {
        if (fragment == null) {
            return;
        }
        FrameLayout frame = new FrameLayout(getContext());
        frame.setId(View.generateViewId());
        frame.setTag(fragment);
        frame.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        insertView(frame, index);
        if (this.fragmentManager != null) {
            this.fragmentManager.beginTransaction().add(frame.getId(), fragment).commitAllowingStateLoss();
        }
    }

    /** Takes the view at the given position out of the stack now, with the fragment in it. */
    public void removeAt(int index) {
        LinearLayout content = this.views.content;
        if (index < 0 || index >= content.getChildCount()) {
            return;
        }
        View view = content.getChildAt(index);
        Object fragment = view instanceof SlotFrame ? ((SlotFrame) view).slot.fragment : view.getTag();
        if (view instanceof SlotFrame) {
            this.items.remove(((SlotFrame) view).slot);
            this.fragments.remove(((SlotFrame) view).slot);
            ((SlotFrame) view).slot.frame = null;
        }
        if (fragment instanceof Fragment && ((Fragment) fragment).isAdded() && this.fragmentManager != null) {
            this.fragmentManager.beginTransaction().remove((Fragment) fragment).commitAllowingStateLoss();
        }
        removeView(view);
    }

    public int indexOf(View view) {
        return this.views.content.indexOfChild(view);
    }

    /** Lays the stack out again. */
    public void relayout() {
        this.views.content.requestLayout();
        invalidate();
        post(new FillTask(this));
    }

    /**
     * The footer fragment's frame, or in mode 2 and above the last item, is stretched to the
     * rest of the screen.
     */
    final void fillRest() {
        LinearLayout content = this.views.content;
        int count = content.getChildCount();
        View filler = null;
        for (int i = 0; i < this.fragments.size(); i++) {
            if (this.fragments.get(i).fragment == this.footerFragment) {
                filler = this.fragments.get(i).frame;
            }
        }
        if (filler == null && this.mode >= 2 && count > 0) {
            filler = content.getChildAt(count - 1);
        }
        if (filler == null || filler.getParent() != content || getHeight() == 0) {
            return;
        }
        int used = 0;
        for (int i = 0; i < count; i++) {
            View child = content.getChildAt(i);
            if (child != filler && child.getVisibility() != View.GONE) {
                used += child.getHeight();
            }
        }
        int rest = Math.max(0, getHeight() - used);
        if (filler instanceof SlotFrame) {
            rest = Math.max(rest, ((SlotFrame) filler).slot.minHeight);
        }
        if (filler.getMinimumHeight() != rest) {
            filler.setMinimumHeight(rest);
            filler.requestLayout();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(new FillTask(this));
    }

    /** Asks every fragment and panel in the stack for fresh data. */
    public void refresh(boolean force) {
        for (int i = 0; i < this.fragments.size(); i++) {
            WorkspaceFragment fragment = this.fragments.get(i).fragment;
            if (fragment.isAdded()) {
                fragment.onRefreshRequest();
            }
        }
        ArrayList<View> panels = panels();
        for (int i = 0; i < panels.size(); i++) {
            if (panels.get(i) instanceof BaseAdLayout) {
                ((BaseAdLayout) panels.get(i)).refresh();
            }
        }
    }

    public void setActive(boolean active) {
        this.active = active;
        ArrayList<View> panels = panels();
        for (int i = 0; i < panels.size(); i++) {
            if (panels.get(i) instanceof BaseAdLayout) {
                ((BaseAdLayout) panels.get(i)).onActiveChanged(active);
            }
        }
    }

    /** Redraws the panels after a theme change. */
    public void applyTheme() {
        ArrayList<View> panels = panels();
        for (int i = 0; i < panels.size(); i++) {
            panels.get(i).invalidate();
        }
        relayout();
    }

    /** Takes the fragments out of the fragment manager; the stack is kept. */
    public void release() {
        if (this.fragmentManager != null && !this.fragmentManager.isDestroyed()) {
            FragmentTransaction transaction = this.fragmentManager.beginTransaction();
            boolean any = false;
            for (int i = 0; i < this.fragments.size(); i++) {
                WorkspaceFragment fragment = this.fragments.get(i).fragment;
                if (fragment.isAdded()) {
                    transaction.remove(fragment);
                    any = true;
                }
            }
            if (any) {
                transaction.commitAllowingStateLoss();
            }
        }
        for (int i = this.fragments.size() - 1; i >= 0; i--) {
            this.fragments.get(i).frame = null;
            if (!this.items.contains(this.fragments.get(i))) {
                this.fragments.remove(i);
            }
        }
    }

    /** Empties the stack; its fragments stay listed for release, which the screens call after it. */
    public void clear() {
        this.views.content.removeAllViews();
        this.items.clear();
        this.overlays.clear();
        this.footerFragment = null;
        this.mainTable = null;
    }

    final ArrayList<View> panels() {
        ArrayList<View> panels = new ArrayList<>(this.overlays);
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i) instanceof View) {
                panels.add((View) this.items.get(i));
            }
        }
        return panels;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        boolean end = !canScrollVertically(1);
        if (end != this.atEnd) {
            this.atEnd = end;
            if (this.listener instanceof WorkspaceFragment) {
                ((WorkspaceFragment) this.listener).onFlagChanged(end);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return this.scrollEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.scrollEnabled && super.onTouchEvent(event);
    }

    // Names the screens use for the calls above.
    public final void addSubView(View view) { addSubview(view); }
    public final void addSection(View view) { addSubview(view); }
    public final void addPanel(View view) { addSubview(view); }
    public final void addItem(View view) { addSubview(view); }
    public final void addWidget(View view) { addSubview(view); }
    public final void addControl(View view) { addSubview(view); }
    public final void addPage(WorkspaceFragment fragment, int minHeight, int maxHeight) { addFragment(fragment, minHeight, maxHeight); }
    public final void setPrimary(WorkspaceFragment fragment) { setFooterFragment(fragment); }
    public final void setScrollTarget(UITableView table) { setMainTable(table); }
    public final void setSectionHeight(int height, View panel) { setPanelHeight(height, panel); }
    public final void setItemWidth(int width, View panel) { if (panel != null) panel.setMinimumWidth(width); }
    public final void attachView(int index, View view) { insertView(view, index); }
    public final void bindRefreshLayout(SwipeRefreshLayout layout, boolean enabled) { setRefreshLayout(layout, enabled); }
    public final void attachRefresh(SwipeRefreshLayout layout, boolean enabled) { setRefreshLayout(layout, enabled); }
    public final void setSwipeEnabled(boolean enabled) { setRefreshEnabled(enabled); }
    public final void setFeatureEnabled(boolean enabled) { setActive(enabled); }
    public final void layoutPanels() { layoutContent(); }
    public final void layoutSections() { layoutContent(); }
    public final void layoutSubViews() { layoutContent(); }
    public final void buildLayout() { layoutContent(); }
    public final void finishInit() { layoutContent(); }
    public final void finishLayout() { layoutContent(); }
    public final void layout() { layoutContent(); }
    public final void reload() { layoutContent(); }
    public final void reloadAll() { layoutContent(); }
    public final void refreshLayout() { relayout(); }
    public final void invalidatePanels() { relayout(); }
    public final void updateLayout() { relayout(); }
    public final void measure() { relayout(); }
    public final void refresh() { refresh(true); }
    public final void refreshAll() { refresh(true); }
    public final void applyColors() { applyTheme(); }
    public final void refreshTheme() { applyTheme(); }
    public final void refreshState() { applyTheme(); }
    public final void resume() { applyTheme(); }
    public final void dispose() { release(); }
    public final void detach() { release(); }
    public final void clearSubviews() { clear(); }
    public final void removeAllItems() { clear(); }
    public final void reset() { clear(); }

    /** Views of the control. */
    public static final class Views {
        public LinearLayout content;
        public SwipeRefreshLayout refreshLayout;
    }

    /** A fragment of the stack and its frame. */
    public static final class FragmentSlot {
        public final WorkspaceFragment fragment;
        public final int minHeight;
        public final int maxHeight;
        public FrameLayout frame;

        FragmentSlot(WorkspaceFragment fragment, int minHeight, int maxHeight) {
            this.fragment = fragment;
            this.minHeight = minHeight;
            this.maxHeight = maxHeight;
        }
    }

    static final class FillTask implements Runnable {
        final CompositeCtrl ctrl;

        FillTask(CompositeCtrl ctrl) {
            this.ctrl = ctrl;
        }

        @Override
        public void run() {
            ctrl.fillRest();
        }
    }

    /** Frame of one fragment, kept between its minimum and maximum height. */
    static final class SlotFrame extends FrameLayout {
        final FragmentSlot slot;

        SlotFrame(Context context, FragmentSlot slot) {
            super(context);
            this.slot = slot;
            setMinimumHeight(slot.minHeight);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (this.slot.maxHeight != Integer.MAX_VALUE) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(this.slot.maxHeight, MeasureSpec.AT_MOST);
            } else if (getParent() != null && getParent().getParent() instanceof CompositeCtrl
                    && ((CompositeCtrl) getParent().getParent()).footerFragment != null
                    && ((CompositeCtrl) getParent().getParent()).footerFragment != this.slot.fragment) {
                // Above a footer the frame keeps its page's own height (its minimum at least):
                // the rest of the screen is the footer's (fillRest).
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // A page that fills its parent (its list weighted into the rest) gets the frame's
            // height, minimum included, which FrameLayout does not give a single child.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT
                        && child.getMeasuredHeight() != getMeasuredHeight()) {
                    child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
                }
            }
        }
    }
}
