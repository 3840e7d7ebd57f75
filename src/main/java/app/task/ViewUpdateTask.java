package app.task;

public final class ViewUpdateTask implements Runnable {
}
