package app.task;

public final class TitleLabelTask implements Runnable {
}
