/*
 * Chart data ranges, each holding its length in days, from 30 for one month up to 365 for one
 * year.
 */
package app.quote.ui2;

public enum ChartPeriod
{
	OneMonth(30, "1M"),
	TwoMonth(60, "2M"),
	ThreeMonth(90, "3M"),
	SixMonth(180, "6M"),
	OneYear(365, "1Y"),;

	// ====================================================

	public final int days;

	// ====================================================

	private ChartPeriod(final int days, String label)
	{
		this.days = days;
	}
}
