package presentation;

/**
 * Presenter a screen may hold for its content.
 */
public interface Presenter {
}
