package app.quote.ui2;

import android.view.View;

import app.chart.ChartFragment;
import app.widget.PadListener;
import app.anim.AnimationType;

/**
 * One click handler for the chart setting controls. m_index 0 handles the type icons, 1 the range
 * buttons, and any other value opens the number pad.
 */
public final class ChartControlClickListener implements View.OnClickListener
{
	// ========================================================

	public final ChartSettingView m_owner;
	public final int m_index;

	// ========================================================

	public ChartControlClickListener(ChartSettingView owner, int index)
	{
		m_index = index;
		m_owner = owner;
	}

	// ========================================================

	@Override
	public final void onClick(View v)
	{
		ChartSettingView owner = m_owner;
		switch (m_index)
		{
			case 0:
			{
				if (v != null)
				{
					// Starts from the current type, so a view that matches no icon changes nothing
					// and sends nothing.
					ChartType type = owner.chartType;

					SettingViews views = owner.views;
					if (v == views.typeBarIcon)
					{
						type = ChartType.Bar;
					}
					else if (v == views.typeLineIcon)
					{
						type = ChartType.Line;
					}
					else if (v == views.typeStickIcon)
					{
						type = ChartType.Stick;
					}

					// update the setting, if different from current setting
					if (!owner.chartType.equals(type))
					{
						owner.chartType = type;

						// broadcast the change to the listener
						ChartFragment listener = owner.listener;
						// The chart reloads only when the fragment's own type differs as well. If
						// both already agree, no second reload happens.
						if (listener != null && !listener.chartType.equals(type))
						{
							listener.chartType = type;

							// update the data on chart
							listener.reloadChart();
							listener.updateChartTypeButtons();
						}
					}

					// update the chart type section
					owner.updateType();
				}

				break;
			}
			case 1:
			{
				if (v != null)
				{
					// Starts from the current range, so an unmatched view changes nothing.
					ChartPeriod range = owner.dayRange;

					SettingViews views = owner.views;
					if (v == views.oneMonthView)
					{
						range = ChartPeriod.OneMonth;
					}
					else if (v == views.twoMonthView)
					{
						range = ChartPeriod.TwoMonth;
					}
					else if (v == views.threeMonthView)
					{
						range = ChartPeriod.ThreeMonth;
					}
					else if (v == views.sixMonthView)
					{
						range = ChartPeriod.SixMonth;
					}
					else if (v == views.oneYearView)
					{
						range = ChartPeriod.OneYear;
					}

					// update the setting, if different from current setting
					if (!owner.dayRange.equals(range))
					{
						owner.dayRange = range;

						// broadcast the change to the listener
						ChartFragment listener = owner.listener;
						if (listener != null && !listener.period.equals(range))
						{
							listener.period = range;

							// update the data on chart
							listener.reloadChart();
							listener.updatePeriodButtons();
						}
					}

					// update the "day range" section
					owner.updateDayRange();
				}

				break;
			}
			default:
			{
				String tag = null;

				ChartFragment listener = owner.listener;

				if (listener != null)
				{
					// create the number pad on first use
					if (listener.numPad == null)
					{
						// The pad is created once and kept on the fragment for later clicks.
						listener.numPad = new PadListener(listener.activity);
						listener.numPad.host = listener;
					}

					// The clicked view's tag must be a String or null, or the cast throws. It is
					// handed to the pad unchanged.
					tag = (String) v.getTag();

					// Each opening resets the pad to 0 in mode 1.
					listener.numPad.setValue(0);
					listener.numPad.mode = 1;
					listener.numPad.tag = tag;

					// show the number pad as a popover
					listener.numPad.show();
					// Shown at a fixed 360 by 350 size next to the clicked view.
					listener.showPopoverAt(listener.numPad, v, 360, 350, AnimationType.Right, false);
				}

				break;
			}
		}
	}
}
