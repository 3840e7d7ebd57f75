/*
 * Renders one label/value row of the order confirmation table. The constructor inflates the row
 * layout into the holder, tags the root view with this object, and snapshots the language and
 * theme from the shared settings. bind stores the title, field and enabled flag, then, depending
 * on whether the data is a Position, PriceBar, Customer or Quote, formats the value for the row's
 * field and restyles the row. Text and style changes are posted to the UI thread through runOnUi,
 * and none of them is posted while the row is disabled.
 */
package app.ticket;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.orderbook.SocketTask;

import app.model.Region;
import app.types.QuoteField;
import app.types.Theme;

import app.viewholder.SeparatorViews;
import app.store.AppSettings;
import app.store.TradeState;
import app.model.Position;
import app.model.PriceBar;
import app.model2.Customer;
import app.model2.Quote;
import app.lang.Language;
import app.util.MarketHelper;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.StyleType;
import app.fundamental.DelayedPost;
import app.rightsub.TextSizeUpdater;
import app.resources.StringIds;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.ViewIds;
import app.resources.LayoutIds;

public final class TicketConfirmRow {
   // 各タイトルの表示テキスト
   public String valueText = "";
   // 表示行種別
   public QuoteField rowType = QuoteField.None;
   /**
    * Captured once at construction and used for Customer names; order-type names read the
    * settings' language at call time instead.
    */
   public Language locale = null;
   /**
    * Starts as the settings' theme; bind passes it back to updateState1, so it keeps its value
    * there.
    */
   public Theme pendingState = null;
   public final SeparatorViews viewHolder = new SeparatorViews(this);
   /**
    * Set from the constructor flag; it switches the row to the value style, the header background
    * and extra-large text.
    */
   public boolean highlighted = false;
   public Activity activity = null;
   public final ViewGroup container;
   // 現在のポジション情報
   public Position order = null;
   public PriceBar orderAmendment = null;
   public Customer quoteItem = null;
   public Quote chargeItem = null;
   /**
    * Set by each bind; while it is false, setValueText and updateState1 post nothing, so the row
    * keeps its last text and style.
    */
   public boolean enabled = true;
   public final AppSettings settings = AppSettings.getInstance();
   public final TradeState prefs = TradeState.getInstance();

   public TicketConfirmRow(Activity inActivity, ViewGroup inHost, boolean isHeaderFlag) {
      this.activity = inActivity;
      this.highlighted = isHeaderFlag;
      this.container = inHost;
      ViewGroup rowView = (ViewGroup)inActivity.getLayoutInflater().inflate(LayoutIds.ticket_confirm_row_ctrl, inHost, false);
      this.viewHolder.rootView = rowView;
      this.viewHolder.titleView = (TextView)rowView.findViewById(ViewIds.lbl_Title);
      this.viewHolder.valueView = (TextView)((ViewGroup)this.viewHolder.rootView).findViewById(ViewIds.lbl_Value);
      ((ViewGroup)this.viewHolder.rootView).setTag(this);
      this.locale = this.settings.language;
      this.pendingState = this.settings.theme;
   }

