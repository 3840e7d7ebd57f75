/*
 * Performs one UI change for whichever screen object it was built with, picked by the branch code.
 * target is cast to the type that branch expects, so a mismatched pair throws ClassCastException
 * when the task runs. show is the only argument: most branches map it to visibility or enabled
 * state, several invert it, and a few partly ignore it. Codes 0 to 15 each serve one fragment or
 * view type, and any other code treats target as a View and requests the soft keyboard for it.
 */
package app.order.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.y_2;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.melbelio.MelbeLioFragment;
import app.banner.QuoteHolder;
import app.base2.BaseTerminalFragment;
import app.base2.WorkspaceFragment;
import app.derivatives2.MainViews;
import app.futures.view.FuturesFragment;
import app.index.IndexFragment;
import app.orderlist.TradeHistoryFragment;
import app.otp.ForgotPasswordFragment;
import app.otp.OrderEntryFragment;
import app.otp.OtpFragment;
import app.quote.tlog.TLogFragment;
import app.quote.ui2.AmendViews;
import app.quote.ui2.FieldOwner;
import app.quote2.OtpViewHolder;
import app.resources.AnimationIds;
import app.resources.ColorRes;
import app.resources.ViewIds;
import app.stocktransfer.StockTransferFragment;
import app.stocktransfer.StockTransferQtyFragment;
import app.ui.summary.StatusViewHolder;
import app.util.MarketHelper;
import app.watchlist2.StockQuotePanel;

import com.taltelin.mobilecore.tcworkspace.trade.equityticket.UCTicketEquityInputView;
import com.taltelin.mobilecore.workspace.core.table.TableBaseView;


/**
 * Updates inflated views on the UI thread (visibility, enabled state, fragment swaps and soft keyboard).
 */
public final class UiUpdateTask implements Runnable {
    /**
     * Its runtime type must match the branch, for example EquityTicketFragment for 0,
     * UCTicketEquityInputView for 1 and a View for any code above 15 or below 0.
     */
    public final Object target;
    public final boolean show;
    /**
     * Chooses the case in run; values outside 0 to 15 reach the keyboard branch.
     */
    public final int branch;

    public UiUpdateTask(Object target, boolean show, int branch) {
        this.branch = branch;
        this.target = target;
        this.show = show;
    }

