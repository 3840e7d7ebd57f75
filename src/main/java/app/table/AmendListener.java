package app.table;

public interface AmendListener {
}
