package app.quote2;

public final class QuoteRowViews {
}
