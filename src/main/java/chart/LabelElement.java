package chart;

import android.content.Context;

import app.types.DisplayMode;

/**
 * A labelled axis: how its labels show numbers (display mode, y and x patterns), read by a
 * LabelFormatter's update.
 */
public class LabelElement extends ChartItem {
    /** One setting of the element. */
    public static final class Setting {
        public Object value;

        Setting(Object value) {
            this.value = value;
        }
    }

    public final Context context;
    public final Setting displayMode = new Setting(DisplayMode.None);
    public final Setting yFormat = new Setting(null);
    public final Setting xFormat = new Setting(null);

    public LabelElement(Context context) {
        this.context = context;
    }
}
