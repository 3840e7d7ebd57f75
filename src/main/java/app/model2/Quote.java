/*
 * Holds one instrument's live quote as a DataSource that listeners watch by QuoteField. Server
 * values arrive by field id through the setFieldNNN methods. Each setter stores its value, often
 * into several alias fields, and notifies a single QuoteField only on change, with same treating
 * NaN as equal to NaN. Some setters feed derived values: nominal and previous close give the
 * changes, and the price factor rescales raw prices. Depth levels, brokers, codes, sessions and
 * ticks sit in containers, each guarded by synchronizing on itself.
 */
package app.model2;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;

import app.base.DataListener;
import app.base.DataSource;
import app.data.OrderQueueEntry;
import app.lang.Language;
import app.model.QuoteData;
import app.quote.ChartData;
import app.text.LocalizedText;
import app.text.StringUtils;
import app.types.Market;
import app.types.QuoteField;

/**
 報價的基本資料，包含名稱、買價、賣價、成交價、漲跌、精細度...等資訊。
 *
 * The info server updates a quote by field id. The ids with their own setter (setFieldNNN) are:
 * 1 type, 5 sub type, 8 board, 20 price factor, 47 market code, 153 lot size, 155 tick table,
 * 202 volume, 252/253 bid/ask queue qty, 267-270 last qty 0-3, 271 previous volume, 282/283 life
 * high/low, 288/289 EMA10/50, 290 market cap, 291 issued shares, 294 fluctuation, 303 nominal,
 * 304 turnover, 305 previous close, 306/307 52-week high/low, 308 index year high, 312/313 upper
 * and lower price, 317 relative volume, 320 delta, 321 exercise price, 322 open (raw), 334 call
 * price, 344 implied volatility (fraction), 346 theoretical change, 354 effective gearing, 371
 * OMV, 372 projected price, 375 OMV %, 380 futures premium, 406-409 bid/ask brokers and queues,
 * 426 status text, 506-509 last price 0-3, 1853/1854 5/10-day fund flow, 1860 fund flow, 1950 OI
 * change %, 1969/1970 fund flow parts, 1995 bid ratio, 2001/2002 bid/ask at auction, 2113 remaining
 * volume, 2158 reference price type, 2261-2277 VCM, CAS and estimated reference/upper/lower
 * prices, 2280-2283 index nominal, change, change % and turnover, 2320 used value, 2336 volume per
 * trade, 2345 volume review, 2349 index value, 2361 estimated premium, 2371 remaining %, 2372
 * value change, 2384/2388/2399 spreads. Net change and change % follow nominal and previous close.
 */
public final class Quote extends DataSource {

    /** 報價之語系資料 */
    public final LocalizedText localizedName = new LocalizedText();

    /** 產品最低報價量 */
    public int lowerBound = Integer.MIN_VALUE;
    /** 產品的買進價格 */
    public double bid = Double.NaN;
    /** 產品的賣出價格*/
    public double ask = Double.NaN;
    /** 產品的最後成交價格 */
    public double last = Double.NaN;
    /** 產品最後一次報價的價格變化 */
    public double change = Double.NaN;
    /** 報價精細度 */
    public int digits = Integer.MIN_VALUE;
    /** 最後成交價的精細度 */
    public int precision = Integer.MIN_VALUE;

    /**
     * Fixed at construction and null for a fee line. symbol starts equal to code, and setSymbol
     * can change it later.
     */
    public final String code;
    public String symbol;
    public Market market = Market.None;
    /**
     * These four names all point at the same LocalizedText as localizedName, so a put through any
     * of them shows through all.
     */
    public final LocalizedText names = localizedName;
    public final LocalizedText name = localizedName;
    public final LocalizedText longName = localizedName;
    public final LocalizedText localized = localizedName;

    /**
     * Each date is a final object that starts at the empty date and is changed in place by
     * setDate, so a reference taken early stays current.
     */
    public final Date expiryDate = StringUtils.emptyDate();
    public final Date lastTradeDate = StringUtils.emptyDate();
    public final Date lastQueryTime = StringUtils.emptyDate();
    /**
     * The same Date object as lastQueryTime.
     */
    public final Date queryTime = lastQueryTime;
    public final Date tradeDate = StringUtils.emptyDate();
    public final Date prevCloseDate = StringUtils.emptyDate();
    public final Date lifeHighDate = StringUtils.emptyDate();
    public final Date lifeLowDate = StringUtils.emptyDate();
    public final Date vcmStartTime = StringUtils.emptyDate();
    public final Date vcmEndTime = StringUtils.emptyDate();
    public final Date firstTradeDate = StringUtils.emptyDate();
    public final Date field2099 = StringUtils.emptyDate();

    /** Depth prices, level 0 first. */
    public final double[] bidPrices = new double[10];
    /**
     * Ten levels per side. The constructor fills both price arrays with NaN, while the volumes and
     * counts start at 0.
     */
    public final double[] askPrices = new double[10];
    /** Volume and order count of each depth level. */
    public final long[] bidVolumes = new long[10];
    public final long[] askVolumes = new long[10];
    public final int[] bidCounts = new int[10];
    public final int[] askCounts = new int[10];
    /**
     * Broker lists start empty. setField406 and setField407 replace bidBrokers and askBrokers
     * wholesale.
     */
    public final ArrayList brokers = new ArrayList();
    public final ArrayList hlBrokers = new ArrayList();
    public final ArrayList bidBrokers = new ArrayList();
    public final ArrayList askBrokers = new ArrayList();
    /**
     * The constructor gives bidQueue and askQueue one OrderQueueEntry per depth level. setField408
     * and setField409 replace their contents with whatever the server sent.
     */
    public final ArrayList bidQueue = new ArrayList();
    public final ArrayList askQueue = new ArrayList();
    /** Constituent or related codes of an index or list. */
    public final ArrayList codes = new ArrayList();
    /**
     * ricList and constituents are the same list as codes, which setStockList fills.
     */
    public final ArrayList ricList = codes;
    public final ArrayList constituents = codes;
    public final ArrayList relatedSymbols = new ArrayList();
    public final ArrayList warrantLinks = new ArrayList();
    /** Trade log rows, and market sessions. */
    public final ArrayList tlogRows = new ArrayList();
    public final ArrayList items = new ArrayList();
    /** Ticks by sequence number. */
    public final HashMap<Integer, QuoteData> records = new HashMap<>();
    /**
     * entries and tradeLogs are the same map as records, keyed by each tick's seqNo.
     */
    public final HashMap<Integer, QuoteData> entries = records;
    public final HashMap<Integer, QuoteData> tradeLogs = records;
    /**
     * Chart data and bitmaps start null and are set directly by callers; nothing here announces
     * them.
     */
    public ChartData chartData;
    public ChartData chart;
    public Bitmap iconBitmap;
    public Bitmap mtcBitmap;
    /** Minute-tick chart (MinTickChart, MTCLabelX, ValuePM, MTCTotal): bars, time labels, volume scale, points. */
    public final ArrayList mtcBars = new ArrayList();
    public final ArrayList mtcTicks = new ArrayList();
    public double mtcVolumeScale = 1;
    public long mtcTotal = 180;
    /**
     * These hold the broker and queue values as sent, before setList copies them into the lists.
     */
    public Object field406;
    public Object field407;
    public Object field408;
    public Object field409;

