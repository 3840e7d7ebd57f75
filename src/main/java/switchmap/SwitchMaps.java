/*
 * Builds fixed lookup tables that turn an ordinal into a small number. There is one int array for
 * each set of constants, and all are filled once when the class is initialized. A caller indexes a
 * table with an ordinal. It gets a value from 1 upward for the ordinals listed here, or 0 for
 * every other slot, which suits a switch on the returned number. The arrays are public, static and
 * shared. Only their references are final, so their contents stay writable after initialization.
 */
package switchmap;

import app.fix.MessageType;
import app.types.OrderStatus;
import app.types.AccountAction;
import app.common.ArrayUtils;

/**
 * Declared abstract so it cannot be instantiated directly; every member is static.
 */
public abstract class SwitchMaps {

	/**
	 * Sized by the number of OrderStatus constants and allocated in the field initializer. That
	 * initializer runs before the static block below, so the block can write into the array at
	 * once. Ordinals 10, 11, 12, 29, 25 and 43 get 1 to 6. The highest index, 43, needs at least
	 * 44 constants; otherwise an ArrayIndexOutOfBoundsException escapes the initializer and class
	 * initialization fails.
	 */
	public static final int[] entryKindOrdinalMap = new int[OrderStatus.values().length];
	/**
	 * These finals are left unassigned here, so Java requires the static block to assign each
	 * exactly once. Each one is allocated there before its first slot is written.
	 */
	public static final int[] elementKindOrdinalMap;
	public static final int[] keyOrdinalMap;
	public static final int[] emptyOrdinalMap;
	public static final int[] stateOrdinalMap;
	public static final int[] nodeKindOrdinalMap;
	public static final int[] flagOrdinalMap;

