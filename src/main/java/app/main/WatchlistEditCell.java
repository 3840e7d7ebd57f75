/*
 * Row holder for the watchlist edit table that shows one symbol's code, exchange label and name,
 * plus a check box image that follows the selected flag. bindData stops observing any previous
 * quote, observes the Symbol and LongName fields of the new one and calls refresh, which repaints
 * each listed field through updateField. Later quote events arrive through onEvent and repaint
 * only the field that changed. The editing flag is set by the owning view before binding. It
 * switches the exchange label to the Local market and the name fallback to derivative names.
 */
package app.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.DataSource;
import app.text.StringUtils;
import app.lang.Language;
import app.model2.Quote;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.ViewIds;
import app.store.AppSettings;
import app.store.TradeState;
import app.table.BaseViewHolder;
import app.tasks.ColorRunnable;
import app.types.Market;
import app.types.QuoteField;
import app.types.Theme;
import app.util.DisplayFormats;
import app.util.MarketHelper;
import app.util.StyleType;
import app.util.ViewUtil;
import app.view.helpers.ButtonViews;

import java.util.ArrayList;
import java.util.Iterator;

// edit symbol view
public final class WatchlistEditCell extends BaseViewHolder {
   public static final int DEFAULT_FLAGS;
   public final ButtonViews views = new ButtonViews(0, 0);
   /**
    * Quote fields this row observes and repaints. Code reads and changes the list while holding a
    * lock on the list itself.
    */
   public final ArrayList fields = new ArrayList();
   /**
    * The quote currently observed, or null when the row is unbound or has been recycled.
    */
   public Quote data = null;
   public boolean editing = false;
   public boolean selected = false;

   public WatchlistEditCell(View view) {
      super(view);
      this.views.viewColor = view.findViewById(ViewIds.viewColor);
      this.views.lblName = (TextView)view.findViewById(ViewIds.lblName);
      this.views.lblSymbol = (TextView)view.findViewById(ViewIds.lblSymbol);
      this.views.lblExchg = (TextView)view.findViewById(ViewIds.lblExchg);
      this.views.imgDrag = (ImageView)view.findViewById(ViewIds.imgDrag);
      this.views.imgCheckBox = (ImageView)view.findViewById(ViewIds.imgCheckBox);
   }

   @Override
   public final void applyTheme(Theme theme) {
      TextView label = (TextView)this.views.lblName;
      if(label != null) {
         label.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL));
      }

      label = (TextView)this.views.lblSymbol;
      if(label != null) {
         label.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL_SUB));
      }

      // A theme change also re-picks the check box image, so it matches the new theme and keeps
      // the current selection state.
      MarketHelper.runOnUi(new ColorRunnable(MarketHelper.getThemeResourceId(this.selected?ColorRes.IMG_BTN_CLICK_ENABLE_N:ColorRes.IMG_BTN_CLICK_DISABLE_N), 4, this));
   }

   public final void bindData(Quote quote) {
      // Removing the observer first stops the old quote from sending events to a row that now
      // shows another symbol.
      if(this.data != null) {
         this.data.removeObserver(this);
         this.data = null;
      }

      if(quote != null) {
         this.data = quote;
         ArrayList list = this.fields;
         synchronized(list) {
            // The list is rebuilt on each bind, so binding several times never adds Symbol or
            // LongName twice.
            if(this.fields.size() > 0) {
               this.fields.clear();
            }

            this.fields.add(QuoteField.Symbol);
            this.fields.add(QuoteField.LongName);
         }

         this.data.addObservers(this, this.fields);
      }

      // refresh runs even when quote is null and then repaints the row from an empty Quote.
      this.refresh();
   }

   public final void updateField(QuoteField field, Quote quote) {
      if(field != QuoteField.None && quote != null) {
         String symbol = quote.symbol;
         ButtonViews cellViews;
         TextView label;
         Market market;
         Market exchange;
         AppSettings settings;
         String text;
         TradeState tradeState;
         // The switch matches on ordinals. The 189 branch writes the stock code and exchange
         // label, the 193 branch writes the name, and all other fields are ignored.
         switch(field.ordinal()) {
         case 189:
            tradeState = BaseViewHolder.tradeState;
            exchange = MarketHelper.getExchange(symbol);
            text = DisplayFormats.formatStockCode(tradeState.getStockCode(symbol), exchange);
            cellViews = this.views;
            setText((TextView)cellViews.lblSymbol, text);

            // In editing mode the exchange label always shows the Local market instead of the
            // symbol's own exchange.
            if(this.editing) {
               market = Market.Local;
            } else {
               market = exchange;
            }

            cellViews = this.views;
            label = (TextView)cellViews.lblExchg;
            text = DisplayFormats.marketButtonLabel(market, true);
            setStyledText(label, text, StyleType.Exchange, market, false);
            break;
         case 193:
            tradeState = BaseViewHolder.tradeState;
            settings = BaseViewHolder.settings;
            text = quote.getLongName(settings.language);
            // When the quote has no long name, the name falls back to the derivative name in
            // editing mode and to the stock name otherwise.
            if(StringUtils.isEmpty(text)) {
               if(this.editing) {
                  text = tradeState.getDerivativeName(settings.language, symbol);
               } else {
                  text = tradeState.getStockName(symbol, settings.language, true);
               }
            }

            setText((TextView)this.views.lblName, text);
            break;
         default:
         }
      }

   }

   /**
    * Clears dirty before repainting. With no bound quote, a new Quote is built so that
    * updateField still runs for every observed field.
    */
   public final void refresh() {
      this.dirty = false;
      Quote quote = this.data;
      if(quote == null) {
         quote = new Quote("");
      }

      ArrayList list = this.fields;
      // The lock keeps bindData from changing the field list while this loop walks it.
      synchronized(list) {
         Iterator iterator = this.fields.iterator();

         while(iterator.hasNext()) {
            this.updateField((QuoteField)iterator.next(), quote);
         }
      }

      MarketHelper.runOnUi(new androidx.activity.k_2(26, this));
   }

   @Override
   public final void onEvent(DataSource dataSource, QuoteField quoteField) {
      // Events from any source other than the bound quote are dropped, including events that
      // arrive while no quote is bound.
      if(dataSource instanceof Quote
            ? ((Quote)dataSource).equals(this.data) : false) {
         this.updateField(quoteField, (Quote)dataSource);
      }
   }

   @Override
   public final void onLanguageChanged(Language language) {
   }

   @Override
   public final void applyFontSize(float scale) {
      // Each label gets its own scaled size: extra-extra-small for the exchange, medium for the
      // name and small for the symbol.
      if((TextView)this.views.lblExchg != null) {
         ViewUtil.setTextSize((TextView)this.views.lblExchg, MarketHelper.getScaledFontSize(DimenIds.fontsize_xx_small), true);
      }

      if((TextView)this.views.lblName != null) {
         ViewUtil.setTextSize((TextView)this.views.lblName, MarketHelper.getScaledFontSize(DimenIds.fontsize_medium), true);
      }

      if((TextView)this.views.lblSymbol != null) {
         ViewUtil.setTextSize((TextView)this.views.lblSymbol, MarketHelper.getScaledFontSize(DimenIds.fontsize_small), true);
      }

   }

   static {
      DEFAULT_FLAGS = 0;
   }
}
