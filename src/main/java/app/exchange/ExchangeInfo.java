/*
 * Holds the state of one exchange or server and tells its listeners of each change through
 * notifyChange with the field that changed. Identity rests on the name alone, so two objects with
 * the same name match in sets and maps whatever their other values. Each list is guarded by
 * locking that list, and the date fields are final objects changed in place with setTime, so
 * anyone holding a reference sees the new value.
 */
package app.exchange;

import java.util.ArrayList;
import java.util.Date;

import app.base.DataSource;
import app.text.StringUtils;
import app.types.QuoteField;

/**
 * One exchange or server as the session knows it: its codes, market status, time zone, trade
 * dates and the order types and GTD dates it accepts.
 */
public class ExchangeInfo extends DataSource {

    public final String name;
    public String code;
    /**
     * Short.MIN_VALUE and Integer.MIN_VALUE mark values not yet received.
     */
    public short exchange = Short.MIN_VALUE;
    public short exchangeCode = Short.MIN_VALUE;
    public short exchangeId = Short.MIN_VALUE;
    public int marketStatus = Integer.MIN_VALUE;
    /** The market status text as the info server sends it (MktStatusRaw). */
    public String marketStatusRaw;
    public int status = Integer.MIN_VALUE;
    public int state = Integer.MIN_VALUE;
    public int sessionState = Integer.MIN_VALUE;
    /**
     * Unlike the fields around it, timeZone starts at 8 rather than at a sentinel.
     */
    public int timeZone = 8;
    public int tradeSetting = Integer.MIN_VALUE;
    public boolean allowAmendQty;
    public boolean oddLotTradeAllowed;

    public final Date lastUpdate = StringUtils.emptyDate();
    public final Date serverDate = StringUtils.emptyDate();
    /**
     * These are aliases, not copies: time is serverDate and updateTime is lastUpdate, so setting
     * one changes the other.
     */
    public final Date time = serverDate;
    public final Date updateTime = lastUpdate;
    public final Date tradeDate = StringUtils.emptyDate();

    /** Trade dates, the latest first. */
    public final ArrayList<Date> tradeDates = new ArrayList<>();
    public final ArrayList<Date> lockDates = new ArrayList<>();
    public final ArrayList<Date> gtdDates = new ArrayList<>();
    public final ArrayList<String> orderTypes = new ArrayList<>();
    public final ArrayList<String> gtdOrderTypes = new ArrayList<>();
    /** The exchange's symbol groups; a group's number is its position. */
    public final ArrayList<String> symbols = new ArrayList<>();

    public ExchangeInfo(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        // A null name makes this unequal to everything, itself included, while hashCode then gives
        // 0.
        return other instanceof ExchangeInfo && name != null && name.equals(((ExchangeInfo) other).name);
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }

    /** The group number of a symbol group code, or Short.MIN_VALUE when unknown. */
    public final short groupOf(String groupCode) {
        synchronized (symbols) {
            // An empty code gives -1 without searching; with symbols [A, B], groupOf("B") is 1 and
            // groupOf("C") is Short.MIN_VALUE.
            int index = StringUtils.isEmpty(groupCode) ? -1 : symbols.indexOf(groupCode);
            return index < 0 ? Short.MIN_VALUE : (short) index;
        }
    }

    /**
     * A new code is appended, so its group number is the list size before the call; the code field
     * is set even when the code is empty and not added.
     */
    public final void setCode(String code) {
        synchronized (symbols) {
            if (!StringUtils.isEmpty(code) && !symbols.contains(code)) symbols.add(code);
        }
        this.code = code;
    }

    /**
     * Only the groups and the GTD order types are cleared; orderTypes and the date lists stay, and
     * no change is announced.
     */
    public final void clearCodes() {
        synchronized (symbols) {
            symbols.clear();
        }
        synchronized (gtdOrderTypes) {
            gtdOrderTypes.clear();
        }
    }

    /** The current trade date: first in tradeDates. */
    public final void updateDate(Date date) {
        if (date == null) return;
        // This overwrites the first date in place, adding one only when the list is empty, whereas
        // setLatestDate inserts a new first entry.
        synchronized (tradeDates) {
            if (tradeDates.isEmpty()) tradeDates.add(new Date(date.getTime()));
            else tradeDates.get(0).setTime(date.getTime());
        }
        // tradeDate takes the time value, not the caller's object, so later changes to the
        // argument do not reach it.
        tradeDate.setTime(date.getTime());
        notifyChange(QuoteField.TradeDate);
    }

    public final void setLatestDate(Date date) {
        if (date == null) return;
        synchronized (tradeDates) {
            // Date.equals compares times, so a date with a time already listed is ignored and
            // nothing is announced.
            if (tradeDates.contains(date)) return;
            // The caller's Date itself is stored, so changing that object later changes this list
            // entry.
            tradeDates.add(0, date);
        }
        tradeDate.setTime(date.getTime());
        notifyChange(QuoteField.TradeDate);
    }

    public final void setEarliestDate(Date date) {
        if (date == null) return;
        synchronized (tradeDates) {
            if (tradeDates.contains(date)) return;
            // Appended as the oldest entry; tradeDate is left unchanged.
            tradeDates.add(date);
        }
        notifyChange(QuoteField.TradeDate);
    }

    public final void setServerTime(Date date) {
        // A time equal to the current one announces nothing.
        if (date != null && !serverDate.equals(date)) {
            serverDate.setTime(date.getTime());
            notifyChange(QuoteField.TradeTime);
        }
    }

    public final void setLastUpdate(Date date) {
        // lastUpdate changes without any notification.
        if (date != null) lastUpdate.setTime(date.getTime());
    }

    /**
     * Lock dates announce TradeDate, and GTD codes announce OrderTypes just as order types do, so
     * a listener cannot tell those pairs apart by field.
     */
    public final void setLockDates(ArrayList<Date> dates) { replace(lockDates, dates, QuoteField.TradeDate); }
    public final void setGtdDates(ArrayList<Date> dates) { replace(gtdDates, dates, QuoteField.GTDate); }
    public final void setOrderTypes(ArrayList<String> types) { replace(orderTypes, types, QuoteField.OrderTypes); }
    public final void setGtdCodes(ArrayList<String> types) { replace(gtdOrderTypes, types, QuoteField.OrderTypes); }

    /**
     * The list is replaced whole and the change announced even when values is null, which empties
     * it, or matches the old contents.
     */
    private <T> void replace(ArrayList<T> target, ArrayList<T> values, QuoteField field) {
        synchronized (target) {
            target.clear();
            if (values != null) target.addAll(values);
        }
        notifyChange(field);
    }
}
