package app.helper;

/** Enum lookup by name that falls back instead of throwing. */
public final class EnumHelper {

    private EnumHelper() {}

    public static Enum parse(Class type, String name, Enum fallback) {
        if (name == null || name.length() == 0) return fallback;
        try {
            return Enum.valueOf(type, name);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
