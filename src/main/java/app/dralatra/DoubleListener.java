/*
 * Callback interface that receives a single double value.
 */
package app.dralatra;

public interface DoubleListener {
    void onValueChanged(double v);
}
