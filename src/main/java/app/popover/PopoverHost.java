package app.popover;

public interface PopoverHost {
}
