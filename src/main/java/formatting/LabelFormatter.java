package formatting;

import chart.LabelElement;

/**
 * Formats the x and y values of a chart's labels as set by a label element.
 */
public interface LabelFormatter {
    void update(LabelElement element);

    CharSequence formatX(Comparable x);

    CharSequence formatY(Comparable x, Object y);
}
