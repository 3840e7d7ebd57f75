package app.select;

public class SelectDialogPanel {
}
