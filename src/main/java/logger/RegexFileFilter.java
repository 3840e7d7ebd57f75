/*
 * Compiles the pattern once; a name passes only when the whole name matches, because matches() is
 * used rather than find(). The directory is ignored.
 */
package logger;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

/**
 * Accepts file names that match the whole pattern.
 */
public final class RegexFileFilter implements FilenameFilter {
    private final Pattern pattern;

    public RegexFileFilter(String regex) {
        this.pattern = Pattern.compile(regex);
    }

    @Override
    public boolean accept(File dir, String name) {
        return pattern.matcher(name).matches();
    }
}
