package app.event;

import java.util.ArrayList;
import java.util.Date;

import app.fix.MessageType;
import app.text.StringUtils;
import app.types.Market;

/**
 * A request about one account (its id as given by the screen), with the codes it subscribes and
 * what the reply must be matched with.
 */
public class AccountInfo extends Event {

    public String accountId;
    public String accountNo;
    public String clientId;
    public String sessionId;
    public String sourceId;
    public String orderRefNo;
    public String referenceNo;
    public String refSeqNum;
    public String symbolCode;
    public String name;
    public String comment;
    public String side;
    public String tradeType;
    public String infoType;
    public Market market = Market.None;
    public MessageType category = MessageType.None;
    public MessageType messageType = MessageType.None;
    public int pageIndex;
    public double netProfit = Double.NaN;
    public double profitRate = Double.NaN;
    public Object options;
    public Date sendTime = StringUtils.now();
    /** The codes of the request: the symbols of Event. */
    public final ArrayList<String> codes = symbols;

    public AccountInfo() {
    }

    public AccountInfo(String accountId) {
        this.accountId = accountId;
        this.accountNo = accountId;
        this.code = accountId;
    }

    /** Replaces the codes with the given ones. */
    public final void setCodes(ArrayList codes) {
        synchronized (this.codes) {
            this.codes.clear();
        }
        addCodes(codes);
    }

    public final void setSymbols(ArrayList codes) { setCodes(codes); }
}
