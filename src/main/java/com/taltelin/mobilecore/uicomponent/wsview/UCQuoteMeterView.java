/*
 * Shows a quote-usage meter made of a header count, a free-quota block and a charge block, each
 * with caption and value labels. The constructor inflates the layout, stores the child views in a
 * QuoteMeterViews holder and records the fields that refreshAll replays. Changes from a
 * SettingsStore reach updateField through onEvent. updateField rewrites one value label for the
 * changed field and, for most fields, recomputes the free and charge blocks through updateFree and
 * updateCharge. Every UI change is wrapped in a task object and passed through runOnMainThread, so
 * callers may be on any thread.
 */
package com.taltelin.mobilecore.uicomponent.wsview;

import app.quote.QuoteMeterViews;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import app.base.DataListener;
import app.base.DataSource;

import java.util.ArrayList;

import settings.SettingsStore;

import app.types.QuoteField;

import app.ui.dispatch.UiUpdateTask;

import app.view.ColorUpdateTask;

import tasks.TextColorTask;

import app.ui.ColorBarTask;

import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;

import app.quote.ui2.QuoteMeterLayoutTask;
import app.quote.ui2.QuoteMeterVisibilityTask;

public class UCQuoteMeterView extends RelativeLayout implements DataListener {

    /**
     * Bound store that updateFree, updateCharge and the colour step in updateField read. While it
     * is null those steps do nothing, although updateField still formats labels from the store it
     * is given.
     */
    public SettingsStore data;
    public final QuoteMeterViews views = new QuoteMeterViews();
    /**
     * Raw list of QuoteField keys, read back as QuoteField by refreshAll in insertion order.
     */
    public final ArrayList fieldKeys = new ArrayList<>();
    /**
     * Gate used only by updateFree: when false, the free block's status stays false whatever the
     * counts are.
     */
    public boolean freeEnabled = true;
    /**
     * Selects the caption and value palette in applyTextColor when charge mode is off; resetColors
     * sets it back to false.
     */
    public boolean useAltColors = false;
    public final Context context;

    public UCQuoteMeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with attachToRoot true, so its children become children of this
        // view. That is why the findViewById calls below can find them, and why the inflate must
        // come before any lookup.
        inflater.inflate(LayoutIds.uc_quote_meter_view, this, true);

        //VIEWS
        //header views
        views.viewHeader = findViewById(ViewIds.viewHeader);
        views.lblCapHeader = findViewById(ViewIds.lblCap_Header);
        views.lblValHeader = findViewById(ViewIds.lblVal_Header);

        //free - outer
        views.viewFree = findViewById(ViewIds.viewFree);
        views.lblCapFree = findViewById(ViewIds.lblCap_Free);
        views.lblValFree = findViewById(ViewIds.lblVal_Free);

        //free - inner
        views.lblCapFreeOpenBracket = findViewById(ViewIds.lblCap_FreeOpenBracket);
        views.lblCapFreeSub = findViewById(ViewIds.lblCap_FreeSub);
        views.lblValFreeSub = findViewById(ViewIds.lblVal_FreeSub);
        views.lblCapFreeCloseBracket = findViewById(ViewIds.lblCap_FreeCloseBracket);

        views.lblCapFreeNote = findViewById(ViewIds.lblCap_FreeNote);

        //charge - outer
        views.viewCharge = findViewById(ViewIds.viewCharge);
        views.lblCapCharge = findViewById(ViewIds.lblCap_Charge);
        views.lblValCharge = findViewById(ViewIds.lblVal_Charge);

        //charge - inner
        views.lblCapChargeOpenBracket = findViewById(ViewIds.lblCap_ChargeOpenBracket);
        views.lblCapChargeSub = findViewById(ViewIds.lblCap_ChargeSub);
        views.lblValChargeSub = findViewById(ViewIds.lblVal_ChargeSub);
        views.lblCapChargeCloseBracket = findViewById(ViewIds.lblCap_ChargeCloseBracket);

        views.lblCapChargeNote = findViewById(ViewIds.lblCap_ChargeNote);

        //separator views
        views.viewSep1 = findViewById(ViewIds.view_Sep1);
        views.viewSep2 = findViewById(ViewIds.view_Sep2);
        views.viewSep3 = findViewById(ViewIds.view_Sep3);

        // The same views under the names the meter's tasks read: the header bar (UiUpdateTask
        // kind 8), the free block (QuoteMeterVisibilityTask) and the charge block (QuoteMeterLayoutTask).
        views.bar = views.viewHeader;
        views.label = views.lblCapHeader;
        views.chargeValue = (View) views.lblCapFree;
        views.chargeLayout = (View) views.viewFree;
        views.freeLayout = (View) views.lblCapFreeOpenBracket;
        views.freeValue = views.lblCapFreeSub;
        views.freeLabel = views.lblValFreeSub;
        views.freeHint = views.lblCapFreeCloseBracket;
        views.freeAmount = views.lblCapFreeNote;
        views.rootLayout = views.viewCharge;
        views.bodyLayout = (View) views.lblCapChargeNote;
        views.chargeAmount = views.lblCapCharge;
        views.chargeHint = views.lblValCharge;
        views.labelA = views.lblCapChargeOpenBracket;
        views.valueA = views.lblCapChargeSub;
        views.labelB = views.lblValChargeSub;
        views.valueB = views.lblCapChargeCloseBracket;

