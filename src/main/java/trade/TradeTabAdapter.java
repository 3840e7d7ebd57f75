/*
 * ViewPager2 adapter over a prebuilt list: the page count and each page come straight from pages,
 * so pages must be filled before the pager asks for them.
 */
package trade;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.c_2;

import instrument.BaseInstrument;

import java.util.ArrayList;

/**
 * Pages of the trade tabs; every page works on the same instrument.
 */
public final class TradeTabAdapter extends c_2 {
    public final ArrayList<Fragment> pages = new ArrayList<>();
    public BaseInstrument instrument;

    public TradeTabAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    public final int a() {
        return this.pages.size();
    }

    @Override
    public final Fragment createFragment(int position) {
        // ArrayList.get throws IndexOutOfBoundsException for a position outside pages.
        return this.pages.get(position);
    }
}
