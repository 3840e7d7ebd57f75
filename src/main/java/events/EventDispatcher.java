package events;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Callbacks told about the lifecycle changes a pager adapter makes to its pages; the events a
 * change collects are run after the change is committed.
 */
public final class EventDispatcher {
    public final CopyOnWriteArrayList callbacks = new CopyOnWriteArrayList();

    public static void dispatch(List events) {
        for (Object event : events) {
            ((Runnable) event).run();
        }
    }
}
