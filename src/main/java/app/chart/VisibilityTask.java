/*
 * Shows or hides parts of the chart fragment's layout from one visible flag, with the action code
 * choosing which views. Views are toggled in pairs that oppose each other, so showing one hides
 * its counterpart. Code 3, like every code outside 0 to 2, also swaps closeView's image between
 * chartBitmap and a transparent resource. ImageLoadTask posts this code with a flag that is true
 * only when a bitmap exists.
 */
package app.chart;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.resources.ColorIds;

import com.taltelin.mobilecore.customctrl.CustWebView;

public final class VisibilityTask implements Runnable {
    public final int action;
    public final ChartFragment owner;
    public final boolean visible;

    public VisibilityTask(final ChartFragment owner, final boolean visible, final int action) {
        this.action = action;
        this.owner = owner;
        this.visible = visible;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                if (this.owner.views.iconView != null) {
                    ((ImageView) this.owner.views.iconView).setVisibility(this.visible ? View.VISIBLE : View.INVISIBLE);
                }
                if (this.owner.views.headerLayout != null) {
                    ((ImageButton) this.owner.views.headerLayout).setVisibility(this.visible ? View.INVISIBLE : View.VISIBLE);
                    break;
                }
                break;
            }
            case 1: {
                // The banner text hides when the flag is set, or when a quote exists and the area
                // is already filled by the bitmap or a visible web view. For example, visible
                // false, a quote, no bitmap and a hidden web view leave the banner shown.
                final boolean helpVisible = this.owner.views.contentView != null && ((CustWebView) this.owner.views.contentView).getVisibility() == View.VISIBLE;
                final boolean showHint = this.owner.quote != null && (this.owner.chartBitmap != null || helpVisible);
                if (this.owner.views.bannerText != null) {
                    ((View) this.owner.views.bannerText).setVisibility((this.visible || showHint) ? View.INVISIBLE : View.VISIBLE);
                    break;
                }
                break;
            }
            case 2: {
                if (this.owner.views.contentView != null) {
                    ((CustWebView) this.owner.views.contentView).setVisibility(this.visible ? View.VISIBLE : View.INVISIBLE);
                    break;
                }
                break;
            }
            default: {
                if (this.owner.views.closeView != null) {
                    if (this.visible) {
                        ((ImageView) this.owner.views.closeView).setImageBitmap(this.owner.chartBitmap);
                    }
                    else {
                        ((ImageView) this.owner.views.closeView).setImageResource(ColorIds.transparent);
                    }
                    ((ImageView) this.owner.views.closeView).setVisibility(this.visible ? View.VISIBLE : View.INVISIBLE);
                }
                if (this.owner.views.bannerText != null) {
                    ((View) this.owner.views.bannerText).setVisibility(this.visible ? View.INVISIBLE : View.VISIBLE);
                    break;
                }
                break;
            }
        }
    }
}
