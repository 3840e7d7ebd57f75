package app.event;

/** A stock search: the words searched and the page of results asked for (1 starts afresh). */
public final class StockSearchEvent extends Event {
    public String keywords;
    public int page = 1;
}
