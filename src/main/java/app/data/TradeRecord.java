/*
 * A BaseRecord built with a null title that holds a count, a label starting empty, and start and
 * end dates both set to StringUtils.now().
 */
package app.data;

import java.util.Date;

import app.text.StringUtils;

public final class TradeRecord extends BaseRecord {

   public int count;
   public Date startDate;
   public Date endDate;
   public String label;

   public TradeRecord() {
      super((String)null);
      this.count = 0;
      this.startDate = StringUtils.now();
      this.endDate = StringUtils.now();
      this.label = "";
   }
}
