/*
 * Shows an account's cash figures, such as purchasing power, balances and profit and loss, as
 * formatted text fed by a Position this view listens to. setDataContext swaps the Position, picks
 * the QuoteFields to show from showExtendedFields, subscribes to them and calls refresh. refresh
 * renders each field through applyFieldValue and then posts onLayoutReady, which sizes the
 * container by account type. After that, onEvent re-renders single fields as the Position reports
 * them, and the AcctType field also posts a ColorRunnable to the fragment held in dataListener.
 */
package com.taltelin.mobilecore.mxuicomponent;

import app.ui.summary.CashViewHolder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.tasks.ColorRunnable;

import app.portfolio.PortfolioFragment;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import app.base.DataListener;
import app.base.DataSource;

import app.banner.BaseAdLayout;

import app.model2.Position;

import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;

import java.util.ArrayList;

import app.types.AccountType;
import app.types.AccountType2;
import app.types.QuoteField;

public class UCMilaVanView extends BaseAdLayout implements DataListener {
    /**
     * Width threshold in onLayoutReady: nothing is resized until the view has a positive width.
     */
    public static final int ZERO_INDEX = 0;

    /**
     * When set, receives the ColorRunnable posted for the AcctType field; when null that step is
     * skipped.
     */
    public PortfolioFragment dataListener = null;
    /**
     * The constructor looks up eight text views here, and purchasing power is written to two of
     * them.
     */
    public final CashViewHolder viewHolder = new CashViewHolder();

    /**
     * Read only in setDataContext, so a change shows after the next call to it: true selects the
     * six balance fields, false the profit-and-loss and margin fields.
     */
    public boolean showExtendedFields = false;
    /**
     * The Position this view is registered with; setDataContext unsubscribes from it before
     * replacing it.
     */
    public Position dataContext = null;
    /**
     * One format is applied to every amount this view shows.
     */
    public FormatType cashFormat = FormatType.FormatCashAmtKMBT;
    /**
     * Ordered fields that refresh renders and that the Position is asked to report; rebuilt on
     * each setDataContext call with a non-null Position.
     */
    public final ArrayList<QuoteField> displayedFields = new ArrayList<>();