    /**
     * Doubles start at NaN, longs at Long.MIN_VALUE, shorts at Short.MIN_VALUE and ints at
     * Integer.MIN_VALUE, each meaning not yet received. Many are aliases that one setter writes
     * together, such as nominal, lastPrice, nominalPrice, price and last.
     */
    public double prevVol = Double.NaN;
    public double prevVolume = Double.NaN;
    public double volNetChange = Double.NaN;
    public double afeFundFlow = Double.NaN;
    public double afeffFirst = Double.NaN;
    public double afeffSecond = Double.NaN;
    public double askPrice = Double.NaN;
    public double bidPrice = Double.NaN;
    public double askSpread = Double.NaN;
    public double bidSpread = Double.NaN;
    public double bidAskPrice = Double.NaN;
    public double bidAskRatio = Double.NaN;
    public double bidRatio = Double.NaN;
    public double buyRatio = Double.NaN;
    public double callPrice = Double.NaN;
    public double casLowerPrice = Double.NaN;
    public double casRefPrice = Double.NaN;
    public double casUpperPrice = Double.NaN;
    public double ceilingPrice = Double.NaN;
    public double floorPrice = Double.NaN;
    /**
     * Like rawHigh, rawLow, rawOpen and the 1M raws, these hold server units. updateScale turns
     * them into ceilingPrice, floorPrice, high and the rest.
     */
    public double rawCeilingPrice = Double.NaN;
    public double rawFloorPrice = Double.NaN;
    public double changePct = Double.NaN;
    public double closePrice = Double.NaN;
    public double conversionRatio = Double.NaN;
    public double cvRatio = Double.NaN;
    public double cumFf10d = Double.NaN;
    public double cumFf5d = Double.NaN;
    public double delta = Double.NaN;
    public double dividendYield = Double.NaN;
    public double dps = Double.NaN;
    public double effGear = Double.NaN;
    public double effectiveGearing = Double.NaN;
    public double eps = Double.NaN;
    public double estLowerPrice = Double.NaN;
    public double estPremium = Double.NaN;
    public double estRefPrice = Double.NaN;
    public double estUpperPrice = Double.NaN;
    public double exPrice = Double.NaN;
    public double exercisePrice = Double.NaN;
    public double fundFlow = Double.NaN;
    public double futuresPremium = Double.NaN;
    public double high = Double.NaN;
    public double high1M = Double.NaN;
    public double iep = Double.NaN;
    public double iev = Double.NaN;
    public double impliedVolatility = Double.NaN;
    public double iv = Double.NaN;
    public double indexChange = Double.NaN;
    public double indexChg = Double.NaN;
    public double indexNominal = Double.NaN;
    public double indexNominalChg = Double.NaN;
    public double indexTradeBand = Double.NaN;
    public double indexTurnover = Double.NaN;
    public double indexValue = Double.NaN;
    public double indexYearHigh = Double.NaN;
    public double issuedShares = Double.NaN;
    public double lastPrice = Double.NaN;
    public double lastPrice0 = Double.NaN;
    public double lastPrice1 = Double.NaN;
    public double lastPrice2 = Double.NaN;
    public double lastPrice3 = Double.NaN;
    public double lastPrice1Prev = Double.NaN;
    public double lastPrice2Prev = Double.NaN;
    public double lastPrice3Prev = Double.NaN;
    public double lifeHigh = Double.NaN;
    public double lifeLow = Double.NaN;
    public double low = Double.NaN;
    public double low1M = Double.NaN;
    public double lowerPrice = Double.NaN;
    public double upperPrice = Double.NaN;
    public double ma10 = Double.NaN;
    public double ma50 = Double.NaN;
    public double marketCap = Double.NaN;
    public double mktCap = Double.NaN;
    public double monthHigh = Double.NaN;
    public double monthLow = Double.NaN;
    public double netChange = Double.NaN;
    public double netChg = Double.NaN;
    public double nominal = Double.NaN;
    public double nominalPrev = Double.NaN;
    public double nominalPrevTick = Double.NaN;
    public double nominalPrice = Double.NaN;
    public double price = Double.NaN;
    public double oiPctChg = Double.NaN;
    public double omv = Double.NaN;
    public double open = Double.NaN;
    public double pBook = Double.NaN;
    public double pbook = Double.NaN;
    public double priceToBook = Double.NaN;
    public double pctChange = Double.NaN;
    public double pctChg = Double.NaN;
    public double pctChgA = Double.NaN;
    public double pctChgB = Double.NaN;
    public double pctChgC = Double.NaN;
    public double pctOmv = Double.NaN;
    public double pctRemain = Double.NaN;
    public double pe = Double.NaN;
    public double premium = Double.NaN;
    public double premiumRaw = Double.NaN;
    public double prevClose = Double.NaN;
    public double previousClose = Double.NaN;
    public double priorPrice = Double.NaN;
    public double projectedNominal = Double.NaN;
    public double rawHigh = Double.NaN;
    public double rawHigh1M = Double.NaN;
    public double rawLow = Double.NaN;
    public double rawLow1M = Double.NaN;
    public double rawOpen = Double.NaN;
    public double refPrice = Double.NaN;
    public double referencePrice = Double.NaN;
    public double relVolume = Double.NaN;
    public double rsi14 = Double.NaN;
    public double rsiGainLoss = Double.NaN;
    public double rsiGl = Double.NaN;
    public double spread = Double.NaN;
    public double spread2 = Double.NaN;
    public double theorePctChg = Double.NaN;
    public double theoreticalPctChange = Double.NaN;
    public double turnover = Double.NaN;
    public double turnover2 = Double.NaN;
    public double turnover3 = Double.NaN;
    public double underlyingNominal = Double.NaN;
    public double underlyingNominalRaw = Double.NaN;
    public double underlyingPrevClose = Double.NaN;
    public double underlyingPrevCloseRaw = Double.NaN;
    public double usedValue = Double.NaN;
    public double v4 = Double.NaN;
    public double valueChange = Double.NaN;
    public double vcmLowerPrice = Double.NaN;
    public double vcmRefPrice = Double.NaN;
    public double vcmUpperPrice = Double.NaN;
    public double volPerTrade = Double.NaN;
    public double volReview = Double.NaN;
    public double yearHigh = Double.NaN;
    public double yearLow = Double.NaN;
    public double yield = Double.NaN;
    public double yieldRate = Double.NaN;
    public double priceFluct = Double.NaN;
    public double bestBid = Double.NaN;
    public double bestAsk = Double.NaN;
    public long askQty = Long.MIN_VALUE;
    public long bidQty = Long.MIN_VALUE;
    public long askVolume = Long.MIN_VALUE;
    public long bidVolume = Long.MIN_VALUE;
    public long buyVolume = Long.MIN_VALUE;
    public long sellVolume = Long.MIN_VALUE;
    public long foreignBuyVolume = Long.MIN_VALUE;
    public long foreignSellVolume = Long.MIN_VALUE;
    public double imbalanceQty = Double.NaN;
    public long lastQty = Long.MIN_VALUE;
    public long lastQty0 = Long.MIN_VALUE;
    public long lastQty1 = Long.MIN_VALUE;
    public long lastQty2 = Long.MIN_VALUE;
    public long lastQty3 = Long.MIN_VALUE;
    public long openInterest = Long.MIN_VALUE;
    public long oiChg = Long.MIN_VALUE;
    public long prevAskQty = Long.MIN_VALUE;
    public long prevBidQty = Long.MIN_VALUE;
    public long quantity = Long.MIN_VALUE;
    public long remainVolume = Long.MIN_VALUE;
    public long volume = Long.MIN_VALUE;
    public long volume2 = Long.MIN_VALUE;
    public long volume3 = Long.MIN_VALUE;
    public long indexVolume = Long.MIN_VALUE;
    public long volNetChg = Long.MIN_VALUE;
    /**
     * Starts at 0 rather than an unknown mark. onNumOfTradeChanged reads 0 as no trades and leaves
     * volPerTrade NaN.
     */
    public long numOfTrade = 0L;
    public short askFlag = Short.MIN_VALUE;
    public short bidFlag = Short.MIN_VALUE;
    public short askStatus = Short.MIN_VALUE;
    public short bidStatus = Short.MIN_VALUE;
    public short askStyle = Short.MIN_VALUE;
    public short bidStyle = Short.MIN_VALUE;
    public short auctionCode = Short.MIN_VALUE;
    public short bidAskSide = Short.MIN_VALUE;
    public short boardType = Short.MIN_VALUE;
    public short calFlagOpen = Short.MIN_VALUE;
    public short cbbcType = Short.MIN_VALUE;
    public short ceFlFlag = Short.MIN_VALUE;
    public short exchange = Short.MIN_VALUE;
    public short exchangeId = Short.MIN_VALUE;
    public short highFlag = Short.MIN_VALUE;
    public short lowFlag = Short.MIN_VALUE;
    public short openFlag = Short.MIN_VALUE;
    public short indexTier = Short.MIN_VALUE;
    public short indexType = Short.MIN_VALUE;
    public short marketCode = Short.MIN_VALUE;
    public short tradeStatus = Short.MIN_VALUE;
    public short instrumentType = Short.MIN_VALUE;
    public short subType = Short.MIN_VALUE;
    public short optionType = Short.MIN_VALUE;
    public short marketStatusCode = Short.MIN_VALUE;
    public short field1 = Short.MIN_VALUE;
    public short field2001 = Short.MIN_VALUE;
    public short field2002 = Short.MIN_VALUE;
    public short field2158 = Short.MIN_VALUE;
    public short refPriceType = Short.MIN_VALUE;
    public int auctionState = Integer.MIN_VALUE;
    public int currencyId = Integer.MIN_VALUE;
    public int estPremiumMode = Integer.MIN_VALUE;
    public double field373 = Double.NaN;
    public int flag = Integer.MIN_VALUE;
    public int futureState = Integer.MIN_VALUE;
    public int iepvState = Integer.MIN_VALUE;
    public int imbalanceState = Integer.MIN_VALUE;
    public int marketFlag = Integer.MIN_VALUE;
    public int marketRule = Integer.MIN_VALUE;
    public int marketStatus = Integer.MIN_VALUE;
    public int priceDecimals = Integer.MIN_VALUE;
    public int priceScale = Integer.MIN_VALUE;
    public int rank = Integer.MIN_VALUE;
    public int spreadCodeId = Integer.MIN_VALUE;
    public int spreadTableId = Integer.MIN_VALUE;
    public int tickTableCode = Integer.MIN_VALUE;
    public int tradingPhase = Integer.MIN_VALUE;
    public int type = Integer.MIN_VALUE;
    public int vcmFlag = Integer.MIN_VALUE;
    public int vcmState = Integer.MIN_VALUE;
    public int lotSize = Integer.MIN_VALUE;
    public int sessionStatus = Integer.MIN_VALUE;
    public int tradingStatus = Integer.MIN_VALUE;
    /**
     * The counters and indexes below start at 0, which updateTicks reads as no first index yet.
     */
    public int count = 0;
    public int earliestIndex = 0;
    public int endIndex = 0;
    public int firstIndex = 0;
    public int firstSeqNo = 0;
    public int firstTick = 0;
    public int lastIndex = 0;
    public int latestIndex = 0;
    public int maxIndex = 0;
    public int startIndex = 0;
    public int tickCount = 0;
    public int totalPages = 0;
    public int remainingPages = 0;
    /**
     * A factor of 1 gives a multiplier of 1, so raw prices pass through unchanged until field 20
     * arrives.
     */
    public double priceFactor = 1.0;
    public double priceMultiplier = 1.0;
    public boolean askAtFlag = false;
    public boolean bidAtFlag = false;
    public boolean atAsk = false;
    public boolean atBid = false;
    public boolean atFlagAsk = false;
    public boolean atFlagBid = false;
    public boolean askAuction = false;
    public boolean bidAuction = false;
    public boolean askAvailable = false;
    public boolean bidAvailable = false;
    public boolean askNoQuote = false;
    public boolean bidNoQuote = false;
    public boolean askShowsExchange = false;
    public boolean bidShowsExchange = false;
    public boolean settleFlagNominal = false;
    public boolean settleFlagPrevClose = false;
    public String altCode = null;
    public String stockCode = null;
    public String symbolCode = null;
    public String ric = null;
    public String exchangeCode = null;
    public String currency = null;
    public String currencyCode = null;
    public String tradeCurrency = null;
    public String priceUnitText = null;
    public String spreadCode = null;
    public String stockType = null;
    public String underlyingSymbol = null;
    public String underlyingSymbolRaw = null;
    public String udrlySymbol = null;
    public String udrlySymbolRaw = null;
    public String underlyingCode = null;
    public String linkedSymbol = null;
    public String tradeSymbol = null;
    public String tradeExchangeCode = null;
    public String newsLine1 = null;
    public String newsLine2 = null;
    public String newsLine3 = null;
    public String newsLine4 = null;
    public String shortName = null;
    public String countryCode = null;
    /**
     * Starts as "" and setField426 keeps it non-null.
     */
    public String statusText = "";
    /**
     * Field 1 sets both type and instrumentType; isIndex, isFuture and the other type tests read
     * type.
     */
    public final void setField1(short value) {
        if (type != value) {
            type = instrumentType = value;
            notifyChange(QuoteField.Type);
        }
    }

