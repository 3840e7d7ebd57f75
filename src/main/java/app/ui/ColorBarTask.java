package app.ui;

public final class ColorBarTask implements Runnable {
}
