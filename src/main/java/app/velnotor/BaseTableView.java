/*
 * Plain holder of one screen's view references, without logic: the code that inflates the screen
 * assigns the fields and the code that updates it reads them. Every field starts null, so any view
 * a layout omits stays null and needs a check before use.
 */
package app.velnotor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.base.AnchoredDialog;
import androidx.viewpager.widget.ViewPager;
import com.taltelin.mobilecore.customctrl.CustPageIndicator;
import com.taltelin.mobilecore.customctrl.NotationView;
import com.taltelin.mobilecore.uicomponent.wsview.UCBGColorAlter;
import com.taltelin.mobilecore.uicomponent.wsview.UCIndexPriceChgView;
import com.taltelin.mobilecore.uicomponent.wsview.UCWntLinkView;

/**
 * Views of one screen, looked up once and kept here.
 */
public final class BaseTableView {
    public RelativeLayout catTypeContainer;
    public View containerSep;
    public View contentView;
    public RelativeLayout countContainer;
    public View countSep;
    public NotationView downNotation;
    public TextView downValue;
    public View drawerButton;
    public RelativeLayout floatContainer;
    public View floatSep;
    public RelativeLayout footerSpacer;
    public View footerView;
    /**
     * Each figure has a caption field and a value field; the life high, life low and previous
     * close also keep a separate date value.
     */
    public TextView highCaption;
    public TextView highValue;
    public NotationView leftNotation;
    public TextView lifeHighCaption;
    public TextView lifeHighDateValue;
    public TextView lifeHighValue;
    public TextView lifeLowCaption;
    public TextView lifeLowDateValue;
    public TextView lifeLowValue;
    public TextView lowCaption;
    public TextView lowValue;
    public TextView noChgValue;
    public TextView openCaption;
    public TextView openValue;
    /**
     * pageIndicator and pager are separate fields; nothing here attaches one to the other.
     */
    public CustPageIndicator pageIndicator;
    public ViewPager pager;
    public UCBGColorAlter pairsBackground;
    public View pairsContainer;
    public View pairsSep;
    public View panel;
    public View panelSep;
    public TextView prevCloseCaption;
    public TextView prevCloseDateValue;
    public TextView prevCloseValue;
    public RelativeLayout priceChgContainer;
    public View priceChgSep;
    public UCIndexPriceChgView priceChgView;
    public TextView rankCatText;
    public TextView rankTypeText;
    public NotationView rightNotation;
    /**
     * Holds a dialog rather than a view; selectDialog and selectPanel are separate fields, each
     * assigned on its own.
     */
    public AnchoredDialog selectDialog;
    public DualListPanel selectPanel;
    public View snapFooter;
    public View tabStrip;
    public NotationView upNotation;
    public TextView upValue;
    public LinearLayout wntLinkPage;
    public View wntLinkSep;
    public TextView wntLinkTitle;
    public UCWntLinkView wntLinkView;
    public TextView yearHighCaption;
    public TextView yearHighValue;
    public TextView yearLowCaption;
    public TextView yearLowValue;
}

