package app.anim;

/**
 * Gives the value (pixels) a posted size animation starts from.
 */
public interface AnimatedState {
    int getFrom();
}
