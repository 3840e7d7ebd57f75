/*
 * Shows one labelled value row in an Android screen and keeps it current from one of three model
 * types: Position, Account or AccountSummary. A caller first picks a layout with inflateLayout,
 * then calls bindCash, bindPosition or bindSummary with a model and a QuoteField. That registers
 * this object as the model's listener and can repaint at once. Later model changes arrive in
 * onEvent, which sends them through the same set*Value methods. Caption and value changes are
 * never applied to the views directly; they are wrapped in PromptTask or ValueAction and handed to
 * MarketHelper.runOnUi with the activity. The field key and title are shared by all three
 * bindings, so the most recent bind call decides both.
 */
package app.milavan;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import resources.R;

import app.base.DataListener;
import app.base.DataSource;

import app.store.AppSettings;

import app.model2.Account;
import app.model2.AccountSummary;
import app.model2.Position;

import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;

import app.view.helpers.ButtonViews;
import app.view.helpers.PromptTask;

import app.text.StringUtils;

import actions.ValueAction;

import app.types.QuoteField;
import app.model.Region;
import app.types.Theme;

import java.util.Locale;

/**
 * Acts as the DataListener that the bound models notify. inflateLayout tags the root view with
 * this object, so code that holds only the row view can get the presenter back.
 */
public final class MilaVanRowPresenter implements DataListener {

   // layout styles passed to inflateLayout(); numbering starts at 1
   private static final int LAYOUT_CASH = 1;
   /**
    * For the panel layout, finalize unbinds both an Account and an AccountSummary, so one row in
    * this style may hold either binding.
    */
   private static final int LAYOUT_POSITION = 2;

   /**
    * inflateLayout overwrites this, and applyColors and finalize branch on it. Values other than 1
    * and 2 match none of their switch cases.
    */
   public int layoutStyle = LAYOUT_CASH;

   /**
    * Holds the row's view references; inflateLayout fills root, caption and value, and for the
    * panel layout also background, separator and indicator.
    */
   public final ButtonViews views = new ButtonViews(0);

   /**
    * Read only by updateTitle, which checks its region for the currency suffix.
    */
   public final AppSettings appSettings = AppSettings.getInstance();
   public final Activity activity;
   public final ViewGroup parent;

   /**
    * The Account that bindPosition registered with, or null when unbound; each bind method
    * replaces only its own model reference.
    */
   public Account positionModel = null;
   /**
    * The Position that bindCash registered with, or null when unbound.
    */
   public Position cashModel = null;
   public AccountSummary summaryModel = null;
   /**
    * Every bind method overwrites this and title, so binding an Account and then a summary leaves
    * the summary's key and title here.
    */
   public QuoteField fieldKind = null;
   public String title = null;

   @Override
   public final void finalize() throws Throwable
   {
      // Unbinds by passing a null model, QuoteField.None and repaint false: the old listener is
      // removed, no new one is added because the model is null, and no UI task is posted.
      switch(this.layoutStyle) {
         case LAYOUT_CASH:
            this.bindCash(null, "", QuoteField.None, false);
            break;
         case LAYOUT_POSITION:
            this.bindPosition(null, "", QuoteField.None, false);
            this.bindSummary(null, "", QuoteField.None, false);
            break;
      }

      // The superclass finalizer runs only after the listeners are removed.
      super.finalize();
   }

   /**
    * Inflates nothing; inflateLayout must run before applyColors, which casts views.root and
    * views.caption.
    */
   public MilaVanRowPresenter(Activity activity, ViewGroup parent) {
      this.activity = activity;
      this.parent = parent;
   }

