/*
 * Runnable that shows or hides parts of one screen component chosen by kind: 0 a price change
 * control's button, 1 and 2 a panel's overlay, 3 a PIN edit field, 4 the order book edit header, 5
 * a list header, and any other value the views of a RightSubTicketFragment. The stored object is
 * cast to the type its kind expects, so a mismatched pair throws ClassCastException when run.
 */
package app.quote.ui2;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustButton;
import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.uicomponent.wsview.UCPriceChgViewV2;
import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import app.velnotor.VelnoTorFragment;
import app.orderbook.MultiCancelOrderFragment;
import app.orderbook.OrderBookFragment;
import app.rightsub.RightSubTicketFragment;
import app.stock.table.TablePanel;
import app.ui.list.ListPanel;

public final class VisibilityTask implements Runnable
{
	// ========================================================

	public final Object m_object;
	/**
	 * True means show; the branches map it to VISIBLE and false to INVISIBLE, except case 4's
	 * right view and case 5.
	 */
	public final boolean m_displayed;
	public final int m_kind;

	// ========================================================
	public VisibilityTask(Object object, boolean displayed, int kind)
	{
		m_kind = kind;
		m_object = object;
		m_displayed = displayed;
	}

	@Override
	public final void run()
	{
		boolean displayed = m_displayed;
		Object object = m_object;
		switch (m_kind)
		{
			case 0:
				// set the visibility of the button
				UCPriceChgViewV2 control = (UCPriceChgViewV2) object;
				// buttonShown caches the last state, so a repeat call with the same flag does
				// nothing; the cache is updated even when the button view is null.
				if (control.views != null && control.buttonShown != displayed)
				{
					control.buttonShown = displayed;
					View view = (View) control.views.button;
					if (view != null)
					{
						view.setVisibility(displayed ? View.VISIBLE : View.INVISIBLE);
					}
				}
				break;
			case 1:
				VelnoTorFragment panel = ((VelnoTorFragment) object);
				// Refresh is enabled from the panel's core readiness, whatever the displayed flag
				// says.
				panel.tableView.setRefreshEnabled(panel.isCoreReady());
				panel.setOverlayShown(displayed);
				break;
			case 2:
				TablePanel tablePanel = (TablePanel) object;
				TableBaseView tableView = tablePanel.tableView;
				if (tableView != null)
				{
					tableView.setRefreshEnabled(tablePanel.isCoreReady());
				}
				tablePanel.setOverlayShown(displayed);
				break;
			case 3:
				MultiCancelOrderFragment fragment = ((MultiCancelOrderFragment) object);
				View pinEditView = (CustEditText) fragment.pinFields.pinEdit;
				if (pinEditView != null)
				{
					pinEditView.setVisibility(displayed ? View.VISIBLE : View.INVISIBLE);
				}
				// The PIN text is applied again after the visibility change, whichever way the
				// flag goes.
				fragment.setPinText(fragment.pinText);
				break;
			case 4:
				OrderBookFragment obFragment = ((OrderBookFragment) object);
				if (obFragment.editHeader.leftView != null)
				{
					obFragment.editHeader.leftView.setVisibility(displayed ? View.VISIBLE : View.INVISIBLE);
				}
				if (obFragment.editHeader.rightView != null)
				{
					// The right view takes the opposite state, so when both exist exactly one of
					// the two is visible.
					obFragment.editHeader.rightView.setVisibility(displayed ? View.INVISIBLE : View.VISIBLE);
				}
				break;
			case 5:
				ListPanel listPanel = (ListPanel) object;
				View headerView = (RelativeLayout) listPanel.headerViews.headerLayout;
				if (headerView != null)
				{
					// Hiding uses GONE here, so the header gives up its layout space, unlike the
					// INVISIBLE of the other branches.
					headerView.setVisibility(displayed ? View.VISIBLE : View.GONE);
				}
				break;
			default:
				// Any kind above 5, or a negative one, lands here.
				RightSubTicketFragment rsFragment = (RightSubTicketFragment) object;
				View rootView = (View) rsFragment.views.rootView;
				if (rootView != null)
				{
					rootView.setVisibility(displayed ? View.VISIBLE : View.INVISIBLE);
				}
				View textView = (TextView) rsFragment.views.textView;
				if (textView != null)
				{
					textView.setVisibility(displayed ? View.VISIBLE : View.INVISIBLE);
				}
				View editText = (CustEditText) rsFragment.views.editText;
				if (editText != null)
				{
					editText.setVisibility(displayed ? View.VISIBLE : View.INVISIBLE);
				}
				View button = (CustButton) rsFragment.views.button;
				if (button != null)
				{
					button.setVisibility(displayed ? View.VISIBLE : View.INVISIBLE);
				}
				break;
		}
	}
}
