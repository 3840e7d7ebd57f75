package app.event;

/**
 * A request about one symbol with one numeric argument (type 12: an option index or a price).
 */
public class SymbolEvent extends Event {
    public int index;
}
