/*
 * Most actions fall into a few groups: reloading a UITableView when the screen has one, setting a
 * needsRefresh or isPendingRefresh flag for a later redraw, or setting text, colour, slider value
 * or visibility from fields of the target. A few hand the work on instead, by posting another task
 * or calling a fragment method. Apart from the biometric prompt stored on the activity, a run
 * leaves no state behind.
 */
package app.banner;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.base2.WorkspaceFragment;
import app.chart.ChartFragment;
import app.derivatives2.DerivativesFragment;
import app.derivatives2.DerivativesFragment2;
import app.equity.login.ForgotPwdFragment;
import app.equity.ui.EquityAhFragment;
import app.equity.ui.CompositeHolder;
import app.fund.list.FundConfirmOrderView;
import app.fund.list.OrderDetailFragment;
import app.fund.list.UiUpdateTask;
import app.fund.list.OrderDetailRowHolder;
import app.futures.hkex.HkexFuturesFragment;
import app.futures.hkex.QuoteViewHolder;
import app.melvetec.QuoteHeaderHolder;
import app.table.BaseViewHolder;
import app.equity.hk.HkEquityFragment;
import app.news3.HeadlineRowHolder;
import app.news3.NewsHeadlineFragment;
import app.news2.NewsWebFragment;
import app.quote.AnalysisFragment;
import app.quote.QuoteDetailFragment;
import app.quote.ui.EquityUsFragment;
import app.resources.ColorRes;
import app.resources.StringIds;
import app.settings.ui.FontSizeFragment;
import app.settings.ui.LanguageSettingFragment;
import app.settings.ui.OrderTypeSettingFragment;
import app.types.DisplayMode;
import app.ui.summary.UiTask;
import app.util.MarketHelper;
import app.watchlist.HeaderViewHolder;
import app.quote.ui.QuoteRowHolder;
import app.watchlist.WatchlistFragment;

import com.taltelin.mobilecore.mxcustomctrl.UITableView;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcuicomponent.UCPriceBoxView;
import com.taltelin.mobilecore.tcuicore.SplashBaseActivity;
import com.taltelin.mobilecore.uicomponent.wsview.UCChartTLogView;
import com.google.android.material.slider.Slider;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs one small UI action chosen by kind. target must have the type that case casts to, otherwise
 * ClassCastException. Any kind above 28 treats target as an OrderDetailFragment.
 */
