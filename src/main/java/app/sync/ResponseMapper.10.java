package app.sync;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import app.account.AccountInfo;
import app.broker.BrokerList;
import app.collections.ArrayUtils;
import app.conf.ConfigEntry;
import app.conf.ConfigKeys;
import app.conf.ConfigRange;
import app.conf.ConfigStore;
import app.config.SettingsFactory;
import app.convert.ChineseConverter;
import app.exchange.ExchangeInfo;
import app.fix.FieldId;
import app.fix.FixFieldStore;
import app.fix.FixMessage;
import app.fix.GroupType;
import app.lang.Language;
import app.log.Log2;
import app.model.BaseModel;
import app.model2.Execution;
import app.model2.Order2;
import app.net.JsonRequest;
import app.quote.DataItem;
import app.quote.Quote;
import app.quote.QuoteData;
import app.store.DataManager;
import app.store.DataStore;
import app.text.StringUtils;
import app.types.AccountType;
import app.types.Market;
import app.types.Payload;
import app.types.QuoteField;
import app.util.MarketHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Handlers that apply market status, price ladders, broker queues, deal lists, trading
// sessions, warrant links, heartbeats and order responses to the stored state.
public final class ResponseMapper extends DataProvider {
    public final int id;
    public final Object equityType = AccountType.Equity;
    public Object tag = null;

    /* Applies a market status update of the HKG main board */
    public final void updateMarketStatus(ConfigStore statCfg, Integer type) {
        // Only status updates of the main board are applied.
        if (!MarketHelper.isSameSecurity(statCfg.marketCode, "MAIN.HKG"))
            return;

        {
            String statStr = statCfg.getValue(type, true);
            if (statStr != null) {
                ExchangeInfo exchg = null;
                exchg = orderCache.getExchange("SI_InfoSCS");
                if (exchg != null) {
                    String prevStat = exchg.marketStatus;
                    // The exchange is notified only when the status text actually changes.
                    if (prevStat == null || !prevStat.equals(statStr)) {
                        exchg.marketStatus = statStr;
                        exchg.notifyChange(QuoteField.MktStatusRaw);
                    }
                }
                if (!StringUtils.isEmpty(statStr)) {
                    // These flags are only ever set to true here; a later status does not clear
                    // them.
                    if (orderCache.dayBeginFlags.size() > 0 && orderCache.dayBeginFlags.contains(statStr)) {
                        orderCache.isActive = true;
                    }
                }
                if (!StringUtils.isEmpty(statStr)) {
                    if (orderCache.dayBeginFlagsCas.size() > 0 && orderCache.dayBeginFlagsCas.contains(statStr)) {
                        orderCache.isVerified = true;
                    }
                }
            }
        }

    }

    /* Fills the price ladder levels from the best bid or ask */
    public final void applyPriceSpread(Quote objQte, boolean isBid) {
        // Without a valid currency there is no code to step prices by, so the ladder is left as it
        // is.
        if (objQte.currencyId == Integer.MIN_VALUE || objQte.currencyId < 0)
            return;
        String currCode = String.valueOf(objQte.currencyId);

        double price = 0.00;
        if (isBid)
            price = objQte.bidPrice;
        else
            price = objQte.askPrice;
        if (price <= 0.00)
            return;
        // Each level is stepped from the previous level's price, so levels 1 to 9 follow the best
        // price. Level 0 is not written here.
        for (int i = 1; i < 10; i++) {
            if (isBid)
                price = ((SettingsFactory) equityType).nextBidPrice(currCode, price);
            else
                price = ((SettingsFactory) equityType).nextAskPrice(currCode, price);
            objQte.setDepthPrice(price, i, isBid);
        }
    }

