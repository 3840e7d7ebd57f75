/*
 * Runs one of many small UI updates against a target object with a payload, chosen by the kind
 * given at construction. Each branch casts target and payload to the types its kind expects, so a
 * caller must pair them correctly or run throws ClassCastException. Most branches write text,
 * visibility, styles or layout into views and skip any view reference that is null. A few hand
 * work to the target instead, such as subscription changes, symbol loads and URL loads. Kinds 0 to
 * 28 have their own branches, and any other value falls to the market-list branch.
 */
package app.quote;

import androidx.fragment.app.Fragment;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;


import app.event.AccountInfo;
import app.event.Event;
import app.base2.BaseTerminalFragment;
import app.base2.WorkspaceFragment;
import app.calendar.CalendarView;
import app.log.Log2;
import app.eservice.EServiceFragment;
import app.equity.login.OtpFragment;
import app.fund.list.CaptionValueRowHolder;
import app.fund.list.FundConfirmOrderView;
import app.fund.list.FundTicketFragment;
import app.fund.list.OrderDetailFragment;
import app.fund.list.OrderRowHolder;
import app.futures.view.FuturesFragment;
import app.index.MarketListAdapter;
import app.model2.Quote;
import app.model.QuoteData;
import app.api.ApiRequest;
import app.model.Entity;
import app.model2.EventInfo;
import app.model2.Order;
import app.types.AccountAction;
import app.options.OptionsFragment;
import app.order.view.EquityTicketFragment;
import app.orderlist.TradeHistoryFragment;
import portfolio.derivatives.PortfolioDerivativesFragment;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.select.LeftItemClickListener;
import app.select.PanelButtonListener;
import app.select.RightItemClickListener;
import app.select.SelectDialogPanel;
import app.select.SelectMode;
import app.settings.ui.ExpandRowHolder;
import app.symbolsearch.QuoteRowHolder;
import app.ticket.derivatives.TicketDerivativesFragment;
import app.tlog.TLogCellHolder;
import app.util.StyleType;
import app.util.ViewUtil;
import app.watchlist.QuoteViewHolder;
import app.watchlist.WatchlistFragment;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;
import com.taltelin.mobilecore.uicomponent.wsview.UCChartTLogView;

import java.util.ArrayList;

public final class UiUpdateTask implements Runnable {
	public final Object target;
	public final Object payload;
	public final int    kind;

	public UiUpdateTask(Object obj, int kind, Object data) {
		this.kind = kind;
		this.target = obj;
		this.payload = data;
	}


