package app.event;

import java.util.ArrayList;
import java.util.Date;

import app.model.PageSize;
import app.model.PageType;
import app.text.StringUtils;
import app.types.ChartMode;
import app.types.OrderAction;

/**
 * A request passed between screens and to the servers: which screen or data it is for
 * (action/mainType and chartMode/subType), the codes it concerns and what the reply needs to be
 * matched with. The page lists of ModuleRegistry use it as a page and size pair.
 */
public class Event {

    // Screen or request kind
    public OrderAction action = OrderAction.None;
    public OrderAction mainType = OrderAction.None;
    public ChartMode chartMode = ChartMode.None;
    public ChartMode subType = ChartMode.None;
    public OrderAction status = OrderAction.None;
    public int type;
    public int requestType;
    public int level;
    public int offset;
    public int sourceIndex = -1;

    // Page entries of ModuleRegistry
    public PageType pageType;
    public PageSize pageSize;

    // Request and reply matching
    public int id = Integer.MIN_VALUE;
    public int requestId = Integer.MIN_VALUE;
    public String url;
    public String text;
    public String request;
    public String postBody;
    public boolean isPost;
    public Date startTime;
    public Date requestTime;
    public Object source;
    public Object sender;
    public Object tag;
    public Object extra;

    // Content
    public String code;
    public String symbol;
    public String key;
    public String value;
    public String storyId;
    public String orderId;
    public String orderNo;
    public String orderRef;
    public String cancelRef;
    public Object data;
    public Object payload;
    public boolean hasPayload;
    public Object position;
    public final ArrayList<String> symbols = new ArrayList<>();

    // Kept order books (TradeState)
    public final ArrayList items = new ArrayList();
    public int refCount;
    public Date lastUsed;

    public Event() {
    }

    public Event(OrderAction mainType, ChartMode subType) {
        this.action = this.mainType = mainType != null ? mainType : OrderAction.None;
        this.chartMode = this.subType = subType != null ? subType : ChartMode.None;
    }

    /** A request of the given kind for one code. */
    public Event(OrderAction action, String code) {
        this.action = this.mainType = action != null ? action : OrderAction.None;
        this.code = code;
        addCode(code);
    }

    public Event(PageType pageType, PageSize pageSize) {
        this.pageType = pageType;
        this.pageSize = pageSize;
    }

    /** Adds a non-blank code once. */
    public final void addCode(String code) {
        if (StringUtils.isBlank(code)) return;
        synchronized (symbols) {
            if (!symbols.contains(code)) symbols.add(code);
        }
    }

    public final void addSymbol(String code) { addCode(code); }

    public final void addCodes(ArrayList<String> codes) {
        if (codes == null) return;
        for (String code : codes) addCode(code);
    }

    /** Makes code the only code of the request. */
    public void setSymbol(String code) {
        synchronized (symbols) {
            symbols.clear();
        }
        this.symbol = code;
        addCode(code);
    }

    /** The symbol, else the first code, else null. */
    public final String getSymbol() {
        if (!StringUtils.isEmpty(symbol)) return symbol;
        synchronized (symbols) {
            return symbols.isEmpty() ? code : symbols.get(0);
        }
    }

    public final String getQuoteCode() { return getSymbol(); }

    public String getCode() {
        return !StringUtils.isEmpty(code) ? code : getSymbol();
    }

    /** Stamps the request time before the request goes out. */
    public final void prepare() {
        Date now = StringUtils.now();
        this.requestTime = now;
        if (this.startTime == null) this.startTime = now;
    }
}
