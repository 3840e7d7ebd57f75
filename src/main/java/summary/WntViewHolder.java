/*
 * Holds the single collection view of UCMxWntView, which starts null.
 */
package summary;

import com.taltelin.mobilecore.mxcustomctrl.UICollectionView;

/**
 * Views of UCMxWntView.
 */
public final class WntViewHolder {
    public UICollectionView collectionView;
}
