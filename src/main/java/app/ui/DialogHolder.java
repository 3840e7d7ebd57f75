package app.ui;

public final class DialogHolder {
}
