/*
 * Wraps one collection cell's view as contentView, the same view the ViewHolder holds.
 */
package collection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One cell of a UICollectionView.
 */
public class CollectionCell extends RecyclerView.ViewHolder {
    public final View contentView;

    public CollectionCell(View view) {
        super(view);
        this.contentView = view;
    }
}
