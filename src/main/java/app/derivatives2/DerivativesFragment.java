/*
 * Fragment that shows two derivatives pages in a ViewPager2, a watchlist in futures mode and an
 * HKEX futures workspace, with a full title bar, a compact bar and two selectors that list the
 * same choices. n1 inflates the layout and caches its views. x1 wires the buttons through
 * ClickHandler, creates both child fragments via netService and builds the pager adapter over
 * pending. t1 reloads the futures list and fills the selectors, and p1 undoes what x1 set up.
 * Selector picks reach the pager through LayoutUpdater, and collapse changes go through
 * updateDrawerState to VisibilityUpdater, which both read selectedIndex and collapsed.
 */
package app.derivatives2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.banner.TextSelectListener;
import app.banner.UiActionTask;

import app.base.ItemAdapter;

import app.base2.ScreenActions;
import app.base2.WorkspaceFragment;

import app.dialog.BaseFragment;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import app.store.TradeState;

import app.ui.summary.UiTask;

import app.ui2.BaseActivity;

import app.util.MarketHelper;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

import app.lang.Language;

import app.model.OptionEntry;

import app.types.AccountAction;
import app.types.ChartMode;
import app.types.OrderAction;

import java.util.ArrayList;
import java.util.Iterator;

public class DerivativesFragment extends BaseFragment implements TextSelectListener, ScreenActions {
   public static final int requestCode = 0;

   /**
    * Filled by n1. findViewById returns null for an id the layout lacks, so x1, t1 and p1 check
    * each view before using it.
    */
   public final DerivativesViews views = new DerivativesViews();
   public ItemAdapter pagerAdapter;
   /**
    * Current page index. Page 0 is the only page that shows the edit button and can collapse, and
    * t1 shows -1 as 0.
    */
   public Integer selectedIndex = Integer.valueOf(0);
   /**
    * Each child fragment is created once in x1 and dropped in p1 and finalize.
    */
   public WorkspaceFragment watchlistCtrl = null;
   public WorkspaceFragment futuresCtrl = null;
   /**
    * Futures options, which t1 rebuilds while holding this list's own lock.
    */
   public final ArrayList items = new ArrayList();
   /**
    * Assigned only in updateDrawerState; true means the compact bar replaces the title bar.
    */
   public boolean collapsed = false;


   @Override
   public final void m1(Bundle savedInstanceState) {
      super.m1(savedInstanceState);
   }

   @Override
   public final void v1() {
      this.H = true;
   }

   @Override
   public final void s1() {
      // The index is read here, so the task posted 100 ms later carries the value current when s1
      // ran.
      int finalIndex = selectedIndex.intValue();
      this.holder.container.postDelayed(new UiTask(this, -1, finalIndex, 4), 100L);
      this.H = true;
   }

   @Override
   public final void q1() {
      this.H = true;
   }

   @Override
   public final void w1() {
      this.H = true;
   }

   @Override
   public final void o1() {
      this.H = true;
   }

   @Override
   public final void onCompleted() {}

   @Override
   public final void onReset() {}

   @Override
   public final void onRetry() {}

   @Override
   public final void onEditCancelled() {}

   @Override
   public final void onResult(Object result) {
      // Only an AccountAction with ordinal 25 resets the page to 0; any other result leaves
      // selectedIndex unchanged.
      if(result instanceof AccountAction &&
              ((AccountAction) result).ordinal() == 25) {
         this.selectedIndex = Integer.valueOf(0);
      }

   }