    public UCMilaVanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(LayoutIds.uc_cash_holding_view, this, true);
        viewHolder.purchasingPowerView = (TextView) findViewById(ViewIds.lblValPurchasePower);
        viewHolder.purchasingPowerValueView = (TextView) findViewById(ViewIds.lblVal_PurchasePower);
        viewHolder.accruedInterestView = (TextView) findViewById(ViewIds.lblValAccruedInterest);
        viewHolder.cashOnHoldView = (TextView) findViewById(ViewIds.lblValCashOnHold);
        viewHolder.availCashBalanceView = (TextView) findViewById(ViewIds.lblValAvailCash);
        viewHolder.buySellConsValueView = (TextView) findViewById(ViewIds.lblVal_BuySell);
        viewHolder.availStockMarketValueView = (TextView) findViewById(ViewIds.lblValStockMktVal);
        viewHolder.avaliableBalanceView = (TextView) findViewById(ViewIds.lblValBalance);
    }

    @Override
    public final void onLayoutReady() {
        AccountType2 type = this.prefManager.clientType;
        // DA accounts keep only the common fields, so their container is collapsed to zero width;
        // others get a third of the view width, e.g. 900 px gives 300 px.
        boolean showCommonFieldsOnly = AccountType2.DA == type;
        int width = this.getWidth();

        // Before the first layout the width is 0 and nothing changes; refresh posts this method
        // again after rendering.
        if (width > ZERO_INDEX) {
            final int commonFieldSize = width / 2;
            final int bottomCellSize = width / 3;

            if (viewHolder.containerView != null) {
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) viewHolder.containerView.getLayoutParams();
                // DA accounts collapse the container, others get a third of the width
                p.width = showCommonFieldsOnly ? 0 : bottomCellSize;
                viewHolder.containerView.setLayoutParams(p);
            }
        }
    }

    @Override
    public final void refresh() {
        // Without a Position, a blank one with account type None is rendered, so the labels show
        // that empty object's values instead of the previous account's.
        Position renderData = (dataContext != null) ? dataContext : new Position(null, null, AccountType.None);
        // Text animation is turned off for this full pass over the displayed fields.
        animateText = false;
        // Render Cash data fields.
        for (QuoteField cashField : displayedFields) {
            applyFieldValue(cashField, renderData);
        }

        // Now get UI controls in the right state
        MarketHelper.runOnUi(() -> onLayoutReady());
    }

    /**
     * Writes one field of p to its label: the amount is formatted with cashFormat and the raw
     * value goes along with a style, StyleDownOnly for cash amounts and the realized or unrealized
     * style for profit and loss. None, a null Position and fields without a case do nothing.
     */
    public final void applyFieldValue(QuoteField field, Position p) {
        if (field == QuoteField.None || p == null) return;

        Double v;
        switch (field) {
            case CashOnHold:
                setFormattedText(viewHolder.cashOnHoldView,
                        DisplayFormats.formatQuoteField(cashFormat, p.cashOnHold, Integer.MIN_VALUE),
                        StyleType.StyleDownOnly,
                        p.cashOnHold);
                break;
            case BuySellConsideration:
                setFormattedText(viewHolder.buySellConsValueView,
                        DisplayFormats.formatQuoteField(cashFormat, p.buySellConsideration, Integer.MIN_VALUE),
                        StyleType.StyleDownOnly,
                        p.buySellConsideration);
                break;
            case AvailStockMarketValue:
                setFormattedText(viewHolder.availStockMarketValueView,
                        DisplayFormats.formatQuoteField(cashFormat, p.availStockMarketValue, Integer.MIN_VALUE),
                        StyleType.StyleDownOnly,
                        p.availStockMarketValue);
                break;
            case AvailCashBalance:
                setFormattedText(viewHolder.availCashBalanceView,
                        DisplayFormats.formatQuoteField(cashFormat, p.availCashBalance, Integer.MIN_VALUE),
                        StyleType.StyleDownOnly,
                        p.availCashBalance);
                break;
            case AccruedInterest:
                setFormattedText(viewHolder.accruedInterestView,
                        DisplayFormats.formatQuoteField(cashFormat, p.accruedInterest, Integer.MIN_VALUE),
                        StyleType.StyleDownOnly,
                        p.accruedInterest);
                break;
            case AcctType:
                // Non-equity accounts use a different size
                int layoutSize = (p.accountType != AccountType.Equity) ? 180 : 270;
                if (dataListener != null) {
                    MarketHelper.runOnUi(new ColorRunnable(layoutSize, 3, dataListener));
                }
                break;

            case PurchasingPower:
                // The same value is shown in two labels.
                v = p.purchasingPower;
                setFormattedText(viewHolder.purchasingPowerView,
                        DisplayFormats.formatQuoteField(cashFormat, v, Integer.MIN_VALUE),
                        StyleType.StyleDownOnly,
                        v);

                setFormattedText(viewHolder.purchasingPowerValueView,
                        DisplayFormats.formatQuoteField(cashFormat, v, Integer.MIN_VALUE),
                        StyleType.StyleDownOnly,
                        v);
                break;
            case AvailBalance:
                v = p.availBalance;
                setFormattedText(viewHolder.avaliableBalanceView,
                        DisplayFormats.formatQuoteField(cashFormat, v, Integer.MIN_VALUE),
                        StyleType.StyleDownOnly,
                        v);
                break;
            case InitialMargin:
                // InitialMargin is rendered from the position's trailAmount into trailAmountView.
                v = p.trailAmount;
                setFormattedText(viewHolder.trailAmountView,
                        DisplayFormats.formatQuoteField(cashFormat, v, Integer.MIN_VALUE),
                        StyleType.StyleDownOnly,
                        v);
                break;

            case RealizedPL:
                v = p.realizedPL;
                setFormattedText(viewHolder.realizedPLView,
                        DisplayFormats.formatQuoteField(cashFormat, v, Integer.MIN_VALUE),
                        StyleType.StyleRealizedPL,
                        v);
                break;
            case UnrealizedPL:
                v = p.unrealizedPL;
                setFormattedText(viewHolder.unrealizedPLView,
                        DisplayFormats.formatQuoteField(cashFormat, v, Integer.MIN_VALUE),
                        StyleType.StyleUnrealizedPL,
                        v);
                break;
            default:
                break;
        }
    }

    /**
     * The old Position is told to stop reporting to this view before the new one is subscribed. A
     * null argument leaves no Position and keeps the previous field list, and refresh then renders
     * a blank Position.
     */
    public void setDataContext(Position f) {
        if (dataContext != null) {
            dataContext.removeListener(this);
            dataContext = null;
        }

        if (f != null) {
            dataContext = f;
            synchronized (displayedFields) {
                if (displayedFields.size() > 0) {
                    displayedFields.clear();
                }

                // AcctType and PurchasingPower always come first, giving 8 fields with the
                // extended set and 5 without.
                displayedFields.add(QuoteField.AcctType);
                displayedFields.add(QuoteField.PurchasingPower);

                if (showExtendedFields) {
                    displayedFields.add(QuoteField.AccruedInterest);
                    displayedFields.add(QuoteField.CashOnHold);
                    displayedFields.add(QuoteField.AvailCashBalance);
                    displayedFields.add(QuoteField.BuySellConsideration);
                    displayedFields.add(QuoteField.AvailStockMarketValue);
                    displayedFields.add(QuoteField.AvailBalance);

                } else {
                    displayedFields.add(QuoteField.RealizedPL);
                    displayedFields.add(QuoteField.UnrealizedPL);
                    displayedFields.add(QuoteField.InitialMargin);
                }
            }

            // Subscribe to updates of the displayed fields
            dataContext.addListener(this, displayedFields);
        }

        // Runs even for a null argument, so the labels are cleared to the blank Position's values.
        refresh();
    }

    @Override
    public final void onEvent(DataSource source, QuoteField field) {
        // Only Position sources are applied; the event re-renders just the one named field,
        // through the same path refresh uses.
        if (source instanceof Position) {
            applyFieldValue(field, (Position) source);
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
}
