/*
 * Binds one order book row to two data sources. The Order2 fills the symbol, exchange, side,
 * price, quantity, status and time cells field by field, and the Quote fills the name, falling
 * back to the order's own long names. setOrder and setQuote swap the subscriptions and redraw at
 * once; onEvent then redraws only what changed.
 */
package portfolio;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import app.base.DataSource;
import app.lang.Language;
import app.model2.Order2;
import app.model2.Quote;
import app.resources.ColorRes;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.table.BaseViewHolder;
import app.text.StringUtils;
import app.types.QuoteField;
import app.types.Side;
import app.types.Theme;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;

/**
 * One order row of an OrderbookView. It listens to the Order2 and to the Quote of its stock; the
 * quote supplies the name, the order everything else. Set isDerivatives and isStockOptions before
 * setOrder and setQuote.
 */
public final class OrderbookRowHolder extends BaseViewHolder {
    /**
     * Fields the row asks the order for; setOrder rebuilds this list under its own lock and
     * refreshOrder reads it under the same lock.
     */
    public final ArrayList orderColumns = new ArrayList();
    public Order2 order = null;
    public Quote quote = null;
    public boolean isDerivatives = false;
    public boolean isStockOptions = false;

    public final TextView nameLabel;
    public final TextView symbolLabel;
    public final TextView exchangeLabel;
    public final TextView sideLabel;
    public final TextView priceLabel;
    public final TextView qtyLabel;
    public final TextView statusLabel;
    public final TextView timeLabel;

    public OrderbookRowHolder(View view) {
        super(view);
        nameLabel = (TextView) view.findViewById(ViewIds.lbl_Name);
        symbolLabel = (TextView) view.findViewById(ViewIds.lbl_Symbol);
        exchangeLabel = (TextView) view.findViewById(ViewIds.lbl_Exchg);
        sideLabel = (TextView) view.findViewById(ViewIds.lbl_BS);
        priceLabel = (TextView) view.findViewById(ViewIds.lbl_Price);
        qtyLabel = (TextView) view.findViewById(ViewIds.lbl_Qty);
        statusLabel = (TextView) view.findViewById(ViewIds.lbl_Status);
        timeLabel = (TextView) view.findViewById(ViewIds.lbl_Time);
    }

    @Override
    public final void applyTheme(Theme theme) {
        // Name, price and quantity take the value color and symbol and time the sub color;
        // exchange, side and status are not recolored here.
        int valColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
        int subColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL_SUB);
        if (nameLabel != null) nameLabel.setTextColor(valColor);
        if (priceLabel != null) priceLabel.setTextColor(valColor);
        if (qtyLabel != null) qtyLabel.setTextColor(valColor);
        if (symbolLabel != null) symbolLabel.setTextColor(subColor);
        if (timeLabel != null) timeLabel.setTextColor(subColor);
    }

    /**
     * Both redraws are needed because the status text, the market price caption and the name are
     * all fetched by language.
     */
    @Override
    public final void onLanguageChanged(Language language) {
        refreshOrder();
        refreshQuote();
    }

    public final void setOrder(Order2 order) {
        // The old order is unsubscribed before the new one is added, so the row never listens to
        // two orders. Null only unbinds.
        if (this.order != order) {
            if (this.order != null) {
                this.order.removeListener(this);
                this.order = null;
            }
            // Passing the same order again keeps its subscription, and the row still redraws
            // below.
            if (order != null) {
                this.order = order;
                synchronized (orderColumns) {
                    orderColumns.clear();
                    orderColumns.add(QuoteField.StockCode);
                    orderColumns.add(QuoteField.Market);
                    orderColumns.add(QuoteField.BSType);
                    orderColumns.add(QuoteField.Price);
                    orderColumns.add(QuoteField.ExecQty);
                    orderColumns.add(QuoteField.Status);
                    orderColumns.add(QuoteField.LastInstrTime);
                }
                this.order.addListener(this, orderColumns);
            }
        }
        refreshOrder();
    }

    public final void setQuote(Quote quote) {
        if (this.quote != quote) {
            if (this.quote != null) {
                this.quote.removeListener(this);
                this.quote = null;
            }
            // The quote is listened to for LongName only, since it feeds the name cell alone.
            if (quote != null) {
                this.quote = quote;
                this.quote.addListener(this, QuoteField.LongName);
            }
        }
        refreshQuote();
    }

    public final void refreshOrder() {
        // With no order bound, an empty one still rewrites every cell.
        Order2 order = this.order != null ? this.order : new Order2("");
        synchronized (orderColumns) {
            for (Object field : orderColumns) {
                updateOrderField((QuoteField) field, order);
            }
        }
    }

    public final void refreshQuote() {
        Quote quote = this.quote;
        // The order's long names are used when the quote is missing or its name is null or empty;
        // with neither source, the name cell gets null.
        String name = quote != null ? quote.longName.get(settings.language, Language.English) : null;
        if (StringUtils.isNullOrEmpty(name) && order != null) {
            name = order.longNames.get(settings.language, Language.English);
        }
        setText(nameLabel, name);
    }

    public final void updateOrderField(QuoteField field, Order2 order) {
        // The empty Order2 built in refreshOrder passes this guard, so it still reaches every
        // cell.
        if (field == null || order == null) {
            return;
        }
        String text;
        switch (field) {
            case StockCode:
                // Derivative and stock-option codes show as stored; other codes are formatted with
                // their market.
                setText(symbolLabel, isDerivatives || isStockOptions ? order.stockCode : DisplayFormats.formatStockCode(order.stockCode, order.market));
                break;
            case Market:
                setStyledText(exchangeLabel, DisplayFormats.marketButtonLabel(order.market, true), StyleType.Exchange, order.market, false);
                break;
            case BSType:
                // The style value is -1.0 for a sell and 1.0 for any other side.
                setStyledText(sideLabel, DisplayFormats.orderSideLabel(order.side, true), StyleType.BuySellCap, order.side == Side.Sell ? -1.0 : 1.0, false);
                break;
            case Price:
                // A zero or missing price is a market order.
                if (order.price == 0 || Double.isNaN(order.price)) {
                    text = MarketHelper.getString2(StringIds.LBL_MARKET_PRICE);
                } else {
                    // Derivatives use the futures price format and everything else the table price
                    // format.
                    text = DisplayFormats.formatQuoteField(isDerivatives ? FormatType.FuturesPrice : FormatType.TablePrice, order.price, Integer.MIN_VALUE);
                }
                setText(priceLabel, text);
                break;
            // For 200 executed of 500 ordered, the cell reads the formatted 200, a slash, then the
            // formatted 500.
            case ExecQty:
                // executed / ordered quantity
                setText(qtyLabel, DisplayFormats.formatQuoteField(FormatType.FormatQty, order.execQty, Integer.MIN_VALUE)
                        + "/" + DisplayFormats.formatQuoteField(FormatType.FormatQty, order.quantity, Integer.MIN_VALUE));
                break;
            case Status:
                setText(statusLabel, DisplayFormats.orderStatusMessage(order.status));
                break;
            case LastInstrTime:
                setText(timeLabel, DisplayFormats.formatDateField(FormatType.Time, order.lastInstrTime));
                break;
            default:
                break;
        }
    }

    @Override
    public final void onEvent(DataSource source, QuoteField field) {
        // The base class sees each event first. An order event then redraws only the named field,
        // while any quote event redraws the name.
        super.onEvent(source, field);
        if (source instanceof Order2) {
            updateOrderField(field, (Order2) source);
        } else if (source instanceof Quote) {
            refreshQuote();
        }
    }
}
