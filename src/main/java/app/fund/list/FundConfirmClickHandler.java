/*
 * Handles the two buttons of the fund order confirm screen. Mode 0 calls the owning view's
 * notifyControllerAttached. Any other mode resends the ticket fragment's pending request: it shows
 * the overlay first and hides it again when sendOrder reports failure.
 */
package app.fund.list;

import android.view.View;

/**
 * 返回与确认按钮点击触发器
 */
public final class FundConfirmClickHandler implements View.OnClickListener {

    public final int mode;

    public final FundConfirmOrderView view;

    public FundConfirmClickHandler(FundConfirmOrderView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                // 点击返回按钮
                view.notifyControllerAttached();
                return;
            default:
                // 发送认购/赎回请求
                FundTicketFragment inputViewListener = view.ticketInput;
                // Nothing happens when no ticket fragment is linked or no request has been built
                // yet.
                if (inputViewListener != null && inputViewListener.pendingRequest != null) {
                    inputViewListener.setOverlayShown(true);
                    boolean isBuy = inputViewListener.isBuy;
                    if (!inputViewListener.sendOrder(inputViewListener.pendingRequest, isBuy)) {
                        inputViewListener.setOverlayShown(false);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
