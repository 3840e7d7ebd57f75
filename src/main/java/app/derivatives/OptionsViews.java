/*
 * Plain holder for the options board's views; every field is public, can be reassigned, and stays
 * null until some code assigns it.
 */
package app.derivatives;

import android.view.View;
import android.widget.TextView;

import com.taltelin.mobilecore.mxcustomctrl.UICollectionView;
import com.taltelin.mobilecore.mxuicomponent.UCLoginMiniView;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcuicomponent.UCMenuView;

/**
 * Views of the options board (mx_options_info_view_ctrl).
 */
public final class OptionsViews {
    public CompositeCtrl ctrl;
    public UCMenuView menu;
    public UCLoginMiniView loginMini;
    public UICollectionView box;
    public View panel;
    public TextView label;
}