   public final void inflateLayout(int layoutStyle) {
      // Clears the shared view slots first so that a second inflation does not keep views from the
      // earlier layout.
      this.views.root = null;
      this.views.separator = null;
      this.views.caption = null;
      this.views.value = null;

      this.layoutStyle = layoutStyle;

      LayoutInflater inflater = this.activity.getLayoutInflater();

      switch(this.layoutStyle) {
         case LAYOUT_CASH: {
            // attachToRoot is false, so parent only supplies layout params and the caller must add
            // views.root to a container itself.
            ViewGroup root = (ViewGroup) inflater.inflate(R.layout.milavan_row_ctrl, this.parent, false);
            this.views.root = root;
            this.views.separator = null;
            this.views.indicator = null;
            // Both layouts use the same caption and value ids, so the text-setting tasks do not
            // depend on the layout style.
            views.caption = (TextView) root.findViewById(R.id.lblCap_Key);
            views.value = (TextView) root.findViewById(R.id.lblVal_Val);
            break;
         }
         case LAYOUT_POSITION: {
            ViewGroup root = (ViewGroup) inflater.inflate(R.layout.milavan_panel_row_ctrl, this.parent, false);
            this.views.root = root;
            this.views.background = root.findViewById(R.id.view_background);
            this.views.separator = root.findViewById(R.id.view_Pair_sep);
            this.views.indicator = root.findViewById(R.id.view_indicator);
            views.caption = (TextView) root.findViewById(R.id.lblCap_Key);
            views.value = (TextView) root.findViewById(R.id.lblVal_Val);
            // Layout params exist only when inflate had a parent to generate them from, so the
            // null check covers a null parent; when present, the row height is fixed at 35 dp
            // converted to pixels.
            ViewGroup.LayoutParams params = ((ViewGroup) views.root).getLayoutParams();
            if( params != null )
               params.height = MarketHelper.appSettings.dpToPx(35);
            break;
         }
      }

      ((ViewGroup) this.views.root).setTag(this);
   }

   /**
    * Detaches any earlier Position, then attaches the new one for this field, then optionally
    * repaints. Passing a null model only detaches, and a repaint then blanks the value.
    */
   public final void bindCash(Position model, String title, QuoteField field, boolean repaint)
   {
      this.fieldKind = field;
      this.title = title;

      if( this.cashModel != null ) {
         cashModel.removeListener(this);
         this.cashModel = null;
      }

      // Tests the new field: binding with QuoteField.None stores the model reference nowhere and
      // registers no listener.
      if( model != null && this.fieldKind != QuoteField.None ) {
         this.cashModel = model;
         cashModel.addListener(this, field);
      }

      if( repaint ) {
         this.updateTitle(this.fieldKind, this.title);
         // Passes the stored reference rather than the parameter, so an unbind repaint gets null
         // and writes an empty value with the default style.
         this.setCashValue(this.fieldKind, cashModel);
      }
   }

