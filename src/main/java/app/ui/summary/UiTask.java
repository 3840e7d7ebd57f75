/*
 * Runnable that performs one of seventeen small UI updates, chosen by kind, on a target whose type
 * depends on that kind. Kinds 0 to 15 each cast target to a specific view, holder or fragment, and
 * any other kind treats it as a TicketConfirmFragment. The two int arguments have no fixed
 * meaning: depending on the branch they are drawable sizes, progress and visibility, page indexes,
 * margins and view ids, indicator values, or resource ids and colours. A caller must pair kind
 * with a matching target, because the cast throws ClassCastException otherwise.
 */
package app.ui.summary;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.n_2;

import com.taltelin.mobilecore.tcuicomponent.ucchartmini.UCChartMiniView;
import com.taltelin.mobilecore.tcworkspace.trade.FundSubscription.UCFundAvailView;
import com.taltelin.mobilecore.tcworkspace.trade.FundSubscription.UCFundOrderBookView;
import com.taltelin.mobilecore.tcworkspace.trade.derivativesticket.UCTicketDerivativesSimpleInputView;

import app.melbelio.MelbeLioFragment2;
import app.anim.AnimationType;
import app.base2.WorkspaceFragment;
import app.cancelorder.MelbeLioFragment;
import app.cancelorder.MelbeLioViews;
import app.text.StringUtils;
import app.derivatives2.DerivativesFragment;
import app.derivatives2.DerivativesFragment2;
import app.derivatives2.EquityFragment;
import app.fund.list.FundTicketFragment;
import app.fund.list.RedeemViewHolder;
import app.index.IndexFragment;
import app.equity.hk.DetailViews;
import app.news3.FundTicketViews;
import app.otp.OrderEntryFragment;
import app.dialog.BaseFragment;
import app.portfolio.PortfolioFragment;
import app.portfolio.PortfolioViews;
import app.quote2.OtpViewHolder;
import app.quote2.QuoteFragment;
import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.StringIds;
import app.ticket.TicketConfirmFragment;
import app.ui.orderexec.OrderDetailFragment;
import app.ui.orderexec.OrderDetailViews;
import app.util.MarketHelper;
import app.view.helpers.ButtonViews;
import app.view.helpers.ViewHelperDelegate;
import app.watchlist.QuoteViewHolder;

public final class UiTask implements Runnable {

    /**
     * kind selects the branch in run; firstArg and secondArg are read differently by each branch.
     */
    public final int kind, firstArg, secondArg;
    public final Object target;

    /**
     * The argument order is target, first, second, with kind last.
     */
    public UiTask(Object target, int arg1, int arg2, int nr) {
        this.kind = nr;
        this.target = target;
        this.firstArg = arg1;
        this.secondArg = arg2;
    }

    @Override
    public final void run() {

        switch (kind) {
            case 0: {
                // Kind 0: the target is a PortfolioSummaryView, which passes 24dp converted to
                // pixels as both arguments for the eye icon on its asset caption.
                PortfolioSummaryView view = (PortfolioSummaryView) target;
                ButtonViews views = view.views;

                TextView button = (TextView) views.lblCapAsset;
                if (button != null) {
                    // The third drawable argument is 0 and the fourth is the theme's eye-on image.
                    StringUtils.setDrawables(button, firstArg, secondArg, 0,
                            MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_EYE_ON_N));
                    ((TextView) views.lblCapAsset).setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL));
                    // The caption colour and text are set only when the caption view exists.
                    view.setText2((TextView) views.lblCapAsset, MarketHelper.getString2(StringIds.LBL_ASSET));
                }

