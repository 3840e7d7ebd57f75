package app.quote2;

import android.view.View;

/**
 * Views of one screen, looked up once and kept here.
 */
public final class OtpViewHolder {
    public View anchorDialog;
    public View backButton;
    public View boxView;
    public View btnAdd;
    public View btnBack;
    public View btnExpandBroker;
    public View btnGreyMkt;
    public View btnSearch;
    public View btnShare;
    public View btnTrade;
    public View cancelButton;
    public View collectionView;
    public View compCtrl;
    public View dragToRefresh;
    public View expandButton;
    public View hsiButton;
    public View lblValNChg;
    public View lblValPChg;
    public View lblValPrice;
    public View loadingIcon;
    public View localButton;
    public View lockedButton;
    public View loginButton;
    public View marketDialog;
    public View marketSelector;
    public View melveTecContainer;
    public View navContainer;
    public View okButton;
    public View openButton;
    public View orderQueueView;
    public View otpInput;
    public View pinEdit;
    public View popupDialog;
    public View progressBar;
    public View quoteMiniView;
    public View quotePairViewL;
    public View quotePairViewR;
    public View refreshButton;
    public View refreshLayout;
    public View remarkLabel;
    public View reqTimeCaption;
    public View reqTimeValue;
    public View resendButton;
    public View selectView;
    public View sep1;
    public View sep2;
    public View separatorV1;
    public View separatorV2;
    public View skipAuthIcon;
    public View skipAuthLabel;
    public View skipAuthLayout;
    public View tabSelector;
    public View tableView;
    public View termsButton;
    public View timerView;
    public View titleCompactView;
    public View titleLabel;
    public View titleView;
    public View tlogMiniView;
    public View toggle;
    public View topCompactView;
    public View viewBottom;
    public View viewBroker;
    public View viewBrokerAsk;
    public View viewBrokerBid;
    public View viewOrder;
    public View viewPair;
    public View viewTop;
    public View viewTopMenu;
    public View worldButton;
    public View worldTypeLabel;
}

