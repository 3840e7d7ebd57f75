package app.stocktransfer;

public final class BaseTableView {
}
