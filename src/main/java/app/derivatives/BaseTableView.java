package app.derivatives;

import android.view.View;

/**
 * Views of one screen, looked up once and kept here.
 */
public final class BaseTableView {
    public View boxView;
    public View catTypeContainer;
    public View compositeCtrl;
    public View containerSep;
    public View contentView;
    public View countContainer;
    public View countSep;
    public View downNotation;
    public View downValue;
    public View drawerButton;
    public View floatContainer;
    public View floatSep;
    public View footerSpacer;
    public View footerView;
    public View highCaption;
    public View highValue;
    public View infoRow;
    public View leftNotation;
    public View lifeHighCaption;
    public View lifeHighDateValue;
    public View lifeHighValue;
    public View lifeLowCaption;
    public View lifeLowDateValue;
    public View lifeLowValue;
    public View listener;
    public View loginMiniView;
    public View lowCaption;
    public View lowValue;
    public View menuView;
    public View noChgValue;
    public View openCaption;
    public View openValue;
    public View pageIndicator;
    public View pager;
    public View pairsBackground;
    public View pairsContainer;
    public View pairsSep;
    public View panel;
    public View panelSep;
    public View panelView;
    public View prevCloseCaption;
    public View prevCloseDateValue;
    public View prevCloseValue;
    public View priceChgContainer;
    public View priceChgSep;
    public View priceChgView;
    public View progressView;
    public View rankCatText;
    public View rankTypeText;
    public View rightNotation;
    public View selectDialog;
    public View selectMenuLabel;
    public View selectPanel;
    public View snapFooter;
    public View tabStrip;
    public View upButton;
    public View upNotation;
    public View upValue;
    public View wntLinkPage;
    public View wntLinkSep;
    public View wntLinkTitle;
    public View wntLinkView;
    public View yearHighCaption;
    public View yearHighValue;
    public View yearLowCaption;
    public View yearLowValue;
}

