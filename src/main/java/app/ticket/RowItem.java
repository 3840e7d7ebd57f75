/*
 * One confirm-table row: its label, the field it shows, and a span that buildRows sets to 1 or 4.
 */
package app.ticket;

import app.types.QuoteField;

public final class RowItem {
   public String text = "";
   public final QuoteField rowType;
   public final int span;

   public RowItem(String textValue, QuoteField field, int gridSpan) {
      this.text = textValue;
      this.rowType = field;
      this.span = gridSpan;
   }
}
