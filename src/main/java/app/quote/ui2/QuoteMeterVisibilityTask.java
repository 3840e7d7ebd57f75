/*
 * Runnable that updates the charge and free sections of a quote meter from two flags and three
 * numbers, writing each caption whether its view ends up visible or not. With the exception flag
 * set, the charge parts and the free group are hidden and only the free amount shows; with only
 * the other flag set, just the free group is hidden. A null views holder makes it return at once.
 */
package app.quote.ui2;

import android.view.View;
import android.widget.TextView;

import com.taltelin.mobilecore.uicomponent.wsview.UCQuoteMeterView;

import app.quote.QuoteMeterViews;

public final class QuoteMeterVisibilityTask implements Runnable
{
	// ========================================================

	public final UCQuoteMeterView m_meter;
	public final boolean m_hasException;
	public final boolean m_hasFlag;
	public final int m_value1;
	public final int m_value2;
	public final int m_value3;

	// ========================================================

	public QuoteMeterVisibilityTask(UCQuoteMeterView meter, boolean hasException, int value1, boolean hasFlag, int value2, int value3)
	{
		m_meter = meter;
		m_hasException = hasException;
		m_value1 = value1;
		m_hasFlag = hasFlag;
		m_value2 = value2;
		m_value3 = value3;
	}

	// ========================================================

	@Override
	public final void run()
	{
		UCQuoteMeterView meter = m_meter;

		QuoteMeterViews views = meter.views;
		if (views == null)
		{
			return;
		}

		boolean hasException = m_hasException;

		views.chargeValue.setVisibility(hasException ? View.INVISIBLE : View.VISIBLE);
		views.chargeLayout.setVisibility(hasException ? View.INVISIBLE : View.VISIBLE);

		UCQuoteMeterView.setCaption(meter, (TextView) views.chargeValue, m_value1);

		// show/hide the free text + value
		boolean hasFlag = m_hasFlag;
		// Either flag hides the free group; for example hasException false and hasFlag true gives
		// INVISIBLE.
		int visibility = (hasException || hasFlag) ? View.INVISIBLE : View.VISIBLE;
		views.freeLayout.setVisibility(visibility);
		((TextView) views.freeValue).setVisibility(visibility);
		((TextView) views.freeLabel).setVisibility(visibility);
		((TextView) views.freeHint).setVisibility(visibility);

		UCQuoteMeterView.setCaption(meter, (TextView) views.freeValue, m_value2);

		// the amount is only shown in the exception case
		((TextView) views.freeAmount).setVisibility(hasException ? View.VISIBLE : View.INVISIBLE);
		// The third number is written here regardless of the visibility set just above.
		UCQuoteMeterView.setCaption(meter, (TextView) views.freeAmount, m_value3);
	}
}
