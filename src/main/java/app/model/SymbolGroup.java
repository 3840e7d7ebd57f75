/*
 * Entity with an item list, a weight and a second tag list, all left at Java defaults by the
 * constructor.
 */
package app.model;

import java.util.ArrayList;

public final class SymbolGroup extends Entity {
    public ArrayList items;
    public double weight;
    public ArrayList tags2;

    public SymbolGroup(int n, boolean bl) {
        super(n, bl);
    }
}
