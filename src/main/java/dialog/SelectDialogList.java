package dialog;

public class SelectDialogList {
}