	static {
		// Each slot write has its own try, so a NoSuchFieldError raised there is swallowed. That
		// slot stays 0 and the remaining writes still run; no other exception type is caught.
		try {
			entryKindOrdinalMap[10] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			entryKindOrdinalMap[11] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			entryKindOrdinalMap[12] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			// Values follow write order, not ordinal order: ordinal 29 maps to 4 while the lower
			// ordinal 25 maps to 5.
			entryKindOrdinalMap[29] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			entryKindOrdinalMap[25] = 5;
		} catch (NoSuchFieldError e) {
		}
		try {
			entryKindOrdinalMap[43] = 6;
		} catch (NoSuchFieldError e) {
		}
		// Needs at least 83 MessageType constants, since the largest index written is 82. Fourteen
		// ordinals map to 1 through 14; for example, ordinal 2 gives 2, and ordinal 3, never
		// written, stays 0.
		elementKindOrdinalMap = new int[MessageType.values().length];
		try {
			elementKindOrdinalMap[23] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			elementKindOrdinalMap[2] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			elementKindOrdinalMap[4] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			elementKindOrdinalMap[5] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			elementKindOrdinalMap[6] = 5;
		} catch (NoSuchFieldError e) {
		}
		try {
			elementKindOrdinalMap[14] = 6;
		} catch (NoSuchFieldError e) {
		}
		try {
			elementKindOrdinalMap[16] = 7;
		} catch (NoSuchFieldError e) {
		}
		try {
			elementKindOrdinalMap[50] = 8;
		} catch (NoSuchFieldError e) {
		}
		try {
			elementKindOrdinalMap[58] = 9;
		} catch (NoSuchFieldError e) {
		}
		try {
			elementKindOrdinalMap[62] = 10;
		} catch (NoSuchFieldError e) {
		}
		try {
			elementKindOrdinalMap[48] = 11;
		} catch (NoSuchFieldError e) {
		}
		try {
			elementKindOrdinalMap[79] = 12;
		} catch (NoSuchFieldError e) {
		}
		try {
			elementKindOrdinalMap[82] = 13;
		} catch (NoSuchFieldError e) {
		}
		try {
			elementKindOrdinalMap[80] = 14;
		} catch (NoSuchFieldError e) {
		}
		// Length comes from the array that ArrayUtils.getValues(54) returns, which must hold at
		// least 40 elements for index 39 to fit. Twelve slots get 1 to 12; for example, ordinal 39
		// gives 1 and ordinal 38 gives 2.
		keyOrdinalMap = new int[ArrayUtils.getValues(54).length];
		try {
			keyOrdinalMap[39] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			keyOrdinalMap[38] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			keyOrdinalMap[20] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			keyOrdinalMap[14] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			keyOrdinalMap[15] = 5;
		} catch (NoSuchFieldError e) {
		}
		try {
			keyOrdinalMap[22] = 6;
		} catch (NoSuchFieldError e) {
		}
		try {
			keyOrdinalMap[21] = 7;
		} catch (NoSuchFieldError e) {
		}
		try {
			keyOrdinalMap[35] = 8;
		} catch (NoSuchFieldError e) {
		}
		try {
			keyOrdinalMap[11] = 9;
		} catch (NoSuchFieldError e) {
		}
		try {
			keyOrdinalMap[9] = 10;
		} catch (NoSuchFieldError e) {
		}
		try {
			keyOrdinalMap[10] = 11;
		} catch (NoSuchFieldError e) {
		}
		try {
			keyOrdinalMap[7] = 12;
		} catch (NoSuchFieldError e) {
		}
		// Nothing in this class writes to this table, so after initialization every slot holds 0
		// and any lookup returns 0.
		emptyOrdinalMap = new int[ArrayUtils.getValues(3).length];
		// Requires at least 10 elements from ArrayUtils.getValues(11). Seven ordinals map to 1
		// through 7, while ordinals 2, 3 and 4 are never written and remain 0.
		stateOrdinalMap = new int[ArrayUtils.getValues(11).length];
		try {
			stateOrdinalMap[6] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			stateOrdinalMap[0] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			stateOrdinalMap[1] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			stateOrdinalMap[8] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			stateOrdinalMap[7] = 5;
		} catch (NoSuchFieldError e) {
		}
		try {
			stateOrdinalMap[9] = 6;
		} catch (NoSuchFieldError e) {
		}
		try {
			stateOrdinalMap[5] = 7;
		} catch (NoSuchFieldError e) {
		}
		// Largest table: 65 AccountAction ordinals map to 1 through 65, and index 72 needs at
		// least 73 constants. Unwritten ordinals such as 0, 14 and 16 stay 0.
		nodeKindOrdinalMap = new int[AccountAction.values().length];
		try {
			nodeKindOrdinalMap[22] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[23] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[45] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[10] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[19] = 5;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[5] = 6;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[18] = 7;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[2] = 8;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[1] = 9;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[6] = 10;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[4] = 11;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[13] = 12;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[15] = 13;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[7] = 14;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[8] = 15;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[9] = 16;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[11] = 17;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[21] = 18;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[12] = 19;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[20] = 20;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[24] = 21;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[25] = 22;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[26] = 23;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[41] = 24;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[47] = 25;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[30] = 26;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[31] = 27;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[29] = 28;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[42] = 29;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[35] = 30;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[36] = 31;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[32] = 32;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[33] = 33;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[34] = 34;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[38] = 35;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[46] = 36;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[39] = 37;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[43] = 38;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[44] = 39;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[37] = 40;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[40] = 41;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[49] = 42;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[50] = 43;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[51] = 44;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[3] = 45;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[17] = 46;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[58] = 47;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[60] = 48;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[59] = 49;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[53] = 50;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[65] = 51;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[63] = 52;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[54] = 53;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[55] = 54;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[68] = 55;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[66] = 56;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[67] = 57;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[72] = 58;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[57] = 59;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[61] = 60;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[62] = 61;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[64] = 62;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[69] = 63;
		} catch (NoSuchFieldError e) {
		}
		try {
			nodeKindOrdinalMap[71] = 64;
		} catch (NoSuchFieldError e) {
		}
		// Last entry of this table: ordinal 70 gets 65, one more than ordinal 71's 64, again
		// because numbering follows write order.
		try {
			nodeKindOrdinalMap[70] = 65;
		} catch (NoSuchFieldError e) {
		}
		// Needs at least 4 elements from ArrayUtils.getValues(6). Only ordinals 3 and 1 are set,
		// to 1 and 2, so ordinals 0 and 2 read 0.
		flagOrdinalMap = new int[ArrayUtils.getValues(6).length];
		try {
			flagOrdinalMap[3] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			flagOrdinalMap[1] = 2;
		} catch (NoSuchFieldError e) {
		}
	}
}
