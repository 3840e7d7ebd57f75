/*
 * Shows advertisements as a looping ViewPager2 carousel with a page indicator. setDataContext
 * copies the ads into items, and rebuildDisplayList wraps them with a copy of the last ad in front
 * and a copy of the first ad behind. refresh then scrolls to currentIndex and maps it back to a
 * real ad index for the indicator, posting each UI change through MarketHelper.runOnUi. items and
 * displayItems are each guarded by their own monitor, and while the view is attached a one-second
 * timer dispatches a task back to it.
 */
package app.banner;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import app.base.DataBoundImageView;
import app.base.UiUpdateRunnable2;
import app.text.StringUtils;
import app.derivatives2.MainFragment;
import app.list.ItemList;
import app.model.Advertisement;
import app.net.session.DispatchTimerTask;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.tasks.IndexedTask;
import app.ui.summary.ViewClickListener;
import app.util.MarketHelper;
import app.view.helpers.ViewHelperDelegate;
import app.view.helpers.DelegateOwner;

import com.taltelin.mobilecore.customctrl.CustPageIndicator;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Timer;

public final class AdBannerView extends BaseAdLayout
{
  /**
   * Holds the inflated pager as primary and the page indicator as secondary; either is null if the
   * layout lacks that id.
   */
  public final ViewHelperDelegate viewRefs = new ViewHelperDelegate((DelegateOwner)null);
  /**
   * Source ads as given to setDataContext; lock this before displayItems.
   */
  public final ArrayList items = new ArrayList();

  /**
   * Pager pages: either empty or items.size() + 2 entries, with one wrap copy at each end.
   */
  public final ArrayList displayItems = new ArrayList();
  public MainFragment pageHost;
  public androidx.viewpager2.adapter.a_2 pagerAdapter = null;
  public ItemList callback = null;

  /**
   * Position in displayItems, not in items; 1 is the first real ad.
   */
  public int currentIndex = 1;
  public Timer secondTimer = null;
  public Date lastAttachTime = null;

  public static final int INITIAL_INDEX = 0;

  public AdBannerView(Activity paramActivity)
  {
    super(paramActivity);
    // attachToRoot is true, so the layout becomes children of this view and the lookups below
    // search it.
    Object localObject = ((LayoutInflater)paramActivity.getSystemService("layout_inflater")).inflate(LayoutIds.uc_advertisement_view, this, true);
    this.viewRefs.primary = (ViewPager2)((View)localObject).findViewById(ViewIds.viewPager);
    this.viewRefs.secondary = (CustPageIndicator)((View)localObject).findViewById(ViewIds.indicator_floatPage);
    if (this.pagerAdapter == null) {
      this.pagerAdapter = new androidx.viewpager2.adapter.a_2(4, this);
    }
    localObject = (ViewPager2)this.viewRefs.primary;
    if (localObject != null) {
      ((ViewPager2)localObject).registerOnPageChangeCallback(this.pagerAdapter);
    }
    localObject = (CustPageIndicator)this.viewRefs.secondary;
    // The display list is still empty here, so the indicator starts with a count of 0 and item 0
    // selected.
    if (localObject != null)
    {
      ((CustPageIndicator)localObject).setItemCount(this.displayItems.size());
      ((CustPageIndicator)this.viewRefs.secondary).updateVisibility(false);
      ((CustPageIndicator)this.viewRefs.secondary).setItemDrawable(DrawableIds.bg_radio_indicator_w);
      ((CustPageIndicator)this.viewRefs.secondary).setItemSelected(0);
    }
  }

  public final void refresh()
  {
    // scrollToPage and updateIndicator below read currentIndex and the display list as they are
    // when refresh runs.
    MarketHelper.runOnUi(new androidx.activity.k_2(27, this));
    scrollToPage(this.currentIndex, false);
    updateIndicator();
  }

