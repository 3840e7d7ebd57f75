/*
 * Shows one CaldaLio holding through the CaldaLioDetailsDataView found after the view is created.
 * The holding is bound when the fragment starts and unbound when it stops. Language and theme
 * changes are passed on to the data view.
 */
package app.caldalio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base2.WorkspaceFragment;
import app.lang.Language;
import app.model2.CaldaLio;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.types.OrderAction;
import app.types.Theme;

import com.taltelin.mobilecore.workspace.trade.caldalio.CaldaLioDetailsDataView;

/**
 * Auto-portfolio holding details, shown in a popover from a row's detail button. CaldaLioView
 * builds it once and hands it each row through setItem.
 */
public class CaldaLioDetailsFragment extends WorkspaceFragment {
	public CaldaLioDetailsDataView dataView = null;
	public CaldaLio item = null;

	public CaldaLioDetailsFragment() {
		mainType = OrderAction.CaldaLioDetail;
	}

	public final void setItem(CaldaLio item) {
		// The item is kept even while no view exists yet; v1 binds the kept item on start, so an
		// item set before the popover opens still appears.
		this.item = item;
		if (dataView != null) {
			dataView.setDataContext(item);
		}
	}

	@Override
	public final void onLayoutChanged(Language newValue) {
		updateTitleWidth();
		if (dataView != null) {
			dataView.applyLanguage(newValue);
		}
	}

	@Override
	public final void onStateChanged(Theme oldValue) {
		super.onStateChanged(oldValue);
		if (dataView != null) {
			dataView.applyTheme(oldValue);
		}
	}

	@Override
	public final View n1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(LayoutIds.autoportfoliodetails_view_ctrl, container, false);
	}

	@Override
	public final void x1(View view, Bundle savedInstanceState) {
		super.x1(view, savedInstanceState);
		// This stays null if the layout has no view with this id, and every later use checks for
		// null first.
		dataView = (CaldaLioDetailsDataView) view.findViewById(ViewIds.pairView_CaldaLioItem);
	}

	@Override
	public final void v1() {
		super.v1();
		if (dataView != null) {
			dataView.setDataContext(item);
		}
	}

	@Override
	public final void w1() {
		super.w1();
		// Unbinding stops the holding's change notifications while the popover is hidden.
		if (dataView != null) {
			dataView.setDataContext(null);
		}
	}
}
