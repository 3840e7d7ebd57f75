package app.quote;

public final class BaseTableView implements Runnable {
}
