package app.table;

public final class TableCallback implements Runnable {
}
