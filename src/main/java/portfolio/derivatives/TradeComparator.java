/*
 * Sorts list keys newest first by resolving each key to a date through the owner view. Kind 0
 * looks up a trade book entry through portfolio.getTradeBook and uses its createdAt; any other
 * kind looks up an Order2 through orderManager.getOrder and uses lastInstrTime. Both keys are
 * looked up again on every comparison, so a sort costs two lookups per compare.
 */
package portfolio.derivatives;

import java.util.Comparator;
import java.util.Date;

import app.model2.CookieKey;
import app.model2.Order2;
import app.model2.ProfileData;

import com.taltelin.mobilecore.tcworkspace.trade.alderel.OrderbookView;
import com.taltelin.mobilecore.tcworkspace.trade.derivativesportfolio.TradebookView;

/**
 * Newest first. Kind 0 orders the trade book keys of a TradebookView by trade time, kind 1 the
 * order numbers of an OrderbookView by their last instruction time. Entries that cannot be looked
 * up go last.
 */
public final class TradeComparator implements Comparator {
    public final Object owner;
    public final int kind;

    public TradeComparator(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        Date a = null;
        Date b = null;
        if (kind == 0) {
            TradebookView view = (TradebookView) owner;
            CookieKey keyA = (CookieKey) first;
            CookieKey keyB = (CookieKey) second;
            ProfileData bookA = view.portfolio.getTradeBook(keyA.host, keyA.path, keyA.secure, false);
            ProfileData bookB = view.portfolio.getTradeBook(keyB.host, keyB.path, keyB.secure, false);
            a = bookA != null ? bookA.createdAt : null;
            b = bookB != null ? bookB.createdAt : null;
        } else {
            OrderbookView view = (OrderbookView) owner;
            Order2 orderA = view.orderManager.getOrder((String) first, false, view.isDerivatives, view.isStockOptions);
            Order2 orderB = view.orderManager.getOrder((String) second, false, view.isDerivatives, view.isStockOptions);
            a = orderA != null ? orderA.lastInstrTime : null;
            b = orderB != null ? orderB.lastInstrTime : null;
        }

        // A missing date sorts after a present one and two missing dates tie, so keys that cannot
        // be resolved gather at the end.
        if (a == null) return b == null ? 0 : 1;
        if (b == null) return -1;
        // The reversed order puts the newest first: with a at 10:00 and b at 10:05, b.compareTo(a)
        // is positive, so the first key goes after the second.
        return b.compareTo(a);
    }
}
