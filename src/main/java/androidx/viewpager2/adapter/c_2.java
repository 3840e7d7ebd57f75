package androidx.viewpager2.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import events.EventDispatcher;

/**
 * Fragment pager adapter under the short names the app calls: a() is the page count and d()
 * tells the pager that the pages changed.
 */
public abstract class c_2 extends FragmentStateAdapter {
    /** Told about the lifecycle changes made to the pages. */
    public final EventDispatcher j = new EventDispatcher();

    public c_2(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    public abstract int a();

    @Override
    public final int getItemCount() {
        return a();
    }

    public final void d() {
        notifyDataSetChanged();
    }

    /** Puts a page's view into its holder's container, in place of what it held. */
    public static void m(View v, FrameLayout container) {
        if (v.getParent() == container) {
            return;
        }
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        if (v.getParent() != null) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        container.addView(v);
    }
}