    /**
     * Subtype, board and option type all announce the same Type field as field 1, so one listener
     * catches any of them.
     */
    public final void setField5(short value) {
        if (subType != value) {
            subType = value;
            notifyChange(QuoteField.Type);
        }
    }

    public final void setField8(short value) {
        if (boardType != value) {
            boardType = value;
            notifyChange(QuoteField.Type);
        }
    }

    /**
     * setMarket also announces Market, so the code and the enum share one notice.
     */
    public final void setField47(short value) {
        if (marketCode != value) {
            marketCode = value;
            notifyChange(QuoteField.Market);
        }
    }

    /**
     * Field 2158 and refreshRefPrice both announce RefPriceHK, though this one writes refPriceType
     * and that one refPrice.
     */
    public final void setField2158(short value) {
        if (refPriceType != value) {
            refPriceType = value;
            notifyChange(QuoteField.RefPriceHK);
        }
    }

    /**
     * The lot size comes in as an int and is compared directly.
     */
    public final void setField153(int value) {
        if (lotSize != value) {
            lotSize = value;
            notifyChange(QuoteField.LotSize);
        }
    }

    /**
     * Field 155 and setSpreadCode both announce TradeSpreadCode.
     */
    public final void setField155(int value) {
        if (tickTableCode != value) {
            tickTableCode = value;
            notifyChange(QuoteField.TradeSpreadCode);
        }
    }

    /**
     * The int value is widened into the long remainVolume before it is compared.
     */
    public final void setField2113(int value) {
        if (remainVolume != value) {
            remainVolume = value;
            notifyChange(QuoteField.RemainVolume);
        }
    }

    /**
     * volume and volume3 are written together. onNumOfTradeChanged divides volume by the trade
     * count.
     */
    public final void setField202(long value) {
        if (volume != value) {
            volume = volume3 = value;
            notifyChange(QuoteField.Volume);
        }
    }

    /**
     * Stored in buyVolume and announced as FBuyVol.
     */
    public final void setField271(long value) {
        if (buyVolume != value) {
            buyVolume = value;
            notifyChange(QuoteField.FBuyVol);
        }
    }

    /**
     * bidQty and bidVolume move together. setBestBid copies bidQty into prevBidQty when the bid
     * price moves, so the order of this and the price update decides which size counts as
     * previous.
     */
    public final void setField252(long value) {
        if (bidQty != value) {
            bidQty = bidVolume = value;
            notifyChange(QuoteField.BidQty);
        }
    }

