package app.calendar;

public final class CalendarView {
}
