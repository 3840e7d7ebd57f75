package instrument;

/**
 * A tradable instrument known by its symbol.
 */
public class BaseInstrument {
    public final String symbol;

    public BaseInstrument(String symbol) {
        this.symbol = symbol;
    }
}
