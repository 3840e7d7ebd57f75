package app.quote2;

import android.view.View;

/**
 * Views of one screen, looked up once and kept here.
 */
public final class QuoteRowViews {
    public View afeffView;
    public View backgroundView;
    public View buyVolView;
    public View changeView;
    public View codeView;
    public View exchangeText;
    public View exchangeView;
    public View firstCell;
    public View fourthCell;
    public View highView;
    public View indexImage;
    public View longNameView;
    public View lowView;
    public View nameText;
    public View nameView;
    public View openView;
    public View otherButton;
    public View otherText;
    public View otherView;
    public View pFluctView;
    public View pctChangeView;
    public View priceButton;
    public View priceText;
    public View priceView;
    public View relVolView;
    public View secondCell;
    public View sellVolView;
    public View separatorView;
    public View symbolText;
    public View symbolView;
    public View thirdCell;
    public View turnoverView;
    public View volumeView;
}

