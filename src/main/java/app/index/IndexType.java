/*
 * Index categories a screen can choose, with None last.
 */
package app.index;

public enum IndexType {
    LOCAL_INDEX,
    WORLD_INDEX_DELAY,
    WORLD_INDEX_LTD,
    HSI_INDUSTRY,
    None;
}
