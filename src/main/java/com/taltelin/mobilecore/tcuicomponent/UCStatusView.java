/*
 * A status bar view that shows connection health and the last query time from a TradeState,
 * inflating one of two layouts depending on the inherited quietMode flag. On attach it registers
 * with prefManager as a DataListener for the eight keys in statusKeys, renders two of them at
 * once, wires the refresh button and starts a one-second Timer. Detaching removes the listener and
 * cancels the timer. Between those calls, onEvent forwards each TradeState change to updateStatus,
 * which sets label text and posts color and visibility work to the UI thread. updateMode
 * separately picks the mode label's text and colors from the cache store's mode.
 */
package com.taltelin.mobilecore.tcuicomponent;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.activity.q_2;

import app.banner.BaseAdLayout;
import app.banner.UiUpdateTask;
import app.base.DataSource;
import app.base.DataListener;
import app.net.session.DispatchTimerTask;
import app.quote2.ModeLabelTask;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.store.TradeState;
import app.ui.summary.StatusViewHolder;
import app.ui.summary.ViewClickListener;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

import app.text.StringUtils;

import app.text.ChineseConverter;

import app.common.ArrayUtils;

import app.types.ConnStatus;
import app.types.QuoteField;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;

public class UCStatusView extends BaseAdLayout implements DataListener {

    public static final int INITIAL_VALUE = 0;

    /**
     * Filled once in the constructor; later code casts its entries to TextView or CustImageButton
     * as needed.
     */
    public final StatusViewHolder viewHolder = new StatusViewHolder(0);
    /**
     * The same list instance is passed to addListener and removeListener, so the keys unregistered
     * on detach match the ones registered on attach.
     */
    public final ArrayList<QuoteField> statusKeys = new ArrayList<>();
    /**
     * Non-null only between attach and detach; the null check on attach keeps a second attach from
     * starting a second timer.
     */
    public Timer refreshTimer = null;
    public RootTCViewCtrl rootViewCtrl;
    public boolean attached;

    public UCStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // quietMode selects the alternate layout; both layouts must provide the ids looked up
        // below.
        View view = inflater.inflate(quietMode ? LayoutIds.uc_mx_status_view : LayoutIds.uc_status_view, this, true);
        viewHolder.viewBG = view.findViewById(ViewIds.viewBG);

        viewHolder.copyrightLayout = view.findViewById(ViewIds.viewCopyright);
        viewHolder.extraLabel = view.findViewById(ViewIds.lbl_Extra);
        viewHolder.copyrightLabel = view.findViewById(ViewIds.lbl_Copyright);
        viewHolder.connectLabel = view.findViewById(ViewIds.lbl_Connect);

        viewHolder.snapLayout = view.findViewById(ViewIds.viewSnap);
        viewHolder.modeLabel = view.findViewById(ViewIds.lbl_Mode);
        viewHolder.lastQueryCaption = view.findViewById(ViewIds.lblCap_LastQuery);
        viewHolder.lastQueryValue = view.findViewById(ViewIds.lblVal_LastQuery);
        viewHolder.refreshButton = view.findViewById(ViewIds.btnRefresh);

