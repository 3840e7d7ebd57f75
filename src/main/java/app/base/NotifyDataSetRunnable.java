/*
 * Wraps a section adapter so its notifyDataSetChanged call can be posted as a Runnable.
 */
package app.base;

public final class NotifyDataSetRunnable implements Runnable
{
	public final SectionListAdapter adapter;

	public NotifyDataSetRunnable(SectionListAdapter adp_)
	{
		adapter = adp_;
	}

	@Override
	public final void run()
	{
		adapter.notifyDataSetChanged();
	}
}
