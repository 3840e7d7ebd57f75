/*
 * Works out which row an index falls in when indices fill rows of i2 slots, one slot each.
 * Optional SparseIntArray caches hold the row and the column of an index. GetCachedPosition and
 * getCachedRemainder look up or fill their cache when its flag is on, and computePosition starts
 * from the nearest cached row below the index and walks forward. Cached entries do not record i2,
 * so clearCache must be called after the row width changes.
 */
package app.view.helpers;

import android.util.SparseIntArray;

public final class WrapIndexCache {
    public boolean useRemainderCache;
    public Object remainderCache;
    public Object positionCache;
    public boolean usePositionCache;

    /**
     * Only an id of 1 creates the caches. With any other id they stay null, and clearCache, or a
     * getter with its flag on, throws NullPointerException.
     */
    public WrapIndexCache(int dummyId) {
        if (dummyId != 1) {
            return;
        }
        this.remainderCache = new SparseIntArray();
        this.positionCache = new SparseIntArray();
        // Caching is off until a caller sets the public flags.
        this.useRemainderCache = false; // 初期設定
        this.usePositionCache = false;  // 初期設定

    }


    public final int getCachedPosition(int i, int i2) {
        int position;
        if (this.usePositionCache) {
            // -1 marks a missing entry, since a computed row is never negative for a positive i2.
            position = ((SparseIntArray) positionCache).get(i, -1);
            if (position == -1) {
                position = computePosition(i, i2);
                ((SparseIntArray) positionCache).put(i, position);
            }
        } else {
            position = computePosition(i, i2);
        }
        return position;
    }

    public final int getCachedRemainder(int i, int i2) {
        int remainder;
        if (useRemainderCache) {
            remainder = ((SparseIntArray) this.remainderCache).get(i, -1);
            if (remainder == -1) {
                // Example: i of 7 and i2 of 3 give column 1.
                remainder = i % i2;
                ((SparseIntArray) this.remainderCache).put(i, remainder);
            }
        } else {
            remainder = i % i2;
        }

        return remainder;
    }

    /**
     * Example without the cache: i of 7 and i2 of 3 walk seven steps, with the count wrapping at 3
     * twice, and return row 2 with column 1.
     */
    public final int computePosition(int i, int i2) {
        int n;
        int key;
        int cachedRemainder;
        if (this.usePositionCache) {
            SparseIntArray sparseIntArray = (SparseIntArray) this.positionCache;

            int size = sparseIntArray.size() - 1;

            // バイナリサーチで適切なインデックスを検索
            int left = 0;
            while (left <= size) {
                // The + binds tighter than >>>, so this halves left + size, and the unsigned shift
                // keeps the midpoint non-negative even if the sum overflows.
                int mid = left + size >>> 1;
                if (sparseIntArray.keyAt(mid) < i) {
                    left = mid + 1;
                } else {
                    size = mid - 1;
                }
            }

            // Index is the largest cached key strictly below i, or -1 when there is none.
            int index = left - 1;
            int key2;
            if (index >= 0 && index < sparseIntArray.size()) {
                key2 = sparseIntArray.keyAt(index);
            } else {
                key2 = -1;
            }

            if (key2 == -1) {
                cachedRemainder = 0;
                n = 0;
                key = 0;
            } else {
                int value = ((SparseIntArray) this.positionCache).get(key2);
                // Resumes at the index after the cached one: its column is the cached key's column
                // plus one, and reaching i2 starts the next row. Example: with i2 of 3 and key 4
                // cached at row 1, column 1, index 5 starts at row 1, column 2.
                key = key2 + 1;
                int remainder = getCachedRemainder(key2, i2) + 1;
                if (remainder == i2) {
                    cachedRemainder = 0;
                    key2 = value + 1;
                } else {
                    key2 = value;
                    cachedRemainder = remainder;
                }
                n = key2;
            }
        } else {
            cachedRemainder = 0;
            n = 0;
            key = 0;
        }

        for (int k = key; k < i; k++) {
            cachedRemainder++;
            if (cachedRemainder == i2) {
                n++;
                cachedRemainder = 0;
            } else if (cachedRemainder > i2) {
                n++;
                cachedRemainder = 1;
            }
        }

        if (cachedRemainder + 1 > i2) {
            n++;
        }
        return n;
    }

    public final void clearCache() {
        SparseIntArray sparseIntArray = (SparseIntArray) this.remainderCache;
        sparseIntArray.clear();
        ((SparseIntArray) this.positionCache).clear();

    }
}
