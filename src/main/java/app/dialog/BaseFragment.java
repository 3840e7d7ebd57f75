/*
 * Base for list-item screens that collects WorkspaceFragment children in a pending list, releases
 * them through the core delegate's netService, and forwards detail events to an optional
 * RootTCViewCtrl. addPending and flushPending both lock on the pending list, so releasing and
 * clearing happen as one step for any thread going through them. prefs, appSettings and delegate
 * come from shared instances when the object is built. AppBaseDelegate.appContext must already be
 * an AppCoreDelegate at that point, or construction fails with a ClassCastException.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.base.ListItem;
import app.base2.WorkspaceFragment;
import app.types.AccountAction;
import app.event.Event;
import app.holder.ViewHolder2;
import app.resources.AppBaseDelegate;
import app.store.AppSettings;
import app.store.TradeState;

import com.taltelin.mobilecore.AppCoreDelegate;
import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

import java.util.ArrayList;

public class BaseFragment extends ListItem {
	public final ViewGroupHolder holder = new ViewGroupHolder();
	/**
	 * Raw list of WorkspaceFragment children; addPending and flushPending hold its monitor while
	 * changing it.
	 */
	public final ArrayList pending = new ArrayList();
	public boolean isLoading = false;
	public RootTCViewCtrl viewCtrl;
	public Activity activity = null;
	public final TradeState prefs = TradeState.getInstance();
	public final AppSettings appSettings = AppSettings.getInstance();
	public final AppCoreDelegate delegate = (AppCoreDelegate) AppBaseDelegate.appContext;

	public void onInitialize() {} // intentionally does nothing

	/**
	 * Does nothing when viewCtrl has not been set, since dispatchToViewCtrl checks for null.
	 */
	public void onDetailShown(AccountAction action, Event data) {
		dispatchToViewCtrl(action, data);
	}

	/**
	 * With clearPrevious true, each pending entry is released and the list is emptied before view
	 * is added, so the list ends up holding only view. A null view just clears the list, or
	 * changes nothing. clearPrevious must not be null, because it is unboxed in the test.
	 */
	public final void addPending(WorkspaceFragment view, Boolean clearPrevious) {
		synchronized (pending) {
			// dispatch previous items
			if (clearPrevious && (pending.size() > 0)) {
				for (Fragment item : (ArrayList<Fragment>) pending) {
					if (item instanceof WorkspaceFragment) {
						delegate.netService.release((WorkspaceFragment) item);
					}
				}
				pending.clear();
			}
			// add new item
			if (view != null) {
				pending.add(view);
			}
		}
	}

	/**
	 * Same release-and-clear as addPending with clearPrevious true, but nothing is added.
	 */
	public final void flushPending() {
		synchronized (pending) {
			if (pending.size() > 0) {
				for (Fragment item : (ArrayList<Fragment>) pending) {
					if (item instanceof WorkspaceFragment) {
						delegate.netService.release((WorkspaceFragment) item);
					}
				}
				pending.clear();
			}
		}
	}

	public final void dispatchToViewCtrl(AccountAction action, Event data) {
		if (viewCtrl != null) {
			viewCtrl.onDetailShown(action, data);
		}
	}

	/**
	 * Returns null for -1 or for an index at or past the list size. With two pending entries, for
	 * example, index 2 gives null and index 1 gives the second entry. index must not be null.
	 */
	public final WorkspaceFragment getPendingAt(Integer index) {
		WorkspaceFragment task = null;

		if (index != -1) {
			if (index < pending.size()) {
				task = (WorkspaceFragment) pending.get(index);
			}
		}
		return task;
	}

	public void onReady() {} // intentionally does nothing

	/**
	 * cached is ignored here; the refresh only runs onReady.
	 */
	public void onRefresh(Boolean cached) {
		onReady();
	}

	public void onResult(Object data) {} // intentionally does nothing

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The screen's own view comes from its n1 hook (ListItem).
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// Only an Activity context is kept. Its display metrics are overwritten with the saved
		// ones from AppSettings, so later layout uses those values rather than the device's
		// current ones.
		if (context instanceof Activity) {
			this.activity = ((Activity)context);
			this.activity.getResources().getDisplayMetrics().setTo(AppSettings.getInstance().savedMetrics);
		}
	}

	@Override
	public void m1(Bundle savedInstanceState) {
		super.m1(savedInstanceState);
	}

	/**
	 * o1 through w1 each only set H to true and never call the ListItem versions.
	 */
	@Override
	public void o1() {
		H = true;
	}

	@Override
	public void p1() {
		H = true;
	}

	@Override
	public void q1() {
		H = true;
	}

	@Override
	public void s1() {
		H = true;
	}

	@Override
	public void t1() {
		H = true;
	}

	@Override
	public void v1() {
		H = true;
	}

	@Override
	public void w1() {
		H = true;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Registers a ViewHolder2, built from this fragment and the view, for the view tree's
		// global layout events.
		view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewHolder2(this, view, 1));
	}
}
