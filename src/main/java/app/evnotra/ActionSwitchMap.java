/*
 * Holds a static lookup table that turns a QuoteField ordinal into a small case number for a
 * switch. The table is filled once, when the class is initialized, with fourteen fixed ordinals
 * mapped to the cases 1 to 14.
 */
package app.evnotra;

import app.types.QuoteField;

public abstract class ActionSwitchMap {
	/**
	 * Sized to the QuoteField count. Each listed ordinal maps to a case number from 1 to 14, and
	 * every other entry stays 0, which matches no case. Every index must stay below
	 * QuoteField.values().length, because an out-of-range index is not caught and fails class
	 * initialization.
	 */
	public static final int[] $SwitchMap$app$types$ColumnId = new int[QuoteField.values().length];

	static {
		// Each assignment sits in its own try block, so a NoSuchFieldError raised while resolving
		// QuoteField.None skips only that entry and the rest of the table is still filled.
		try {
			QuoteField column = QuoteField.None;
			$SwitchMap$app$types$ColumnId[526] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			QuoteField column = QuoteField.None;
			$SwitchMap$app$types$ColumnId[862] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			QuoteField column = QuoteField.None;
			$SwitchMap$app$types$ColumnId[863] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			QuoteField column = QuoteField.None;
			$SwitchMap$app$types$ColumnId[763] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			QuoteField column = QuoteField.None;
			$SwitchMap$app$types$ColumnId[210] = 5;
		} catch (NoSuchFieldError e) {
		}
		try {
			QuoteField column = QuoteField.None;
			$SwitchMap$app$types$ColumnId[515] = 6;
		} catch (NoSuchFieldError e) {
		}
		try {
			QuoteField column = QuoteField.None;
			$SwitchMap$app$types$ColumnId[867] = 7;
		} catch (NoSuchFieldError e) {
		}
		try {
			QuoteField column = QuoteField.None;
			$SwitchMap$app$types$ColumnId[191] = 8;
		} catch (NoSuchFieldError e) {
		}
		try {
			QuoteField column = QuoteField.None;
			$SwitchMap$app$types$ColumnId[868] = 9;
		} catch (NoSuchFieldError e) {
		}
		try {
			QuoteField column = QuoteField.None;
			$SwitchMap$app$types$ColumnId[869] = 10;
		} catch (NoSuchFieldError e) {
		}
		try {
			QuoteField column = QuoteField.None;
			// Ordinal 864 maps to case 11 here, and ordinal 572 two entries below maps to case 12.
			// EvnoTraFragment.onCellClick compares these same two ordinals directly instead of
			// reading this table.
			$SwitchMap$app$types$ColumnId[864] = 11;
		} catch (NoSuchFieldError e) {
		}
		try {
			QuoteField column = QuoteField.None;
			$SwitchMap$app$types$ColumnId[572] = 12;
		} catch (NoSuchFieldError e) {
		}
		try {
			QuoteField column = QuoteField.None;
			$SwitchMap$app$types$ColumnId[865] = 13;
		} catch (NoSuchFieldError e) {
		}
		try {
			QuoteField column = QuoteField.None;
			$SwitchMap$app$types$ColumnId[866] = 14;
		} catch (NoSuchFieldError e) {
		}
	}
}
