/*
 * Compares two story ids by looking up each one's item in the owner's quote store. It orders them
 * by publish date for NewsDate and by headline text for any other field, then flips the sign for
 * descending order.
 */
package app.news3;

import app.data.NewsItem;
import app.enums.SortOrder;
import app.types.QuoteField;

import java.util.Comparator;
import java.util.Date;

/**
 * Orders story ids of a headline list by their stories' publish date (NewsDate) or headline, in the
 * given order. Unknown stories go last. Kind 0 is the only kind.
 */
public final class HeadlineComparator implements Comparator<String> {
    public final NewsHeadlineFragment owner;
    public final QuoteField field;
    public final SortOrder order;
    public final int kind;

    public HeadlineComparator(NewsHeadlineFragment owner, QuoteField field, SortOrder order, int kind) {
        this.owner = owner;
        this.field = field;
        this.order = order;
        this.kind = kind;
    }

    @Override
    public final int compare(String a, String b) {
        NewsItem first = owner.quoteStore.getNewsItem(a, false);
        NewsItem second = owner.quoteStore.getNewsItem(b, false);
        // This return skips the descending flip, so a missing story sorts after a present one in
        // both orders: (null, item) gives 1.
        if (first == null || second == null) {
            return first == second ? 0 : first == null ? 1 : -1;
        }
        int result;
        if (field == QuoteField.NewsDate) {
            Date left = first.publishDate;
            Date right = second.publishDate;
            // A missing date sorts before any date in ascending order, e.g. (null, date) gives -1,
            // and after it once the result is flipped.
            result = left == null ? (right == null ? 0 : -1) : right == null ? 1 : left.compareTo(right);
        } else {
            String left = first.headline != null ? first.headline : "";
            String right = second.headline != null ? second.headline : "";
            result = left.compareTo(right);
        }
        return order == SortOrder.Descending ? -result : result;
    }
}
