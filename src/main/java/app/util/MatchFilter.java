package app.util;

/**
 * Decides which entries of a list a filtered view keeps.
 */
public interface MatchFilter {
    boolean matches(Object entity);
}
