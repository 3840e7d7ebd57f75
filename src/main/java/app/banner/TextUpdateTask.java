/*
 * Runnable that writes text or a styled number into a TextView when run; BaseAdLayout posts it to
 * the UI thread. The constructor sets the mode: the String form stores kind 0 and the Double form
 * kind 1, and value holds whichever was given.
 */
package app.banner;

import android.widget.TextView;

import app.util.StyleType;
import app.util.ViewUtil;

import java.io.Serializable;

public final class TextUpdateTask
  implements Runnable
{
  public final int kind;
  public final TextView textView;
  public final StyleType styleType;
  public final Serializable value;
  public final boolean animate;

  public TextUpdateTask(TextView paramTextView, StyleType paramStyleType, Double paramDouble, boolean paramBoolean)
  {
    this.kind = 1;
    this.textView = paramTextView;
    this.styleType = paramStyleType;
    this.value = paramDouble;
    this.animate = paramBoolean;
  }

  public TextUpdateTask(TextView paramTextView, String paramString, StyleType paramStyleType, boolean paramBoolean)
  {
    this.kind = 0;
    this.textView = paramTextView;
    this.value = paramString;
    this.styleType = paramStyleType;
    this.animate = paramBoolean;
  }

  public final void run()
  {
    boolean bool = this.animate;
    StyleType localStyleType = this.styleType;
    Serializable localSerializable = this.value;
    TextView localTextView = this.textView;
    switch (this.kind)
    {
    default:
      Number localNumber = (Number)localSerializable;
      // Kind 1 does nothing unless there is a view, a style other than None and a number.
      if ((localTextView != null) && (localStyleType != StyleType.None) && (localNumber != null)) {
        ViewUtil.applyStyle(localTextView, localStyleType, localNumber, bool);
      }
      break;
    case 0:
      String str = (String)localSerializable;
      if (localTextView != null)
      {
        // A null string clears the view, and styling then runs with no value.
        localTextView.setText(str == null ? "" : str);
        if (localStyleType != StyleType.None) {
          ViewUtil.applyStyle(localTextView, localStyleType, null, bool);
        }
      }
      break;
    }
  }
}
