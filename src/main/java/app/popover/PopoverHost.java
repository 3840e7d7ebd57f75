package app.popover;

/**
 * A screen that shows popovers: told when its popover is closed.
 */
public interface PopoverHost {

    void onPopoverDismissed(FragmentHost host);
}
