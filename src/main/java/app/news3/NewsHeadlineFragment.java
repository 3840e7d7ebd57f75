/*
 * Shows news headlines for a category in a table, with a category selector, pull-to-refresh and
 * paging when the last row is reached. On resume, initCategories and updateCategorySelector build
 * the selector, then setCategory looks up an ExchangeSetting filter, and setFilter subscribes to
 * it. Filter events reach loadFilteredStories, which copies the filter's story ids into storyIds,
 * sorts them into visibleStoryIds and posts UI tasks. Rows, clicks and paging all index into
 * visibleStoryIds, and new pages are fetched through requestStories. The lists are guarded by
 * synchronizing on themselves, and onPause drops the filter subscription.
 */
package app.news3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltelin.mobilecore.mxcustomctrl.UITableView;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import app.base.DataSource;
import app.base.UiUpdateRunnable;
import app.base2.WorkspaceFragment;
import app.banner.TextSelectListener;
import app.model.Entity;
import app.store.AppSettings;
import app.sync.ModuleRegistry;
import app.util.MarketHelper;
import app.util.ViewUtil;

import app.text.StringUtils;
import app.news.ExchangeSetting;
import app.data.NewsItem;
import app.event.Event;
import app.event.ListEvent;
import app.lang.Language;
import app.common.ArrayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Random;

import app.types.AccountAction;
import app.types.ChartMode;
import app.model.NewsCategory;
import app.types.QuoteField;
import app.enums.SortOrder;
import app.types.Theme;

import app.table.BaseViewHolder;
import app.table.ListDataSource;

/**
 * Serves as the table's data source through ListDataSource and receives category picks from the
 * selector through TextSelectListener.
 */
public class NewsHeadlineFragment extends WorkspaceFragment implements ListDataSource, TextSelectListener {
    public static final int INITIAL_INDEX = 0;

    public final NewsHeadlineViews views = new NewsHeadlineViews();
    /**
     * Filled by initSortFields with a single field; setFilter passes it to subscribe and iterates
     * it to load stories.
     */
    public final ArrayList<QuoteField> sortFields;
    public final ArrayList<NewsCategory> categories = new ArrayList<>();
    /**
     * Story ids in the filter's order, unsorted; requestStories reads the last one to find the
     * date to page from.
     */
    public final ArrayList<String> storyIds = new ArrayList<>();
    /**
     * Sorted copy of storyIds, capped at 50 in the compact non-popup layout; every row index in
     * the table refers to this list.
     */
    public final ArrayList<String> visibleStoryIds = new ArrayList<>();
    public ExchangeSetting filter = null;
    public NewsCategory category = NewsCategory.All;
    /**
     * Redrawn in the range 1..4899 on each reload and copied into every bound row holder.
     */
    public int randomOffset = 1;
    /**
     * Highest last-row index that has already triggered a page request; setCategory resets it to 0
     * so a new list can page again.
     */
    public int maxPositionSeen = 0;
    public final QuoteField defaultSortField = QuoteField.NewsDate;
    public final SortOrder sortOrder = SortOrder.Descending;
    public String searchText = null;

    public NewsHeadlineFragment() {
        // The sort fields are filled here so they are ready before setFilter subscribes with them.
        sortFields = new ArrayList<>();
        initSortFields();
    }

    @Override
    public final View n1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is stored in headerViews.c, which onViewCreated and onStateChanged use as
        // the container for the title bars.
        View view = inflater.inflate(LayoutIds.news_headline_view_ctrl, container, false);
        headerViews.c = (ViewGroup) view;

        RelativeLayout viewTitleCompact = view.findViewById(ViewIds.viewTitleCompact);
        views.titleCompact = viewTitleCompact;
        views.titleView = view.findViewById(ViewIds.viewTitle);
        views.titleLabel = view.findViewById(ViewIds.lbl_Title);
        views.serviceLabel = view.findViewById(ViewIds.lbl_Service);
        views.expandButton = view.findViewById(ViewIds.btn_Expand);
        views.backButton = view.findViewById(ViewIds.btn_Back);
        views.searchButton = view.findViewById(ViewIds.btn_Search);