   public final void bind(Object row, String InTitle, QuoteField itemType, boolean isHeaderFlag) {
      this.valueText = InTitle;
      this.rowType = itemType;
      this.enabled = isHeaderFlag;
      if (this.enabled) {
         // When the row is enabled, an action built from this row is posted before any value is
         // formatted.
         MarketHelper.runOnUi(new DelayedPost(6, this), this.activity);
      }

      // The instanceof test already excludes null, so each branch always replaces its stored
      // object with row; a row of any other type leaves the previous value text in place.
      if (row instanceof Position) {
         Position newPosition = (Position)row;
         if (this.order != null) {
            this.order = null;
         }

         if (newPosition != null) {
            this.order = newPosition;
         }

         this.bindOrderValue(this.rowType, this.order);
      } else if (row instanceof PriceBar) {
         PriceBar newPrice = (PriceBar)row;
         if (this.orderAmendment != null) {
            this.orderAmendment = null;
         }

         if (newPrice != null) {
            this.orderAmendment = newPrice;
         }

         String result = "";
         QuoteField field = this.rowType;
         PriceBar price = this.orderAmendment;
         // Fields are matched by ordinal: three PriceBar fields give the name, the open formatted
         // as buying power, or the symbol; any other field yields an empty value, which still
         // clears the text.
         if (field != QuoteField.None && price != null) {
            // QuoteField の序数で分岐
            switch (field.ordinal()) {
            case 689:
               result = price.name;
               break;
            case 725:
               result = DisplayFormats.formatQuoteField(FormatType.FormatBuyPower, price.open, Integer.MIN_VALUE);
               break;
            case 744:
               result = price.symbol;
               break;
            default:
               break;
            }
         }

         this.setValueText(result);
      } else if (row instanceof Customer) {
         Customer accountRow = (Customer)row;
         if (this.quoteItem != null) {
            this.quoteItem = null;
         }

         if (accountRow != null) {
            this.quoteItem = accountRow;
         }

         String result = "";
         QuoteField fieldType = this.rowType;
         Customer customerInfo = this.quoteItem;
         // Only one field ordinal gives text here: the customer's name in the captured language,
         // with English as the alternative.
         if (fieldType != QuoteField.None && customerInfo != null && fieldType.ordinal() == 785) {
            result = customerInfo.localizedNames.getText(this.locale, Language.English);
         }

         this.setValueText(result);
      } else if (row instanceof Quote) {
         Quote chargeRow = (Quote)row;
         if (this.chargeItem != null) {
            this.chargeItem = null;
         }

         if (chargeRow != null) {
            this.chargeItem = chargeRow;
         }

         String result = "";
         QuoteField fieldType = this.rowType;
         Quote chargeInfo = this.chargeItem;
         // Only one field ordinal gives text here: the bid formatted as a charge amount.
         if (fieldType != QuoteField.None && chargeInfo != null && fieldType.ordinal() == 836) {
            result = DisplayFormats.formatQuoteField(FormatType.TicketCharges, Double.valueOf(chargeInfo.bid), Integer.MIN_VALUE);
         }

         this.setValueText(result);
      }

      // The style is reapplied after every bind, using the theme held by this row.
      this.updateState1(this.pendingState);
   }

   // 対象のポジション情報からリストに表示する値を編集する
   // field : 値表示を行うtd上のパラメータ or 更新対象のtd上のパラメータ
   // value : パラメータ毎に設定処理を行う値を保有するポジション情報
   public final void bindOrderValue(QuoteField field, Position value) {
      String result = "";
      // render is cleared when a branch delegates to another field's formatting, so that text is
      // not overwritten with an empty one.
      boolean render = true;
      // 不正なパラメータチェック
      if (field != QuoteField.None && value != null) {
         Region region = AppSettings.getInstance().region;
         Region regionVN = Region.VN;
         // showCode is true only in the VN region; it selects abbreviations in the order-type
         // branch and the delegation in the first branch.
         boolean showCode = region == regionVN;
         // QuoteField の序数で分岐
         switch (field.ordinal()) {
         case 191: {
            boolean notCommodity = MarketHelper.isNotCommodity(value.exchange);
            if (showCode) {
               // In VN a commodity order shows its order type in place of a price; the recursive
               // call sets the text itself.
               if (!notCommodity) {
                  this.bindOrderValue(QuoteField.OrderType, value);
                  render = false;
               } else {
                  result = DisplayFormats.formatQuoteField(FormatType.Price, value.averageCost, Integer.MIN_VALUE);
                  this.applyCompactLayout();
               }
            } else {
               if (!notCommodity) {
                  // Outside VN a commodity shows the market price label only for exchange "01" and
                  // an empty value otherwise; the layout is adjusted in both cases.
                  if (value.exchange.equals("01")) {
                     result = MarketHelper.getString2(StringIds.LBL_MARKET_PRICE);
                  }
               } else {
                  result = DisplayFormats.formatQuoteField(FormatType.Price, value.averageCost, Integer.MIN_VALUE);
               }
               this.applyCompactLayout();
            }
            break;
         }
         case 493:
            result = value.code;
            break;
         case 502:
            result = MarketHelper.getString2(StringIds.LBL_DISABLE);
            break;
         case 533:
            result = DisplayFormats.formatQuoteField(FormatType.FormatQty, value.quantity, Integer.MIN_VALUE);
            break;
         case 118:
         // Both ordinals show the amount, just as 835 and 827 both show charges.
         case 770:
            result = DisplayFormats.formatQuoteField(FormatType.TicketAmount, value.amount, Integer.MIN_VALUE);
            break;
         case 835:
            result = DisplayFormats.formatQuoteField(FormatType.TicketCharges, value.charges, Integer.MIN_VALUE);
            break;
         case 526:
            result = value.code2;
            break;
         case 527:
            if (showCode) {
               short code = value.side;
               result = DisplayFormats.orderTypeAbbreviation(value.exchange, code);
            } else {
               result = this.prefs.getLocalizedName(this.settings.language, value.exchange);
            }

            if (this.order != null) {
               boolean isVN = AppSettings.getInstance().region == regionVN;
               // The layout reads the stored order, not value, and is compact only for a commodity
               // in VN: width 65 rather than 170 before toPixels, centred, no left padding and the
               // order-type border; otherwise it is left-aligned with a 2-unit pad and no
               // background. The value view must sit in a RelativeLayout for the cast.
               boolean compact = !MarketHelper.isNotCommodity(this.order.exchange) && isVN;
               if ((TextView)this.viewHolder.valueView != null) {
                  int padLeft = compact ? 0 : MarketHelper.appSettings.toPixels(2);
                  int gravity = compact ? 17 : 19;
                  int bgResId = compact ? MarketHelper.getThemeResourceId(ColorRes.DRAW_BORDER_ORDERTYPE) : 0;
                  RelativeLayout.LayoutParams stripe = (RelativeLayout.LayoutParams)((TextView)this.viewHolder.valueView).getLayoutParams();
                  stripe.width = MarketHelper.appSettings.toPixels(compact ? 65 : 170);
                  ((TextView)this.viewHolder.valueView).setGravity(gravity);
                  ((TextView)this.viewHolder.valueView).setPadding(padLeft, 0, 0, 0);
                  ((TextView)this.viewHolder.valueView).setBackgroundResource(bgResId);
               }
            }
            break;
         case 827:
            result = DisplayFormats.formatQuoteField(FormatType.TicketCharges, value.charges, Integer.MIN_VALUE);
            break;
         case 828:
            result = DisplayFormats.formatQuoteField(FormatType.Price, value.displayValue, Integer.MIN_VALUE);
            break;
         case 829:
            result = DisplayFormats.formatQuoteField(FormatType.Price, value.displayCost, Integer.MIN_VALUE);
            break;
         default:
            break;
         }

         if (render) {
            this.setValueText(result);
         }

      } else {
         // A None field or a null position clears the value.
         this.setValueText("");
      }
   }

