package app.quote.ui;

import android.view.View;

import java.util.ArrayList;

import app.text.StringUtils;

import app.types.QuoteField;

/**
 * Handles price-button and other-button clicks in a quote row.
 */
public final class ActionClickListener implements View.OnClickListener {

  /** Action type: 0 = price button, 1 = other button. */
  public final int action;
  public final QuoteRowHolder owner;

  public ActionClickListener(QuoteRowHolder host, int action) {
    this.action = action;
    owner = host;
  }

  @Override
  public void onClick(View view) {
    QuoteRowHolder h = owner;
    if (action == 0) {
      h.selectField(QuoteField.Nominal);
    } else {
      // move the value column to the next field in the cycle
      QuoteField fld = h.valueField;
      ArrayList<QuoteField> cols = h.sortColumns;
      fld = (QuoteField) StringUtils.nextItem(fld, cols);
      h.selectField(h.valueField = fld);
    }
  }
}
