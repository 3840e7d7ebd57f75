/*
 * Rebuilds the confirm fragment's rows and then refreshes its confirm button; every mode takes the
 * same path, so the language-change (0) and theme-change (1) callers behave alike.
 */
package app.ticket;

public final class ReloadTask implements Runnable {
   public final int mode;
   public final TicketConfirmFragment owner;

   public ReloadTask( TicketConfirmFragment owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void run() {
      int mode = this.mode;
      TicketConfirmFragment fragment = this.owner;
      switch ( mode ) {
      case 0:
         mode = TicketConfirmFragment.DEFAULT_MODE;
         fragment.buildRows();
         fragment.updateConfirmButton();
         break;
      default:
         mode = TicketConfirmFragment.DEFAULT_MODE;
         fragment.buildRows();
         fragment.updateConfirmButton();
         break;
      }

   }
}
