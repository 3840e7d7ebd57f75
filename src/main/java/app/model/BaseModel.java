/*
 * Adds to Entity a message category, an action kind, display strings, the request's account,
 * market, page, order action and options, and an OTP flag. The constructors differ only in which
 * of category and kind they set. The one not set stays None, and kind is final, so it can be set
 * only at construction.
 */
package app.model;

import app.action.ActionType;
import app.fix.MessageType;
import app.types.Market;
import app.types.OrderAction;

public class BaseModel extends Entity {
    public MessageType category;
    public String title;
    public String subtitle;
    public final ActionType kind;
    public String note;
    public String comment;
    /** The request this reply answers: its account, page and action, and its options. */
    public String accountId;
    public String accountName;
    public String name;
    /**
     * Starts at None rather than null, as action does.
     */
    public Market market = Market.None;
    public String tradeType;
    public int pageIndex;
    public OrderAction action = OrderAction.None;
    public Object options;
    /** Set when the server asks for a one-time password before the change takes effect. */
    public boolean needOtp;

    public BaseModel(int id, boolean active) {
        super(id, active);
        this.category = MessageType.None;
        this.title = null;
        this.subtitle = null;
        this.kind = ActionType.None;
        this.note = null;
        this.comment = null;
    }

    public BaseModel(int id, MessageType messageType, boolean active) {
        super(id, active);
        this.category = MessageType.None;
        this.title = null;
        this.subtitle = null;
        this.kind = ActionType.None;
        this.note = null;
        this.comment = null;
        // category is first reset to None and then replaced, so a null messageType leaves it null.
        this.category = messageType;
    }

    public BaseModel(int id, ActionType messageKind, boolean active) {
        super(id, active);
        this.category = MessageType.None;
        this.title = null;
        this.subtitle = null;
        this.note = null;
        this.comment = null;
        this.kind = messageKind;
    }

    /**
     * Uses Entity's no-argument constructor, so id stays Integer.MIN_VALUE and active stays false.
     */
    public BaseModel() {
        this.category = MessageType.None;
        this.title = null;
        this.subtitle = null;
        this.kind = ActionType.None;
        this.note = null;
        this.comment = null;
    }
}
