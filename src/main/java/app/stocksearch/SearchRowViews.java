package app.stocksearch;

import android.view.View;

/**
 * Views of one screen, looked up once and kept here.
 */
public final class SearchRowViews {
    public View container;
}

