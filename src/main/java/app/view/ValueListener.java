/*
 * Callbacks for a dismissal, text changes and a selected string with an int.
 */
package app.view;

public interface ValueListener {
    void onDismiss2();

    void onTextChanged(String str);

    void onValueSelected(String str, int i);
}
