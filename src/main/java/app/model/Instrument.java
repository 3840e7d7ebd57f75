package app.model;

/**
 * An instrument known by its symbol; two instruments are the same when their symbols are.
 */
public class Instrument extends BaseModel {
    public final String symbol;

    public Instrument(String symbol) {
        this.symbol = symbol;
        this.code = symbol;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Instrument && java.util.Objects.equals(this.symbol, ((Instrument) other).symbol);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(this.symbol);
    }
}
