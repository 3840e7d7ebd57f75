/*
 * Holds one order record: its id, instrument, side, quantity and prices, a localized name and
 * several timestamps. Equality is by orderId alone. The name, submit-time and trade-time setters
 * store a value only when it differs and then call notifyChange. Every other field is public and
 * written directly, without notice to listeners.
 */
package app.model2;

import java.util.Date;

import app.base.DataSource;
import app.lang.Language;
import app.text.LocalizedText;
import app.types.QuoteField;
import app.types.Side;
import app.text.StringUtils;

public final class Order extends DataSource {

    /** Order ID */
    public final String orderId;

    /** 委託書原始商品名稱 */
    public LocalizedText longName = new LocalizedText();    
    /** 最新成交時間 */
    public Date tradeTime = null;
    /** 委託類型 */
    public Side orderType = Side.None;
    /** 原始委託書號 */
    public String orderNo = null;       // 委託書號
    /** 標的代碼 */
    public String symbol = null;
    /** 交易市場代碼 */
    public String exchange = null;
    /** 幣值類別 */
    public String currency = null;      // 幣別
    /** 帳戶 */
    public String account = null;
    /** 申報數量 */
    public double quantity = Double.NaN;
    /** 申報價格 */
    public double unitPrice = Double.NaN;
    /** 註解 */
    public String remark = null;        // 自訂註解
    /** 狀態碼 */
    public String status = null;
    /** 委託日期時間 */
    public Date submitTime = null;      // 委託時間
    /** 委託到期時間 */
    public Date expireTime = null;
    /** 委託取消時間 */
    public Date cancelTime = null;
    /** 序號 */
    public long sequence = Long.MIN_VALUE;          // 委託書內部序號
    /** 限價 */
    public double limitPrice = Double.NaN;
    /** 本條記錄是否為有效的委託單 */
    public boolean valid = true;

    /**
     * orderId is kept as given, null included; equals treats a null or empty id as matching
     * nothing.
     */
    public Order(String orderId) {
        this.orderId = orderId;
    }

    /**
        複製一個 Order 物件
     */
    public final Object clone() {
        // The LocalizedText and each non-null Date are cloned because the time setters change a
        // held Date in place. Shared objects would let one copy's update alter the other.
        Order o = (Order) super.clone();

        o.longName = (LocalizedText) this.longName.clone();

        // 以下 Date 物件需執行深層複製
        if (this.tradeTime != null) {
            o.tradeTime = (Date) this.tradeTime.clone();
        }
        if (this.submitTime != null) {
            o.submitTime = (Date) this.submitTime.clone();
        }
        if (this.expireTime != null) {
            o.expireTime = (Date) this.expireTime.clone();
        }
        if (this.cancelTime != null) {
            o.cancelTime = (Date) this.cancelTime.clone();
        }
        return o;
    }

    /**
        判斷兩個物件是否相等，若 orderId 相等則代表相等。
     */
    public final boolean equals(Object obj) {
        // Anything that is not an Order, null included, is unequal; otherwise both ids must be
        // non-empty and the same.
        if ((obj instanceof Order) == false) {
            return false;
        }
        Order b = (Order) obj;
        if (StringUtils.isEmpty(this.orderId) || StringUtils.isEmpty(b.orderId)) {
            return false;
        }
        return this.orderId.equals(b.orderId);
    }


    // === QuoteField Properties ===

    public final void setLongName(Language language, String name){
        // A call with no language and no name does nothing.
        if (language == Language.None && name == null) {
            return;
        }
        // Reads the held text for language, falling back to Language.None. The put and the notice
        // follow only when that text differs from name.
        String old = longName.get(language, Language.None);
        // 因为是 LocalizedProperty，要比较旧的数值
        if (!old.equals(name)) {
            longName.put(language, name);
            notifyChange(QuoteField.LongName);
        }
    }

    public final void setSubmitTime( Date time){
        // The held Date counts as changed when it differs by value or is a different object. So a
        // new Date carrying the same time is still stored and announced, while passing the held
        // object itself is not.
        if (    (submitTime != null && submitTime.equals(time) == false)
                || (submitTime != time)                             )
        {
            // Once a Date is held, later times are copied into it, so a reference taken earlier
            // follows. Before that the caller's own object is kept, so the caller's later edits to
            // it show here without notice. A null time replaces the held Date.
            if (submitTime != null && time != null) {
                submitTime.setTime(time.getTime());
            } else {
                submitTime = time;
            }
            notifyChange(QuoteField.SubmitTime);
        }
    }
    

    /**
     * Same rules as setSubmitTime, announcing TradeTime.
     */
    public final void setTradeTime( Date time){
        if (    (tradeTime != null && tradeTime.equals(time) == false)
                || (tradeTime != time)                             )
        {
            if (tradeTime != null && time != null) {
                tradeTime.setTime(time.getTime());
            } else {
                tradeTime = time;
            }
            notifyChange(QuoteField.TradeTime);
        }
    }
}
