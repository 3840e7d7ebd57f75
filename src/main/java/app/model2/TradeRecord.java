/*
 * Holds one trade or transfer row as public mutable fields, identified solely by an immutable key,
 * and folds later partial copies of the same row into it. Each field starts at a sentinel meaning
 * "not supplied": null for strings, NaN for doubles, MIN_VALUE for int, long and short, the
 * StringUtils default date for dates, and 1 for status and transMode. mergeFrom copies each
 * supplied field from a record with the same key and calls the inherited markChanged with the
 * matching QuoteField when the value differs. Date fields are changed in place with setTime rather
 * than replaced, which is why clone copies each Date.
 */
package app.model2;

import java.util.Date;

import app.base.DataSource;
import app.lang.Language;
import app.types.QuoteField;
import app.text.LocalizedText;
import app.text.StringUtils;

public final class TradeRecord extends DataSource {
    public String clientId          = null;
    public String transferId        = null;
    public String entId             = null;
    public String seqNum            = null;
    public Date   transDate         = StringUtils.defaultDate();
    public Date   valueDate         = StringUtils.defaultDate();
    public int    bankId            = Integer.MIN_VALUE;
    public String bankName          = null;
    public String accountNo         = null;
    public String transCode         = null;
    /**
     * Starts at 1, which mergeFrom also treats as "not supplied", so a merge can never move status
     * back to 1.
     */
    public int    status            = 1;
    public double amount            = Double.NaN;
    public double subscriptionAmt   = Double.NaN;
    public long   qty               = Long.MIN_VALUE;
    public long   exerciseQty       = Long.MIN_VALUE;
    public String stockCode         = null;
    public String createdBy         = null;
    public Date   createdOn         = StringUtils.defaultDate();
    public String updatedBy         = null;
    public Date   updatedOn         = StringUtils.defaultDate();
    public Date   detailCreatedOn   = StringUtils.defaultDate();
    public Date   detailUpdatedOn   = StringUtils.defaultDate();
    public LocalizedText remarks    = new LocalizedText();
    public String currency          = null;
    public String settleLocateId    = null;
    public String transLocateId     = null;
    public String payee             = null;
    public short  exchange          = Short.MIN_VALUE;
    public String exchangeRaw       = null;
    public String lkTypeRaw         = null;
    public String linkupId          = null;
    /**
     * Like status, 1 doubles as the unset marker in mergeFrom.
     */
    public int    transMode         = 1;
    
    // not merged
    public final String key;

    /**
     * The Date and LocalizedText fields are copied so the clone does not share them; mergeFrom and
     * the setters mutate those objects in place, and sharing them would let a merge into one
     * record alter the other.
     */
    @Override
    public final Object clone() {
        TradeRecord clone = (TradeRecord) super.clone();
        clone.remarks      = (LocalizedText) remarks.clone();
        clone.transDate    = (Date) transDate.clone();
        clone.valueDate    = (Date) valueDate.clone();
        clone.createdOn    = (Date) createdOn.clone();
        clone.updatedOn    = (Date) updatedOn.clone();
        clone.detailCreatedOn = (Date) detailCreatedOn.clone();
        clone.detailUpdatedOn = (Date) detailUpdatedOn.clone();
        return clone;
    }
    
    /**
     * Identity is the key alone, so two records with different field values but the same key are
     * equal; key is never null because both constructors substitute an empty string for blank
     * input.
     */
    @Override
    public final boolean equals(Object o) {
        return (o instanceof TradeRecord) ? ((TradeRecord)o).key.equals(key) : false;
    }
    
    @Override
    public final int hashCode() {
        return key.hashCode();
    }
    
    /**
     * Ignores Language.None and a null remark; otherwise stores the text and flags Remark even
     * when the same text was already present.
     */
    public final void addRemark(Language lang, String remark) {
        if (lang != Language.None && remark != null) {
            remarks.put(lang, remark);
            markChanged(QuoteField.Remark);
        }
    }
    
    /**
     * Both key and clientId must pass StringUtils.isBlank as non-blank; the one-argument
     * constructor leaves clientId null until a setter or merge fills it.
     */
    public final boolean isComplete() {
        return (!StringUtils.isBlank(key) && !StringUtils.isBlank(clientId)) ? true : false;
    }
    
