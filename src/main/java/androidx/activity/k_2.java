/*
 * Each kind expects its own type of target: run() casts b to that type, so a kind paired with a
 * target of another class throws ClassCastException. Kinds 5 and 9 run until their session stops
 * or the thread is interrupted. The other kinds rebuild or refresh views once and return. Kinds 27
 * and 29 rebuild a lazily created ItemList adapter. They lock the shared lists they read
 * (displayItems, visibleMenus), so they can run while another thread changes those lists.
 */
package androidx.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.taltelin.mobilecore.customctrl.CustPageIndicator;
import com.taltelin.mobilecore.mxuicomponent.UCMTCMiniView;
import com.taltelin.mobilecore.mxuicomponent.UCMxWntView;
import com.taltelin.mobilecore.mxworkspace.quote.UCQuotePairView;
import com.taltelin.mobilecore.tcuicomponent.UCBalanceBoxView;
import com.taltelin.mobilecore.tcuicomponent.UCMenuView;

import app.banner.AdBannerView;
import app.derivatives.FuturesInfoFragment;
import app.derivatives.OptionsInfoFragment;
import app.list.ItemList;
import app.main.MainFragment;
import app.main.WatchlistEditCell;
import app.model.Advertisement;
import app.net.session.DispatchTimerTask;
import app.resources.ColorRes;
import app.session.SessionClient;
import app.sync.ResponseMapper;
import app.types.AccountAction;
import app.ui.WelcomeFragment;
import app.ui.stock.StockViewHolder;
import app.util.MarketHelper;

/**
 * Runnable that picks its work by kind on its target b: the receive and process loops of the
 * sessions (5, 9) and the UI steps that views post after they changed their data.
 */
public final class k_2 implements Runnable {
    /**
     * Selects the case in run(). Any value without a case falls to the default and does nothing.
     */
    public final int a;
    /**
     * The owner the case works on. It is read only through the cast its kind needs.
     */
    public final Object b;

    public k_2(int kind, Object target) {
        a = kind;
        b = target;
    }

