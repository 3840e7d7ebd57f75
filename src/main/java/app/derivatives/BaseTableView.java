/*
 * Plain holder of one screen's views. Each field starts null and stays null until some code
 * assigns the view it looked up.
 */
package app.derivatives;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.taltelin.mobilecore.mxcustomctrl.UICollectionView;
import com.taltelin.mobilecore.mxuicomponent.UCLoginMiniView;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcuicomponent.UCMenuView;

/**
 * Views of one screen, looked up once and kept here.
 */
public final class BaseTableView {
    public UICollectionView boxView;
    public CompositeCtrl compositeCtrl;
    public UCLoginMiniView loginMiniView;
    public UCMenuView menuView;
    public RelativeLayout panelView;
    public TextView selectMenuLabel;
}

