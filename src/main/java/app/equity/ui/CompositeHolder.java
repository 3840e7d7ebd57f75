/*
 * Keeps the views of a screen in public fields so each is looked up once: the title bar, the login
 * ID, email and SSID input panels, the balance and price boxes, separators and the swipe-refresh
 * wrapper. Neither constructor assigns anything, so every field is null until set from outside,
 * and a field the current layout lacks stays null.
 */
package app.equity.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcuicomponent.UCBalanceBoxView;
import com.taltelin.mobilecore.tcuicomponent.UCMenuView;
import com.taltelin.mobilecore.tcuicomponent.UCPriceBoxView;

/**
 * Views of one screen, looked up once and kept here.
 */
public final class CompositeHolder {
    public CustImageButton backButton;
    public UCBalanceBoxView balanceBox1;
    public UCBalanceBoxView balanceBox2;
    public UCBalanceBoxView balanceBox3;
    public UCBalanceBoxView balanceBox4;
    public CompositeCtrl compositeCtrl;
    public Button confirmButton;
    /**
     * Each input (email, login ID, SSID) has a matching edit, icon, label and panel field by name;
     * code that shows or hides one input should treat its four views together.
     */
    public EditText emailEdit;
    public ImageView emailIcon;
    public TextView emailLabel;
    public RelativeLayout emailPanel;
    public RelativeLayout firstBalanceLayout;
    public ImageView iconImage;
    public EditText loginIdEdit;
    public ImageView loginIdIcon;
    public TextView loginIdLabel;
    public RelativeLayout loginIdPanel;
    public UCMenuView menuView;
    public UCPriceBoxView priceBox1;
    public UCPriceBoxView priceBox2;
    public UCPriceBoxView priceBox3;
    public UCPriceBoxView priceBox4;
    public UCPriceBoxView priceBox5;
    public UCPriceBoxView priceBox6;
    public RelativeLayout priceLayout;
    public RelativeLayout priceLayout2;
    /**
     * refreshLayout is typed as a plain View, separate from the typed swipeRefresh field below.
     */
    public View refreshLayout;
    public TextView remarkLabel;
    public RelativeLayout secondBalanceLayout;
    public View sep1;
    public View sep2;
    public View sep3;
    public View sep4;
    public View separator;
    public ImageView separatorImage;
    public EditText ssidEdit;
    public ImageView ssidIcon;
    public TextView ssidLabel;
    public RelativeLayout ssidPanel;
    public SwipeRefreshLayout swipeRefresh;
    public RelativeLayout titleBar;
    public TextView titleLabel;
    public ImageView titleTopImage;

    public CompositeHolder() {
    }

    /**
     * kind is not read, so this builds the same empty holder as the no-argument constructor.
     */
    public CompositeHolder(int kind) {
    }
}

