/*
 * Holds the title, table and back-button views that a settings fragment looks up in n1 and then
 * themes or wires.
 */
package app.settings.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.mxcustomctrl.UITableView;

public final class SettingViews {
    public TextView titleLabel;
    public ImageView titleImage;
    public RelativeLayout titleBar;
    public UITableView table;
    public CustImageButton backButton;
}
