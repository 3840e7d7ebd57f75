package app.event;

/**
 * A price-level request about one symbol (type 12): symbol and level identify the reply.
 */
public class PriceEvent extends Event {
}
