package com.taltelin.mobilecore.mxworkspace.watchlist;

import android.widget.LinearLayout;

public class UCWatchlistSelectView extends LinearLayout {
}
