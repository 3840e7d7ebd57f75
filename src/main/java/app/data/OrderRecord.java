/*
 * Plain data holder for one order: the constructor passes the item name to BaseRecord as its title
 * and then sets every field to a start value. Strings start null, the side at Market.None, the
 * quantity at zero, prices at NaN, the numeric codes and the sequence at their type's minimum, and
 * the time at StringUtils.now(). Every flag starts false except open.
 */
package app.data;

import java.util.ArrayList;
import java.util.Date;

import app.text.StringUtils;

import app.types.Market;

public final class OrderRecord extends BaseRecord {

   public String symbol;
   public Market orderSide;
   public short code;
   public String exchange;
   public String account;
   public String clientRef;
   public String remark;
   public String ticket;
   public Date time;
   public int quantity;
   public double price;
   public double stopPrice;
   public double avgPrice;
   public long sequence;
   public boolean open;
   public String note;
   public boolean filled;
   public boolean cancelled;
   public boolean rejected;
   public boolean expired;
   public boolean hidden;
   // Set by the tickets for the order request; the request builders read the fields above.
   public String brokerId;
   public String branchId;
   public String sessionId;
   public String channelId;
   public String shortName;
   public String condition;
   public String reference;
   public boolean internal;
   public boolean amend;
   public boolean forced;
   public boolean skipCheck;
   public boolean sessionFlag;
   /**
    * These three are final and set only in the constructor, so they always hold -32768
    * (Short.MIN_VALUE). code and lastCode start at the same value but can be changed.
    */
   public final short minCode;
   public final short maxCode;
   public final short limitCode;
   public short lastCode;
   public final ArrayList legs;

   public OrderRecord(String itemName) {
      super(itemName);
      this.symbol = null;
      this.orderSide = Market.None;
      this.code = -32768;
      this.exchange = null;
      this.account = null;
      this.clientRef = null;
      this.remark = null;
      this.ticket = null;
      this.time = StringUtils.now();
      this.quantity = 0;
      // NaN makes every comparison with these prices false until a real value is stored.
      this.price = Double.NaN;
      this.stopPrice = Double.NaN;
      this.avgPrice = Double.NaN;
      this.sequence = Long.MIN_VALUE;
      this.open = true;
      this.note = null;
      this.filled = false;
      this.cancelled = false;
      this.rejected = false;
      this.expired = false;
      this.hidden = false;
      this.minCode = -32768;
      this.maxCode = -32768;
      this.limitCode = -32768;
      this.lastCode = -32768;
      this.legs = new ArrayList();
   }
}
