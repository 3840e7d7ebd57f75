/*
 * Decides whether a stock belongs in the search list. An object passes only if it is a StockInfo,
 * has security type 8 when matchingOnly is set, and lies in the owner's market unless that is
 * Market.None. It also needs either a null or empty query, or a non-empty match of the query in
 * its code or in its name in English, Traditional or Simplified Chinese.
 */
package app.symbolsearch;

import app.util.EquityViewHolder;
import app.util.MarketHelper;
import app.text.StringUtils;

import app.stock.StockInfo;

import app.types.Market;

import app.data.BrokerList;

import app.lang.Language;

import java.util.ArrayList;

public final class SearchMatchFilter implements EquityViewHolder
{
    public final boolean matchingOnly;
    public final String  query;
    public final SymbolSearchFragment owner;

    public SearchMatchFilter(SymbolSearchFragment f, boolean filter, String query){
        owner = f;
        matchingOnly = filter;
        this.query = query;
    }

    @Override
    public final boolean matches(Object obj)
    {
        int nMsgFlag = SymbolSearchFragment.FLAG_NONE;
        var owner = this.owner;
        boolean matched = false;
        if (obj != null && obj instanceof StockInfo) {

            StockInfo stockInfo = (StockInfo)obj;
            if (matchingOnly == false || stockInfo.securityType == 8) {

                // The market is read from the owner on every call, while the query is fixed when
                // the filter is built.
                Market market = owner.market;
                if (market == Market.None || MarketHelper.marketMatches(stockInfo.market, market)) {
                    String query = this.query;
                    if (StringUtils.isNullOrEmpty(query))
                        matched = true;
                    else {
                        BrokerList range = stockInfo.matchCode(stockInfo.code, query);
                        int n = 0;
                        // A found range of zero length, where end equals start, counts as no
                        // match.
                        matched = range != null && range.isFound() && range.end - range.start > 0;

                        ArrayList list = new ArrayList();
                        list.add(Language.English);
                        list.add(Language.TraditionalChinese);
                        list.add(Language.SimplifiedChinese);

                        // the name is checked in every language, even after a code match
                        while (n < list.size()) {

                            BrokerList result = stockInfo.matchName((Language) list.get(n), query);
                            matched |= result.isFound() && result.end - result.start > 0;

                            ++n;
                        }
                    }

                }
            }
        }
        return matched;
    }
}
