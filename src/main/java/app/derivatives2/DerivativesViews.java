/*
 * View references for DerivativesFragment. n1 fills them, x1 wires listeners on them, p1 clears
 * the selectors and the pager, and VisibilityUpdater swaps top, the full title bar, with bottom,
 * the compact one.
 */
package app.derivatives2;

import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import app.ui.dispatch.PageChangeCallback;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

public final class DerivativesViews {

   public UCTextSelectView drawerSelect;
   public RelativeLayout drawer;
   public PageChangeCallback pageListener;
   public ViewPager2 pager;
   public UCTextSelectView filterSelect;
   public RelativeLayout bottom;
   public RelativeLayout top;
   public CustImageButton btnBack;
   public CustImageButton btnEdit;
   public CustImageButton btnSearch;
   public CustImageButton btnMenu;
}
