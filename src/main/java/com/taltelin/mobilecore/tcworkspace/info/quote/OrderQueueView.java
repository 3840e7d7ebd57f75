/*
 * A bid/ask panel that shows a quote's bid and ask prices, a bid/ask percentage bar and two
 * order-queue views. setDataContext moves the listener from the old Quote to the new one and
 * subscribes to the three fields in quoteFields, then refresh draws every field once. After that,
 * each Quote event goes through onEvent to updateField, which writes only the views tied to that
 * field. BaseAdLayout.quietMode picks the layout at construction and flips the font sizes and
 * colors used by applyFontSizes and applyColors. Most view changes are posted through
 * MarketHelper.runOnUi rather than done in place.
 */
package com.taltelin.mobilecore.tcworkspace.info.quote;

import androidx.activity.q_2;

import android.content.Context;
import android.support.v4.media.c_2;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.banner.BaseAdLayout;
import app.base.DataListener;
import app.base.DataSource;
import app.base.UiUpdateRunnable;
import queue.OrderQueueRunnable;
import queue.QueueClickListener;
import queue.QueueUpdateRunnable;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.ViewUtil;

import com.taltelin.mobilecore.uicomponent.wsview.OrderQueue.UCOrderQueueView;
import com.taltelin.mobilecore.uicomponent.wsview.UCBSBarView;

import app.text.StringUtils;

import app.exchange.ExchangeInfo;

import java.util.ArrayList;
import java.util.Iterator;

import app.model2.Quote;

import app.lang.Language;

import app.types.QuoteField;
import app.types.Theme;

import app.base2.WorkspaceFragment;

public class OrderQueueView extends BaseAdLayout implements DataListener {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Holds the inflated child views; any of them may be null when the chosen layout lacks that
     * id, so most uses check for null first.
     */
    public final c_2 views;
    /**
     * The fields this view subscribes to on its Quote; resetQuoteFields rebuilds it under its own
     * lock.
     */
    public final ArrayList<QuoteField> quoteFields;
    public final UCOrderQueueView bidQueueView;
    public final UCOrderQueueView askQueueView;
    public boolean showAskButton;
    public boolean showTopBar;
    public boolean barBelowBid;
    public WorkspaceFragment parent;
    public Quote dataContext;
    public boolean hasInitialized;
    public boolean showHeader;

    public OrderQueueView(Context context, AttributeSet attr) {
        super(context, attr);
        this.views = new c_2(0);
        this.quoteFields = new ArrayList<>();
        this.showAskButton = false;
        this.showTopBar = true;
        this.barBelowBid = true;
        this.dataContext = null;
        this.hasInitialized = false;
        this.showHeader = false;
        // The layout is inflated straight into this view, so the children found below belong to
        // it.
        LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
        int viewId = BaseAdLayout.quietMode ? LayoutIds.mx_order_queue_view : LayoutIds.orderqueueview;
        View queueView = inflater.inflate(viewId, this, true);
        this.views.a = (TextView)queueView.findViewById(ViewIds.lblCap_Bid);
        this.views.b = (TextView)queueView.findViewById(ViewIds.lblCap_Ask);
        this.views.g = (RelativeLayout)queueView.findViewById(ViewIds.view_BidOfferBar);
        this.views.c = (TextView)queueView.findViewById(ViewIds.lblVal_BarBid);
        this.views.d = (TextView)queueView.findViewById(ViewIds.lblVal_BarAsk);
        this.views.e = (Button)queueView.findViewById(ViewIds.btn_BidPrice);
        this.views.f = (Button)queueView.findViewById(ViewIds.btn_AskPrice);
        this.views.h = (UCBSBarView)queueView.findViewById(ViewIds.viewBSBar);
        this.bidQueueView = (UCOrderQueueView)queueView.findViewById(ViewIds.view_OrderBidQ);
        this.askQueueView = (UCOrderQueueView)queueView.findViewById(ViewIds.view_OrderAskQ);
        // The header starts hidden; the update is posted to the UI thread instead of applied here.
        this.setHeaderVisible(false);
        // Each queue view receives a back-reference to this panel.
        if (this.bidQueueView != null) {
            this.bidQueueView.parent = this;
        }

        if (this.askQueueView != null) {
            this.askQueueView.parent = this;
        }

        // The price buttons start non-clickable; listener argument 0 marks the bid button and 1
        // the ask button.
        if (this.views.e != null) {
            ((Button)this.views.e).setClickable(false);
            ((Button)this.views.e).setOnClickListener(new QueueClickListener(this, 0));
        }

        if (this.views.f != null) {
            ((Button)this.views.f).setClickable(false);
            ((Button)this.views.f).setOnClickListener(new QueueClickListener(this, 1));
        }

        // Fills quoteFields so refresh has fields to draw even before a quote is set.
        this.resetQuoteFields();
    }

