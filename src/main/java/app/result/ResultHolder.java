package app.result;

/**
 * Holds what one pending operation carries (kind 19: the content offered by an input method,
 * kind 28: a file chooser request of the e-service page) and, once it arrives, its result.
 */
public final class ResultHolder {
    public final int kind;
    public final Object slot;
    public Object result;

    public ResultHolder(int kind, Object slot) {
        this.kind = kind;
        this.slot = slot;
    }
}
