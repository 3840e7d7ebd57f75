package logger;

/**
 * Severity of a log line; a logger drops lines below its own level.
 */
public enum LogLevel {
    Trace,
    Debug,
    Info,
    Warning,
    Error
}