   public final void applyCompactLayout() {
      if (this.order != null) {
         Region region = AppSettings.getInstance().region;
         Region regionHK = Region.HK;
         boolean isVisible = region == regionHK;
         // The layout is compact only for a commodity order in the HK region: width 100 rather
         // than 170, centred, with the border. A non-commodity order in HK, or any order in VN,
         // gets width 170 and left alignment. Without a stored order nothing changes.
         boolean showPriceOnly = !MarketHelper.isNotCommodity(this.order.exchange) && isVisible;

         if ((TextView)this.viewHolder.valueView != null) {
            int padLeft = showPriceOnly ? 0 : MarketHelper.appSettings.toPixels(2);
            int gravity = showPriceOnly ? 17 : 19;
            int bgResId = showPriceOnly ? MarketHelper.getThemeResourceId(ColorRes.DRAW_BORDER_ORDERTYPE) : 0;
            RelativeLayout.LayoutParams tailParams = (RelativeLayout.LayoutParams)((TextView)this.viewHolder.valueView).getLayoutParams();
            int widthDp = showPriceOnly ? 100 : 170;
            tailParams.width = MarketHelper.appSettings.toPixels(widthDp);
            ((TextView)this.viewHolder.valueView).setGravity(gravity);
            ((TextView)this.viewHolder.valueView).setPadding(padLeft, 0, 0, 0);
            ((TextView)this.viewHolder.valueView).setBackgroundResource(bgResId);
         }
      }
   }

   public final void updateState1(Theme themePack) {
      if (this.enabled) {
         // pendingState is replaced only when it is already set, so a row whose theme was null
         // stays null.
         if (this.pendingState != null) {
            this.pendingState = themePack;
         }

         StyleType style = StyleType.StyleDefCap;
         int backgroundColor = 0;
         if (this.highlighted) {
            style = StyleType.StyleVal;
            backgroundColor = MarketHelper.getThemeColor(ColorRes.BGCOLOR_HEADER_TOP);
         }

         // Header rows use the value style, the header top colour and extra-large text; other rows
         // use the default caption style, no background colour and medium text.
         float textSize = this.activity.getResources().getDimension(this.highlighted ? DimenIds.fontsize_x_large : DimenIds.fontsize_medium);
         MarketHelper.runOnUi(new TextSizeUpdater(this, textSize, style, backgroundColor, 1), this.activity);
      }
   }

   public final void setValueText(String textValue) {
      // A null text is dropped, not shown as empty.
      if (this.enabled && textValue != null) {
         MarketHelper.runOnUi(new SocketTask(this, 6, textValue), this.activity);
      }

   }
}
