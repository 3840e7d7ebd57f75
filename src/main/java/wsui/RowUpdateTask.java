package wsui;

public final class RowUpdateTask implements Runnable {
}
