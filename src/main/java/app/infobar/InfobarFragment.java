/*
 * Shows a strip of index, futures and quota rows that live quote subscriptions keep up to date.
 * The constructor fixes the requested codes and quote fields, and onCreateView and onViewCreated
 * build one row view per requested code. markPendingRefresh maps the requested codes to registry
 * symbols, makes one CodeEntry per symbol in itemsByCode, binds rows to entries and attaches Quote
 * listeners. Each quote event goes through onEvent to updateRow, which picks updateTextCell,
 * updateTurnoverCells or updateValueCells by code. onPendingRefreshDone detaches the listeners and
 * blanks the rows, and the popup made in m1 lists the labels that rebuildGroupedValues builds.
 */
package app.infobar;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.CustLinearLayout;
import com.taltelin.mobilecore.customctrl.CustLockScrollView;

import app.anim.AnimationType;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;
import app.base.DataSource;
import app.lang.Language;
import app.text.LocalizedText;
import app.model.Entity;
import app.sync.ModuleRegistry;
import app.select.SelectDialogPanel;
import presentation.Presenter;
import app.model2.Quote;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.quote.ui2.AmendViews;
import app.quote.ui2.FieldOwner;
import app.text.StringUtils;
import app.common.ArrayUtils;
import app.stocksearch.UiUpdateTask;
import app.types.Market;
import app.types.OrderAction;
import app.types.QuoteField;
import app.types.Theme;
import app.base2.WorkspaceFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

public class InfobarFragment extends WorkspaceFragment {
   public static final int defaultValue = 0;
   public volatile Presenter presenter;
   public final android.support.v4.media.c_2 viewHolder = new android.support.v4.media.c_2(0);
   /**
    * Quote fields that every attached Quote is subscribed with and that refreshCode replays one by
    * one to redraw a code's rows.
    */
   public final ArrayList columns = new ArrayList<>();
   /**
    * Fixed at construction from settings.layoutMode == 3; it selects the layout, the code split,
    * the column spans and the popup size.
    */
   public final boolean compact;
   public InfobarPopup popup;
   /**
    * Codes requested for the left column; rebuildList turns them into leftCodes, dropping any code
    * the registry does not list.
    */
   public final ArrayList primaryCodes;
   /**
    * Codes requested for the right column; in compact mode all codes go to primaryCodes and this
    * list stays empty.
    */
   public final ArrayList secondaryCodes;
   /**
    * Row views created by fillRows, one per requested primary code; rows beyond the resolved codes
    * are hidden by bindRows.
    */
   public final ArrayList leftRows;
   public final ArrayList rightRows;
   /**
    * Resolved registry symbols for the left rows, in display order; index i feeds row i.
    */
   public final ArrayList leftCodes;
   public final ArrayList rightCodes;
   /**
    * Maps each resolved symbol, including a paired one, to its CodeEntry; iteration and rebuilding
    * lock on this map.
    */
   public final HashMap itemsByCode;
   /**
    * Key 1 holds the left labels and key 2 the right labels, each in the same order as leftCodes
    * and rightCodes.
    */
   public final HashMap groupedValues;
   /**
    * Index into leftCodes; markPendingRefresh resets it to 0 when it falls outside the list.
    */
   public int leftSelection;
   public int rightSelection;
   /** The item held by a long press; UiUpdateTask kind 11 opens its index quote and clears it. */
   public Object pressedItem;

   public InfobarFragment() {
      // The compact layout puts all ten codes in the left list; the other layout splits them five
      // and five.
      this.compact = settings.layoutMode == 3;
      this.popup = null;
      this.primaryCodes = new ArrayList<>();
      this.secondaryCodes = new ArrayList<>();
      this.leftRows = new ArrayList<>();
      this.rightRows = new ArrayList<>();
      this.leftCodes = new ArrayList<>();
      this.rightCodes = new ArrayList<>();
      this.itemsByCode = new HashMap<>();
      this.groupedValues = new HashMap<>();
      this.leftSelection = 0;
      this.rightSelection = 0;
      new Handler(Looper.getMainLooper());
      this.mainType = OrderAction.Infobar;
      // The fields added here are also the set that refreshCode walks, so a field missing from
      // this list never gets drawn on a full redraw.
      this.columns.clear();
      this.columns.add(QuoteField.Nominal);
      this.columns.add(QuoteField.PrevClose);
      this.columns.add(QuoteField.NetChg);
      this.columns.add(QuoteField.PctChg);
      this.columns.add(QuoteField.Volume);
      this.columns.add(QuoteField.Symbol);
      this.columns.add(QuoteField.Value);
      this.columns.add(QuoteField.PctRemain);
      this.columns.add(QuoteField.FuturesPremium);
      this.primaryCodes.clear();
      this.secondaryCodes.clear();
      this.primaryCodes.add(".HSI");
      if (this.compact) {
         this.primaryCodes.add("HSIc1");
         this.primaryCodes.add(".HSCE");
         this.primaryCodes.add("HCEIc1");
         this.primaryCodes.add(".HSTECH");
         this.primaryCodes.add("MAIN.HKG");
         this.primaryCodes.add("NBDQBAL");
         this.primaryCodes.add(".SQUOTA.HS");
         this.primaryCodes.add("NBSZDQBAL");
         this.primaryCodes.add(".SQUOTA.HZ");
      } else {
         this.primaryCodes.add(".HSCE");
         this.primaryCodes.add(".HSTECH");
         this.primaryCodes.add("NBDQBAL");
         this.primaryCodes.add("NBSZDQBAL");
         this.secondaryCodes.add("HSIc1");
         this.secondaryCodes.add("HCEIc1");
         this.secondaryCodes.add("MAIN.HKG");
         this.secondaryCodes.add(".SQUOTA.HS");
         this.secondaryCodes.add(".SQUOTA.HZ");
      }
   }

