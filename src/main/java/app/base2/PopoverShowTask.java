/*
 * A Runnable that passes the WorkspaceFragment's popover to I1, with the fragment's Y0 result and
 * the string "popover_ws". It does so only when a host was given, popover is non-null, and both
 * width and height are positive or exactly -1. For example, width 0 or height -2 stops it, while
 * width -1 with height 300 passes. The sizes only gate the call and are not passed on.
 */
package app.base2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.n_2;

@SuppressWarnings("all")
public final class PopoverShowTask implements Runnable
{
    public final WorkspaceFragment owner;
    public final Fragment host;
    public final int width;
    public final int height;
    
    public PopoverShowTask(final WorkspaceFragment owner, final WorkspaceFragment host, final int width, final int height) {
        this.owner = owner;
        this.host = host;
        this.width = width;
        this.height = height;
    }
    
    @Override
    public final void run() {
        if (this.host != null) {
            int n2 = this.width;
            if (n2 > 0 || n2 == -1) {
                n2 = this.height;
                if (n2 > 0 || n2 == -1) {
                    final WorkspaceFragment owner = this.owner;
                    final n_2 popover;
                    if ((popover = owner.popover) != null) {
                        popover.I1(owner.Y0(), "popover_ws");
                    }
                }
            }
        }
    }
}
