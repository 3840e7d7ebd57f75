package app.banner;

public final class ModeRunnable implements Runnable {
}
