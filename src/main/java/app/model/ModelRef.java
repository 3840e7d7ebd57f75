/*
 * Entity that refers to one BarRecord as its source.
 */
package app.model;

import app.data.BarRecord;

public final class ModelRef extends Entity {
    public BarRecord source;

    public ModelRef(int n, boolean bl) {
        super(n, bl);
    }
}
