package app.sync;

import app.quote.Quote;

import app.model.Entity;
import app.resources.AppBaseDelegate;
import app.store.TradeState;
import app.util.MarketHelper;
import app.text.StringUtils;
import app.log.Log2;
import app.event.Event;
import app.i18n.Language;
import app.data.ConfigStore;

/**
 * Maps inbound server records to the in-memory models used by the application.
 *
 * @see ConfigStore
 * @see Quote
 * @see AppBaseDelegate
 */
public final class ResponseMapper extends DataProvider {
  private final AppBaseDelegate sender = (AppBaseDelegate) AppBaseDelegate.appContext;

  /**
   * Handles an inbound record by its type. For info responses (types 14 and 31) it logs the
   * request latency, updates the running average latency and publishes an entity built from
   * the pending request.
   *
   * @param record The incoming server record.
   */
  public final void onResponse(ConfigStore record) {
    if (record == null) return;
    int msgType = record.type;
    TradeState state = orderCache;
    switch (msgType) {
      case 1:
        break;
      case 12:
        if (!StringUtils.isEmpty(record.symbol)) {
          applyUpdate(record, -1);
        }
        break;
      default:
        updateNodeTree(record);
        break;
    }

    // This runs after the switch for every type, so types 14 and 31 also go through updateNodeTree
    // first.
    if ((record.type == 14 || record.type == 31)) {
      Event event = state.getOrderBook(record.senderId);
      // Only a pending request that lists this symbol is timed, published and released.
      if (event != null && !StringUtils.isEmpty(record.symbol) && event.symbols.contains(record.symbol)) {
        Log2.debug("InfoDataMgr", "Info Req Latency [senderID: %d] = %.3f (Symbol:%s)", record.senderId,
                StringUtils.elapsedSeconds(event.requestTime), record.symbol);

        state.errorCount += 1;
        double f = state.errorCount;

        // running average of the request latency
        double num = StringUtils.elapsedTime(event.requestTime);
        // Running mean over errorCount samples, seeded with the first latency while limitRatio is
        // 0.0. Example: mean 2.0, f = 3, latency 5.0 gives 5/3 + 2*2/3 = 3.0.
        state.limitRatio = state.limitRatio == 0.0 ? num : (num / f) + (((f - 1) * state.limitRatio) / f);

        Entity entry = new Entity(event.id, true);
        entry.status = event.status;
        entry.type = event.type;
        entry.level = event.level;
        entry.text = record.symbol;
        entry.flagH = event.flagCode == 1;
        entry.date = StringUtils.currentTime();
        sender.netService.publish(entry);
        state.releaseOrderBook(record.senderId);
      }
    }

  }

  /**
   * Applies a localized name from the record to the given Quote.
   *
   * @param record   The data response containing the language labels.
   * @param number   Field id of the label; it selects the language.
   * @param quote    The Quote object to be updated with the localized name.
   */
  public final void applyLanguage(ConfigStore record, Integer number, Quote quote) {
    // A null number throws on unboxing, and Integer.MIN_VALUE means no label.
    if (record == null || (number.intValue() == Integer.MIN_VALUE) || quote == null) return;
    Language lang;
    switch (number.intValue()) {
      case 401:
        lang = Language.English;
        break;
      case 402:
        lang = Language.TraditionalChinese;
        break;
      case 423:
        lang = Language.SimplifiedChinese;
        break;
      case 1933:
        lang = Language.Vietnamese;
        break;
      // With an unmapped field id, the quote name is left unchanged.
      default:
        lang = Language.None;
        break;
    }

    if (lang != Language.None) {
      String text = record.getText(number, true);
      if (text.length() > 0) {
        // strip leading and trailing ideographic spaces
        while (text.indexOf("\u3000") == 0) {
          text = text.substring(1, text.length());
        }

        // The length check is needed because on an empty string lastIndexOf returns -1, which
        // equals length - 1, and substring(0, -1) would throw.
        while (text.length() > 0 && text.lastIndexOf("\u3000") == (text.length() - 1)) {
          text = text.substring(0, text.length() - 1);
        }
      }

      // The text is checked again because trimming may leave it empty.
      if (!MarketHelper.isSpecialMarket(quote.marketCode) && (stockCache.optionContracts == 2) && !StringUtils.isEmpty
              (text)) {
        int i = text.indexOf("(");
        if (i > -1) {
          text = text.substring(0, i);
        }
      }

      quote.setName(lang, text);
    }
  }

}
