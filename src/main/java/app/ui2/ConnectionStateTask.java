package app.ui2;

import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

import app.types.ConnStatus;

/**
 * Runnable that marks one of the connection states on a given
 * {@link RootTCViewCtrl} as disconnected; {@code caseId} selects which.
 */
public final class ConnectionStateTask implements Runnable {

  public final int caseId;
  public final RootTCViewCtrl ctrl;

  public ConnectionStateTask(RootTCViewCtrl ctrl, int caseId) {
    this.caseId = caseId;
    this.ctrl = ctrl;
  }

  @Override
  public void run() {
    // 0 is the trade request status, 1 the G2ff connection, and any other value the G2sof
    // connection.
    switch (caseId) {
    case 0:
      ctrl.appState.setTradeReqStatus(ConnStatus.Disconnected);
      break;
    case 1:
      ctrl.appState.setG2ffConnStatus(ConnStatus.Disconnected);
      break;
    default:
      ctrl.appState.setG2sofConnStatus(ConnStatus.Disconnected);
      break;
    }
  }
}
