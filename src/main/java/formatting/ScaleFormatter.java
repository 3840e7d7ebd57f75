package formatting;

import java.text.DecimalFormat;

import app.format.FormatUtils;
import app.view.helpers.ViewHelperDelegate;

/**
 * Label formatter in scientific notation: the value's mantissa in the element's patterns, then
 * its power of ten, as "x10^3" when normalized, else as "E3".
 */
public final class ScaleFormatter extends ViewHelperDelegate {
    private final boolean normalized;

    public ScaleFormatter(boolean normalized) {
        super(20);
        this.normalized = normalized;
    }

    @Override
    public final CharSequence formatX(Comparable x) {
        return format((DecimalFormat) secondary, x);
    }

    @Override
    public final CharSequence formatY(Comparable x, Object y) {
        return format((DecimalFormat) primary, x);
    }

    private CharSequence format(DecimalFormat format, Comparable value) {
        double number = FormatUtils.toNumber(value).doubleValue();
        int exponent = number == 0 || Double.isNaN(number) || Double.isInfinite(number)
                ? 0 : (int) Math.floor(Math.log10(Math.abs(number)));
        String mantissa = format.format(number / Math.pow(10, exponent));
        return mantissa + (normalized ? "x10^" : "E") + exponent;
    }
}
