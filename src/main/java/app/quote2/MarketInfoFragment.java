/*
 * Workspace fragment that inflates a fixed layout and keeps its root as the header container. On a
 * locale change it recomputes the title width. The other lifecycle hooks either do nothing or
 * defer to the base class.
 */
package app.quote2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base2.WorkspaceFragment;
import app.lang.Language;
import app.types.Theme;
import app.resources.LayoutIds;

public class MarketInfoFragment extends WorkspaceFragment
{
	@Override
	public final void onLayoutChanged(Language locale)
	{
		updateTitleWidth();
	}

	@Override
	public final void onReadyChanged()
	{
	}

	@Override
	public final void onScaleChanged(float scale)
	{
	}

	@Override
	public final void onStateChanged(Theme theme)
	{
		super.onStateChanged(theme);
	}

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View v = inflater.inflate(LayoutIds.mx_community_view_ctrl, container, false);

        // keep the root view group
		headerViews.c = (ViewGroup)v;
        return v;
    }

    @Override
	public final void p1()
	{
	    super.p1();
	}

	@Override
	public final void s1()
	{
		super.s1();
	}

	@Override
	public final void t1()
	{
		super.t1();
	}

	@Override
	public final void v1()
	{
		super.v1();
	}


	@Override
	public final void w1()
	{
		super.w1();
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
	}
}