    public final void setField253(long value) {
        if (askQty != value) {
            askQty = askVolume = value;
            notifyChange(QuoteField.AskQty);
        }
    }

    /**
     * From here on doubles compare with same, so NaN replacing NaN is no change and sends nothing.
     */
    public final void setField282(double value) {
        if (!same(lifeHigh, value)) {
            lifeHigh = value;
            notifyChange(QuoteField.LifeHigh);
        }
    }

    public final void setField283(double value) {
        if (!same(lifeLow, value)) {
            lifeLow = value;
            notifyChange(QuoteField.LifeLow);
        }
    }

    public final void setField288(double value) {
        if (!same(ma10, value)) {
            ma10 = value;
            notifyChange(QuoteField.EMA10);
        }
    }

    public final void setField289(double value) {
        if (!same(ma50, value)) {
            ma50 = value;
            notifyChange(QuoteField.EMA50);
        }
    }

    /**
     * marketCap and mktCap always hold the same value after this setter.
     */
    public final void setField290(double value) {
        if (!same(marketCap, value)) {
            marketCap = mktCap = value;
            notifyChange(QuoteField.MktCap);
        }
    }

    public final void setField291(double value) {
        if (!same(issuedShares, value)) {
            issuedShares = value;
            notifyChange(QuoteField.IssuedShares);
        }
    }

    public final void setField294(double value) {
        if (!same(priceFluct, value)) {
            priceFluct = value;
            notifyChange(QuoteField.PctFluct);
        }
    }

    /**
     * turnover from field 304 and valueChange from field 2372 share the Value notice.
     */
    public final void setField304(double value) {
        if (!same(turnover, value)) {
            turnover = value;
            // The listeners read turnover under Value (the info bar, QuoteTable, SymbolQuoteView, IndexDetailPanel).
            notifyChange(QuoteField.Value);
        }
    }

    /**
     * Field 306 also overwrites indexYearHigh, which field 308 sets alone. Whichever arrives last
     * wins, and both announce YearHigh.
     */
    public final void setField306(double value) {
        if (!same(yearHigh, value)) {
            yearHigh = indexYearHigh = value;
            notifyChange(QuoteField.YearHigh);
        }
    }

    public final void setField307(double value) {
        if (!same(yearLow, value)) {
            yearLow = value;
            notifyChange(QuoteField.YearLow);
        }
    }

    public final void setField308(double value) {
        if (!same(indexYearHigh, value)) {
            indexYearHigh = value;
            notifyChange(QuoteField.YearHigh);
        }
    }

    /**
     * Field 312 and refreshUpperPrice both write upperPrice, so the later of the two decides it;
     * field 313 and refreshLowerPrice share lowerPrice the same way.
     */
    public final void setField312(double value) {
        if (!same(upperPrice, value)) {
            upperPrice = value;
            notifyChange(QuoteField.UpperPrice);
        }
    }

    public final void setField313(double value) {
        if (!same(lowerPrice, value)) {
            lowerPrice = value;
            notifyChange(QuoteField.LowerPrice);
        }
    }

    public final void setField317(double value) {
        if (!same(relVolume, value)) {
            relVolume = value;
            notifyChange(QuoteField.RelVol);
        }
    }

    public final void setField320(double value) {
        if (!same(delta, value)) {
            delta = value;
            notifyChange(QuoteField.Delta);
        }
    }

    /**
     * exPrice and exercisePrice are written as one.
     */
    public final void setField321(double value) {
        if (!same(exPrice, value)) {
            exPrice = exercisePrice = value;
            notifyChange(QuoteField.ExPrice);
        }
    }

    public final void setField334(double value) {
        if (!same(callPrice, value)) {
            callPrice = value;
            notifyChange(QuoteField.CallPrice);
        }
    }

    /**
     * impliedVolatility and iv get the same value, stored as sent with no scaling.
     */
    public final void setField344(double value) {
        if (!same(impliedVolatility, value)) {
            impliedVolatility = iv = value;
            notifyChange(QuoteField.IV);
        }
    }

    public final void setField346(double value) {
        if (!same(theorePctChg, value)) {
            theorePctChg = theoreticalPctChange = value;
            notifyChange(QuoteField.TheorePctChg);
        }
    }

    public final void setField354(double value) {
        if (!same(effGear, value)) {
            effGear = effectiveGearing = value;
            notifyChange(QuoteField.EffGear);
        }
    }

    public final void setField371(double value) {
        if (!same(omv, value)) {
            omv = value;
            notifyChange(QuoteField.Omv);
        }
    }

    public final void setField372(double value) {
        if (!same(projectedNominal, value)) {
            projectedNominal = value;
            notifyChange(QuoteField.ProjectedPrice);
        }
    }

    public final void setField375(double value) {
        if (!same(pctOmv, value)) {
            pctOmv = value;
            notifyChange(QuoteField.PctOmv);
        }
    }

    public final void setField380(double value) {
        if (!same(futuresPremium, value)) {
            futuresPremium = value;
            notifyChange(QuoteField.FuturesPremium);
        }
    }

    public final void setField1853(double value) {
        if (!same(cumFf5d, value)) {
            cumFf5d = value;
            notifyChange(QuoteField.CumFF5D);
        }
    }

    public final void setField1854(double value) {
        if (!same(cumFf10d, value)) {
            cumFf10d = value;
            notifyChange(QuoteField.CumFF10D);
        }
    }

    /**
     * Field 1860 writes afeFundFlow and fundFlow. Fields 1969 and 1970 announce the same
     * AFEFundFlow field for their parts.
     */
    public final void setField1860(double value) {
        if (!same(afeFundFlow, value)) {
            afeFundFlow = fundFlow = value;
            notifyChange(QuoteField.AFEFundFlow);
        }
    }

    public final void setField1950(double value) {
        if (!same(oiPctChg, value)) {
            oiPctChg = value;
            notifyChange(QuoteField.OIPctChg);
        }
    }

    public final void setField1995(double value) {
        if (!same(bidRatio, value)) {
            bidRatio = value;
            notifyChange(QuoteField.BidRatio);
        }
    }

    /**
     * The VCM, CAS and estimated setters only store their own band. refreshRefPrice,
     * refreshUpperPrice and refreshLowerPrice must then run to choose the active band into
     * refPrice, upperPrice and lowerPrice.
     */
    public final void setField2261(double value) {
        if (!same(vcmRefPrice, value)) {
            vcmRefPrice = value;
            notifyChange(QuoteField.RefPriceVCM);
        }
    }

    public final void setField2264(double value) {
        if (!same(vcmUpperPrice, value)) {
            vcmUpperPrice = value;
            notifyChange(QuoteField.UpperPriceVCM);
        }
    }

    public final void setField2268(double value) {
        if (!same(vcmLowerPrice, value)) {
            vcmLowerPrice = value;
            notifyChange(QuoteField.LowerPriceVCM);
        }
    }

    public final void setField2269(double value) {
        if (!same(casRefPrice, value)) {
            casRefPrice = value;
            notifyChange(QuoteField.RefPriceCAS);
        }
    }

    public final void setField2271(double value) {
        if (!same(casUpperPrice, value)) {
            casUpperPrice = value;
            notifyChange(QuoteField.UpperPriceCAS);
        }
    }

    public final void setField2272(double value) {
        if (!same(casLowerPrice, value)) {
            casLowerPrice = value;
            notifyChange(QuoteField.LowerPriceCAS);
        }
    }

    public final void setField2275(double value) {
        if (!same(estRefPrice, value)) {
            estRefPrice = value;
            notifyChange(QuoteField.RefPriceEst);
        }
    }