public final class UiActionTask
  implements Runnable
{
  public final int kind;
  public final Object target;

  public UiActionTask(int paramInt, Object paramObject)
  {
    this.kind = paramInt;
    this.target = paramObject;
  }

  public final void run()
  {
    int kind = this.kind;
    Object localObject1 = this.target;
    switch (kind) {
    case 0:
      {
        // UCPriceBoxView is handled as a BaseAdLayout; this switches its text animation back on.
        BaseAdLayout priceBox = (UCPriceBoxView)localObject1;
        priceBox.animateText = true;
        return;
      }
    case 1:
      {
        SplashBaseActivity activity = (SplashBaseActivity)localObject1;
        String title = MarketHelper.getString(StringIds.LBL_BIOMETRIC);
        // Nothing happens unless the activity's config requires biometrics.
        if (activity.config.isNeedBiometric)
        {
          // The prompt is created once per activity, on a single-thread executor, and kept for
          // later runs; each run still builds fresh prompt info from the string resources.
          if (activity.biometricPrompt == null)
          {
            ExecutorService service = Executors.newSingleThreadExecutor();
            activity.biometricPrompt = new androidx.biometric.u_2(activity, service,
                new androidx.biometric.v_2(1, activity));
          }
          androidx.biometric.t_2 builder = new androidx.biometric.t_2();
          builder.a = title == null ? "" : title;
          builder.b = "";
          builder.d = MarketHelper.getString(StringIds.BTN_CANCEL);
          androidx.biometric.t_2 promptInfo = builder.a();
          androidx.biometric.u_2 prompt = activity.biometricPrompt;
          if (prompt != null) {
            prompt.a(promptInfo);
          }
        }
        return;
      }
    case 2:
      {
        DerivativesFragment fragment = (DerivativesFragment)localObject1;
        // The index is read now, so the task posted 100 ms later uses the selection as it was at
        // this moment.
        int index = fragment.selectedIndex;
        fragment.holder.container.postDelayed(new UiTask(fragment, index, -1, 4), 100L);
        return;
      }
    case 3:
      {
        DerivativesFragment2 fragment = (DerivativesFragment2)localObject1;
        // Passes -1 and the current selection on to scheduleScroll.
        fragment.scheduleScroll(-1, fragment.selectedIndex);
        return;
      }
    case 4:
      {
        NewsWebFragment fragment = (NewsWebFragment)localObject1;
        View chatBar = fragment.views.serviceLabel;
        if (chatBar != null) {
          // The bar is hidden only when chatOnlyMode is on and the display mode is not Chat;
          // displayMode holds an ordinal, so it is compared with DisplayMode.Chat.ordinal().
          chatBar.setVisibility(!WorkspaceFragment.chatOnlyMode || fragment.displayMode == DisplayMode.Chat.ordinal() ? 0 : 8);
        }
        return;
      }
    case 5:
      {
        WorkspaceFragment fragment = (ChartFragment)localObject1;
        // This and similar cases only mark a refresh as pending; nothing is redrawn here.
        fragment.isPendingRefresh = true;
        return;
      }
    case 6:
      {
        // The composite control is refreshed with true; without one nothing happens.
        CompositeCtrl ctrl = (CompositeCtrl)((QuoteDetailFragment)localObject1).views.compCtrl;
        if (ctrl != null) {
          ctrl.refresh(true);
        }
        return;
      }
    case 7:
      {
        // Kinds 7, 8, 10, 12, 14 and 16 each cast to a different holder class and only set
        // needsRefresh on it.
        BaseViewHolder holder = (app.equity.hk.QuoteRowHolder)localObject1;
        holder.needsRefresh = true;
        return;
      }
    case 8:
      {
        BaseViewHolder holder = (QuoteRowHolder)localObject1;
        holder.needsRefresh = true;
        return;
      }
    case 9:
      {
        // Kinds 9, 11, 23 to 27 and the default case each reload a table, and only when it exists.
        UITableView tableView = ((EquityUsFragment)localObject1).views.tableView;
        if (tableView != null) {
          tableView.reloadData();
        }
        return;
      }
    case 10:
      {
        BaseViewHolder holder = (QuoteViewHolder)localObject1;
        holder.needsRefresh = true;
        return;
      }
    case 11:
      {
        UITableView tableView = (UITableView)((HkexFuturesFragment)localObject1).views.j;
        if (tableView != null) {
          tableView.reloadData();
        }
        return;
      }
    case 12:
      {
        BaseViewHolder holder = (QuoteHeaderHolder)localObject1;
        holder.needsRefresh = true;
        return;
      }
    case 13:
      {
        WorkspaceFragment fragment = (NewsHeadlineFragment)localObject1;
        fragment.isPendingRefresh = true;
        return;
      }
    case 14:
      {
        BaseViewHolder holder = (app.index2.QuoteRowHolder)localObject1;
        holder.needsRefresh = true;
        return;
      }
    case 15:
      {
        EquityAhFragment fragment = (EquityAhFragment)localObject1;
        fragment.onReadyChanged();
        return;
      }
    case 16:
      {
        BaseViewHolder holder = (HeadlineRowHolder)localObject1;
        holder.needsRefresh = true;
        return;
      }
    case 17:
      {
        // Without a t-log view nothing is posted.
        UCChartTLogView tLogView = (UCChartTLogView)((AnalysisFragment)localObject1).views.tLogView;
        if (tLogView != null) {
          // The t-log work is posted again as a UiUpdateTask of kind 28 rather than run inline.
          MarketHelper.runOnUi(new UiUpdateTask(28, tLogView));
        }
        return;
      }
    case 18:
      {
        HeaderViewHolder holder = (HeaderViewHolder)localObject1;
        // 8 is GONE and 0 is VISIBLE, so both header views follow isExpanded.
        int visibility = 8;
        if (holder.isExpanded) {
          visibility = 0;
        }
        androidx.fragment.app.f_2 views = holder.headerViews;
        View firstView = (TextView)views.h;
        if (firstView != null) {
          firstView.setVisibility(visibility);
        }
        View secondView = (TextView)views.i;
        if (secondView != null) {
          secondView.setVisibility(visibility);
        }
        return;
      }
    // Only clears the fragment's loading flag.
    case 19:
      ((app.quote.tlog.TLogFragment)localObject1).loading = false;
      return;
    case 20:
      {
        ForgotPwdFragment fragment = (ForgotPwdFragment)localObject1;
        CompositeHolder views = fragment.views;
        // Each edit field that exists is filled from the matching fragment string, with null shown
        // as empty.
        TextView firstInput = (EditText)views.loginIdEdit;
        if (firstInput != null) {
          String value = fragment.loginId;
          firstInput.setText(value == null ? "" : value);
        }
        TextView secondInput = (EditText)views.emailEdit;
        if (secondInput != null) {
          String value = fragment.email;
          secondInput.setText(value == null ? "" : value);
        }
        TextView thirdInput = (EditText)views.ssidEdit;
        if (thirdInput != null) {
          String value = fragment.hkidNo;
          thirdInput.setText(value != null ? value : "");
        }
        return;
      }
    case 21:
      {
        WorkspaceFragment fragment = (HkEquityFragment)localObject1;
        fragment.isPendingRefresh = true;
        return;
      }
    case 22:
      {
        FontSizeFragment fragment = (FontSizeFragment)localObject1;
        Slider slider = (Slider)fragment.views.fontSlider;
        if (slider != null) {
          // The slider works in tenths of the scale, e.g. fontScale 1.5 gives 15.
          slider.setValue(fragment.settings.fontScale * 10.0F);
        }
        return;
      }
    case 23:
      {
        UITableView tableView = ((LanguageSettingFragment)localObject1).views.table;
        if (tableView != null) {
          tableView.reloadData();
        }
        return;
      }
    case 24:
      {
        UITableView tableView = ((OrderTypeSettingFragment)localObject1).views.table;
        if (tableView != null) {
          tableView.reloadData();
        }
        return;
      }
    case 25:
      {
        UITableView tableView = ((OrderTypeSettingFragment)localObject1).views.table;
        if (tableView != null) {
          tableView.reloadData();
        }
        return;
      }
    case 26:
      {
        WatchlistFragment fragment = (WatchlistFragment)localObject1;
        // The table is held as a plain View and cast back to UITableView to reload.
        View contentView = fragment.viewHolder.tableView;
        if (contentView != null) {
          ((UITableView) contentView).reloadData();
        }
        return;
      }
    case 27:
      {
        UITableView tableView = (UITableView)((FundConfirmOrderView)localObject1).headerViews2.table;
        if (tableView != null) {
          tableView.reloadData();
        }
        return;
      }
    case 28:
      {
        TextView titleView = ((OrderDetailRowHolder)localObject1).views.value;
        if (titleView != null) {
          // Resets the value text colour to the FGCOLOR_TEXT_VAL resource.
          titleView.setTextColor(MarketHelper.getColor(ColorRes.FGCOLOR_TEXT_VAL));
        }
        return;
      }
    default:
      {
        UITableView tableView = (UITableView)((OrderDetailFragment)localObject1).views.viewTable;
        if (tableView != null) {
          tableView.reloadData();
        }
        return;
      }
    }
  }
}
