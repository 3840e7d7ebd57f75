/*
 * Shows one WarrantPosition in an EvnoTraDetailsDataView taken from the inflated layout.
 * onDataReceived stores the position and uses its stock code as the pending text. The refresh,
 * language and theme callbacks each pass the data, a cleared context, the language or the theme on
 * to the view. x1 looks the view up and keeps it in viewRef.g, and until then every forward is
 * skipped. v1 binds the stored position through markPendingRefresh, and w1 unbinds it through
 * onPendingRefreshDone.
 */
package app.evnotra;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.o_2;
import androidx.fragment.app.j1_2;

import app.base2.WorkspaceFragment;
import app.lang.Language;
import app.model2.WarrantPosition;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.types.OrderAction;
import app.types.Theme;

import com.taltelin.mobilecore.workspace.trade.evnotra.EvnoTraDetailsDataView;

/**
 * Right subscription details view controller.
 * 
 */
public class EvnoTraDetailsFragment extends WorkspaceFragment {
	/**
	 * The g field keeps the details view once x1 has found it; it stays null until then, and each
	 * method checks it before touching the view.
	 */
	public final j1_2 viewRef = new j1_2((o_2) null);
	/**
	 * The position on display, or null. It is kept when the view is unbound, so markPendingRefresh
	 * can bind it again.
	 */
	public WarrantPosition subscriptionData = null;
	
	public EvnoTraDetailsFragment() {
		mainType = OrderAction.EvnoTraDetails;
	}
	
	@Override
	public final void markPendingRefresh() {
		isPendingRefresh = true;
		EvnoTraDetailsDataView dataView = (EvnoTraDetailsDataView) viewRef.g;
		if (dataView != null) {
			dataView.setDataContext(subscriptionData);
		}
	}
	
	@Override
	public final void onRefreshRequest() {
		
	}
	
	@Override
	public final void onDataReceived(Object data) {
		// The previous position and its text are dropped first, so data that is not a
		// WarrantPosition, including null, leaves the fragment empty instead of showing old
		// values.
		if (subscriptionData != null) {
			subscriptionData = null;
			pendingText = "";
		}
		if (data instanceof WarrantPosition) {
			subscriptionData = (WarrantPosition) data;
			pendingText = subscriptionData.stockCode;
		}
		EvnoTraDetailsDataView dataView = (EvnoTraDetailsDataView) viewRef.g;
		if (dataView != null) {
			dataView.setDataContext(subscriptionData);
		}
	}
	
	@Override
	public final void onPendingRefreshDone(boolean isForVoid) {
		// The parent is passed true whatever isForVoid was. The view is then emptied while
		// subscriptionData is kept.
		super.onPendingRefreshDone(true);

		EvnoTraDetailsDataView dataView = (EvnoTraDetailsDataView) viewRef.g;
		if (dataView != null) {
			dataView.setDataContext(null);
		}
	}
	
	@Override
	public final void onLayoutChanged(Language newValue) {
		updateTitleWidth();
		
		EvnoTraDetailsDataView dataView = (EvnoTraDetailsDataView) viewRef.g;
		if (dataView != null) {
			dataView.applyLanguage(newValue);
		}
	}

	@Override
	public final void onStateChanged(Theme oldValue) {
		super.onStateChanged(oldValue);
		
		EvnoTraDetailsDataView dataView = (EvnoTraDetailsDataView) viewRef.g;
		if (dataView != null) {
			dataView.applyTheme(oldValue);
		}
	}
	
	@Override
	public final void l1(Context activity) {
		super.l1(activity);
	}

	@Override
	public final void m1(Bundle savedInstanceState) {
		super.m1(savedInstanceState);
	}

	@Override
	public final View n1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.rightsubscriptiondetails_view_ctrl, container, false);
		
		return view;
	}
	
	@Override
	public final void q1() {
		H = true;
	}
	
	@Override
	public final void p1() {
		super.p1();
	}
	
	@Override
	public final void o1() {
		H = true;
	}

	@Override
	public final void s1() {
		super.s1();
	}

	@Override
	public final void t1() {
		super.t1();
	}
	
	@Override
	public final void x1(View view, Bundle savedInstanceState) {
		super.x1(view, savedInstanceState);
		
		// If the layout has no view with this id, findViewById gives null, and the other methods
		// then skip their view updates.
		EvnoTraDetailsDataView element = (EvnoTraDetailsDataView) view.findViewById(ViewIds.pairView_EvnoTraItem);
		viewRef.g = element;
	}
	
	@Override
	public final void v1() {
		super.v1();
		
		markPendingRefresh();
	}
	
	@Override
	public final void w1() {
		super.w1();
		
		onPendingRefreshDone(true);
	}
}