   /**
    * Sizes the popup to the longer of the two code lists, loads the label groups, sets the clamped
    * selections and then shows it above the anchor.
    */
   public static void updatePopup(InfobarFragment fragment, View anchor) {
      if (fragment.popup != null) {
         boolean compact = fragment.compact;
         int width = compact ? 250 : 480;
         int padding = compact ? 0 : 40;
         // Example: compact with 10 left codes and 0 right gives 10*35+0 = 350 high by 250 wide;
         // non-compact with 5 and 5 gives 5*40+40 = 240 high by 480 wide.
         int height = Math.max(fragment.leftCodes.size(), fragment.rightCodes.size()) * (compact ? 35 : 40) + padding;
         fragment.popup.setSize(width, height);
         fragment.popup.setItems(fragment.groupedValues);
         InfobarPopup popup = fragment.popup;
         int left = fragment.leftSelection;
         int right = fragment.rightSelection;
         // Out-of-range selections fall back to the first item
         int leftIndex = left < 0 || left >= popup.leftItems.size() ? 0 : left;
         int rightIndex = right >= 0 && right < popup.rightItems.size() ? right : 0;
         popup.selectedLeft = leftIndex;
         popup.selectedRight = rightIndex;
         popup.refresh();
         fragment.showPopoverAt(fragment.popup, anchor, width, height, AnimationType.Up, false);
      }
   }

   /**
    * Only "MAIN.HKG" has a partner; every other code, including null or empty, yields "", which
    * callers treat as no pair.
    */
   public static String getPairedCode(String code) {
      if (StringUtils.isEmpty(code)) {
         return "";
      }
      // Codes are normalized with mode 4 before matching, so the case labels below compare against
      // the normalized spelling.
      String symbol = MarketHelper.normalizeSymbol(code, Market.None, 4);
      return symbol.equals("MAIN.HKG") ? "WRT.HKG" : "";
   }

   // Returns a label resource id, the code itself for Vietnamese indexes, or null when unknown
   public static Object getLabelResource(String code) {
      if (StringUtils.isEmpty(code)) {
         return "";
      }
      String symbol = MarketHelper.normalizeSymbol(code, Market.None, 4);
      // Codes not listed fall to null, and rebuildGroupedValues stores that null in the label list
      // as it is.
      switch (symbol) {
         case "CCOG-SZDQBAL":
         case "NBSZDQBAL":
            return StringIds.LBL_SZSE_NB;
         case "NBDQBAL":
         case "CCOG-NBDQBAL":
            return StringIds.LBL_SSE_NB;
         case "HNX30IDX":
         case "VNIDX":
         case "VN30IDX":
         case "UPCOMIDX":
         case "HNXIDX":
            return code;
         case ".SQUOTA.HS":
            return StringIds.LBL_SSE_SB;
         case ".SQUOTA.HZ":
            return StringIds.LBL_SZSE_SB;
         case ".HSI":
            return StringIds.LBL_IDX_HSI;
         case ".HSTECH":
            return StringIds.LBL_IDX_HSTECH;
         case ".HSCE":
            return StringIds.LBL_IDX_CEI;
         case "HSIc1":
            return StringIds.LBL_IDX_HSIF_SPOT;
         case ".HNX30c1":
            return StringIds.LBL_HNX30F_SPOT;
         case ".HNX30c2":
            return StringIds.LBL_HNX30F_NEXT;
         case ".VN30c1":
            return StringIds.LBL_VN30F_SPOT;
         case ".VN30c2":
            return StringIds.LBL_VN30F_NEXT;
         case "MAIN.HKG":
            return StringIds.LBL_INFOBAR_MAIN;
         case "HCEIc1":
            return StringIds.LBL_IDX_CEIF_SPOT;
         default:
            return null;
      }
   }

   /**
    * True only for the six listed contract codes; updateTextCell uses it to pick futures formats
    * and onLayoutChanged uses it to redraw the premium.
    */
   public static boolean isFuturesCode(String code) {
      if (StringUtils.isEmpty(code)) {
         return false;
      }
      String symbol = MarketHelper.normalizeSymbol(code, Market.None, 4);
      switch (symbol) {
         case "HSIc1":
         case ".HNX30c1":
         case ".HNX30c2":
         case ".VN30c1":
         case ".VN30c2":
         case "HCEIc1":
            return true;
         default:
            return false;
      }
   }

