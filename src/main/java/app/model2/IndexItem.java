/*
 * Holds one instruction of an order, keyed by its input time. mergeFrom takes over a newer copy of
 * the same instruction and then notifies once under Status. Most setters store one value and
 * notify under their own field.
 */
package app.model2;

import java.util.Date;

import app.base.DataSource;
import app.lang.Language;
import app.text.LocalizedText;
import app.text.StringUtils;
import app.types.QuoteField;

/**
 * One instruction of an order (place, amend, cancel): when it was input and submitted, its stock,
 * price and quantity, status and the handler's message. Equal when the input times are.
 */
public final class IndexItem extends DataSource {

    public final Date key;
    public final Date inputTime = StringUtils.emptyDate();
    public final Date submitTime = StringUtils.emptyDate();
    public final Date updateTime = StringUtils.emptyDate();
    public String stockCode;
    public String origin;
    public String orderType;
    public String remark;
    public String handler;
    public int instrType;
    public int statusCode = Integer.MIN_VALUE;
    public double price = Double.NaN;
    public double priceScale = 1.0;
    public long execQty = Long.MIN_VALUE;
    public long cancelQty = Long.MIN_VALUE;
    public final LocalizedText message = new LocalizedText();

    public IndexItem(Date inputTime) {
        // key is a fresh copy, so later changes to the caller's Date cannot move this item in a
        // hash set. A null input time gives the empty date.
        this.key = inputTime != null ? new Date(inputTime.getTime()) : StringUtils.emptyDate();
        this.inputTime.setTime(this.key.getTime());
    }

    @Override
    public boolean equals(Object other) {
        // Two instructions input in the same millisecond are equal.
        return other instanceof IndexItem && key.equals(((IndexItem) other).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    /**
     * Only notifies; the caller sets price directly before calling it.
     */
    public final void onPriceChanged() { notifyChange(QuoteField.Price); }
    public final void setText(Language language, String text) { message.put(language, text); notifyChange(QuoteField.Description); }
    /**
     * Writes execQty and notifies only when the value changes.
     */
    public final void setQty(long value) { if (execQty != value) { execQty = value; notifyChange(QuoteField.Qty); } }
    public final void setRemark(String value) { remark = value; notifyChange(QuoteField.Remark); }
    public final void setUpdateTime(Date value) { StringUtils.setDate(updateTime, value, false); notifyChange(QuoteField.UpdatedOn); }

    /** Takes over a newer copy of the same instruction. */
    public final void mergeFrom(IndexItem other) {
        // inputTime and key are left alone, and priceScale is not copied; every other field is
        // overwritten, nulls and markers included.
        if (other == null || other == this) return;
        submitTime.setTime(other.submitTime.getTime());
        updateTime.setTime(other.updateTime.getTime());
        stockCode = other.stockCode;
        origin = other.origin;
        orderType = other.orderType;
        remark = other.remark;
        handler = other.handler;
        instrType = other.instrType;
        statusCode = other.statusCode;
        price = other.price;
        execQty = other.execQty;
        cancelQty = other.cancelQty;
        message.copyFrom(other.message);
        notifyChange(QuoteField.Status);
    }
}
