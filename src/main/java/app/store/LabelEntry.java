package app.store;

/** One x-axis label of a chart record: the bar position and its text. */
public final class LabelEntry {
    public int position;
    public String label;
}