   /**
    * Maps the field to one Position property and its format. With a None field or a null model it
    * writes "" with StyleDef and no number, clearing the row. An ordinal missing from the switch
    * returns without posting anything, so the old text stays.
    */
   public final void setCashValue(QuoteField field, Position model)
   {
      String text = "";
      Double value = null;
      FormatType fmtType = null;
      StyleType style = StyleType.StyleDef;

      if( field != QuoteField.None && model != null) {
         // Any real field with a model switches to StyleDownOnly, including ordinals that then hit
         // the default case and return.
         style = StyleType.StyleDownOnly;
         // Switches on ordinal(), so these numbers follow QuoteField's declaration order; adding
         // or reordering constants there changes which property each case reads.
         switch (field.ordinal()) {

            case 542:
               value = model.unrealizedPL;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 554:
               value = model.realizedPL;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 648:
               // One of two cases that are not plain cash amounts: the exchange rate here and the
               // margin ratio at 689 use their own format types.
               value = model.exchangeRate;
               fmtType = FormatType.FormatExchgRate;
               break;
            case 649:
               value = model.cashBalanceRaw;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 650:
               value = model.accruedInterest;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 651:
               value = model.unsettledCash;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 652:
               value = model.cashBalance;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 654:
               value = model.maxWithdrawBalance;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 655:
               value = model.maxWithdrawBalanceBG;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 656:
               value = model.withdrawBalance;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 657:
               value = model.bankWithdrawableBalance;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 658:
               value = model.unclearingCheque;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 659:
               value = model.turnover;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 661:
               value = model.cashOnHold;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 662:
               value = model.dueBoughtQty;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 663:
               value = model.dueSoldQty;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 664:
               value = model.marginCallAmount;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 665:
               value = model.marginLimit;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 669:
               value = model.remainCreditLimit;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 670:
               value = model.remainMarginLimit;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 671:
               value = model.creditQty;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 672:
               value = model.extraCredit;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 676:
               value = model.availStockMarginValue;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 677:
               value = model.availMarginQty;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 678:
               value = model.availStockMarginValueDelay;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 679:
               value = model.marginValue;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 681:
               value = model.loanRatio;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 682:
               value = model.debtRatio;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 683:
               value = model.equityRatio;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 686:
               value = model.equityBalance;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 687:
               value = model.excessEquityCash;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 688:
               value = model.mmr;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 689:
               value = model.marginRatio;
               fmtType = FormatType.MarginRatio;
               break;
            case 694:
               value = model.unsettledQtyT1;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 695:
               value = model.unsettledQtyT2;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 696:
               value = model.unsettledQtyT3;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 697:
               value = model.unsettledSoldT1;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 698:
               value = model.unsettledSoldT2;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 699:
               value = model.unsettledSoldT3;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 702:
               value = model.depositRights;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 703:
               value = model.depositWithdrawal;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 704:
               value = model.totalBoughtConsideration;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 705:
               value = model.totalSoldConsideration;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 707:
               value = model.boughtFee;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 708:
               value = model.soldFee;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 711:
               value = model.cashDividend;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 712:
               value = model.assetDebtRatio;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 713:
               value = model.assetValue;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 714:
               value = model.stockMarketValueDelay;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 715:
               value = model.contractValue;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 717:
               value = model.buySellConsideration;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 718:
               value = model.availStockMarketValue;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 735:
               value = model.availBalance;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 736:
               value = model.excessEquity;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 756:
               value = model.transferIn;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 757:
               value = model.transferOut;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 758:
               value = model.netTransfer;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 845:
               value = model.unsettledT1Cash;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 847:
               value = model.trailAmount;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 848:
               value = model.premiumCash;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 849:
               value = model.optionValue;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 850:
               value = model.netOptionValue;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 853: {
               // marginStatus holds the status ordinal plus one
               int statusRes;
               // Values 2, 3 and 4 pick the normal, margin-call and force-sell labels. Any other
               // value keeps Integer.MIN_VALUE as a marker, and the row then shows the empty text.
               switch (model.marginStatus) {
                  case 2:
                     statusRes = R.string.LBL_MARGIN_STATUS_NORMAL;
                     break;
                  case 3:
                     statusRes = R.string.LBL_MARGIN_STATUS_MARGINCALL;
                     break;
                  case 4:
                     statusRes = R.string.LBL_MARGIN_STATUS_FSELL;
                     break;
                  default:
                     statusRes = Integer.MIN_VALUE;
                     break;
               }
               // Returns here so the formatter below never sees this case, whose fmtType and value
               // are still null; 0 is passed as the number instead of null.
               this.setValueText(statusRes != Integer.MIN_VALUE ? MarketHelper.getString(statusRes) : text, style, 0);
               return;
            }

            default:
               // Unlisted ordinals exit without a UI update, unlike the no-model path, which
               // clears the text.
               return;
         }

         // Only the numeric cases reach this line, and each of them set fmtType, so it is non-null
         // here.
         text = DisplayFormats.formatQuoteField(fmtType, value, Integer.MIN_VALUE);
      }

      // Sends both the formatted text and the raw number, letting ValueAction style by value; both
      // are "" and null when there was no field or model.
      this.setValueText(text, style, value);
   }

   /**
    * Same unbind, rebind and repaint order as bindCash, but against an Account and positionModel.
    */
   public final void bindPosition(Account model, String title, QuoteField field, boolean repaint)
   {
      this.fieldKind = field;
      this.title = title;

      if( this.positionModel != null ) {
         positionModel.removeListener(this);
         this.positionModel = null;
      }

      if( model != null && this.fieldKind != QuoteField.None ) {
         this.positionModel = model;
         positionModel.addListener(this, field);
      }

      if( repaint ) {
         this.updateTitle(this.fieldKind, this.title);
         this.setPositionValue(this.fieldKind, this.positionModel);
      }
   }