    public final void updateServerTime(FixMessage message) {
        if (message == null)
            return;
        FixFieldStore fieldStore = message.getGroup(GroupType.DEFAULT);
        if (fieldStore == null)
            return;
        String serverID = fieldStore.getField(FieldId.SERVER_ID);
        if (!StringUtils.isEmpty(serverID)) {
        }
        String sendTime = fieldStore.getField(FieldId.SEND_TIME);
        if (!StringUtils.isEmpty(sendTime)) {
            String[] arr = sendTime.split(":");
            // The seconds are re-padded to two digits so the text fits the "ss" pattern. For
            // example, "09:30:5" becomes "09:30:05".
            if (arr.length == 3) {
                int second = ChineseConverter.parseInt(0, arr[2], false);
                String inSecond = String.format(Locale.US, "%02d", second);
                sendTime = String.format(Locale.US, "%s:%s:%s", arr[0], arr[1], inSecond);
            }
            Log2.debug("G2DataMgr", String.format(Locale.US, "SU99 >>>>> %s", sendTime));
            Date tsDate = ChineseConverter.parseDate(orderCache.passLength, sendTime, "MM/dd/yyyy HH:mm:ss");
            if (!StringUtils.isNull(tsDate)) {
                ExchangeInfo exchg = orderCache.getExchange("SI_G2Trade");
                exchg.setServerTime(tsDate);
            }
        }
    }

    /* Applies a broker queue update to the quote */
    public final void updateBrokerQueue(ConfigStore objCfg, Integer type, Quote objQte) {
        if (objCfg == null || objQte == null || type == Integer.MIN_VALUE)
            return;

        BrokerList dataList = null;
        // Quote type 31 delivers the queue as one raw delimited string, which is normalised and
        // split here. Other types arrive already as a list.
        if (objCfg.quoteType == 31) {
            String dataStr = objCfg.getRawValue(type, false);
            if (dataStr != null && dataStr.length() > 0) {
                dataStr = ChineseConverter.normalize(dataStr);
                String[] dataRows = dataStr.split(ConfigKeys.COLUMN_DELIMITER);
                int size = dataRows.length;
                if (size > 0) {
                    ArrayList<String> dataSet = new ArrayList<String>();
                    for (String data : dataRows) {
                        dataSet.add(data);
                    }
                    // A raw queue is always taken whole: the total is the row count and the offset
                    // is 0.
                    dataList = new BrokerList(dataSet, size, 0);
                }
            }
        } else {
            dataList = objCfg.getList(type);
        }

        // A negative total or offset discards the update.
        if (dataList == null || dataList.total < 0 || dataList.offset < 0)
            return;
        ArrayList<String> dataSet = (ArrayList<String>) dataList.items;
        for (String brokerId : dataSet) {
            quoteCache.getQuote(brokerId, true);
        }
        objQte.setBrokerQueue(dataSet, dataList.total, dataList.offset);
    }

    public final void updateUnderlyingPrices(Quote objQte) {
        if (objQte == null)
            return;
        // Only underlying quotes push prices; the link list of a warrant or CBBC is never walked
        // here.
        if (!objQte.isWarrant() && !objQte.isCbbc()) {
            synchronized (objQte.warrantLinks) {
                for (DataItem row : (ArrayList<DataItem>) objQte.warrantLinks) {
                    Quote target = quoteCache.getQuote(row.symbol, false);
                    // Links whose quote is not returned are skipped.
                    if (target == null)
                        continue;
                    double fmValue = objQte.prevClose;
                    // Decimals and scale are refreshed before formatPrice runs on the new raw
                    // value. The notification fires only if the formatted value changes, so a raw
                    // change that formats the same stays silent.
                    if (target.underlyingPrevCloseRaw != fmValue) {
                        target.underlyingPrevCloseRaw = fmValue;
                        target.updateDecimals();
                        target.updateScale();
                        // Prev close price
                        double preChgVal = target.formatPrice(target.underlyingPrevCloseRaw);
                        if (target.underlyingPrevClose != preChgVal) {
                            target.underlyingPrevClose = preChgVal;
                            target.notifyChange(QuoteField.UdrlyPrevClose);
                        }
                    }

                    // Nominal price
                    fmValue = objQte.nominal;
                    if (target.underlyingNominalRaw != fmValue) {
                        target.underlyingNominalRaw = fmValue;
                        target.updateDecimals();
                        target.updateScale();
                        double nomChgVal = target.formatPrice(target.underlyingNominalRaw);
                        if (target.underlyingNominal != nomChgVal) {
                            target.underlyingNominal = nomChgVal;
                            target.notifyChange(QuoteField.UdrlyNominal);
                        }
                    }
                }
            }
        }
    }

