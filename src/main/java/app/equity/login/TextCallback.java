/*
 * Receives text that a screen submits, such as an entered code.
 */
package app.equity.login;

public interface TextCallback {

    void onTextSubmitted(String text);
}
