package dialog;

/** Layout switches of the selection dialog's list, set by the application at start. */
public final class SelectDialogList {

    public static boolean isMobileCore;
    public static boolean isMobileX;

    private SelectDialogList() {}
}
