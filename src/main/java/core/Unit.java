package core;

/** The single value of a step that returns nothing. */
public final class Unit {
    public static final Unit a = new Unit();

    private Unit() {
    }
}