    public final void setField2276(double value) {
        if (!same(estUpperPrice, value)) {
            estUpperPrice = value;
            notifyChange(QuoteField.UpperPriceEst);
        }
    }

    public final void setField2277(double value) {
        if (!same(estLowerPrice, value)) {
            estLowerPrice = value;
            notifyChange(QuoteField.LowerPriceEst);
        }
    }

    public final void setField2280(double value) {
        if (!same(indexNominal, value)) {
            indexNominal = value;
            notifyChange(QuoteField.IndexNominal);
        }
    }

    /**
     * Field 2281 writes three index change aliases. updateChange also overwrites indexChg and
     * indexChange with nominal minus previous close, so the last of the two to run decides them.
     */
    public final void setField2281(double value) {
        if (!same(indexChg, value)) {
            indexChg = indexChange = indexNominalChg = value;
            notifyChange(QuoteField.IndexNetChg);
        }
    }

    /**
     * Index percent change goes to pctChgB, which updateChange leaves alone while it writes
     * pctChgA.
     */
    public final void setField2282(double value) {
        if (!same(pctChgB, value)) {
            pctChgB = value;
            notifyChange(QuoteField.IndexPctChg);
        }
    }

    /**
     * Index turnover is announced as Turnover, while the stock turnover of field 304 goes out as
     * Value.
     */
    public final void setField2283(double value) {
        if (!same(indexTurnover, value)) {
            indexTurnover = value;
            notifyChange(QuoteField.Turnover);
        }
    }

    public final void setField2320(double value) {
        if (!same(usedValue, value)) {
            usedValue = value;
            notifyChange(QuoteField.UsedValue);
        }
    }

    /**
     * Field 2336 and onNumOfTradeChanged both write volPerTrade, so the later of the two decides
     * it.
     */
    public final void setField2336(double value) {
        if (!same(volPerTrade, value)) {
            volPerTrade = value;
            notifyChange(QuoteField.VolPerTrade);
        }
    }

    public final void setField2345(double value) {
        if (!same(volReview, value)) {
            volReview = value;
            notifyChange(QuoteField.VolReview);
        }
    }

    public final void setField2349(double value) {
        if (!same(indexValue, value)) {
            indexValue = value;
            notifyChange(QuoteField.IndexValue);
        }
    }

    public final void setField2361(double value) {
        if (!same(estPremium, value)) {
            estPremium = value;
            notifyChange(QuoteField.EstPremiumFlag);
        }
    }

    public final void setField2371(double value) {
        if (!same(pctRemain, value)) {
            pctRemain = value;
            notifyChange(QuoteField.PctRemain);
        }
    }

    /**
     * Value change shares the Value notice with turnover from field 304.
     */
    public final void setField2372(double value) {
        if (!same(valueChange, value)) {
            valueChange = value;
            notifyChange(QuoteField.Value);
        }
    }

    /**
     * The three spread fields all announce SpreadCount; 2384 also fills askSpread and 2388
     * bidSpread.
     */
    public final void setField2384(double value) {
        if (!same(spread, value)) {
            spread = askSpread = value;
            notifyChange(QuoteField.SpreadCount);
        }
    }

    public final void setField2388(double value) {
        if (!same(spread2, value)) {
            spread2 = bidSpread = value;
            notifyChange(QuoteField.SpreadCount);
        }
    }

    public final void setField2399(double value) {
        if (!same(v4, value)) {
            v4 = value;
            notifyChange(QuoteField.SpreadCount);
        }
    }

    /** A quote without a code: a fee line of an order confirmation. */
    public Quote() {
        // this(null) leaves code and symbol null but still sets up the depth arrays and queue
        // rows.
        this(null);
    }

    /**
     * Each of the ten levels gets NaN prices and a queue row on both sides, so bidQueue and
     * askQueue hold ten rows each from the start.
     */
    public Quote(String code) {
        this.code = code;
        this.symbol = code;
        for (int i = 0; i < bidPrices.length; i++) {
            bidPrices[i] = Double.NaN;
            askPrices[i] = Double.NaN;
            queueEntry(true, i);
            queueEntry(false, i);
        }
    }

    /**
     * Plain == fails for NaN, so two NaNs count as the same here. Every double setter uses this to
     * skip repeated unknowns.
     */
    static boolean same(double a, double b) {
        return a == b || (Double.isNaN(a) && Double.isNaN(b));
    }

    /** a - b, or NaN when either is unknown. */
    public static double netChange(double a, double b) {
        // Also treats Long.MIN_VALUE, the unknown mark of long fields, as unknown when a long is
        // passed in widened. netChange(10.5, 10) is 0.5.
        if (Double.isNaN(a) || Double.isNaN(b) || a == Long.MIN_VALUE || b == Long.MIN_VALUE) return Double.NaN;
        return a - b;
    }

    /** 1 above the reference price, -1 below, 0 at it; Short.MIN_VALUE when either is unknown. */
    public static short priceFlag(double price, double reference) {
        // priceFlag(10.2, 10) is 1 and priceFlag(9.8, 10) is -1.
        if (Double.isNaN(price) || Double.isNaN(reference)) return Short.MIN_VALUE;
        return (short) (price > reference ? 1 : price < reference ? -1 : 0);
    }

    /** A price as the server sends it, in display units. */
    public final double adjustPrice(double raw) {
        // A raw 12345 with priceMultiplier 0.01 gives 123.45.
        return Double.isNaN(raw) ? raw : raw * priceMultiplier;
    }

    /** An adjusted price rounded to the quote's decimals. */
    public final double formatPrice(double raw) {
        double value = adjustPrice(raw);
        // The value stays unrounded while the decimals are unknown or negative. With 2 decimals,
        // 12.346 becomes Math.round(1234.6) / 100 = 12.35.
        if (Double.isNaN(value) || priceDecimals < 0 || priceDecimals == Integer.MIN_VALUE) return value;
        double factor = Math.pow(10, priceDecimals);
        return Math.round(value * factor) / factor;
    }

    /** Decimals follow the price scale; 3 while the scale is unknown. */
    public final void updateDecimals() {
        // digits and precision are kept equal to the chosen count, and PriceDecimals is announced
        // only when the count changes.
        int decimals = priceScale != Integer.MIN_VALUE && priceScale >= 0 ? priceScale : 3;
        if (priceDecimals != decimals) {
            priceDecimals = decimals;
            digits = precision = decimals;
            notifyChange(QuoteField.PriceDecimals);
        }
    }

    /** Takes the multiplier from the price factor and adjusts the raw prices again. */
    public final void updateScale() {
        // A factor of 0, a negative factor or NaN gives a multiplier of 1. A factor of 100 gives
        // 0.01, so a raw high of 1234 becomes 12.34.
        double multiplier = priceFactor > 0 && !Double.isNaN(priceFactor) ? 1.0 / priceFactor : 1.0;
        // Returns early when the multiplier is unchanged, so the seven adjusted prices are
        // recomputed and announced only after a new factor.
        if (same(priceMultiplier, multiplier)) return;
        priceMultiplier = multiplier;
        // The first argument picks the field in setAdjusted: 0 high, 1 low, 2 open, 3 high1M, 4
        // low1M, 5 floorPrice, anything else ceilingPrice. Each call touches only its own field.
        setAdjusted(0, adjustPrice(rawHigh), QuoteField.High);
        setAdjusted(1, adjustPrice(rawLow), QuoteField.Low);
        setAdjusted(2, adjustPrice(rawOpen), QuoteField.Open);
        setAdjusted(3, adjustPrice(rawHigh1M), QuoteField.High1M);
        setAdjusted(4, adjustPrice(rawLow1M), QuoteField.Low1M);
        setAdjusted(5, adjustPrice(rawFloorPrice), QuoteField.TradeFloor);
        setAdjusted(6, adjustPrice(rawCeilingPrice), QuoteField.TradeCeiling);
    }

