/*
 * Bag of view references for one screen, with no logic: the fields are public, assigned by whoever
 * inflates the layout, then read by the code that updates that screen. Every field starts null,
 * and one holder type serves several layouts, so any field the current layout lacks stays null and
 * must be checked before use.
 */
package app.ui.summary;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.taltelin.mobilecore.customctrl.CustImageButton;

/**
 * Views of one screen, looked up once and kept here.
 */
public final class StatusViewHolder {
    public View availView;
    public View orderBookView;
    public View loginView;
    public CustImageButton backButton;
    public CustImageButton backMxButton;
    public View barLBar;
    public TextView barLLabel;
    public View barMBar;
    public TextView barMLabel;
    public View barSBar;
    public TextView barSLabel;
    public View barXLBar;
    public TextView barXLLabel;
    public CustImageButton bindButton;
    public View btnFundApplication;
    public RelativeLayout btnFundAvailable;
    public TextView capFundLabel;
    public TextView changeText;
    public View connectLabel;
    /**
     * Typed as RelativeLayout, unlike the plain View fields, so code can call its layout-specific
     * methods without a cast.
     */
    public RelativeLayout contentLayout;
    public View copyrightLabel;
    public View copyrightLayout;
    public TextView depositView;
    public TextView descriptionView;
    public View dot;
    public View extraLabel;
    public View firstField;
    public View fundAvailView;
    public View fundOrderBookView;
    public TextView headlineText;
    public ImageView indexTypeView;
    public View indicator;
    public TextView label;
    public View lastQueryCaption;
    public TextView lastQueryValue;
    public TextView lblFundApplication;
    public TextView lblFundAvailable;
    public ImageView logoImage;
    public View modeLabel;
    public RelativeLayout optionsBar;
    public ProgressBar progressBar;
    public TextView qtyView;
    public TextView refNoView;
    public CustImageButton refreshButton;
    public View secondField;
    public TextView settleDateView;
    public View snapLayout;
    public TextView statusText;
    public TextView stockCodeView;
    public View submitButton;
    public TextView subtitleText;
    public View thirdField;
    public ImageView titleImage;
    public RelativeLayout titleLayout;
    public RelativeLayout titleMxLayout;
    public TextView titleMxText;
    public TextView titleText;
    public TextView trTypeView;
    public TextView tradeDateView;
    public TextView valFundLabel;
    public View viewBG;
    /**
     * The only web view here; like every other field it is null until assigned, so loading content
     * must wait until it is set.
     */
    public WebView webView;
    public TextView withdrawView;

    /**
     * Neither constructor assigns anything; all fields are filled in after construction.
     */
    public StatusViewHolder() {
    }

    public StatusViewHolder(int kind) {
    }
}

