/*
 * Formats chart labels in one of two modes. Mode 0 leaves axis labels blank and shows the cursor
 * label as the date of the point's QuoteData. Any other mode shows a positive number in the stored
 * format and a blank label otherwise.
 */
package app.chart2;

import java.util.Date;

import axes.Axis;
import app.text.StringUtils;
import app.model.QuoteData;
import app.format.FormatUtils;
import labels.LabelFormatter;
import app.util.DisplayFormats;
import app.util.FormatType;

public final class FormatLabeler implements LabelFormatter {
    /**
     * 0 selects date cursor labels and blank axis labels; every other value formats the numeric
     * value.
     */
    public final int mode;
    public final FormatType format;

    @Override
    public final void attachAxis(Axis axis) {
    }

    @Override
    public final CharSequence formatLabel(Comparable value) {
        String text;
        switch (this.mode) {
            case 0:
                text = "";
                return (CharSequence) text;
            default:
                double dataSeries3 = FormatUtils.toDouble(value);
                // Zero, negative values and NaN all fail this test and give an empty label.
                if (dataSeries3 > 0.0) {
                    FormatType type = this.format;
                    String dt = DisplayFormats.formatQuoteField(type, dataSeries3, Integer.MIN_VALUE);
                    text = dt;
                    return (CharSequence) text;
                }
        }
        text = "";
        return (CharSequence) text;
    }

    @Override
    public final CharSequence formatCursorLabel(Comparable value, Object value2) {
        CharSequence s4;
        switch (this.mode) {
            case 0:
                s4 = "";
                Object obj2 = value2;
                // A missing point, or one that is not a QuoteData, falls back to a fresh
                // QuoteData(0), whose time is then tested by isUnset.
                Date date = (obj2 != null && obj2 instanceof QuoteData ? (QuoteData) obj2 : new QuoteData(0)).time;
                FormatType formatType = this.format;
                // A plain Time format is narrowed to hours and minutes for the cursor label only.
                if (formatType == FormatType.Time) {
                    formatType = FormatType.HrMin;
                }

                // An unset date leaves the cursor label empty.
                if (!StringUtils.isUnset(date)) {
                    s4 = DisplayFormats.formatDateField(formatType, date);
                }

                return s4;
            default:
                double dataSeries2 = FormatUtils.toDouble(value);
                if (dataSeries2 > 0.0) {
                    FormatType type2 = this.format;
                    String dt2 = DisplayFormats.formatQuoteField(type2, Double.valueOf(dataSeries2), Integer.MIN_VALUE);
                    s4 = dt2;
                    return s4;
                }
        }
        s4 = "";
        return s4;
    }

    /**
     * Both branches store the given format unchanged, so mode changes only what the formatting
     * methods do.
     */
    public FormatLabeler(FormatType format, int mode) {
        this.mode = mode;
        if (mode != 1) {
            FormatType formatDef = FormatType.FormatDef;
            this.format = format;
            return;
        }

        FormatType formatDef3 = FormatType.FormatDef;
        this.format = format;
    }
}
