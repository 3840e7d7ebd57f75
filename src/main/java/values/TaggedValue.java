package values;

/**
 * Chart x value that carries the record it was made from.
 */
public final class TaggedValue implements Comparable<TaggedValue> {
    public final Comparable value;
    public final Object tag;

    public TaggedValue(Comparable value, Object tag) {
        this.value = value;
        this.tag = tag;
    }

    @Override
    public int compareTo(TaggedValue other) {
        return this.value.compareTo(other.value);
    }
}
