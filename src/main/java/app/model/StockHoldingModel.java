package app.model;

import java.util.ArrayList;
import java.util.Date;

import app.fix.MessageType;
import app.model2.AccountRecord;

/** The reply to a holdings-for-transfer query: one record per stock and settle location. */
public final class StockHoldingModel extends BaseModel {
    public ArrayList<AccountRecord> records;
    public Date serverTime;

    public StockHoldingModel(int id, MessageType messageType, boolean active) {
        super(id, messageType, active);
    }
}
