package views;

import app.types.QuoteField;
import app.util.MarketHelper;

/**
 * One field of a caption/value table: its caption (a string id; none for a field that shares the
 * row of the captioned entry before it), the row it sits on, how many value columns it spans, and
 * whether its value shows highlighted. Changes of its value animate.
 */
public final class FieldEntry {
    public final int captionId;
    public final QuoteField field;
    public final int index;
    public final int span;
    public final boolean highlight;
    public final boolean emphasized;
    public final boolean animated = true;
    public final boolean compact = animated;

    public FieldEntry(int captionId, QuoteField field, int index, int span, boolean highlight) {
        this.captionId = captionId;
        this.field = field;
        this.index = index;
        this.span = span;
        this.highlight = this.emphasized = highlight;
    }

    public FieldEntry(int captionId, QuoteField field, int index, boolean highlight) {
        this(captionId, field, index, 0, highlight);
    }

    public FieldEntry(int captionId, QuoteField field, int index, int span) {
        this(captionId, field, index, span, false);
    }

    public FieldEntry(QuoteField field, int index, boolean highlight) {
        this(0, field, index, 0, highlight);
    }

    /** The caption text, or null for an entry without a caption. */
    public final String getCaption() {
        return captionId != 0 ? MarketHelper.getString2(captionId) : null;
    }
}