    /**
     * Always writes the adjusted value, but announces it only when it differs from the old one by
     * same.
     */
    private void setAdjusted(int which, double value, QuoteField field) {
        double old;
        switch (which) {
            case 0: old = high; high = value; break;
            case 1: old = low; low = value; break;
            case 2: old = open; open = value; break;
            case 3: old = high1M; high1M = value; break;
            case 4: old = low1M; low1M = value; break;
            case 5: old = floorPrice; floorPrice = value; break;
            default: old = ceilingPrice; ceilingPrice = value; break;
        }
        if (!same(old, value)) notifyChange(field);
    }

    /**
     * A factor that is not above 0, NaN included, becomes 1, so updateScale sees a positive factor
     * here.
     */
    public final void setField20(float factor) {
        priceFactor = factor > 0 ? factor : 1.0;
        updateScale();
    }

    public final void setField303(double value) {
        if (!same(nominal, value)) {
            // The old nominal is saved in nominalPrev before the new value goes into all its
            // aliases. The change fields are then recomputed against prevClose.
            nominalPrev = nominal;
            nominal = lastPrice = nominalPrice = price = last = value;
            notifyChange(QuoteField.Nominal);
            updateChange();
        }
    }

    /**
     * A new previous close also recomputes the changes, so either input may arrive first; the
     * change stays NaN until both are known.
     */
    public final void setField305(double value) {
        if (!same(prevClose, value)) {
            prevClose = previousClose = value;
            notifyChange(QuoteField.PrevClose);
            updateChange();
        }
    }

    /**
     * The close price is announced as Price and does not feed updateChange.
     */
    public final void setClosePrice(double value) {
        if (!same(closePrice, value)) {
            closePrice = value;
            notifyChange(QuoteField.Price);
        }
    }

    /** Net change and change % of nominal against previous close. */
    private void updateChange() {
        // Nominal 10.5 with prevClose 10 gives net 0.5 and pct 0.5 × 100 / 10 = 5. A prevClose of
        // 0 leaves pct NaN rather than dividing by zero.
        double net = Double.isNaN(nominal) || Double.isNaN(prevClose) ? Double.NaN : nominal - prevClose;
        double pct = Double.isNaN(net) || prevClose == 0 ? Double.NaN : net * 100.0 / prevClose;
        if (!same(netChange, net)) {
            // Net change goes into five aliases, including change and the index change pair that
            // field 2281 also sets.
            netChange = netChg = change = indexChg = indexChange = net;
            notifyChange(QuoteField.NetChg);
        }
        if (!same(pctChange, pct)) {
            pctChange = pctChg = changePct = pctChgA = pct;
            notifyChange(QuoteField.PctChg);
        }
    }

    /**
     * Stores only the raw open. open is derived from it by updateScale, which runs only when the
     * price factor changes.
     */
    public final void setField322(double rawOpen) {
        this.rawOpen = rawOpen;
    }

    public final void setField267(int value) { setLastQty(0, value); }
    public final void setField268(int value) { setLastQty(1, value); }
    public final void setField269(int value) { setLastQty(2, value); }
    public final void setField270(int value) { setLastQty(3, value); }

    private void setLastQty(int index, int value) {
        // Integer.MIN_VALUE, the unknown int, becomes Long.MIN_VALUE, the unknown long.
        long qty = value == Integer.MIN_VALUE ? Long.MIN_VALUE : value;
        long old;
        switch (index) {
            // Only level 0 also writes lastQty.
            case 0: old = lastQty0; lastQty0 = lastQty = qty; break;
            case 1: old = lastQty1; lastQty1 = qty; break;
            case 2: old = lastQty2; lastQty2 = qty; break;
            default: old = lastQty3; lastQty3 = qty; break;
        }
        if (old != qty) notifyChange(index == 0 ? QuoteField.LastQty0 : index == 1 ? QuoteField.LastQty1
                : index == 2 ? QuoteField.LastQty2 : QuoteField.LastQty3);
    }

    public final void setField506(double value) { setLastPrice(0, value); }
    public final void setField507(double value) { setLastPrice(1, value); }
    public final void setField508(double value) { setLastPrice(2, value); }
    public final void setField509(double value) { setLastPrice(3, value); }

    /** Last prices 0 to 3, keeping each one's previous value. */
    private void setLastPrice(int index, double value) {
        switch (index) {
            case 0:
                if (same(lastPrice0, value)) return;
                // Level 0 keeps its previous value in nominalPrevTick, and levels 1 to 3 in their
                // own Prev fields. A repeated value returns before the previous one is
                // overwritten, so each Prev field holds the last distinct price.
                nominalPrevTick = lastPrice0;
                lastPrice0 = value;
                notifyChange(QuoteField.LastPrice0);
                return;
            case 1:
                if (same(lastPrice1, value)) return;
                lastPrice1Prev = lastPrice1;
                lastPrice1 = value;
                notifyChange(QuoteField.LastPrice1);
                return;
            case 2:
                if (same(lastPrice2, value)) return;
                lastPrice2Prev = lastPrice2;
                lastPrice2 = value;
                notifyChange(QuoteField.LastPrice2);
                return;
            default:
                if (same(lastPrice3, value)) return;
                lastPrice3Prev = lastPrice3;
                lastPrice3 = value;
                notifyChange(QuoteField.LastPrice3);
        }
    }

    /**
     * 406 and 408 both announce BidBrokers, and 407 and 409 both announce AskBrokers.
     */
    public final void setField406(Object value) { field406 = value; setList(bidBrokers, value, QuoteField.BidBrokers); }
    public final void setField407(Object value) { field407 = value; setList(askBrokers, value, QuoteField.AskBrokers); }
    public final void setField408(Object value) { field408 = value; setList(bidQueue, value, QuoteField.BidBrokers); }
    public final void setField409(Object value) { field409 = value; setList(askQueue, value, QuoteField.AskBrokers); }

    private void setList(ArrayList target, Object value, QuoteField field) {
        synchronized (target) {
            target.clear();
            // A Collection's elements are copied in, any other non-null value becomes a single
            // element, and null leaves the list empty. The field is announced on every call, even
            // when the contents are the same.
            if (value instanceof Collection) target.addAll((Collection) value);
            else if (value != null) target.add(value);
        }
        notifyChange(field);
    }

    public final void setField426(String text) {
        // A null is stored as "", so statusText is never null.
        String value = text != null ? text : "";
        if (!value.equals(statusText)) {
            statusText = value;
            notifyChange(QuoteField.StatusDetail);
        }
    }

    /**
     * Integer.MIN_VALUE is stored as NaN. These two announce AFEFundFlow on every call, without
     * comparing.
     */
    public final void setField1969(int value) { afeffFirst = value == Integer.MIN_VALUE ? Double.NaN : value; notifyChange(QuoteField.AFEFundFlow); }
    public final void setField1970(int value) { afeffSecond = value == Integer.MIN_VALUE ? Double.NaN : value; notifyChange(QuoteField.AFEFundFlow); }

    public final void setField2001(short value) {
        field2001 = value;
        // Any positive code means at auction, and 0 or a negative code clears it. The raw code is
        // kept in field2001 even when the flag does not change.
        boolean flag = value > 0;
        if (bidAuction != flag) {
            bidAuction = atBid = bidAtFlag = flag;
            notifyChange(QuoteField.BidAtAuction);
        }
    }

    public final void setField2002(short value) {
        field2002 = value;
        boolean flag = value > 0;
        if (askAuction != flag) {
            askAuction = atAsk = askAtFlag = flag;
            notifyChange(QuoteField.AskAtAuction);
        }
    }

