package app.ui2;

import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;


import app.base.UiUpdateRunnable;
import app.base2.WorkspaceFragment;
import app.text.StringUtils;
import app.dialog.BaseFragment;
import app.sync.ModuleRegistry;
import app.resources.ViewIds;
import app.types.AccountAction;
import app.util.MarketHelper;
import app.view.helpers.WebResponseHandler;

import com.taltelin.mobilecore.tcuicomponent.UCMenuView;
import com.taltelin.mobilecore.tcuicomponent.UCStatusView;
import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

/**
 * Runnable that drives a layout re-pass on a given {@link RootTCViewCtrl}.
 * Each task instance binds to a specific operation via {@code caseId}.
 */
public final class MenuLayoutTask implements Runnable {

  public final int caseId;
  public final RootTCViewCtrl ctrl;

  public MenuLayoutTask(RootTCViewCtrl ctrl, int caseId) {
    this.caseId = caseId;
    this.ctrl = ctrl;
  }

  @Override
  public void run() {
    // 0 refreshes the fragment in frame_Main, 1 re-lays out the menu and status bar, and any other
    // value returns to the previous overlay.
    switch (caseId) {
    case 0:
      runCaseZero();
      break;
    case 1:
      runCaseOne();
      break;
    default:
      runCaseTwo();
      break;
    }
  }

  private void runCaseZero() {
    final Fragment uc = ctrl.y_3.y().findFragmentById(
        ViewIds.frame_Main);
    if (uc != null) {
      if (uc instanceof BaseFragment) {
        final BaseFragment bf = (BaseFragment) uc;
        bf.onReady();
      } else if (uc instanceof WorkspaceFragment) {
        final WorkspaceFragment bf = (WorkspaceFragment) uc;
        bf.onRefreshRequest();
      }
    }
  }

  private void runCaseOne() {
    RootTCViewCtrl root = ctrl;
    // Only when this returns true does the top overlay decide the refreshing state.
    final boolean isQuoteEnable = ModuleRegistry.isSnapshotMode();

    boolean isQuoteRefresing = false;
    if (isQuoteEnable) {
      final Fragment uc = (Fragment) StringUtils
          .lastOrNull(root.overlayStack);
      if (uc != null) {
        if (uc instanceof WorkspaceFragment) {
          WorkspaceFragment bf = (WorkspaceFragment) uc;
          isQuoteRefresing = bf.isReady;
        } else if (uc instanceof BaseFragment) {
          BaseFragment bf = (BaseFragment) uc;
          isQuoteRefresing = bf.isLoading;
        }
      }
    }

    // The status bar is 20 dp, or 50 dp (20 + 30) while refreshing.
    final int defalutLadder = 20 + (isQuoteRefresing ? 30 : 0);
    final int basedMake = MarketHelper.appSettings.dpToPx(defalutLadder);

    final WebResponseHandler helpObj = root.viewHolder;
    if (helpObj.cache != null) {
      int bottomMenuH = 0;
      // Only GONE collapses the menu to 0 px; INVISIBLE keeps its 100 dp height.
      if (((UCMenuView) helpObj.cache).getVisibility() != View.GONE) {
        final int orderResultHeight = MarketHelper.appSettings.dpToPx(100);
        bottomMenuH = orderResultHeight;
      }

      final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
          RelativeLayout.LayoutParams.MATCH_PARENT, bottomMenuH);
      lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      ((UCMenuView) helpObj.cache).setLayoutParams(lp);
    }

    if (helpObj.config != null) {
      final RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(
          RelativeLayout.LayoutParams.MATCH_PARENT, basedMake);
      // The status bar sits above the menu only when the menu is VISIBLE, otherwise at the parent
      // bottom.
      if (helpObj.cache != null
          && ((UCMenuView) helpObj.cache).getVisibility() == View.VISIBLE) {
        l.addRule(RelativeLayout.ABOVE, ((UCMenuView) helpObj.cache).getId());
      } else {
        l.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      }

      ((UCStatusView) helpObj.config).setLayoutParams(l);

      final UCStatusView statusView = (UCStatusView) helpObj.config;
      // The flag is set before posting the UI update so the posted runnable sees the same state.
      statusView.attached = isQuoteRefresing;
      MarketHelper.runOnUi(new UiUpdateRunnable(statusView, isQuoteRefresing, 11));
    }
  }

  private void runCaseTwo() {
    // A login that a screen asked for goes on to that screen in the login's place, with no return
    // to the previous screen in between.
    if (ctrl.loginTarget != AccountAction.None) {
      if (!ctrl.overlayStack.isEmpty())
        ctrl.overlayStack.remove(ctrl.overlayStack.size() - 1);
      ctrl.popScreen();
      ctrl.onSessionUpdate(ctrl.loginTarget);
      return;
    }
    ctrl.showPreviousOverlay();
    ctrl.popScreen();

    // Runs after the overlay change and the pop so the menu reflects the resulting screen.
    ctrl.updateMenu();
  }
}
