package app.base;

/**
 * A screen with an input field that takes its CustEditText events (EditTextCallbacks).
 */
public interface TicketListener extends EditTextCallbacks {
}
