package app.event;

import java.util.ArrayList;
import java.util.Date;

import app.fix.MessageType;
import app.model.Entity;
import app.text.StringUtils;
import app.types.ChartMode;
import app.types.Market;
import app.types.OrderAction;

/**
 * A request about one account (its id as given by the screen), with the codes it subscribes and
 * what the reply must be matched with.
 */
public class AccountInfo extends Entity {

    public String accountId;
    public String accountNo;
    public String clientId;
    public String sessionId;
    public String sourceId;
    public String orderId;
    public String orderRefNo;
    public String referenceId;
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
    public OrderAction action = OrderAction.None;
    public OrderAction mainType = OrderAction.None;
    public ChartMode subType = ChartMode.None;
    public int sourceIndex = -1;
    public int requestType;
    public int pageIndex;
    public double netProfit = Double.NaN;
    public double profitRate = Double.NaN;
    public Object options;
    public Date sendTime = StringUtils.now();
    public final ArrayList<String> codes = new ArrayList<>();

    public AccountInfo() {
    }

    public AccountInfo(String accountId) {
        this.accountId = accountId;
        this.code = accountId;
    }

    public final void addCode(String code) {
        if (StringUtils.isBlank(code)) return;
        synchronized (codes) {
            if (!codes.contains(code)) codes.add(code);
        }
    }

    public final void addCodes(ArrayList codes) {
        if (codes == null) return;
        for (Object code : codes) addCode(code != null ? code.toString() : null);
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