    public final void updateDealList(ConfigStore objCfg, Integer type) {
        if (objCfg == null || type == Integer.MIN_VALUE)
            return;
        BrokerList dataSet = objCfg.getList(type);
        // An empty list returns before the clear, so the existing tokens are kept.
        if (dataSet == null || ((ArrayList) dataSet.items).size() <= 0)
            return;

        DataManager exchInr = orderCache;
        ArrayList buffer = (ArrayList) dataSet.items;
        // The clear and the refill happen under the one lock on sessionTokens.
        synchronized (exchInr.sessionTokens) {
            if (exchInr.sessionTokens.size() > 0)
                exchInr.sessionTokens.clear();
            if (buffer != null && buffer.size() > 0)
                exchInr.sessionTokens.addAll(buffer);
        }
    }

    public final void updateTradingSessions(ConfigStore objCfg, Integer type, Quote objQte) {
        if (objCfg == null || objQte == null || type == Integer.MIN_VALUE)
            return;
        // Types 2700 and 2715 carry seconds in the start time, while other types carry hours and
        // minutes only.
        boolean isEqt = type == 2700 || type == 2715;
        int pastDay = orderCache.maxRetryCount;

        // Each row: type, start time, side and optionally volume and turnover
        ArrayList<ConfigEntry> dataSet = null;
        {
            String refTime = objCfg.getRawValue(type, true);
            if (refTime != null && refTime.length() > 0) {
                dataSet = new ArrayList<ConfigEntry>();
                String[] dataArr = refTime.split(ConfigKeys.ROW_DELIMITER);
                for (String row : dataArr) {
                    String[] colData = row.split(ConfigKeys.COLUMN_DELIMITER);
                    ConfigEntry dataRow = null;
                    // Rows with fewer than three columns are dropped.
                    if (colData.length > 2) {
                        int type1 = ChineseConverter.parseInt(Integer.MIN_VALUE, colData[0], false);
                        String dateStr = ConfigStore.insertSeparator(colData[1], ":");
                        Date startTime = ChineseConverter.parseDate(pastDay, dateStr,
                                (isEqt ? "hh:mm:ss" : "hh:mm"));
                        String bidAsk = colData[2];
                        dataRow = new ConfigEntry(type1, bidAsk, startTime);
                        // Volume and turnover are read only when a row has exactly five columns;
                        // otherwise the ConfigEntry keeps its own values.
                        if (colData.length == 5) {
                            double dbl = ChineseConverter.parseDouble(colData[3]);
                            // Casting NaN to long would give 0, so a volume that cannot be parsed
                            // is stored as Long.MIN_VALUE instead.
                            dataRow.volume = Double.isNaN(dbl) ? Long.MIN_VALUE : (long) dbl;
                            dataRow.turnover = ChineseConverter.parseDouble(colData[4]);
                        }
                    }
                    if (dataRow != null)
                        dataSet.add(dataRow);
                }
            }
        }

        // Update data
        if (dataSet != null) {
            // An empty raw value leaves the sessions untouched. A value whose rows are all dropped
            // still replaces the sessions with an empty list.
            ArrayList<QuoteData> arrList = new ArrayList<QuoteData>();
            for (ConfigEntry row : dataSet) {
                arrList.add(new QuoteData(row.sessionType, row.bidAsk, row.turnover, row.volume, row.time));
            }
            objQte.setSessions(arrList, false, false);
        }
    }

