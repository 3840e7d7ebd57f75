/*
 * Filtering follows LogLevel's declaration order: a line passes when its level is at or above the
 * logger's, so the default Trace passes every line.
 */
package logger;

/**
 * A named log sink. Lines below level are dropped.
 */
public abstract class BaseLogger {
    public final String name;
    public LogLevel level = LogLevel.Trace;

    public BaseLogger(String name) {
        this.name = name;
    }

    public final void log(LogLevel lineLevel, String tag, String text) {
        if (lineLevel.ordinal() >= level.ordinal()) {
            write(lineLevel, tag, text);
        }
    }

    protected abstract void write(LogLevel lineLevel, String tag, String text);
}
