package app.base;

/**
 * The kind of input represented by an editor
 */
public enum InputKind {
	/** Normal text */
	Normal (0),
	/** Number with dot */
	NumberWithDot (1),
	/** Number only */
	NumberOnly (2),
	/** Password value */
	Password (3),
	/** Number with dot, as 000 */
	NumberWithDotAs000 (4)
	;

	/** Reference to the enum value; currently 0, 1, ... */
	public final int value;

	/**
	 * The values currently equal the ordinals, but code should read value rather than ordinal().
	 */
	private InputKind(int ivValue) {
		value = ivValue;
	}
}
