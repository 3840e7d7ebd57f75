/*
 * Holds a warrant's position figures keyed by instrument and market code, and merges later updates
 * into them field by field. Fields start at "not supplied" sentinels (null, NaN, MIN_VALUE), and
 * mergeFrom copies only supplied values that differ, flagging each through the inherited
 * markChanged. The stored price is derived: mergeFrom puts an incoming price in rawPrice, and
 * updatePrice sets price to rawPrice divided by ratio. For that reason ratio is merged near the
 * end, before the last updatePrice call.
 */
package app.model2;

import java.util.Date;

import app.base.DataSource;
import app.key.CompositeKey;
import app.types.QuoteField;
import app.text.LocalizedText;
import app.text.StringUtils;

public final class WarrantPosition extends DataSource {
    /**
     * Merges change the time of dateFrom and dateTo in place instead of replacing them.
     */
    public Date            dateFrom    =   StringUtils.defaultDate();
    public Date            dateTo      =   StringUtils.defaultDate();
    public LocalizedText   remarks     =   new LocalizedText();
    public String          rate        =   null;
    public double          rateFrom    =   Double.NaN;
    public double          rateTo      =   Double.NaN;
    public double          price       =   Double.NaN;
    public double          rawPrice    =   Double.NaN;
    public long            exercisedQty    =   Long.MIN_VALUE;
    public long            exercisableQty  =   Long.MIN_VALUE;
    public String          stockCode   =   null;
    public short           exchange    =   Short.MIN_VALUE;
    public String          exchangeRaw =   null;
    public String          entId       =   null;
    /**
     * Defaults to 1 so price equals rawPrice until another ratio is merged in.
     */
    public double          ratio       =   1d;
    
    // "final" fields that don't get merged
    public final boolean     initialized;
    public final String    instrumentCode;
    public final String    marketCode;
    /**
     * Built once from the normalised instrument and market codes; equals and hashCode depend on it
     * alone.
     */
    public final CompositeKey  key;
    
    
    /**
     * remarks and the dates are copied so that edits to the clone's leave the original's alone.
     */
    @Override
    public final Object clone() {
        WarrantPosition clone   =   (WarrantPosition) super.clone();
        clone.remarks           =   (LocalizedText) remarks.clone();
        clone.dateFrom          =   (Date) dateFrom.clone();
        clone.dateTo            =   (Date) dateTo.clone();
        return clone;
    }

    
    /**
     * Two positions are equal when their composite keys are equal, regardless of prices or
     * quantities.
     */
    @Override
    public final boolean equals(Object o) {
        return (o instanceof WarrantPosition) ? ((WarrantPosition)o).key.equals(key) : false;
    }

    @Override
    public final int hashCode() {
        return key.hashCode();
    }


    /**
     * No key comparison is made here, so every supplied field of from is applied whichever
     * position it belongs to.
     */
    public final void mergeFrom(final WarrantPosition from) {
        if (from.remarks.hasEntries()) {
            final LocalizedText fr = from.remarks;
            if (fr != null) {
                remarks.copyFrom(fr);
            } else {
                remarks.clear();
            }
            // Remark changes are flagged under Description in this class.
            markChanged(QuoteField.Description);
        }

        {
            final Date d = from.dateFrom;
            if (d != null) {
                if (!dateFrom.equals(d)) {
                    dateFrom.setTime(d.getTime());
                    markChanged(QuoteField.DateFrom);
                }
            }
        }

        {
            final Date d = from.dateTo;
            if (d != null) {
                if (!dateTo.equals(d)) {
                    dateTo.setTime(d.getTime());
                    markChanged(QuoteField.DateTo);
                }
            }
        }
        
        {
            String tmpString    =   from.rate;
            if (tmpString != null && (rate == null || !rate.equals(tmpString))) {
                rate    =   tmpString;
                markChanged(QuoteField.Rate);
            }
        }

        {
            double tmpfl    =   from.rateFrom;
            if (!Double.isNaN(tmpfl) && rateFrom != tmpfl) {
                rateFrom    =   tmpfl;
                markChanged(QuoteField.RateFrom);
            }
        }
        
        {
            double tmpfl    =   from.rateTo;
            if (!Double.isNaN(tmpfl) && rateTo != tmpfl) {
                rateTo    =   tmpfl;
                markChanged(QuoteField.RateTo);
            }
        }
        
        {
            double tmpfl    =   from.price;
            // The incoming price is compared with the current adjusted price, then stored as
            // rawPrice and divided by the current ratio. Example: ratio 2 and incoming 10 give
            // rawPrice 10 and price 5.
            if (!Double.isNaN(tmpfl) && price != tmpfl) {
                rawPrice = tmpfl;
                updatePrice();
            }
        }
        
        {
            Long tmpLong    =   from.exercisedQty;
            if (tmpLong != Long.MIN_VALUE && exercisedQty != tmpLong) {
                exercisedQty    =   tmpLong;
                markChanged(QuoteField.ExercisedQty);
            }
        }
        
        {
            Long tmpLong    =   from.exercisableQty;
            if (tmpLong != Long.MIN_VALUE && exercisableQty != tmpLong) {
                exercisableQty    =   tmpLong;
                markChanged(QuoteField.ExercisableQty);
            }
        }
        
        {
            final String tmpString    =   from.stockCode;
            if (tmpString != null && (stockCode == null || !stockCode.equals(tmpString))) {
                stockCode = tmpString;
                markChanged(QuoteField.StockCode);
            }
        }
        
        {
            short ss = from.exchange;
            // Zero is treated as unset here alongside Short.MIN_VALUE, so an exchange of 0 is
            // never merged in.
            if (ss != 0 && ss != Short.MIN_VALUE && exchange != ss) {
                exchange = ss;
                markChanged(QuoteField.Exchange);
            }
        }

        {
            final String tmpString    =   from.exchangeRaw;
            if (tmpString != null && (exchangeRaw == null || !exchangeRaw.equals(tmpString))) {
                exchangeRaw = tmpString;
                markChanged(QuoteField.ExchangeRaw);
            }
        }
        
        {
            String tmpString    =   from.entId;
            if (tmpString != null && (entId == null || !entId.equals(tmpString))) {
                entId = tmpString;
                markChanged(QuoteField.EntID);
            }
        }
        
        double tmpfl;

        // update the ratio first
        tmpfl = from.ratio;
        if (ratio != tmpfl) {
            ratio   =   tmpfl;
        }

        // now adjust and update the price
        updatePrice();
    }
    
    
    /**
     * A NaN rawPrice stays NaN without dividing. The extra NaN test is needed because NaN != NaN
     * is true, which would otherwise flag Price on every call. A ratio of 0 gives an infinite
     * price, or NaN when rawPrice is 0.
     */
    public final void updatePrice() {
        final double tmpfl = Double.isNaN(rawPrice) ? rawPrice : (rawPrice / ratio);
        if (price != tmpfl && !(Double.isNaN(price) && Double.isNaN(tmpfl))) {
            price = tmpfl;
            markChanged(QuoteField.Price);
        }
    }
    
    
    /**
     * Blank codes become empty strings before the composite key is built; initialized is always
     * true for positions made here.
     */
    public WarrantPosition(final String instrCode, final String market) {
        initialized     =   true;
        instrumentCode  =   StringUtils.isBlank(instrCode) ? "" : instrCode;
        marketCode      =   StringUtils.isBlank(market) ? "" : market;
        key             =   new CompositeKey(instrumentCode, marketCode);
    }
}
