package app.ui.summary;

public final class BarWidthRunnable implements Runnable {
}