                break;
            }

            case 1: {
                int fgColor, drawableEnd;
                // Kind 1: the target is a PortfolioFragment. Each of its four tab labels gets an
                // icon drawn with firstArg and secondArg, the sub-button colour and its text. Each
                // tab button is enabled only while a different view is current, so the visible
                // page cannot be clicked again.
                PortfolioFragment f = (PortfolioFragment) target;
                int index = f.ZERO_MODE;

                drawableEnd = 0;

                fgColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_BTN_SUB);
                PortfolioViews views = f.views;
                TextView button = views.lblPosition;
                if (button != null) {

                    // drawableEnd stays 0, so only the icon before it differs per label.
                    StringUtils.setDrawables(button, firstArg, secondArg, DrawableIds.ic_mx_position, drawableEnd);
                    views.lblPosition.setTextColor(fgColor);
                    views.lblPosition.setText(MarketHelper.getString2(StringIds.BTN_POSITION));
                }

                button = views.lblOrderBook;
                if (button != null) {

                    StringUtils.setDrawables(button, firstArg, secondArg, DrawableIds.ic_mx_orderbook, drawableEnd);
                    views.lblOrderBook.setTextColor(fgColor);
                    views.lblOrderBook.setText(MarketHelper.getString2(StringIds.BTN_ORDERBOOK));
                }

                button = views.lblHistory;
                if (button != null) {

                    StringUtils.setDrawables(button, firstArg, secondArg, DrawableIds.ic_mx_history, drawableEnd);
                    views.lblHistory.setTextColor(fgColor);
                    views.lblHistory.setText(MarketHelper.getString2(StringIds.BTN_HISTORDER));
                }

                button = views.lblTradeBook;
                if (button != null) {

                    // The trade book label reuses the history icon.
                    StringUtils.setDrawables(button, firstArg, secondArg, DrawableIds.ic_mx_history, drawableEnd);
                    views.lblTradeBook.setTextColor(fgColor);
                    views.lblTradeBook.setText(MarketHelper.getString2(StringIds.BTN_TRADEBOOK));
                }

                View buttonBg = views.btnPosition;
                if (buttonBg != null)
                    buttonBg.setEnabled(f.currentView != views.positionView);

                buttonBg = views.btnOrderBook;
                if (buttonBg != null)
                    buttonBg.setEnabled(f.currentView != views.orderBookView);

                buttonBg = views.btnHistory;
                if (buttonBg != null)
                    buttonBg.setEnabled(f.currentView != f.historyView);

                buttonBg = views.btnTradeBook;
                if (buttonBg != null) {
                    buttonBg.setEnabled(f.currentView != views.tradeBookView);
                }

                break;
            }
            case 2: {

                // Kind 2: firstArg is the progress value and secondArg is a visibility constant
                // such as View.GONE, applied to the QuoteFragment's progress bar when it exists.
                QuoteFragment f = (QuoteFragment) target;
                OtpViewHolder vh = f.views;
                ProgressBar view = (ProgressBar) vh.progressBar;
                if (view != null) {
                    view.setProgress(firstArg);
                    view.setVisibility(secondArg);
                }
                break;
            }
            case 3: {
                // Kind 3: both arguments go unchanged to UCChartMiniView.updateSize for the target
                // chart.
                UCChartMiniView.updateSize((UCChartMiniView) target, firstArg, secondArg);
                break;
            }

            case 4: {
                // Kind 4 works like kinds 5 and 6, which handle EquityFragment and
                // DerivativesFragment2. firstArg is the index of the pending page to resume and
                // secondArg the page to pause; -1 or lower skips that side. Resume runs before
                // pause, so firstArg 1 and secondArg 0 calls onResumeExtra on page 1 and then
                // onBeforePause on page 0.
                BaseFragment fragment = (DerivativesFragment) target;
                WorkspaceFragment p;
                int index = DerivativesFragment.requestCode;

                if (firstArg > -1) {

                    // A null result from getPendingAt is skipped silently.
                    p = fragment.getPendingAt(firstArg);

                    if (p != null) {
                        p.onResumeExtra();
                    }
                }

                if (secondArg > -1) {

                    p = fragment.getPendingAt(secondArg);

                    if (p != null) {
                        p.onBeforePause();
                    }
                }
                break;
            }

            case 5: {
                BaseFragment fragment = (EquityFragment) target;
                WorkspaceFragment p;
                int index = EquityFragment.defaultCode;

                if (firstArg > -1) {

                    p = fragment.getPendingAt(firstArg);

                    if (p != null) {
                        p.onResumeExtra();
                    }
                }

                if (secondArg > -1) {

                    p = fragment.getPendingAt(secondArg);

                    if (p != null) {
                        p.onBeforePause();
                    }
                }
                break;
            }

            case 6: {
                BaseFragment fragment = (DerivativesFragment2) target;
                WorkspaceFragment p;
                int index = DerivativesFragment2.DEFAULT_INDEX;

                if (firstArg > -1) {

                    p = fragment.getPendingAt(firstArg);

                    if (p != null) {

                        p.onResumeExtra();
                    }
                }

                if (secondArg > -1) {

                    p = fragment.getPendingAt(secondArg);

                    if (p != null) {

                        p.onBeforePause();
                    }
                }

                break;
            }

            case 7: {
                // Kind 7: the toggle view is hidden for futures or options and shown otherwise.
                QuoteViewHolder holder = (QuoteViewHolder) target;

                FundTicketViews views = holder.views;
                View v;

                v = (View) views.toggleView;

                if (v != null)
                    v.setVisibility(holder.isFutures || holder.isOption ? View.GONE : View.VISIBLE);

                v = views.offsetView;
                if (v != null) {

                    // The offset view must sit in a RelativeLayout, because its params are cast to
                    // RelativeLayout.LayoutParams.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
                    params.leftMargin = firstArg;
                    // firstArg becomes the left margin in pixels. A positive secondArg is taken as
                    // a view id to place this view left of; 0 or less leaves the existing rules
                    // untouched.
                    if (secondArg > 0)
                        params.addRule(RelativeLayout.LEFT_OF, secondArg);
                    // The params are set back so the layout change takes effect.
                    views.offsetView.setLayoutParams(params);
                }

                break;
            }

            case 8: {
                // Kind 8: the target is a RedeemViewHolder whose two fund tabs are styled like the
                // tabs of kind 1, using the available-funds and fund-application labels.
                RedeemViewHolder holder = (RedeemViewHolder) target;
                int index = holder.DEFAULT_STATE;

                int fgColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_BTN_SUB);
                StatusViewHolder vh = holder.views;
                TextView button = vh.lblFundAvailable;
                if (button != null) {

                    StringUtils.setDrawables(button, firstArg, secondArg, DrawableIds.ic_mx_position, 0);
                    vh.lblFundAvailable.setTextColor(fgColor);
                    vh.lblFundAvailable.setText(MarketHelper.getString2(StringIds.LBL_FUND_AVAILABLE));
                }

                button = vh.lblFundApplication;
                if (button != null) {

                    StringUtils.setDrawables(button, firstArg, secondArg, DrawableIds.ic_mx_orderbook, 0);
                    vh.lblFundApplication.setTextColor(fgColor);
                    vh.lblFundApplication.setText(MarketHelper.getString2(StringIds.LBL_FUND_APPLICATION));
                }

                RelativeLayout button2 = (RelativeLayout) vh.btnFundAvailable;
                // Each fund tab button is enabled only while the holder's current view is the
                // other page.
                if (button2 != null)
                    button2.setEnabled(holder.currentView != (UCFundAvailView) vh.fundAvailView);

                button2 = (RelativeLayout) vh.btnFundApplication;
                if (button2 != null)
                    button2.setEnabled(holder.currentView != (UCFundOrderBookView) vh.fundOrderBookView);

                break;
            }

            case 9: {
                // Kind 9: the target is a FundTicketFragment; the subscribe and redeem labels get
                // their icons, the sub-button colour and their texts.
                FundTicketFragment fundTicketFragment = (FundTicketFragment) target;
                int index = fundTicketFragment.STATE_NONE;

                int fgColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_BTN_SUB);
                FundTicketViews views = fundTicketFragment.viewRefs;
                TextView button = (TextView) views.subscribeLabel;
                if (button != null) {

                    StringUtils.setDrawables(button, firstArg, secondArg, DrawableIds.ic_mx_subscribe, 0);
                    ((TextView) views.subscribeLabel).setTextColor(fgColor);
                    ((TextView) views.subscribeLabel).setText(MarketHelper.getString2(StringIds.LBL_SUBSCRIPTION));
                }

                button = (TextView) views.redeemLabel;
                if (button != null) {

                    StringUtils.setDrawables(button, firstArg, secondArg, DrawableIds.ic_mx_redeem, 0);
                    ((TextView) views.redeemLabel).setTextColor(fgColor);
                    ((TextView) views.redeemLabel).setText(MarketHelper.getString2(StringIds.LBL_REDEEM));
                }

                int rId = 0, rId2 = 0;

                // rId and rId2 hold theme colours. When isBuy is true, the subscribe button is
                // tinted with BGCOLOR_BTN_SUBSCRIBE_D and the redeem button gets 0; otherwise it
                // is the reverse.
                rId = fundTicketFragment.isBuy ? MarketHelper.getThemeColor(ColorRes.BGCOLOR_BTN_SUBSCRIBE_D) : 0;
                rId2 = fundTicketFragment.isBuy ? 0 : MarketHelper.getThemeColor(ColorRes.BGCOLOR_BTN_REDEEM_D);

                RelativeLayout buttonBg = (RelativeLayout) views.subscribeButton;
                if (buttonBg != null)
                    StringUtils.setBackgroundTint(buttonBg, rId, 1);

                buttonBg = (RelativeLayout) views.redeemButton;
                if (buttonBg != null)
                    StringUtils.setBackgroundTint(buttonBg, rId2, 1);


                break;
            }

            case 10: {
                // Kind 10: both arguments go to StringUtils.setImageSize for the T1 order button,
                // with 0 as the last argument.
                UCTicketDerivativesSimpleInputView view = (UCTicketDerivativesSimpleInputView) target;

                ImageButton button = (ImageButton) view.views.orderT1Button;
                if (button != null)
                    StringUtils.setImageSize(button, firstArg, secondArg, 0);
                break;
            }

            case 11: {
                MelbeLioFragment fragment = (MelbeLioFragment) target;
                MelbeLioViews views = fragment.views;
                // Kind 11: only the mode button matching editMode gets firstArg as its indicator
                // value; the others get 0, and all four get secondArg. With editMode 2 the third
                // button gets firstArg; with editMode outside 0 to 3, all four get 0.
                StringUtils.setIndicator((Button) views.firstModeButton, fragment.editMode == 0 ? firstArg : 0, secondArg);
                StringUtils.setIndicator((Button) views.secondModeButton, fragment.editMode == 1 ? firstArg : 0, secondArg);
                StringUtils.setIndicator((Button) views.thirdModeButton, fragment.editMode == 2 ? firstArg : 0, secondArg);
                StringUtils.setIndicator((Button) views.fourthModeButton, fragment.editMode != 3 ? 0 : firstArg, secondArg);

                break;
            }

            case 12: {
                // order detail
                OrderDetailFragment fragment = (OrderDetailFragment) target;
                int index = OrderDetailFragment.DEFAULT_PAGE;

                int fgColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_BTN_SUB);
                OrderDetailViews views = fragment.views;
                TextView button = views.lblOrderExec;
                if (button != null) {

                    StringUtils.setDrawables(button, firstArg, secondArg, DrawableIds.ic_mx_history, 0);
                    views.lblOrderExec.setTextColor(fgColor);
                    views.lblOrderExec.setText(MarketHelper.getString2(StringIds.LBL_ORDER_EXEC));
                }

                button = views.lblOrderInstr;
                if (button != null) {

                    StringUtils.setDrawables(button, firstArg, secondArg, DrawableIds.ic_mx_history, 0);
                    views.lblOrderInstr.setTextColor(fgColor);
                    views.lblOrderInstr.setText(MarketHelper.getString2(StringIds.LBL_ORDER_INSTR));
                }

                View v = (View) views.btnOrderExec;
                if (v != null)
                    v.setEnabled(fragment.pageIndex != 0);

                v = (View) views.btnOrderInstr;
                if (v != null)
                    v.setEnabled(fragment.pageIndex != 1);

                break;
            }

            case 13: {
                // Kind 13: firstArg is a background resource applied to all three segments of the
                // index selector.
                IndexFragment f = (IndexFragment) target;
                DetailViews views = f.viewHolder;

                Button v;

                v = (Button) views.firstButton;
                if (v != null)
                    v.setBackgroundResource(firstArg);

                v = (Button) views.lastButton;
                if (v != null)
                    v.setBackgroundResource(firstArg);

                RelativeLayout vg = (RelativeLayout) views.middleLayout;
                if (vg != null)
                    vg.setBackgroundResource(firstArg);

                // highlight the view that matches the current index type
                int ordinal = f.indexType.ordinal();
                View selected;
                // Ordinal 0 selects the first button, 1 or 2 the middle layout, and 3 the last
                // button. Any other ordinal leaves the switch, so no segment gets the colour
                // secondArg.
                if (ordinal == 0)
                    selected = (Button) views.firstButton;
                else if (ordinal == 1 || ordinal == 2)
                    selected = (RelativeLayout) views.middleLayout;
                else if (ordinal == 3)
                    selected = (Button) views.lastButton;
                else
                    break;

                if (selected != null)
                    selected.setBackgroundColor(secondArg);

                break;
            }

            case 14: {
                // Kind 14: the target is an OrderEntryFragment whose progressDialog must be
                // non-null here, because it is used without a check.
                OrderEntryFragment f = (OrderEntryFragment) target;
                int index = f.DEFAULT_INDEX;

                n_2 dialog = f.progressDialog;
                // Both the progressDialog and its Dialog, when one exists, are made non-cancelable
                // before the popover is shown.
                dialog.setCancelable(false);
                Dialog d = dialog.getDialog();
                if (d != null)
                    d.setCancelable(false);


                // firstArg and secondArg are passed straight to showPopover.
                f.showPopover(firstArg, secondArg, null, f.confirmView, AnimationType.None, true);

                break;
            }

            case 15: {
                // Kind 15 does the same for MelbeLioFragment2 but tolerates a null progressDialog.
                MelbeLioFragment2 f = (MelbeLioFragment2) target;
                int index = f.DEFAULT_INDEX;

                n_2 dialog = f.progressDialog;
                if (dialog != null) {
                    dialog.setCancelable(false);

                    Dialog d = dialog.getDialog();
                    if(d != null)
                        d.setCancelable(false);
                }

                f.showPopover(firstArg, secondArg, null, f.confirmView, AnimationType.None, true);

                break;
            }

            default: {
                // Any kind outside 0 to 15, such as 16 or -1, lands here, and the target must be a
                // TicketConfirmFragment.
                TicketConfirmFragment fragment = (TicketConfirmFragment) target;

                ViewHelperDelegate vh = fragment.confirmButtonHandler;
                Button view = (Button) vh.primary;
                if (view != null) {
                    // firstArg is a background resource and secondArg is a string resource id,
                    // since TextView.setText(int) looks the text up as a resource.
                    view.setBackgroundResource(firstArg);
                    view.setText(secondArg);
                }

                break;
            }

        }
    }
}
