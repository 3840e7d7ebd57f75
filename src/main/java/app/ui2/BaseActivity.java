package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.fragment.app.f0_2;
import androidx.fragment.app.y_2;

import app.base.ListItem;
import app.text.StringUtils;
import app.resources.AppBaseDelegate;
import app.store.AppSettings;
import app.store.TradeState;
import app.types.AccountAction;
import app.util.MarketHelper;

import java.lang.reflect.Field;
import java.net.URL;

/**
 * Base activity: applies the configured locale and display metrics,
 * installs the default typeface and tracks the soft keyboard while resumed.
 */
public abstract class BaseActivity extends y_2 {

  public AppBaseDelegate session;
  public AppSettings settings;
  public TradeState appState;
  public View decorView;
  public int orientation;
  public KeyboardLayoutListener keyboardListener;
  private OrientationEventListener orientationListener;

  /**
   * settings must already be assigned before the framework attaches the context, because its
   * locale is read here.
   */
  @Override
  public final void attachBaseContext(Context baseContext) {
    Resources res = baseContext.getResources();
    res.getDisplayMetrics();
    Context cc = baseContext;
    if (settings.locale != null) {
      Configuration config = res.getConfiguration();
      config.locale = settings.locale;
      config.densityDpi = settings.displayMetrics.densityDpi;
      config.setTo(config);
      // The locale and density from settings take effect only through this derived context, which
      // is what super receives.
      cc = baseContext.createConfigurationContext(config);
    }
    k().addCallback(this, new f0_2(this, true, 1));
    super.attachBaseContext(cc);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.session.uiHelper = this;
    AppBaseDelegate.currentActivity = this;
    // Overwrites the resource display metrics with the stored ones, so dp conversions match
    // settings.displayMetrics.
    getResources().getDisplayMetrics().setTo(this.settings.displayMetrics);
    final Typeface tf = Typeface.createFromAsset(this.getAssets(),
        "HelveticaNeue.otf");
    // Set default fonts to use our Typeface
    try {
      final Field staticField = Typeface.class.getDeclaredField("SANS_SERIF");
      staticField.setAccessible(true);
      staticField.set(null, tf);
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }

    final OrientationEventListener listener = new OrientationListener(this,
        this);
    this.orientationListener = listener;
    // The listener is enabled only when the device can report orientation.
    if (listener.canDetectOrientation()) {
      listener.enable();
    }

    // decorView is assigned last. setKeyboardListening does nothing while it is null.
    decorView = this.getWindow().getDecorView();
    MarketHelper.applyTheme(this.settings.theme, true);
  }

  @Override
  public void onResume() {
    super.onResume();
    this.setKeyboardListening(true);
  }

  @Override
  public void onStop() {
    super.onStop();
    this.setKeyboardListening(false);
  }

  @Override
  public void onDestroy() {
    if (this.orientationListener != null) {
      this.orientationListener.disable();
      this.orientationListener = null;
    }
    super.onDestroy();
  }

  /**
   * At most one keyboard listener is registered; repeated enable or disable calls have no effect.
   */
  public final void setKeyboardListening(boolean enble) {
    if (this.decorView == null) {
      return;
    }

    if (enble) {
      if (this.keyboardListener == null) {
        this.keyboardListener = new KeyboardLayoutListener(this);
        this.decorView.getViewTreeObserver().addOnGlobalLayoutListener(
            this.keyboardListener);
      }
    } else if (this.keyboardListener != null) {
      this.decorView.getViewTreeObserver().removeOnGlobalLayoutListener(
          this.keyboardListener);
      this.keyboardListener = null;
    }
  }

  public abstract void applyLayout(RelativeLayout pageRootview,
      final boolean isRefresh);

  /**
   * Null, empty or malformed URLs are ignored silently, and a failure to start the viewer is only
   * logged.
   */
  public final void openUrl(String u) {
    if (!StringUtils.isNullOrEmpty(u)) {
      try {
        new URL(u);
      } catch (Exception e) {
        return;
      }

      // The string is parsed as given.
      Uri webpage = Uri.parse(u);
      if (webpage != null) {
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        try {
          startActivity(intent);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  public abstract void onSessionUpdate(final AccountAction ama);

  public abstract void onItemAdded(final ListItem item);

  public abstract void onItemRemoved(final ListItem item);

}
