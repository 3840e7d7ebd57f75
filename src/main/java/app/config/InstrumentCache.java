/*
 * Keeps Instrument objects in one shared list and finds one by symbol.
 */
package app.config;

import app.base.DataSource;
import app.model.Instrument;
import app.store.AppSettings;
import app.store.TradeState;
import app.text.StringUtils;

import java.util.ArrayList;
import java.util.Date;

public final class InstrumentCache extends DataSource {
    public static InstrumentCache instance;
    public final AppSettings settings = AppSettings.getInstance();
    public final TradeState prefs = TradeState.getInstance();

    /**
     * Set once at construction, so it records when this cache instance was created.
     */
    public final Date createdAt = StringUtils.currentDate();
    public final ArrayList items = new ArrayList<>();

    public static synchronized InstrumentCache getInstance() {
        if (null == instance)
            instance = new InstrumentCache();
        return instance;
    }

    /**
     * A null or empty symbol returns null without taking the lock. Otherwise a probe built from
     * the symbol is matched with indexOf, so a hit depends on Instrument.equals. The read holds
     * the items lock, which writers should also take.
     */
    public final Instrument findItem(String symbol) {
        if (StringUtils.isEmpty(symbol)) {
            return null;
        }
        Instrument ret = null;
        synchronized (items) {
            Instrument needle = new Instrument(symbol);
            int index = items.indexOf(needle);

            if (index > -1 && index < items.size()) {
                ret = (Instrument) items.get(index);
            }
        }
        return ret;
    }

}
