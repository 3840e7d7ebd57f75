/*
 * Looks up instruments by symbol while holding the map's lock; a null symbol gives null without
 * the map being read.
 */
package instrument;

import java.util.HashMap;

/**
 * Instruments by symbol.
 */
public final class InstrumentStore {
    public final HashMap<String, BaseInstrument> instruments = new HashMap<>();

    public final BaseInstrument find(String symbol) {
        synchronized (this.instruments) {
            return symbol != null ? this.instruments.get(symbol) : null;
        }
    }
}
