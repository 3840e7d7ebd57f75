package app.key;

import java.util.Objects;

/**
 * A key of two codes; keys with the same two codes are equal.
 */
public class CompositeKey {
    public final String first;
    public final String second;

    public CompositeKey(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompositeKey && Objects.equals(this.first, ((CompositeKey) other).first)
                && Objects.equals(this.second, ((CompositeKey) other).second);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.first, this.second);
    }
}
