/*
 * Index categories. QuoteRowHolder switches on their ordinals, so the declaration order matters.
 */
package app.index2;

public enum IndexGroup {
    LOCAL_INDEX, WORLD_INDEX_DELAY, WORLD_INDEX_LTD, HSI_Industry, None;
    private IndexGroup() {}
}
