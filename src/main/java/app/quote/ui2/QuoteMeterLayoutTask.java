/*
 * Runnable that fills a quote meter's charge and value labels from two flags and two numbers. The
 * exception flag hides the root and body layouts, the first number becomes the charge amount
 * caption, and the other flag hides the A and B label pairs before the second number is written
 * into value A. It does nothing while the meter's views holder is null.
 */
package app.quote.ui2;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.uicomponent.wsview.UCQuoteMeterView;

import app.quote.QuoteMeterViews;

public final class QuoteMeterLayoutTask implements Runnable
{
	// ========================================================

	public final UCQuoteMeterView m_meter;
	public final boolean m_hasException;
	public final boolean m_hasFlag;
	public final int m_value1;
	public final int m_value2;

	// ========================================================

	public QuoteMeterLayoutTask(UCQuoteMeterView meter, boolean hasException, int value1, boolean hasFlag, int value2)
	{
		m_meter = meter;
		m_hasException = hasException;
		m_value1 = value1;
		m_hasFlag = hasFlag;
		m_value2 = value2;
	}

	// ========================================================

	@Override
	public final void run()
	{
		UCQuoteMeterView meter = m_meter;

		QuoteMeterViews views = meter.views;
		// A meter whose views are not built yet is left untouched, so running the task early is
		// harmless.
		if (views == null)
		{
			return;
		}

		boolean hasException = m_hasException;
		int visibility = (hasException ? View.INVISIBLE : View.VISIBLE);
		((RelativeLayout) views.rootLayout).setVisibility(visibility);
		views.bodyLayout.setVisibility(visibility);

		((TextView) views.chargeAmount).setVisibility(View.VISIBLE);
		((TextView) views.chargeHint).setVisibility(View.VISIBLE);

		// The caption is written even when the layouts around it were just hidden.
		UCQuoteMeterView.setCaption(meter, (TextView) views.chargeAmount, m_value1);

		// set value labels
		boolean hasFlag = m_hasFlag;
		visibility = hasFlag ? View.INVISIBLE : View.VISIBLE;
		((TextView) views.labelA).setVisibility(visibility);
		((TextView) views.valueA).setVisibility(visibility);
		((TextView) views.labelB).setVisibility(visibility);
		((TextView) views.valueB).setVisibility(visibility);

		// fill value A
		UCQuoteMeterView.setCaption(meter, (TextView) views.valueA, m_value2);
	}
}
