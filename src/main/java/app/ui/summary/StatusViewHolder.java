package app.ui.summary;

import android.view.View;

/**
 * Views of one screen, looked up once and kept here.
 */
public final class StatusViewHolder {
    public View backButton;
    public View backMxButton;
    public View barLBar;
    public View barLLabel;
    public View barMBar;
    public View barMLabel;
    public View barSBar;
    public View barSLabel;
    public View barXLBar;
    public View barXLLabel;
    public View bindButton;
    public View btnFundApplication;
    public View btnFundAvailable;
    public View capFundLabel;
    public View changeText;
    public View connectLabel;
    public View contentLayout;
    public View copyrightLabel;
    public View copyrightLayout;
    public View depositView;
    public View descriptionView;
    public View dot;
    public View extraLabel;
    public View firstField;
    public View fundAvailView;
    public View fundOrderBookView;
    public View headlineText;
    public View indexTypeView;
    public View indicator;
    public View label;
    public View lastQueryCaption;
    public View lastQueryValue;
    public View lblFundApplication;
    public View lblFundAvailable;
    public View logoImage;
    public View modeLabel;
    public View optionsBar;
    public View progressBar;
    public View qtyView;
    public View refNoView;
    public View refreshButton;
    public View secondField;
    public View settleDateView;
    public View snapLayout;
    public View statusText;
    public View stockCodeView;
    public View submitButton;
    public View subtitleText;
    public View thirdField;
    public View titleImage;
    public View titleLayout;
    public View titleMxLayout;
    public View titleMxText;
    public View titleText;
    public View trTypeView;
    public View tradeDateView;
    public View valFundLabel;
    public View viewBG;
    public View webView;
    public View withdrawView;

    public StatusViewHolder() {
    }

    public StatusViewHolder(int kind) {
    }
}

