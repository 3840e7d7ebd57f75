/*
 * Holds one UICollectionView reference in a public, mutable field.
 */
package app.ui.summary;

import com.taltelin.mobilecore.mxcustomctrl.UICollectionView;

public final class CollectionHolder {

    public UICollectionView collectionView;
}
