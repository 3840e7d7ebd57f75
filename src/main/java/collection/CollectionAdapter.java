package collection;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobilecore.mxcustomctrl.UICollectionView;

/**
 * Supplies the cells of a UICollectionView and receives its taps.
 */
public interface CollectionAdapter {
    int getCellCount(UICollectionView view);

    CollectionCell createCell(RecyclerView parent);

    void bindCell(UICollectionView view, CollectionCell cell, int index);

    void unbindCell(CollectionCell cell);

    void onItemSelected(int index);
}
