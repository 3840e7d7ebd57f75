/*
 * Writes each accepted line to a file named after the logger and the day, and reopens the writer
 * whenever that path changes, so lines of a new day go to a new file. The writer and its path are
 * guarded by the instance lock. An IO error closes the writer, so the next line tries to reopen
 * it. Lines may stay buffered until flush is called.
 */
package logger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends lines to "logDir/NAME_ddMMyyyy.log", the names the settings' log mail looks for.
 * Nothing is written while logDir is unset.
 */
public final class FileLogger extends BaseLogger {
    /**
     * The directory is created on the first write that needs a new file.
     */
    public String logDir;
    private Writer writer;
    private String openPath;

    public FileLogger(String name) {
        super(name);
    }

    @Override
    protected synchronized void write(LogLevel lineLevel, String tag, String text) {
        if (logDir == null || logDir.length() == 0) {
            return;
        }
        Date now = new Date();
        // The date part is the day, the month and the four-digit year, taken from the same moment
        // as the line's time stamp.
        String path = new File(logDir, name + "_" + new SimpleDateFormat("ddMMyyyy", Locale.US).format(now) + ".log").getPath();
        try {
            if (writer == null || !path.equals(openPath)) {
                close();
                new File(logDir).mkdirs();
                // Opened in append mode, so reopening the day's file keeps its earlier lines.
                writer = new FileWriter(path, true);
                openPath = path;
            }
            writer.write(String.format(Locale.US, "%s %s/%s: %s\n",
                    new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now), lineLevel, tag, text));
        } catch (IOException e) {
            // close also clears openPath, so the next write reopens the file.
            close();
        }
    }

    public synchronized void flush() {
        if (writer != null) {
            try {
                writer.flush();
            } catch (IOException ignored) {
            }
        }
    }

    private void close() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
            }
        }
        writer = null;
        openPath = null;
    }
}
