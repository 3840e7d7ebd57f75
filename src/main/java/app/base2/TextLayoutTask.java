/*
 * A Runnable that lays out and fills a WorkspaceFragment title label. It sets the width from the
 * owner's titleWidth at run time, applies the given left and right padding with none at top or
 * bottom, and sets a text size scaled by AppSettings. If the label or its layout params are null,
 * nothing happens, not even setting the text.
 */
package app.base2;

import android.view.ViewGroup;
import android.widget.TextView;

import app.util.MarketHelper;

@SuppressWarnings("all")
public final class TextLayoutTask implements Runnable
{
    public final WorkspaceFragment owner;
    public final TextView label;
    public final ViewGroup.LayoutParams params;
    public final int leftPad;
    public final int rightPad;
    public final boolean compact;
    public final String text;
    
    public TextLayoutTask(final WorkspaceFragment owner, final TextView label, final ViewGroup.LayoutParams params, final int leftPad, final int rightPad, final boolean compact, final String text) {
        this.owner = owner;
        this.label = label;
        this.params = params;
        this.leftPad = leftPad;
        this.rightPad = rightPad;
        this.compact = compact;
        this.text = text;
    }
    
    @Override
    public final void run() {        
        final TextView label = this.label;
        if (label != null) {
         
            final ViewGroup.LayoutParams layoutParams = this.params;
            if (layoutParams != null) {
            
                layoutParams.width = this.owner.titleWidth;
                label.setLayoutParams(layoutParams);
                label.setPadding(this.leftPad, 0, this.rightPad, 0);
                int n2;
                // Compact labels use 14 × 0.8 = 11.2, truncated to 11, before scaling; other
                // labels use 14. Unit 0 in setTextSize means pixels.
                if (this.compact) {
                    n2 = (int)(14.0 * 0.8);
                }
                else {
                    n2 = 14;
                }
                label.setTextSize(0, MarketHelper.appSettings.scaledSize(n2));
                label.setText(this.text);
            }
        }
    }
}
