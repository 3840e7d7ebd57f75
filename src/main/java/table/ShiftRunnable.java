package table;

public final class ShiftRunnable implements Runnable {
}