        // findViewById returns null when the layout lacks an id, which is why later code checks
        // each of these views for null.
        views.table = view.findViewById(ViewIds.viewTable);
        views.refresh = view.findViewById(ViewIds.viewDragRefresh);
        views.select = view.findViewById(ViewIds.viewSelect);

        //mx views
        views.titleMx = view.findViewById(ViewIds.viewTitleMx);
        views.titleMxLabel = view.findViewById(ViewIds.lblTitleMx);
        views.titleCompactMx = view.findViewById(ViewIds.viewTitleCompactMx);
        views.titleMxSep = view.findViewById(ViewIds.viewTitleMxSep);
        views.logo = view.findViewById(ViewIds.imgLogo);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // All four title bar variants are first detached from the root, so only the one chosen
        // below ends up attached.
        RelativeLayout titleMx = (RelativeLayout) views.titleMx;
        android.support.v4.media.c_2 root = this.headerViews;
        if (titleMx != null) {
            ((ViewGroup) root.c).removeView(titleMx);
        }
        RelativeLayout titleCompactMx = (RelativeLayout) views.titleCompactMx;
        if (titleCompactMx != null) {
            ((ViewGroup) root.c).removeView(titleCompactMx);
        }
        RelativeLayout titleView = (RelativeLayout) views.titleView;
        if (titleView != null) {
            ((ViewGroup) root.c).removeView(titleView);
        }
        RelativeLayout titleCompact = (RelativeLayout) views.titleCompact;
        if (titleCompact != null) {
            ((ViewGroup) root.c).removeView(titleCompact);
        }

        if (views.expandButton != null) {
            views.expandButton.setOnClickListener(new HeadlineClickListener(this, 0));
        }
        if (views.backButton != null) {
            views.backButton.setOnClickListener(new HeadlineClickListener(this, 1));
        }
        if (views.searchButton != null) {
            views.searchButton.setOnClickListener(new HeadlineClickListener(this, 2));
        }

        boolean isCompact = subType.equals(ChartMode.Compact);
        // the category selector is only shown outside the compact non-popup layout
        boolean showSelect = isPopupMode || !isCompact;

        // Picks one title bar: popup and compact gives titleCompactMx, popup only gives titleMx,
        // compact only gives titleCompact, and neither gives titleView.
        RelativeLayout layout = (RelativeLayout) (isPopupMode
                ? (isCompact ? views.titleCompactMx : views.titleMx)
                : (isCompact ? views.titleCompact : views.titleView));
        if (layout != null) {
            ((ViewGroup) root.c).addView(layout);
        }

        if (showSelect) {
            UCTextSelectView select = (UCTextSelectView) views.select;
            if (select != null) {
                select.mode = 3;
                select.selectListener = this;
                // Android refuses to add a view that already has a parent, so the selector is
                // detached before it is moved into the chosen title bar.
                ViewGroup parent = (ViewGroup) select.getParent();
                if (parent != null) {
                    parent.removeView(select);
                }
                if (layout != null) {
                    layout.addView(select);
                }
            }
        }

        if (views.expandButton != null) {
            views.expandButton.setVisibility(isCompact ? View.VISIBLE : View.GONE);
        }

