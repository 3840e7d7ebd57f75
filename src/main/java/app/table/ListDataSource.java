package app.table;

public interface ListDataSource {
}
