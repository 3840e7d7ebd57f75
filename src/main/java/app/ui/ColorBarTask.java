package app.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.orderbook.OrderPanel;
import app.resources.ColorRes;
import app.result.ResultHolder;
import app.util.MarketHelper;

/**
 * View updates posted to the UI thread; kind picks the action and the types target and value
 * are cast to. 0 hands a value to a ResultHolder; 7 and 12 set a label's text; 13 and 14 set a
 * view's background drawable (a split bar); 16 takes a view out of its group; 23 recolours the
 * status cell of an order row.
 */
public final class ColorBarTask implements Runnable {
    public final Object owner;
    public final Object target;
    public final Object value;
    public final int kind;

    public ColorBarTask(Object owner, Object target, Object value, int kind) {
        this.owner = owner;
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ResultHolder) this.target).result = this.value;
                break;
            case 7:
            case 12:
                if (this.target != null) {
                    ((TextView) this.target).setText(this.value == null ? "" : (String) this.value);
                }
                break;
            case 13:
            case 14:
                if (this.target != null) {
                    ((View) this.target).setBackground((Drawable) this.value);
                }
                break;
            case 16:
                if (this.target != null && this.value != null) {
                    ((ViewGroup) this.target).removeView((View) this.value);
                }
                break;
            case 23: {
                TextView status = (TextView) ((OrderPanel) this.owner).rowViews.bannerView;
                if (status != null) {
                    status.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL));
                }
                break;
            }
            default:
                break;
        }
    }
}
