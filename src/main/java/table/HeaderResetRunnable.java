package table;

public final class HeaderResetRunnable implements Runnable {
}
