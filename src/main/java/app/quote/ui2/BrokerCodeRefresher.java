/*
 * Runs one of two refreshes on a broker code view's collection: mode 0 reloads its data, and any
 * other mode resets its column count. Both skip silently when the collection view is null, but
 * codeView.holder itself must be non-null.
 */
package app.quote.ui2;

import com.taltelin.mobilecore.mxcustomctrl.UICollectionView;
import com.taltelin.mobilecore.uicomponent.wsview.UCBrokerCodeView;

public final class BrokerCodeRefresher implements Runnable {
    public final int mode;
    public final UCBrokerCodeView codeView;

    public BrokerCodeRefresher(UCBrokerCodeView codeView, int mode) {
        this.mode = mode;
        this.codeView = codeView;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0 -> {
                UCBrokerCodeView ctrl = codeView;
                UICollectionView holder = ctrl.holder.collectionView;
                if (holder != null) {
                    holder.reloadData();
                }
            }
            default -> {
                UCBrokerCodeView ctrl2 = codeView;
                UICollectionView holder2 = ctrl2.holder.collectionView;
                if (holder2 != null) {
                    // A transposed view shows a single column; otherwise it uses colCount columns.
                    int cols = (ctrl2.transposed ?  1 : ctrl2.colCount);
                    holder2.setColumnCount(cols);
                }
            }
        }
    }
}