    public final void setInstrumentType(short value) { setField1(value); }

    public final void setSubType(short value) { setField5(value); }

    /**
     * A null Short becomes Short.MIN_VALUE, the unknown mark.
     */
    public final void setOptionType(Short value) {
        short type = value != null ? value : Short.MIN_VALUE;
        if (optionType != type) {
            optionType = type;
            notifyChange(QuoteField.Type);
        }
    }

    public final void setSymbol(String symbol) {
        // A null is ignored, so the symbol can change but never be cleared; stockCode and
        // symbolCode follow it.
        if (symbol != null && !symbol.equals(this.symbol)) {
            this.symbol = this.stockCode = this.symbolCode = symbol;
            notifyChange(QuoteField.Symbol);
        }
    }

    public final void setMarket(Market market) {
        // A null market is ignored, as is the market already held.
        if (market != null && market != this.market) {
            this.market = market;
            notifyChange(QuoteField.Market);
        }
    }

    /**
     * Stored without comparing or notifying.
     */
    public final void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * The String form fills exchangeCode and tradeExchangeCode and ignores null. The short form
     * below fills exchange and exchangeId. Both announce Exchange.
     */
    public final void setExchangeCode(String code) {
        if (code != null && !code.equals(exchangeCode)) {
            exchangeCode = tradeExchangeCode = code;
            notifyChange(QuoteField.Exchange);
        }
    }

    public final void setExchangeCode(short code) {
        if (exchange != code) {
            exchange = exchangeId = code;
            notifyChange(QuoteField.Exchange);
        }
    }

    /**
     * A null code is ignored.
     */
    public final void setSpreadCode(String code) {
        if (code != null && !code.equals(spreadCode)) {
            spreadCode = code;
            notifyChange(QuoteField.TradeSpreadCode);
        }
    }

    /**
     * Stores and announces LongName on every call, without comparing against the held name.
     */
    public final void setName(Language language, String text) {
        names.put(language, text);
        notifyChange(QuoteField.LongName);
    }

    /** The name in language, else in English, else "". */
    public final String getName(Language language) {
        return names.get(language, Language.English);
    }

    /**
     * These four are other names for getName with the same fallback.
     */
    public final String getLongName(Language language) { return getName(language); }
    public final String getLocalName(Language language) { return getName(language); }
    public final String formatName(Language language) { return getName(language); }
    public final String label(Language language) { return getName(language); }

    /**
     * Writes three status fields without notifying; tradeStatus takes the low 16 bits of the int.
     */
    public final void setTradingStatus(int status) {
        tradingStatus = tradingPhase = status;
        tradeStatus = (short) status;
    }

    /**
     * Stored without comparing or notifying.
     */
    public final void setMarketStatusCode(short code) {
        marketStatusCode = code;
    }

    /**
     * Writes marketStatus, the field isError reads, and announces MktStatus.
     */
    public final void setSessionStatus(int status) {
        if (marketStatus != status) {
            marketStatus = status;
            notifyChange(QuoteField.MktStatus);
        }
    }

    /** Trading state follows the future state. */
    public final void syncTradingState() {
        // Copies futureState into tradingPhase. setTradingStatus writes tradingPhase too, so
        // whichever runs last decides it.
        if (tradingPhase != futureState) {
            tradingPhase = futureState;
            notifyChange(QuoteField.FutureState);
        }
    }

    public final void setBestBid(double value) {
        if (!same(bidPrice, value)) {
            // The bid size at the old price is saved before the move, so it stays readable
            // afterwards; setBestAsk does the same for the ask side.
            prevBidQty = bidQty;
            bidPrice = bestBid = bid = value;
            notifyChange(QuoteField.BidPrice);
        }
    }

    public final void setBestAsk(double value) {
        if (!same(askPrice, value)) {
            prevAskQty = askQty;
            askPrice = bestAsk = ask = value;
            notifyChange(QuoteField.AskPrice);
        }
    }

    /** The volume and order count of one level of the bid or ask depth. */
    public final void updateVolume(boolean isBid, int level, long volume, int count) {
        // Levels outside 0 to 9 are ignored. The queue row is updated on every call, while the
        // arrays and the PricePoints notice follow only a real change in volume or count.
        if (level < 0 || level >= bidVolumes.length) return;
        OrderQueueEntry entry = queueEntry(isBid, level);
        entry.setVolume(volume);
        entry.setQty(count);
        long[] volumes = isBid ? bidVolumes : askVolumes;
        int[] counts = isBid ? bidCounts : askCounts;
        if (volumes[level] != volume || counts[level] != count) {
            volumes[level] = volume;
            counts[level] = count;
            notifyChange(QuoteField.PricePoints);
        }
    }

    /** Info-server dates: 1106 first trade, 1109 last trade, 1118 expiry, 1201 trade date. */
    public final void setField1106(Date value) { setDate(firstTradeDate, value, QuoteField.FirstTradeDate); }
    public final void setField1109(Date value) { setDate(lastTradeDate, value, QuoteField.LastTradeDate); }
    public final void setField1118(Date value) { setDate(expiryDate, value, QuoteField.ExpiryDate); }
    public final void setField1201(Date value) { setDate(tradeDate, value, QuoteField.TradeDate); }
    /**
     * Field 2099 has no QuoteField, so setDate changes it without notice.
     */
    public final void setField2099(Date value) { setDate(field2099, value, null); }

    private void setDate(Date target, Date value, QuoteField field) {
        // A null resets the date to empty. The target is changed in place because the date fields
        // are final.
        if (value == null) value = StringUtils.emptyDate();
        if (!target.equals(value)) {
            target.setTime(value.getTime());
            if (field != null) notifyChange(field);
        }
    }

    /** One level of the bid or ask depth. */
    public final void setDepthPrice(double value, int level, boolean isBid) {
        // Same bounds and rule as updateVolume: the queue row always takes the price, and
        // PricePoints is announced only when the array value changes.
        if (level < 0 || level >= bidPrices.length) return;
        queueEntry(isBid, level).setPrice(value);
        double[] prices = isBid ? bidPrices : askPrices;
        if (!same(prices[level], value)) {
            prices[level] = value;
            notifyChange(QuoteField.PricePoints);
        }
    }

    /**
     * A depth level's row of bidQueue or askQueue, the lists the order queues show
     * (OrderQueueView.setDataContext): the constructor makes every level's row, since a queue binds
     * the rows the list holds when it is bound, and a quote is bound before its depth comes.
     */
    private OrderQueueEntry queueEntry(boolean isBid, int level) {
        // Rows are added up to the level asked for, each built with its index and side, so a call
        // for a high level also creates every lower row.
        ArrayList queue = isBid ? bidQueue : askQueue;
        synchronized (queue) {
            while (queue.size() <= level) queue.add(new OrderQueueEntry(queue.size(), isBid));
            return (OrderQueueEntry) queue.get(level);
        }
    }

    /** A price limit flag: the ceiling flag when upper, else the floor flag. */
    public final void setPriceLimit(byte value, boolean upper) {
        // A value of 0 clears the flag; otherwise a ceiling call gives 1 and a floor call -1.
        short flag = (short) (value == 0 ? 0 : upper ? 1 : -1);
        // A clear from one side does not erase a flag set by the other. With ceFlFlag 1 from the
        // ceiling, a floor call with 0 returns unchanged. A clear before any flag is set still
        // stores 0.
        if (value == 0 && ceFlFlag != Short.MIN_VALUE && (ceFlFlag > 0) != upper) return;
        if (ceFlFlag != flag) {
            ceFlFlag = flag;
            notifyChange(QuoteField.FlagCE_FL);
        }
    }

