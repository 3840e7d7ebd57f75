package app.pricing;

import app.text.LocalizedText;

/**
 * A derivatives contract's localized names and its special price. The price is NaN until one is
 * known.
 */
public final class SpecialPriceInfo {
    public final LocalizedText texts = new LocalizedText();
    public Double specialPrice = Double.NaN;
}
