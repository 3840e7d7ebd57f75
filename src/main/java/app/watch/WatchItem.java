package app.watch;

import app.text.LocalizedText;
import app.types.FundamentalSection;

/**
 * One fundamental data entry offered for a quote: its section, its position there and the
 * source shown with it.
 */
public class WatchItem {

    public FundamentalSection section;
    public int index = Integer.MIN_VALUE;
    public final LocalizedText source = new LocalizedText();
}
