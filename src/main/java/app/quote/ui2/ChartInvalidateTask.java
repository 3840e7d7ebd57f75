/*
 * Runnable that asks a chart view to redraw when it runs; kind 0 and every other kind end in the
 * same invalidate call on the stored view.
 */
package app.quote.ui2;

import com.taltelin.mobilecore.uicomponent.wsview.UCChartMthView;

public final class ChartInvalidateTask implements Runnable
{
	// ========================================================

	public final UCChartMthView m_chartView;
	public final int m_kind;

	// ========================================================

	public ChartInvalidateTask(UCChartMthView chartView, int kind)
	{
		m_kind = kind;
		m_chartView = chartView;
	}

	// ========================================================

	@Override
	public final void run()
	{
		UCChartMthView chartView = m_chartView;
		// Any kind other than 0 goes to the default branch, which does exactly what case 0 does.
		switch (m_kind)
		{
			case 0:
				chartView.invalidate();
				break;
			default:
				chartView.invalidate();
				break;
		}
	}
}
