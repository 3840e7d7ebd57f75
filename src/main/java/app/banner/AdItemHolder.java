/*
 * Holds four text views and their container layout; its users assign the fields.
 */
package app.banner;

import android.widget.RelativeLayout;
import android.widget.TextView;

public final class AdItemHolder
{
  public TextView titleView;
  public TextView subtitleView;
  public TextView priceView;
  public TextView changeView;
  public RelativeLayout container;
}