    /**
     * A null or sentinel value in the source never clears a field here, so merging a sparse record
     * only adds or overwrites what it carries.
     */
    public final void mergeFrom(final TradeRecord from) {
        // Records with different keys are left untouched, so this record's fields and change flags
        // stay as they were.
        if (!from.equals(this)) return;
        // Remarks are taken only when the source has entries; the source's remarks are then copied
        // over this record's and Remark is flagged unconditionally.
        if (from.remarks.hasEntries()) {
            final LocalizedText fr = from.remarks;
            if (fr != null) {
                remarks.copyFrom(fr);
            } else {
                remarks.clear();
            }
            markChanged(QuoteField.Remark);
        }
        
        String fc = from.clientId;
        // Common string rule: the source value must be non-null and differ from the current one
        // (or the current one must be null) before it is assigned and flagged.
        if (fc != null && (clientId == null || !clientId.equals(fc))) {
            clientId = fc;
            markChanged(QuoteField.ClientID);
        }
        
        fc = from.transferId;
        if (fc != null && (transferId == null || !transferId.equals(fc))) {
            transferId = fc;
            markChanged(QuoteField.TransferID);
        }
        
        fc = from.entId;
        if (fc != null && (entId == null || !entId.equals(fc))) {
            entId = fc;
            markChanged(QuoteField.EntID);
        }
        
        fc = from.seqNum;
        // Goes through setSeqNum, which does its own compare-and-flag; fc is non-null here, so the
        // setter's null branch fires only when seqNum itself is still null.
        if (fc != null) setSeqNum(fc);
        
        if (!StringUtils.isUnset(from.transDate)) setTransDate(from.transDate);
        
        // Dates marked unset by StringUtils.isUnset are skipped; otherwise the existing Date is
        // updated in place so any holder of this reference sees the new time.
        if (!StringUtils.isUnset(from.valueDate)) {
            final Date fcDate = from.valueDate != null ? from.valueDate : StringUtils.defaultDate();
            if (!valueDate.equals(fcDate)) {
                valueDate.setTime(fcDate.getTime());
                markChanged(QuoteField.ValueDate);
            }
        }
        
        int fbi = from.bankId;
        if (fbi != Integer.MIN_VALUE && bankId != fbi) {
            bankId = fbi;
            markChanged(QuoteField.BankID);
        }
        
        fc = from.bankName;
        if (fc != null) setBankName(fc);
        
        fc = from.accountNo;
        if (fc != null) setAccountNo(fc);
        
        fc = from.transCode;
        if (fc != null) setTransCode(fc);
        
        int fi = from.status;
        // Example: with status 3, a source status of 1 is skipped as unset, while a source status
        // of 2 replaces it and flags Status.
        if (fi != 1 && status != fi) {
            status = fi;
            markChanged(QuoteField.Status);
        }
        
        double fd = from.amount;
        // NaN in the source means not supplied; if this amount is NaN and the source is 5.0, NaN
        // != 5.0 holds and the amount becomes 5.0.
        if (!Double.isNaN(fd) && amount != fd) {
            amount = fd;
            markChanged(QuoteField.Amount);
        }
        
        fd = from.subscriptionAmt;
        if (!Double.isNaN(fd) && subscriptionAmt != fd) {
            subscriptionAmt = fd;
            markChanged(QuoteField.SubscriptionAmt);
        }
        
        long fl = from.qty;
        if (fl != Long.MIN_VALUE && qty != fl) {
            qty = fl;
            markChanged(QuoteField.Qty);
        }
        
        fl = from.exerciseQty;
        if (fl != Long.MIN_VALUE && exerciseQty != fl) {
            exerciseQty = fl;
            markChanged(QuoteField.ExerciseQty);
        }
        
        fc = from.stockCode;
        if (fc != null && (stockCode == null || !stockCode.equals(fc))) {
            stockCode = fc;
            markChanged(QuoteField.StockCode);
        }
        
        fc = from.createdBy;
        if (fc != null && (createdBy == null || !createdBy.equals(fc))) {
            createdBy = fc;
            markChanged(QuoteField.CreatedBy);
        }
        
        if (!StringUtils.isUnset(from.createdOn)) {
            final Date fcDate = from.createdOn != null ? from.createdOn : StringUtils.defaultDate();
            if (!createdOn.equals(fcDate)) {
                createdOn.setTime(fcDate.getTime());
                markChanged(QuoteField.CreatedOn);
            }
        }
        
        fc = from.updatedBy;
        if (fc != null && (updatedBy == null || !updatedBy.equals(fc))) {
            updatedBy = fc;
            markChanged(QuoteField.UpdatedBy);
        }
        
        if (!StringUtils.isUnset(from.updatedOn)) {
            final Date fcDate = from.updatedOn != null ? from.updatedOn : StringUtils.defaultDate();
            if (!updatedOn.equals(fcDate)) {
                updatedOn.setTime(fcDate.getTime());
                markChanged(QuoteField.UpdatedOn);
            }
        }

        if (!StringUtils.isUnset(from.detailCreatedOn)) {
            final Date fcDate = from.detailCreatedOn != null ? from.detailCreatedOn : StringUtils.defaultDate();
            if (!detailCreatedOn.equals(fcDate)) {
                detailCreatedOn.setTime(fcDate.getTime());
                markChanged(QuoteField.DetailCreatedOn);
            }
        }
        
        if (!StringUtils.isUnset(from.detailUpdatedOn)) {
            final Date fcDate = from.detailUpdatedOn != null ? from.detailUpdatedOn : StringUtils.defaultDate();
            if (!detailUpdatedOn.equals(fcDate)) {
                detailUpdatedOn.setTime(fcDate.getTime());
                markChanged(QuoteField.DetailUpdatedOn);
            }
        }
        
        fc = from.currency;
        if (fc != null && (currency == null || !currency.equals(fc))) {
            currency = fc;
            markChanged(QuoteField.Currency);
        }
        
        fc = from.settleLocateId;
        if (fc != null && (settleLocateId == null || !settleLocateId.equals(fc))) {
            settleLocateId = fc;
            markChanged(QuoteField.SettleLocateID);
        }
        
        fc = from.transLocateId;
        if (fc != null && (transLocateId == null || !transLocateId.equals(fc))) {
            transLocateId = fc;
            markChanged(QuoteField.TransLocateID);
        }
        
        fc = from.payee;
        if (fc != null) setPayee(fc);
        
        short fs = from.exchange;
        if (fs != Short.MIN_VALUE && exchange != fs) {
            exchange = fs;
            markChanged(QuoteField.Exchange);
        }

        fc = from.exchangeRaw;
        // The raw exchange text flags the same Exchange field as the numeric exchange code above.
        if (fc != null && (exchangeRaw == null || !exchangeRaw.equals(fc))) {
            exchangeRaw = fc;
            markChanged(QuoteField.Exchange);
        }
        
        fc = from.lkTypeRaw;
        if (fc != null && (lkTypeRaw == null || !lkTypeRaw.equals(fc))) {
            lkTypeRaw = fc;
            markChanged(QuoteField.LkTypeRaw);
        }
        
        fc = from.linkupId;
        if (fc != null && (linkupId == null || !linkupId.equals(fc))) {
            linkupId = fc;
            markChanged(QuoteField.LinkupID);
        }
        
        fi = from.transMode;
        if (fi != 1 && transMode != fi) {
            transMode = fi;
            markChanged(QuoteField.TransMode);
        }
    }
    
