package app.list;

public final class ItemHolder {
}
