package logger;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The app's named loggers, and which logger each tag (a class's simple name) writes to. Tags
 * without an entry write to the "AFE" logger.
 */
public final class LoggerRegistry {
    public static final String DEFAULT_LOGGER = "AFE";
    public static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public static final HashMap<String, BaseLogger> loggers = new HashMap<>();
    private static final HashMap<String, String> tags = new HashMap<>();

    private LoggerRegistry() {
    }

    public static void register(String tag, String loggerName) {
        lock.writeLock().lock();
        try {
            tags.put(tag, loggerName);
        } finally {
            lock.writeLock().unlock();
        }
        getLogger(loggerName);
    }

    /**
     * Returns the file logger of that name, creating it on first use.
     */
    public static FileLogger getLogger(String loggerName) {
        lock.writeLock().lock();
        try {
            BaseLogger logger = loggers.get(loggerName);
            if (!(logger instanceof FileLogger)) {
                logger = new FileLogger(loggerName);
                loggers.put(loggerName, logger);
            }
            return (FileLogger) logger;
        } finally {
            lock.writeLock().unlock();
        }
    }

    public static BaseLogger loggerFor(String tag) {
        String loggerName;
        lock.readLock().lock();
        try {
            loggerName = tags.get(tag);
        } finally {
            lock.readLock().unlock();
        }
        return getLogger(loggerName != null ? loggerName : DEFAULT_LOGGER);
    }
}
