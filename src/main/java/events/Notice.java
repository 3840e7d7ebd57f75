package events;

/**
 * A notice pushed to the screens.
 */
public final class Notice {
}
