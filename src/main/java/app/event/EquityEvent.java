package app.event;

public class EquityEvent {
}
