package app.list;

public final class RefreshRunnable implements Runnable {
}