    /**
     * Records the flag at once, so showHeader reflects the request even before the posted update
     * runs.
     */
    public final void setHeaderVisible(boolean isVisible) {
        this.showHeader = isVisible;
        MarketHelper.runOnUi(new UiUpdateRunnable(this, isVisible, 21));
    }

    /**
     * Assumes the bid button or bid label exists, and the bar container when barBelowBid is set,
     * since getId is called on them without a null check.
     */
    public final void layoutBsBar() {
        // The top anchor is the bid button when showAskButton is set, else the bid caption. The
        // bid queue anchors to the bar container when barBelowBid is set, else to that same top
        // anchor.
        int topAnchorId = (this.showAskButton ? (Button)this.views.e : (TextView)this.views.a).getId();
        int bottomAnchorId = this.barBelowBid ? ((RelativeLayout)this.views.g).getId() : topAnchorId;
        RelativeLayout.LayoutParams layoutParams;
        if (this.views.h != null) {
            layoutParams = (RelativeLayout.LayoutParams)((UCBSBarView)this.views.h).getLayoutParams();
            layoutParams.addRule(3, topAnchorId);
            ((UCBSBarView)this.views.h).setLayoutParams(layoutParams);
        }

        if (this.bidQueueView != null) {
            layoutParams = (RelativeLayout.LayoutParams)this.bidQueueView.getLayoutParams();
            layoutParams.addRule(3, bottomAnchorId);
            this.bidQueueView.setLayoutParams(layoutParams);
        }

    }

    public final void resetQuoteFields() {
        // Locked so a concurrent iteration over the list never sees it half rebuilt; the result is
        // always the same three fields.
        synchronized(this.quoteFields) {
            if (this.quoteFields.size() > 0) {
                this.quoteFields.clear();
            }

            this.quoteFields.add(QuoteField.BidRatio);
            this.quoteFields.add(QuoteField.BidPrice);
            this.quoteFields.add(QuoteField.AskPrice);
        }
    }

    public void setDataContext(Quote quote) {
        // The old quote drops this listener first, so it stops sending events here.
        if (this.dataContext != null) {
            this.dataContext.removeListener(this);
            this.dataContext = null;
        }

        // The field list is rebuilt before addListener so the subscription covers exactly those
        // three fields.
        if (quote != null) {
            this.dataContext = quote;
            this.resetQuoteFields();
            this.dataContext.addListener(this, this.quoteFields);
        }

        // With no quote, the exchange lookup gets -32768 and both queue views get null entries.
        ExchangeInfo exchangeInfo = this.prefManager.getExchangeInfo(this.dataContext != null ? this.dataContext.exchange : -32768);
        if (this.bidQueueView != null) {
            this.bidQueueView.setEntries(this.dataContext != null ? this.dataContext.bidQueue : null, exchangeInfo);
        }

        if (this.askQueueView != null) {
            this.askQueueView.setEntries(this.dataContext != null ? this.dataContext.askQueue : null, exchangeInfo);
        }

        // Redraws every subscribed field from the new quote, or from a blank one when it is null.
        this.refresh();
    }

