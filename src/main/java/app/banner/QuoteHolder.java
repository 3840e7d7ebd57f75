package app.banner;

public final class QuoteHolder {
}
