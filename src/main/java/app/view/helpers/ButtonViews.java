/*
 * Holds view references for many screen parts in one type, with no behaviour: users assign the
 * fields their layout has and read them back later. Every field starts null, and any field a given
 * layout lacks stays null.
 */
package app.view.helpers;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.taltelin.mobilecore.customctrl.CustButton;
import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.mxcustomctrl.UITableView;
import com.taltelin.mobilecore.mxuicomponent.UCLoginMiniView;

/**
 * Views of a screen part, looked up once and kept here; each user fills the ones its layout has.
 * The constructor arguments are not kept.
 */
public final class ButtonViews {
    /**
     * Many fields are typed Object rather than a view class, so readers must cast them to the type
     * their own user stored; a wrong cast fails only at run time.
     */
    public Object RowLabels;
    public Object actionButton;
    /**
     * arrowView, image, imgCheckBox, imgDrag and titleTop are ImageViews, so image resources can
     * be set on them without a cast.
     */
    public ImageView arrowView;
    public CustImageButton backButton;
    public Object background;
    public CustImageButton btnAdd;
    public Object btnHistory;
    public Object btnOrderBook;
    public Object btnOrderExec;
    public Object btnOrderInstr;
    public Object btnPosition;
    public Object btnTradeBook;
    public Object button;
    public TextView caption;
    public TextView changeLabel;
    public CustButton confirmButton;
    public Object container;
    public Object dialog;
    public Object firstButton;
    public Object firstModeButton;
    public Object fourthModeButton;
    public Object heatmapView;
    public ImageView image;
    public ImageView imgCheckBox;
    public ImageView imgDrag;
    public Object indicator;
    public Object inputView;
    public Object labelView;
    public Object lastButton;
    public TextView lblAdded;
    public TextView lblCapAsset;
    public TextView lblCapProfit;
    public TextView lblCurrency;
    public TextView lblExchg;
    public TextView lblHistory;
    public TextView lblName;
    public TextView lblOrderBook;
    public TextView lblOrderExec;
    public TextView lblOrderInstr;
    public TextView lblPosition;
    public TextView lblSymbol;
    public TextView lblTradeBook;
    public TextView lblValAsset;
    public TextView lblValProfit;
    public Object leftBackground;
    public Object leftLabel;
    public UCLoginMiniView loginView;
    public Object middleLayout;
    public View offsetView;
    public TextView optionLabel;
    public Object orderBookView;
    public Object owner;
    public Object panel;
    public TextView percentLabel;
    public Object placeholderView;
    public Object positionView;
    public TextView priceLabel;
    public CustButton refreshButton;
    public TextView remark;
    public Object rightBackground;
    public Object rightLabel;
    public Object root;
    public Object rowLayout;
    public CustEditText secKeyEdit;
    public TextView secKeyLabel;
    public Object secondModeButton;
    public Object separator;
    public View separatorBottom;
    public View separatorTop;
    /**
     * table, loginView, confirmButton and the other typed fields can be used directly, unlike the
     * Object fields.
     */
    public UITableView table;
    public Object thirdModeButton;
    public TextView title;
    public RelativeLayout titleBar;
    public ImageView titleTop;
    public Object toggleView;
    public Object tradeBookView;
    public TextView unit;
    public TextView value;
    public TextView version;
    public Object viewColor;

    /**
     * Builds an empty holder; nothing is filled in here.
     */
    public ButtonViews(int kind) {
    }

    public ButtonViews(int kind, int mode) {
    }
    /**
     * Declared after the constructors but no different from the other fields: public and null
     * until assigned.
     */
    public CustEditText editText;
    public TextView removeButton;
    public CustImageButton reorderButton;
    public View rootView;
    public TextView statusTextView;
    public TextView textView;
    public TextView titleText;
}
