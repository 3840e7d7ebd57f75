package app.popover;

public class FragmentHost {
}
