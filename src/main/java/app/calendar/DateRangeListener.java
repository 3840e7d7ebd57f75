package app.calendar;

import java.util.Date;

/**
 * Told the date picked in a {@link CalendarView}.
 */
public interface DateRangeListener {
    void onDatePicked(CalendarView view, Date date);
}
