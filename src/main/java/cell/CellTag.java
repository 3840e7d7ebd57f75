package cell;

/**
 * Tag of a table's header view: the position it shows and the adapter that binds it.
 */
public class CellTag {
    public int position = -1;
    public Object owner;

    /** Forgets the shown position, so the view is bound again before it is shown. */
    public final void reset() {
        this.position = -1;
    }
}
