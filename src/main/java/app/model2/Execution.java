/*
 * Holds one fill of an order, identified by the pair orderId and execId. A later copy of the same
 * fill is folded in with mergeFrom, which takes only the fields that copy has filled in. Price and
 * quantity go through setters, so the per-lot price and the amount are recomputed and each changed
 * field notifies listeners. NaN, Long.MIN_VALUE, "" and the empty date mark values not yet known.
 */
package app.model2;

import java.util.Date;

import app.base.DataSource;
import app.text.LocalizedText;
import app.types.QuoteField;
import app.text.StringUtils;

public final class Execution extends DataSource {

    /** 原始委託單號 */
    public final String orderId;
    /** 成交記錄 ID */
    public final String execId;

    /** 成交記錄之說明 */
    public LocalizedText description = new LocalizedText();
    /** 成交失敗原因 */
    public String rejectCode = "";
    /** 依每口單位換算後的成交價格 */
    public double price = Double.NaN;
    /** 成交價格 */
    public double execPrice = Double.NaN;
    /** 成交數量 */
    public long execQty = Long.MIN_VALUE;
    /** 成交金額 */
    public double execAmt = Double.NaN;
    /** 成交記錄的執行時間 */
    public Date execTime = StringUtils.emptyDate();
    /** 作廢成交之操作人員 */
    public String voidTradeUser = "";
    /** 商品之每一交易口數 */
    public double lotSize = 1.0;
    /** 執行本次成交作業的券商 ID */
    public String brokerId = "";
    
    /**
     * Null ids become "". equals treats an empty id as matching nothing, so such a fill is never
     * merged.
     */
    public Execution(String orderId, String execId) {
        this.orderId = (orderId == null) ? "" : orderId;
        this.execId = (execId == null) ? "" : execId;
    }

    /**
        複製一個 Execution 物件
     */
    public final Object clone() {
        // description and execTime are copied separately because setExecTime changes the held Date
        // in place. A shared Date would let an update to one copy move the other's time.
        Execution e = (Execution) super.clone();

        e.description = (LocalizedText) this.description.clone();
        e.execTime = (Date) this.execTime.clone();

        return e;
    }

    public final boolean equals(Object obj) {
        // Both ids must be non-empty on this side and match the other's. A fill with an empty id
        // is unequal even to itself.
        if ((obj instanceof Execution) == false) {
            return false;
        }
        Execution b = (Execution) obj;
        if (StringUtils.isEmpty(this.orderId) || this.orderId.equals(b.orderId) == false) {
            return false;
        }
        if (StringUtils.isEmpty(this.execId) || this.execId.equals(b.execId) == false) {
            return false;
        }
        return true;
    }


    // === 合併另一筆相同的成交紀錄 ===

    public final void mergeFrom(Execution e){
        // Only the same fill, with matching order and exec ids, is merged; any other input is
        // ignored without notice.
        if (e == null || e.equals(this) == false) {
            return;
        }
        // The description is copied only when the incoming one has values, so an empty incoming
        // description leaves the held text as is.
        if (e.description.hasValues() == true) {
            LocalizedText d = e.description;
            if (d != null) {
                description.copyFrom(d);
            } else {
                description.clear();
            }
            notifyChange(QuoteField.Description);
        }
        // 只更新非空白的欄位
        if( (StringUtils.isEmpty(e.rejectCode) ==  false)) {
            String codeTemp = e.rejectCode;
            if( (rejectCode == null || codeTemp == null || !rejectCode.equals(codeTemp))){
                rejectCode = codeTemp;
                notifyChange(QuoteField.RejectCode);
            }
        }
        if( (StringUtils.isEmpty(e.voidTradeUser) ==  false)) {
            String voidUser = e.voidTradeUser;
            if( (voidTradeUser == null || voidUser == null || !voidTradeUser.equals(voidUser))){
                voidTradeUser = voidUser;
                notifyChange(QuoteField.VoidTradeUser);
            }
        }
        // A lot size of 0 or less is read as 1. A new lot size recomputes price from the current
        // execPrice, so execPrice 50 with lot size 100 gives price 0.5.
        double lotSizeTemp = (e.lotSize > 0) ? e.lotSize : 1;
        if (lotSize != lotSizeTemp) {
            lotSize = lotSizeTemp;
            recalcPrice();
        }

        // Unknown incoming price, quantity or time are skipped, so a merge never clears a value
        // already held.
        if( Double.isNaN( e.execPrice ) == false) setExecPrice(e.execPrice);
        if( e.execQty != Long.MIN_VALUE ) setExecQty(e.execQty);

        if( StringUtils.isEmptyDate( e.execTime ) == false) setExecTime(e.execTime);

        if( (StringUtils.isEmpty(e.brokerId) ==  false)) {
            String broker = e.brokerId;
            if( (brokerId == null || broker == null || !brokerId.equals(broker))){
                brokerId = broker;
                notifyChange(QuoteField.BrokerID);
            }
        }
    }


    // 成交價格依每口單位換算
    public final void recalcPrice(){
        // Because NaN never equals NaN, each call made while execPrice is unknown stores NaN again
        // and announces Price.
        double temp = execPrice;
        if (Double.isNaN(execPrice) == false) {
            temp = (double) execPrice / lotSize;
        }
        if( this.price != temp){
            price = temp;
            notifyChange(QuoteField.Price);
        }
    }

    // 成交金額 = 成交價格 × 成交數量，資料不足時為 NaN
    public final void recalcExecAmt(){
        double temp = execAmt;
        // The amount needs a known positive price and a positive quantity, for example 12.5 × 400
        // = 5000. Otherwise it is NaN, and as in recalcPrice a NaN over a NaN counts as a change
        // and is announced.
        if(  ! Double.isNaN( execPrice ) && execPrice > 0 && execQty > 0) {
            temp = (double) execPrice * execQty;
        }
        else temp = Double.NaN;
        if( execAmt != temp){
            execAmt = temp;
            notifyChange(QuoteField.ExecAmt);
        }
    }

    /**
     * ExecQty is announced before the amount is recomputed from the new quantity.
     */
    public final void setExecQty(long execQty){
        if( this.execQty != execQty){
            this.execQty = execQty;
            notifyChange(QuoteField.ExecQty);
            recalcExecAmt();
        }
    }

    /**
     * A null time resets to the empty date. The held Date is updated rather than replaced, so a
     * reference taken earlier follows the new time.
     */
    public final void setExecTime( Date value) {
        if (value == null) {
            value = StringUtils.emptyDate();
        }
        if (execTime.equals(value) == false) {
            execTime.setTime(value.getTime());
            notifyChange(QuoteField.ExecTime);
        }
    }


    /**
     * No field is announced for the price itself. Listeners hear of it through Price and ExecAmt,
     * which the two recalc methods announce when their results change.
     */
    public final void setExecPrice(double execPrice) {
        if( this.execPrice != execPrice){
            this.execPrice = execPrice;
            recalcPrice();
            recalcExecAmt();
        }
    }

}
