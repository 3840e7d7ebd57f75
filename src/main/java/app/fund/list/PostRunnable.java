package app.fund.list;

/**
 * UI steps of the fund ticket, by kind: 0 shows the confirm page once it holds the confirm reply,
 * 1 closes it and clears the busy state after the order reply, 2 lays the page out again for a
 * newly loaded fund.
 */
public final class PostRunnable implements Runnable {
    public final FundTicketFragment owner;
    public final int kind;

    public PostRunnable(FundTicketFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        FundTicketFragment owner = this.owner;
        switch (kind) {
            case 0:
                owner.showOverlay(owner.presenter);
                return;
            case 1:
                owner.setOverlayShown(false);
                owner.hideOverlay(true);
                return;
            default:
                if (owner.viewRefs.compositeCtrl != null) {
                    owner.viewRefs.compositeCtrl.relayout();
                }
        }
    }
}
