package filter;

/**
 * Picks items out of a list.
 */
public interface ItemPredicate {
    boolean matches(Object item);
}
