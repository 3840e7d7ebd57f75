package geometry;

/**
 * One end of a range that ViewHelperDelegate mode 13 spans (from, to).
 */
public final class Anchor {
}
