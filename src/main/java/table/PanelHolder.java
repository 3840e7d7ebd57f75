package table;

import android.view.ViewGroup;

/**
 * Views of a detail panel row; contentView holds its cells.
 */
public final class PanelHolder {
    public ViewGroup contentView;
}
