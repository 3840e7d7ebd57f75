/*
 * Applies a deferred change to a quote row's colour marker or check box; QuoteViewHolder posts it
 * through MarketHelper.runOnUi.
 */
package app.watchlist;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;

/**
 * Mode 0 tints the colour marker with {@code value}; any other mode sets {@code value} as the
 * check box image.
 */
public final class DelayedViewUpdate implements Runnable {

    public final int mode;

    public final QuoteViewHolder holder;

    public final int value;


    public DelayedViewUpdate(final QuoteViewHolder holder, final int value, final int mode) {
        this.mode   = mode;
        this.holder = holder;
        this.value  = value;
    }

    @Override
    public final void run() {
        switch(mode){
            case 0:{
                final View viewColor = holder.views.viewColor;
                if(viewColor != null){
                    // The marker shows only while the row has a raw sort index. In this mode,
                    // value is that index as parsed to an int by updateField, and it is used as
                    // the tint colour.
                    viewColor.setVisibility(holder.rawSortIndex != null ? View.VISIBLE : View.GONE);
                    viewColor.setBackgroundTintList(ColorStateList.valueOf(value));
                }
                return;
            }
            default:{
                final ImageView checkBox = (ImageView) holder.views.imgCheckBox;
                if (checkBox != null) {
                    // In this mode, value is a drawable resource id that applyTheme picks from the
                    // row's enabled flag.
                    checkBox.setImageResource(value);
                }
                return;
            }
        }
    }
}