    @Override
    public final void run() {
        switch (a) {
            case 5:
                // Receive loop of a futures/stock-options session.
                ((SessionClient) b).receiveMessages();
                return;
            case 9: {
                // Process loop of a response mapper: the JSON trade mode's replies, in order (the
                // FIX messages are QueueConsumerThread's).
                ResponseMapper mapper = (ResponseMapper) b;
                // The loop test sees only an interrupt that arrives between messages. An interrupt
                // during take() is caught below instead, because catching InterruptedException
                // clears the thread's interrupt flag.
                while (!Thread.currentThread().isInterrupted()) {
                    Object message;
                    try {
                        // take() blocks while the queue is empty, so the thread waits here instead
                        // of spinning.
                        message = mapper.session.jsonQueue.take();
                    } catch (InterruptedException e) {
                        // Returning here is the only way an interrupt during the wait ends the
                        // loop, since the flag is already cleared.
                        return;
                    }
                    // Replies are handled one at a time on this thread in queue order, so a slow
                    // handler delays every later reply. A queued object that is not a JsonRequest
                    // throws and ends the loop.
                    mapper.handleResponse((app.net.JsonRequest) message);
                }
                return;
            }
            case 12:
                ((UCMTCMiniView) ((DispatchTimerTask) b).target).invalidate();
                return;
            case 13: {
                UCMxWntView view = (UCMxWntView) b;
                // The collection view may not be bound yet. The flag below is set either way.
                if (view.holder.collectionView != null) {
                    view.holder.collectionView.reloadData();
                }
                view.animateText = true;
                return;
            }
            case 15:
                // The full redraw is done; later changes animate again.
                ((StockViewHolder) b).highlightChanges = true;
                return;
            case 17: {
                UCQuotePairView view = (UCQuotePairView) b;
                // Rows are built before the reload so that the collection view reads the new rows,
                // not the old ones.
                view.buildRows();
                if (view.collectionHolder.collectionView != null) {
                    view.collectionHolder.collectionView.reloadData();
                }
                return;
            }
            case 21: {
                FuturesInfoFragment fragment = (FuturesInfoFragment) b;
                if (fragment.views.boxView != null) {
                    fragment.views.boxView.reloadData();
                }
                return;
            }
            case 22: {
                OptionsInfoFragment fragment = (OptionsInfoFragment) b;
                if (fragment.views.box != null) {
                    fragment.views.box.reloadData();
                }
                return;
            }
            case 23: {
                WelcomeFragment fragment = (WelcomeFragment) b;
                // Slot j of the fragment's view holder holds the page indicator.
                CustPageIndicator indicator = (CustPageIndicator) fragment.viewHolder.j;
                if (indicator != null) {
                    // The count is set before the selection so that the selected index falls
                    // inside the new count. For example, with 3 pages and currentPage 1, the
                    // second of three dots is selected.
                    indicator.setItemCount(fragment.pages.size());
                    indicator.setItemSelected(fragment.currentPage);
                }
                return;
            }
            case 24: {
                MainFragment fragment = (MainFragment) b;
                // The colour is looked up once and used for both labels; each label is
                // null-checked on its own.
                int color = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
                TextView label = fragment.views.addLabel;
                if (label != null) {
                    label.setTextColor(color);
                }
                label = fragment.views.editLabel;
                if (label != null) {
                    label.setTextColor(color);
                }
                return;
            }
            case 26: {
                // The drag handle shows for the local derivatives list (editing, as WatchlistEditView
                // sets it); the check box on every row, as the cell stands only in the edit list.
                WatchlistEditCell cell = (WatchlistEditCell) b;
                // With editing false, GONE also frees the handle's space in the row instead of
                // leaving a blank gap.
                int visibility = cell.editing ? View.VISIBLE : View.GONE;
                if (cell.views.imgDrag != null) {
                    cell.views.imgDrag.setVisibility(visibility);
                }
                if (cell.views.imgCheckBox != null) {
                    cell.views.imgCheckBox.setVisibility(View.VISIBLE);
                }
                return;
            }
            case 27: {
                // One page per entry of the looping list, then the indicator for the real ads.
                AdBannerView banner = (AdBannerView) b;
                // The adapter is created once and reused. Later runs clear it and fill it again,
                // so pages never pile up.
                if (banner.callback == null) {
                    banner.callback = new ItemList(banner.getContext());
                }
                if (banner.callback.getItemCount() > 0) {
                    banner.callback.clearItems();
                }
                // Locks displayItems while building the pages so another thread cannot change the
                // list mid-loop.
                synchronized (banner.displayItems) {
                    for (Object item : banner.displayItems) {
                        banner.callback.addItem(banner.createPageView((Advertisement) item));
                    }
                }
                ViewPager2 pager = (ViewPager2) banner.viewRefs.primary;
                if (pager != null) {
                    pager.setAdapter(banner.callback);
                }
                CustPageIndicator indicator = (CustPageIndicator) banner.viewRefs.secondary;
                if (indicator != null) {
                    // Counted from items, not displayItems, so the dots follow the real ads. With
                    // a single ad, updateVisibility gets false.
                    indicator.setItemCount(banner.items.size());
                    indicator.updateVisibility(banner.items.size() > 1);
                }
                return;
            }
            case 28:
                ((UCBalanceBoxView) b).animateText = true;
                return;
            case 29: {
                // Lays the visible menus out as pages of itemsPerPage buttons.
                final UCMenuView menuView = (UCMenuView) b;
                Context context = menuView.getContext();
                if (menuView.callback == null) {
                    menuView.callback = new ItemList(context);
                }
                if (menuView.callback.getItemCount() > 0) {
                    menuView.callback.clearItems();
                }
                // Cleared with the pages so that each visible menu maps only to the button built
                // for it in this run.
                menuView.buttonMap.clear();
                LinearLayout page = null;
                int count = 0;
                synchronized (menuView.visibleMenus) {
                    for (Object item : menuView.visibleMenus) {
                        final AccountAction menu = (AccountAction) item;
                        // A new page starts whenever count is a multiple of itemsPerPage. With 4
                        // per page and 6 menus, items 0 and 4 open pages, giving pages of 4 and 2
                        // buttons. itemsPerPage must be positive, or the modulo throws
                        // ArithmeticException. Because count starts at 0, page is set before its
                        // first use.
                        if (count % menuView.itemsPerPage == 0) {
                            page = new LinearLayout(context);
                            page.setOrientation(LinearLayout.HORIZONTAL);
                            // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, here and below.
                            page.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                            menuView.callback.addItem(page);
                        }
                        RelativeLayout cell = new RelativeLayout(context);
                        Button button = new Button(context);
                        button.setText(menuView.getMenuTitle(menu));
                        // The label keeps one line under its icon (UCMenuView.applyTextSize fits it).
                        button.setPadding(0, 0, 0, 0);
                        button.setMaxLines(1);
                        // The label stands right under its icon, so a short frame shows both.
                        button.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                        // Compares by reference. A button is shown selected only while the menu
                        // view is visible and this entry is the selected menu.
                        button.setSelected(menuView.visible && menu == menuView.selectedMenu);
                        // The listener is read at click time, so one set after this build is still
                        // called. Each lambda keeps its own menu.
                        button.setOnClickListener(v -> {
                            if (menuView.listener != null) {
                                menuView.listener.onItemSelected(menu);
                            }
                        });
                        cell.addView(button, new RelativeLayout.LayoutParams(-2, -1));
                        page.addView(cell, new LinearLayout.LayoutParams(-2, -1));
                        menuView.buttonMap.put(menu, button);
                        count++;
                    }
                }
                ViewPager2 pager = (ViewPager2) menuView.viewHolder.pager;
                if (pager != null) {
                    pager.setAdapter(menuView.callback);
                }
                // Theme and text size are applied only after every button exists, so they reach
                // all of them. The layout-ready and indicator steps come last.
                menuView.applyTheme(MarketHelper.appSettings.theme);
                menuView.applyTextSize(MarketHelper.appSettings.fontScale);
                menuView.onLayoutReady();
                menuView.refreshIndicator();
                return;
            }
            default:
                return;
        }
    }
}
