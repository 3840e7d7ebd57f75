package app.banner;

public final class ViewRunnable implements Runnable {
}
