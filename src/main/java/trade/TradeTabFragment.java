package trade;

import app.base.ListItem;
import app.model2.Quote;
import app.store.TradeState;

import instrument.InstrumentStore;

/**
 * Trade tabs for one symbol; the tab pages get the instrument of symbolInfo.
 */
public class TradeTabFragment extends ListItem {
    public TradeTabAdapter tabAdapter;
    public final TradeState tradeState = TradeState.getInstance();
    public Quote symbolInfo;
    public final InstrumentStore instrumentStore = new InstrumentStore();
}
