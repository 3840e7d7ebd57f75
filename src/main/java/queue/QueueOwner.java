package queue;

/**
 * Owner of the queue of pending entries that a DataAccessor built from it keeps.
 */
public interface QueueOwner {
}
