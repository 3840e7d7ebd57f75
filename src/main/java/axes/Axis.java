package axes;

import labels.LabelFormatter;

/**
 * Axis of a chart surface; its labels come from labelFormatter.
 */
public class Axis {
    public LabelFormatter labelFormatter;

    public final void setLabelFormatter(LabelFormatter formatter) {
        this.labelFormatter = formatter;
        if (formatter != null) {
            formatter.attachAxis(this);
        }
    }
}