        // The list is cleared before it is filled, so it always holds exactly these eight keys.
        synchronized (statusKeys) {
            if (statusKeys.size() > 0) {
                statusKeys.clear();
            }
            statusKeys.add(QuoteField.TradeReqStatus);
            statusKeys.add(QuoteField.InfoConnStatus);
            statusKeys.add(QuoteField.FreeInfoConnStatus);
            statusKeys.add(QuoteField.TradeConnStatus);
            statusKeys.add(QuoteField.G2FFConnStatus);
            statusKeys.add(QuoteField.G2SOFConnStatus);
            statusKeys.add(QuoteField.LastQueryTime);
            statusKeys.add(QuoteField.IsRefreshing);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        prefManager.addListener(this, statusKeys);
        // Only two keys are pushed on attach, but FreeInfoConnStatus falls into the shared
        // connection case, so this one call rebuilds the whole connection label from all six
        // connection fields.
        updateStatus(QuoteField.FreeInfoConnStatus, prefManager);
        updateStatus(QuoteField.LastQueryTime, prefManager);

        // The refresh button is looked up by id and may be absent, so the click listener is wired
        // only when it was found.
        if (viewHolder.refreshButton != null) {
            ((CustImageButton) viewHolder.refreshButton).setOnClickListener(new ViewClickListener(7, this));
        }

        // run the timer task every second
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            // Zero initial delay and a 1000 ms period, so the dispatch task runs immediately and
            // then every second until detach.
            refreshTimer.scheduleAtFixedRate(new DispatchTimerTask(11, this), 0, 1000);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        prefManager.removeListener(this, statusKeys);

        if (refreshTimer != null) {
            // A cancelled Timer cannot be scheduled again, so the field is cleared and the next
            // attach creates a fresh one.
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public final void refresh() {
    }

    /**
     * Every connection key recomputes the complete status from quoteState, not only the field that
     * changed; fields outside these cases are ignored because the switch has no default.
     */
    public final void updateStatus(final QuoteField field, final TradeState quoteState) {
        if (quoteState == null || field == QuoteField.None) {
            return;
        }

        switch (field) {
            case InfoConnStatus:
            case FreeInfoConnStatus:
            case TradeReqStatus:
            case TradeConnStatus:
            case G2FFConnStatus:
            case G2SOFConnStatus: {
                // Info counts as ready when either the info or the free info connection is
                // Connected.
                Boolean infoReady = (quoteState.infoConnStatus == ConnStatus.Connected || quoteState.freeInfoConnStatus == ConnStatus.Connected);
                // A tradeReqStatus of End is enough on its own; otherwise both the request and the
                // trade connection must be Connected.
                Boolean tradeReady = (quoteState.tradeReqStatus == ConnStatus.End ||
                        (quoteState.tradeReqStatus == ConnStatus.Connected && quoteState.tradeConnStatus == ConnStatus.Connected));
                // For the two G2 connections, End and Connected both count as ready.
                Boolean futuresReady = (quoteState.g2ffConnStatus == ConnStatus.End || quoteState.g2ffConnStatus == ConnStatus.Connected);
                Boolean stockOptsReady = (quoteState.g2sofConnStatus == ConnStatus.End || quoteState.g2sofConnStatus == ConnStatus.Connected);
                Boolean showLayout = (infoReady && tradeReady && futuresReady && stockOptsReady);
                Boolean showWarning = false;

                // The warning case needs all four groups ready. Example: tradeReqStatus and
                // tradeConnStatus Connected, infoConnStatus not Connected, freeInfoConnStatus
                // Connected, both G2 fields End. That gives showLayout true and showWarning true,
                // leaves failList empty, sets the label to "" and selects orange.
                if (infoReady && tradeReady && futuresReady && stockOptsReady) {
                    showWarning = (quoteState.tradeReqStatus == ConnStatus.Connected &&
                            quoteState.infoConnStatus != ConnStatus.Connected &&
                            quoteState.freeInfoConnStatus == ConnStatus.Connected);
                }

                // Failed groups are added in a fixed order (info, trade, futures, stock options),
                // so the message lists them in that order.
                ArrayList<String> failList = new ArrayList<>();
                String warningMsg = null;

                if (!infoReady) {
                    failList.add(MarketHelper.getString2(StringIds.LBL_ONLINE_INFO));
                }
                if (!tradeReady) {
                    failList.add(MarketHelper.getString2(StringIds.LBL_ONLINE_TRADE));
                }
                if (!futuresReady) {
                    failList.add(MarketHelper.getString2(StringIds.LBL_ONLINE_FUTURES));
                }
                if (!stockOptsReady) {
                    failList.add(MarketHelper.getString2(StringIds.LBL_ONLINE_STOCKOPTS));
                }

                if (failList.size() > 0) {
                    // The message is the login-process label, a space, then the failed labels
                    // joined by commas; with no failures warningMsg stays null and the label is
                    // cleared.
                    warningMsg = String.format(Locale.US, "%s %s", MarketHelper.getString2(StringIds.LBL_PROCESS_LOGIN), ChineseConverter.join(",", failList));
                }

                setText2((TextView) viewHolder.connectLabel, ((warningMsg == null) ? "" : warningMsg));
                // Orange when showWarning is set, otherwise red; UiUpdateTask receives this color
                // together with both flags and applies them on the UI thread.
                int fontColor = (showWarning ? Color.rgb(255, 165, 0) : Color.RED);
                MarketHelper.runOnUi(new UiUpdateTask(this, fontColor, showLayout, showWarning));
                break;
            }
            case LastQueryTime: {
                Date lastQueryTime = quoteState.lastQueryTime;
                ((TextView) viewHolder.lastQueryValue).setText(DisplayFormats.formatDateField(FormatType.Time,
                        !StringUtils.isEmptyDate(lastQueryTime) ? lastQueryTime : null));
                break;
            }
            case IsRefreshing:
                // Refresh-state handling is handed to q_2 on the UI thread, with quoteState passed
                // along.
                MarketHelper.runOnUi(new q_2(this, 19, quoteState));
                break;
        }
    }

    /* Display mode */
    public final void updateMode() {
        int strId = StringIds.LBL_EXCEEDS_LIMIT;
        int idxColor = ColorRes.FGCOLOR_EXCEEDS_LIMIT;
        int idxBGColor = ColorRes.DRAW_BG_MODE_BOARDER_BLACK;

        // When prefManager is not enabled, the exceeds-limit defaults set above are used without
        // reading the mode.
        if (prefManager.isEnabled) {
            // The mode's ordinal selects the style. Example: ordinal 1 gives the free-mode string,
            // free-mode text color and green border; ordinal 2 gives the chargeable set with a red
            // border; any other value gives the exceeds-limit set.
            int modeType = ArrayUtils.ordinal(prefManager.cacheStore.getMode());
            switch (modeType) {
                case 2:
                    strId = StringIds.LBL_CHARGEABLE_MODE;
                    idxColor = ColorRes.FGCOLOR_CHARGEABLE_MODE;
                    idxBGColor = ColorRes.DRAW_BG_MODE_BOARDER_RED;
                    break;

                case 1:
                    strId = StringIds.LBL_FREE_MODE;
                    idxColor = ColorRes.FGCOLOR_FREE_MODE;
                    idxBGColor = ColorRes.DRAW_BG_MODE_BOARDER_GREEN;
                    break;

                default:
                    strId = StringIds.LBL_EXCEEDS_LIMIT;
                    idxColor = ColorRes.FGCOLOR_EXCEEDS_LIMIT;
                    idxBGColor = ColorRes.DRAW_BG_MODE_BOARDER_BLACK;
                    break;
            }
        }

        String statusText = MarketHelper.getString2(strId);
        int color = MarketHelper.getThemeColor(idxColor);

        // The text and foreground color are resolved here, but the background is passed as a
        // resource index for ModeLabelTask to apply on the UI thread.
        MarketHelper.runOnUi(new ModeLabelTask(this, statusText, idxBGColor, color, 1));
    }

    @Override
    public final void onEvent(DataSource newDS, QuoteField field) {
        // Updates from any other DataSource type are ignored.
        if (newDS instanceof TradeState) {
            updateStatus(field, (TradeState) newDS);
        }
    }


}
