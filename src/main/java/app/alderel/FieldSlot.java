/*
 * Holds no logic, only view references, so the fragment and its listeners can reach views without
 * looking them up again. Any reader must test a field for null before using it.
 */
package app.alderel;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.CustPageIndicator;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

/**
 * The views of the equity portfolio page (AldeRelFragment), looked up in onCreateView; each stays
 * null when the layout lacks it.
 */
public final class FieldSlot {
   public RelativeLayout titleLayout;
   public CompositeCtrl compositeCtrl;
   public UCTextSelectView currencySelect;
   public TextView lastQueryTimeValue;
   public RelativeLayout bottomPanel;
   public SwipeRefreshLayout refreshLayout;
   public RelativeLayout cashPanel;
   public TextView clientIdLabel;
   public TextView currencyLabel;
   public TextView assetValue;
   public TextView netProfitValue;
   public TextView pctProfitValue;
   public TextView stockMktValValue;
   public TextView maxBpCaption;
   public TextView maxBpValue;
   public TextView cashValue;
   public TextView availCashValue;
   public TextView maxWithdrawValue;
   public TextView accruedInterestValue;
   public TextView cashOnHoldValue;
   public View sep5;
   public View sep6;
   public View sep7;
   public CustImageButton menuButton;
   public CustImageButton searchButton;
   public Button positionButton;
   public Button orderbookButton;
   /**
    * PortfolioClickListener turns this pager to page 0 or 1 for its kinds 1 and 2, and skips the
    * turn when the field is null.
    */
   public ViewPager2 viewPager;
   public CustPageIndicator pageIndicator;
   /**
    * Opened through the activity's applyLayout when PortfolioClickListener kind 0 is clicked.
    */
   public RelativeLayout drawerPanel;
   public UCTextSelectView drawerSelect;
}
