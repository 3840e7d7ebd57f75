package base;

/** The base of the app's main-thread executors (MainExecutor and its MainThreadHandler). */
public abstract class Log2 {
}