  public final void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    this.lastAttachTime = StringUtils.currentDate();
    // One timer per attachment, and an existing timer is kept rather than replaced.
    if (this.secondTimer == null)
    {
      this.secondTimer = new Timer("TimerEvent_Second");
      // Fires at once and then every 1000 ms, on the Timer's own thread rather than the UI thread.
      this.secondTimer.schedule(new DispatchTimerTask(10, this), 0L, 1000L);
    }
  }

  public final void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    if (this.secondTimer != null)
    {
      // A cancelled Timer cannot be scheduled again, so the field is cleared and the next attach
      // builds a fresh one.
      this.secondTimer.cancel();
      this.secondTimer = null;
    }
    this.lastAttachTime = null;
  }

  public final DataBoundImageView createPageView(Advertisement paramAdvertisement)
  {
    if (paramAdvertisement == null) {
      return null;
    }
    DataBoundImageView localDataBoundImageView = new DataBoundImageView(this.context);
    localDataBoundImageView.setDataContext(paramAdvertisement);
    localDataBoundImageView.setBackgroundColor(0);
    localDataBoundImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    // The ad is stored both as the data context and as the tag of the page view.
    localDataBoundImageView.setTag(paramAdvertisement);
    localDataBoundImageView.setPadding(0, 0, 0, 0);
    // -1 is MATCH_PARENT for width and height, so the image fills the page.
    localDataBoundImageView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
    localDataBoundImageView.setOnClickListener(new ViewClickListener(5, this));
    return localDataBoundImageView;
  }

  // Builds the looping page list: last item, all items, first item
  public final void rebuildDisplayList()
  {
    // Locks items and then displayItems; other code that takes both locks must keep this order.
    synchronized (this.items)
    {
      int i = this.items.size();
      synchronized (this.displayItems)
      {
        if (this.displayItems.size() > 0) {
          this.displayItems.clear();
        }
        // Example: items [A,B,C] gives [C,A,B,C,A], a single item A gives [A,A,A], and no items
        // leaves the list empty.
        if (i > 0)
        {
          this.displayItems.add((Advertisement)this.items.get(i - 1));
          Iterator localIterator = this.items.iterator();
          Advertisement localAdvertisement;
          while (localIterator.hasNext())
          {
            localAdvertisement = (Advertisement)localIterator.next();
            this.displayItems.add(localAdvertisement);
          }
          this.displayItems.add((Advertisement)this.items.get(0));
        }
        return;
      }
    }
  }

  public final void scrollToPage(int paramInt, boolean paramBoolean)
  {
    // Indexes at or below 0, or past the end, map to 1, the first real item. With an empty display
    // list every index maps to 0.
    if ((paramInt <= INITIAL_INDEX) || (paramInt >= this.displayItems.size())) {
      paramInt = this.displayItems.size() > 0 ? 1 : INITIAL_INDEX;
    }
    MarketHelper.runOnUi(new UiUpdateRunnable2(this, paramInt, paramBoolean, 3));
  }

  public void setDataContext(ArrayList paramArrayList)
  {
    // The lock is released before rebuildDisplayList, which takes it again together with
    // displayItems.
    synchronized (this.items)
    {
      if (this.items.size() > 0) {
        this.items.clear();
      }
      if ((paramArrayList != null) && (paramArrayList.size() > 0)) {
        this.items.addAll(paramArrayList);
      }
    }
    rebuildDisplayList();
    // An index beyond the new page list falls back to 0, which scrollToPage turns into 1; e.g.
    // index 6 with 3 ads (5 pages) lands on page 1.
    this.currentIndex = this.currentIndex < this.displayItems.size() ? this.currentIndex : INITIAL_INDEX;
    refresh();
  }

  public final void updateIndicator()
  {
    // Maps pager position to ad index: with 3 ads (5 pages), position 4 gives 0, position 0 gives
    // 2, and position 2 gives 1.
    int i = this.displayItems.size();
    int j = this.items.size();
    if (this.currentIndex == i - 1) {
      i = INITIAL_INDEX;
    } else if (this.currentIndex == 0) {
      i = j - 1;
    } else {
      i = this.currentIndex - 1;
    }
    // Catches stale positions, e.g. with no ads position 0 yields j - 1 = -1, which becomes 0.
    if ((i < 0) || (i >= j)) {
      i = INITIAL_INDEX;
    }
    MarketHelper.runOnUi(new IndexedTask(i, 5, this));
  }

}
