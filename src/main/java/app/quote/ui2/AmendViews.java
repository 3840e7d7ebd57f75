/*
 * Holds view references in two groups within one class: the amend page fields at the top, and the
 * info bar row fields from topBar down. FieldOwner.updateLayout creates a fresh instance each time
 * it inflates a layout, and it fills only the row fields plus symbolLabel, so the amend page
 * fields stay null there. A label that the chosen layout lacks also stays null.
 */
package app.quote.ui2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltelin.mobilecore.uicomponent.LoadingView;

/**
 * Views of the workspace amend page (MelbeLioFragment) and of an info bar row (FieldOwner),
 * looked up once.
 */
public final class AmendViews {
    // amend page
    public View directBuyView;
    public View directSellView;
    public FrameLayout tradeFrame;
    public View bidQueueView;
    public View askQueueView;
    public TextView symbolInput;
    /**
     * FieldOwner pads and colours this label without a null check, so each info bar row layout
     * needs its name label.
     */
    public TextView symbolLabel;
    public TextView nameLabel;
    public TextView marketLabel;
    public ImageView indexTypeImage;
    public View refreshButton;
    public ImageView myQuoteImage;
    public View addToMyQuoteButton;
    public View buySellLabel;
    public TextView sellCaption;
    public TextView buyCaption;
    public TextView bidLabel;
    public TextView askLabel;
    public TextView queueBuyCaption;
    public TextView queueSellCaption;
    public View bidAskView;
    public SwipeRefreshLayout swipeRefresh;
    public LoadingView loadingView;
    public View separator;
    public View separator5;
    public View bidAskSeparator;
    public View bidQueueSeparator;
    public View askQueueSeparator;
    public View snapPanel;
    public TextView queryTimeCaption;
    public TextView queryTimeLabel;
    public View tLogView;
    public View bidOfferBar;
    public View headerView;
    public View stockDataView;
    public View stockDataViewRight;
    public View bidBackground;
    public View offerBackground;
    // info bar row
    public View topBar;
    public View bottomBar;
    public View nominalLabel;
    public View netChgLabel;
    public View netChgArrow;
    public View pctChgLabel;
    public View volumeLabel;
    public View turnoverLabel;
    public View altTurnoverLabel;
    public View pairedTurnoverLabel;
    public View tradeVolumeLabel;
    public View premiumLabel;
    public View indexNominalLabel;
    public View indexNetChgLabel;
    public View indexPctChgLabel;
    public View indexArrow;
    public View balanceLabel;
    public View usedBalanceLabel;
    /**
     * Takes the caption colour rather than the value colour, and FieldOwner.clearValues leaves its
     * text in place.
     */
    public View captionLabel;
    /**
     * Last of the value labels that FieldOwner pads, colours and empties.
     */
    public View pctRemainLabel;
}