    @Override
    public void run() {
        switch (branch) {
            case 0: {
                EquityTicketFragment f = (EquityTicketFragment) target;
                if (f.viewHolder.btnPeriodInfo != null) {
                    f.viewHolder.btnPeriodInfo.setVisibility(show ? View.VISIBLE : View.GONE);
                }
                break;
            }
            case 1: {
                UCTicketEquityInputView t = (UCTicketEquityInputView) target;
                TicketViews v = t.views;
                if (v.specialPrice1Label != null) {
                    v.specialPrice1Label.setVisibility(show ? View.VISIBLE : View.GONE);
                }
                if (v.price1Label != null) {
                    // price1Label uses the inverse of show, so when both bars exist exactly one
                    // of them is visible.
                    v.price1Label.setVisibility(show ? View.GONE : View.VISIBLE);
                }
                break;
            }
            case 2: {
                TradeHistoryFragment s = (TradeHistoryFragment) target;
                if (s.views.table != null) {
                    s.views.table.setRefreshing(show);
                }
                break;
            }
            case 3: {
                FieldOwner o = (FieldOwner) target;
                // The hidden flag makes a repeat call with the same show value a no-op; a null
                // views object skips the update without recording the new value.
                if (o.views != null && o.hidden != show) {
                    o.hidden = show;
                    if (o.views.topBar != null) {
                        o.views.topBar.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
                    }
                    if (o.views.bottomBar != null) {
                        // After the assignment o.hidden equals show, so the bottom bar mirrors the
                        // top one: show true gives bottom VISIBLE and top INVISIBLE, and INVISIBLE
                        // keeps the space so nothing shifts.
                        o.views.bottomBar.setVisibility(o.hidden ? View.VISIBLE : View.INVISIBLE);
                    }
                }
                break;
            }
            case 4: {
                BaseTerminalFragment s = (BaseTerminalFragment) target;
                // Acts only while a child fragment is recorded and uiHelper is set; otherwise
                // loading and childFragment stay as they are.
                if (s.childFragment != null) {
                    y_2 activity = s.appContext.uiHelper;
                    if (activity != null) {
                        FragmentManager fm = activity.y_3.y();
                        androidx.fragment.app.a_2 ft = new androidx.fragment.app.a_2(fm);
                        // The slide resources are passed only when show is true.
                        if (show) {
                            ft.j(AnimationIds.slide_in_left, AnimationIds.slide_out_right);
                        }
                        // Replaces the frame_Overlay content with a new Fragment before loading is
                        // hidden and childFragment is cleared.
                        ft.i(ViewIds.frame_Overlay, new Fragment());
                        ft.c();
                        ft.e(false);
                        s.showLoading(null, false);
                        // With childFragment cleared, a second run of this branch does nothing.
                        s.childFragment = null;
                    }
                }
                break;
            }
            case 5: {
                WorkspaceFragment s = (WorkspaceFragment) target;
                android.support.v4.media.c_2 hv = s.headerViews;
                ViewGroup container = hv.b != null ? (ViewGroup) hv.b : (ViewGroup) hv.c;
                if (s.updatingView != null && container != null) {
                    // Detaches updatingView when hiding, or when it sits in a parent other than
                    // the chosen container, so it can be re-added below; with show true and the
                    // view already in the container it stays in place.
                    if (!show || s.updatingView.getParent() != null && s.updatingView.getParent() != container) {
                        ViewGroup parent = (ViewGroup) s.updatingView.getParent();
                        if (parent != null) {
                            parent.removeView(s.updatingView);
                        }
                    }

                    if (show && s.updatingView.getParent() == null) {
                        ViewGroup.LayoutParams l = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        // Inserting at progressView's index puts updatingView just before it among
                        // the children; if progressView is not a child, indexOfChild returns -1
                        // and addView appends at the end.
                        int index = container.indexOfChild(s.progressView);
                        container.addView(s.updatingView, index, l);
                    }
                }
                break;
            }
            case 6: {
                FuturesFragment s = (FuturesFragment) target;
                // Refresh is allowed only while isCoreReady reports true, checked each time the
                // task runs; show drives only the overlay.
                s.tableView.setRefreshEnabled(s.isCoreReady());
                s.setOverlayShown(show);
                break;
            }
            case 7: {
                IndexFragment s = (IndexFragment) target;
                TableBaseView t = s.tableView;
                // Unlike branch 6, a null tableView is tolerated here and only the overlay
                // changes.
                if (t != null) {
                    t.setRefreshEnabled(s.isCoreReady());
                }
                s.setOverlayShown(show);
                break;
            }
            case 8: {
                TLogFragment s = (TLogFragment) target;
                if (s.views.icon != null) {
                    // icon and hint swap: show true gives icon VISIBLE and hint INVISIBLE, and
                    // INVISIBLE keeps both in the layout.
                    s.views.icon.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
                }
                if (s.views.hint != null) {
                    s.views.hint.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
                }
                break;
            }
            case 9: {
                StockQuotePanel s = (StockQuotePanel) target;
                // checked is stored before the null check, so the state updates even when there is
                // no button to redraw.
                s.checked = show;
                if (s.views.checkButton != null) {
                    int resId = MarketHelper.getThemeResourceId(show ? ColorRes.DRAW_BTN_CHECKED : ColorRes.DRAW_BTN_UNCHECKED);
                    s.views.checkButton.setImageResource(resId);
                }
                break;
            }
            case 10: {
                OrderEntryFragment s = (OrderEntryFragment) target;
                StatusViewHolder v = s.viewHolder;
                // show true disables the submit button and the three fields and shows progressBar;
                // false re-enables all four and makes the bar INVISIBLE.
                if (v.submitButton != null) {
                    v.submitButton.setEnabled(!show);
                }
                if (v.firstField != null) {
                    v.firstField.setEnabled(!show);
                }
                if (v.secondField != null) {
                    v.secondField.setEnabled(!show);
                }
                if (v.thirdField != null) {
                    v.thirdField.setEnabled(!show);
                }
                if (v.progressBar != null) {
                    v.progressBar.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
                }
                break;
            }
            case 11: {
                ForgotPasswordFragment s = (ForgotPasswordFragment) target;
                MainViews v = s.formViews;
                // Same inverse mapping as branch 10 for the refresh layout, composite control and
                // share button, while titleImage follows show directly; a null formViews skips all
                // four.
                if (v != null) {
                    if (v.refreshLayout != null) {
                        v.refreshLayout.setEnabled(!show);
                    }
                    if (v.compositeCtrl != null) {
                        v.compositeCtrl.setEnabled(!show);
                    }
                    if (v.shareButton != null) {
                        v.shareButton.setEnabled(!show);
                    }
                    if (v.titleImage != null) {
                        ((View) v.titleImage).setVisibility(show ? View.VISIBLE : View.INVISIBLE);
                    }
                }
                break;
            }
            case 12: {
                OtpFragment s = (OtpFragment) target;
                OtpViewHolder v = s.views;
                if (v.skipAuthLayout != null) {
                    // The skip-authorization row ignores show: it is visible only when loginMode
                    // is 1 and a soft token is set.
                    v.skipAuthLayout.setVisibility(s.loginMode != 1 ? View.GONE :
                            s.settings.hasSoftToken ? View.VISIBLE : View.GONE);
                }
                if (v.termsButton != null) {
                    v.termsButton.setVisibility(show ? View.VISIBLE : View.GONE);
                }
                break;
            }
            case 13: {
                MelbeLioFragment s = (MelbeLioFragment) target;
                AmendViews v = s.views;
                // Caption and label are toggled together, so neither appears without the other.
                if (v.queryTimeCaption != null) {
                    v.queryTimeCaption.setVisibility(show ? View.VISIBLE : View.GONE);
                }
                if (v.queryTimeLabel != null) {
                    v.queryTimeLabel.setVisibility(show ? View.VISIBLE : View.GONE);
                }
                break;
            }
            case 14: {
                StockTransferFragment s = (StockTransferFragment) target;
                if (s.buttonFragment != null) {
                    s.buttonFragment.onSettingChanged(null);
                }
                // The reset happens only when show is true, but the swap below runs either way
                // whenever the container exists.
                if (show && s.qtyFragment != null) {
                    s.qtyFragment.resetState();
                }
                if (s.views.container != null) {
                    FragmentManager fm = s.fragmentManager();
                    androidx.fragment.app.a_2 ft = new androidx.fragment.app.a_2(fm);
                    ft.i(s.views.container.getId(), s.qtyFragment);
                    ft.c();
                    ft.e(true);
                }
                break;
            }
            case 15: {
                StockTransferQtyFragment s = (StockTransferQtyFragment) target;
                QuoteHolder v = s.views;
                // show true enables the four inputs and reveals the four detail rows, while
                // disabledView takes the opposite state: show false disables the inputs, hides the
                // rows with GONE and shows disabledView.
                if (v.inputGroup != null) {
                    v.inputGroup.setEnabled(show);
                }
                if (v.optionGroup != null) {
                    v.optionGroup.setEnabled(show);
                }
                if (v.quantityField != null) {
                    v.quantityField.setEnabled(show);
                }
                if (v.confirmButton != null) {
                    v.confirmButton.setEnabled(show);
                }
                if (v.disabledView != null) {
                    v.disabledView.setVisibility(show ? View.GONE : View.VISIBLE);
                }
                if (v.firstDetailRow != null) {
                    v.firstDetailRow.setVisibility(show ? View.VISIBLE : View.GONE);
                }
                if (v.secondDetailRow != null) {
                    v.secondDetailRow.setVisibility(show ? View.VISIBLE : View.GONE);
                }
                if (v.thirdDetailRow != null) {
                    v.thirdDetailRow.setVisibility(show ? View.VISIBLE : View.GONE);
                }
                if (v.fourthDetailRow != null) {
                    v.fourthDetailRow.setVisibility(show ? View.VISIBLE : View.GONE);
                }
                break;
            }
            default: {
                View v = (View) target;
                // show true first tries the window-insets route; showSoftInput at the end runs
                // only when show is false or no controller was found.
                if (show) {
                    WindowInsetsControllerCompat controller = null;
                    // Below API 30 the controller is built from the Activity window found by
                    // unwrapping the view's context; from API 30 ViewCompat supplies the view's
                    // controller, which is null when the view is not attached to a window.
                    if (Build.VERSION.SDK_INT < 30) {
                        // walk up the context chain to find the hosting activity's window
                        for (Context context = v.getContext(); context instanceof ContextWrapper;
                                context = ((ContextWrapper) context).getBaseContext()) {
                            // The loop stops at the first Activity; a chain with no Activity, or
                            // an Activity without a window, leaves controller null.
                            if (context instanceof Activity) {
                                Window window = ((Activity) context).getWindow();
                                if (window != null) {
                                    controller = new WindowInsetsControllerCompat(window, v);
                                }
                                break;
                            }
                        }
                    } else {
                        controller = ViewCompat.getWindowInsetsController(v);
                    }
                    if (controller != null) {
                        controller.show(WindowInsetsCompat.Type.ime());
                        // This break leaves the switch, skipping the InputMethodManager call
                        // below.
                        break;
                    }
                }
                // No path here hides the keyboard: show false still requests it, only by this
                // direct route.
                ContextCompat.getSystemService(v.getContext(), InputMethodManager.class).showSoftInput(v, 1);
                break;
            }
        }
    }
}
