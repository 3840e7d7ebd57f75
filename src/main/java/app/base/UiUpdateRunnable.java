/*
 * Runs one of 29 UI updates, chosen by caseIndex, on a target object, with one boolean flag
 * steering that update. All three values are fixed when the runnable is built, and nothing happens
 * until run is called, so the caller decides on which thread it executes. Each index expects its
 * own target type and casts to it without a check. Across the branches the flag drives visibility,
 * smooth or instant scrolling, pull-to-refresh, button text and colors, or connection restoring.
 * Indices 0 to 28 have their own branches, and any other value, negatives included, falls to the
 * default branch.
 */
package app.base;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltelin.mobilecore.AppCoreDelegate;
import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.CustTableBaseView;
import com.taltelin.mobilecore.mxcustomctrl.UITableView;
import com.taltelin.mobilecore.mxuicomponent.UCLoginMiniView;
import com.taltelin.mobilecore.mxworkspace.portfolio.PortfolioMiniView;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcuicomponent.UCMenuView;
import com.taltelin.mobilecore.tcuicomponent.UCStatusView;
import com.taltelin.mobilecore.tcuicomponent.ucchartmini.UCChartMiniView;
import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;
import com.taltelin.mobilecore.tcuicore.SplashBaseActivity;
import com.taltelin.mobilecore.tcworkspace.info.quote.OrderQueueView;
import com.taltelin.mobilecore.tcworkspace.trade.FundSubscription.UCFundTicketInputView;

import java.util.ArrayList;

import app.chart.ChartFragment;
import app.types.ConnStatus;
import app.derivatives.FuturesInfoFragment;
import app.derivatives.OptionsInfoFragment;
import app.equity.hk.HkEquityFragment;
import app.equity.ui.CompositeHolder;
import app.equity.ui.EquityAhFragment;
import app.fund.list.FundConfirmOrderView;
import app.fund.list.RedeemViewHolder;
import app.fund.list.TicketInputHolder;
import app.melvetec.MelveTecFragment;
import app.text.StringUtils;
import app.index2.IndexListFragment;
import app.equity.hk.DetailViews;
import app.alderel.StockRowHolder;
import app.news3.FundTicketViews;
import app.news3.NewsHeadlineFragment;
import app.order.view.EquityConfirmFragment;
import app.quote.QuoteDetailFragment;
import app.quote.QuoteFragment;
import app.quote.ui.EquityUsFragment;
import app.quote2.MarketInfoHolder;
import app.quote2.QuoteSnapFragment;
import app.quote2.SnapViewHolder;
import app.resources.AppBaseDelegate;
import app.resources.ColorRes;
import app.resources.StringIds;
import app.store.TradeState;
import app.holder.BuySellHolder;
import app.ui.summary.PortfolioSummaryView;
import app.ui.summary.StatusViewHolder;
import app.util.FormatType;
import app.util.MarketHelper;
import app.watchlist.QuoteViewHolder;
import base.BaseComponent;

public final class UiUpdateRunnable implements Runnable {
	/**
	 * Picks the branch in run. The same index also fixes which type the target must be.
	 */
	public final int caseIndex;
	/**
	 * Must be of the type the chosen branch casts to, or run throws ClassCastException. In every
	 * branch except 10, a null target fails at its first field read or method call.
	 */
	public final Object target;
	/**
	 * Its meaning depends on the branch: shown versus hidden, smooth versus instant scroll, buy or
	 * subscription styling versus sell or redeem, or whether saved connections are restored.
	 */
	public final boolean enabled;
	
	/**
	 * Only stores the values. A wrong index or target type shows up only when run executes.
	 */
	public UiUpdateRunnable(Object target, boolean enabled, int caseIndex) {
		this.caseIndex = caseIndex;
		this.target = target;
		this.enabled = enabled;
	}
	