        // Anchors the refresh container below whichever title bar was attached, using that bar's
        // id.
        if (views.refresh != null && layout != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) views.refresh.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, layout.getId());
            views.refresh.setLayoutParams(params);
        }

        UITableView table = (UITableView) views.table;
        if (table != null) {
            table.dataSource = this;
            // In the compact non-popup layout the table gets no refresh layout, so pull-to-refresh
            // is off.
            table.setRefreshLayout(showSelect ? (SwipeRefreshLayout) views.refresh : null);
            SwipeRefreshLayout refreshLayout = table.refreshLayout;
            if (refreshLayout != null) {
                refreshLayout.setEnabled(showSelect);
            }
        }
    }

    @Override
    public final void p1() {
        super.p1();
    }

    @Override
    public final void o1() {
        // Setting H satisfies the Fragment check that super was called, without running the
        // superclass body.
        H = true;
    }

    @Override
    public final void q1() {
        H = true;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onScaleChanged(float scale) {
        // The same scaled size is applied to both labels; the selector recomputes its own font
        // size.
        float fontSize = MarketHelper.getScaledFontSize(DimenIds.fontsize_x_large);
        if (views.titleMxLabel != null)
            ViewUtil.setFontSize(views.titleMxLabel, fontSize, true);

        if (views.serviceLabel != null)
            ViewUtil.setFontSize(views.serviceLabel, fontSize, true);

        if (views.select != null) {
            ((UCTextSelectView) views.select).updateFontSize();
        }

        // The popup title bar height is derived from settings.fontScale and then converted with
        // settings.toPixels.
        if (views.titleMx != null) {
            AppSettings settings = this.settings;
            int titleHeight = (int) androidx.activity.o_2.l(settings.fontScale, 1.0F, 50.0F, 130.0F);
            ViewGroup.LayoutParams params = views.titleMx.getLayoutParams();
            params.height = settings.toPixels(titleHeight);
            views.titleMx.setLayoutParams(params);
        }
    }

    @Override
    public final void onLayoutChanged(Language language) {
        // Reapplies the width and the localized texts after a language or layout change.
        updateTitleWidth();

        if (views.serviceLabel != null)
            views.serviceLabel.setText(MarketHelper.getString2(StringIds.LBL_SERVICE_UNAVAILABLE));

        if (views.titleMxLabel != null)
            views.titleMxLabel.setText(MarketHelper.getString2(StringIds.TT_MENU_NEWS));
    }

    @Override
    public final void onSubscribed(Entity data) {
        // Hides the loading overlay only when the subscribed entity's level has ordinal 7.
        int subType = ArrayUtils.ordinalOf(data.level);
        if (subType == 7) {
            setOverlayShown(false);
        }
    }

    @Override
    public final void onStateChanged(Theme theme) {
        super.onStateChanged(theme);

        // Recolors the root and the title bars from the current theme colors.
        if (headerViews.c != null) {
            ((ViewGroup) headerViews.c).setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_APPLICATION));
        }

        if (views.titleMxLabel != null) {
            views.titleMxLabel.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL));
        }

        if (views.titleMx != null) {
            views.titleMx.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_VIEW_TOP));
        }

        if (views.titleCompactMx != null) {
            views.titleCompactMx.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_VIEW_TOP));
        }

        if (views.titleMxSep != null) {
            views.titleMxSep.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_VIEW_TOPMENU));
        }

    }

    @Override
    public final void onReadyChanged() {
        if (views.select != null) {
            RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) views.select.getLayoutParams();
            // The selector's left margin is 10 in popup mode and 40 otherwise, before conversion
            // to pixels.
            int left = isPopupMode ? 10 : 40;
            llp.leftMargin = MarketHelper.settings.toPixels(left);
            views.select.setLayoutParams(llp);
        }
    }

    @Nullable
    @Override
    public final BaseViewHolder createHeaderHolder(@NonNull UITableView list, ViewGroup headerContainer) {
        return null;
    }

    @Override
    public final int getSectionCount() {
        return 0;
    }

    @Override
    public final void bindRowHolder(@NonNull UITableView list, @NonNull BaseViewHolder container, int section, int row) {
        // A row past the end of visibleStoryIds yields a null story id.
        HeadlineRowHolder viewContainer = (container instanceof HeadlineRowHolder) ? (HeadlineRowHolder) container : null;

        String storyId = row < visibleStoryIds.size() ? visibleStoryIds.get(row) : null;

        NewsItem item = quoteStore.getNewsItem(storyId, false);

        if (viewContainer != null) {
            int height = MarketHelper.toScaledPixels(isPopupMode ? 110 : 100);
            ViewUtil.setHeight(viewContainer.body, height);

            // The random offset is copied before bind so the holder has it while binding.
            viewContainer.randomOffset = randomOffset;

            viewContainer.bind(item);
        }

        // The compact non-popup layout shows a fixed capped list and never pages.
        if (!isPopupMode && subType == ChartMode.Compact) {
            return;
        }

        // load the next page once the last row is shown
        if (maxPositionSeen < row && (row == (visibleStoryIds.size() - 1))) {
            maxPositionSeen = row;

            // The overlay is shown before the request and hidden again if nothing was dispatched,
            // so it does not stay up; onCashUpdate also hides it.
            if (isTradeConnected()) {
                setOverlayShown(true);
                if (!requestStories(false)) {
                    setOverlayShown(false);
                }
            }
        }
    }

    @Override
    public final BaseViewHolder createRowHolder(@NonNull UITableView list, @NonNull RecyclerView recyclerView) {
        // Popup mode uses its own row layout; both layouts are wrapped in HeadlineRowHolder.
        int resId = isPopupMode ? LayoutIds.mx_news_headline_row_ctrl : LayoutIds.news_headline_row_ctrl;
        View view = LayoutInflater.from(recyclerView.getContext()).inflate(resId, recyclerView, false);
        return new HeadlineRowHolder(view);
    }

    public final void initCategories() {
        // Rebuilds the list in place under its lock, so updateCategorySelector never sees a
        // half-built list.
        synchronized (categories) {
            if (categories.size() > 0) {
                categories.clear();
            }

            boolean isSnap = isPopupMode || !subType.equals(ChartMode.Compact);
            if (isSnap) {
                // Registry menu codes are added without duplicates. AFEAlert is skipped when pack
                // snap is allowed but not allowed now.
                for (NewsCategory code : (ArrayList<NewsCategory>) ModuleRegistry.getMenuCodes()) {
                    if (ModuleRegistry.isPackSnapAllowed() && !ModuleRegistry.isPackSnapAllowedNow()
                            && code.equals(NewsCategory.AFEAlert)) {
                        continue;
                    }
                    if (!categories.contains(code)) {
                        categories.add(code);
                    }
                }
            } else {
                // The compact non-popup layout offers only the All category.
                categories.add(NewsCategory.All);
            }
        }
    }

    public final void initSortFields() {
        synchronized (sortFields) {
            if (sortFields.size() > 0) {
                sortFields.clear();
            }

            sortFields.add(QuoteField.StoryIDs);
        }
    }

    @Override
    public final void onCashUpdate() {
        setOverlayShown(false);
    }

    @Override
    public final void onTradeUpdate() {
        // Rebuilds the categories and forces a reload of the current category, even though it has
        // not changed.
        initCategories();
        setCategory(category, true);
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
        if (views.table != null) {
            ((UITableView) views.table).loading = isLoading;
        }
    }

    @Override
    public final void onRefreshRequest() {
        // Ignored while the overlay is showing, so a second pull during a pending request sends
        // nothing.
        if (isOverlayShown)
            return;

        if (isTradeConnected()) {
            setOverlayShown(true);
            if (!requestStories(true)) {
                setOverlayShown(false);
            }
        }
    }

    @Override
    public final void onItemSelected(@NonNull UCTextSelectView view, int index) {
        // An index outside the list maps to None, which setCategory replaces with the first
        // category.
        NewsCategory code = index < categories.size() ? categories.get(index) : NewsCategory.None;
        setCategory(code, false);
    }

    @Override
    public final void onVisibilityChanged(boolean isOnScreen) {
        // The argument is ignored and the table is always fully reloaded; setCategory calls this
        // to redraw after switching.
        if (views.table != null) {
            ((UITableView) views.table).reloadData(false);
        }
    }

    @Override
    public final void onHeaderClick(@NonNull UITableView view, int position) {
    }

    @Override
    public final void bindHeaderHolder(@NonNull UITableView view, @Nullable BaseViewHolder holder, int position) {
    }

    @Override
    public final void onRowMoved(int section, int position) {
    }

    @Override
    public final void onViewRecycled(@NonNull BaseViewHolder holder) {
        // Binding null on recycle clears the row's content before the holder is reused.
        HeadlineRowHolder viewContainer = (holder instanceof HeadlineRowHolder) ? (HeadlineRowHolder) holder : null;
        if (viewContainer != null) {
            viewContainer.bind(null);
        }
    }

    @Override
    public final void onViewAttached(@NonNull BaseViewHolder container) {
    }

    @Override
    public final void onRowClick(@NonNull UITableView list, int section, int row) {
        // Opens the tapped story through the router, with the story id as payload; an out-of-range
        // or empty id does nothing.
        String id = row < visibleStoryIds.size() ? visibleStoryIds.get(row) : null;
        if (!StringUtils.isNullOrEmpty(id)) {
            Event routerData = new Event();
            routerData.payload = id;
            routeWithDefaults(AccountAction.NewsStory, routerData);
        }
    }

    public final void setCategory(NewsCategory category, boolean force) {
        // Without force, selecting the current category again is a no-op.
        if (!force && category == this.category)
            return;

        this.category = category;
        // None falls back to the first category, or stays None when the list is empty, and
        // requestStories then sends nothing.
        if (category.equals(NewsCategory.None)) {
            this.category = categories.size() > 0 ? (NewsCategory) StringUtils.firstOf(categories) : this.category;
        }

        int ordinal = this.category.ordinal();
        // Categories with ordinal 1 or 2 are replaced by AllSnap when pack snap is allowed but not
        // now, and by All otherwise.
        if (ordinal == 1 || ordinal == 2) {
            this.category = ModuleRegistry.isPackSnapAllowed() && !ModuleRegistry.isPackSnapAllowedNow() ? NewsCategory.AllSnap : NewsCategory.All;
        }

        ExchangeSetting exchange;
        // The filter depends on both the category and pendingCode, so a changed security also
        // needs a forced call.
        exchange = quoteStore.getFilter(this.category, pendingCode);
        setFilter(exchange);

        // After resetting paging, redrawing and updating the selector, a refresh fetches page 1
        // for the new category.
        this.maxPositionSeen = 0;

        onVisibilityChanged(false);
        updateCategorySelector();

        onRefreshRequest();
    }

    public final void setFilter(ExchangeSetting filter) {
        // The previous filter is unsubscribed first, so events from an old category stop arriving.
        DataSource previous = this.filter;
        if (previous != null) {
            previous.unsubscribe(this);
            this.filter = null;
        }

        if (filter != null) {
            this.filter = filter;
            // Sort fields are rebuilt before subscribing, so the subscription always uses the
            // single StoryIDs field.
            initSortFields();
            this.filter.subscribe(this, sortFields);
        }

        ExchangeSetting current = this.filter;
        // With no filter, for example after onPause, stories are loaded from a new ExchangeSetting
        // built for None instead of from null.
        if (current == null) {
            current = new ExchangeSetting(NewsCategory.None);
        }

        synchronized (sortFields) {
            for (QuoteField f : sortFields) {
                loadFilteredStories(f, current);
            }
        }
    }

    @Override
    public final void onEvent(DataSource source, QuoteField field) {
        super.onEvent(source, field);

        // Only events from an ExchangeSetting reload the list; other sources only reach the
        // superclass handler.
        if (source instanceof ExchangeSetting) {
            ExchangeSetting filter = (ExchangeSetting) source;
            loadFilteredStories(field, filter);
        }
    }

    public final void loadFilteredStories(QuoteField field, ExchangeSetting filter) {
        // Only the field whose ordinal is 146 reloads the list; None and all other fields are
        // ignored.
        if (field.equals(QuoteField.None))
            return;

        // reload the headline list from the filter's story ids
        if (field.ordinal() == 146) {
            synchronized (storyIds) {
                if (storyIds.size() > 0) {
                    storyIds.clear();
                }

                if (filter != null && filter.storyIds.size() > 0) {
                    storyIds.addAll(filter.storyIds);
                }
            }
            // Sorting fills visibleStoryIds before the UI tasks are posted, so they read the new
            // rows.
            sortStories(defaultSortField, sortOrder);

            MarketHelper.runOnUi(
                    new NewsHeadlineTask(this, 1));

            Random random = new Random();
            double randomDouble = random.nextDouble();
            // nextDouble is in [0,1), so the value is in [1,4900) and truncates to 1..4899; for
            // example 0.5 gives 2450.
            randomOffset = (int) (randomDouble * 4899 + 1.0);

            MarketHelper.runOnUi(
                    new NewsHeadlineTask(this, 0));
        }
    }

    public final boolean requestStories(boolean refresh) {
        if (category.equals(NewsCategory.None)) {
            return false;
        }

        Date date = null;
        if (!refresh) {
            synchronized (storyIds) {
                if (storyIds.size() > 0) {
                    // Paging continues from the publish date of the last id in filter order; the
                    // date is null when the item is unknown.
                    String storyId = (String) StringUtils.last(storyIds);
                    NewsItem item = quoteStore.getNewsItem(storyId, false);
                    date = item != null ? item.publishDate : null;
                }
            }
        }

        // The request asks for 50 headlines; an empty query means nothing is dispatched and false
        // is returned so the caller can hide the overlay.
        String query = tradeState.newsHeadlineUrl(50, category, date, pendingCode);
        if (!StringUtils.isNullOrEmpty(query)) {
            ListEvent request = new ListEvent();
            request.type = 8;
            // A refresh starts the list again at page 1; paging adds the next page to it.
            request.page = refresh ? 1 : 2;
            // The category is stored as the list key of the request.
            request.listKey = category;
            request.setSymbol(pendingCode);

            dispatchRequestWithText(query, request);
            return true;
        }
        return false;
    }

    @Override
    public final int getRowCount(int section) {
        return visibleStoryIds.size();
    }

    public final void updateCategorySelector() {
        // Each category is shown by its exchange setting name in the current language, falling
        // back to English, or as "--" when no setting exists.
        ArrayList<String> selections = new ArrayList<>();
        int index;
        synchronized (categories) {
            if (categories.size() > 0) {
                for (NewsCategory code : categories) {
                    ExchangeSetting item = connection.findExchangeSetting(code);
                    String name = item != null ? item.names.get(settings.language, Language.English) : "--";
                    selections.add(name);
                }
            }
            index = categories.indexOf(category);
        }

        UCTextSelectView select = (UCTextSelectView) views.select;
        if (select != null) {
            select.setSelections(selections);
            // A category missing from the list selects the first entry.
            select.setSelected(index == -1 ? 0 : index);
        }

    }

    public final void sortStories(QuoteField sortField, SortOrder sortOrder) {
        // None sorts by NewsDate and Same sorts descending, so every call has a concrete field and
        // order.
        QuoteField sortBy = sortField.equals(QuoteField.None) ? QuoteField.NewsDate : sortField;
        SortOrder order = sortOrder.equals(SortOrder.Same) ? SortOrder.Descending : sortOrder;
        // A copy is sorted, so storyIds keeps the filter's order that requestStories relies on.
        ArrayList<String> ids = new ArrayList<>(storyIds);
        Collections.sort(ids, new HeadlineComparator(this, sortBy, order, 0));

        synchronized (visibleStoryIds) {
            if (visibleStoryIds.size() > 0) {
                visibleStoryIds.clear();
            }

            if (ids.size() > 0) {
                if (isPopupMode || !subType.equals(ChartMode.Compact)) {
                    visibleStoryIds.addAll(ids);
                } else {
                    // Example: 120 sorted ids show the first 50, while 30 ids show all 30.
                    int toIndex = ids.size() >= 50 ? 50 : ids.size();
                    visibleStoryIds.addAll(ids.subList(0, toIndex));
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        initCategories();
        updateCategorySelector();

        String title = null;
        // A pending text wins over the stored search text. It is used once and then cleared, and
        // the chosen value may be null.
        if (!StringUtils.isNullOrEmpty(pendingText)) {
            title = pendingText;
        } else if (!StringUtils.isNullOrEmpty(searchText)) {
            title = searchText;
        }
        pendingText = null;
        pendingCode = title;

        // Forced, so the filter is rebuilt for the new pendingCode even when the category is the
        // same.
        setCategory(category, true);
    }

    @Override
    public final void onPause() {
        // The filter is dropped before pausing so no filter events arrive while paused.
        setFilter(null);
        super.onPause();
    }

    @Override
    public final void onDataChanged(Object value, boolean highlight) {
        if (isPopupMode) {
            // Only in popup mode: a String updates searchText, and the list reloads only when
            // highlighted, active and pointing at a different security. A null value clears
            // searchText but leaves pendingCode as it is.
            if (value instanceof String) {
                searchText = (String) value;
                if (highlight && isResumed()) {
                    String title = searchText;
                    // Reloading is skipped when the new text refers to the same security already
                    // in pendingCode.
                    boolean isSame = MarketHelper.isSameSecurity(pendingCode, title);
                    if (!isSame) {
                        pendingCode = title;
                        setCategory(category, true);
                    }
                }
            } else if (value == null) {
                searchText = null;
            }
        }
    }

    @Override
    public final void setOverlayShown(boolean shown) {
        // Besides the superclass change, a UiUpdateRunnable carrying the new state is posted to
        // the UI thread.
        super.setOverlayShown(shown);
        MarketHelper.runOnUi(new UiUpdateRunnable(
                this, shown, 20));
    }

}
