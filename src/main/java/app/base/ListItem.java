/*
 * Forwards each Fragment lifecycle callback to a hook method with an empty default, so subclasses
 * such as CaldaLioDetailsFragment override only the hooks they need. The view is made by n1 alone,
 * whose default falls back to Fragment's own onCreateView. The final accessors at the end wrap
 * Fragment getters for the child and parent fragment managers, the context, and the added and
 * resumed states.
 */
package app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Base of every screen fragment. Screens override either the lifecycle methods of Fragment or
 * the short hooks (l1 onAttach ... x1 onViewCreated); each lifecycle method calls Fragment's own
 * first and then its hook, so both kinds of override run.
 */
public class ListItem extends Fragment {
    /** Set by hooks in place of the super call; the lifecycle method below already made it. */
    public boolean H;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        l1(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m1(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No super call here: n1 alone produces the view. If n1 returns null the fragment has no
        // view, and Fragment then calls neither onViewCreated nor x1.
        return n1(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // x1 runs after Fragment's onViewCreated, so a hook can look up views inside the view that
        // n1 returned.
        x1(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        v1();
    }

    @Override
    public void onResume() {
        super.onResume();
        t1();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // u1 writes into the same bundle after Fragment has saved its own state into it.
        u1(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        s1();
    }

    @Override
    public void onStop() {
        super.onStop();
        w1();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        p1();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        o1();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        q1();
    }

    public void l1(Context context) {
    }

    public void m1(Bundle savedInstanceState) {
    }

    public View n1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This is Fragment's default view, which is null unless a layout id was given to
        // Fragment's constructor.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void x1(View view, Bundle savedInstanceState) {
    }

    public void v1() {
    }

    public void t1() {
    }

    public void u1(Bundle outState) {
    }

    public void s1() {
    }

    public void w1() {
    }

    public void p1() {
    }

    public void o1() {
    }

    public void q1() {
    }

    public final FragmentManager Y0() {
        // Fragment's getter throws IllegalStateException when the fragment is not attached to a
        // host.
        return getChildFragmentManager();
    }

    public final Context Z0() {
        // Null while the fragment is not attached.
        return getContext();
    }

    public final FragmentManager b1() {
        // Throws IllegalStateException when the fragment is not associated with a fragment
        // manager.
        return getParentFragmentManager();
    }

    public final boolean f1() {
        return isAdded();
    }

    public final boolean i1() {
        return isResumed();
    }
}
