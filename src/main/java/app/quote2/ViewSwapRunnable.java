/*
 * Replaces the instrument fragment's current content at one slot of its composite view. Any
 * existing content is first removed at index. Without animation, the new content is inserted at
 * that same slot with a 350 dp pane height, as a fragment or a view group. When hasHeight is
 * false, the fallback content is inserted instead.
 */
package app.quote2;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.base.ListItem;
import app.base2.WorkspaceFragment;
import app.util.MarketHelper;

public final class ViewSwapRunnable implements Runnable
{
	public final InstrumentFragment owner;
	public final int index;
	public final boolean animate;
	public final Object content;
	public final boolean hasHeight;

	public ViewSwapRunnable(InstrumentFragment owner_, int index_, boolean animate_, Object content_, boolean hasHeight_)
	{
		owner = owner_;
		index = index_;
		animate = animate_;
		content = content_;
		hasHeight = hasHeight_;
	}

	@Override
	public final void run()
	{
		boolean status = false;
		Object key = owner.currentContent;
		int relocate = index;

        // hide current content
        ViewModeUtil viewUtil3 = owner.views;
        if (key != null)
        {
        	viewUtil3.compositeCtrl.removeAt(relocate);
        	owner.currentContent = null;
        	status = true;
        }

        if (!animate)
        {
        	// 350 dp converted to pixels for the current screen density.
        	int newPaneHeight = MarketHelper.appSettings.dpToPx(350);

        	// show content instantly
        	owner.currentContent = content;
        	// When hasHeight is false, the fallback is inserted, yet currentContent still records
        	// content.
        	Object customView = hasHeight ? content : viewUtil3.fallbackContent;
        	// Fragments and list items both go in through insertFragment, so a ListItem here must
        	// also be a Fragment for the cast to hold.
        	if ((customView instanceof WorkspaceFragment) || (customView instanceof ListItem))
        	{
        		viewUtil3.compositeCtrl.insertFragment((Fragment)customView, newPaneHeight, relocate);
        		viewUtil3.compositeCtrl.relayout();
        		return;
        	}
        	if (customView instanceof ViewGroup)
        	{
        		ViewGroup vg = (ViewGroup)customView;
        		// The view's existing layout params are reused with only the height changed, so
        		// the view needs params already set.
        		ViewGroup.LayoutParams params = vg.getLayoutParams();
        		params.height = newPaneHeight;
        		vg.setLayoutParams(params);
        		viewUtil3.compositeCtrl.insertView(vg, relocate);
        		viewUtil3.compositeCtrl.relayout();
        		return;
        	}
        }

		// Reached when animate is true or the content was neither kind; a relayout then happens
		// only if something was removed.
		if (!status)
			return;
		viewUtil3.compositeCtrl.relayout();
	}
}