   /**
    * Same structure as setCashValue over Account properties. Ordinals 676, 735 and 736 also appear
    * in setCashValue but read different properties here, because each switch maps its own model
    * type.
    */
   public final void setPositionValue(QuoteField field, Account model)
   {
      String text = "";
      Double val = null;
      FormatType fmtType = null;
      StyleType style = StyleType.StyleDef;

      if( field != QuoteField.None && model != null ) {
         style = StyleType.StyleDownOnly;
         switch (field.ordinal()) {

            case 542:
               val = model.unrealizedPL;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 554:
               val = model.realizedPL;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 666:
               val = model.availCashBalance;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 673:
               val = model.creditLimit;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 675:
               val = model.sellingPower;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 676:
               val = model.optionValue;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 690:
               // Text properties bypass the formatter and go out with StyleVal and a null number;
               // setValueText turns a blank string into "".
               this.setValueText(model.branchCode, StyleType.StyleVal, null);
               return;
            case 691:
               this.setValueText(model.currency, StyleType.StyleVal, null);
               return;
            case 721:
               val = model.unsettledBoughtAmt;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 722:
               val = model.unsettledSoldAmt;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 725:
               val = model.buyingPower;
               // Ordinals 725 and 726 are the two that updateTitle suffixes with a currency in the
               // HK region.
               fmtType = FormatType.FormatBuyPower;
               break;
            case 726:
               val = model.marginRatio;
               fmtType = FormatType.FormatBuyPower;
               break;
            case 731:
               val = model.stockMarketValue;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 734:
               val = model.deposit;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 735:
               val = model.totalAssets;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 736:
               val = model.maintMarginUsed;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 737:
               val = model.initialMargin;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 738:
               val = model.maintenanceMargin;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 739:
               val = model.marginCallLevel;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 741:
               val = model.forceSellAmount;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 742:
               val = model.excessLiquidity;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 743:
               val = model.netAssetValue;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 744:
               this.setValueText(model.debtRatioText, StyleType.StyleVal, null);
               return;
            case 745:
               this.setValueText(model.riskLevel, StyleType.StyleVal, null);
               return;
            case 746:
               this.setValueText(model.marginStatusText, StyleType.StyleVal, null);
               return;
            case 759:
               val = model.interest;
               fmtType = FormatType.FormatCashAmount;
               break;
            case 760:
               val = model.charges;
               fmtType = FormatType.FormatCashAmount;
               break;

            default:
               return;
         }

         text = DisplayFormats.formatQuoteField(fmtType, val, Integer.MIN_VALUE);
      }

      this.setValueText(text, style, val);
   }

   /**
    * Same pattern again for AccountSummary. The repaint passes the parameters to updateTitle,
    * which at that point equal the fields just set.
    */
   public final void bindSummary(AccountSummary model, String title, QuoteField subKey, boolean repaint)
   {
      this.fieldKind = subKey;
      this.title = title;

      if( this.summaryModel != null ) {
         summaryModel.removeListener(this);
         this.summaryModel = null;
      }

      if( model != null && this.fieldKind != QuoteField.None ) {
         this.summaryModel = model;
         model.addListener(this, subKey);
      }

      if( repaint ) {
         this.updateTitle(subKey, title);
         this.setSummaryValue(this.fieldKind, this.summaryModel);
      }
   }

   /**
    * Each summary ordinal has its own dedicated FormatType instead of the shared cash amount
    * format.
    */
   public final void setSummaryValue(QuoteField field, AccountSummary model)
   {
      String text = "";
      Double m_Val = null;
      FormatType fmtType = null;
      StyleType style = StyleType.StyleDef;

      if( field != QuoteField.None && model != null) {
         style = StyleType.StyleDownOnly;
         switch (field.ordinal()) {

            case 558:
               // Ordinal 558 shows the formatted start date as text with no number, then returns.
               text = String.format(Locale.US, "%s: %s",
                  MarketHelper.getString(R.string.LBL_STARTING_DATE),
                  DisplayFormats.formatDateField(FormatType.Date, model.startDate));
               this.setValueText(text, style, null);
               return;
            case 559:
               m_Val = model.unrealizedPL;
               fmtType = FormatType.TotalUnrealizedPL;
               break;
            case 560:
               m_Val = model.realizedPL;
               fmtType = FormatType.TotalRealizedPL;
               break;
            case 561:
               m_Val = model.totalPL;
               fmtType = FormatType.TotalPL;
               break;
            case 562:
               m_Val = model.totalPLPct;
               fmtType = FormatType.TotalPLPct;
               break;
            case 563:
               m_Val = model.accruedFee;
               fmtType = FormatType.TotalFee;
               break;
            case 564:
               m_Val = model.accruedCost;
               fmtType = FormatType.TotalCost;
               break;
            case 565:
               m_Val = model.totalAsset;
               fmtType = FormatType.TotalAsset;
               break;
            case 566:
               m_Val = model.totalCashBal;
               fmtType = FormatType.TotalCashBalance;
               break;
            case 567:
               m_Val = model.totalMarketValue;
               fmtType = FormatType.TotalMarketValue;
               break;
            default:
               return;
         }

         // Reached only by ordinals 559 to 567, each of which set fmtType.
         text = DisplayFormats.formatQuoteField(fmtType, m_Val, Integer.MIN_VALUE);
      }

      this.setValueText(text, style, m_Val);
   }

