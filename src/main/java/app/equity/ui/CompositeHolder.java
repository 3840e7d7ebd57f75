package app.equity.ui;

import android.view.View;

/**
 * Views of one screen, looked up once and kept here.
 */
public final class CompositeHolder {
    public View backButton;
    public View balanceBox1;
    public View balanceBox2;
    public View balanceBox3;
    public View balanceBox4;
    public View compositeCtrl;
    public View confirmButton;
    public View emailEdit;
    public View emailIcon;
    public View emailLabel;
    public View emailPanel;
    public View firstBalanceLayout;
    public View iconImage;
    public View loginIdEdit;
    public View loginIdIcon;
    public View loginIdLabel;
    public View loginIdPanel;
    public View menuView;
    public View priceBox1;
    public View priceBox2;
    public View priceBox3;
    public View priceBox4;
    public View priceBox5;
    public View priceBox6;
    public View priceLayout;
    public View priceLayout2;
    public View refreshLayout;
    public View remarkLabel;
    public View secondBalanceLayout;
    public View sep1;
    public View sep2;
    public View sep3;
    public View sep4;
    public View separator;
    public View separatorImage;
    public View ssidEdit;
    public View ssidIcon;
    public View ssidLabel;
    public View ssidPanel;
    public View swipeRefresh;
    public View titleBar;
    public View titleLabel;
    public View titleTopImage;

    public CompositeHolder() {
    }

    public CompositeHolder(int kind) {
    }
}

