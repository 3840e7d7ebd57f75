package androidx.fragment.app;

import java.util.HashMap;

import app.action.ActionType;

/**
 * Holder of one part of a screen (in g). Kind 7 instead keeps the price subscriptions of a
 * session: g maps a product id to its counts per action.
 */
public final class j1_2 {
    public Object g;

    public j1_2() {
    }

    /** Same empty holder; the argument is not kept. */
    public j1_2(Object unused) {
    }

    public j1_2(int kind) {
        if (kind == 7) {
            g = new HashMap();
        }
    }

    /** Forgets every subscription. */
    public final void o() {
        HashMap subscribed = (HashMap) g;
        synchronized (subscribed) {
            subscribed.clear();
        }
    }

    /**
     * Drops one price subscription of the product and tells whether it was the last, so that the
     * unsubscribe goes to the server. A product with no count left is unsubscribed too.
     */
    public final boolean q(String productId, ActionType action) {
        HashMap subscribed = (HashMap) g;
        synchronized (subscribed) {
            HashMap counts = (HashMap) subscribed.get(productId);
            if (counts == null) {
                return true;
            }
            Integer count = (Integer) counts.get(ActionType.MarketPrice);
            if (count == null || count.intValue() <= 1) {
                counts.remove(ActionType.MarketPrice);
                if (counts.isEmpty()) {
                    subscribed.remove(productId);
                }
                return true;
            }
            counts.put(ActionType.MarketPrice, count.intValue() - 1);
            return false;
        }
    }
}
