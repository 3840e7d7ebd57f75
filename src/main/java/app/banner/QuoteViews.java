/*
 * A plain holder shared by many screen parts, with one public field for each view any of them may
 * need. Fields that a given layout lacks stay null, so readers such as ModeRunnable and
 * ViewRunnable pass each view through a null check before they change it. Nothing here reads or
 * updates the views; each user assigns and reads the fields directly.
 */
package app.banner;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.CustPageIndicator;
import com.taltelin.mobilecore.mxuicomponent.UCQuoteTopMiniView;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcworkspace.info.quote.OrderQueueView;

/**
 * Views of a screen part, looked up once and kept here; each user fills the ones its layout has.
 * The constructor arguments are not kept.
 */
public final class QuoteViews {
    public TextView askPrice;
    public TextView availQty;
    public TextView avgCost;
    public ImageButton backButton;
    public TextView bidPrice;
    public RelativeLayout blankView;
    public CustImageButton btnBack;
    public Button btnLogin;
    public Button btnOpen;
    public Button btnOrderbook;
    public ImageButton btnPeriodInfo;
    public Button btnPosition;
    public Button btnRefresh;
    public CustImageButton btnSearch;
    public Object buyButton;
    public CustImageButton closeButton;
    public CompositeCtrl compCtrl;
    public Object compositeCtrl;
    public Button confirmButton;
    /**
     * Shown by ModeRunnable only in price mode and hidden otherwise.
     */
    public Button decimalButton;
    public CustImageButton defaultButton;
    public Object detailButton;
    public TextView dpsView;
    public EditText editPwd;
    public TextView epsView;
    public TextView high1MView;
    /**
     * hkButton, shButton and szButton are shown together only while ModeRunnable's market pad flag
     * is on.
     */
    public Button hkButton;
    public TextView holdQty;
    public ImageView icon;
    public ImageView imgIcon;
    public ImageView imgOTP;
    public ImageView imgSep;
    public ImageView imgTitleTop;
    public Object inputText;
    public Object lastPrice;
    public TextView lblExchange;
    public TextView lblName;
    public TextView lblOTP;
    public TextView lblRemark;
    public TextView lblReqTimeCap;
    public TextView lblReqTimeVal;
    public TextView lblSymbol;
    public Object leftRsiGlView;
    public Object leftSymbolView;
    public Object leftValueView;
    public TextView low1MView;
    public CustImageButton marketButton;
    public TextView marketPrice;
    public TextView marketValue;
    /**
     * Visible on both the number pad and the market pad, and hidden when neither is on.
     */
    public RelativeLayout midView;
    public Object nameView;
    /**
     * Hidden whenever the market pad is on and shown otherwise.
     */
    public Button nextButton;
    /**
     * numPadButton, defaultButton and marketButton are each shown by ViewRunnable kind 1 only when
     * the matching KeypadType is in the pad's active modes.
     */
    public CustImageButton numPadButton;
    public OrderQueueView orderQueueView;
    public TextView pBookView;
    public androidx.viewpager2.adapter.a_2 pageChangeCallback;
    public CustPageIndicator pageIndicator;
    public TextView peView;
    public UCQuoteTopMiniView quoteMiniView;
    public Object rightRsiGlView;
    public Object rightSymbolView;
    public Object rightValueView;
    public Object sellButton;
    public Button shButton;
    public Object symbolRsiGlView;
    public Object symbolValueView;
    public Object symbolView;
    public Button szButton;
    public Object tokenHintLabel;
    public Object tokenHintRemark;
    public RelativeLayout topView;
    public TextView turnover;
    public TextView txtTitle;
    public TextView typeLabel;
    public TextView unrealizedPL;
    public TextView unrealizedPLPct;
    public RelativeLayout viewBottomPanel;
    public RelativeLayout viewOTP;
    public ViewPager2 viewPager;
    public View viewSep;
    public RelativeLayout viewTitle;
    public TextView weight;
    public TextView yieldView;
    public Button zeroButton;
    /**
     * Shown by ModeRunnable only in quantity mode, beside the single zero key.
     */
    public Button zeroTriButton;

    /**
     * Both constructors leave every field null; views are assigned one field at a time after
     * construction.
     */
    public QuoteViews() {
    }

    public QuoteViews(int kind) {
    }
    public Button resendButton;
    public ImageView trendImage;
}
