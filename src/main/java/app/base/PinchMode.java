package app.base;

/**
 * Pinch modes
 */
public enum PinchMode {
	/**
	 * These constants have no stored value, so their ordinals depend on declaration order.
	 */
	TwoPointCell,
	OnePoint,
	TwoPoint,
	None
}