    /** The reference price of the active auction: VCM, else CAS, else the estimate. */
    public final void refreshRefPrice() {
        // Chooses the band each time it is called; the VCM, CAS and estimate setters do not call
        // it.
        double value = activeBand(vcmRefPrice, casRefPrice, estRefPrice);
        if (!same(refPrice, value)) {
            refPrice = referencePrice = value;
            notifyChange(QuoteField.RefPriceHK);
        }
    }

    public final void refreshUpperPrice() {
        double value = activeBand(vcmUpperPrice, casUpperPrice, estUpperPrice);
        if (!same(upperPrice, value)) {
            upperPrice = value;
            notifyChange(QuoteField.UpperPrice);
        }
    }

    public final void refreshLowerPrice() {
        double value = activeBand(vcmLowerPrice, casLowerPrice, estLowerPrice);
        if (!same(lowerPrice, value)) {
            lowerPrice = value;
            notifyChange(QuoteField.LowerPrice);
        }
    }

    private double activeBand(double vcm, double cas, double est) {
        // VCM wins only while vcmState is positive and its price is known. A NaN CAS price falls
        // through to the estimate, which may itself be NaN. With vcmState 0, CAS 10.2 and estimate
        // 10.1, the result is 10.2.
        if (vcmState > 0 && !Double.isNaN(vcm)) return vcm;
        if (!Double.isNaN(cas)) return cas;
        return est;
    }

    public final void onPremiumChanged() {
        // Keeps the premium as received and sets estPremiumMode to 1 for zero or above, 2 for
        // below, and the unknown int for NaN. Nothing is announced here.
        premiumRaw = premium;
        estPremiumMode = Double.isNaN(premium) ? Integer.MIN_VALUE : premium >= 0 ? 1 : 2;
    }

    public final void onNumOfTradeChanged() {
        // A volume of 50000 over 200 trades gives 250 per trade. No trades or an unknown volume
        // give NaN.
        double value = numOfTrade > 0 && volume != Long.MIN_VALUE ? (double) volume / numOfTrade : Double.NaN;
        if (!same(volPerTrade, value)) {
            volPerTrade = value;
            notifyChange(QuoteField.VolPerTrade);
        }
        // The day's trades bound the trade log, which the pages load backwards from its oldest
        // held tick: while none is held, that is the one after the last trade.
        tickCount = count = (int) numOfTrade;
        synchronized (records) {
            // With 120 trades and no ticks held, every first-index alias becomes 121.
            if (records.isEmpty()) firstIndex = earliestIndex = startIndex = firstSeqNo = firstTick = count + 1;
        }
    }

    public final void onField373Changed() {
        // Only announces TradingFee; it neither reads nor writes field373.
        notifyChange(QuoteField.TradingFee);
    }

    /** An index or list's codes: total codes and the offset of these ones. */
    public final void setStockList(ArrayList<String> list, int total, int offset) {
        synchronized (codes) {
            // An offset of 0 or less starts a new list, and later pages append only codes not
            // already held. A positive total trims the list to that many codes.
            if (offset <= 0) codes.clear();
            if (list != null) {
                for (String code : list) if (!codes.contains(code)) codes.add(code);
            }
            while (total > 0 && codes.size() > total) codes.remove(codes.size() - 1);
        }
        // count takes total as given, even when it is 0 or less.
        count = total;
        notifyChange(QuoteField.RicList);
    }

    /** Market sessions; reset replaces the ones held. */
    public final void setSessions(ArrayList<QuoteData> list, boolean reset, boolean notify) {
        synchronized (items) {
            // The held sessions are cleared on reset, on a null list and on any non-empty list, so
            // only an empty list without reset keeps them. MTCRaw is announced on every call.
            if (reset || list == null || !list.isEmpty()) items.clear();
            if (list != null) items.addAll(list);
        }
        notifyChange(QuoteField.MTCRaw);
    }

    /** Trade log rows; reset replaces the ones held. */
    public final void setTlogs(ArrayList list, boolean reset, boolean notify) {
        synchronized (tlogRows) {
            // Without reset the rows are appended. TLogs is announced only when notify is set.
            if (reset) tlogRows.clear();
            if (list != null) tlogRows.addAll(list);
        }
        if (notify) notifyChange(QuoteField.TLogs);
    }

    /** Ticks by sequence number; reset replaces the ones held. */
    public final void updateTicks(ArrayList<QuoteData> list, boolean reset, boolean notify) {
        synchronized (records) {
            if (reset) records.clear();
            if (list != null) {
                for (QuoteData tick : list) {
                    // A tick whose seqNo is already held replaces the old one. The max aliases
                    // track the highest seqNo and the first aliases the lowest, with 0 meaning
                    // none yet. From zeroed indexes, ticks 105, 103 and 107 leave firstIndex 103
                    // and maxIndex 107.
                    records.put(tick.seqNo, tick);
                    if (tick.seqNo > maxIndex) maxIndex = latestIndex = lastIndex = endIndex = tick.seqNo;
                    if (firstIndex == 0 || tick.seqNo < firstIndex) firstIndex = earliestIndex = startIndex = firstSeqNo = firstTick = tick.seqNo;
                }
            }
            // count and tickCount become the number of ticks held, replacing the trade count that
            // onNumOfTradeChanged put there.
            tickCount = count = records.size();
        }
        if (notify) notifyChange(QuoteField.TLogs);
    }

    /** Drops the ticks and trade log rows. */
    public final void reset() {
        // Each container is cleared under its own lock, then the indexes are zeroed; no listener
        // is notified.
        synchronized (records) {
            records.clear();
        }
        synchronized (tlogRows) {
            tlogRows.clear();
        }
        maxIndex = latestIndex = lastIndex = endIndex = 0;
        firstIndex = earliestIndex = startIndex = firstSeqNo = firstTick = 0;
        tickCount = count = 0;
    }

    /**
     * The type tests read the codes set by fields 1, 5 and 8 and cbbcType. A warrant needs type 8,
     * subtype 4 and a cbbcType that is not positive, so a CBBC is never a warrant.
     */
    public final boolean isIndex() { return type == 4; }
    public final boolean isWarrant() { return type == 8 && subType == 4 && cbbcType <= 0; }
    public final boolean isCbbc() { return cbbcType > 0; }
    /**
     * True for type 6 or 7.
     */
    public final boolean isDerivative() { return isFuture() || isOption(); }
    public final boolean isFuture() { return type == 6; }
    public final boolean isOption() { return type == 7; }
    public final boolean isOptionsContract() { return isOption(); }
    public final boolean isPrimary() { return boardType == 1; }
    public final boolean isSecondary() { return boardType == 2; }
    /** No data received yet. */
    public final boolean isPending() { return Double.isNaN(nominal) && Double.isNaN(prevClose) && names.isEmpty(); }
    /**
     * Reads marketStatus as written by setSessionStatus.
     */
    public final boolean isError() { return marketStatus == -1; }
    public final boolean isExpired() {
        // An empty expiry date means not expired. Otherwise the quote is expired once its expiry
        // falls before StringUtils.today.
        return !StringUtils.isEmptyDate(expiryDate) && expiryDate.before(StringUtils.today());
    }

    /**
     * These four are other names for addListener and removeListener inherited from DataSource.
     */
    public final void registerFields(DataListener listener, Collection fields) { addListener(listener, fields); }
    public final void addObservers(DataListener listener, Collection fields) { addListener(listener, fields); }
    public final void attach(DataListener listener, Collection fields) { addListener(listener, fields); }
    public final void detach(DataListener listener) { removeListener(listener); }

    /**
     * Lets a caller announce a field it wrote directly, such as a public field that has no setter.
     */
    public final void notifyFieldChanged(QuoteField field) { notifyChange(field); }
}
