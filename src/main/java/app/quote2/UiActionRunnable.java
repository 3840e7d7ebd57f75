/*
 * Performs one InstrumentFragment UI action chosen by action. The actions are: load pending data,
 * refresh the layout, place or remove the sub panel, set the expand-arrow icons, show or hide the
 * chart with its side and footer panels, or by default show the default page. Each composite-view
 * case ends with relayout so that added or removed children are laid out again.
 */
package app.quote2;

import android.widget.RelativeLayout;

import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcuicomponent.ucchartmini.UCChartMiniView;

import app.text.StringUtils;
import app.resources.ColorRes;
import app.util.MarketHelper;

public final class UiActionRunnable implements Runnable
{
	public final int action;
	public final InstrumentFragment owner;

	public UiActionRunnable(InstrumentFragment owner_, int action_)
	{
		action = action_;
		owner = owner_;
	}

	@Override
	public final void run()
	{
		switch (action)
		{
		case 0:
			owner.loadData(owner.pendingData);
			break;

		case 1:
			owner.refreshLayout();
			break;

		case 2:
			// update the layout of the composite view
			ViewModeUtil viewUtil = owner.views;
			CompositeCtrl ctrl = viewUtil.compositeCtrl;
			if (ctrl != null)
			{
				// update size of subpanel
				if (owner.subPanelVisible)
				{
					// When the side panel's index is above 1, the sub panel is inserted there,
					// pushing the side panel after it; for example, a side panel at 3 puts the sub
					// panel at 3. At 1 or below, it is appended at the end.
					int newSize = ctrl.indexOf(viewUtil.sidePanel);
					if (viewUtil.subPanel != null)
					{
						if (newSize > 1)
							viewUtil.compositeCtrl.insertView(viewUtil.subPanel, newSize);
						else viewUtil.compositeCtrl.appendView(viewUtil.subPanel);
					}
				}
				else { if (viewUtil.subPanel != null) ctrl.removeView(viewUtil.subPanel); }
				viewUtil.compositeCtrl.relayout();
			}
			break;

		case 3:
			// set the icon
			final int normalIcon = MarketHelper.getThemeResourceId(owner.expanded ? ColorRes.IMG_ARROW_UP_N : ColorRes.IMG_ARROW_DOWN_N);
			final int hoverIcon = MarketHelper.getThemeResourceId(owner.expanded ? ColorRes.IMG_ARROW_UP_H : ColorRes.IMG_ARROW_DOWN_H);
			StringUtils.setImageStates(owner.views.arrowButton, normalIcon, hoverIcon, 0);
			break;

		case 4:
			ViewModeUtil viewUtil2 = owner.views;
			CompositeCtrl ctrl2 = viewUtil2.compositeCtrl;
			if (ctrl2 != null)
			{
				// show chart
				if (owner.chartVisible)
				{
					UCChartMiniView chart = viewUtil2.chartView;
	                if (chart != null)
	                	ctrl2.insertView(chart, 2);
	                if (viewUtil2.sidePanel != null)
	                	viewUtil2.compositeCtrl.appendView(viewUtil2.sidePanel);
	                if (viewUtil2.footerPanel != null)
	                	viewUtil2.compositeCtrl.appendView(viewUtil2.footerPanel);
				}
				// hide chart
                else
                {
	                UCChartMiniView chart = viewUtil2.chartView;
	                if (chart != null)
	                	ctrl2.removeView(chart);
	                if (viewUtil2.sidePanel != null)
	                	viewUtil2.compositeCtrl.removeView(viewUtil2.sidePanel);
	                if (viewUtil2.footerPanel != null)
	                	viewUtil2.compositeCtrl.removeView(viewUtil2.footerPanel);
                }
				viewUtil2.compositeCtrl.relayout();
			}
			break;

		default:
			ViewModeUtil viewUtil3 = owner.views;
			RelativeLayout parentView = viewUtil3.baseLayout;
			owner.showContent(viewUtil3.defaultPage);
			break;
		}
	}
}