   /**
    * Matches only the six codes listed; updateRow sends these to updateValueCells and
    * onLayoutChanged redraws their Value field.
    */
   public static boolean isIndexCode(String code) {
      if (StringUtils.isEmpty(code)) {
         return false;
      }
      String symbol = MarketHelper.normalizeSymbol(code, Market.None, 4);
      switch (symbol) {
         case "CCOG-SZDQBAL":
         case "NBDQBAL":
         case "NBSZDQBAL":
         case ".SQUOTA.HS":
         case ".SQUOTA.HZ":
         case "CCOG-NBDQBAL":
            return true;
         default:
            return false;
      }
   }

   /**
    * Rebuilt under the map's own lock after the code lists change, so a reader of groupedValues
    * sees either the old pair of lists or the new one.
    */
   public final void rebuildGroupedValues() {
      synchronized (this.groupedValues) {
         this.groupedValues.clear();
         ArrayList left = new ArrayList<>();
         for (String code : (ArrayList<String>) this.leftCodes) {
            left.add(getLabelResource(code));
         }
         this.groupedValues.put(1, left);
         ArrayList right = new ArrayList<>();
         for (String code : (ArrayList<String>) this.rightCodes) {
            right.add(getLabelResource(code));
         }
         this.groupedValues.put(2, right);
      }
   }

   /**
    * Unsubscribes any previous source before subscribing the new one, so an entry holds at most
    * one subscription; passing null only detaches.
    */
   public final void attachListener(CodeEntry entry, Quote quote) {
      DataSource previous = entry.source;
      if (previous != null) {
         previous.unsubscribe(this);
         entry.source = null;
      }
      if (quote != null) {
         // The quote is stored before subscribing so that refreshCode can read it as soon as
         // events arrive.
         entry.source = quote;
         quote.subscribe(this, this.columns);
      }
   }

   // Branches on QuoteField ordinals
   public final void updateTextCell(FieldOwner row, QuoteField field, Quote quote) {
      if (row == null || quote == null || field == QuoteField.None) {
         return;
      }
      // The ordinal cases below fill different labels of the row's AmendViews; an ordinal with no
      // case leaves the row untouched.
      int ordinal = field.ordinal();
      AmendViews views = row.views;
      String code = quote.code;
      switch (ordinal) {
         case 189:
            setViewText((TextView) views.symbolLabel, DisplayFormats.formatFieldValue(FormatType.FormatIndexRic, code));
            return;
         case 193: {
            LocalizedText name = quote.localized;
            Language language = Language.English;
            setViewText((TextView) views.symbolLabel, name.resolve(language, language));
            return;
         }
         case 196:
         case 228:
         case 366: {
            // Inside this shared case only the MktStatus field posts the active flag, which is
            // true when marketFlag is 1 and marketStatus is 4 or 5.
            if (field == QuoteField.MktStatus) {
               boolean active = quote.marketFlag == 1 && (quote.marketStatus == 4 || quote.marketStatus == 5);
               MarketHelper.runOnUi(new app.order.view.UiUpdateTask(row, active, 3), row.activity);
            }
            FormatType format = isFuturesCode(code) ? FormatType.FuturesNominal : FormatType.FormatIndexNominal;
            // Only ".VN30c1" in marketStatus 4 or 5 shows projectedNominal; a positive, non-NaN
            // projected value then gets a trailing "*".
            boolean useProjected = code.equals(".VN30c1") && (quote.marketStatus == 4 || quote.marketStatus == 5);
            Double nominal = useProjected ? quote.projectedNominal : quote.nominal;
            String text = DisplayFormats.formatQuoteField(format, nominal, Integer.MIN_VALUE);
            String suffix = !Double.isNaN(nominal.doubleValue()) && nominal.doubleValue() > 0.0 && useProjected ? "*" : "";
            postTextWithFlags((TextView) views.nominalLabel, String.format(Locale.US, "%s%s", text, suffix),
                  StyleType.StylePrevUpDown, quote.prevClose, animationsEnabled);
            return;
         }
         // Net change drives the colour of the net-change label, the percent label and the arrow,
         // while the percent text itself comes from ordinal 232.
         case 231: {
            FormatType format = isFuturesCode(code) ? FormatType.FormatFuturesNChg : FormatType.IndexNChg;
            postTextWithFlags((TextView) views.netChgLabel, DisplayFormats.formatQuoteField(format, quote.indexChg, Integer.MIN_VALUE),
                  StyleType.UpDownNoChg, quote.indexChg, false);
            postDataUpdate((TextView) views.pctChgLabel, StyleType.UpDownNoChg, quote.indexChg, false);
            postDataUpdate(views.netChgArrow, StyleType.UpDownArrow, quote.indexChg, false);
            return;
         }
         case 232:
            setViewText((TextView) views.pctChgLabel, DisplayFormats.formatQuoteField(FormatType.PctChg, quote.pctChgA, Integer.MIN_VALUE));
            return;
         case 250:
            postTextWithFlags((TextView) views.volumeLabel, DisplayFormats.formatQuoteField(FormatType.Volume, quote.volume3, Integer.MIN_VALUE),
                  StyleType.StyleVal, null, animationsEnabled);
            return;
         case 256:
            postTextWithFlags((TextView) views.turnoverLabel, DisplayFormats.formatQuoteField(FormatType.Turnover, quote.turnover, Integer.MIN_VALUE),
                  StyleType.StyleVal, null, animationsEnabled);
            return;
         case 257:
            postTextWithFlags((TextView) views.tradeVolumeLabel, DisplayFormats.formatQuoteField(FormatType.Volume, quote.volume, Integer.MIN_VALUE),
                  StyleType.StyleVal, null, animationsEnabled);
            return;
         case 258:
            postTextWithFlags(views.altTurnoverLabel, DisplayFormats.formatQuoteField(FormatType.Turnover, quote.turnover2, Integer.MIN_VALUE),
                  StyleType.StyleVal, null, animationsEnabled);
            return;
         case 325: {
            // A premium is starred only when quote.flag is 2 and the premium is not NaN; it is
            // formatted with 2 decimals.
            boolean flagged = quote.flag == 2;
            double premium = quote.premium;
            String text = DisplayFormats.formatQuoteField(FormatType.FuturesPremiumWithLabel, premium, 2);
            String suffix = !Double.isNaN(premium) && flagged ? "*" : "";
            postTextWithFlags((TextView) views.premiumLabel, String.format(Locale.US, "%s%s", text, suffix),
                  StyleType.Premium, premium, false);
            return;
         }
         case 351:
            postTextWithFlags((TextView) views.premiumLabel, DisplayFormats.formatQuoteField(FormatType.FuturesPremiumWithLabel, quote.premiumRaw, 2),
                  StyleType.Premium, quote.premiumRaw, false);
            return;
         case 367:
            postTextWithFlags((TextView) views.volumeLabel, DisplayFormats.formatQuoteField(FormatType.Volume, quote.volume2, Integer.MIN_VALUE),
                  StyleType.StyleVal, null, animationsEnabled);
            return;
         case 368:
            postTextWithFlags((TextView) views.turnoverLabel, DisplayFormats.formatQuoteField(FormatType.Turnover, quote.turnover3, Integer.MIN_VALUE),
                  StyleType.StyleVal, null, animationsEnabled);
            return;
         case 378:
            postTextWithFlags((TextView) views.indexNominalLabel, DisplayFormats.formatQuoteField(FormatType.FormatIndexNominal, quote.indexNominal, Integer.MIN_VALUE),
                  StyleType.StylePrevUpDown, quote.indexNominalChg, animationsEnabled);
            return;
         case 380:
            setViewText((TextView) views.indexPctChgLabel, DisplayFormats.formatQuoteField(FormatType.PctChg, quote.pctChgB, Integer.MIN_VALUE));
            return;
         // Mirrors ordinal 231 for the index fields: pctChgC sets the net-change text and colours
         // the index percent label and arrow, whose text comes from ordinal 380.
         case 381:
            postTextWithFlags((TextView) views.indexNetChgLabel, DisplayFormats.formatQuoteField(FormatType.IndexNChg, quote.pctChgC, Integer.MIN_VALUE),
                  StyleType.UpDownNoChg, quote.pctChgC, animationsEnabled);
            postDataUpdate((TextView) views.indexPctChgLabel, StyleType.UpDownNoChg, quote.pctChgC, animationsEnabled);
            postDataUpdate(views.indexArrow, StyleType.UpDownArrow, quote.pctChgC, false);
            return;
         default:
            return;
      }
   }

