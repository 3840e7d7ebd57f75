package quote;

public final class QuoteObj {
}
