package base;

public final class ModeUpdateRunnable implements Runnable {
}
