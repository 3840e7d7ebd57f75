package annotations;

/**
 * Mark drawn over a chart surface (a marker line or a value label).
 */
public class Annotation {
}
