/*
 * Plain holder with no behavior. MainFragment fills the first group of fields in n1, all typed as
 * View, so its code casts them to the concrete control types at each use.
 */
package app.derivatives2;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager2.adapter.a_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.taltelin.mobilecore.customctrl.CustButton;
import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.customctrl.CustPageIndicator;
import com.taltelin.mobilecore.mxcustomctrl.UITableView;
import com.taltelin.mobilecore.mxworkspace.watchlist.UCWatchlistSelectView;
import android.view.KeyEvent;
import android.view.View;

/**
 * Views of a screen part, looked up once and kept here; each user fills the ones its layout has.
 * Each stays null until then or when absent from the layout. The int constructor ignores its argument.
 */
public final class MainViews {

    public View searchLabel = null;
    /**
     * MainFragment and MainClickListener cast this to CompositeCtrl at every use, so the view
     * under the compCtrl id must be one.
     */
    public View compositeCtrl = null;
    public View infoLabel = null;

    /**
     * MainFragment wires these three controls to MainClickListener codes 0, 1 and 2 in x1.
     */
    public View searchBarOverlay = null;
    public View accountButton = null;
    public View shareButton = null;
    public View topLogo = null;
    /**
     * x1 casts this to SwipeRefreshLayout before handing it to the composite control.
     */
    public View refreshLayout = null;

    /**
     * Typed as KeyEvent.Callback, which every View implements, so a findViewById result fits here.
     */
    public KeyEvent.Callback titleImage = null;

    public MainViews() {}

    public MainViews(int mode) {}
    public CustButton confirmButton;
    public Object container;
    public Object contentView;
    public View disabledView;
    public RelativeLayout editModeLayout;
    public View firstDetailRow;
    public View firstField;
    public View fourthDetailRow;
    public Object fragment;
    public View inputGroup;
    public TextView lblFF;
    public TextView lblName;
    public Object menu;
    public View optionGroup;
    public a_2 pageCallback;
    public View pager;
    public CustEditText pinEdit;
    public View price1Label;
    public Object primaryView;
    public View progressBar;
    public View quantityField;
    public View queryTimeCaption;
    public View queryTimeLabel;
    public SwipeRefreshLayout refresh;
    public View secondDetailRow;
    public View secondField;
    public Object secondaryView;
    public UCWatchlistSelectView selectView;
    public Object separator;
    public View skipAuthLayout;
    public View specialPrice1Label;
    public View submitButton;
    public UITableView table;
    public UITableView tableView;
    public View termsButton;
    public View thirdDetailRow;
    public View thirdField;
    public Object titleView;
    public Object viewBG;
    public CustPageIndicator viewIndicator;
    public ViewPager2 viewPager;
    public Button headerButton;
    public CustPageIndicator indicator;
}
