/*
 * Flattens sectioned data into one run of list positions, where each section takes one header row
 * followed by its item rows. Subclasses supply the section count, each section's item count, and
 * the header and item views.
 */
package app.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.table.BaseListAdapter;
import app.store.AppSettings;

import com.taltelin.mobilecore.customctrl.CustListView;

public abstract class SectionListAdapter extends BaseListAdapter
{
	public SectionListAdapter(Activity act_, CustListView lview_)
	{
		settings = AppSettings.getInstance();
		selectedIndex = -1;
		activity = act_;
		data = null;
		listView = lview_;
	}

	public abstract View headerView(int section, View view, ViewGroup v);

	public abstract View itemView(ViewGroup parent, View view, int section, int offset);

	public abstract int sectionCount();

	public abstract int sectionItemCount(int section);

	public abstract void bindHeader(View view, int index);

	/**
	 * Walks the sections, subtracting each section's size plus one for its header until the index
	 * falls inside one. For example, with sizes 2 and 3 and index 4, section 0 spans 0 to 2, the
	 * index becomes 1, and section 1 is returned. Returns -1 past the last section or when there
	 * are no sections.
	 */
	public final int sectionOf(int index)
	{
		int v = -1;

		// locate section from index
		int section = 0;
		for (int i = 0; i < sectionCount(); i++)
		{
			// check if index is in section
			if (index < (1 + sectionItemCount(i)))
			{
				v = section;
				break;
			}
			index -= (1 + sectionItemCount(i));
			section++;
		}

		return v;
	}

	/**
	 * A position equal to a section's start is its header; otherwise the item offset is index
	 * minus start minus one. With no sections, positions map straight to items of section 0. A
	 * position past every section returns null.
	 */
	@Override
	public final View getView(int index, View convertView, ViewGroup parent)
	{
		View v = null;
		int section = 0;
		int section_start = 0;

		if (sectionCount() != 0)
		{
			// locate section from index
			for (int i = 0; i < sectionCount(); i++)
			{
				// for headerView
				if (index == section_start)
				{
					v = headerView(section, convertView, parent);
					break;
				}
				// for itemView
				if (index < (section_start + sectionItemCount(i) + 1))
				{
					v = itemView(parent, convertView, section, index - section_start - 1);
					break;
				}

				section_start += (1 + sectionItemCount(i));
				section++;
			}
		}
		else v = itemView(parent, convertView, 0, index);

		return v;
	}

}
