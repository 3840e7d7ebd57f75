package app.fundamental;

public final class BaseTableView implements Runnable {
}
