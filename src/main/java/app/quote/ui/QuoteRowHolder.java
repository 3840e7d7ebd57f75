/*
 * Shows one quote in the quote list and keeps it current by listening to that quote's field
 * events. setQuote moves the listener from the old quote to the new one, registering it for the
 * fields in columns, and then calls refresh, which binds every field in columns and posts a UI
 * task for the row. Each later event from the bound quote rebinds just the changed field through
 * bindField. The price and other buttons report a picked field to dataSource through selectField;
 * the other button also steps valueField through sortColumns, which decides which field bindField
 * also writes into the value column.
 */
package app.quote.ui;

import app.list.ListListener;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustButton;

import app.banner.UiActionTask;

import app.base.DataSource;

import app.text.StringUtils;

import app.equity.hk.QuoteRowViews;

import app.lang.Language;

import app.types.Market;
import app.model2.Quote;
import app.types.QuoteField;
import app.types.Theme;

import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.ViewIds;

import app.sync.ModuleRegistry;

import app.table.BaseViewHolder;

import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;
import app.util.ViewUtil;

import java.util.ArrayList;

/**
 * Quote row in the quote list. Shows symbol, name, price and one selectable value field.
 *
 * <p>The bound fields are listed in {@link #columns}.</p>
 */
public final class QuoteRowHolder extends BaseViewHolder {

  /**
   * Same code that ActionClickListener treats as the price button; the constructor passes the
   * literal 0 rather than this constant.
   */
  public static final int PRICE_ACTION = 0;

  /** The quote shown in this row. */
  public Quote quote;
  public final QuoteRowViews views = new QuoteRowViews();

  /** Quote field shown in the value column; cycled by the other button. */
  public QuoteField valueField = QuoteField.None;

  /**
   * Fields that refresh binds and that setQuote registers with the quote; refresh and resetColumns
   * both lock on it, so the list is never rebuilt while it is being iterated.
   */
  public final ArrayList<QuoteField> columns = new ArrayList<QuoteField>();
  /**
   * The order the other button cycles through: PctChg, then NetChg, then Volume.
   */
  public final ArrayList<QuoteField> sortColumns = new ArrayList<QuoteField>();

  /** Told which column the price and other buttons pick; set while the row is bound. */
  public ListListener dataSource = null;

  /** Reports the picked column, with this row's index, to the data source. */
  public void selectField(QuoteField field) {
    // With no listener attached, button clicks have no effect.
    if (dataSource != null) {
      dataSource.onSortChanged(this, this.row, field);
    }
  }

  public QuoteRowHolder(View rowView){
    super(rowView);

    QuoteRowViews v = views;
    v.priceButton = (Button)rowView.findViewById(ViewIds.btn_Price);
    v.otherButton = (CustButton)rowView.findViewById(ViewIds.btn_Other);
    v.exchangeView = (TextView)rowView.findViewById(ViewIds.txt_Exchg);
    v.nameView = (TextView)rowView.findViewById(ViewIds.txt_Name);
    v.symbolView = (TextView)rowView.findViewById(ViewIds.txt_Symbol);
    v.otherView = (TextView)rowView.findViewById(ViewIds.txt_Other);
    v.priceView = (TextView)rowView.findViewById(ViewIds.txt_Price);
    v.separatorView = rowView.findViewById(ViewIds.viewSep);
    v.backgroundView = rowView.findViewById(ViewIds.viewBG);
    if (v.priceButton != null) {
      // Only the paid tier can sort by price; otherwise the price button is made non-clickable and
      // gets no listener.
      if (ModuleRegistry.isPaidTier()) {
        v.priceButton.setOnClickListener(new ActionClickListener(this, 0));
      } else {
        v.priceButton.setClickable(false);
      }
    }
    // set click handlers on other button
    if (v.otherButton != null) {
      v.otherButton.setOnClickListener(new ActionClickListener(this, 1));
    }

    StringUtils.setCornerRadius(v.backgroundView, MarketHelper.appSettings.scaleSize(15));

    // add constant value columns
    resetColumns();
    // fields the other button cycles through
    synchronized (sortColumns) {
      if (sortColumns.size() > 0)
        sortColumns.clear();
      sortColumns.add(QuoteField.PctChg);
      sortColumns.add(QuoteField.NetChg);
      sortColumns.add(QuoteField.Volume);
    }
  }

  @Override
  public void onLanguageChanged(Language language) {
    refresh();
  }

  @Override
  public void onEvent(DataSource src, QuoteField fld) {
    Quote q;
    // Events from sources that are not quotes, or from a quote not equal to the bound one, are
    // ignored.
    if (src instanceof Quote) {
      q = (Quote)src;
      if (q.equals(quote))
        bindField(fld, q);
    }
  }

  @Override
  public void applyFontSize(float fontScale) {
    float sz = MarketHelper.getScaledFontSize(DimenIds.fontsize_medium);
    QuoteRowViews v = views;
    if (v.otherView != null) ViewUtil.setTextSize(v.otherView, sz, true);
    if (v.priceView != null) ViewUtil.setTextSize(v.priceView, sz, true);
    // On mobile-X the exchange and symbol labels get their own smaller sizes; elsewhere all five
    // views share the medium size.
    if (v.exchangeView != null) ViewUtil.setTextSize(v.exchangeView, isMobileX ? MarketHelper.getScaledFontSize(DimenIds.fontsize_xxx_small) : sz, true);
    if (v.nameView != null) ViewUtil.setTextSize(v.nameView, sz, true);
    if (v.symbolView != null) ViewUtil.setTextSize(v.symbolView, isMobileX ? MarketHelper.getScaledFontSize(DimenIds.fontsize_small) : sz, true);
  }