    /* Applies a warrant link update to the quote */
    public final void updateDepthLevels(ConfigStore objCfg, Integer type, Quote objQte) {
        if (objCfg == null || objQte == null || type == Integer.MIN_VALUE)
            return;

        BrokerList dataList = null;
        {
            String dataStr = objCfg.getRawValue(type, false);
            if (dataStr != null && dataStr.length() > 0) {
                // String.split takes a regular expression, so the section delimiter is quoted to
                // be matched literally.
                String[] dataArr = dataStr.split(Pattern.quote(ConfigKeys.SECTION_DELIMITER));
                // The value must hold exactly a header section and a rows section; anything else
                // applies nothing.
                if (dataArr.length == 2) {
                    // Part (0) -> Type, Pos
                    String[] seg1 = dataArr[0].split(ConfigKeys.FIELD_DELIMITER);
                    // Part (1) -> Rows
                    String seg2 = ChineseConverter.trimEnd(dataArr[1], ConfigKeys.END_DELIMITER);
                    if (seg1.length == 2) {
                        int dataType = ChineseConverter.parseInt(0, seg1[0], false);
                        int dataPos = ChineseConverter.parseInt(0, seg1[1], false);
                        String[] subArr = seg2.split(ConfigKeys.COLUMN_DELIMITER);
                        // Type 1 treats the whole rows section as a single row instead of
                        // splitting it into columns.
                        if (dataType == 1) {
                            subArr = new String[] {seg2};
                        }
                        // A negative type or position discards the whole update.
                        if (subArr.length > 0 && dataPos >= 0 && dataType >= 0) {
                            ArrayList<ConfigRange> dataSet = new ArrayList<ConfigRange>();
                            for (int i = 0; i < subArr.length; i++) {
                                // Positions count on from the section's start position. For
                                // example, a start of 5 gives the third row position 7.
                                int subIdx = dataPos + i;
                                String[] dataSub = subArr[i].split(ConfigKeys.FIELD_DELIMITER);
                                ConfigRange dataRow = null;
                                // A row is filled only when it splits into exactly a symbol and
                                // its flags.
                                if (dataSub.length == 2) {
                                    String brokerNo = dataSub[0];
                                    dataRow = new ConfigRange();
                                    dataRow.kind = 1;
                                    dataRow.trend = 4;
                                    dataRow.isTop = false;
                                    dataRow.isCbbc = false;
                                    dataRow.symbol = brokerNo;
                                    dataRow.position = subIdx;
                                    // Flags follow the symbol
                                    String hiLowVal = dataSub[1];
                                    // Each flag character is read in turn and a later letter
                                    // overwrites an earlier one. C, P and O set kind 2, 3 and 4; G
                                    // and L set trend 2 and 3 and take isTop from the letter's
                                    // case. Unknown letters are ignored. For example, "Cg" gives
                                    // kind 2, isCbbc true, trend 2 and isTop false.
                                    for (int j = 0; j < hiLowVal.length(); j++) {
                                        boolean isUpper = Character.isUpperCase(hiLowVal.charAt(j));
                                        switch (hiLowVal.charAt(j)) {
                                            case 'C':
                                                dataRow.kind = 2;
                                                break;
                                            case 'c':
                                                dataRow.kind = 2;
                                                break;
                                            case 'G':
                                                dataRow.trend = 2;
                                                dataRow.isTop = isUpper;
                                                // Inside the switch, continue moves on to the next
                                                // flag character and skips the isCbbc assignment
                                                // after the switch, so trend letters never change
                                                // isCbbc.
                                                continue;
                                            case 'g':
                                                dataRow.trend = 2;
                                                dataRow.isTop = isUpper;
                                                continue;
                                            case 'L':
                                                dataRow.trend = 3;
                                                dataRow.isTop = isUpper;
                                                continue;
                                            case 'l':
                                                dataRow.trend = 3;
                                                dataRow.isTop = isUpper;
                                                continue;
                                            case 'P':
                                                dataRow.kind = 3;
                                                break;
                                            case 'p':
                                                dataRow.kind = 3;
                                                break;
                                            case 'O':
                                                dataRow.kind = 4;
                                                break;
                                            case 'o':
                                                dataRow.kind = 4;
                                                break;
                                            default:
                                                continue;
                                        }
                                        // This is reached only through a break, that is from the
                                        // kind letters C, P and O; an uppercase letter sets isCbbc
                                        // true and a lowercase letter sets it false.
                                        dataRow.isCbbc = isUpper;
                                    }
                                }
                                dataSet.add(dataRow);
                            }
                            dataList = new BrokerList(dataSet, dataType, dataPos);
                        }
                    }
                }
            }
        }

        if (dataList == null)
            return;
        ArrayList<DataItem> tmpRows = new ArrayList<DataItem>();
        ArrayList<ConfigRange> dataSet = (ArrayList<ConfigRange>) dataList.items;
        for (ConfigRange row : dataSet) {
            DataItem item = new DataItem(row.symbol, row.position);
            int numVal = 1;
            // Kind ordinals 1, 2 and 3 map to item types 2, 3 and 4; anything else maps to type 1.
            switch (ArrayUtils.ordinalOf(row.kind)) {
                case 1:
                    numVal = 2;
                    break;
                case 2:
                    numVal = 3;
                    break;
                case 3:
                    numVal = 4;
                    break;
                default:
                    numVal = 1;
                    break;
            }
            if (item.type != numVal) {
                item.type = numVal;
                item.notifyChange(QuoteField.Type);
            }
            Payload valStatus = Payload.NoChg;
            // Trend ordinal 1 maps to Gain, 2 to Lose and anything else to NoChg.
            switch (ArrayUtils.ordinalOf(row.trend)) {
                case 1:
                    valStatus = Payload.Gain;
                    break;
                case 2:
                    valStatus = Payload.Lose;
                    break;
                default:
                    valStatus = Payload.NoChg;
                    break;
            }
            if (item.flag != valStatus) {
                item.flag = valStatus;
                item.notifyChange(QuoteField.Flag);
            }
            boolean boolVal = row.isTop;
            if (item.isTop != boolVal) {
                item.isTop = boolVal;
                item.notifyChange(QuoteField.IsTop);
            }
            boolVal = row.isCbbc;
            if (item.isCbbc != boolVal) {
                item.isCbbc = boolVal;
                item.notifyChange(QuoteField.IsCBBC);
            }
            tmpRows.add(item);
        }

        // Underlying quotes keep the list of their linked warrants. Warrants and CBBCs take only
        // their underlying symbol from the rows.
        if (!objQte.isWarrant() && !objQte.isCbbc()) {
            int dataType = dataList.total;
            int dataPos = dataList.offset;
            if (dataType != Integer.MIN_VALUE && dataPos != Integer.MIN_VALUE) {
                boolean revised = false;
                // updateUnderlyingPrices locks the same list while it walks it, so resizing and
                // appending here never interleave with that walk.
                synchronized (objQte.warrantLinks) {
                    // Type 0 at position 0 is a full replacement: the whole list is cleared before
                    // the new rows are appended.
                    if (dataType == 0 && dataPos == 0) {
                        objQte.warrantLinks.clear();
                        revised = true;
                    } else if (dataPos >= objQte.warrantLinks.size()) {
                        int extraSize = dataPos - objQte.warrantLinks.size();
                        int midPos = objQte.warrantLinks.size();
                        for (int i = 0; i < extraSize; i++) {
                            DataItem trRow = new DataItem("", midPos + 1);
                            objQte.warrantLinks.add(trRow);
                        }
                        revised = extraSize > 0;
                    } else {
                        // Remove rows from the end until the list holds the new position
                        int prevPos = objQte.warrantLinks.size();
                        // For example, a size of 8 and a position of 5 remove 3 rows, so the new
                        // rows are appended from index 5.
                        int prevSize = prevPos - dataPos;
                        for (int i = 0; i < prevSize; i++) {
                            if (objQte.warrantLinks.size() > 0)
                                objQte.warrantLinks.remove(objQte.warrantLinks.size() - 1);
                        }
                        revised = prevSize > 0;
                    }
                    if (tmpRows.size() > 0) {
                        objQte.warrantLinks.addAll(tmpRows);
                        revised = true;
                    }
                }
                // The notification fires once, after the lock is released, and only if rows were
                // cleared, padded, removed or appended.
                if (revised) {
                    objQte.notifyChange(QuoteField.WntLink);
                }
            }

            // Push the underlying prices to the linked warrants
            updateUnderlyingPrices(objQte);
        } else {
            // Warrants and CBBCs take the underlying symbol from the first row
            String contractAlias = null;
            if (tmpRows.size() > 0) {
                DataItem row = tmpRows.get(0);
                contractAlias = row.symbol;

                // Only a non-empty symbol is resolved through the alias table; an empty one is
                // stored as it is.
                if (!StringUtils.isEmpty(contractAlias))
                    contractAlias = orderCache.resolveAlias(row.symbol);
            }
            // A null on either side always counts as a change and fires the notification.
            if (objQte.underlyingSymbolRaw == null || contractAlias == null
                    || !objQte.underlyingSymbolRaw.equals(contractAlias)) {
                objQte.underlyingSymbolRaw = contractAlias;
                objQte.notifyChange(QuoteField.UdrlySymbolRaw);
            }
            if (objQte.underlyingSymbol == null || contractAlias == null
                    || !objQte.underlyingSymbol.equals(contractAlias)) {
                objQte.underlyingSymbol = contractAlias;
                objQte.notifyChange(QuoteField.UdrlySymbol);
            }
        }
    }

