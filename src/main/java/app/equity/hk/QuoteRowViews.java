package app.equity.hk;

public final class QuoteRowViews {
}