  @Override
  public void applyTheme(Theme theme) {
    QuoteRowViews v = views;
    // set text colors for subviews
    TextView view;
    if ((view=v.nameView) != null) view.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL));
    if ((view=v.symbolView) != null) view.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL_SUB));
    // set background for subviews
    View bgView;
    if ((bgView=v.separatorView) != null) bgView.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BDCOLOR_SEP_DEF));
    Button btn;
    if ((btn=v.priceButton) != null)
      StringUtils.setRoundedBackground(btn, MarketHelper.getThemeColor(ColorRes.BGCOLOR_PANEL_H), 2);
    if ((bgView=v.backgroundView) != null)
      StringUtils.setRoundedBackground(bgView, MarketHelper.getThemeColor(ColorRes.BGCOLOR_TABLE_ROW), 4);
  }

  /** Resets the constant column list. */
  public void resetColumns() {
    synchronized (columns) {
      if (columns.size() > 0)
        columns.clear();
      columns.add(QuoteField.Symbol);
      columns.add(QuoteField.LongName);
      columns.add(QuoteField.Nominal);
      columns.add(QuoteField.PctChg);
      columns.add(QuoteField.NetChg);
      columns.add(QuoteField.Volume);
    }
  }

  /** Binds the given quote and refreshes fields. */
  public void setQuote(Quote qq) {
    // Rebinding the same quote skips re-registration but still refreshes; the old listener is
    // removed first so the row never gets events from two quotes.
    if (quote != qq) {
      if (quote != null) {
        // deregister listener from old object
        quote.removeListener(this);
        quote = null;
      }
      if (qq != null) {
        quote = qq;
        // Rebuilt before addListener so the registration covers the full constant field list.
        resetColumns();
        // register for quote events
        quote.addListener(this, columns);
      }
    }
    refresh();
  }

  /** Binds one quote field to the matching view. */
  public void bindField(QuoteField fld, Quote line) {
    if (line==null||fld==QuoteField.None) return;
    StyleType changeStyle = StyleType.PctChg;
    StyleType upDownStyle = StyleType.StyleUpDown;
    QuoteRowViews v = views;
    switch (fld) {
      case Symbol: {
        String code = line.symbol;
        Market market = MarketHelper.getExchange(code);
        String text = DisplayFormats.formatStockCode(code, market);
        setText(v.symbolView, text);
        // bind Exchange button
        setStyledText(v.exchangeView, DisplayFormats.marketButtonLabel(market, false), StyleType.Exchange, market, false);
        break;
      }
      case LongName:
        setText(v.nameView, line.getName(settings.language));
        break;
      case Nominal:
        // The price is styled up or down from pctChange, not from the price itself.
        setStyledText(v.priceView, DisplayFormats.formatQuoteField(FormatType.Nominal, line.nominal, Integer.MIN_VALUE),
            upDownStyle, line.pctChange, true);
        break;
      case NetChg:
        // On non-mobile-X layouts the value view is styled from netChange; in all cases the price
        // is rebound after a net-change event.
        if (!isMobileX)
          applyStyle(v.otherView, changeStyle, line.netChange, false);
        bindField(QuoteField.Nominal, line);
        break;
      default:
        break;
    }
    // Only the selected value field fills the value view. On mobile-X both change fields and
    // Volume use the up/down style; otherwise the change fields use the PctChg style and Volume
    // gets no style.
    if (fld == valueField) {
      StyleType noStyle = StyleType.None;
      if (isMobileX) {
        changeStyle = upDownStyle;
      } else {
        upDownStyle = noStyle;
      }
      String val;
      double num;
      StyleType style;
      switch(fld) {
        case NetChg:
          val = DisplayFormats.formatQuoteField(FormatType.NetChg, line.netChange, Integer.MIN_VALUE);
          num = line.netChange;
          style = changeStyle;
          break;
        case PctChg:
          val = DisplayFormats.formatQuoteField(FormatType.PctChg, line.pctChange, Integer.MIN_VALUE);
          num = line.pctChange;
          style = changeStyle;
          break;
        case Volume:
          val = DisplayFormats.formatQuoteField(FormatType.Volume, line.volume, Integer.MIN_VALUE);
          // On mobile-X the volume text is styled from netChange rather than from the volume
          // figure.
          num = isMobileX ? line.netChange : line.volume;
          style = upDownStyle;
          break;
        // Symbol, LongName or Nominal as value field blank the value view with no style.
        default:
          val = null;
          num = Double.NaN;
          style = noStyle;
          break;
      }
      if (val == null) val = "";
      setStyledText(v.otherView, val, style, num, true);
    }
  }

  /**
   * Refreshes all mapped views using the current quote data.
   */
  public void refresh() {
    needsRefresh = false;
    Quote line = this.quote;
    // With no quote bound, an empty-symbol placeholder is bound instead, so each view is refilled
    // from that placeholder rather than keeping the previous quote's text.
    if (line == null) line = new Quote("");
    synchronized (columns) {
      for (QuoteField colField : columns) {
        bindField(colField, line);
      }
    }
    // Posts a UiActionTask with code 8 for this row once every column is bound.
    MarketHelper.post(new UiActionTask(8, this));
  }
}