    /**
     * Assigns and flags AccountNo when either side is null, including both null, or when the
     * strings differ; only equal non-null values leave it unflagged. Example: accountNo "A" with
     * accNo null becomes null and is flagged.
     */
    public final void setAccountNo(final String accNo) {
        if ((accountNo == null || accNo == null) ||
            (accountNo != null && accNo != null && !accountNo.equals(accNo))
        ) {
            accountNo = accNo;
            markChanged(QuoteField.AccountNo);
        }
    }

    /**
     * Same null-or-differ rule as setAccountNo, flagging BankName.
     */
    public final void setBankName(final String name) {
        if ((bankName == null || name == null) ||
            (bankName != null && name != null && !bankName.equals(name))
        ) {
            bankName = name;
            markChanged(QuoteField.BankName);
        }
    }
    
    /**
     * Same null-or-differ rule as setAccountNo, flagging Payee.
     */
    public final void setPayee(final String payeeName) {
        if ((payee == null || payeeName == null) ||
            (payee != null && payeeName != null && !payee.equals(payeeName))
        ) {
            payee = payeeName;
            markChanged(QuoteField.Payee);
        }
    }
    
    /**
     * Same null-or-differ rule as setAccountNo, flagging SeqNum.
     */
    public final void setSeqNum(final String num) {
        if ((seqNum == null || num == null) ||
            (seqNum != null && num != null && !seqNum.equals(num))
        ) {
            seqNum = num;
            markChanged(QuoteField.SeqNum);
        }
    }
    
    /**
     * Same null-or-differ rule as setAccountNo, flagging TransCode.
     */
    public final void setTransCode(final String code) {
        if ((transCode == null || code == null) ||
            (transCode != null && code != null && !transCode.equals(code))
        ) {
            transCode = code;
            markChanged(QuoteField.TransCode);
        }
    }
    
    /**
     * A null argument is read as the StringUtils default date; the time is copied into the
     * existing transDate object and TransDate is flagged only when the time changes.
     */
    public final void setTransDate(final Date d) {
        Date fcDate = d != null ? d : StringUtils.defaultDate();
        if (!transDate.equals(fcDate)) {
            transDate.setTime(fcDate.getTime());
            markChanged(QuoteField.TransDate);
        }
    }
    
    /**
     * Blank key or clientId are stored as empty strings, so equals and hashCode never see a null
     * key.
     */
    public TradeRecord(final String key, final String clientId) {
        this.key = StringUtils.isBlank(key) ? "" : key;
        this.clientId = StringUtils.isBlank(clientId) ? "" : clientId;
    }
    
    /**
     * clientId keeps its null default, so isComplete reports false until one is supplied.
     */
    public TradeRecord(final String key) {
        this.key = StringUtils.isBlank(key) ? "" : key;
    }
}
