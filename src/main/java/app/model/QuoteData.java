package app.model;

import java.util.Date;

import app.base.DataSource;
import app.text.StringUtils;
import app.types.QuoteField;

/**
 * One tick or trade log record, or one market session of a quote. The flag letters of a tick give
 * its side (B at the ask, S at the bid) and whether it is an official trade: a tick with any other
 * letter is a special trade (odd lot, manual, cancelled and the like).
 */
public class QuoteData extends DataSource {

    public final int seqNo;
    public String flag;
    public String side;
    public String label;
    public int status = Integer.MIN_VALUE;
    public int flagColor;
    public int sessionType = Integer.MIN_VALUE;
    public double indicator = Double.NaN;
    public double price = Double.NaN;
    public double rawPrice = Double.NaN;
    public double netChange = Double.NaN;
    public double bidAsk = Double.NaN;
    public double turnover = Double.NaN;
    public long volume = Long.MIN_VALUE;
    public final Date time = StringUtils.emptyDate();
    public final Date tradeTime = time;

    public QuoteData(int seqNo) {
        this.seqNo = seqNo;
    }

    /** A market session: its type, bid/ask indicator, turnover, volume and start time. */
    public QuoteData(int sessionType, String bidAsk, double turnover, long volume, Date time) {
        this.seqNo = sessionType;
        this.sessionType = sessionType;
        this.side = bidAsk;
        this.turnover = turnover;
        this.volume = volume;
        if (time != null) this.time.setTime(time.getTime());
    }

    /** Works out side, colour and status from the flag letters. */
    public final void parseFlag() {
        String letters = flag != null ? flag.trim().toUpperCase() : "";
        side = letters.indexOf('B') >= 0 ? "B" : letters.indexOf('S') >= 0 ? "S" : "";
        flagColor = "B".equals(side) ? 1 : "S".equals(side) ? -1 : 0;
        String other = letters.replace("B", "").replace("S", "");
        status = other.length() == 0 ? 0 : other.charAt(0);
        label = other;
    }

    public final boolean isOfficial() {
        return status == 0 || status == Integer.MIN_VALUE;
    }

    public final void setTime(Date date) {
        if (date != null && !time.equals(date)) {
            time.setTime(date.getTime());
            notifyChange(QuoteField.TradeTime);
        }
    }

    public final void setPrice(double value) {
        if (!(price == value || (Double.isNaN(price) && Double.isNaN(value)))) {
            price = rawPrice = value;
            notifyChange(QuoteField.Price);
        }
    }
}
