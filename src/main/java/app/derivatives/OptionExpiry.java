package app.derivatives;

import app.contract.LocalizedText;
import app.model.OptionKey;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * One expiry month of an options class: its strikes and, by strike, the contracts shown in the
 * bid (call) and ask (put) tables.
 */
public final class OptionExpiry {
    /** Key of the options class the expiry belongs to. */
    public final OptionKey key;
    public Date expiry;
    /** The expiry carries a full date (weekly expiries), else only year and month. */
    public boolean fullDate;
    public boolean inactive;
    public final ArrayList<Double> strikes = new ArrayList<>();
    public final HashMap<Double, LocalizedText> bidOptions = new HashMap<>();
    public final HashMap<Double, LocalizedText> askOptions = new HashMap<>();

    public OptionExpiry(OptionKey key) {
        this.key = key;
    }
}
