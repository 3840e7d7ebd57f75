package app.sync;

import app.config.ConfigKeys;
import app.config.ConfigStore;
import app.convert.ChineseConverter;
import app.lang.Language;
import app.market.AccountType;
import app.market.Market;
import app.market.QuoteField;
import app.quote.QuoteItem;
import app.store.TradeState;
import app.text.StringUtils;
import app.util.MarketHelper;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public final class ResponseMapper extends DataProvider {
    public final int index;
    public final Object equityType = AccountType.Equity;

    /**
     * Parses the page entries stored under the given id and applies them to the quote items.
     * Each entry value reads "pageNo code name dd/MM/yyyy"; entries without that shape are
     * dropped from the grey market list.
     */
    public final void applyPageData(ConfigStore store, Integer pageId) {
        if (store != null && pageId >= 1) {
            // Only page id 451 is read as English; every other id is read as Traditional Chinese,
            // and the names parsed below are stored under that language.
            final Language language = pageId == 451 ? Language.English : Language.TraditionalChinese;
            final String configValue = store.getValue(pageId, true);
            HashMap<Integer, String> pageMap = null;
            if (configValue != null && configValue.length() > 0) {
                String[] pageParts = configValue.split(
                        ConfigKeys.ENTRY_SEP);
                pageMap = pageParts.length > 0 ? new HashMap<>() : null;
                for (String part : pageParts) {
                    int splitIdx = part.indexOf(ConfigKeys.KEY_SEP);
                    int valueIdx = part.indexOf(ConfigKeys.VALUE_PREFIX);
                    if (splitIdx > 0 && valueIdx > 0) {
                        String pageIdStr = part.substring(
                                0, splitIdx);
                        String pageValueStr = part.substring(
                                valueIdx);
                        // Integer.MIN_VALUE serves as the parse-failure marker, so keys that are
                        // not numbers are skipped.
                        int pageInt = ChineseConverter.toInt(
                                Integer.MIN_VALUE, pageIdStr, false);
                        if (pageInt != Integer.MIN_VALUE) {
                            pageMap.put(pageInt, pageValueStr);
                        }
                    }
                }
            }
            if (pageMap != null && pageMap.size() > 0) {
                for (Integer pageKey : pageMap.keySet()) {
                    String pageValue = pageMap.get(pageKey);
                    String trimmedValue = pageValue.trim();
                    int firstSep = trimmedValue.indexOf(" ");
                    int lastSep = trimmedValue.lastIndexOf(" ");
                    // An entry needs a non-empty first field and a last space distinct from the
                    // first. Otherwise its key is dropped from the grey markets, with a change
                    // notice only if the key was present.
                    if (firstSep <= 0 || lastSep <= firstSep) {
                        ConcurrentHashMap<?, ?> greyMap = quoteCache.greyMarkets;
                        if (greyMap.containsKey(pageKey)) {
                            greyMap.remove(pageKey);
                            quoteCache.notifyChange(QuoteField.GreyMarkets);
                        }
                    } else {
                        // Worked example: the value "1234 ABC Some Name 01/02/2020" gives page
                        // number 1234, middle text "ABC Some Name", code "ABC", name "Some Name"
                        // and date "01/02/2020".
                        String middleValue = trimmedValue.substring(firstSep, lastSep).trim();
                        int pageNo = 0;
                        int splitSpace = middleValue.indexOf(" ");
                        String pageNoStr = trimmedValue.substring(0, firstSep).trim();
                        // A page number that fails to parse stays 0, and the pageNo > 0 check
                        // below then skips the entry.
                        pageNo = ChineseConverter.toInt(pageNo, pageNoStr, false);
                        // Locale.US keeps the digits ASCII, so 1234 becomes "1234.HK".
                        String hkSymbol = String.format(Locale.US, "%d%s", pageNo, ".HK");
                        String reutersCode = null;
                        if (splitSpace > 0) {
                            reutersCode = middleValue.substring(0, splitSpace).trim();
                        }
                        String stockName = null;
                        if (splitSpace > 0) {
                            stockName = middleValue.substring(splitSpace).trim();
                        }
                        String dateValue = trimmedValue.substring(lastSep).trim();
                        Date tradeDate = ChineseConverter.toDate(0, dateValue, "dd/MM/yyyy");
                        // An entry is applied only when it has a positive page number and a real
                        // trade date.
                        if (pageNo > 0 && !StringUtils.isNullDate(tradeDate)) {
                            QuoteItem item = quoteCache.getItem(pageKey);
                            // Page number, code and symbol are rewritten only when the code
                            // changes, and each change raises its own notice.
                            if (!reutersCode.equals(item.stockCode)) {
                                if (item.pageNo != pageNo) {
                                    item.pageNo = pageNo;
                                    item.notifyChange(QuoteField.PageNo);
                                }
                                if (item.stockCode != reutersCode) {
                                    item.stockCode = reutersCode;
                                    item.notifyChange(QuoteField.StockCode);
                                }
                                String normalizedSymbol = MarketHelper.normalizeSymbol(reutersCode, Market.PM, 4);
                                if (item.symbol != normalizedSymbol) {
                                    item.symbol = normalizedSymbol;
                                    item.notifyChange(QuoteField.Symbol);
                                }
                            }
                            if (!item.firstTradeDate.equals(tradeDate)) {
                                // The existing Date object is updated in place rather than
                                // replaced.
                                item.firstTradeDate.setTime(tradeDate.getTime());
                                item.notifyChange(QuoteField.FirstTradeDate);
                            }
                            item.setName(language, stockName);
                            if (!StringUtils.isBlank(item.symbol)) {
                                String symbol = item.symbol;
                                TradeState tradeState = orderCache;
                                // The alias is stored in both directions, so either symbol
                                // resolves to the other.
                                tradeState.putSymbolAlias(hkSymbol, symbol);
                                tradeState.putSymbolAlias(item.symbol, hkSymbol);
                            }
                        }
                    }
                }
            }
        }
    }
}
