package app.ui2;

import com.taltelin.mobilecore.tcuicore.SplashBaseActivity;

/**
 * {@code View.OnClickListener} for buttons of a {@link SplashBaseActivity};
 * {@code kind} selects which activity method is called.
 */
public final class ClickHandler implements
    android.view.View.OnClickListener {

  public final SplashBaseActivity activity;
  public final int kind;

  public ClickHandler(SplashBaseActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public void onClick(android.view.View v) {
    // Kinds 1 and 2 both open the update URL and then start the OTP timer. Any value other than 0
    // to 2 falls through to showOverlayOrNavigate.
    switch (kind) {
    case 0:
      activity.navigateToMain(false);
      break;
    case 1:
      SplashBaseActivity.openUpdateUrl(activity);
      activity.startOtpTimer();
      break;
    case 2:
      SplashBaseActivity.openUpdateUrl(activity);
      activity.startOtpTimer();
      break;
    default:
      activity.showOverlayOrNavigate();
      break;
    }
  }
}
