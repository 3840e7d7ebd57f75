/*
 * Serves a pager from a list of prebuilt page views: the count is the list size, instantiating a
 * page adds its stored view to the container, and releasing hands the view to a ColorBarTask run
 * on the UI thread.
 */
package app.velnotor;

import android.database.DataSetObservable;
import android.view.View;
import android.view.ViewGroup;

import app.table.ChartStatics;
import app.pager.PageAdapter;
import app.ui.ColorBarTask;

import java.util.ArrayList;

public final class ViewCallbackAdapter extends PageAdapter {

	public final VelnoTorFragment owner;

	public final ArrayList items;
	
	public ViewCallbackAdapter(VelnoTorFragment owner) {
		this.owner = owner;
		new DataSetObservable();
		items = new ArrayList<>();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup group, int position) {
		View page = (View) items.get(position);
		group.addView(page);
		return page;
	}

	@Override
	public final void releaseView(ViewGroup group, View view) {
		ChartStatics statics = VelnoTorFragment.rankTableConfig;
		// handle the view on the UI thread
		owner.activity.runOnUiThread(new ColorBarTask(this, group, view, 16));
	}
}
