package app.event;

public class TicketParams {
}
