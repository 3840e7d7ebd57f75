package views;

import app.types.QuoteField;
import app.util.MarketHelper;

/**
 * One field of a caption/value table: its caption (a string id or a text the view sets later;
 * none for a field that shares the row of the captioned entry before it), the row it sits on, how
 * many value columns it spans, and whether its value shows highlighted (highlight, emphasized,
 * wide). Changes of its value animate (animated, compact, highlighted).
 */
public final class FieldEntry {
    public final int captionId;
    public final String captionText;
    public final QuoteField field;
    public final int index;
    public final int span;
    public final boolean highlight;
    public final boolean emphasized;
    public final boolean wide;
    public final boolean animated = true;
    public final boolean compact = true;
    public final boolean highlighted = true;

    public FieldEntry(int captionId, QuoteField field, int index, int span, boolean highlight) {
        this(captionId, null, field, index, span, highlight);
    }

    private FieldEntry(int captionId, String captionText, QuoteField field, int index, int span, boolean highlight) {
        this.captionId = captionId;
        this.captionText = captionText;
        this.field = field;
        this.index = index;
        this.span = span;
        this.highlight = this.emphasized = this.wide = highlight;
    }

    public FieldEntry(String captionText, QuoteField field, int index, boolean highlight) {
        this(0, captionText, field, index, 0, highlight);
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
        if (captionText != null) {
            return captionText;
        }
        return captionId != 0 ? MarketHelper.getString2(captionId) : null;
    }
}