    public final void applyLabels(Language lang) {
        if (this.views.a != null) {
            ((TextView)this.views.a).setText(StringIds.LBL_BID);
        }

        if (this.views.b != null) {
            ((TextView)this.views.b).setText(StringIds.LBL_ASK);
        }

    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public final void updateLayout(int qtyColumn, boolean showTopBar, boolean barBelowBid) {
        this.showTopBar = showTopBar;
        this.barBelowBid = barBelowBid;
        // The two flags are stored before the runnables are posted, so the runnables read the new
        // values.
        MarketHelper.runOnUi(new OrderQueueRunnable(this, 0));
        MarketHelper.runOnUi(new OrderQueueRunnable(this, 1));
        // The visibility is computed now from showAskButton and handed to the posted runnable.
        int btnVisible = this.showAskButton ? View.VISIBLE : View.GONE;
        MarketHelper.runOnUi(new QueueUpdateRunnable(this, btnVisible, 1));
        MarketHelper.runOnUi(new QueueUpdateRunnable(this, qtyColumn, 0));
    }

    /**
     * Only the queue views use sizeRatio; the labels and buttons here take the app's scaled theme
     * sizes.
     */
    public final void applyFontSizes(float sizeRatio) {
        float fontSmall = MarketHelper.getScaledFontSize(DimenIds.fontsize_small);
        float fontMed = MarketHelper.getScaledFontSize(DimenIds.fontsize_medium);
        float fontLarge = MarketHelper.getScaledFontSize(DimenIds.fontsize_large);
        float fontXLarge = MarketHelper.getScaledFontSize(DimenIds.fontsize_xxx_large);
        // In quiet mode the bid and ask captions use the large size, and the buttons drop from
        // extra-large to large.
        if (this.views.a != null) {
            ViewUtil.setTextSize((TextView)this.views.a, BaseAdLayout.quietMode ? fontLarge : fontMed, true);
        }

        // Both buttons are also given a fixed scaled size of 30.
        if (this.views.e != null) {
            ViewUtil.setTextSize((Button)this.views.e, BaseAdLayout.quietMode ? fontLarge : fontXLarge, true);
            ViewUtil.setButtonSize((Button)this.views.e, MarketHelper.toScaledPixels(30));
        }

        if (this.views.b != null) {
            ViewUtil.setTextSize((TextView)this.views.b, BaseAdLayout.quietMode ? fontLarge : fontMed, true);
        }

        if (this.views.f != null) {
            ViewUtil.setTextSize((Button)this.views.f, !BaseAdLayout.quietMode ? fontXLarge : fontLarge, true);
            ViewUtil.setButtonSize((Button)this.views.f, MarketHelper.toScaledPixels(30));
        }

        // The bar values use the small size in quiet mode and the medium size otherwise.
        if (this.views.c != null) {
            ViewUtil.setTextSize((TextView)this.views.c, BaseAdLayout.quietMode ? fontSmall : fontMed, true);
        }

        if (this.views.d != null) {
            ViewUtil.setTextSize((TextView)this.views.d, !BaseAdLayout.quietMode ? fontMed : fontSmall, true);
        }

        if (this.bidQueueView != null) {
            this.bidQueueView.applyFontSizes(sizeRatio);
        }

        if (this.askQueueView != null) {
            this.askQueueView.applyFontSizes(sizeRatio);
        }

    }

    /**
     * quietMode swaps the color roles: captions take the bid and ask colors normally but the plain
     * value color in quiet mode, while the bar values do the reverse.
     */
    public final void applyColors(Theme theme) {
        int fgWhite = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_WHITE);
        int fgTextVal = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
        int fgBid = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_BID);
        int fgAsk = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_ASK);
        if (this.views.a != null) {
            ((TextView)this.views.a).setTextColor(BaseAdLayout.quietMode ? fgTextVal : fgBid);
        }

        if (this.views.b != null) {
            ((TextView)this.views.b).setTextColor(!BaseAdLayout.quietMode ? fgAsk : fgTextVal);
        }

        if (this.views.c != null) {
            ((TextView)this.views.c).setTextColor(!BaseAdLayout.quietMode ? fgWhite : fgBid);
        }

        if (this.views.d != null) {
            ((TextView)this.views.d).setTextColor(BaseAdLayout.quietMode ? fgAsk : fgWhite);
        }

        int bgPanelH = MarketHelper.getThemeColor(ColorRes.BGCOLOR_PANEL_H);
        int bgBid = MarketHelper.getThemeColor(ColorRes.BGCOLOR_ROW_BID);
        int bgAsk = MarketHelper.getThemeColor(ColorRes.BGCOLOR_ROW_ASK);
        // Each button gets the row color in state 1, and in state 2 the panel color normally or
        // the row color in quiet mode.
        StringUtils.applyStateColor((Button)this.views.e, bgBid, 1);
        StringUtils.applyStateColor((Button)this.views.e, !BaseAdLayout.quietMode ? bgPanelH : bgBid, 2);
        StringUtils.applyStateColor((Button)this.views.f, bgAsk, 1);
        StringUtils.applyStateColor((Button)this.views.f, BaseAdLayout.quietMode ? bgAsk : bgPanelH, 2);
        if (this.views.h != null) {
            // bgPanelH and bgAsk are reused here, so the bar's bidColor holds the bid row color,
            // not the panel color.
            bgPanelH = MarketHelper.getThemeColor(ColorRes.BGCOLOR_ROW_BID);
            bgAsk = MarketHelper.getThemeColor(ColorRes.BGCOLOR_ROW_ASK);
            int bgZero = MarketHelper.getThemeColor(ColorRes.BGCOLOR_ZERO);
            UCBSBarView bsBar = (UCBSBarView)this.views.h;
            bsBar.bidColor = bgPanelH;
            bsBar.askColor = bgAsk;
            bsBar.zeroColor = bgZero;
            // setWillNotDraw(false) makes the system call the bar's onDraw, and invalidate
            // repaints it with the new colors.
            bsBar.setWillNotDraw(false);
            bsBar.invalidate();
        }

        if (this.bidQueueView != null) {
            this.bidQueueView.applyTheme(theme);
        }

        if (this.askQueueView != null) {
            this.askQueueView.applyTheme(theme);
        }

    }

    @Override
    public final void refresh() {
        MarketHelper.runOnUi(new OrderQueueRunnable(this, 0));
        // With no quote, a fresh Quote is drawn instead, so the labels show that blank quote's
        // values rather than stale ones.
        Quote snapshot = this.dataContext != null ? this.dataContext : new Quote("");
        Iterator<QuoteField> iterator = this.quoteFields.iterator();

        while(iterator.hasNext()) {
            QuoteField field = iterator.next();
            this.updateField(field, snapshot);
        }

    }

    public final void updateField(QuoteField field, Quote quote) {
        // Null quotes, QuoteField.None and any field besides the three subscribed ones leave the
        // views unchanged.
        if (quote != null && field != QuoteField.None) {
            switch(field) {
                case AskPrice:
                    this.setText2((Button)this.views.f, DisplayFormats.formatQuoteField(FormatType.BidAskPrice, quote.askPrice, Integer.MIN_VALUE));
                    break;
                case BidPrice:
                    this.setText2((Button)this.views.e, DisplayFormats.formatQuoteField(FormatType.BidAskPrice, quote.bidPrice, Integer.MIN_VALUE));
                    break;
                case BidRatio:
                    MarketHelper.runOnUi(new q_2(this, 28, quote));
                    // A NaN ratio shows "--%" on both sides; otherwise the ask side is the
                    // complement, so a ratio of 0.6 shows 60% bid and 40% ask under the PctBidAsk
                    // format.
                    boolean isFilledVal = Double.isNaN(quote.bidRatio);
                    this.setText2((TextView)this.views.c, isFilledVal ? "--%" : DisplayFormats.formatQuoteField(FormatType.PctBidAsk, quote.bidRatio, Integer.MIN_VALUE));
                    this.setText2((TextView)this.views.d, !isFilledVal ? DisplayFormats.formatQuoteField(FormatType.PctBidAsk, 1.0D - quote.bidRatio, Integer.MIN_VALUE) : "--%");
            }

        }
    }

    @Override
    public final void onEvent(DataSource source, QuoteField field) {
        // Events from any source other than a Quote are ignored.
        if (source instanceof Quote) {
            this.updateField(field, (Quote)source);
        }

    }
}