   // mainQuote fills the first turnover column, pairedQuote the second
   public final void updateTurnoverCells(FieldOwner row, QuoteField field, Quote mainQuote, Quote pairedQuote) {
      // Used for the "MAIN.HKG" row, which also receives "WRT.HKG" events; updateRow passes the
      // other quote as null, so each call fills only its own turnover label.
      if (row != null && field != QuoteField.None) {
         int ordinal = field.ordinal();
         AmendViews views = row.views;
         // Ordinal 189 sets the symbol label from mainQuote, ordinal 256 fills the turnover
         // labels, and any other field is ignored.
         if (ordinal != 189) {
            if (ordinal == 256) {
               StyleType style = StyleType.StyleVal;
               if (mainQuote != null) {
                  setViewTextStatus((TextView) views.turnoverLabel, DisplayFormats.formatQuoteField(FormatType.Turnover, mainQuote.turnover, Integer.MIN_VALUE), style);
               }
               if (pairedQuote != null) {
                  setViewTextStatus((TextView) views.pairedTurnoverLabel, DisplayFormats.formatQuoteField(FormatType.Turnover, pairedQuote.turnover, Integer.MIN_VALUE), style);
               }
            }
         } else if (mainQuote != null) {
            setViewText((TextView) views.symbolLabel, DisplayFormats.formatFieldValue(FormatType.FormatIndexRic, mainQuote.code));
         }
      }
   }

