/*
 * Holds the views of the news headline list: two sets of title views (the plain ones and the
 * Mx-named ones), the headline table with its swipe-to-refresh wrapper, a text selector and the
 * title buttons. Each field stays null until the screen assigns it.
 */
package app.news3;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltelin.mobilecore.mxcustomctrl.UITableView;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

/**
 * Views of the news headline list (news_headline_view_ctrl).
 */
public final class NewsHeadlineViews {
    public RelativeLayout titleCompact;
    public RelativeLayout titleView;
    public TextView titleLabel;
    public TextView serviceLabel;
    public View expandButton;
    public View backButton;
    public View searchButton;
    public UITableView table;
    public SwipeRefreshLayout refresh;
    public UCTextSelectView select;
    public RelativeLayout titleMx;
    public TextView titleMxLabel;
    public RelativeLayout titleCompactMx;
    public View titleMxSep;
    public ImageView logo;
}
