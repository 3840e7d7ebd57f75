package app.task;

import android.widget.TextView;

import app.view.TitleSpanBuilder;

/**
 * Writes the labels of one stock row built by a TitleSpanBuilder (kind 1): code, market tag,
 * English name and Chinese name (the names with their matches coloured).
 */
public final class TitleLabelTask implements Runnable {
    public final TitleSpanBuilder builder;
    public final String code;
    public final String tag;
    public final CharSequence name;
    public final CharSequence nameZh;
    public final int kind;

    public TitleLabelTask(TitleSpanBuilder builder, String code, String tag, CharSequence name, CharSequence nameZh, int kind) {
        this.builder = builder;
        this.code = code;
        this.tag = tag;
        this.name = name;
        this.nameZh = nameZh;
        this.kind = kind;
    }

    @Override
    public final void run() {
        set((TextView) this.builder.viewHolder.e, this.code);
        set((TextView) this.builder.viewHolder.f, this.tag);
        set((TextView) this.builder.viewHolder.h, this.name);
        set((TextView) this.builder.viewHolder.g, this.nameZh);
    }

    static void set(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }
}