   /**
    * Fills the rows of the codes that isIndexCode matches; only ordinals 189, 250, 256 and 377
    * draw anything.
    */
   public final void updateValueCells(FieldOwner row, QuoteField field, Quote quote) {
      if (row != null && quote != null && field != QuoteField.None) {
         int ordinal = field.ordinal();
         AmendViews views = row.views;
         if (ordinal != 189) {
            StyleType style = StyleType.StyleVal;
            TextView view;
            FormatType format;
            Number number;
            if (ordinal == 250) {
               view = (TextView) views.balanceLabel;
               format = FormatType.FormatDQBal;
               number = quote.volume3;
            } else if (ordinal == 256) {
               // A negative turnover selects the excess caption and shows its absolute value, so
               // -500 shows 500 under the excess caption; NaN keeps the used caption and passes
               // NaN on.
               String caption = MarketHelper.getString2(!Double.isNaN(quote.turnover) && quote.turnover < 0.0
                     ? StringIds.LBL_INFOBAR_EXCESS : StringIds.LBL_INFOBAR_USED);
               setViewText((TextView) views.captionLabel, caption);
               view = (TextView) views.usedBalanceLabel;
               format = FormatType.FormatDQBal;
               number = Math.abs(quote.turnover);
            } else if (ordinal == 377) {
               view = (TextView) views.pctRemainLabel;
               format = FormatType.PctRemain;
               number = quote.pctRemain;
            } else {
               return;
            }
            setViewTextStatus(view, DisplayFormats.formatQuoteField(format, number, Integer.MIN_VALUE), style);
         } else {
            setViewText((TextView) views.symbolLabel, DisplayFormats.formatFieldValue(FormatType.FormatIndexRic, quote.code));
         }
      }
   }

   /**
    * Each step is 50 units, so leftSelection 3 and rightSelection 0 scroll to offsets 150 and 0; a
    * negative selection counts as 0.
    */
   public final void scrollToSelection() {
      int left = this.leftSelection;
      int leftOffset = (left == Integer.MIN_VALUE || left < 0 ? 0 : left) * 50;
      int right = this.rightSelection;
      int rightIndex = right != Integer.MIN_VALUE && right >= 0 ? right : 0;
      MarketHelper.runOnUi(new UiUpdateTask(this, leftOffset, 50 * rightIndex, 1), this.activity);
   }

   @Override
   public final void markPendingRefresh() {
      this.isPendingRefresh = true;
      // The registry's index symbols are added to the selected codes before the request, so they
      // are subscribed while the bar is shown.
      this.addSelectedCodes(ModuleRegistry.getIndexSymbols(), true);
      // Subscribed while shown; onPendingRefreshDone gives them up.
      this.dispatchRequestList(this.copySelectedCodes(), 5);
      // Order matters: rebuildList creates entries and clears their cells before bindRows adds
      // rows to them, and both run under one lock so no reader sees entries without rows.
      synchronized (this.itemsByCode) {
         this.itemsByCode.clear();
         this.rebuildList(this.leftCodes, this.primaryCodes);
         this.rebuildList(this.rightCodes, this.secondaryCodes);
         this.bindRows(this.leftRows, this.leftCodes);
         this.bindRows(this.rightRows, this.rightCodes);
      }
      // The selections are clamped only after the lists are rebuilt, since a list can shrink;
      // leftSelection 7 with 5 left codes becomes 0.
      synchronized (this.leftCodes) {
         int left = this.leftSelection;
         if (left == Integer.MIN_VALUE || left < 0 || left >= this.leftCodes.size()) {
            this.leftSelection = 0;
         }
      }
      synchronized (this.rightCodes) {
         int right = this.rightSelection;
         if (right == Integer.MIN_VALUE || right < 0 || right >= this.rightCodes.size()) {
            this.rightSelection = 0;
         }
      }
      // Quotes are attached only after the entries exist, and the labels and scroll position are
      // refreshed last from the final lists.
      this.reloadQuotes();
      this.rebuildGroupedValues();
      this.scrollToSelection();
   }

   @Override
   public final void onRefreshRequest() {
      // Asks for the index symbols with kind 2 only when the core is ready and the registry lists
      // at least one symbol.
      if (this.isCoreReady()) {
         ArrayList symbols = ModuleRegistry.getIndexSymbols();
         if (symbols.size() > 0) {
            this.dispatchRequestList(symbols, 2);
         }
      }
   }

   @Override
   public final void onPendingRefreshDone(boolean done) {
      super.onPendingRefreshDone(true);
      this.isCoreReady();
      synchronized (this.itemsByCode) {
         for (String key : (Set<String>) this.itemsByCode.keySet()) {
            CodeEntry entry = (CodeEntry) this.itemsByCode.get(key);
            // Each entry with a code is detached and redrawn from a blank Quote, because
            // refreshCode falls back to new Quote(code) once source is null.
            if (!StringUtils.isEmpty(entry.code)) {
               this.attachListener(entry, null);
               this.refreshCode(entry.code);
            }
         }
      }
      if (this.hasSelectedCodes()) {
         this.dispatchSelectedCodes(this.copySelectedCodes(), 5);
      }
   }

   @Override
   public final void onDataSubscribed(Entity response, Quote quote) {
      // Handles only responses whose level holds exactly one element, and attaches the quote to
      // the first entry whose code matches response.text.
      if (ArrayUtils.size(response.level) == 1) {
         HashMap items = this.itemsByCode;
         for (CodeEntry entry : (Collection<CodeEntry>) items.values()) {
            if (MarketHelper.isSameSecurity(entry.code, response.text)) {
               this.attachListener(entry, quote);
               break;
            }
         }
         // When the core is ready and flagH is set, every entry is redrawn, not only the matched
         // one.
         if (this.isCoreReady() && response.flagH) {
            for (CodeEntry entry : (Collection<CodeEntry>) items.values()) {
               this.refreshCode(entry.code);
            }
         }
      }
   }

