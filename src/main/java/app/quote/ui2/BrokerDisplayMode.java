/*
 * Chooses between showing broker IDs alone or IDs with names; BrokerQueueLayouter branches on this
 * value.
 */
package app.quote.ui2;

public enum BrokerDisplayMode {
    IDOnly,
    IDAndName;

    BrokerDisplayMode() {
    }
}
