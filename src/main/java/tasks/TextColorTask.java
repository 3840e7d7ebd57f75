package tasks;

public final class TextColorTask implements Runnable {
}