   @Override
   public final View n1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // attachToRoot is false, so inflate returns the layout's own root, and that root becomes
      // holder.container.
      View contentView = inflater.inflate(LayoutIds.derivatives_comp_ctrl, container, false);
      // Set before the lookups, since later steps remove views from and post to holder.container.
      holder.container = (ViewGroup) contentView;
      DerivativesViews viewHolder = this.views;
      viewHolder.btnMenu = (CustImageButton) contentView.findViewById(ViewIds.btn_Menu);
      viewHolder.btnSearch = (CustImageButton) contentView.findViewById(ViewIds.btn_Search);
      viewHolder.btnBack = (CustImageButton) contentView.findViewById(ViewIds.btn_Back);
      viewHolder.btnEdit = (CustImageButton) contentView.findViewById(ViewIds.btn_Edit);
      viewHolder.top = (RelativeLayout) contentView.findViewById(ViewIds.viewTitle);
      viewHolder.bottom = (RelativeLayout) contentView.findViewById(ViewIds.viewTitleCompact);
      viewHolder.filterSelect = (UCTextSelectView) contentView.findViewById(ViewIds.view_select);
      viewHolder.pager = (ViewPager2) contentView.findViewById(ViewIds.view_CompContent);
      viewHolder.drawer = (RelativeLayout) contentView.findViewById(ViewIds.viewDrawer);
      TextView drawerTitleView = (TextView) contentView.findViewById(ViewIds.lbl_DrawerTitle);
      viewHolder.drawerSelect = (UCTextSelectView) contentView.findViewById(ViewIds.viewDrawerSelect);
      return contentView;
   }

   @Override
   public final void x1(View contentView, Bundle savedInstanceState) {
      super.x1(contentView, savedInstanceState);
      // Action numbers 0 to 3 select the menu, search, edit and back branches of
      // ClickHandler.onClick.
      int index = 0;

      // Initialize views

      if(this.views.btnMenu != null) {
         this.views.btnMenu.setOnClickListener(new ClickHandler(this, index));
      }

      if(this.views.btnSearch != null) {
         this.views.btnSearch.setOnClickListener(new ClickHandler(this, 1));
      }

      if(this.views.btnEdit != null) {
         this.views.btnEdit.setOnClickListener(new ClickHandler(this, 2));
      }

      if(this.views.btnBack != null) {
         this.views.btnBack.setOnClickListener(new ClickHandler(this, 3));
      }

      if(this.views.drawer != null) {
         // The drawer is taken out of this layout; the menu click later passes the same view to
         // the activity's applyLayout.
         this.holder.container.removeView(this.views.drawer);
      }

      if(this.views.filterSelect != null) {
         this.views.filterSelect.mode = 3;
         // Both selectors report picks to onItemSelected on this fragment.
         this.views.filterSelect.selectListener = this;
      }

      if(this.views.drawerSelect != null) {
         this.views.drawerSelect.clickable = true;
         this.views.drawerSelect.mode = 2;
         this.views.drawerSelect.selectListener = this;
      }

      // The children are created in the same order as the choices in t1, watchlist first and HKEX
      // second. The null checks keep a repeated x1 from making second copies.
      if(this.watchlistCtrl == null) {
         this.watchlistCtrl = (WorkspaceFragment) this.delegate.netService.createFragment(OrderAction.Watchlist, ChartMode.Futures, true);
         this.watchlistCtrl.controller = this;
         this.addPending(this.watchlistCtrl, Boolean.FALSE);
      }

      if(this.futuresCtrl == null) {
         this.futuresCtrl = (WorkspaceFragment) this.delegate.netService.createFragment(OrderAction.Futures, ChartMode.HKEx, true);
         this.futuresCtrl.controller = this;
         this.addPending(this.futuresCtrl, Boolean.FALSE);
      }

      if(this.views.btnEdit != null) {
         // Edit shows only on page 0, the page where updateDrawerState allows collapsing.
         this.views.btnEdit.setVisibility(this.selectedIndex.intValue() == 0? View.VISIBLE : View.GONE);
      }

      if(this.views.pager != null) {
         // The pager does not save or restore its own state.
         this.views.pager.setSaveEnabled(false);
         // The callback is kept in views so that p1 can unregister the same instance.
         this.views.pageListener = new androidx.viewpager2.adapter.a_2(6, this);
         this.views.pager.registerOnPageChangeCallback(this.views.pageListener);
         // The adapter receives this.pending after both children have been passed to addPending.
         this.pagerAdapter = new ItemAdapter(this.Y0(), this.pending, this.getLifecycle());
         this.views.pager.setAdapter(this.pagerAdapter);
      }

   }

   @Override
   public final void p1() {
      DerivativesViews views = this.views;
      if(views.filterSelect != null) {
         // The listener is removed before the selections are reset, so the reset cannot reach this
         // fragment through selectListener.
         views.filterSelect.selectListener = null;
         views.filterSelect.setSelections((ArrayList)null);
         views.filterSelect.setSelected(Integer.MAX_VALUE);
      }

      if(views.drawerSelect != null) {
         views.drawerSelect.selectListener = null;
         views.drawerSelect.setSelections((ArrayList)null);
         views.drawerSelect.setSelected(Integer.MAX_VALUE);
      }

      if(this.pagerAdapter != null) {
         this.pagerAdapter.setItems(null);
         this.pagerAdapter = null;
      }

      if(views.pager != null) {
         // Unregistering needs the stored callback, so the reference is cleared only afterwards.
         views.pager.unregisterOnPageChangeCallback(views.pageListener);
         views.pageListener = null;
         views.pager.removeAllViews();
      }

      this.flushPending();
      if(this.watchlistCtrl != null) {
         this.watchlistCtrl = null;
      }

      if(this.futuresCtrl != null) {
         this.futuresCtrl = null;
      }

      this.H = true;
   }

   @Override
   public final void l1(Context context) {
      super.l1(context);
   }

   @Override
   public final void onNavigateBack() {}

   @Override
   public final void onScreenChanged(WorkspaceFragment workspaceFragment) {
   }

   @Override
   public final void onItemSelected(UCTextSelectView control, int index) {
      // Only an index that has a page moves the pager. LayoutUpdater action 0 makes the move and
      // checks the bound again when it runs, while applyLayout below runs for every pick.
      if(index < this.pending.size()) {
         MarketHelper.runOnUi(new LayoutUpdater(this, index, 0));
      }

      BaseActivity activity = this.delegate.uiHelper;
      if(activity != null) {
         activity.applyLayout((RelativeLayout)null, false);
      }

   }

   public final void updateDrawerState(boolean show, boolean force) {
      // Example: on page 0 with show true, collapse is true, and if collapsed was false both
      // updaters are posted. On page 1, collapse is always false, so nothing happens unless
      // collapsed was true or force is set. Action 1 (bars and edit mode) is posted before action
      // 0 (pager anchor).
      boolean collapse = this.selectedIndex.intValue() == 0 && show;
      if(force || collapse != this.collapsed) {
         this.collapsed = collapse;
         MarketHelper.runOnUi(new VisibilityUpdater(this, 1));
         MarketHelper.runOnUi(new VisibilityUpdater(this, 0));
      }

   }

   @Override
   public final void t1() {
      this.H = true;

      // The clear and the refill happen under one lock, so other code locking on items never sees
      // a half-built list.
      synchronized(this.items) {
         if(this.items.size() > 0) {
            this.items.clear();
         }

         // A null or empty list leaves items empty.
         ArrayList futuresList = this.prefs.getFuturesOptionList("HK");
         if(futuresList != null && futuresList.size() > 0) {
            Iterator iterator = futuresList.iterator();

            while(iterator.hasNext()) {
               OptionEntry future = (OptionEntry)iterator.next();
               this.items.add(future);
            }
         }
      }

      // Collect derivative choices
      ArrayList derivativeChoices = new ArrayList();
      // The order of choices fixes the page indexes: 0 is the watchlist label and 1 is the HKEX
      // entry.
      derivativeChoices.add(MarketHelper.getString2(StringIds.TT_DERIVATIVES_WL));
      TradeState prefs = this.prefs;
      String market = String.valueOf("HKEX");
      // Get the option contract info from HKEX
      OptionEntry contract = prefs.findContractByCode("HK", market, false);

      // A fixed HKEX string is used when no contract is found.
      String contractName = (contract != null)?contract.name.resolve(this.appSettings.language, Language.English):MarketHelper.getString2(StringIds.TT_DERIVATIVES_HKEX);
      derivativeChoices.add(contractName);
      // A selectedIndex of -1 is shown as the first choice.
      int cfg = this.selectedIndex.intValue() == -1?0:this.selectedIndex.intValue();
      DerivativesViews viewHolder = this.views;
      if(viewHolder.filterSelect != null) {
         viewHolder.filterSelect.setSelections(derivativeChoices);
         viewHolder.filterSelect.setSelected(cfg);
      }

      if(viewHolder.drawerSelect != null) {
         viewHolder.drawerSelect.setSelections(derivativeChoices);
         viewHolder.drawerSelect.setSelected(cfg);
      }

      this.holder.container.post(new UiActionTask(2, this));
   }

   @Override
   public final void onScrollToEnd() {}

   public DerivativesFragment() {
   }

   @Override
   public final void finalize() throws Throwable {
      super.finalize();
      this.flushPending();
      if(this.watchlistCtrl != null) {
         this.watchlistCtrl = null;
      }

      if(this.futuresCtrl != null) {
         this.futuresCtrl = null;
      }

   }
}
