package app.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taltelin.mobilecore.customctrl.CustListView;
import com.taltelin.mobilecore.customctrl.CustSwipeRefreshLayout;

/**
 * Holds the views of a table
 */
public final class TableViews {
    /** ListView - the main renderer */
    public CustListView listView;
    /** The view part container */
    public RelativeLayout container;
    /** Button */
    public Button button;
    /** Additional view */
    public View emptyView;
    /** ImageView */
    public ImageView imageView;
    /** Additional group */
    public ViewGroup headerGroup;
    /** Additional group */
    public ViewGroup footerGroup;
    /** Refresh control */
    public CustSwipeRefreshLayout swipeRefresh;
}
