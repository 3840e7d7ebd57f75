/*
 * Chart styles the settings panel can select, each with a fixed integer.
 */
package app.quote.ui2;

public enum ChartType {
    Line(0),
    Bar(1),
    Stick(2);

    public final int value;

    ChartType(int value) {
        this.value = value;
    }
}
