/*
 * Runs one UI update, chosen by kind, against a target whose type that kind fixes, with intValue
 * and boolValue as its parameters. Kinds 1 to 5 move a ViewPager2 to page intValue, using
 * boolValue as the smooth-scroll flag. Other kinds check a list row, update search progress,
 * relayout an order queue or re-enable workspace animations. A target of the wrong type for its
 * kind fails at the cast.
 */
package app.base;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import androidx.viewpager2.widget.ViewPager2;

import app.banner.AdBannerView;
import app.banner.QuoteHolder;
import app.base2.WorkspaceFragment;
import app.derivatives2.EquityFragment;
import app.melvetec.StockDetailFragment;
import app.equity.hk.DetailViews;
import app.quote.ShapeModelBuilder;
import app.quote.QuoteDetailFragment;
import app.symbolsearch.SymbolSearchFragment;
import app.ui.WelcomeFragment;
import app.util.MarketHelper;

import com.taltelin.mobilecore.customctrl.CustPageIndicator;
import com.taltelin.mobilecore.customctrl.CustTableBaseView;
import com.taltelin.mobilecore.mxworkspace.portfolio.PortfolioMiniView;
import com.taltelin.mobilecore.tcworkspace.info.quote.OrderQueueView;

public final class UiUpdateRunnable2 implements Runnable
{
	public final int kind;
	public final Object target;
	public final int intValue;
	public final boolean boolValue;

	/**
	 * Arguments come in the order target, int, bool, kind, which differs from the field order.
	 */
	public UiUpdateRunnable2(Object target_, int int_, boolean bool_, int kind_)
	{
		kind = kind_;
		target = target_;
		intValue = int_;
		boolValue = bool_;
	}

	@Override
	public final void run()
	{
		switch (kind)
		{
		// Any kind other than 0-6 and 13 treats the target as a SymbolSearchFragment. boolValue true
		// hides the bar, and intValue is its progress.
		default:
			// update progress
			SymbolSearchFragment ssfrag = (SymbolSearchFragment)target;
			ShapeModelBuilder pvwid = ssfrag.v;
			// topEdge is cast to ProgressBar; when it is null, both the visibility change and the
			// progress update are skipped.
			ProgressBar bar = (ProgressBar)pvwid.topEdge;
			if (bar != null)
			{
				bar.setVisibility(boolValue ? View.GONE : View.VISIBLE);
				((ProgressBar)pvwid.topEdge).setProgress(intValue);
			}
			break;

		case 0:
			TableViews tableViews = ((CustTableBaseView)target).views;
			if (tableViews != null)
			{
				AdapterView listView = tableViews.listView;
				// Checks or unchecks row intValue; the bounds check skips indexes such as -1 or
				// ones at or past the row count.
				if (listView != null && intValue > -1 && intValue < listView.getCount())
					tableViews.listView.setItemChecked(intValue, boolValue);
			}
			break;

		case 1:
			PortfolioMiniView miniView = (PortfolioMiniView)target;
			ViewPager2 pager = (ViewPager2)miniView.pageHolder.viewPager;
			if (pager != null)
				pager.setCurrentItem(intValue, boolValue);
			break;

		case 2:
			WelcomeFragment frag = (WelcomeFragment)target;
			ViewPager2 pager2 = (ViewPager2)frag.viewHolder.h;
			if (pager2 != null)
				pager2.setCurrentItem(intValue, boolValue);
			break;

		case 3:
			AdBannerView adbannerView = (AdBannerView)target;
			ViewPager2 pager3 = (ViewPager2)adbannerView.viewRefs.primary;
			if (pager3 != null)
				pager3.setCurrentItem(intValue, boolValue);
			break;

		case 4:
			EquityFragment eqfrag = (EquityFragment)target;
			// Moves only to an index below the size of the fragment's pending list, so a page not
			// yet pending is never selected.
			if (intValue < eqfrag.pending.size())
			{
				ViewPager2 pager4 = eqfrag.views.pager;
				pager4.setCurrentItem(intValue, boolValue);
			}
			break;

		case 5:
			StockDetailFragment sdfrag = (StockDetailFragment)target;
		    DetailViews viewRef = sdfrag.viewRefs;
	        // Moves the pager and keeps the page indicator on the same index; each is skipped when
	        // null.
	        ViewPager2 pager5 = (ViewPager2)viewRef.pager;
	        if (pager5 != null)
	            pager5.setCurrentItem(intValue, boolValue);
	        CustPageIndicator indicator = (CustPageIndicator)viewRef.indicator;
	        if (indicator != null)
	        	indicator.setItemSelected(intValue);
			break;

		case 6:
			QuoteDetailFragment qdfrag = (QuoteDetailFragment)target;
			QuoteHolder quoteHolder = qdfrag.views;
			OrderQueueView queueView = (OrderQueueView)quoteHolder.orderQueue;
			if (queueView != null)
			{
				// boolValue picks layout argument 1 or 5. A positive intValue is then handed to
				// MarketHelper.setQueueDepth, and the queue refreshes to show it.
				queueView.updateLayout(boolValue ? 1 : 5, false, false);
				OrderQueueView queueView2 = (OrderQueueView)quoteHolder.orderQueue;
				if (intValue > 0)
				{
					MarketHelper.setQueueDepth(intValue);
					queueView2.refresh();
				}
			}
			break;

		case 13:
			// Undoes the animationsEnabled = false set at the start of the rebinding.
			((WorkspaceFragment)target).animationsEnabled = true;
			break;
		}
	}

	/** Carries no values: for the kinds that only act on the target. */
	public UiUpdateRunnable2(int kind_, Object target_)
	{
		this(target_, 0, false, kind_);
	}

	/**
	 * Same as the main constructor, but typed for a WorkspaceFragment target and taking the flag
	 * before the integer.
	 */
	public UiUpdateRunnable2(WorkspaceFragment target_, boolean bool_, int int_, int kind_)
	{
		kind = kind_;
		target = target_;
		boolValue = bool_;
		intValue = int_;
	}
}
