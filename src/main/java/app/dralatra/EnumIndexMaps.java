/*
 * Builds three static int tables once, when the class is first initialized, each turning a small
 * index into a dense 1-based number. Slots that are never assigned keep Java's default 0, which no
 * filled slot uses, so 0 reads as "no mapping". Each array is sized by an outside count, but every
 * write uses a fixed literal index, so that count must exceed the largest index written or class
 * initialization fails.
 */
package app.dralatra;

import app.common.ArrayUtils;
import app.fix.FieldId;

// Lookup tables from enum ordinals to switch case numbers
public abstract class EnumIndexMaps {
    /**
     * All three slots are filled, in the order 1, 2, 0, so index 0 reads 3.
     */
    public static final int[] orientationMap;
    /**
     * Slots 1 to 12 hold the numbers 1 to 12 in shuffled order; slot 0 is never written and stays
     * 0.
     */
    public static final int[] alignMap;
    /**
     * Fifty scattered slots between 196 and 396 hold 1 to 50, and every other slot stays 0.
     */
    public static final int[] fieldIdMap;

    static {
        // The write to slot 2 below needs at least three entries here. A shorter array makes the
        // initializer throw ArrayIndexOutOfBoundsException, which the NoSuchFieldError handlers do
        // not catch.
        orientationMap = new int[ArrayUtils.range(3).length];
        try {
            orientationMap[1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            orientationMap[2] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            orientationMap[0] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        // Must hold at least 13 entries because the highest slot written is 12.
        alignMap = new int[ArrayUtils.range(13).length];
        try {
            alignMap[1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            alignMap[2] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            alignMap[3] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            alignMap[4] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            alignMap[5] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // From here the numbers no longer follow the slot: slot 8 takes 6, then slots 6 and 7
            // take 7 and 8, so a lookup at index 6 returns 7.
            alignMap[8] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            alignMap[6] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            alignMap[7] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // Slots 11, 10, 12 and 9 receive 9 to 12 in that order, so a lookup at index 9 returns
            // 12.
            alignMap[11] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            alignMap[10] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            alignMap[12] = 11;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            alignMap[9] = 12;
        } catch (NoSuchFieldError ignored) {
        }

        // One slot per FieldId constant. Since the highest slot written is 396, FieldId needs at
        // least 397 constants or class initialization fails.
        fieldIdMap = new int[FieldId.values().length];
        try {
            // Numbers are handed out in statement order, not index order: index 228 gets 1, while
            // index 229, written further down, gets 7.
            fieldIdMap[228] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            fieldIdMap[241] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            fieldIdMap[242] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            fieldIdMap[246] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            fieldIdMap[236] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            fieldIdMap[237] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            fieldIdMap[229] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            fieldIdMap[238] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            fieldIdMap[288] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            fieldIdMap[287] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // Slot 396 is the highest written in this table; it holds 11.
            fieldIdMap[396] = 11;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            fieldIdMap[395] = 12;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            fieldIdMap[267] = 13;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            fieldIdMap[268] = 14;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            fieldIdMap[381] = 15;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            fieldIdMap[273] = 16;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            fieldIdMap[275] = 17;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            fieldIdMap[281] = 18;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            fieldIdMap[257] = 19;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            fieldIdMap[250] = 20;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            fieldIdMap[367] = 21;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            fieldIdMap[222] = 22;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            fieldIdMap[258] = 23;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            fieldIdMap[256] = 24;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            fieldIdMap[368] = 25;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            fieldIdMap[285] = 26;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            fieldIdMap[286] = 27;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            fieldIdMap[210] = 28;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            fieldIdMap[374] = 29;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            fieldIdMap[284] = 30;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            fieldIdMap[283] = 31;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            fieldIdMap[274] = 32;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            fieldIdMap[276] = 33;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            fieldIdMap[232] = 34;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            fieldIdMap[202] = 35;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            fieldIdMap[327] = 36;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            fieldIdMap[324] = 37;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            fieldIdMap[325] = 38;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            fieldIdMap[331] = 39;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            fieldIdMap[332] = 40;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            fieldIdMap[342] = 41;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // Slot 196 is the lowest this table fills.
            fieldIdMap[196] = 42;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            fieldIdMap[343] = 43;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            fieldIdMap[345] = 44;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            fieldIdMap[319] = 45;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            fieldIdMap[321] = 46;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            fieldIdMap[271] = 47;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            fieldIdMap[334] = 48;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            fieldIdMap[203] = 49;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // Last entry: 50 is the largest number in the table, and exactly fifty slots end up
            // nonzero.
            fieldIdMap[328] = 50;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