	/**
	 * Copies the fields into locals and then runs exactly one branch. Each branch reaches the UI
	 * only through the target's view holders, fragments or app delegate.
	 */
	public final void run() {
		final int caseIndex = this.caseIndex;
		final boolean enabled = this.enabled;
		final Object target = this.target;

		switch(caseIndex) {
        // Scrolls the list back to its first row, smoothly when enabled. Otherwise it jumps there,
        // and the jump is skipped for an empty list so setSelection is never given a row the list
        // lacks.
        case 0: {
	        final CustTableBaseView custTableBaseView =  (CustTableBaseView) target;
        	TableViews tableView = custTableBaseView.views;
        	
        	if (enabled) 	tableView.listView.smoothScrollToPosition(0);
        	else 			if (tableView.listView.getCount() > 0) tableView.listView.setSelection(0);
        	break;
        }
        
        // The same as case 0 for a UITableView used through its RecyclerView type: smooth scroll
        // when enabled, instant scroll otherwise.
        case 1: {
	        final RecyclerView uiTableView = (UITableView) target;
	        if (enabled) uiTableView.smoothScrollToPosition(0);
	        else 		 uiTableView.scrollToPosition(0);
        	break;
        }

        // Shows the portfolio summary's login mini view, or removes it with GONE so it takes no
        // layout space. A missing view is skipped.
        case 2: {
        	final View loginView = (UCLoginMiniView) ((PortfolioSummaryView) target).views.loginView;
        	if(loginView != null) loginView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        	break;
        }
        	
        // Switches each PortfolioSummaryView page between the abbreviated KMBT cash and profit
        // formats (enabled) and the full formats. It then calls refresh so the new format shows at
        // once. Pages of other types are left alone, and nothing happens without a page callback.
        case 3: {
        	final PortfolioMiniView miniView = (PortfolioMiniView) target;
        	
    		if(miniView.pageChangeCallback != null){
        		// The unchecked cast expects items to hold views. A non-View element would throw
        		// ClassCastException while iterating.
        		for(final View view : (ArrayList<View>) miniView.pageChangeCallback.items){
        			if(view instanceof PortfolioSummaryView){
        				
        				final PortfolioSummaryView mode = (PortfolioSummaryView) view;
        				
        				mode.cashFormat = enabled ? FormatType.FormatCashAmtKMBT : FormatType.FormatCashAmount;
        				mode.profitFormat = enabled ? FormatType.FormatProfitKMBT : FormatType.FormatProfit;
        				mode.refresh();
        			}
        		}
        	}
        	break;
        }
        
        // The flag is inverted here: the quote buttons are visible only when enabled is false.
        case 4: {
        	final QuoteDetailFragment quoteDetailFragment = (QuoteDetailFragment) target;
    		View quoteButtons = quoteDetailFragment.views.quoteButtons;
    		if(quoteButtons != null) quoteButtons.setVisibility( !enabled ? View.VISIBLE : View.GONE);
    		break;
        }

        // Also inverted: the snap icon shows when enabled is false and is removed when it is true.
        case 5: {
    		final View quoteIconImage = (ImageButton) ((QuoteSnapFragment) target).views.iconImage;
    		if(quoteIconImage != null) quoteIconImage.setVisibility(!enabled ? View.VISIBLE : View.GONE);
    		break;
        }

        // Shows the broker title and snap labels, or hides them with INVISIBLE, which keeps their
        // space. Their text depends on flags: with flags 1 they read ")" and "(", and with any
        // other value they read "" and "/".
        case 6: {
        	final MarketInfoHolder quoteViews = (MarketInfoHolder) target;
    		final SnapViewHolder snapViews = quoteViews.views;
        	
    		final View quoteView1 = snapViews.brokerTitleLabel;
        	if(quoteView1 != null){
        		quoteView1.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
				snapViews.brokerTitleLabel.setText(quoteViews.flags == 1 ? ")" : "");
        	}
        	
        	final View quoteView2 = snapViews.viewSnap;
        	if(quoteView2 != null){
        		quoteView2.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
				snapViews.viewSnap.setText(quoteViews.flags == 1 ? "(" : "/");
        	}
			break;
        }

        // Shows the futures login row (INVISIBLE rather than GONE when off). Any open dialog is
        // dismissed whatever the flag is.
        case 7: {
        	final FuturesInfoFragment futureInfoFragment = (FuturesInfoFragment) target;
        	
        	View futureRow = futureInfoFragment.views.loginMiniView;
        	if(futureRow != null) futureRow.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        	Dialog dialog = futureInfoFragment.dialog;
        	if(dialog != null) dialog.dismiss();
			break;
        }

        // The same two steps as case 7, applied to the options fragment's login row and dialog.
        case 8: {
        	final OptionsInfoFragment optionsInfoFragment = (OptionsInfoFragment) target;
        	
        	View optionsRow = optionsInfoFragment.views.loginMini;
        	if(optionsRow != null) optionsRow.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        	Dialog dialog = optionsInfoFragment.dialog;
        	if(dialog != null) dialog.dismiss();
			break;
        }

        // Turns pull-to-refresh on or off on the composite control's swipe layout, if that layout
        // exists.
        case 9: {
        	final SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ((CompositeCtrl) target).views.refreshLayout;
        	if(refreshLayout != null) refreshLayout.setEnabled(enabled);
        	break;
        }

        // The work is handed to UCMenuView's static updateIndicator, together with the menu view
        // itself.
        case 10:
			UCMenuView.updateIndicator((UCMenuView)target, enabled);
			break;

        // Shows or hides the options bar and the bind button, then gives the content layout new
        // rules.
        case 11: {
        	final UCStatusView statusView = (UCStatusView) target;
        	
        	StatusViewHolder holder = statusView.viewHolder;
        	
        	View optionsBar = (RelativeLayout) holder.optionsBar;
        	if(optionsBar != null) optionsBar.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        	
        	View devBind = (CustImageButton) holder.bindButton;
        	if(devBind != null) devBind.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        	
        	if((RelativeLayout) holder.contentLayout != null){
            	// The copy keeps only the source's width and height and starts with no rules, so
            	// each run sets the three rules fresh instead of stacking them on earlier ones.
            	final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(((RelativeLayout) holder.contentLayout).getLayoutParams());
            
            	// When attached, the content sits right of the bind button and below the options
            	// bar. Otherwise anchor 0 is passed, and RelativeLayout treats a rule value of 0
            	// as unset.
            	final int rightOfId = statusView.attached ? ((CustImageButton) holder.bindButton).getId() 		: 0;
            	final int belowId   = statusView.attached ? ((RelativeLayout) holder.optionsBar).getId() 			: 0;
            
                params.addRule(RelativeLayout.RIGHT_OF, 	rightOfId);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.BELOW, 		belowId);
                
                ((RelativeLayout) holder.contentLayout).setLayoutParams(params);
        	}
			break;
        }

        // Shows the chart's left panel or removes it with GONE.
        case 12: {
        	final View leftPle = (RelativeLayout) ((UCChartMiniView) target).views.leftPanel;
        	if(leftPle != null) leftPle.setVisibility(enabled ? View.VISIBLE : View.GONE);
			break;
        }

        // Leaves the splash screen. It opens the root activity, which is BaseComponent when
        // useAlternateRoot is set and RootTCViewCtrl otherwise. It then updates connection states
        // and finally finishes the splash activity.
        case 13: {
            final SplashBaseActivity baseActivity = (SplashBaseActivity) target;
            
            final AppCoreDelegate appDelegate = baseActivity.appDelegate;
            final Class mainClass = appDelegate.config.useAlternateRoot ? BaseComponent.class : RootTCViewCtrl.class;
            
            final Intent intent = new Intent(AppBaseDelegate.appContext, mainClass);
            
            // With NEW_TASK and CLEAR_TOP, if the root activity is already in the task, the
            // activities above it are cleared.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            appDelegate.startActivity(intent);

            final TradeState tradeState = appDelegate.tradeState;

            // Restore the pending connections from their saved values
            if( tradeState.suspended == false ) {
                // While not suspended, the trade-request, bank and account connections are each
                // reset the same way. The reset happens only if that connection's info is
                // complete, enabled is true and its status is End. It restores the old primary key
                // and value, drops pending data and sets the state to Disconnected.
                if( (tradeState.isContactInfoComplete()) && (enabled == true) ) {
                	TradeState ts = appDelegate.tradeState;
                	if( ts.tradeReqStatus == ConnStatus.End ) {
                		ts.tradeReqPrimaryKey = ts.tradeReqOldPrimaryKey;
                		ts.tradeReqPrimaryValue = ts.tradeReqOldPrimaryValue;
                		ts.tradeReqPendingData = null;
                		ts.setState_TradeReq( ConnStatus.Disconnected );
                	}
                }
                else {
                	// This path runs when contact info is incomplete or enabled is false. It only
                	// moves the G2Ff connection from End to Disconnected, and nothing is restored.
                	TradeState ts = appDelegate.tradeState;
					if( ts.g2ffConnStatus == ConnStatus.End ) ts.setState_G2Ff( ConnStatus.Disconnected );
                }
                
                // Example: with enabled true, bank info complete and bankConnStatus End,
                // bankPrimaryKey is set from bankOldPrimaryKey before setState_Bank runs. The
                // restored key and value are therefore in place when the state changes to
                // Disconnected.
                if( (appDelegate.tradeState.isBankInfoComplete()) && (enabled == true) ) {
                	TradeState ts = appDelegate.tradeState;
                	if( ts.bankConnStatus == ConnStatus.End ) {
                		ts.bankPrimaryKey = ts.bankOldPrimaryKey;
                		ts.bankPrimaryValue = ts.bankOldPrimaryValue;
                		ts.bankPendingData = null;
                		ts.setState_Bank( ConnStatus.Disconnected );
                	}
                }

                if( (appDelegate.tradeState.isAccountInfoComplete()) && (enabled == true) ) {
                	TradeState ts = appDelegate.tradeState;
                	if( ts.g2sofConnStatus == ConnStatus.End ) {
                		ts.g2sofPrimaryKey = ts.g2sofOldPrimaryKey;
                		ts.g2sofPrimaryValue = ts.g2sofOldPrimaryValue;
                		ts.g2sofPendingData = null;
                		ts.setState_G2SOf( ConnStatus.Disconnected );
                	}
                }
            }
            else {
            	// While suspended, the flag is stored as splashConfirmed. A trade request that is
            	// Connected is ended only when the splash was not confirmed.
            	appDelegate.splashConfirmed = enabled;
            	if( (enabled == false) && (tradeState.tradeReqStatus == ConnStatus.Connected) ) {
                	tradeState.setState_TradeReq( ConnStatus.End );
            	}
            }
            // Reached on both the suspended and the non-suspended paths, always after the root
            // activity was started.
            baseActivity.finish();
            break;
        }

        // Refreshes every chart field only when enabled is true and the fragment reports isReady.
        // Otherwise it does nothing, including when disabling.
        case 14: {
        	final ChartFragment mainFrag = (ChartFragment) target;
        	
        	if(enabled){
        		if(mainFrag.isReady){
                    mainFrag.refreshAllFields();
        		}
        	}
			break;
        }

        // Turns refresh on or off only when both the composite control and its swipe layout exist.
        case 15: {
        	final CompositeHolder compositeHolder = ((EquityAhFragment) target).views;
        	final CompositeCtrl parent = (CompositeCtrl) compositeHolder.compositeCtrl;
        	if(parent != null && (SwipeRefreshLayout) compositeHolder.refreshLayout != null) parent.setRefreshEnabled(enabled);
        	break;
        }

        // Only the container is checked here, not a swipe layout.
        case 16: {
        	final CompositeCtrl parent = ((HkEquityFragment) target).views.container;
        	if(parent != null) parent.setRefreshEnabled(enabled);
        	break;
        }

        // Like case 15: both the container and its refresh layout must exist before refresh is
        // toggled.
        case 17: {
        	final DetailViews equityViews = ((EquityUsFragment) target).views;
        	final CompositeCtrl parent = equityViews.container;
        	if(parent != null && equityViews.refreshLayout != null) parent.setRefreshEnabled(enabled);
        	break;
        }

        // Enables or disables pull-to-refresh through the table's own SwipeRefreshLayout. A
        // missing table or layout is skipped.
        case 18: {
			final UITableView tableView = (UITableView) ((MelveTecFragment) target).viewRefs.table;
			if(tableView != null){
				SwipeRefreshLayout layout = tableView.refreshLayout;
				if(layout != null) layout.setEnabled(enabled);
			}
			break;
        }

        // The same as case 18 for the index list's table.
        case 19: {
			final UITableView tableView = (UITableView) ((IndexListFragment) target).views.tableView;
			if(tableView != null){
				SwipeRefreshLayout layout = tableView.refreshLayout;
				if(layout != null) layout.setEnabled(enabled);
			}
			break;
        }

        // The news table toggles refresh through its own setRefreshEnabled instead of reaching its
        // layout.
        case 20: {
			final UITableView tableView = (UITableView) ((NewsHeadlineFragment) target).views.table;
			if(tableView != null) tableView.setRefreshEnabled(enabled);
			break;
        }

        // Makes the two queue buttons clickable or not. Each one is skipped if absent.
        case 21: {
        	final android.support.v4.media.c_2 queueViews = ((OrderQueueView) target).views;
        	final View firstButton = (Button) queueViews.e;
        	if(firstButton != null) firstButton.setClickable(enabled);
        	final View secondButton = (Button) queueViews.f;
        	if(secondButton != null) secondButton.setClickable(enabled);
        	break;
        }

        // Toggles refresh on the quote detail fragment's composite control, if there is one.
        case 22: {
        	final CompositeCtrl parent = (CompositeCtrl) ((QuoteDetailFragment) target).views.compositeCtrl;
        	if(parent != null) parent.setRefreshEnabled(enabled);
        	break;
        }

        // Shows the top-left size button or removes it. The button must exist, because no null
        // check is made.
        case 23:
        	((Button) ((QuoteFragment) target).views.topLeftSize).setVisibility(enabled ? View.VISIBLE : View.GONE);
        	break;

        // Shows or removes the icon, then puts the title left of one anchor. The anchor is the
        // icon when enabled is true. Otherwise it is the composite button when priceMode is 2 and
        // the normal button for any other mode. Example: enabled false and priceMode 2 uses the
        // composite button's id, or 0 if that button is absent.
        case 24: {
        	final QuoteViewHolder quoteViewHolder = (QuoteViewHolder) target;
        	final FundTicketViews views = quoteViewHolder.views;
        	
        	final View imageView = (ImageView) views.iconImage;
        	int iconId;
        	if(imageView != null){
        		iconId = imageView.getId();
        		((ImageView) views.iconImage).setVisibility(enabled ? View.VISIBLE : View.GONE);
        	}
        	else{
        		// With no icon, the anchor id is 0, which leaves LEFT_OF unset when enabled is
        		// true.
        		iconId = 0;
        	}
        	
			if(views.titleView != null){
    			final View targetbtn = (Button) (quoteViewHolder.priceMode == 2 ? views.compositeButton : views.normalButton);
    			final int alignId = targetbtn != null ? targetbtn.getId() : 0;
	        	
	        	((RelativeLayout.LayoutParams)(views.titleView.getLayoutParams())).addRule(RelativeLayout.LEFT_OF, !enabled ? alignId : iconId);
    		}
			break;
        }

        // Styles the fund confirm button. Enabled gives subscription text with bid colors, and
        // disabled gives redeem text with ask colors. Indices 1, 2 and 3 get the N, D and D
        // colors.
        case 25: {
        	final DetailViews detailViews = ((FundConfirmOrderView) target).headerViews2;
        	final TextView btnSubmit = (Button) detailViews.confirmButton;
        	if(btnSubmit != null) btnSubmit.setText(MarketHelper.getString2(enabled ? StringIds.LBL_SUBSCRIPTION : StringIds.LBL_REDEEM));
        	StringUtils.setStateBackgroundColor((Button) detailViews.confirmButton, MarketHelper.getThemeColor(enabled ? ColorRes.BGCOLOR_BID_N : ColorRes.BGCOLOR_ASK_N), 1);
        	StringUtils.setStateBackgroundColor((Button) detailViews.confirmButton, MarketHelper.getThemeColor(enabled ? ColorRes.BGCOLOR_BID_D : ColorRes.BGCOLOR_ASK_D), 2);
        	StringUtils.setStateBackgroundColor((Button) detailViews.confirmButton, MarketHelper.getThemeColor(enabled ? ColorRes.BGCOLOR_BID_D : ColorRes.BGCOLOR_ASK_D), 3);
        	break;
        }

        case 26: {
    		final View loginView = (UCLoginMiniView) ((RedeemViewHolder) target).views.loginView;
			if(loginView != null) loginView.setVisibility(enabled ? View.VISIBLE : View.GONE);
			break;
        }

        // Here the flag only enables the submit button. Its text and colors follow amountOnly
        // instead: subscription with bid colors when true, redeem with ask colors otherwise.
        case 27: {
    		final UCFundTicketInputView fundTicketInputView = (UCFundTicketInputView) target;
    		
    		final TicketInputHolder ticketViews = fundTicketInputView.views;
    		
            final View btnSubmit = (Button) ticketViews.submitButton;
    		if(btnSubmit != null){
    			btnSubmit.setEnabled(enabled);
    			((Button) ticketViews.submitButton).setText(MarketHelper.getString2(fundTicketInputView.amountOnly ? StringIds.LBL_SUBSCRIPTION : StringIds.LBL_REDEEM));
                StringUtils.setStateBackgroundColor((Button) ticketViews.submitButton, MarketHelper.getThemeColor(fundTicketInputView.amountOnly ? ColorRes.BGCOLOR_BID_N : ColorRes.BGCOLOR_ASK_N), 1);
                StringUtils.setStateBackgroundColor((Button) ticketViews.submitButton, MarketHelper.getThemeColor(fundTicketInputView.amountOnly ? ColorRes.BGCOLOR_BID_D : ColorRes.BGCOLOR_ASK_D), 2);
                StringUtils.setStateBackgroundColor((Button) ticketViews.submitButton, MarketHelper.getThemeColor(fundTicketInputView.amountOnly ? ColorRes.BGCOLOR_BID_D : ColorRes.BGCOLOR_ASK_D), 3);
    		}
    		break;
        }

        // Inverted: the price cell shows when enabled is false and is hidden, keeping its space,
        // when it is true.
        case 28: {
        	final View hintLabel = (TextView) ((StockRowHolder) target).cells.price;
        	if(hintLabel != null) hintLabel.setVisibility(!enabled ? View.VISIBLE : View.INVISIBLE);
        	break;
        }

        // Any index not handled above ends up here and treats the target as an equity confirm
        // fragment. Enabled gives buy text with bid colors, and disabled gives sell text with ask
        // colors. Indices 1 to 3 get the N, H and D colors.
        default: {
        	final EquityConfirmFragment sellConfirmInputView = (EquityConfirmFragment) target;
        	final BuySellHolder sellViews = sellConfirmInputView.viewHolder;

            final TextView botBtn = (Button)sellViews.buySellButton;
            if(botBtn != null){
                botBtn.setText(MarketHelper.getString2(enabled ? StringIds.LBL_BUY : StringIds.LBL_SELL));
                StringUtils.setStateBackgroundColor((Button) sellViews.buySellButton, MarketHelper.getThemeColor(enabled ? ColorRes.BGCOLOR_BID_N : ColorRes.BGCOLOR_ASK_N), 1);
                StringUtils.setStateBackgroundColor((Button) sellViews.buySellButton, MarketHelper.getThemeColor(enabled ? ColorRes.BGCOLOR_BID_H : ColorRes.BGCOLOR_ASK_H), 2);
                StringUtils.setStateBackgroundColor((Button) sellViews.buySellButton, MarketHelper.getThemeColor(enabled ? ColorRes.BGCOLOR_BID_D : ColorRes.BGCOLOR_ASK_D), 3);
            }
            break;
        }
		}
	}
}