   @Override
   public final void onLayoutChanged(Language language) {
      this.updateTitleWidth();
      synchronized (this.itemsByCode) {
         for (String key : (Set<String>) this.itemsByCode.keySet()) {
            CodeEntry entry = (CodeEntry) this.itemsByCode.get(key);
            if (entry != null) {
               // Each row is cleared and its symbol redrawn; futures rows also redraw the premium
               // and skip the index check, and rows that isIndexCode matches redraw their Value
               // field.
               for (FieldOwner row : (ArrayList<FieldOwner>) entry.cells) {
                  if (row != null) {
                     row.clearValues();
                  }
                  this.updateTextCell(row, QuoteField.Symbol, entry.source);
                  if (isFuturesCode(key)) {
                     this.updateTextCell(row, QuoteField.FuturesPremium, entry.source);
                     continue;
                  }
                  if (isIndexCode(key)) {
                     this.updateValueCells(row, QuoteField.Value, entry.source);
                  }
               }
            }
         }
      }
      SelectDialogPanel panel = this.popup;
      if (panel != null) {
         panel.refresh();
      }
   }

   // Gives both index scroll views the same width
   @Override
   public final void onReadyChanged() {
      android.support.v4.media.c_2 holder = this.viewHolder;
      if (holder == null) {
         return;
      }
      // Both scroll views get the mean of their measured widths, so 300 and 500 become 400 each;
      // if either view is missing, nothing changes.
      if ((CustLockScrollView) holder.b != null && (CustLockScrollView) holder.c != null) {
         int leftWidth = ((CustLockScrollView) holder.b).getMeasuredWidth();
         int width = (((CustLockScrollView) holder.c).getMeasuredWidth() + leftWidth) / 2;
         ((CustLockScrollView) holder.b).getLayoutParams().width = width;
         ((CustLockScrollView) holder.c).getLayoutParams().width = width;
      }
   }

   @Override
   public final void onStateChanged(Theme theme) {
      super.onStateChanged(theme);
      android.support.v4.media.c_2 holder = this.viewHolder;
      // Reapplies themed images and separator colours to the views stored by onCreateView; the
      // background border is set only when that view exists.
      WorkspaceFragment.applyImageResource((CustImageButton) holder.f, ColorRes.DRAW_BTN_DOWN_ARROW);
      int color = MarketHelper.getThemeColor(ColorRes.BDCOLOR_SEPERATOR);
      WorkspaceFragment.applyBackgroundColor((View) holder.h, color);
      WorkspaceFragment.applyBackgroundColor((View) holder.g, color);
      CustLinearLayout background = (CustLinearLayout) holder.a;
      if (background != null) {
         background.setBorder(0, MarketHelper.getThemeColor(ColorRes.TRANSPARANT));
      }
      // Every row takes the new theme and each code is redrawn so that its values pick up the new
      // colours.
      for (CodeEntry entry : (Collection<CodeEntry>) this.itemsByCode.values()) {
         for (FieldOwner row : (ArrayList<FieldOwner>) entry.cells) {
            if (row != null) {
               row.applyTheme();
            }
         }
         this.refreshCode(entry.code);
      }
      SelectDialogPanel panel = this.popup;
      if (panel != null) {
         panel.applyTheme(theme);
      }
   }

   @Override
   public final void l1(Context context) {
      super.l1(context);
   }

   @Override
   public final void m1(Bundle bundle) {
      super.m1(bundle);
      // The popup is created once and keeps this fragment as its listener through later m1
      // calls.
      if (this.popup == null) {
         this.popup = new InfobarPopup(this.activity);
         this.popup.listener = this;
      }
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
      // The view fields a to h of viewHolder are filled here and read later by onViewCreated,
      // onReadyChanged and onStateChanged, so those fields stay empty until this method runs.
      View view = inflater.inflate(this.compact ? LayoutIds.infobar_compact_view_ctrl : LayoutIds.infobar_view_ctrl, group, false);
      CustLinearLayout background = (CustLinearLayout) view.findViewById(ViewIds.view_bg);
      android.support.v4.media.c_2 holder = this.viewHolder;
      holder.a = background;
      holder.b = (CustLockScrollView) view.findViewById(ViewIds.indexScrollL);
      holder.c = (CustLockScrollView) view.findViewById(ViewIds.indexScrollR);
      holder.d = (LinearLayout) view.findViewById(ViewIds.indexContentL);
      holder.e = (LinearLayout) view.findViewById(ViewIds.indexContentR);
      holder.f = (CustImageButton) view.findViewById(ViewIds.btn_selectOptions);
      holder.g = view.findViewById(ViewIds.view_IndexScroll_sep);
      holder.h = view.findViewById(ViewIds.view_FunctionBtns_sep);
      return view;
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
   }

