package app.derivatives;

public final class BaseTableView {
}
