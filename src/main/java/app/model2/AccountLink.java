/*
 * Holds one statement line and merges later copies of it into itself. The constructor keys the
 * line by the server reference and the link id, which equals and hashCode use. update then folds
 * in another copy with the same key, taking only the values that copy has set, judged by markers
 * (null, NaN, MIN_VALUE, LinkupType.None, empty date). Several fields are aliases of others
 * (state, names, tradeDate, openTime, closeTime), so writing through one name changes the other,
 * and the inner State reads this line's fields live.
 */
package app.model2;

import java.util.Date;

import app.base.DataSource;
import app.lang.Language;
import app.text.LocalizedText;
import app.text.StringUtils;
import app.types.LinkupType;

/**
 * A cash or stock movement of a client account (a statement line): its reference, amounts,
 * quantity, dates and the related movement it belongs with. Equal when id and sequence are.
 */
public final class AccountLink extends DataSource {

    /** Whether a movement can be shown (valid) and is still open (active). */
    public final class State {
        /**
         * Needs only one of accountId and refNo to be set; the constructor makes them equal, so
         * they can differ only after update replaces refNo.
         */
        public final boolean isValid() {
            return !StringUtils.isEmpty(accountId) || !StringUtils.isEmpty(refNo);
        }

        /**
         * closeTime is the same Date as endDate, so a line stays active until an end date or close
         * time is set on it.
         */
        public final boolean isActive() {
            return isValid() && StringUtils.isEmptyDate(closeTime);
        }
    }

    public final String accountId;
    public final long linkId;
    public final State status = new State();
    /**
     * The same State object as status; both names read the enclosing line.
     */
    public final State state = status;
    public String clientId;
    public String accountNo;
    public String refNo;
    public String relatedRefId;
    public String pageNo;
    public String symbol;
    public String stockCode;
    public String exchange;
    public String currency;
    /**
     * MIN_VALUE and NaN mark a value the server has not sent; update copies a field only when the
     * other copy's value is not its marker.
     */
    public short exchangeCode = Short.MIN_VALUE;
    public int sequence;
    public int trType = Integer.MIN_VALUE;
    public int transType = Integer.MIN_VALUE;
    public LinkupType lkType = LinkupType.None;
    public LinkupType linkupType = LinkupType.None;
    public long qty = Long.MIN_VALUE;
    public double deposit = Double.NaN;
    public double withdraw = Double.NaN;
    public boolean privateMode;
    public boolean hasRelated;
    public boolean relatedFound;
    public final LocalizedText description = new LocalizedText();
    // A stock statement line's remark comes as its names (ResponseMapper.updateStockStatements), which the description cell reads
    public final LocalizedText names = description;
    public Date date = StringUtils.emptyDate();
    public final Date requestTime = StringUtils.emptyDate();
    public final Date resultTime = StringUtils.emptyDate();
    // A statement line's date is the time the server gives its result
    public final Date tradeDate = resultTime;
    public final Date settleDate = StringUtils.emptyDate();
    public final Date startDate = StringUtils.emptyDate();
    public final Date endDate = StringUtils.emptyDate();
    public final Date openTime = startDate;
    public final Date closeTime = endDate;

    public AccountLink(String accountId, long linkId) {
        // The server's reference of the line (REF_ID) is its key and the reference shown
        this.accountId = this.refNo = accountId;
        this.linkId = linkId;
        // The cast keeps the low 32 bits: linkId 4294967297 gives sequence 1.
        this.sequence = (int) linkId;
    }

    @Override
    public boolean equals(Object other) {
        // Compares linkId and accountId, as hashCode does; a null accountId equals only another
        // null.
        if (!(other instanceof AccountLink)) return false;
        AccountLink link = (AccountLink) other;
        return linkId == link.linkId && (accountId == null ? link.accountId == null : accountId.equals(link.accountId));
    }

    @Override
    public int hashCode() {
        return Long.hashCode(linkId) * 31 + (accountId != null ? accountId.hashCode() : 0);
    }

    public final void setText(Language language, String text) { description.put(language, text); }
    public final void addName(Language language, String name) { names.put(language, name); }
    public final void setPageNo(String value) { pageNo = value; }
    public final void setAccountNo(String value) { accountNo = clientId = value; }
    public final void setRequestTime(Date value) { StringUtils.setDate(requestTime, value, false); }
    public final void setResultTime(Date value) { StringUtils.setDate(resultTime, value, false); }
    public final void setOpenTime(Date value) { StringUtils.setDate(openTime, value, false); }
    public final void setCloseTime(Date value) { StringUtils.setDate(closeTime, value, false); }

    /** Takes the values that other, the same movement, carries; unset ones leave these alone. */
    public final void update(AccountLink other) {
        // Only a copy with the same key is merged; any other object leaves this line unchanged.
        if (other == null || !other.equals(this)) return;
        if (other.clientId != null) clientId = other.clientId;
        if (other.accountNo != null) accountNo = other.accountNo;
        if (other.refNo != null) refNo = other.refNo;
        if (other.relatedRefId != null) relatedRefId = other.relatedRefId;
        if (other.pageNo != null) pageNo = other.pageNo;
        if (other.symbol != null) symbol = other.symbol;
        if (other.stockCode != null) stockCode = other.stockCode;
        if (other.exchange != null) exchange = other.exchange;
        if (other.currency != null) currency = other.currency;
        if (other.exchangeCode != Short.MIN_VALUE) exchangeCode = other.exchangeCode;
        if (other.trType != Integer.MIN_VALUE) trType = other.trType;
        if (other.transType != Integer.MIN_VALUE) transType = other.transType;
        if (other.lkType != LinkupType.None) lkType = other.lkType;
        if (other.linkupType != LinkupType.None) linkupType = other.linkupType;
        if (other.qty != Long.MIN_VALUE) qty = other.qty;
        if (!Double.isNaN(other.deposit)) deposit = other.deposit;
        if (!Double.isNaN(other.withdraw)) withdraw = other.withdraw;
        // These flags have no unset marker, so they are always taken from other, even when false.
        privateMode = other.privateMode;
        hasRelated = other.hasRelated;
        relatedFound = other.relatedFound;
        // description and names are one object, so this merge and the next run on the same text.
        description.mergeFrom(other.description);
        names.mergeFrom(other.names);
        // date takes other's Date object itself, while the final dates below are copied by value
        // through setTime.
        if (!StringUtils.isEmptyDate(other.date)) date = other.date;
        // The arrays pair each final date with other's by position. tradeDate is the same object
        // as resultTime, startDate as openTime and endDate as closeTime, so a copy into either
        // name updates both.
        Date[] mine = {tradeDate, settleDate, startDate, endDate, requestTime, resultTime};
        Date[] theirs = {other.tradeDate, other.settleDate, other.startDate, other.endDate, other.requestTime, other.resultTime};
        for (int i = 0; i < mine.length; i++) {
            if (!StringUtils.isEmptyDate(theirs[i])) mine[i].setTime(theirs[i].getTime());
        }
    }
}
