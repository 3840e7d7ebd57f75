package app.base;

public class DialogButton {
}
