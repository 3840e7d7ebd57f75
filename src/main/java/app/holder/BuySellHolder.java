package app.holder;

import android.view.View;

/**
 * Views of one screen, looked up once and kept here.
 */
public final class BuySellHolder {
    public View accountText;
    public View addButton;
    public View addLabel;
    public View avgPriceText;
    public View bottomView;
    public View btnBack;
    public View btnConfirm;
    public View buySellButton;
    public View compCtrl;
    public View detailButton;
    public View editButton;
    public View editLabel;
    public View execQtyText;
    public View flagImage;
    public View icon;
    public View imgLogo;
    public View imgSep;
    public View imgTitleTop;
    public View lblCapOrder;
    public View lblCapStatus;
    public View lblExchange;
    public View lblExchg;
    public View lblName;
    public View lblOrderName;
    public View lblSymbol;
    public View lblTitle;
    public View lblValOrder;
    public View lblValStatus;
    public View marketSelect;
    public View orderTable;
    public View originText;
    public View portfolio;
    public View priceText;
    public View qtyText;
    public View refreshLayout;
    public View retypeButton;
    public View searchButton;
    public View sideText;
    public View statusText;
    public View symbolText;
    public View tableView;
    public View timeText;
    public View title;
    public View topMenuView;
    public View topView;
    public View trendIcon;
    public View viewBasic;
    public View viewPanel;
    public View viewSep;
    public View viewSepV1;
    public View viewStatus;
    public View viewTable;
    public View viewTitle;
    public View viewTop;
}

