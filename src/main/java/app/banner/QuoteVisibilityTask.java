/*
 * Runnable acting on a UCQuoteBasicView: kind 0 turns its text animation back on, and any other
 * kind shows either its pair layout or its t-log view and hides the other.
 */
package app.banner;

import android.view.View;
import android.widget.RelativeLayout;

import com.taltelin.mobilecore.tcuicomponent.UCQuoteBasicView;
import com.taltelin.mobilecore.uicomponent.wsview.UCTLogMiniView;

public final class QuoteVisibilityTask
  implements Runnable
{
  public final int kind;
  public final UCQuoteBasicView quoteView;

  public QuoteVisibilityTask(UCQuoteBasicView paramUCQuoteBasicView, int paramInt)
  {
    this.kind = paramInt;
    this.quoteView = paramUCQuoteBasicView;
  }

  public final void run()
  {
    switch (this.kind)
    {
    default:
      QuoteHolder views = this.quoteView.views;
      // When dirty, the t-log view is shown and the pair layout hidden; when clean, the reverse. A
      // missing view is skipped.
      View quoteLayout = (RelativeLayout)views.pairLayout;
      if (quoteLayout != null) {
        quoteLayout.setVisibility(this.quoteView.dirty ? 8 : 0);
      }
      View tLogMiniView = (UCTLogMiniView)views.tlogView;
      if (tLogMiniView != null) {
        tLogMiniView.setVisibility(!this.quoteView.dirty ? 8 : 0);
      }
      break;
    case 0:
      this.quoteView.animateText = true;
    }
  }
}