   /**
    * Each entry with a code gets its quote from quoteStore, which replaces any earlier
    * subscription, and its rows are then redrawn.
    */
   public final void reloadQuotes() {
      synchronized (this.itemsByCode) {
         for (String key : (Set<String>) this.itemsByCode.keySet()) {
            CodeEntry entry = (CodeEntry) this.itemsByCode.get(key);
            if (!StringUtils.isEmpty(entry.code)) {
               this.attachListener(entry, this.quoteStore.getQuote(entry.code, true));
               this.refreshCode(key);
            }
         }
      }
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
   }

   /**
    * Replaces every row in the layout with count new FieldOwner rows that are full width and 50
    * units high; count 0 only empties the layout, and Integer.MIN_VALUE or a null argument changes
    * nothing.
    */
   public final void fillRows(LinearLayout layout, ArrayList rows, int count) {
      if (layout != null && rows != null && count != Integer.MIN_VALUE) {
         rows.clear();
         layout.removeAllViews();
         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, MarketHelper.appSettings.toPixels(50));
         for (int i = 0; i < count; i++) {
            View row = new FieldOwner(this.activity);
            row.setLayoutParams(params);
            layout.addView(row);
            rows.add(row);
         }
      }
   }

   @Override
   public final void onDetach() {
      super.onDetach();
   }

   /**
    * Chooses the row display type from the normalized code; compact mode uses the higher set, so
    * "HSIc1" gives 6 there and 1 otherwise, unknown codes give 5 or 0, and an empty code gives
    * Integer.MIN_VALUE.
    */
   public final int getColumnSpan(String code) {
      if (StringUtils.isEmpty(code)) {
         return Integer.MIN_VALUE;
      }
      String symbol = MarketHelper.normalizeSymbol(code, Market.None, 4);
      boolean compact = this.compact;
      switch (symbol) {
         case ".VN30c1":
         case ".HNX30c1":
         case ".VN30c2":
         case ".HNX30c2":
            return compact ? 12 : 11;
         case "VNIDX":
         case "HNXIDX":
         case "UPCOMIDX":
         case "VN30IDX":
         case "HNX30IDX":
            return compact ? 10 : 9;
         case "NBDQBAL":
         case "CCOG-NBDQBAL":
         case "NBSZDQBAL":
         case "CCOG-SZDQBAL":
         case ".SQUOTA.HS":
         case ".SQUOTA.HZ":
            return compact ? 8 : 3;
         case "MAIN.HKG":
         case "WRT.HKG":
            return compact ? 7 : 2;
         case "HSIc1":
         case "HCEIc1":
            return compact ? 6 : 1;
         default:
            return compact ? 5 : 0;
      }
   }

   @Override
   public final void onPause() {
      super.onPause();
   }

   @Override
   public final void onResume() {
      super.onResume();
   }

   /**
    * Returns the registry's own spelling of the first symbol that isSameSecurity matches, or null,
    * and that spelling becomes the key in itemsByCode.
    */
   public final String findSubscribed(String code) {
      if (StringUtils.isEmpty(code)) {
         return null;
      }
      String match = null;
      for (String symbol : (ArrayList<String>) ModuleRegistry.getIndexSymbols()) {
         if (MarketHelper.isSameSecurity(code, symbol)) {
            match = symbol;
            break;
         }
      }
      return match;
   }

   @Override
   public final void onEvent(DataSource source, QuoteField field) {
      super.onEvent(source, field);
      if (source instanceof Quote) {
         this.updateRow(field, (Quote) source);
      }
   }

   @Override
   public final void onStart() {
      super.onStart();
   }

   @Override
   public final void onStop() {
      super.onStop();
   }

   /**
    * Looks up the entry by the exact quote code and updates every row bound to it; codes without
    * an entry are ignored.
    */
   public final void updateRow(QuoteField field, Quote quote) {
      if (field != QuoteField.None && quote != null) {
         String code = quote.code;
         if (!StringUtils.isEmpty(code)) {
            HashMap items = this.itemsByCode;
            if (items.containsKey(code)) {
               for (FieldOwner row : (ArrayList<FieldOwner>) ((CodeEntry) items.get(code)).cells) {
                  // Uses normalize mode 2 here, unlike mode 4 in the static helpers, and routes
                  // matched codes to value cells, "WRT.HKG" to the paired turnover column,
                  // "MAIN.HKG" to the main one and all others to updateTextCell.
                  String symbol = MarketHelper.normalizeSymbol(code, Market.None, 2);
                  if (isIndexCode(symbol)) {
                     this.updateValueCells(row, field, quote);
                     continue;
                  }
                  if (!symbol.equals("WRT.HKG")) {
                     if (!symbol.equals("MAIN.HKG")) {
                        this.updateTextCell(row, field, quote);
                        continue;
                     }
                     this.updateTurnoverCells(row, field, quote, null);
                     continue;
                  }
                  this.updateTurnoverCells(row, field, null, quote);
               }
            }
         }
      }
   }

   @Override
   public final void onViewCreated(View view, Bundle bundle) {
      super.onViewCreated(view, bundle);
      android.support.v4.media.c_2 holder = this.viewHolder;
      if ((CustLockScrollView) holder.b != null) {
         ((CustLockScrollView) holder.b).setSmoothScrollingEnabled(true);
      }
      if ((CustLockScrollView) holder.c != null) {
         ((CustLockScrollView) holder.c).setSmoothScrollingEnabled(true);
      }
      CustLinearLayout background = (CustLinearLayout) holder.a;
      boolean compact = this.compact;
      // The background is clickable only in compact mode and the options button only in the other
      // mode; both use InfobarClickListener with kinds 0 and 1.
      if (background != null) {
         background.setOnClickListener(new InfobarClickListener(this, 0));
         ((CustLinearLayout) holder.a).setClickable(compact);
      }
      if ((CustImageButton) holder.f != null) {
         ((CustImageButton) holder.f).setOnClickListener(new InfobarClickListener(this, 1));
         ((CustImageButton) holder.f).setClickable(!compact);
      }
      // One row is made per requested code, not per resolved code, so bindRows later hides any row
      // whose code the registry did not list.
      this.fillRows((LinearLayout) holder.d, this.leftRows, this.primaryCodes.size());
      this.fillRows((LinearLayout) holder.e, this.rightRows, this.secondaryCodes.size());
   }

   /**
    * Falls back to a blank Quote when the entry has no source, so the rows are redrawn with empty
    * values instead of keeping old ones.
    */
   public final void refreshCode(String code) {
      if (StringUtils.isEmpty(code)) {
         return;
      }
      HashMap items = this.itemsByCode;
      Quote quote;
      if (items.containsKey(code)) {
         quote = ((CodeEntry) items.get(code)).source;
      } else {
         quote = null;
      }
      if (quote == null) {
         quote = new Quote(code);
      }
      // Animations are off while all columns are replayed, so a full redraw does not flash as if
      // the values had just changed.
      this.animationsEnabled = false;
      for (QuoteField field : (ArrayList<QuoteField>) this.columns) {
         this.updateRow(field, quote);
      }
      this.animationsEnabled = true;
   }

   /**
    * Codes the registry does not list are dropped, so target can be shorter than source; a code
    * that already has an entry keeps it, but its cells are cleared for bindRows to refill.
    */
   public final void rebuildList(ArrayList target, ArrayList source) {
      if (target != null && source != null) {
         synchronized (target) {
            target.clear();
            for (String requested : (ArrayList<String>) source) {
               String code = this.findSubscribed(requested);
               if (!StringUtils.isEmpty(code)) {
                  target.add(code);
                  if (!this.itemsByCode.containsKey(code)) {
                     this.itemsByCode.put(code, new CodeEntry(code));
                  } else {
                     ((CodeEntry) this.itemsByCode.get(code)).cells.clear();
                  }
                  // Only "MAIN.HKG" has a pair; its "WRT.HKG" partner gets an entry too, but it is
                  // not added to target, so it gets no row of its own.
                  String paired = getPairedCode(code);
                  String pairedCode = this.findSubscribed(paired);
                  if (!StringUtils.isEmpty(paired) && !StringUtils.isEmpty(pairedCode)) {
                     if (!this.itemsByCode.containsKey(pairedCode)) {
                        this.itemsByCode.put(pairedCode, new CodeEntry(pairedCode));
                        continue;
                     }
                     ((CodeEntry) this.itemsByCode.get(pairedCode)).cells.clear();
                  }
               }
            }
         }
      }
   }

   /**
    * Row i shows codes[i]; rows past the end of codes, or whose code has no entry, are set to GONE
    * (8), and the others to VISIBLE (0).
    */
   public final void bindRows(ArrayList rows, ArrayList codes) {
      if (rows != null && codes != null) {
         synchronized (rows) {
            for (int i = 0; i < rows.size(); i++) {
               FieldOwner row = i < rows.size() ? (FieldOwner) rows.get(i) : null;
               String code = null;
               if (i < codes.size()) {
                  code = (String) codes.get(i);
               }
               String paired = getPairedCode(code);
               if (row != null) {
                  int visibility;
                  if (!StringUtils.isEmpty(code) && this.itemsByCode.containsKey(code)) {
                     ((CodeEntry) this.itemsByCode.get(code)).cells.add(row);
                     visibility = 0;
                  } else {
                     visibility = 8;
                  }
                  // A row is also registered in its paired code's entry, so "WRT.HKG" updates
                  // reach the "MAIN.HKG" row through updateRow.
                  if (!StringUtils.isEmpty(paired) && this.itemsByCode.containsKey(paired)) {
                     ((CodeEntry) this.itemsByCode.get(paired)).cells.add(row);
                  }
                  row.setVisibility(visibility);
                  row.setDisplayType(this.getColumnSpan(code));
                  // The row's compact flag is set to the opposite of this fragment's compact mode,
                  // and updateLayout runs only when that flag changes.
                  boolean expanded = !this.compact;
                  if (row.compact != expanded) {
                     row.compact = expanded;
                     row.updateLayout();
                  }
                  Language language = settings.language;
                  // Values are cleared and the theme is reapplied on every bind, so a reused row
                  // never shows its previous code's data.
                  row.clearValues();
                  Theme theme = settings.theme;
                  row.applyTheme();
                  float fontScale = settings.fontScale;
               }
            }
         }
      }
   }
}
