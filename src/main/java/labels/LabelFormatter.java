package labels;

import axes.Axis;

/**
 * Formats the labels of a chart axis and of its cursor.
 */
public interface LabelFormatter {
    void attachAxis(Axis axis);

    CharSequence formatLabel(Comparable value);

    CharSequence formatCursorLabel(Comparable value, Object tag);
}
