/*
 * Keeps a ViewPager2's fragment pages in step with its current item. Method b gives the current
 * page's fragment RESUMED and each other added page STARTED in one transaction that runs
 * immediately, and sets menu visibility so only the current page's menu shows. The adapter f
 * supplies the fragment manager, the id-to-fragment map, the item count and the event dispatcher.
 * d is the pager and must be set before b is called, and e remembers the last page resumed so that
 * repeat calls can be skipped. The static a resolves the pager from its inner RecyclerView.
 */
package androidx.viewpager2.adapter;

import android.view.ViewParent;

import androidx.activity.o_2;
import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import events.EventDispatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;


public final class b_2 {
    public final c_2 f;
    /**
     * Id of the page last resumed, -1 until the first successful sync.
     */
    public long e;
    public LifecycleEventObserver c;
    public a_2 a;
    public RecyclerView.AdapterDataObserver b;
    public ViewPager2 d;

    public b_2(c_2 f) {
        this.f = f;
        this.e = -1L;
    }

    /**
     * The RecyclerView must sit directly inside a ViewPager2. Any other parent, including null,
     * throws IllegalStateException that names the parent.
     */
    public static ViewPager2 a(RecyclerView rv) {
        ViewParent parent = rv.getParent();
        if (parent instanceof ViewPager2) {
            return (ViewPager2) parent;
        }
        throw new IllegalStateException("Expected ViewPager2 instance. Got: " + parent);
    }

    // Caps every added page except the current one at STARTED and resumes the current one.
    public final void b(boolean dataSetChanged) {
        c_2 fragmentStateAdapter = this.f;
        // Stops once fragment state is saved, because a FragmentManager rejects transactions after
        // that.
        if (fragmentStateAdapter.mFragmentManager.isStateSaved()) {
            return;
        }
        // Acts only while the pager is idle (scroll state 0), so pages are not reshuffled during a
        // drag or settle.
        if (this.d.getScrollState() != 0) {
            return;
        }
        LongSparseArray fragments = fragmentStateAdapter.mFragments;
        if (fragments.size() == 0 || fragmentStateAdapter.a() == 0) {
            return;
        }
        int currentItem = this.d.getCurrentItem();
        if (currentItem >= fragmentStateAdapter.a()) {
            return;
        }
        // The item position is used directly as the fragment key. For example, with current item 2
        // and e already 2, the method returns unless dataSetChanged is true.
        long itemId = currentItem;
        if (itemId == this.e && !dataSetChanged) {
            return;
        }
        Fragment currentFragment = (Fragment) fragments.get(itemId, null);
        // If the current fragment is missing or not yet added, e is left unchanged so a later call
        // retries.
        if (currentFragment != null && currentFragment.isAdded()) {
            this.e = itemId;
            FragmentManager fragmentManager = fragmentStateAdapter.mFragmentManager;
            fragmentManager.getClass();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
            ArrayList postEvents = new ArrayList();
            Fragment toResume = null;
            for (int i = 0; i < fragments.size(); i++) {
                long id = fragments.keyAt(i);
                Fragment fragment = (Fragment) fragments.valueAt(i);
                if (fragment.isAdded()) {
                    if (id != this.e) {
                        transaction.k(fragment, Lifecycle.State.STARTED);
                        EventDispatcher dispatcher = fragmentStateAdapter.j;
                        dispatcher.getClass();
                        ArrayList events = new ArrayList();
                        Iterator it = dispatcher.callbacks.iterator();
                        if (it.hasNext()) {
                            o_2.r(it.next());
                            throw null;
                        }
                        postEvents.add(events);
                    } else {
                        toResume = fragment;
                    }
                    // Menu visibility follows whether this is the current id and is set only when
                    // it differs.
                    boolean isCurrent = id == this.e;
                    if (fragment.isMenuVisible() != isCurrent) {
                        fragment.setMenuVisibility(isCurrent);
                    }
                }
            }
            // The current page's RESUMED entry is recorded after all the STARTED entries.
            if (toResume != null) {
                transaction.k(toResume, Lifecycle.State.RESUMED);
                EventDispatcher dispatcher2 = fragmentStateAdapter.j;
                dispatcher2.getClass();
                ArrayList events2 = new ArrayList();
                Iterator it2 = dispatcher2.callbacks.iterator();
                if (it2.hasNext()) {
                    o_2.r(it2.next());
                    throw null;
                }
                postEvents.add(events2);
            }
            // Nothing is committed or dispatched when the transaction recorded no operations.
            if (!transaction.a.isEmpty()) {
                // Runs at once; fails as before when the transaction was added to the back stack.
                transaction.a.commitNow();
                // Event lists are dispatched in the reverse of the order they were collected, so
                // the resumed page's list goes first.
                Collections.reverse(postEvents);
                Iterator it3 = postEvents.iterator();
                while (it3.hasNext()) {
                    List list = (List) it3.next();
                    fragmentStateAdapter.j.getClass();
                    EventDispatcher.dispatch(list);
                }
            }
        }
    }
}
