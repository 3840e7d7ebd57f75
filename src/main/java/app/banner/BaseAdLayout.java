/*
 * Base RelativeLayout for banner and quote views. Both constructors capture the context and the
 * AppBaseDelegate, AppSettings and TradeState singletons, and switch text animation on. The text
 * setters never touch the view directly; they post a TextUpdateTask or ViewUpdateTask through
 * MarketHelper.runOnUi. Subclasses override the empty refresh, onLayoutReady, onSelectionChanged
 * and onActiveChanged hooks, and onLayoutReady is called after every size change.
 */
package app.banner;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources.AppBaseDelegate;
import app.store.AppSettings;
import app.store.TradeState;
import app.util.MarketHelper;
import app.util.StyleType;

public abstract class BaseAdLayout extends RelativeLayout
{
  public static boolean quietMode;
  public final Context context;
  public final AppBaseDelegate appConfig;
  public final AppSettings styleManager;
  public final TradeState prefManager;
  public boolean animateText;
  public Dialog dialog = null;

  public BaseAdLayout(Context paramContext)
  {
    super(paramContext);
    this.context = paramContext;
    this.appConfig = ((AppBaseDelegate)AppBaseDelegate.instance);
    this.styleManager = AppSettings.getInstance();
    this.prefManager = TradeState.getInstance();
    // setTextAnimated and setNumberText animate only while this flag is true.
    this.animateText = true;
  }

  public BaseAdLayout(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.context = paramContext;
    this.appConfig = ((AppBaseDelegate)AppBaseDelegate.instance);
    this.styleManager = AppSettings.getInstance();
    this.prefManager = TradeState.getInstance();
    this.animateText = true;
  }

  public void refresh()
  {
  }

  public void onLayoutReady()
  {
  }

  public final void setText2(TextView paramTextView, String paramString)
  {
    // Sets only the text, with StyleType.None and no animation.
    setTextAnimated(paramTextView, paramString, StyleType.None, false);
  }

  public final void setTextAnimated(TextView paramTextView, String paramString, StyleType paramStyleType, boolean paramBoolean)
  {
    boolean bool = true;
    // Animation needs both the caller's request and animateText; if either is false, the update is
    // plain.
    if ((!paramBoolean) || (!this.animateText)) {
      bool = false;
    }
    MarketHelper.runOnUi(new TextUpdateTask(paramTextView, paramString, paramStyleType, bool));
  }

  public final void setFormattedText(TextView paramTextView, String paramString, StyleType paramStyleType, Object paramObject)
  {
    // Always uses kind 0 with the animation flag off, and paramObject is handed on to
    // ViewUtil.applyStyle.
    MarketHelper.runOnUi(new ViewUpdateTask(paramTextView, paramString, paramStyleType, paramObject, false, 0));
  }

  public final void setNumberText(TextView paramTextView, StyleType paramStyleType, Double paramDouble, boolean paramBoolean)
  {
    boolean bool = true;
    if ((!paramBoolean) || (!this.animateText)) {
      bool = false;
    }
    MarketHelper.runOnUi(new TextUpdateTask(paramTextView, paramStyleType, paramDouble, bool));
  }

  public final void dismissDialog()
  {
    // A dialog that exists but is not showing stays in the field.
    if ((this.dialog != null) && (this.dialog.isShowing()))
    {
      this.dialog.dismiss();
      this.dialog = null;
    }
  }

  public void onSelectionChanged(boolean paramBoolean)
  {
  }

  public void onActiveChanged(boolean paramBoolean)
  {
  }

  public void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
    // Runs after super, so subclasses see the new size.
    onLayoutReady();
  }
}
