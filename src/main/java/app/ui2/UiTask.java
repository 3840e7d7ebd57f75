package app.ui2;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a_2;

import app.cancelorder.MelbeLioFragment;
import app.cancelorder.CancelOrderFragment;
import app.model2.Order2;
import app.resources.AnimationIds;
import app.resources.ViewIds;
import app.types.AccountAction;
import app.types.OrderStatus;
import app.ui.orderexec.OrderDetailFragment;
import app.util.MarketHelper;
import app.util.ViewUtil;
import app.view.helpers.WebResponseHandler;

import com.taltelin.mobilecore.tcuicomponent.UCMenuView;
import com.taltelin.mobilecore.tcuicomponent.UCStatusView;
import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * UI-thread task; {@code kind} selects which action runs on the
 * stored target and arguments.
 */
public final class UiTask implements Runnable {

  public final Object target;
  public final Object arg1;
  public final Object arg2;
  public final Object arg3;
  public final int kind;

  /** Fragment-swap variant (kind 1). */
  public UiTask(RootTCViewCtrl ctrl, Fragment targetUc,
      Boolean isNewAdded, Boolean isNewOrExist) {
    // arg1 holds the target fragment, arg2 isNewAdded, arg3 isNewOrExist.
    this.kind = 1;
    this.target = ctrl;
    this.arg1 = targetUc;
    this.arg2 = isNewAdded;
    this.arg3 = isNewOrExist;
  }

  /** General form; {@code kind} selects the action. */
  public UiTask(Object target, Object a1, Serializable a2,
      Object a3, int kind) {
    this.kind = kind;
    this.target = target;
    // a1 is stored in arg2 and a2 in arg1; every run method reads them in this swapped order.
    this.arg1 = a2;
    this.arg2 = a1;
    this.arg3 = a3;
  }

  @Override
  public void run() {
    switch (kind) {
    case 0:
      runHandleMenusMini();
      break;
    case 1:
      runHandleMenus();
      break;
    case 2:
      runHandleMelbeLioUiTask();
      break;
    case 3:
      runHandleOrderUiTasks();
      break;
    // Any kind other than 0 to 3 is treated as an OrderDetailFragment target.
    default:
      runSubmitOrderUiTask();
      break;
    }
  }

  private void runHandleMenusMini() {
    final RootTCViewCtrl c = (RootTCViewCtrl) target;
    // Unboxing a null isExit throws. isExit hides the menu and pins the status bar to the bottom.
    final Boolean isExit    = (Boolean) arg2;
    final ArrayList menus = (ArrayList) arg1;
    final AccountAction ama = (AccountAction) arg3;

    final WebResponseHandler helpObj = c.viewHolder;
    if (helpObj.cache != null) {
      ((UCMenuView) helpObj.cache).setVisibility(isExit ? View.GONE
          : View.VISIBLE);
      ((UCMenuView) helpObj.cache).setMenus(menus, ama);
    }

    if (helpObj.config != null) {
      final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((UCStatusView) helpObj.config)
          .getLayoutParams();
      if (isExit) {
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      } else {
        // A value of 0 clears the bottom rule, so the status bar can be placed above the menu
        // again.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
      }
      ((UCStatusView) helpObj.config).setLayoutParams(layoutParams);
    }

    // Posts the full re-layout (case 1) so the heights match the new visibility.
    MarketHelper.runOnUi(new MenuLayoutTask(c, 1));
  }

  private void runHandleMenus() {
    final RootTCViewCtrl ctrl = (RootTCViewCtrl) target;
    final Fragment targetUc = (Fragment) arg1;
    // Both flags are unboxed, so neither may be null. isNewAdded takes precedence; when both are
    // false no animation pair is set.
    final Boolean isNewAdded    = (Boolean) arg2;
    final Boolean isNewOrExist = (Boolean) arg3;

    final FragmentManager fm = ctrl.y_3.y();

    final Fragment currentUc = fm
        .findFragmentById(ViewIds.frame_Main);

    // The current frame_Main fragment gets its own transaction, ahead of the target's.
    if (currentUc != null) {
      final a_2 ftr = new a_2(fm);
      ftr.h(currentUc);
      ftr.e(false);
    }

    if (targetUc != null) {
      final a_2 ft = new a_2(fm);
      if (isNewAdded) {
        ft.j(AnimationIds.slide_in_left,
            AnimationIds.slide_out_right);
      } else if (isNewOrExist) {
        ft.j(AnimationIds.slide_in_right,
            AnimationIds.slide_out_left);
      }

      ft.c();
      ft.f(ViewIds.frame_Main,
          targetUc, null, 1);
      ft.e(false);
    }
  }

  private void runHandleMelbeLioUiTask() {
    final MelbeLioFragment d = (MelbeLioFragment) target;
    // For kinds 2 to 4, the message comes from a1 and the status from a2.
    final String errMsg       = (String) arg2;
    final OrderStatus loq       = (OrderStatus) arg1;
    final Order2 model     = (Order2) arg3;

    // model must be non-null whenever the view exists, because its side is read.
    if (d.views.messageView != null) {
      d.views.messageView.setText(errMsg);
      ViewUtil.applyStatusStyle(loq,
          d.views.messageView, model.side, false);
    }
  }

  private void runHandleOrderUiTasks() {
    final CancelOrderFragment d = (CancelOrderFragment) target;
    final String errMsg = (String) arg2;
    final OrderStatus loq = (OrderStatus) arg1;
    final Order2 model = (Order2) arg3;

    if ((TextView) d.views.footerView != null) {
      ((TextView) d.views.footerView).setText(errMsg);
      ViewUtil.applyStatusStyle(loq,
          (TextView) d.views.footerView, model.side, false);
    }
  }

  private void runSubmitOrderUiTask() {
    final OrderDetailFragment d = (OrderDetailFragment) target;
    final String errMsg          = (String) arg2;
    final OrderStatus loq = (OrderStatus) arg1;
    final Order2 model = (Order2) arg3;

    if (d.views.messageView != null) {
      d.views.messageView.setText(errMsg);
      ViewUtil.applyStatusStyle(loq,
          d.views.messageView, model.side, false);
    }
  }
}
