/*
 * Deferred UI step on a QuoteFragment's views: it either moves the right-edge ViewPager2 to a page
 * or updates the top-edge ProgressBar, with the mode fixed by which constructor built it.
 */
package app.quote;

import android.view.View;
import android.widget.ProgressBar;

import androidx.viewpager2.widget.ViewPager2;

public final class PagerUpdateRunnable implements Runnable {
	
	
	
	
	public final int value;
	public final boolean flag;
	
	public final int mode;
	
	public final QuoteFragment owner;
	
	
	
	
	public PagerUpdateRunnable(QuoteFragment owner, int value, boolean flag) {
		this.mode = SET_CURRENT_ITEM_PAGER;
		this.owner = owner;
		this.value = value;
		this.flag = flag;
	}
	
	
	
	/**
	 * Same argument types as the first constructor in swapped order; putting the boolean first
	 * selects the progress-bar mode.
	 */
	public PagerUpdateRunnable(QuoteFragment owner, boolean flag, int value) {
		this.mode = BINDING_MAIN_LOADING;
		this.owner = owner;
		this.value = value;
		this.flag = flag;
	}
	
	
	
	
	private static final int SET_CURRENT_ITEM_PAGER = 0;
	private static final int BINDING_MAIN_LOADING = 1;
	


	@Override
	public final void run() {
		final int mode = this.mode;
		final int v = this.value;
		final boolean f = this.flag;
		final QuoteFragment owner = this.owner;
		
		switch (mode) {
		case SET_CURRENT_ITEM_PAGER:
		{
			ViewPager2 pager = (ViewPager2) owner.views.rightEdge;
			if (pager != null){
				pager.setCurrentItem(v, f);
			}
		}
		break;
		
		default:
			ProgressBar bk = (ProgressBar) owner.views.topEdge;
			if (bk != null) {
				// A true flag hides the bar and resets it to 0; false shows it at value, so value
				// 40 gives a visible bar at 40.
				bk.setVisibility(f ? View.GONE : View.VISIBLE);
				bk.setProgress(f ? 0 : v);
			}
			break;
		}
		
		
	}

}
