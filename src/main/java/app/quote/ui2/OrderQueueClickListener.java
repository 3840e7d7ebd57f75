/*
 * ViewClickHandler calls this with the queue and the clicked view's Integer tag.
 */
package app.quote.ui2;

import com.taltelin.mobilecore.uicomponent.wsview.OrderQueue.UCOrderQueueView;

public interface OrderQueueClickListener {
    void onQueueItemClick(UCOrderQueueView queueView, int index);
}
