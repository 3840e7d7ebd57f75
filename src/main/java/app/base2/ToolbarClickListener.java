/*
 * A click listener for two header buttons of a WorkspaceFragment, chosen by kind, whose action
 * depends on the ordinal of the owner's displayMode. Clicks from any other view are ignored.
 */
package app.base2;

import android.view.View;
import android.widget.ImageButton;

import app.common.ArrayUtils;

@SuppressWarnings("all")
public final class ToolbarClickListener implements View.OnClickListener 
{
    public final int kind;
    public final WorkspaceFragment owner;
    
    public ToolbarClickListener(final WorkspaceFragment target, final int kind) {
        this.kind = kind;
        this.owner = target;
    }
     
    @Override
    public final void onClick(final View view) {
        final int kind = this.kind;
        final WorkspaceFragment owner = this.owner;
        switch (kind) {
            // Kind 0 handles button g. Ordinals 1, 2 and 7 cancel the edit, 3 does nothing, and
            // every other ordinal resets. controller is used without a null check here.
            case 0: {
                if (view instanceof ImageButton && view == (ImageButton)owner.headerViews.g) {
                    switch (ArrayUtils.ordinal(owner.displayMode)) {
                        case 1: 
                        case 2: 
                        case 7: {
                            owner.controller.onEditCancelled();
                            break;
                        }
                        case 3: break;
                        default: {
                            owner.controller.onReset();
                            break;
                        }
                    }
                }
                break;
               
            }
            // Any other kind handles button h and skips ordinals 0, 1 and 7. For example, a mode
            // at ordinal 4 scrolls to the end.
            default: {
                if (view instanceof ImageButton && view == (ImageButton)owner.headerViews.h && owner.controller != null) {
                    final int c = ArrayUtils.ordinal(owner.displayMode);
                    if (c != 0 && c != 1 && c != 7) {
                        owner.controller.onScrollToEnd();
                    }
                }
                break;
            }
        }
    }
}
