/*
 * Month calendar that redraws itself from shared state: the shown month, the selected day, the
 * latest pickable day and the zone offset. Each setter ends in redraw. The arrow buttons move the
 * shown month and redraw. A tap on an enabled day cell sets the selection, redraws, and then
 * passes the day's start instant to the listener.
 */
package app.calendar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.equity.hk.DetailViews;
import app.resources.ColorRes;
import app.util.MarketHelper;

/**
 * Month calendar for picking a query date, shown in a popover. It shows the days of the zone
 * rangeLimit gives; days after the latest date cannot be picked; a picked day (the instant it
 * starts) goes to the listener.
 */
public final class CalendarView extends LinearLayout implements View.OnClickListener {
    public DateRangeListener listener;
    public final Holder holder = new Holder();
    public final DetailViews detailViews = new DetailViews();
    /**
     * The zone of the days, in hours from UTC: the callers' pageLimit, the zone the app shows its
     * dates in (DisplayFormats.formatDateField).
     */
    public int rangeLimit;
    public Date latestDate;
    public Date selected;
    /**
     * Carries the shown month. It starts at the current time in the default zone, and redraw
     * switches it to zone() each time.
     */
    final Calendar month = Calendar.getInstance();

    public CalendarView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        int padding = MarketHelper.appSettings.dpToPx(8);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        this.holder.prevButton = label(context, "\u25c0");
        this.holder.title = label(context, "");
        this.holder.nextButton = label(context, "\u25b6");
        this.holder.prevButton.setOnClickListener(this);
        this.holder.nextButton.setOnClickListener(this);
        header.addView(this.holder.prevButton, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.addView(this.holder.title, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 3));
        header.addView(this.holder.nextButton, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.setPadding(padding, padding, padding, padding);
        addView(header);

        RelativeLayout table = new RelativeLayout(context);
        this.holder.calendarTable = table;
        // Height 0 with weight 1 makes the grid area fill whatever height the header leaves.
        addView(table, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // This must come after the holder's views exist: redraw returns early without
        // calendarTable, and it writes the month into title.
        setSelected(new Date());
    }

    static TextView label(Context context, String text) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setText(text);
        return label;
    }

    /** The latest day that can be picked. */
    public void setMaxDate(Date date) {
        this.latestDate = date;
        redraw();
    }

    public void setDate(Date date) {
        // Sets only the latest pickable day; the selection and the shown month stay as they are.
        setMaxDate(date);
    }

    /** The latest day too: TransHistoryController's exchange date, where its onDatePicked caps To. */
    public void setMinDate(Date date) {
        setMaxDate(date);
    }

    /** Marks a day and shows its month. */
    public void setSelected(Date date) {
        this.selected = date;
        if (date != null) {
            // A null date clears the selection, so no cell is highlighted, and the shown month
            // stays unchanged.
            this.month.setTime(date);
        }
        redraw();
    }

    final boolean pickable(Calendar day) {
        // Both sides are reduced to the start of their day in zone(), so the whole latest day
        // stays pickable. For example, a latestDate of 15:00 on the 10th allows the 10th and
        // blocks the 11th. A null latestDate sets no limit.
        return this.latestDate == null || !startOfDay(day.getTime()).after(startOfDay(this.latestDate));
    }

    final TimeZone zone() {
        // rangeLimit 8 gives "GMT+8", -5 gives "GMT-5" and 0 gives "GMT+0". The offset is whole
        // hours only.
        return TimeZone.getTimeZone(String.format(Locale.US, "GMT%+d", this.rangeLimit));
    }

    final Date startOfDay(Date date) {
        Calendar c = Calendar.getInstance(zone());
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** Builds the grid of the shown month. */
    public final void redraw() {
        RelativeLayout table = this.holder.calendarTable;
        if (table == null) {
            return;
        }
        table.removeAllViews();
        // setTimeZone keeps the same instant and recomputes the fields, so the title and the month
        // compared below follow the rangeLimit zone.
        this.month.setTimeZone(zone());
        // %tY is the four-digit year and %<tm reuses the same argument for the two-digit month.
        this.holder.title.setText(String.format(Locale.US, "%tY-%<tm", this.month));
        GridLayout grid = new GridLayout(getContext());
        grid.setColumnCount(7);
        // Walking a clone leaves the shown month untouched. Each cell's date is a start of day,
        // and that instant becomes its tag.
        Calendar day = (Calendar) this.month.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        day.setTime(startOfDay(day.getTime()));
        // This is the number of days from the last Sunday up to the 1st. If the 1st is a Wednesday
        // (DAY_OF_WEEK 4), lead is 3 and the grid opens with the previous month's last three days.
        // Sunday is always the first column.
        int lead = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        day.add(Calendar.DAY_OF_MONTH, -lead);
        int valColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
        int subColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL_SUB);
        int selColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_CAP);
        Date selectedDay = this.selected == null ? null : startOfDay(this.selected);
        int cell = MarketHelper.appSettings.dpToPx(36);
        // Six weeks of cells cover any month: at most 6 leading days plus 31 days is 37, which is
        // below 42.
        for (int i = 0; i < 42; i++) {
            TextView label = label(getContext(), String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            // Days of the neighbouring months fail this check, so they are drawn in the sub
            // colour, disabled and given no listener.
            boolean inMonth = day.get(Calendar.MONTH) == this.month.get(Calendar.MONTH);
            boolean pickable = inMonth && pickable(day);
            boolean isSelected = selectedDay != null && selectedDay.equals(startOfDay(day.getTime()));
            // The selected colour takes priority, even on a day that cannot be picked.
            label.setTextColor(isSelected ? selColor : pickable ? valColor : subColor);
            label.setEnabled(pickable);
            // onClick reads this start-of-day instant back as the picked date.
            label.setTag(day.getTime());
            if (pickable) {
                label.setOnClickListener(this);
            }
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = cell;
            params.height = cell;
            grid.addView(label, params);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        table.addView(grid, params);
    }

    @Override
    public void onClick(View view) {
        if (view == this.holder.prevButton || view == this.holder.nextButton) {
            // Calendar.add clamps the day of the month, for example the 31st plus one month
            // becomes the last day of the next month. Only the month is used here, so the clamping
            // does no harm.
            this.month.add(Calendar.MONTH, view == this.holder.prevButton ? -1 : 1);
            redraw();
        } else if (view.getTag() instanceof Date) {
            this.selected = (Date) view.getTag();
            // Redrawing before the listener is told moves the highlight first; the listener then
            // gets the same Date object that was stored in selected.
            redraw();
            if (this.listener != null) {
                this.listener.onDatePicked(this, this.selected);
            }
        }
    }

    /** Views of the calendar. */
    public static final class Holder {
        public TextView title;
        public TextView prevButton;
        public TextView nextButton;
        public RelativeLayout calendarTable;
    }
}
