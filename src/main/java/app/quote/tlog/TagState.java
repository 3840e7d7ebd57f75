/*
 * Holds the view references of the trade-log page. The host fills them in onCreateView, and the
 * page's click and UI tasks read them; for example, TextUtil reads symbolEdit, loadingView, both
 * chart scroll containers and activeContainer. A field stays null when the host's layout lacks
 * that view, so readers check it before use.
 */
package app.quote.tlog;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.customctrl.CustLinearLayout;
import com.taltelin.mobilecore.uicomponent.wsview.UCChartTLogView;

/**
 * Views that a screen looks up once in onCreateView; each host fills the ones of its layout.
 */
public final class TagState {
    public UCChartTLogView activeChart;
    /**
     * Holds one of chartHScroll or chartVScroll; TextUtil kind 3 compares by reference, shows the
     * matching container and hides the other.
     */
    public FrameLayout activeContainer;
    public ImageButton addToQuoteButton;
    public CustLinearLayout bgAskLayout;
    public CustLinearLayout bgBidLayout;
    public View bidAskView;
    public TextView capAskLabel;
    public TextView capBidLabel;
    public TextView capBuyLabel;
    public TextView capOtherLabel;
    public TextView capSellLabel;
    public TextView capTotalLabel;
    public TextView capVwapLabel;
    public UCChartTLogView chartH;
    public HorizontalScrollView chartHScroll;
    public UCChartTLogView chartV;
    public ScrollView chartVScroll;
    public View chartView;
    public View colorBuyView;
    public View colorOtherView;
    public View colorSellView;
    public View containerSep;
    public View containerSep2;
    public RelativeLayout dayContainer;
    public TextView dayLabel;
    public View footerView;
    public View hint;
    public View icon;
    public ImageView indexTypeIcon;
    /**
     * TextUtil kind 2 shows this indicator or hides it, following the owner's loading flag.
     */
    public ProgressBar loadingView;
    public TextView marketLabel;
    public ImageView myQuoteIcon;
    public View progressView;
    public View ratioBarView;
    public View sep1;
    public View sepH1;
    public View sepH2;
    public View sepV1;
    /**
     * TextUtil kind 0 clears this input's focus when the page stops being shown.
     */
    public CustEditText symbolEdit;
    public TextView symbolNameLabel;
    public View tableView;
    public Button underlyingButton;
    public TextView valAskLabel;
    public TextView valBidLabel;
    public TextView valTotalLabel;
    public TextView valVwapLabel;
    public View vwapView;
}
