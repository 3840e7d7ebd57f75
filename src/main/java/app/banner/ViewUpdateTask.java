/*
 * Runnable that applies a posted update to a view, with the mode picked by kind. Kinds 0 and 1 set
 * a TextView's text and style it through ViewUtil.applyStyle, with arg holding the StyleType and
 * extra the styling value. Kind 2, built by the link-view constructor, labels a Button held in arg
 * and enables it from the link string in extra.
 */
package app.banner;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.text.StringUtils;
import app.util.StyleType;
import app.util.ViewUtil;

import com.taltelin.mobilecore.uicomponent.wsview.UCWntLinkView;

public final class ViewUpdateTask
  implements Runnable
{
  public final int kind;
  public final View view;
  public final String text;
  public final Object arg;
  public final Object extra;
  public final boolean flag;

  public ViewUpdateTask(TextView paramTextView, String paramString, StyleType paramStyleType, Object paramObject, boolean paramBoolean, int paramInt)
  {
    // The caller chooses the kind here, while the other constructor always stores 2; any kind
    // other than 0 or 1 runs the button branch.
    this.kind = paramInt;
    this.view = paramTextView;
    this.text = paramString;
    this.arg = paramStyleType;
    this.extra = paramObject;
    this.flag = paramBoolean;
  }

  public ViewUpdateTask(UCWntLinkView paramUCWntLinkView, boolean paramBoolean, String paramString1, Button paramButton, String paramString2)
  {
    this.kind = 2;
    this.view = paramUCWntLinkView;
    this.flag = paramBoolean;
    this.text = paramString1;
    this.arg = paramButton;
    this.extra = paramString2;
  }

  public final void run()
  {
    int kind = this.kind;
    String str1 = this.text;
    boolean z = this.flag;
    Object localObject1 = this.extra;
    Object localObject2 = this.arg;
    View localView = this.view;
    switch (kind) {
    case 0:
      {
        TextView textView = (TextView)localView;
        StyleType styleType = (StyleType)localObject2;
        if (textView != null)
        {
          textView.setText(str1 == null ? "" : str1);
          // Styling is skipped for StyleType.None or a null value, but the text is still set, with
          // null shown as empty.
          if ((styleType != StyleType.None) && (localObject1 != null)) {
            ViewUtil.applyStyle(textView, styleType, localObject1, z);
          }
        }
        return;
      }
    case 1:
      {
        TextView textView = (TextView)localView;
        StyleType styleType = (StyleType)localObject2;
        Number number = (Number)localObject1;
        // Kind 1 expects a non-null view and style; text and style are applied without checks.
        textView.setText(str1);
        ViewUtil.applyStyle(textView, styleType, number, z);
        return;
      }
    default:
      {
        UCWntLinkView linkView = (UCWntLinkView)localView;
        Button button = (Button)localObject2;
        String link = (String)localObject1;
        if (z)
        {
          SpannableString string = new SpannableString(str1);
          // Underlines the whole label, e.g. a 6-character label is spanned from 0 to 6.
          string.setSpan(new UnderlineSpan(), 0, string.length(), 0);
          button.setText(string);
        }
        else
        {
          button.setText(str1);
        }
        // The button gets a newly generated id on every run.
        button.setId(View.generateViewId());
        // Enabled only when the link view allows links and the link string is non-empty.
        button.setEnabled(linkView.linksEnabled && !StringUtils.isEmpty(link));
        return;
      }
    }
  }
}
