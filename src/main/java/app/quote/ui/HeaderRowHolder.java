/*
 * Builds the column header row of the quote list, whose name, price and value-column labels come
 * from the market's localized strings. The constructor looks up the three label views and the
 * separator once; bindValues then writes a label into each, using labelFor to turn a quote field
 * into text. Language changes rebind the labels, while font-size and theme changes restyle the
 * views. A caller that changes valueField must call bindValues again before the value column shows
 * the new label.
 */
package app.quote.ui;

import android.view.View;
import android.widget.TextView;

import app.equity.hk.RowViews;

import app.lang.Language;

import app.types.QuoteField;

import app.types.Theme;

import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import app.table.BaseViewHolder;

import app.util.MarketHelper;
import app.util.ViewUtil;

/**
 * Column header row for the quote list.
 */
public final class HeaderRowHolder extends BaseViewHolder {

  /**
   * Filled in the constructor; a layout without one of these ids leaves that entry null, which is
   * why every later method null-checks each view.
   */
  public final RowViews views = new RowViews();

  /** Quote field whose label is shown in the value column. */
  public QuoteField valueField = QuoteField.None;

  public HeaderRowHolder(View rowView) {
    super(rowView);
    RowViews v = views;
    v.nameView  = (TextView)rowView.findViewById(ViewIds.txt_Name);
    v.priceView = (TextView)rowView.findViewById(ViewIds.txt_Price);
    v.otherView = (TextView)rowView.findViewById(ViewIds.txt_Other);
    v.separatorView    = rowView.findViewById(ViewIds.viewSep);
  }

  @Override
  public void onLanguageChanged(Language language) {
    bindValues();
  }

  @Override
  public void applyFontSize(float fontScale) {
    // Only the price and value labels are resized, both to the scaled small size; the name label
    // keeps its layout size.
    float sz = MarketHelper.getScaledFontSize(DimenIds.fontsize_small);
    RowViews v = views;
    if (v.otherView != null) ViewUtil.setTextSize(v.otherView, sz, true);
    if (v.priceView != null) ViewUtil.setTextSize(v.priceView, sz, true);
  }

  @Override
  public void applyTheme(Theme theme) {
    int fgColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
    RowViews v = views;
    TextView view;
    if ((view=v.nameView) != null) view.setTextColor(fgColor);
    if ((view=v.priceView) != null) view.setTextColor(fgColor);
    if ((view=v.otherView) != null) view.setTextColor(fgColor);
    // The mobile-X layout uses the header-top color behind the row; other layouts use the
    // application background.
    int bgId = isMobileX ? ColorRes.BGCOLOR_HEADER_TOP : ColorRes.BGCOLOR_APPLICATION;
    View bgView;
    if ((bgView=contentView) != null) bgView.setBackgroundColor(MarketHelper.getThemeColor(bgId));
    if ((bgView=v.separatorView) != null) bgView.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BDCOLOR_SEP_DEF));
  }

  /** Returns the display label for a quote field, or empty string if none. */
  public static String labelFor(QuoteField fld) {
    // None returns early; fields the switch does not list, such as Symbol or Nominal, also end up
    // as an empty string.
    if (fld==QuoteField.None)
      return "";
    String label = null;
    switch (fld) {
      case Price:
        label = MarketHelper.getString2(StringIds.LBL_PRICE);
        break;
      case NetChg:
        label = MarketHelper.getString2(StringIds.LBL_NETCHG);
        break;
      case PctChg:
        label = MarketHelper.getString2(StringIds.LBL_PCTCHG);
        break;
      case Volume:
        label = MarketHelper.getString2(StringIds.LBL_VOLUME);
        break;
      case Turnover:
        label = MarketHelper.getString2(StringIds.LBL_TOVER);
        break;
      case LongName:
        label = MarketHelper.getString2(StringIds.LBL_NAME);
        break;
      case OpenInt:
        label = MarketHelper.getString2(StringIds.LBL_OI);
        break;
    }
    // Turns a null from getString2 or an unlisted field into "", so setText never receives null.
    return (label != null) ? label : "";
  }

  public void bindValues() {
    RowViews v = views;
    setText(v.nameView, labelFor(QuoteField.LongName));
    setText(v.priceView, labelFor(QuoteField.Price));
    // With valueField left at None, the value column stays blank.
    setText(v.otherView, labelFor(valueField));
  }
}
