/*
 * Runnable serving two targets chosen by kind: kind 0 keeps an AdBannerView carousel looping, and
 * any other kind updates an order ticket pager's overlay and images.
 */
package app.banner;

import android.widget.ImageView;

import app.text.StringUtils;
import app.ticket.OrderTicketFragment2;
import app.ticket.ApplyRunnable;

public final class PageScrollTask implements Runnable
{
  public final Object target;
  public final boolean forward;
  public final int position;
  public final int count;
  public final int kind;

  public PageScrollTask(Object obj, boolean bl, int i, int j, int k)
  {
    this.kind = k;
    this.target = obj;
    this.forward = bl;
    this.position = i;
    this.count = j;
  }

  public final void run()
  {
    int kind = this.kind;
    int count = this.count;
    int position = this.position;
    boolean z = this.forward;
    Object localObject = this.target;
    switch (kind) {
    case 0:
      break;
    default:
      ApplyRunnable views = ((OrderTicketFragment2)localObject).views;
      if (views.pagerView != null)
      {
        // The overlay is visible (0) when forward is set and gone (8) otherwise; without a pager
        // view nothing happens.
        views.overlayView.setVisibility(z ? 0 : 8);
        StringUtils.setImages((ImageView) views.pagerView, position, count, 0);
      }
      return;
    }

    // If count is the display list size, e.g. 5 for three ads, reaching page 4 going forward jumps
    // to 1 and reaching page 0 going back jumps to 3, with the flag false.
    AdBannerView banner = (AdBannerView)localObject;
    // The first and last pages are copies; jump to the real page they mirror
    if ((z) && (position == count - 1)) {
      banner.scrollToPage(1, false);
    }
    else if ((!z) && (position == 0)) {
      banner.scrollToPage(count - 2, false);
    }
  }
}