        //DATA OBSERVATION
        fieldKeys.clear();

        fieldKeys.add(QuoteField.FreeRemind1);
        fieldKeys.add(QuoteField.FreeRemind2);
        fieldKeys.add(QuoteField.Accumulate);
        fieldKeys.add(QuoteField.FreeTotal);
        fieldKeys.add(QuoteField.FreeLeft);
        fieldKeys.add(QuoteField.ChargeTotal);
        fieldKeys.add(QuoteField.ChargeUsed);
    }

    public static void setCaption(UCQuoteMeterView meterView, TextView target, int stringId) {
        // Any negative id, including the Integer.MIN_VALUE marker, gives an empty caption, so the
        // target is cleared rather than left unchanged.
        String text = (stringId != Integer.MIN_VALUE && stringId >= 0) ? MarketHelper.getStringRes(stringId) : "";
        if (target != null) {
            target.setText(text);
        }
    }

    public static void setTextColorRes(UCQuoteMeterView meterView, TextView target, int colorId) {
        // Unlike setCaption, an invalid id or a null target leaves the current colour untouched.
        if (target != null && colorId != Integer.MIN_VALUE && colorId > -1) {
            target.setTextColor(MarketHelper.getThemeColor(colorId));
        }
    }

    @Override
    public final void onEvent(DataSource source, QuoteField field) {
        // Events from any other kind of source are ignored; the notifying store is passed through,
        // not this.data.
        if (source instanceof SettingsStore) {
            this.updateField(field, (SettingsStore) source);
        }
    }

    public final void postText(TextView target, String text) {
        // Text is not set directly: it is wrapped in a ColorBarTask and dispatched, so it may be
        // applied later when called off the main thread.
        runOnMainThread(new ColorBarTask(this, target, text, 12));
    }

    public final void runOnMainThread(Runnable task) {
        if (context == null) {
            return;
        }

        // On the main looper's thread the task runs at once; from any other thread it is posted
        // and runs after this call returns. With a null context the task is dropped.
        if (Thread.currentThread() == context.getMainLooper().getThread()) {
            task.run();
        } else {
            new Handler(context.getMainLooper()).post(task);
        }
    }

    public final void updateField(QuoteField field, SettingsStore data) {
        QuoteMeterViews views = this.views;
        // views is final and never null here, so in practice only a null store stops the update.
        if ((views == null) || (data == null)) {
            return;
        }

        if (field == QuoteField.None) {
            //do nothing
        } else {
            // Cases compare raw ordinals, so they depend on the declaration order of QuoteField;
            // reordering that enum moves these cases onto other fields. Unlisted fields, such as
            // any not among the cases, fall to default and change nothing.
            switch (field.ordinal()) {

                case 460: {
                    this.postText(views.lblValHeader, DisplayFormats.formatQuoteField(FormatType.QuoteCount, data.headerCount, Integer.MIN_VALUE));
                    break;
                }

                // These two fields only recompute the free block and write no value label.
                case 461:
                case 462: {
                    this.updateFree();
                    break;
                }

                case 466: {
                    this.postText((TextView) views.lblValFreeSub, DisplayFormats.formatQuoteField(FormatType.QuoteCount, data.freeSubCount, Integer.MIN_VALUE));
                    break;
                }

                case 468: {
                    this.postText(views.lblValFree, DisplayFormats.formatQuoteField(FormatType.QuoteCount, data.freeCount, Integer.MIN_VALUE));
                    this.updateFree();
                    this.updateCharge();
                    break;
                }

                case 469: {
                    this.postText((TextView) views.lblValChargeSub, DisplayFormats.formatQuoteField(FormatType.QuoteCount, data.chargeSubCount, Integer.MIN_VALUE));
                    this.updateFree();
                    this.updateCharge();
                    break;
                }

                case 470: {
                    this.postText((TextView) views.lblValCharge, DisplayFormats.formatQuoteField(FormatType.QuoteCount, data.chargeCount, Integer.MIN_VALUE));

                    // colours follow the bound data, not the notifying source
                    SettingsStore current = this.data;
                    if (current != null) {
                        // For example, with chargeCount 3 the header value gets the remind colour;
                        // with 0 it gets the normal value colour.
                        boolean chargeMode = (current.chargeCount > 0);
                        int bgColor = current.isRemind() ? ColorRes.BGCOLOR_VIEW_REMIND : ColorRes.BGCOLOR_CLEAR;

                        if (views != null) {
                            this.applyTextColor(views.lblValHeader, false, chargeMode);
                        }

                        // The background is the remind colour when the store reports a reminder,
                        // and clear otherwise; the task also receives View.GONE.
                        this.runOnMainThread(new UiUpdateTask(bgColor, View.GONE, this));
                    }
                    this.updateFree();
                    this.updateCharge();
                    break;
                }

                case 472:
                case 473: {
                    this.updateFree();
                    this.updateCharge();
                    break;
                }

                default:
                    break;
            }
        }
    }

    public final void refreshAll() {
        // With no bound store, a fresh SettingsStore supplies the values, so the labels show its
        // defaults. updateFree and updateCharge still return early in that case because this.data
        // stays null.
        SettingsStore refObj = (data == null) ? new SettingsStore() : data;
        for (QuoteField field : (ArrayList<QuoteField>) fieldKeys) {
            this.updateField(field, refObj);
        }
    }

    public final void applyTextColor(TextView target, boolean forCaption, boolean chargeMode) {
        // Charge mode overrides everything else. Otherwise captions and values pick their palette
        // from useAltColors. For example, forCaption true, chargeMode false and useAltColors false
        // gives FGCOLOR_TEXT_STEEL.
        int txtColor = ColorRes.FGCOLOR_TEXT_VAL;
        if (chargeMode) {
            txtColor = ColorRes.FGCOLOR_REMIND;
        } else if (forCaption) {
            txtColor = (useAltColors ? ColorRes.FGCOLOR_TEXT_CAP : ColorRes.FGCOLOR_TEXT_STEEL);
        } else { //values
            txtColor = (useAltColors ? ColorRes.FGCOLOR_TEXT_VAL : ColorRes.FGCOLOR_TEXT_STEEL);
        }
        this.runOnMainThread(new TextColorTask(this, target, txtColor, 6));
    }

    public final void resetColors() {
        int lblColor = ColorRes.FGCOLOR_TEXT_DEF_GRAY;
        int valColor = ColorRes.FGCOLOR_TEXT_STEEL;
        int sepColor = ColorRes.FGCOLOR_TEXT_STEEL;
        this.useAltColors = false;

        int lblId = Integer.MIN_VALUE;
        // Only the label colour is converted through getThemeColor here; the value and separator
        // ids go to ColorUpdateTask unconverted.
        lblId = MarketHelper.getThemeColor(lblColor);
        this.runOnMainThread(new ColorUpdateTask(this, lblId, valColor, sepColor, 2));
    }

    public final void updateFree() {
        if (data == null) {
            return;
        }

        boolean status = false;
        // The status is true only when the free block is enabled, charging is possible and nothing
        // has been used yet. For example, chargeSubCount 2, chargeCount 0 and freeCount 0 gives
        // true; any nonzero count gives false.
        if ((this.freeEnabled) && ((data.chargeSubCount > 0) || data.chargeMaxQuote)) {
            if (data.chargeCount == 0 && data.freeCount == 0) {
                status = true;
            }
        }

        boolean qm = data.freeMaxQuote;
        boolean remind = data.isRemind();
        int statusMsgId = StringIds.LBL_FREE_LEFT;
        int statusMsgId2 = StringIds.LBL_MAX_QUOTE;
        // When status is false this is Integer.MIN_VALUE, the same no-string marker that
        // setCaption turns into an empty caption.
        int sstatusMsgID2 = status ? StringIds.MSG_CHARGE_NEXT_QUOTE : Integer.MIN_VALUE;

        if (views != null) {
            this.applyTextColor(views.lblValFree, false, remind);
            // The free note is always coloured as in charge mode, because chargeMode is passed as
            // true.
            this.applyTextColor((TextView) views.lblCapFreeNote, true, true);
        }

        this.runOnMainThread(new QuoteMeterVisibilityTask(this, status, statusMsgId, qm, statusMsgId2, sstatusMsgID2));
    }


    public final void updateCharge() {
        if (data == null) {
            return;
        }

        boolean status = false;
        // The status is true in any of three cases: the free quota is at its maximum; charging is
        // possible with both counts at zero; or charging is not at its maximum with no sub count.
        // For example, freeMaxQuote false, chargeMaxQuote true, chargeSubCount 0 and chargeCount 5
        // matches none of them, so status stays false.
        if (data.freeMaxQuote) {
            status = true;
        } else if (((data.chargeSubCount > 0) || data.chargeMaxQuote) && (data.chargeCount == 0) && (data.freeCount == 0)) {
            status = true;
        } else if (!data.chargeMaxQuote && (data.chargeSubCount == 0)) {
            status = true;
        }

        boolean qm = data.chargeMaxQuote;
        // The charge value takes the remind colour as soon as at least one charge has been
        // counted.
        boolean chargeMode = (data.chargeCount > 0);
        int captionId = StringIds.LBL_CHARGE_USAGE;
        int statusMsgID = StringIds.LBL_MAX_QUOTE;

        if (views != null) {
            this.applyTextColor((TextView) views.lblValCharge, false, chargeMode);
        }

        this.runOnMainThread(new QuoteMeterLayoutTask(this, status, captionId, qm, statusMsgID));
    }

}
