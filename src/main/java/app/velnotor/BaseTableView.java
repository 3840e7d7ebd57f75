package app.velnotor;

public final class BaseTableView {
}
