package functions;

/** A step without arguments that returns a value. */
public interface Function0 {
    Object a();
}