   /**
    * Normalizes the title, adds the HK currency suffix where it applies, and posts the caption
    * change. For example, in the HK region the title "Buying Power" with ordinal 725 becomes
    * "Buying Power (HKD)", and with 726 it becomes "Buying Power (CNY)".
    */
   public final void updateTitle(QuoteField field, String title)
   {
      // Replaces a blank title with "", so the region check below skips it and no suffix is added
      // to an empty caption.
      if( StringUtils.isBlank(title) )
         title = "";

      // in the HK region the two buying power rows name their currency
      if( !(StringUtils.isBlank(title)) && (appSettings.region == Region.HK) ) {
         // The switch runs only when the title is non-blank, and field is then dereferenced.
         // Callers pass None rather than null when clearing a row.
         switch (field.ordinal()) {
            case 725:
               title = String.format(Locale.US, "%s (HKD)", title);
               break;
            case 726:
               title = String.format(Locale.US, "%s (CNY)", title);
               break;
         }
      }

      // The caption text is handed to the posted task together with this presenter instead of
      // being written to the TextView here.
      MarketHelper.runOnUi(new PromptTask(this, 26, title), activity);
   }

   /**
    * Colors come from theme attributes looked up through MarketHelper. The cash row gets a
    * transparent root, and the panel row colors its background, indicator and separator where
    * findViewById found them. Both styles set the caption color, so inflateLayout must have run
    * first.
    */
   public final void applyColors(Theme theme)
   {
      switch(this.layoutStyle) {
         case LAYOUT_CASH:
            ((ViewGroup) views.root).setBackgroundColor(MarketHelper.getThemeColor(R.attr.TRANSPARANT));
            break;
         case LAYOUT_POSITION:
            if( views.background != null )
               ((View) views.background).setBackgroundColor(MarketHelper.getThemeColor(R.attr.BGCOLOR_PANEL));
            if( views.indicator != null )
               ((View) views.indicator).setBackgroundColor(MarketHelper.getThemeColor(R.attr.BGCOLOR_PANEL_BAR));
            if( views.separator != null )
               ((View) views.separator).setBackgroundColor(MarketHelper.getThemeColor(R.attr.BGCOLOR_PANEL_SEP));
            break;
      }
      ((TextView) this.views.caption).setTextColor(MarketHelper.getThemeColor(R.attr.FGCOLOR_TEXT_CAP));
   }

   /**
    * Every value change, whether numeric, text or blank, ends here, so ValueAction is the only
    * path by which the value view is updated.
    */
   public final void setValueText(String text, StyleType style, Number val)
   {
      if (StringUtils.isBlank(text))
         text = "";
      MarketHelper.runOnUi(new ValueAction(this, text, style, val, 3), activity);
   }

   /**
    * once key value updated, we need to set value to the field
    */
   @Override
   public final void onEvent(DataSource model, QuoteField key)
   {
      // Dispatches on the runtime type of the source. It uses the event's key rather than
      // fieldKind, and sources of any other type are ignored.
      if (model instanceof Position) {
         Position m = (Position) model;
         // The caption task is posted before the value task, and the stored title is reused so a
         // currency suffix follows the event's key.
         this.updateTitle(key, this.title);
         this.setCashValue(key, m);
      }
      else if (model instanceof Account) {
         Account m = (Account) model;
         this.updateTitle(key, this.title);
         // Passes the event's model rather than positionModel, so the value is read from whichever
         // Account sent the event.
         this.setPositionValue(key, m);
      }
      else if (model instanceof AccountSummary) {
         AccountSummary m = (AccountSummary) model;
         this.updateTitle(key, this.title);
         this.setSummaryValue(key, m);
      }
   }
}
