/*
 * Holds the views of a quote or fundamental screen so each lookup happens once; InstrumentFragment
 * keeps one as views. Single views start null and stay null for layouts that lack them, while the
 * list fields are created with the holder and are never null, so callers add the repeated labels
 * of a layout to them instead of replacing the list.
 */
package app.quote2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.base.AnchoredDialog;
import app.fundamental.EquityViewHolder;
import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.customctrl.CustTableBaseView;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcuicomponent.ucchartmini.UCChartMiniView;

import java.util.ArrayList;

/**
 * Views of a screen part, looked up once and kept here; each user fills the ones its layout has.
 */
public final class ViewModeUtil {
    public ImageButton addToQuoteButton;
    /**
     * The lists can only be added to, so a second fill without clearing first would hold each
     * label twice.
     */
    public final ArrayList<TextView> annualisedLabels = new ArrayList<>();
    public CustTableBaseView balanceSheetTable;
    public View balanceSheetView;
    public RelativeLayout baseLayout;
    public CustTableBaseView cashFlowTable;
    public View cashFlowView;
    public final ArrayList<TextView> change1MLabels = new ArrayList<>();
    public final ArrayList<TextView> change1YLabels = new ArrayList<>();
    public final ArrayList<TextView> change3MLabels = new ArrayList<>();
    public final ArrayList<TextView> changeCapLabels = new ArrayList<>();
    public UCChartMiniView chartView;
    public View companySummaryView;
    public CompositeCtrl compositeCtrl;
    public View containerSep;
    public TextView copyrightLabel;
    public final ArrayList<TextView> corpCapLabels = new ArrayList<>();
    public final ArrayList<RelativeLayout> corpContainers = new ArrayList<>();
    public View corpInfoBg;
    public final ArrayList<TextView> corpValueLabels = new ArrayList<>();
    /**
     * Pages and content are typed Object, so a user casts them back to the type it stored.
     */
    public Object defaultPage;
    public TextView disclaimerLabel;
    public CustTableBaseView entitleTable;
    public View entitlementsView;
    public Object fallbackContent;
    public final ArrayList<TextView> finRatioCapLabels = new ArrayList<>();
    public TextView finRatioTitle;
    public final ArrayList<TextView> finRatioValueLabels = new ArrayList<>();
    public CustTableBaseView financialRatiosTable;
    public View financialRatiosView;
    public View footerPanel;
    public LinearLayout footerView;
    public TextView idxConstitValue;
    public TextView lastUpdateLabel;
    public View listingStatView;
    public TextView marketLabel;
    public RelativeLayout optionContainer;
    public TextView optionLabel;
    public RelativeLayout pageRemarkView;
    /**
     * popupDialog and selectDialog start null; selectDialog's type is app.fundamental's
     * EquityViewHolder, not the network callback of the same name in app.resources.
     */
    public AnchoredDialog popupDialog;
    public final ArrayList<TextView> priceCapLabels = new ArrayList<>();
    public final ArrayList<TextView> priceValueLabels = new ArrayList<>();
    public CustTableBaseView profitLossTable;
    public View profitLossView;
    public ImageView quoteImage;
    public final ArrayList<TextView> remarkViews = new ArrayList<>();
    public EquityViewHolder selectDialog;
    public final ArrayList<View> separators = new ArrayList<>();
    public View sidePanel;
    public View subPanel;
    public CustEditText symbolEdit;
    public TextView symbolName;
    public TextView unavailableLabel;
    public Button underlyingButton;
    public RelativeLayout yearEndContainer;
    public CustTableBaseView yearEndTable;
    public ImageView arrowButton;
    public TextView messageLabel;
    public Object primaryPage;
    public Object secondaryPage;
}