	@SuppressWarnings("unchecked")
	@Override
	public final void run() {
		switch (kind) {

		case 0:
			QuoteFragment f = (QuoteFragment) target;
			Entity quote = (Entity) payload;

			// Prefer the chart fragment when it is available, otherwise fall back to the summary.
			if (f.topEdge != null && f.topEdge.i1()) {
				f.topEdge.onSubscribed(quote);
				// Returning here skips the summary, so only one of the two views receives the
				// entity.
				return;
			}
			if (f.bottomEdge != null) {
				f.bottomEdge.updateEntity(quote, true);
			}
			break;

		case 1:
			QuoteViewHolder qvh = (QuoteViewHolder) target;
			Quote rb = (Quote) payload;

			ImageView iconView = (ImageView) qvh.views.iconView;
			if (null != iconView) {
				iconView.setImageBitmap(rb.iconBitmap);
			}

			break;

		case 2:
			WatchlistFragment wf = (WatchlistFragment) target;
			String value = (String) payload;

			if (null != wf.viewHolder.headerButton) {
				((Button)wf.viewHolder.headerButton).setText(value);
			}
			break;

		case 3:
			OtpFragment of = (OtpFragment) target;
			String value3 = (String) payload;
			// With a soft token the confirm button is disabled and made invisible while the resend
			// button is shown, and without one the reverse. INVISIBLE keeps both buttons' layout
			// space either way.
			if (null != of.views.confirmButton) {
				((Button)of.views.confirmButton).setText(value3);
				((Button)of.views.confirmButton).setEnabled(!of.isSoftToken());
				((Button)of.views.confirmButton).setVisibility(of.isSoftToken()? View.INVISIBLE : View.VISIBLE);
			}
			if (null != of.views.resendButton) {
				((Button)of.views.resendButton).setVisibility(of.isSoftToken()? View.VISIBLE : View.INVISIBLE);
			}
			break;

		case 4:
			QuoteRowHolder qrh4 = (QuoteRowHolder) target;
			Spannable inStatus = (Spannable) payload;

			if (null != qrh4.views.lblName) {
				((TextView)qrh4.views.lblName).setText(inStatus);
			}
			break;

		case 5:
			QuoteRowHolder qrh5 = (QuoteRowHolder) target;
			// The payload is unboxed below, so it must be a non-null Boolean.
			Boolean isClear = (Boolean) payload;

			// True shows the added label and makes the add button INVISIBLE, keeping its space.
			// False removes the label with GONE and shows the button.
			if (null != qrh5.views.lblAdded) {
				((TextView)qrh5.views.lblAdded).setVisibility(isClear ? View.VISIBLE: View.GONE);
			}
			if (null != qrh5.views.btnAdd) {
				((CustImageButton)qrh5.views.btnAdd).setVisibility(isClear ? View.INVISIBLE : View.VISIBLE);
			}
			// Set even when both views are null.
			qrh5.layoutReady = true;
			break;

		case 6:
			ExpandRowHolder el = (ExpandRowHolder) target;
			Boolean isShow = (Boolean) payload;
			// True removes the hint with GONE and shows the expanded and content views, and false
			// does the opposite.
			if (null != el.views.hintView) {
				(el.views.hintView).setVisibility(isShow? View.GONE : View.VISIBLE);
			}
			if (null != el.views.expandedView) {
				(el.views.expandedView).setVisibility(isShow? View.VISIBLE: View.GONE);
			}
			if (null != el.views.contentView) {
				(el.views.contentView).setVisibility(isShow? View.VISIBLE : View.GONE);
			}
			break;

		case 7:
			OrderDetailFragment fragment7 = (OrderDetailFragment) target;
			Order order7 = (Order) payload;
			// Kinds 7 and 9 run identical code.
			ViewUtil.setValue(fragment7.views.lblExchg, order7.account);
			break;

		case 8:
			FundConfirmOrderView odv = (FundConfirmOrderView) target;
			EventInfo infoOrder = (EventInfo) payload;
			if (null != odv.headerViews2.confirmCodeTextView) {
				ViewUtil.setValue(odv.headerViews2.confirmCodeTextView, infoOrder.category);
			}
			break;

		case 9:
			OrderDetailFragment fragment9 = (OrderDetailFragment) target;
			Order order9 = (Order) payload;
			ViewUtil.setValue(fragment9.views.lblExchg, order9.account);
			break;

		case 10:
			FundTicketFragment fragment10 = (FundTicketFragment) target;
			EventInfo info10 = (EventInfo) payload;
			ViewUtil.setValue(fragment10.viewRefs.exchgTopLabel, info10.category);
			break;

		case 11:
			WorkspaceFragment fragment11 = (FundTicketFragment) target;
			Fragment child11 = (WorkspaceFragment) payload;
			// The overlay is hidden only when the payload fragment exists and is currently added.
			if (child11 != null && child11.isAdded()) {
				fragment11.hideOverlay(true);
			}
			break;

		case 12:
			CaptionValueRowHolder holder12 = (CaptionValueRowHolder) target;
			String text12 = (String) payload;
			ViewUtil.setText(holder12.views.value, text12);
			break;

		case 13:
			OrderRowHolder holder13 = (OrderRowHolder) target;
			Order order13 = (Order) payload;
			ViewUtil.setValue((TextView)holder13.views.b, order13.account);
			break;

		case 14:
			PortfolioDerivativesFragment fragment14 = (PortfolioDerivativesFragment) target;
			ArrayList list14 = (ArrayList) payload;
			fragment14.refreshSubscriptions(list14);
			break;

		case 15:
			WorkspaceFragment fragment15 = (TicketDerivativesFragment) target;
			ArrayList list15 = (ArrayList) payload;
			ArrayList added15;
			ArrayList removed15;

			// A null list is handled as an empty one rather than skipping the update.
			if (list15 == null) {
				list15 = new ArrayList();
			}
			// Both sets are computed before clearSelectedCodes, so they are taken against the
			// selection as it stood.
			added15 = fragment15.filterNotSelected(list15);
			removed15 = fragment15.filterUnmatchedSelected(list15);
			fragment15.clearSelectedCodes();
			// When neither connection is up, the selection stays cleared, the new list is not
			// stored and no request is sent.
			if (fragment15.isInfoConnected() || fragment15.isG2Connected()) {
				// Drop codes that are no longer selected before subscribing the new ones.
				if (removed15.size() != 0) {
					ApiRequest removeRequest15 = Log2.buildUnsubscribeRequest(removed15);
					// A null request means nothing is sent for that set.
					if (removeRequest15 != null) {
						AccountInfo info15 = new AccountInfo(fragment15.pendingSymbol);
						info15.addCodes(removed15);
						fragment15.sendUpdate(removeRequest15, info15);
					}
				}
				// The new list becomes the selection before the subscribe request goes out.
				fragment15.addSelectedCodes(list15, true);
				if (added15.size() != 0) {
					ApiRequest addRequest15 = Log2.buildSubscribeRequest(added15);
					if (addRequest15 != null) {
						AccountInfo cd15 = new AccountInfo(fragment15.pendingSymbol);
						cd15.addCodes(added15);
						fragment15.sendUpdate(addRequest15, cd15);
					}
				}
			}

			break;

		case 16:
			TicketDerivativesFragment fragment16 = (TicketDerivativesFragment) target;
			String symbol16 = (String) payload;

			fragment16.loadSymbol(symbol16, true);
			break;

		case 17:
			WorkspaceFragment fragment17 = (EquityTicketFragment) target;
			ArrayList list17 = (ArrayList) payload;
			ArrayList removed17, added17;

			if (null == list17) {
				list17 = new ArrayList();
			}
			added17 = fragment17.filterNotSelected(list17);
			removed17 = fragment17.filterUnmatchedSelected(list17);
			fragment17.clearSelectedCodes();
			// Same compute-then-clear order as kind 15, but gated on the trade connection only and
			// sent through the fragment's dispatch methods rather than built requests.
			if (fragment17.isTradeConnected()) {
				fragment17.dispatchSelectedCodes(removed17, 5);
				fragment17.addSelectedCodes(list17, true);
				fragment17.dispatchRequestList(added17, 5);
			}

			break;

		case 18:
			TradeHistoryFragment fragment18 = (TradeHistoryFragment) target;
			ArrayList list18 = (ArrayList) payload;
			// The list is passed through as is, including null.
			if (null != fragment18.views.selectView) {
				((UCTextSelectView)fragment18.views.selectView).setSelections(list18);
			}
			break;

		case 19:
			EServiceFragment fragment19 = (EServiceFragment) target;
			Boolean loaded19 = (Boolean) payload;
			// True means loaded, so progress turns INVISIBLE and the web view VISIBLE, and false
			// reverses both. The payload must be non-null since it is unboxed.
			if (null != fragment19.viewHolder.progressView) {
				(fragment19.viewHolder.progressView).setVisibility(loaded19? View.INVISIBLE : View.VISIBLE);
			}
			if (null != fragment19.viewHolder.webView) {
				(fragment19.viewHolder.webView).setVisibility(loaded19? View.VISIBLE : View.INVISIBLE);
			}
			break;

		case 20:
			EServiceFragment fragment20 = (EServiceFragment) target;
			String url20 = (String) payload;
			// The web view is forced visible before loading, and the URL is not loaded at all when
			// the view is missing.
			if (null != fragment20.viewHolder.webView) {
				(fragment20.viewHolder.webView).setVisibility(View.VISIBLE);
				(fragment20.viewHolder.webView).loadUrl(url20);
			}
			break;

		case 21:
			OptionsFragment fragment21 = (OptionsFragment) target;
			Quote quote21 = (Quote) payload;
			ViewUtil.applyStyle(fragment21.widgets.underlyingNetChg,
				StyleType.PctChg,
				quote21.pctChange,
				false);
			break;

		case 22:
			OptionsFragment f22 = (OptionsFragment) target;
			Boolean loading22 = (Boolean) payload;

			// True makes the view VISIBLE and false INVISIBLE, so its space stays reserved.
			if (null != f22.widgets.underlyingView) {
				(f22.widgets.underlyingView).setVisibility(loading22? View.VISIBLE : View.INVISIBLE);
			}
			break;

		case 23:
			CalendarView panel23 = (CalendarView) target;
			Button button23 = (Button) payload;
			// The button is added only when both the holder and its calendar table exist, and
			// otherwise it is dropped.
			if (null != panel23.holder) {
				if (null != panel23.holder.calendarTable) {
					((RelativeLayout)panel23.holder.calendarTable).addView(button23);
				}
			}
			break;

		case 24:
			TLogCellHolder cell24 = (TLogCellHolder) target;
			QuoteData data24 = (QuoteData) payload;

			if (null != cell24.views.pairView) {
				String label24 = data24.label;
				// A null label becomes empty text. The four style calls below run even when
				// pairView is null, all with the same side value.
				if (null == label24) {
					label24 = "";
				}
				(cell24.views.pairView).setText(label24);
			}
			ViewUtil.applyStyle(cell24.views.viewSnap,
				StyleType.StyleTLogBuySell,
				data24.side,
				false);
			ViewUtil.applyStyle(cell24.views.pairView,
				StyleType.StyleTLogBuySell,
				data24.side,
				false);
			ViewUtil.applyStyle(cell24.views.lastQueryLabel,
				StyleType.StyleTLogBuySell,
				data24.side,
				false);
			ViewUtil.applyStyle(cell24.views.brokerTitleLabel,
				StyleType.StyleTLogBuySell,
				data24.side,
				false);
			break;

		case 25:
			UCChartTLogView chartView25 = (UCChartTLogView) target;
			ViewGroup.LayoutParams params25 = (ViewGroup.LayoutParams) payload;

			// Replaces the chart view's layout params wholesale with the payload.
			chartView25.setLayoutParams(params25);
			break;

		case 26:
			BaseTerminalFragment fragment26 = (BaseTerminalFragment) target;
			Fragment sender26 = (Fragment) payload;
			// The sender fragment is wrapped as the event payload and passed with the Popup
			// action. Nothing happens when rootView is null.
			Event e26 = new Event();
			e26.payload = sender26;
			AccountAction action26 = AccountAction.Popup;
			if (null != fragment26.rootView) {
				(fragment26.rootView).onDetailShown(action26, e26);
			}
			break;

		case 27:
			SelectDialogPanel sdp27 = (SelectDialogPanel) target;
			SelectMode mode27 = (SelectMode) payload;

			// Old children go first because inflate attaches the new layout to the panel itself
			// (attachToRoot true), so without this, layouts would pile up each time the panel is
			// rebuilt.
			sdp27.removeAllViews();
			// Pick the layout variant for the selection mode and the active style.
			((LayoutInflater) sdp27.context.getSystemService("layout_inflater")).inflate(
					mode27 == SelectMode.Single ?
						( SelectDialogPanel.isMobileX ?
							LayoutIds.mx_select_base_single_view
						: (SelectDialogPanel.isMobileCore ?
							LayoutIds.tc_select_base_single_view :
							LayoutIds.select_base_single_view) )
					: (mode27 == SelectMode.Double ?
						( SelectDialogPanel.isMobileX ?
							LayoutIds.mx_select_base_double_view
						: (SelectDialogPanel.isMobileCore ?
							LayoutIds.tc_select_base_double_view :
							LayoutIds.select_base_double_view) )
					: 0), sdp27, true);
			// References are looked up again after each inflate so they point into the current
			// layout. A missing id leaves a null field, which the steps below check.
			sdp27.views.searchBarOverlay = (RelativeLayout)sdp27.findViewById(ViewIds.view_SelectBaseView);
			sdp27.views.compositeCtrl = (ViewGroup)sdp27.findViewById(ViewIds.view_SelectViewContainer);
			sdp27.views.accountButton = sdp27.findViewById(ViewIds.view_Shadow);
			sdp27.views.infoLabel = sdp27.findViewById(ViewIds.view_SeperatorH);
			sdp27.views.topLogo = sdp27.findViewById(ViewIds.view_SeperatorV);
			sdp27.views.refreshLayout = (ImageButton)sdp27.findViewById(ViewIds.btn_cancel);
			sdp27.views.titleImage = (ImageButton)sdp27.findViewById(ViewIds.btn_confirm);
			sdp27.views.shareButton = (ListView)sdp27.findViewById(ViewIds.listView_selectL);
			sdp27.views.searchLabel = (ListView)sdp27.findViewById(ViewIds.listView_selectR);
			// Listener kind 0 goes to the cancel button and kind 1 to the confirm button.
			if (null != sdp27.views.refreshLayout) {
				((ImageButton)sdp27.views.refreshLayout).setOnClickListener(new PanelButtonListener(sdp27, 0));
			}
			if (null != sdp27.views.titleImage) {
				((ImageButton)sdp27.views.titleImage).setOnClickListener(new PanelButtonListener(sdp27, 1));
			}
			// The two lists split the width by weight, each with width 0 and height -1
			// (MATCH_PARENT) in a LinearLayout. For example, a ratio of 0.3 gives the left list
			// weight 0.3 and the right 0.7.
			float f27 = sdp27.getLeftWidthRatio();
			if (null != sdp27.views.shareButton) {
				// When isMobileCore is set, the inflated layout's own params are kept, but the
				// adapter and click listener are still attached.
				if(!SelectDialogPanel.isMobileCore) {
					((ListView)sdp27.views.shareButton).setLayoutParams(new LinearLayout.LayoutParams(0, -1, f27));
				}
				((ListView)sdp27.views.shareButton).setAdapter(sdp27.leftAdapter);
				((ListView)sdp27.views.shareButton).setOnItemClickListener(new LeftItemClickListener(sdp27, mode27));
			}
			if(null != sdp27.views.searchLabel) {
				float f27_2 = 1.0F - f27;
				if(!SelectDialogPanel.isMobileCore) {
					((ListView)sdp27.views.searchLabel).setLayoutParams(new LinearLayout.LayoutParams(0, -1, f27_2));
				}
				((ListView)sdp27.views.searchLabel).setAdapter(sdp27.rightAdapter);
				((ListView)sdp27.views.searchLabel).setOnItemClickListener(new RightItemClickListener(sdp27));
			}
			break;

		case 28:
			FuturesFragment fragment28 = (FuturesFragment) target;
			String text28 = (String) payload;
			if (null != fragment28.viewHolder.titleText) {
				((TextView)fragment28.viewHolder.titleText).setText(text28);
			}
			break;

		default:
			// Any kind outside 0 to 28 lands here. The rows are replaced wholesale, and addAll
			// needs a non-null list.
			MarketListAdapter adapter = (MarketListAdapter) target;
			ArrayList rows29 = (ArrayList) payload;

			adapter.rows.clear();
			adapter.rows.addAll(rows29);

			// Notifies only after both clear and addAll, so the list redraws once with the new
			// rows.
			adapter.notifyDataSetChanged();
			break;
		}

		return;
	}
}