    /**
     * Applies the heartbeat time to the trade exchange
     *
     * @param jsonRes the heartbeat response
     */
    public final void onHeartbeat(JsonRequest jsonRes) {
        if (jsonRes == null)
            return;
        JSONObject jsonRow = jsonRes.getJson();
        // A heartbeat without HB_Time, or with no trade exchange, changes nothing.
        if (StringUtils.has(jsonRow, "HB_Time")) {
            Date tsDate = StringUtils.getDate(jsonRow, "HB_Time", orderCache.passLength,
                    "MM/dd/yyyy HH:mm:sss");
            if (!StringUtils.isNull(tsDate)) {
                ExchangeInfo objExc = orderCache.getExchange("SI_G2Trade");
                if (objExc != null) {
                    objExc.setServerTime(tsDate);
                }
            }
        }
    }


    /* *************************************************************************
     *
     * Applies the order book response to the order store and builds the reply
     *
     * ************************************************************************/
    public final BaseModel buildOrderResponse(JsonRequest jsonRes, AccountInfo account) {
        if (jsonRes == null)
            return null;
        // On a failed or empty result the store is left untouched, but the reply below is still
        // built.
        if (jsonRes.isSuccess && jsonRes.hasResult) {
            JSONObject jsonRow = jsonRes.getJson();
            JSONArray orderdata = StringUtils.getArray(StringUtils.getObject(jsonRow, "RESULT"),
                    "ORDER_BOOK");
            String clientId = StringUtils.getString(jsonRow, "CLIENT_ID");

            ArrayList<Order2> orderSet = new ArrayList<Order2>();
            DataStore dataStore = pageCache;
            if (orderdata != null && orderdata.length() > 0) {
                for (int i = 0; i < orderdata.length(); i++) {
                    JSONObject orderData = null;
                    // If a row is not an object, orderData stays null and the field copy below is
                    // skipped for that row.
                    try {
                        orderData = orderdata.getJSONObject(i);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    String orderNo = StringUtils.getString(orderData, "ORDER_NO");
                    if (StringUtils.isEmpty(orderNo))
                        continue;
                    // Known orders are updated in place, while new ones are created and collected
                    // for a single add.
                    boolean hasItem = dataStore.hasOrder(orderNo, false, false);
                    Order2 order = null;
                    if (hasItem) {
                        order = dataStore.getOrder(orderNo, false, false, false);
                    } else {
                        order = new Order2(orderNo);
                    }
                    if (orderData != null && order != null) {
                        String orderTypeV = StringUtils.getString(orderData, "MATCHING_TYPE");
                        String market = StringUtils.getString(orderData, "MARKET");
                        String stockStatus = StringUtils.getString(orderData, "ORDER_STATUS");
                        // Side: "B" for buy
                        String bidType = StringUtils.getString(orderData, "BID_ASK_TYPE");
                        String orderNoV = StringUtils.getString(orderData, "ORDER_NO");

                        // A missing MATCHING_TYPE becomes "", which matches none of the codes
                        // below, so the order falls to the default price mapping.
                        String orderTypeHolder = orderTypeV != null ? convertOrderType(orderTypeV)
                                : "";
                        orderTypeHolder.equals("212");
                        boolean isStopLoss = orderTypeHolder.equals("203");

                        boolean isLimitStopOrder = orderTypeHolder.equals("206");

                        boolean isStopLimitOrder = orderTypeHolder.equals("204");

                        boolean isLimitMkIfTouched = orderTypeHolder.equals("202");

                        boolean isEnhLimitOrder = orderTypeHolder.equals("211");

                        String enameStr = StringUtils.getString(orderData, "ENAME");
                        String tnameStr = StringUtils.getString(orderData, "TNAME");
                        String snameStr = StringUtils.getString(orderData, "SNAME");
                        double highStopPrice = StringUtils.getDouble(orderData, "HIGHER_PRICE",
                                Double.NaN);
                        double lowStopPrice = StringUtils.getDouble(orderData, "LOWER_PRICE",
                                Double.NaN);
                        boolean isBidOrder = bidType != null && bidType.equals("B");
                        double fmValue = StringUtils.getDouble(orderData, "PRICE", Double.NaN);
                        // The trigger price defaults to NaN and the limit price to HIGHER_PRICE.
                        // Each order type then rearranges PRICE, HIGHER_PRICE and LOWER_PRICE. For
                        // example, a stop limit sell with PRICE 10, HIGHER_PRICE 11 and
                        // LOWER_PRICE 9 gives price 10, trigger 10 and limit 9.
                        double noVal = Double.NaN, yesVal = highStopPrice;
                        double orderPrice;
                        if (isLimitStopOrder) {
                            orderPrice = fmValue;
                            noVal = fmValue;
                        } else if (isStopLoss) {
                            yesVal = lowStopPrice;
                            orderPrice = fmValue;
                            noVal = fmValue;
                        } else if (isLimitMkIfTouched || isStopLimitOrder) {
                            noVal = isStopLimitOrder ? fmValue : Double.NaN;
                            if (!isBidOrder)
                                yesVal = lowStopPrice;
                            orderPrice = fmValue;
                        } else if (isEnhLimitOrder) {
                            orderPrice = highStopPrice;
                            noVal = lowStopPrice;
                            yesVal = fmValue;
                        } else {
                            yesVal = Double.NaN;
                            orderPrice = fmValue;
                        }
                        // The English name is always written. Other languages are written only
                        // when present, so an absent name keeps the stored one.
                        order.setName(Language.English, enameStr);
                        if (tnameStr != null)
                            order.setName(Language.TraditionalChinese, tnameStr);
                        if (snameStr != null)
                            order.setName(Language.SimplifiedChinese, snameStr);
                        order.setDisplayName(Language.English, enameStr);
                        if (tnameStr != null)
                            order.setDisplayName(Language.TraditionalChinese, tnameStr);
                        if (snameStr != null)
                            order.setDisplayName(Language.SimplifiedChinese, snameStr);
                        order.setInstrumentNo(StringUtils.getString(orderData, "INSTRUMENT_NO"));
                        order.setDestination(StringUtils.getString(orderData, "DESTINATION"));
                        order.setSide(toSideType(bidType));

                        Date subDate = StringUtils.getDate(orderData, "ORDER_SUBMIT_DATETIME",
                                orderCache.passLength, "yyyy-MM-dd HH:mm:ss");
                        order.setSubmitTime(subDate);
                        order.setPrice(orderPrice);
                        order.setQuantity(StringUtils.getLong(orderData, "QUANTITY"));
                        order.setExecutedQuantity(StringUtils.getLong(orderData, "EXECUTED_QUANTITY"));
                        order.setOrderType(orderTypeHolder);
                        order.setStatus(toStatusFromText(stockStatus));
                        order.setLastStatus(toStatusFromText(stockStatus));
                        Date endDate = StringUtils.getDate(orderData, "GOOD_TILL_DATE", orderCache.passLength,
                                "yyyy-MM-dd");
                        order.setGoodTillDate(endDate);
                        order.setAmendable(StringUtils.getBoolean(orderData, "ALLOW_AMEND_FLG", false));
                        order.setTriggerPrice(noVal);
                        order.setLimitPrice(yesVal);
                        order.setOrderId(StringUtils.getString(orderData, "ORDER_ID"));
                        order.setMarket(market);
                        Market region = toRegion(market);
                        // For channel code "012" a Local market takes its region from the order
                        // currency, when that currency maps to a region.
                        if (order.channelCode.equals("012") && region == Market.Local) {
                            Market curr = toRegion(order.currency);
                            if (curr != Market.None)
                                region = curr;
                        }
                        order.setRegion(region);

                        // Executions are rebuilt from the response on every call and handed over
                        // as the full list.
                        ArrayList<Execution> dealSet = new ArrayList<Execution>();
                        JSONArray trans = StringUtils.getArray(orderData, "EXECUTION");
                        if (trans != null && trans.length() > 0) {
                            for (int j = 0; j < trans.length(); j++) {
                                JSONObject transData = null;
                                try {
                                    transData = trans.getJSONObject(j);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Executions without a MATCHING_NO are skipped.
                                String orderType = StringUtils.getString(transData, "MATCHING_NO");
                                if (StringUtils.isEmpty(orderType))
                                    continue;
                                Execution subRow = new Execution(orderNoV, orderType);
                                if (transData != null) {
                                    // Reusing fmValue is harmless because the order price has
                                    // already been stored.
                                    fmValue = StringUtils.getDouble(transData, "PRICE", Double.NaN);
                                    subRow.setPrice(fmValue);
                                    long doneVal = StringUtils.getLong(transData, "EXECUTED_QUANTITY");
                                    subRow.setQuantity(doneVal);
                                    Date dateTime = StringUtils.getDate(transData, "EXECUTION_DATETIME",
                                            orderCache.passLength, "yyyy-MM-dd HH:mm:ss");
                                    subRow.setTime(dateTime);
                                }
                                dealSet.add(subRow);
                            }
                        }
                        order.setExecutions(dealSet, false);
                    }
                    // The client id and the fallback update time apply to existing orders as well
                    // as new ones.
                    order.setClientId(clientId);
                    // Orders without an update time fall back to the submit time
                    if (StringUtils.isNull(order.updateTime))
                        order.setUpdateTime(order.submitTime);
                    // Only new orders are added to the store
                    if (!hasItem)
                        orderSet.add(order);
                }
            }
            // Only new orders are passed in; existing ones were changed in place. The call is made
            // even when the list is empty.
            dataStore.addOrders(orderSet, false, false, false);


        }
        // A reply is built whenever an account is given, even on failure, carrying the success
        // flag, title and detail. With no account the result is null.
        BaseModel account2 = null;
        if (account != null) {
            account2 = new BaseModel(account.requestId, jsonRes.isSuccess);
            account2.accountId = account.accountId;
            account2.sessionId = account.sessionId;
            account2.pageIndex = account.pageIndex;
            account2.action = account.action;
            account2.subtitle = jsonRes.title;
            account2.note = jsonRes.detail;
        }
        return account2;
    }
}
